/*
 * Public-field holder for a message with user identity, command, payload text, platform, send time
 * and role type. The fields are set directly, and toString prints every one of them.
 */
package com.tencent.qcloud.tuicore.bean;

public class CustomMessage {
    public String userName;
    public String userAvatar;
    public String cmd;
    public String msg;// 这个是业务相关的 有具体业务字段的类
    public String blackBox;
    public String userID;

    public String platform;
    public String msgSendTime;
    /**
     * Unlike the int role type in CallUserInfo, the role type here is kept as text.
     */
    public String roleType;
    /**
     * Boxed Long, so it stays null until assigned and toString then shows it as null.
     */
    public Long timestamp;

    @Override
    public String toString() {
        return "CustomMessage{" +
                "userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userID = '"+userID+'\''+
                ", cmd='" + cmd + '\'' +
                ", msg='" + msg + '\'' +
                ", blackBox='" + blackBox + '\'' +
                ", platform='" + platform + '\'' +
                ", msgSendTime='" + msgSendTime + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", roleType='" + roleType + '\'' +
                '}';
    }

}
