/*
 * Empty class with no fields or methods of its own.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgInformationCount {
}
