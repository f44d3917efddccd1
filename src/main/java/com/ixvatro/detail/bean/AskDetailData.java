/*
 * Holder for one question's details, reply info, counts and share data, exposed only through
 * getters.
 */
package com.ixvatro.detail.bean;

public class AskDetailData {

    private String questionTime;

    private String headImage;

    private String shareLogo;

    /**
     * replyTime and organization start as empty strings, so their getters return an empty string
     * rather than null when no value was set.
     */
    private String replyTime="";

    private String organization="";

    private int commentsNum;

    private int zanNum;//赞的人数

    private String id;

    private String title;

    private String shareUrl;//分享html5的页面

    private String sysCode;


    public String getQuestionTime() {
        return questionTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getOrganization() {
        return organization;
    }



    public int getCommentsNum() {
        return commentsNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSysCode() {
        return sysCode;
    }
}
