package com.ixvatro.news.mvp.ui.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.news.manager.TopChannelManager;

/**
 * 意见征集: 意见征集频道(yijianzhengji)的资讯列表, 由意见征集页按路由取出
 */
@Route(path = "/news/solicitation_fragment")
public class SolicitationFragment extends NewsListFragment {

    @Override
    public void initView(View rootView) {
        // The channel id is looked up from the slug, like the other hidden interactive channels.
        categoryId = TopChannelManager.getInstance().getChannelIdBySlug(TopChannelManager.SLUG_YJZJ);
        slug = TopChannelManager.SLUG_YJZJ;
        belongCategoryId = TopChannelManager.SLUG_YJZJ;
        super.initView(rootView);
    }
}
