/*
 * Reuses ChannelNewsActivity with a TopicFragment instead of the news list. Unless the intent has
 * a blockId extra, it adds a share button to the toolbar. The button shares the topic detail the
 * fragment has loaded. The fragment reference comes from newFragment on a first start, or is
 * looked up in the container after recreation.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.TopicDetailData;
import com.ixvatro.news.mvp.ui.fragment.TopicFragment;
import com.ixvatro.share.ShareDialog;
import com.ixvatro.share.ShareParams;

/**
 * 专题页: 专题(articleId)的头部和区块, 可分享; 带 blockId 时是一个区块的全部文章, 标题为 categoryName
 */
@Route(path = "/news/topic")
public class TopicActivity extends ChannelNewsActivity {

    /**
     * Set by newFragment on a first start; after recreation newFragment is not called, so initView
     * looks the fragment up instead.
     */
    private TopicFragment fragment;

    @Override
    protected Fragment newFragment() {
        fragment = new TopicFragment();
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (fragment == null) {
            // The cast relies on the container holding the TopicFragment that newFragment created
            // before recreation.
            fragment = (TopicFragment) getSupportFragmentManager().findFragmentById(R.id.channelcontainer);
        }
        // A single block's article list gets no share button.
        if (getIntent().getStringExtra("blockId") != null) {
            return;
        }
        ImageView share = new ImageView(this);
        share.setImageResource(R.drawable.btn_share);
        // Shares the topic once its detail has arrived.
        share.setOnClickListener(v -> {
            TopicDetailData detail = fragment.getDetail();
            if (detail != null) {
                ShareDialog dialog = new ShareDialog(mContext);
                // Maps the detail to the share fields: title, description as text, image, and
                // share URL.
                dialog.setParams(new ShareParams.Builder().setTitle(detail.getTitle()).setText(detail.getDescription())
                        .setImageUrl(detail.getImage()).setUrl(detail.getShareUrl()).build());
                dialog.show();
            }
        });
        // Uses the delegate that ChannelNewsActivity stored in initToolbar.
        delegate.setActionView(share);
    }
}
