/*
 * One search keyword, holding only its title text, with a setter.
 */
package com.ixvatro.news.bean;

/**
 * 搜索热词
 */
public class KeyWord {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
