/*
 * Second tab: a news list for the "hushenghuiying" channel, configured entirely through arguments
 * and a category id.
 */
package com.ixvatro.news.mvp.ui.fragment.interactive;

import android.os.Bundle;
import android.view.View;

import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;

public class VoiceResponseFragment extends NewsListFragment {
    public static VoiceResponseFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", TopChannelManager.getInstance().getChannelIdBySlug("hushenghuiying"));
        bundle.putString("topNewsCount", "0");
        bundle.putString("slug", "hushenghuiying");
        VoiceResponseFragment fragment = new VoiceResponseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        // Both values are set before super.initView so the base view is built with them.
        categoryId = TopChannelManager.getInstance().getChannelIdBySlug("hushenghuiying");
        belongCategoryId= "hushenghuiying";
        super.initView(rootView);
    }
}
