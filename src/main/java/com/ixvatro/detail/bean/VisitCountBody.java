/*
 * Carries one articleIds string, which has no getter.
 */
package com.ixvatro.detail.bean;

/**
 *    文章阅读浏览量上传bean
 */
public class VisitCountBody {

    public VisitCountBody(String articleIds) {
        this.articleIds = articleIds;
    }

    String articleIds;

}
