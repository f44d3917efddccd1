/*
 * Renders a subject news item as a title above a horizontal image strip that ends with an extra
 * "more" cell. initView creates one ImageAdapter per holder, and each setView passes the bound
 * NewsData to it. There setData copies the banner list and appends a blank BannerUrl, so the last
 * position becomes the "more" cell. getItemViewType picks the cell type from the position, and
 * onCreateViewHolder inflates the matching layout. A tap on the card, on any image or on the
 * "more" cell opens the same NewsData.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.BannerUrl;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeSubjectViewHolderV2 extends BaseViewHolder<NewsData> {

    public static final float scale = 0.62666667F;

    private TextView mTitle;
    private RecyclerView mPics;
    private TextView mTag;
    public static final int LAYOUT_ID = R.layout.news_item_banner_subject_v2;

    /**
     * Created once in initView and reused; each bind only replaces its data.
     */
    private ImageAdapter adapter;

    private BaseTypeSubjectViewHolderV2(View itemView) {
        super(itemView);
    }

    public static BaseTypeSubjectViewHolderV2 newInstance(Context context) {
        return new BaseTypeSubjectViewHolderV2(getLayoutView(context, LAYOUT_ID));
    }


    @Override
    public void initView(View rootView) {
        mTitle = findViewById(R.id.title);
        mPics = findViewById(R.id.pics);
        mTag = findViewById(R.id.tag);
        // A horizontal layout lets the banners and the trailing "more" cell scroll sideways, with
        // the divider drawable between cells.
        LinearLayoutManager inter = new LinearLayoutManager(rootView.getContext());
        inter.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPics.setLayoutManager(inter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.subjectt_divider));
        mPics.addItemDecoration(dividerItemDecoration);
        // Both touch-mode and normal focus are turned off, so the strip does not take focus inside
        // the list.
        mPics.setFocusableInTouchMode(false);
        mPics.setFocusable(false);
        adapter = new ImageAdapter(rootView.getContext());
        mPics.setAdapter(adapter);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        // setData must run before notifyDataSetChanged so the refresh reads the new list,
        // including the appended placeholder.
        adapter.setData(newsData);
        adapter.notifyDataSetChanged();
        // The fixed subject tag is written onto the bean before the title is applied.
        newsData.setTags("专题");
        AdapterUtils.setTitle(context, mTitle, newsData);
        // Both branches set the top padding because holders are recycled. Position 0 gets 0, and
        // any other position gets news_list_news_padding_top back.
        if(getAdapterPosition() == 0){
            itemView.setPadding(itemView.getPaddingLeft(),0,itemView.getPaddingRight(),itemView.getPaddingBottom());
        } else {
            int paddingTop =  (int)context.getResources().getDimension(R.dimen.news_list_news_padding_top);
            itemView.setPadding(itemView.getPaddingLeft(),paddingTop,itemView.getPaddingRight(),itemView.getPaddingBottom());
        }
        // A new listener per bind captures the current newsData, so a recycled card opens the
        // right item.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Cell for the trailing "more" entry; it has no views to bind and serves only as a click
     * target.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Uses the raw adapter type because it serves two holder classes, which getItemViewType tells
     * apart.
     */
    public class ImageAdapter extends RecyclerView.Adapter {

        private List<BannerUrl> data;
        private Context context;
        private NewsData newsData;

        /**
         * View-type codes; onCreateViewHolder receives one of these as its int argument.
         */
        private int VIEW_TYPE_NEWS = 1;

        private int VIEW_TYPE_MORE = 2;

        public ImageAdapter(Context context) {
            this.context = context;
        }


        /**
         * getBannerUrl() must not be null, because the copy constructor receives it directly. An
         * empty banner list gives a one-element list that holds only the "more" placeholder.
         */
        public void setData(NewsData newsData) {
            // copy so the trailing "more" placeholder is not appended to the bean on every bind
            ArrayList<BannerUrl> bannerUrl = new ArrayList<>(newsData.getBannerUrl());
            bannerUrl.add(new BannerUrl());
            this.data = bannerUrl;
            this.newsData = newsData;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            if(VIEW_TYPE_MORE == i){
                return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject_more_v2, viewGroup, false));
            }
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject_v2, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // The "more" cell skips image and caption binding, while the click listener below is
            // attached to both cell types.
            if (holder instanceof ImageViewHolder) {
                // In image mode the banner URL is loaded; otherwise an empty URL is passed, with
                // pic_default as the placeholder.
                if (newsData.isImgMode()) {
                    ImageUtils.loadImage(context, ((ImageViewHolder) holder).imageView, data.get(i).getUrl(), R.drawable.pic_default, newsData.isOnlyWifi());
                } else {
                    ImageUtils.loadImage(context, ((ImageViewHolder) holder).imageView, "", R.drawable.pic_default, newsData.isOnlyWifi());
                }
                ((ImageViewHolder) holder).title.setText(data.get(i).getDec());
            }
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    NewsOpenHelper.openAndReadStatus(context, newsData);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last index is the "more" cell. With 3 banners the list has 4 entries:
            // positions 0 to 2 report VIEW_TYPE_NEWS and position 3 reports VIEW_TYPE_MORE.
            if((data != null) && (data.size() - 1 == position)){
                return VIEW_TYPE_MORE;
            }
            return VIEW_TYPE_NEWS;
        }

        @Override
        public int getItemCount() {
            // A null list yields 0 items, so nothing is bound before setData.
            return data != null ? data.size() : 0;
        }
    }

}
