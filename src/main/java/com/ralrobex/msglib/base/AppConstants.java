/*
 * Holds a mutable version number and its paired string key.
 */
package com.ralrobex.msglib.base;

public class AppConstants {
	public static int LEADER_CONCERN_VERSION = 1;
	public static final String SP_LEADER_CONCERN_VERSION = "leader_concern_version";
}
