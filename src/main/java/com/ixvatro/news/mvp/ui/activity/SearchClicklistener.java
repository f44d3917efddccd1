/*
 * Callbacks that search screen rows use to report taps: opening a news item, deleting a history
 * row by its position, or picking a history entry by its text.
 */
package com.ixvatro.news.mvp.ui.activity;

import com.ixvatro.news.bean.NewsData;

/**
 * 搜索页条目点击: 打开资讯、删除一条历史、点击一条历史
 */
public interface SearchClicklistener {

    void onClickNews(NewsData newsData);

    void onClickDelete(int position);

    void onClickHistory(String history);
}
