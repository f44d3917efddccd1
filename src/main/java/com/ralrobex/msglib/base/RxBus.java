/*
 * Declares RxBus as an empty class with no fields or methods.
 */
package com.ralrobex.msglib.base;

public class RxBus {

}
