/*
 * Read-only holder of a block's id, name and article list; getArticles returns the list itself.
 */
package com.ixvatro.news.bean;

import java.util.ArrayList;

/**
 * 专题的一个区块
 */
public class TopicDetailBlockData {

    private String id;
    private String name;
    private ArrayList<NewsData> articles;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NewsData> getArticles() {
        return articles;
    }
}
