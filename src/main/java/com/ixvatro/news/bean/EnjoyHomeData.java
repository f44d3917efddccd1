/*
 * One enjoy home-page section returned through getChangXiangHomeArticleList: an id, a name and an
 * image, plus the NewsData articles shown under it.
 */
package com.ixvatro.news.bean;

import java.util.ArrayList;

public class EnjoyHomeData {

    private String id;
    private String name;
    private String image;
    public String getImage() {
        return image;
    }
    protected ArrayList<NewsData> articleList;
    public ArrayList<NewsData> getArticleList() {
        return articleList;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
