/*
 * Holds one version string, which is fixed by the constructor.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgTopForum {
    private String version;

    public MsgTopForum(String version) {
        this.version = version;
    }
}
