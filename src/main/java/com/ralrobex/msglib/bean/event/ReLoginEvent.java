/*
 * Event carrying a boxed Boolean re-login flag. The field starts as false, but the constructor
 * replaces it with whatever it receives, including null.
 */
package com.ralrobex.msglib.bean.event;

public class ReLoginEvent {
    private Boolean reLogin = false;

    public ReLoginEvent(Boolean reLogin) {
        this.reLogin = reLogin;
    }

    public Boolean getReLogin() {
        return reLogin;
    }

    public void setReLogin(Boolean reLogin) {
        this.reLogin = reLogin;
    }
}
