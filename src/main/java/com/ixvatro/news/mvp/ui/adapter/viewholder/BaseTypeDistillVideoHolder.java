/*
 * Renders a distill video item: a title row over a horizontally scrolling list of videos, each
 * cell showing an image and a title. setView gives the NewsData to the inner CardItemAdapter,
 * which reads its news data list and notifies itself, so no separate refresh call is needed.
 * Tapping a cell opens that video and marks it read. Tapping the title row or the footer marks the
 * parent read and routes to the second-level list with the category id and the displayed title.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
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
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

import java.util.List;

/**
 * 新闻类型：透析 distillVideo
 * distillVideo item 类型：
 * 视频：video
 */
public class BaseTypeDistillVideoHolder extends BaseViewHolder<NewsData> {
    /**
     * This layout uses the same view ids as the card layout, so initView looks up the same title
     * row, title, more label and inner list.
     */
    public static final int LAYOUT_ID = R.layout.news_item_distill_video;
    private TextView mTitle;
    private TextView mMore;
    private RecyclerView mPics;
    private CardItemAdapter adapter;
    private RelativeLayout mTitleLayout;

    private BaseTypeDistillVideoHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates LAYOUT_ID without a parent; the private constructor leaves creation to this
     * factory.
     */
    public static BaseTypeDistillVideoHolder newInstance(Context context) {
        return new BaseTypeDistillVideoHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View itemView) {
        mTitleLayout = (RelativeLayout) findViewById(R.id.news_item_card_title_layout);
        mTitle = (TextView) findViewById(R.id.news_item_card_title);
        mMore = (TextView) findViewById(R.id.news_item_card_more);
        mPics = (RecyclerView) findViewById(R.id.news_item_card_title_pics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPics.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(itemView.getContext(), LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.subjectt_divider));
        mPics.addItemDecoration(dividerItemDecoration);
        mPics.setFocusableInTouchMode(false);
        mPics.requestFocus();
        // Created once with the footer off; the inner list then holds only video cells unless
        // setShowFooter(true) is called.
        adapter = new CardItemAdapter(itemView.getContext(), false);
        mPics.setAdapter(adapter);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        adapter.setData(newsData);
        // Resets the sideways scroll because the outer holder is reused for other items.
        mPics.scrollToPosition(0);
        AdapterUtils.setTitle(context, mTitle, newsData);
        // This listener has no more label check and passes the category id under the categoryId
        // key.
        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", newsData.getCategoryId());
                bundle.putString("cardName", mTitle.getText().toString());
                NewsOpenHelper.addReadStatus(context, newsData,belongCategoryId);
                RouterHelper.open(context, "/news/second_list", bundle);
            }
        });
    }

    /**
     * Binds the parent's news data list as type 1 video cells plus, when showFooter is set, a
     * trailing type 2 footer.
     */
    public class CardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<NewsData> datas;
        private boolean showFooter;
        private NewsData newsData;

        public CardItemAdapter(Context context, boolean showFooter) {
            this.context = context;
            this.showFooter = showFooter;
        }

        public void setData(@NonNull NewsData newsData) {
            this.datas = newsData.getNewsDataList();
            this.newsData = newsData;
            // Notifying inside setData means each setView redraws the whole inner list.
            notifyDataSetChanged();
        }

        public void setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate;
            if (1 == viewType) {
                inflate = LayoutInflater.from(context).inflate(R.layout.cell_distill_video, parent, false);
                return new ImageViewHolder(inflate);
            } else {
                inflate = LayoutInflater.from(context).inflate(R.layout.item_card_footer, parent, false);
                return new FooterViewHolder(inflate);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder holder1 = (ImageViewHolder) holder;
                final NewsData data = datas.get(position);
                // Starts empty so that outside image mode, or with no images, loadImage gets an
                // empty url and the placeholder.
                String url = "";
                if(newsData.isImgMode()){
                    holder1.rl_container.setVisibility(View.VISIBLE);
                    // Only the first entry of the image list is used; there is no big image url
                    // fallback here.
                    List<String> images = data.getImages();
                    if(CheckUtils.isNoEmptyList(images)){
                        url = images.get(0);
                    }
                }else{
                    holder1.rl_container.setVisibility(View.GONE);
                }
                ImageUtils.loadImage(context, holder1.imageView, url, R.drawable.pic_default, newsData.isOnlyWifi());
                //标题
                AdapterUtils.setTitle(context, holder1.title, data);
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NewsOpenHelper.openAndReadStatus(context, data);
                    }
                });

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The footer sends the category id under the cardId key, while the title
                        // row uses categoryId.
                        bundle.putString("cardId", newsData.getCategoryId());
                        bundle.putString("cardName", mTitle.getText().toString());
                        NewsOpenHelper.addReadStatus(context, newsData,belongCategoryId);
                        RouterHelper.open(context, "/news/second_list", bundle);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions inside the list are video cells and the one past the end is the footer:
            // two videos with the footer on give a count of 3, and position 2 is type 2.
            if (position < datas.size()) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty: one footer cell with the footer on, otherwise zero.
            if (showFooter) {
                return datas == null ? 1 : datas.size() + 1;
            } else {
                return datas == null ? 0 : datas.size();
            }
        }
    }

    /**
     * Views of one video cell from cell_distill_video; the container is held as a plain ViewGroup.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup rl_container;
        private ImageView imageView;
        private TextView title;
        private View flagVideo;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rl_container = (ViewGroup) itemView.findViewById(R.id.rl_card_container);
            imageView = (ImageView) itemView.findViewById(R.id.item_card_image);
            title = (TextView) itemView.findViewById(R.id.item_card_title);
            flagVideo = itemView.findViewById(R.id.flag_video);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
