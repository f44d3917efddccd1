/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ralrobex.msglib.view;

public class ChangeFontSizeDialog {
}
