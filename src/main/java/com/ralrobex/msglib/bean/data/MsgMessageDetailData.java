/*
 * Holds a list of MsgMessageDetailContent records next to two lists of integer codes; the getters
 * hand back the stored lists themselves, not copies.
 */
package com.ralrobex.msglib.bean.data;

import java.util.ArrayList;

public class MsgMessageDetailData {
    private ArrayList<Integer> operations;
    private ArrayList<Integer> processTypes;
    /**
     * Each element is Parcelable, so single records can be passed on even though this wrapper is
     * not.
     */
    private ArrayList<MsgMessageDetailContent> contentList;

    public ArrayList<Integer> getOperations() {
        return operations;
    }

    public void setOperations(ArrayList<Integer> operations) {
        this.operations = operations;
    }

    public ArrayList<Integer> getProcessTypes() {
        return processTypes;
    }

    public void setProcessTypes(ArrayList<Integer> processTypes) {
        this.processTypes = processTypes;
    }

    public ArrayList<MsgMessageDetailContent> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<MsgMessageDetailContent> contentList) {
        this.contentList = contentList;
    }

}
