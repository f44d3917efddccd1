/*
 * Pairs one user's push URL with that user's open id and nickname.
 */
package com.ixvatro.lvb.bean;

public class MultiPushUrlItem {

    private String userPushUrl;
    private String userOpenId;
    private String nickname;

    /**
     * Leaves all three fields null.
     */
    public MultiPushUrlItem(){}

    /**
     * Sets only the id and nickname, so userPushUrl stays null until setUserPushUrl is called.
     */
    public MultiPushUrlItem(String userOpenId,String nickname){
        this.userOpenId=userOpenId;
        this.nickname=nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public String getUserPushUrl() {
        return userPushUrl;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserPushUrl(String userPushUrl) {
        this.userPushUrl = userPushUrl;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }
}
