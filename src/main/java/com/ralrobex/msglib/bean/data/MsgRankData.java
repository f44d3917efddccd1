/*
 * Groups six separate ranking lists of MsgRankContent rows behind plain getters and setters. The
 * fields are declared as ArrayList rather than List, so the setters accept only ArrayList
 * instances. Lists that were never set stay null, and callers must check for that before
 * iterating.
 */
package com.ralrobex.msglib.bean.data;

import java.util.ArrayList;

public class MsgRankData {


    /**
     * The six lists are independent: nothing in this class keeps them the same length or in step.
     */
    private ArrayList<MsgRankContent> liuyan1;
    private ArrayList<MsgRankContent> huifu1;
    private ArrayList<MsgRankContent> huifulv1;
    private ArrayList<MsgRankContent> liuyan2;
    private ArrayList<MsgRankContent> huifu2;
    private ArrayList<MsgRankContent> huifulv2;

    public ArrayList<MsgRankContent> getLiuyan1() {
        return liuyan1;
    }

    public void setLiuyan1(ArrayList<MsgRankContent> liuyan1) {
        this.liuyan1 = liuyan1;
    }

    public ArrayList<MsgRankContent> getHuifu1() {
        return huifu1;
    }

    public void setHuifu1(ArrayList<MsgRankContent> huifu1) {
        this.huifu1 = huifu1;
    }

    public ArrayList<MsgRankContent> getHuifulv1() {
        return huifulv1;
    }

    public void setHuifulv1(ArrayList<MsgRankContent> huifulv1) {
        this.huifulv1 = huifulv1;
    }

    public ArrayList<MsgRankContent> getLiuyan2() {
        return liuyan2;
    }

    public void setLiuyan2(ArrayList<MsgRankContent> liuyan2) {
        this.liuyan2 = liuyan2;
    }

    public ArrayList<MsgRankContent> getHuifu2() {
        return huifu2;
    }

    public void setHuifu2(ArrayList<MsgRankContent> huifu2) {
        this.huifu2 = huifu2;
    }

    public ArrayList<MsgRankContent> getHuifulv2() {
        return huifulv2;
    }

    public void setHuifulv2(ArrayList<MsgRankContent> huifulv2) {
        this.huifulv2 = huifulv2;
    }

    /**
     * Each list prints through ArrayList.toString, which in turn calls MsgRankContent.toString for
     * every row; a null list prints as null.
     */
    @Override
    public String toString() {
        return "MsgRankData{" +
                "liuyan1=" + liuyan1 +
                ", huifu1=" + huifu1 +
                ", huifulv1=" + huifulv1 +
                ", liuyan2=" + liuyan2 +
                ", huifu2=" + huifu2 +
                ", huifulv2=" + huifulv2 +
                '}';
    }
}
