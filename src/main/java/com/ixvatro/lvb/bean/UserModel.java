package com.ixvatro.lvb.bean;

import java.io.Serializable;

public class UserModel implements Serializable {

    public String phone;

    public String userName;

    public String userAvatar;

    public String userId;

    public String userSig;

    public enum UserType {
        //No live
        NONE,
        //meeting
        MEETING,
        //calling,
        CALLING,
        //chat salon
        CHAT_SALON,
        //voice room
        VOICE_ROOM,
        //Live streaming room
        LIVE_ROOM,
    }

    /**
     * Defaults to NONE, so a model never assigned a type reports no live session.
     */
    public UserType userType = UserType.NONE;

}
