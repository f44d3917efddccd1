/*
 * Turns a list of video urls into full-height pages, one per url. Each bound page has its
 * container tagged with its url, and the video module later adds the player into that container.
 * The adapter keeps the caller's list itself, so entries the caller appends show up after
 * notifyDataSetChanged.
 */
package com.ralrobex.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrobex.message.R;

import java.util.List;

/**
 * 附件视频的整屏列表：每页一个播放容器（msg_item_tik_tok_container），播放器由视频模块加入容器。
 */
public class TikTokAdapter2 extends RecyclerView.Adapter<TikTokAdapter2.ViewHolder> {

    private final Context mContext;
    private final List<String> mVideoUrls;

    public TikTokAdapter2(Context context, List<String> videoUrls) {
        this.mContext = context;
        this.mVideoUrls = videoUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_item_tik_tok, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The url tag on the container is the only per-page data set here; there is no cover or
        // text binding.
        holder.container.setTag(mVideoUrls.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages instead of throwing.
        return mVideoUrls == null ? 0 : mVideoUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.msg_item_tik_tok_container);
        }
    }
}
