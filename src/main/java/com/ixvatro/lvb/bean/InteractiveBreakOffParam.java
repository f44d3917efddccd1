package com.ixvatro.lvb.bean;

/**
 * Body of the break-off call: who was linked, and whether the talk is marked a good one.
 */
public class InteractiveBreakOffParam {
    private String phone;
    private String name;
    private boolean niceInteractive;
    private String transId;

    public InteractiveBreakOffParam(String phone, String name, boolean niceInteractive, String transId) {
        this.phone = phone;
        this.name = name;
        this.niceInteractive = niceInteractive;
        this.transId = transId;
    }
}
