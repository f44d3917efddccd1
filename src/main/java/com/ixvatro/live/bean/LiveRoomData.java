/*
 * Models one live room message as a recursive tree: parent points to the message being answered,
 * and replies holds answers of the same type, so messages nest as deep as the data goes. Media
 * attached to a message sit in the static nested MediasBean, whose fields, like the outer ones,
 * have getters only.
 */
package com.ixvatro.live.bean;

import java.util.List;

/**
 * 直播间一条发言（主持人/嘉宾的直播内容，或聊天室留言）。parent 为被回复的发言，replies 为回复。
 */
public class LiveRoomData {
    private String id;
    private String userIcon;
    private String userName;
    private String date;
    private String content;
    private String image;
    private String link;
    // host 主持人，guest 嘉宾
    private String userType;
    private boolean isTop;
    /**
     * Null for a top-level message; walking the parent links ends at the first null.
     */
    private LiveRoomData parent;
    /**
     * May be null rather than empty when a message has no answers.
     */
    private List<LiveRoomData> replies;
    private MediasBean medias;

    public String getId() {
        return id;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    /** Same as getUserName; the chat rows read it under this name. */
    public String getUsername() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isTop() {
        return isTop;
    }

    public LiveRoomData getParent() {
        return parent;
    }

    public List<LiveRoomData> getReplies() {
        return replies;
    }

    public MediasBean getMedias() {
        return medias;
    }

    public static class MediasBean {
        // audio 或 video
        private String type;
        private String url;
        private String times;
        private String coverImg;
        /**
         * Size is a string here, unlike MediaInfo's long, so parse it before comparing.
         */
        private String size;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTimes() {
            return times;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getSize() {
            return size;
        }
    }
}
