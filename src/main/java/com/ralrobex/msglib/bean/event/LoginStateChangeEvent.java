/*
 * Event object with one private boolean field and no constructor parameters or accessors.
 */
package com.ralrobex.msglib.bean.event;

public class LoginStateChangeEvent {
    private boolean loginStateChange;
}
