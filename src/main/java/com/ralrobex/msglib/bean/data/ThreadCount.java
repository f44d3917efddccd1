/*
 * Holds the comment, like, share and collect counts of one message as plain ints that stay 0 until
 * set. It is Serializable so it can be stored or passed as a whole.
 */
package com.ralrobex.msglib.bean.data;

import java.io.Serializable;

/**
 * 留言的评论、点赞、分享、收藏数
 */
public class ThreadCount implements Serializable {
    /**
     * A fixed version id, so serialized copies still read back after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = 5721937164038416327L;

    private int commentNum;
    private int likeNum;
    private int shareNum;
    private int collectNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
