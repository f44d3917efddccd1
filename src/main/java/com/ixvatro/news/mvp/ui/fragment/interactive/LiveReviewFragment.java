/*
 * Third tab: a news list for the "wangqijingxuan" channel, configured entirely through arguments
 * and a category id.
 */
package com.ixvatro.news.mvp.ui.fragment.interactive;

import android.os.Bundle;
import android.view.View;

import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;

public class LiveReviewFragment extends NewsListFragment {
    public static LiveReviewFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", TopChannelManager.getInstance().getChannelIdBySlug("wangqijingxuan"));
        bundle.putString("topNewsCount", "0");
        bundle.putString("slug", "wangqijingxuan");
        bundle.putString("belongCategory","wangqijingxuan");
        LiveReviewFragment fragment = new LiveReviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        // The id is looked up again before the base view is built, replacing whatever value was
        // resolved when the fragment was created.
        categoryId = TopChannelManager.getInstance().getChannelIdBySlug("wangqijingxuan");
        super.initView(rootView);
    }
}
