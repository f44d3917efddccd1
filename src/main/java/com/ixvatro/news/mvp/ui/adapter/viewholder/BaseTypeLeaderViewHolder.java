/*
 * Shows a leader card with portrait, name and duty from the item's LeaderData, and a tap sends the
 * redirect URL and name to the in-app link page. When the item has no LeaderData, the texts are
 * cleared, the default avatar is set and the click listener is removed, so a recycled holder keeps
 * nothing from its previous bind.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.LeaderData;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterHelper;

/**
 * 领导之声: 头像、姓名和职务, 点击打开其页面
 */
public class BaseTypeLeaderViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_leader;

    private ImageView img;
    private TextView tvName;
    private TextView tvDuty;

    private BaseTypeLeaderViewHolder(View view) {
        super(view);
    }

    public static BaseTypeLeaderViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeLeaderViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvName = (TextView) findViewById(R.id.leader_name);
        tvDuty = (TextView) findViewById(R.id.description);
    }

    @Override
    public void setView(NewsData newsData, int pos, final Context context) {
        final LeaderData leader = newsData.getLeaderData();
        if (leader == null) {
            tvName.setText(null);
            tvDuty.setText(null);
            img.setImageResource(R.drawable.mine_avatar);
            // The listener must be removed here. Otherwise one left by an earlier bind would still
            // open the previous leader's page.
            itemView.setOnClickListener(null);
            return;
        }
        tvName.setText(leader.getName());
        tvDuty.setText(leader.getDuty());
        // mine_avatar is the fallback here as well, matching the image the no-data branch sets
        // directly.
        ImageUtils.loadImage(context, img, leader.getImgUrl(), R.drawable.mine_avatar, newsData.isOnlyWifi());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no redirect URL a tap does nothing, although the row keeps its listener and
                // stays clickable.
                if (!TextUtils.isEmpty(leader.getRedirectUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", leader.getRedirectUrl());
                    bundle.putString("title", leader.getName());
                    // The keys url and title are what the /detail/link route receives, so renaming
                    // them changes what that page is given.
                    RouterHelper.open(context, "/detail/link", bundle);
                }
            }
        });
    }
}
