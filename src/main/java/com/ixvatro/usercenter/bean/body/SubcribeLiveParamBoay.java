/*
 * Request body for UserApiService.subscribeLive; unlike most user-center calls, the token travels
 * inside this body instead of as a query parameter.
 */
package com.ixvatro.usercenter.bean.body;

/**
 * 功能：预定节目单，需要传入的参数
 */

public class SubcribeLiveParamBoay {
    private String messageId;
    private String roomId;
    private String token;


    /**
     * No-argument form leaves all three fields null, for filling through the setters.
     */
    public SubcribeLiveParamBoay() {
    }

    /**
     * The roomid argument is stored in roomId; argument order is message, room, token.
     */
    public SubcribeLiveParamBoay(String messageId, String roomid,String token) {
        this.messageId = messageId;
        this.roomId = roomid;
        this.token = token;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
