/*
 * Renders a subject news item: a tag and title above a horizontal strip of banner images, and the
 * whole card can be tapped. initView builds the inner RecyclerView and its ImageAdapter once per
 * holder. setView then hands each bound NewsData to that same adapter and refreshes it, so the
 * adapter's fields always reflect the item bound last. Every tap, whether on the card or on any
 * image, opens the same NewsData through NewsOpenHelper.openAndReadStatus.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.BannerUrl;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;

import java.util.List;

public class BaseTypeSubjectViewHolder extends BaseViewHolder<NewsData> {

    public static final float scale = 0.62666667F;

    private TextView mTitle;
    private RecyclerView mPics;
    private TextView mTag;
    public static final int LAYOUT_ID = R.layout.news_item_banner_subject;

    /**
     * Created once in initView and reused across binds; setView replaces its data instead of
     * building a new adapter.
     */
    private ImageAdapter adapter;

    /**
     * Private, so instances come from newInstance, which inflates LAYOUT_ID.
     */
    private BaseTypeSubjectViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeSubjectViewHolder newInstance(Context context) {
        return new BaseTypeSubjectViewHolder(getLayoutView(context, LAYOUT_ID));
    }


    @Override
    public void initView(View rootView) {
        mTitle = findViewById(R.id.title);
        mPics = findViewById(R.id.pics);
        mTag = findViewById(R.id.tag);
        // A horizontal linear layout lets the banners scroll sideways inside the vertical news
        // list, with the divider drawable drawn between neighbouring images.
        LinearLayoutManager inter = new LinearLayoutManager(rootView.getContext());
        inter.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPics.setLayoutManager(inter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.subjectt_divider));
        mPics.addItemDecoration(dividerItemDecoration);
        // Keeps the image strip from becoming focusable in touch mode.
        mPics.setFocusableInTouchMode(false);
        mPics.requestFocus();
        adapter = new ImageAdapter(rootView.getContext());
        mPics.setAdapter(adapter);
    }


    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        // The adapter must receive the new item before notifyDataSetChanged, or the strip would
        // redraw the previous item's banners.
        adapter.setData(newsData);
        adapter.notifyDataSetChanged();
        // The tag is overwritten on the bean itself before setTagAndTitle reads it, so this item
        // always shows the fixed subject label, whatever tag arrived.
        newsData.setTags("专题");
        AdapterUtils.setTagAndTitle(context, mTag, mTitle, newsData);
        // Both branches set the top padding because holders are recycled. A holder first shown at
        // adapter position 0 gets 0, and if it is later rebound at, say, position 5 it must get
        // news_list_news_padding_top back. The other three paddings are kept as they are.
        if(getAdapterPosition() == 0){
            itemView.setPadding(itemView.getPaddingLeft(),0,itemView.getPaddingRight(),itemView.getPaddingBottom());
        } else {
            int paddingTop =  (int)context.getResources().getDimension(R.dimen.news_list_news_padding_top);
            itemView.setPadding(itemView.getPaddingLeft(),paddingTop,itemView.getPaddingRight(),itemView.getPaddingBottom());
        }
        // A new listener is made on each bind and captures this newsData, so a recycled holder
        // never opens a previous item.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }


    /**
     * One banner cell: the image and its caption.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private RelativeLayout rl_container;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            rl_container = itemView.findViewById(R.id.rl_subject_container);
        }
    }


    /**
     * Feeds the strip from the bound item's banner list. It also keeps the whole NewsData for the
     * image-mode and Wi-Fi flags and as the click target.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private List<BannerUrl> data;
        private Context context;
        private NewsData newsData;

        public ImageAdapter(Context context) {
            this.context = context;
        }


        /**
         * Only stores references; the caller must call notifyDataSetChanged afterwards.
         */
        public void setData(NewsData newsData) {
            this.data = newsData.getBannerUrl();
            this.newsData = newsData;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int i) {
            // In image mode the banner URL is loaded; otherwise an empty URL is passed instead.
            // pic_default is the placeholder in both cases.
            if (newsData.isImgMode()) {
                ImageUtils.loadImage(context, holder.imageView, data.get(i).getUrl(), R.drawable.pic_default, newsData.isOnlyWifi());
            } else {
                ImageUtils.loadImage(context, holder.imageView, "", R.drawable.pic_default, newsData.isOnlyWifi());
            }
            holder.title.setText(data.get(i).getDec());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    NewsOpenHelper.openAndReadStatus(context, newsData);
                }
            });
        }

        @Override
        public int getItemCount() {
            // If setData has not run, or the bean's banner list is null, the strip has no items.
            return data != null ? data.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each index its own view type, so a cell is only reused
            // for the same index. onCreateViewHolder ignores the type and always inflates
            // item_subject.
            return position;
        }
    }

}
