/*
 * Like record persisted through LitePal: extending DataSupport maps the class to a table and each
 * field to a column, so renaming a field changes the stored schema.
 */
package com.ixvatro.comment.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地点赞记录（LitePal）：flag 为 "1" 表示已赞，num 为点赞后的数量
 */
public class CommentPhraise extends DataSupport {

    private String articleId;
    private String commentId;
    private String flag;
    /**
     * The stored count, kept apart from the likes field that the server fills in CommentData.
     */
    private int num;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
