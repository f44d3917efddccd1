/*
 * Public-field holder for a message with user, room, command, type, result and payload text plus a
 * numeric timestamp.
 */
package com.tencent.qcloud.tuicore.bean;

public class CustomLinkMessage {
    public String userName;
    public String userAvatar;
    public String cmd;
    public String message;// 这个是业务相关的 有具体业务字段的类
    public String type;
    public String result;
    public String userID;
    public String roomID;
    public long timestamp;



    @Override
    public String toString() {
        // Leaves out type, result and roomID, and prints the message field under the label msg.
        return "CustomMessage{" +
                "userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userID='" + userID + '\'' +
                ", cmd='" + cmd + '\'' +
                ", msg='" + message + '\'' +
                ", timestamp"+timestamp+
                '}';
    }

}
