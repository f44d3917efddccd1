/*
 * Lists life-service entries, each with an image and a title. A tap opens the entry's link in the
 * generic link detail page through RouterHelper. The list is kept by reference from setDataList,
 * and nothing is redrawn until the caller notifies the adapter. A null list shows nothing.
 */
package com.ixvatro.mine.mvp.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.LifeServiceFocusData;
import com.ixvatro.router.RouterHelper;

import java.util.List;

public class LifeServiceAdapter extends RecyclerView.Adapter<LifeServiceAdapter.LifeServiceVH> {
    private Context mContext;
    /**
     * Stored as given by setDataList; onBindViewHolder reads it by position.
     */
    private List<LifeServiceFocusData> dataList;

    public LifeServiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<LifeServiceFocusData> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public LifeServiceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LifeServiceVH holder = new LifeServiceVH(LayoutInflater.from(mContext).inflate(R.layout.item_lifeservice, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LifeServiceVH holder, int position) {
        LifeServiceFocusData data = dataList.get(position);
        // pic_default is shown while the image loads or when it fails; the false flag is passed
        // through to ImageUtils unchanged.
        ImageUtils.loadImage(mContext, holder.mImg, data.getImageUrl(), R.drawable.pic_default, false);
        holder.mTitle.setText(data.getTitle());
        // NoDoubleClickListener filters rapid repeat taps, so one tap opens one page.
        holder.itemView.setOnClickListener(new NoDoubleClickListener(){

            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                // The detail page is given url and title from the entry, and showMore false.
                bundle.putString("url", data.getLink());
                bundle.putString("title", data.getTitle());
                bundle.putBoolean("showMore",false);
                RouterHelper.open(mContext,"/detail/link",bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class LifeServiceVH extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mTitle;

        public LifeServiceVH(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mTitle = itemView.findViewById(R.id.title);
        }
    }
}
