/*
 * Acts as a LitePal table row: extending DataSupport lets each instance be saved, queried and
 * deleted through LitePal, with these fields as columns. Every field has a setter, so callers fill
 * a row before saving it.
 */
package com.ixvatro.detail.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地点赞记录（LitePal），每个 articleId + syscode 一行：praised 为 1 表示已赞，num 为点赞数
 */
public class PraiseInfo extends DataSupport {

    private String articleId;

    private String syscode;

    private String type;

    private int num;

    private int praised;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getSyscode() {
        return syscode;
    }

    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Returns the raw int despite the is-prefix; test for 1, not for non-zero.
     */
    public int isPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }
}
