/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralrobex.message.bean.data;

public class MsgSearchContent  {
}
