/*
 * Gson target for replies embedded in a list item; count can exceed list's size because only the
 * first few replies come along.
 */
package com.ixvatro.comment.bean;

import java.util.List;

/**
 * 评论下附带的回复：count 为回复总数，list 为前几条
 */
public class ReplyComment {

    private int count;
    private List<CommentData> list;

    public int getCount() {
        return count;
    }

    public List<CommentData> getList() {
        return list;
    }
}
