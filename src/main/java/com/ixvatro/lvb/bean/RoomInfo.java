package com.ixvatro.lvb.bean;

/**
 * A live room: IM group id, room name, anchor id and cover.
 */
public class RoomInfo {
    public String roomId;
    public String roomName;
    public String anchorId;
    public String cover;

    public RoomInfo(String roomId, String roomName, String anchorId, String cover) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.anchorId = anchorId;
        this.cover = cover;
    }
}
