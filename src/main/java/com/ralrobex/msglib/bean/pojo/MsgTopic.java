/*
 * Holds parameters for a topic query, with every value kept as a String. Unlike the Integer
 * domainId in MsgMessageHandle, this class stores domainId as text.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgTopic {

    private String topicId;
    private String topicIdStr;
    private String lastItem;
    private String domainId;
    private String mainTitleMod;
    private String answered;

    /**
     * Every stored value is assigned exactly as passed, with no empty-to-null mapping, so "" and
     * null remain different.
     */
    public MsgTopic(String topicId, String topicIdStr, String lastItem, String jsonArray, String domainId, String mainTitleMod, String answered) {
        this.topicId = topicId;
        this.topicIdStr = topicIdStr;
        this.lastItem = lastItem;
        this.domainId = domainId;
        this.mainTitleMod = mainTitleMod;
        this.answered = answered;
    }
}
