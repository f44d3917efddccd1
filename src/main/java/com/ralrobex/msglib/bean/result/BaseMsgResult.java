/*
 * Holds the one MsgResult shared by every response class that extends it; each subclass adds its
 * own payload field.
 */
package com.ralrobex.msglib.bean.result;

public class BaseMsgResult {

    private MsgResult result;

    public MsgResult getResult() {
        return result;
    }

    public void setResult(MsgResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseMsgResult{" +
                "result=" + result +
                '}';
    }
}
