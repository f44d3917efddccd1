/*
 * Holds one live-broadcast reservation, as delivered inside LiveOrderResult and MyLiveOrderResult,
 * plus view-only fields such as anchorName, imageUrl and isShowHead used when listing it. Because
 * it extends LitePal's DataSupport, the same object can also be stored in and read from the local
 * database, with its instance fields as columns. clone builds an independent copy field by field,
 * so list code can change the copy without touching the original.
 */
package com.ixvatro.usercenter.bean;

import org.litepal.crud.DataSupport;

/**
 * 功能：直播预约的数据类，增加几个字段用于处理view的显示
 * 实现描述：添加了内容字段和标志字段用于区分节目单
 */

public class MyLiveOrderItem extends DataSupport {
    public static final int CANCEL = 1;
    public static final int ORDER = 0;
    private String messageId;
    private String liveType;
    private String createtime; //消息创造时间
    private int delFlag;
    private String description; //消息描述，节目单的描述
    /**
     * Every new item starts as "interactive"; setType and clone are the only ways it changes here.
     */
    private String type = "interactive"; //标示为订阅的直播
    private String interactiveId; // 互动ID
    private String liveTime; // 直播的时间，进入观看页传进去
    private String openId;
    private String title; // 订阅的标题
    private int flag; // 标志订阅直播和节目单订阅

    private String anchorName; //主播名字
    private String imageUrl;//图片url
    private boolean isShowHead;   //是否显示表头

    /**
     * The copy is made with new and the setters rather than super.clone, so only the fourteen
     * fields below are carried over and any state inherited from DataSupport stays at its defaults
     * in the copy. The strings are shared, which is harmless because String is immutable. The
     * constructor and setters throw no checked exceptions; if one threw at run time, the partly
     * filled object would be returned, and null only if the constructor itself failed. Callers
     * must cast the Object result back to MyLiveOrderItem.
     */
    @Override
    public Object clone() {
        MyLiveOrderItem liveOrderItem =null;
        try {
            liveOrderItem = new MyLiveOrderItem();
            liveOrderItem.setMessageId(this.messageId);
            liveOrderItem.setLiveType(this.liveType);
            liveOrderItem.setCreatetime(this.createtime);
            liveOrderItem.setDelFlag(this.delFlag);
            liveOrderItem.setDescription(this.description);
            liveOrderItem.setType(this.type);
            liveOrderItem.setInteractiveId(this.interactiveId);
            liveOrderItem.setLiveTime(this.liveTime);
            liveOrderItem.setOpenId(this.openId);
            liveOrderItem.setTitle(this.title);
            liveOrderItem.setFlag(this.flag);
            liveOrderItem.setAnchorName(this.anchorName);
            liveOrderItem.setImageUrl(this.imageUrl);
            // The setter for isShowHead is named setShowHead, the usual bean naming for a boolean
            // is-field.
            liveOrderItem.setShowHead(this.isShowHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveOrderItem;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInteractiveId(String interactiveId) {
        this.interactiveId = interactiveId;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }


    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getMessageId() {
        return messageId;
    }

    public String getLiveType() {
        return liveType;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDescription() {
        return description;
    }

    public String getInteractiveId() {
        return interactiveId;
    }

    public String getLiveTime() {
        return liveTime;
    }


    public String getOpenId() {
        return openId;
    }

    public String getTitle() {
        return title;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }


}
