/*
 * Pages through one audio category the same way NewsListFragment does, but shows each row with
 * AudioListHelper, which is set after the base view is built.
 */
package com.ixvatro.news.mvp.ui.fragment.audio;

import android.view.View;

import com.ixvatro.news.mvp.ui.adapter.AudioListHelper;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;

/**
 * 音频更多: 一个音频分类(categoryId)的分页列表, 每行带播放条
 */
public class AudioListFragment extends NewsListFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        // Set after super.initView so it replaces the helper installed by the base view.
        setNewsListHelper(new AudioListHelper());
    }
}
