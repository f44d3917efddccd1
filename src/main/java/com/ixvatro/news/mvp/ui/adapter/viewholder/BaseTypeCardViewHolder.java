/*
 * Renders a card news item: a title row over a horizontally scrolling list of the card's articles,
 * each cell showing an image, tag, title, source, date and a media badge. setView hands the
 * NewsData to the inner CardItemAdapter, which reads its card article list and binds one
 * ImageViewHolder per article, plus an optional footer cell. Tapping an article opens it and marks
 * it read. Tapping the title row or the footer marks the card read and routes to the second-level
 * list with the card id and the displayed title. The layout manager, divider and adapter are built
 * once in initView and reused on every bind.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.Media;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

import java.util.List;

/**
 * 新闻类型：卡片 card
 * card item 类型：
 * 1.视频：video
 * 2.音频：audio
 * 3.图集：image
 */
public class BaseTypeCardViewHolder extends BaseViewHolder<NewsData> {
    /**
     * Layout inflated by newInstance; initView looks up the title row, title, more label and inner
     * RecyclerView in it.
     */
    public static final int LAYOUT_ID = R.layout.news_item_card;
    private TextView mTitle;
    private TextView mMore;
    private RecyclerView mPics;
    private CardItemAdapter adapter;
    private RelativeLayout mTitleLayout;

    private BaseTypeCardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates LAYOUT_ID without a parent and wraps it; the private constructor leaves creation to
     * this factory.
     */
    public static BaseTypeCardViewHolder newInstance(Context context) {
        return new BaseTypeCardViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View itemView) {
        mTitleLayout = (RelativeLayout) findViewById(R.id.news_item_card_title_layout);
        mTitle = (TextView) findViewById(R.id.news_item_card_title);
        mMore = (TextView) findViewById(R.id.news_item_card_more);
        mPics = (RecyclerView) findViewById(R.id.news_item_card_title_pics);
        // The inner list scrolls sideways, with the divider drawable drawn between articles.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPics.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(itemView.getContext(), LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.subjectt_divider));
        mPics.addItemDecoration(dividerItemDecoration);
        mPics.setFocusableInTouchMode(false);
        mPics.requestFocus();
        // Built once per holder with the footer off, so the list shows exactly the card's articles
        // unless setShowFooter(true) is called later.
        adapter = new CardItemAdapter(itemView.getContext(), false);
        mPics.setAdapter(adapter);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        // setData here only swaps the list and does not notify, so the explicit
        // notifyDataSetChanged is what makes the inner list redraw for the new card.
        adapter.setData(newsData);
        adapter.notifyDataSetChanged();
        // The outer holder is recycled between cards, so the sideways scroll is reset to the first
        // article on every bind.
        mPics.scrollToPosition(0);
        AdapterUtils.setTitle(context, mTitle, newsData);
        // Made visible on every bind, after setTitle, so the check in the click listener below
        // passes.
        mMore.setVisibility(View.VISIBLE);
        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title row only navigates while the more label is visible; otherwise a tap
                // does nothing.
                if(mMore.getVisibility() != View.VISIBLE){
                    return;
                }
                Bundle bundle = new Bundle();
                // The second-level list gets the card's article id and the title text as currently
                // displayed; the card is first marked read under the holder's belongCategoryId.
                bundle.putString("cardId", newsData.getArticleId());
                bundle.putString("cardName", mTitle.getText().toString());
                NewsOpenHelper.addReadStatus(context, newsData,belongCategoryId);
                RouterHelper.open(context, "/news/second_list", bundle);
            }
        });
    }

    /**
     * Binds the card article list of the NewsData given to setData as view type 1 cells and, when
     * showFooter is set, one trailing view type 2 footer.
     */
    public class CardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<NewsData> datas;
        private boolean showFooter;
        /**
         * Parent card item, kept for its image mode, wifi-only flag and article id, which apply to
         * every cell.
         */
        private NewsData newsData;

        public CardItemAdapter(Context context, boolean showFooter) {
            this.context = context;
            this.showFooter = showFooter;
        }

        /**
         * Replaces the list and the parent card without notifying; the caller refreshes
         * afterwards, as setView does.
         */
        public void setData(@NonNull NewsData newsData) {
            this.datas = newsData.getCardArticleList();
            this.newsData = newsData;
        }

        public void setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate;
            // View type 1 is an article cell; any other type gets the footer layout.
            if (1 == viewType) {
                inflate = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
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
                // In image mode the url is the big image url, falling back to the first entry of
                // the image list; if both are empty the url stays empty and only the placeholder
                // is given.
                if(newsData.isImgMode()){
                    holder1.rl_container.setVisibility(View.VISIBLE);
                    String url = data.getBigImageUrl();
                    if (TextUtils.isEmpty(url)) {
                        if (CheckUtils.isNoEmptyList(data.getImages())) {
                            url = (String) data.getImages().get(0);
                        }
                    }
                    ImageUtils.loadImage(context, holder1.imageView, url, R.drawable.pic_default, newsData.isOnlyWifi());
                }else{
                    // Outside image mode the image block is hidden, and loadImage still runs with
                    // an empty url so a recycled ImageView is rebound too.
                    holder1.rl_container.setVisibility(View.GONE);
                    ImageUtils.loadImage(context, holder1.imageView, "", R.drawable.pic_default, newsData.isOnlyWifi());
                }
                //功能标签和标题
                AdapterUtils.setTagAndTitle(context, holder1.tagView, holder1.title, data);
                //设置来源
                AdapterUtils.addSourceView(holder1.source, data);
                //时间
                holder1.date.setText(TimeUtils.getNewsTime(data.getDate()));
                final String type = data.getType();
                List medias = data.getMedias();
                // Cleared first so a recycled cell keeps no duration from an earlier article when
                // the new one has no media.
                holder1.videoDuration.setText("");
                // The type picks the badge icon and its text: video and audio show the first
                // media's time as mm:ss through different formatters, image shows the media count
                // (five media give "5"), and any other type hides the badge.
                if ("video".equals(type)) {
                    if (CheckUtils.isNoEmptyList(medias)) {
                        Media media = (Media) medias.get(0);
                        String time = media.getTimes();
                        holder1.videoDuration.setText(TimeUtils.formatMediaTime("mm:ss", time));
                    }
                    holder1.flag.setImageResource(R.drawable.news_ic_video_big);
                    holder1.flagLay.setVisibility(View.VISIBLE);
                } else if ("audio".equals(type)) {
                    if (CheckUtils.isNoEmptyList(medias)) {
                        Media media = (Media) medias.get(0);
                        String time = media.getTimes();
                        holder1.videoDuration.setText(TimeUtils.formatAudioTime("mm:ss", time));
                    }
                    holder1.flag.setImageResource(R.drawable.news_ic_audio_big);
                    holder1.flagLay.setVisibility(View.VISIBLE);
                } else if ("image".equals(type)) {
                    if (CheckUtils.isNoEmptyList(medias)) {
                        holder1.videoDuration.setText(medias.size() + "");
                    }
                    holder1.flag.setImageResource(R.drawable.news_ic_img_big);
                    holder1.flagLay.setVisibility(View.VISIBLE);
                } else {
                    holder1.flagLay.setVisibility(View.GONE);
                }

                // The double-tap guarded listener opens the article and marks it read.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NewsOpenHelper.openAndReadStatus(context, data);
                    }
                });

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                // The footer repeats the title row's navigation, without the more label check.
                footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cardId", newsData.getArticleId());
                        bundle.putString("cardName", mTitle.getText().toString());
                        NewsOpenHelper.addReadStatus(context, newsData,belongCategoryId);
                        RouterHelper.open(context, "/news/second_list", bundle);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions inside the list are articles and the one past the end is the footer: with
            // three articles and the footer on, getItemCount gives 4 and position 3 yields type 2.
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
     * Views of one article cell, looked up once from item_card.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_container;
        private ImageView imageView;
        private ImageView flag;
        private TextView videoDuration;
        private TextView title, tagView;
        private TextView date;
        private TextView source;
        private TextView tvNum;
        private View flagLay;  //flag图标布局（包含播放icon、图片数量等）

        public ImageViewHolder(View itemView) {
            super(itemView);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_card_container);
            imageView = (ImageView) itemView.findViewById(R.id.item_card_image);
            flag = (ImageView) itemView.findViewById(R.id.item_card_flag);
            videoDuration = (TextView) itemView.findViewById(R.id.item_card_video_duration);
            title = (TextView) itemView.findViewById(R.id.item_card_title);
            date = (TextView) itemView.findViewById(R.id.date);
            source = (TextView) itemView.findViewById(R.id.source);
            tagView = (TextView) itemView.findViewById(R.id.special_tag);
            tvNum = (TextView) itemView.findViewById(R.id.commentnum);
            flagLay = itemView.findViewById(R.id.flagLay);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
