/*
 * Read-only holder for two counts and two leading strings; lacking setters or a constructor taking
 * values, a plain new instance reports 0 and null.
 */
package com.ralrobex.msglib.bean.data;

public class MsgInformationCount  {

    private int count;
    private int countNotice;
    private String firstAlert;
    private String firstNotice;

    public int getCount() {
        return count;
    }

    public int getCountNotice() {
        return countNotice;
    }

    public String getFirstAlert() {
        return firstAlert;
    }

    public String getFirstNotice() {
        return firstNotice;
    }

}
