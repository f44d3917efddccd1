/*
 * Response shape for an article detail. It inherits the common result fields from BaseMsgResult
 * and adds one nested ArticleData holding the id, title, content, share url and pjCode, all as
 * strings.
 */
package com.ralrobex.msglib.bean.data;

import com.ralrobex.msglib.bean.result.BaseMsgResult;

/**
 * 文章（通知、留言指南）详情的结果：result 中的 pjCode 由 MsgResultUtils.convert 写入 data
 */
public class ArticleDetailResult extends BaseMsgResult {

    /**
     * Stays null until setData is called, so callers need to check it before reading any article
     * field.
     */
    private ArticleData data;

    public ArticleData getData() {
        return data;
    }

    public void setData(ArticleData data) {
        this.data = data;
    }

    /**
     * 文章内容
     */
    public static class ArticleData {
        /**
         * Every field is a String, articleId included, so ids compare as text; all of them stay
         * null until set.
         */
        private String articleId;
        private String title;
        private String content;
        private String shareUrl;
        private String pjCode;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getPjCode() {
            return pjCode;
        }

        public void setPjCode(String pjCode) {
            this.pjCode = pjCode;
        }
    }
}
