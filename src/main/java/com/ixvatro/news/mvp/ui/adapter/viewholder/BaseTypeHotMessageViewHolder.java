/*
 * Shows a titled row containing a horizontally scrolling strip of message cards built from the
 * item's message list. initView sets up the RecyclerView once, with a horizontal
 * LinearLayoutManager, a divider and a CardItemAdapter created without a footer. setView swaps the
 * adapter's data, scrolls back to the first card and binds the title. Tapping the title bar opens
 * "/message/expand_second" with type 0. Each card renders its subject and content as HTML, hides
 * empty field and category labels, and opens the message detail route with its tid.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.MessageData;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

import java.util.List;

public class BaseTypeHotMessageViewHolder extends BaseViewHolder<NewsData> {

    public final static int LAYOUT_ID = R.layout.news_item_message_v3;
    private RelativeLayout mTitleLayout;
    private TextView mTitle;
    private TextView mMore;

    private RecyclerView mPics;
    private CardItemAdapter adapter;

    private BaseTypeHotMessageViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeHotMessageViewHolder newInstance(Context context) {
        return new BaseTypeHotMessageViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View itemView) {
        mTitleLayout = (RelativeLayout) findViewById(R.id.news_item_card_title_layout);
        mTitle = (TextView) findViewById(R.id.news_item_card_title);
        mMore = (TextView) findViewById(R.id.news_item_card_more);

        mPics = (RecyclerView) findViewById(R.id.news_item_card_title_pics);
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        mPics.setLayoutManager(manager);

        // The divider uses a custom drawable, so the gap between cards comes from
        // R.drawable.subjectt_divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(itemView.getContext(), OrientationHelper.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.subjectt_divider));
        mPics.addItemDecoration(dividerItemDecoration);
        mPics.setFocusableInTouchMode(false);//disable focus
        mPics.setFocusable(false);//disable focus
        // The footer flag is false, so getItemCount equals the message count and no footer view is
        // ever created here.
        adapter = new CardItemAdapter(itemView.getContext(), false);
        mPics.setAdapter(adapter);

    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        adapter.setData(newsData);
        // A recycled holder keeps its old horizontal offset, so the strip is reset to the first
        // card for each newly bound item.
        mPics.scrollToPosition(0);
        AdapterUtils.setTitle(context, mTitle, newsData);

        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Type 0 here contrasts with type 1, which the instruction holder sends to the
                // same route for "distill_answer" cards.
                bundle.putInt("type", 0);
                bundle.putString("title", newsData.getTitle());
                RouterHelper.open(context, "/message/expand_second", bundle);
            }
        });
    }


    /**
     * Maps positions inside the message list to card rows (view type 1) and the one position past
     * the end to a footer row (view type 2), when the footer is enabled.
     */
    public class CardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<MessageData> datas;
        private boolean showFooter = false;

        public CardItemAdapter(Context context, boolean showFooter) {
            this.context = context;
            this.showFooter = showFooter;
        }

        public void setData(NewsData data) {
            // The list from NewsData is used as given; a null list makes getItemCount return 0
            // without a footer, or 1 with one.
            datas = data.getMessageDataList();
            notifyDataSetChanged();
        }

        public void setShowFooter(boolean b) {
            this.showFooter = b;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 inflates a message card; any other type inflates the footer layout.
            if (1 == viewType) {
                return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_message_hot,parent, false));
            }else {
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_footer, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageData data = datas.get(position);
            // Only card holders take data; footer rows have nothing to bind.
            if(holder instanceof ImageViewHolder){
                ((ImageViewHolder) holder).onBind(context, data);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 messages and the footer on, the count is 4: positions 0 to 2 are cards and
            // position 3 is the footer.
            if(position < datas.size()){
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            // setShowFooter changes this count but does not call notifyDataSetChanged, so the
            // change shows up on the next data refresh.
            if(showFooter){
                return datas == null ? 1 : datas.size() + 1;
            } else {
                return datas == null ? 0 : datas.size();
            }
        }
    }
    /**
     * Wraps the footer layout; it holds no fields and binds no data.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * 标题
         */
        public TextView titleView;

        /**
         * 内容
         */
        public TextView descriptionView;

        /**
         * 身份领域
         */
        public TextView fieldView;

        /**
         * 问题分类
         */
        public TextView sortView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cell_hot_message_title);
            descriptionView = itemView.findViewById(R.id.cell_hot_message_description);
            fieldView = itemView.findViewById(R.id.cell_hot_message_field);
            sortView = itemView.findViewById(R.id.cell_hot_message_sort);
        }

        public void onBind(final Context context, final MessageData data) {

            String title = data.getSubject();
            String desc = data.getContent();
            String field = data.getDomainName();
            String category = data.getTypeName();

            // Subject and content go through Html.fromHtml, so markup in them is rendered rather
            // than shown as raw tags.
            titleView.setText(Html.fromHtml(title));
            descriptionView.setText(Html.fromHtml(desc));
            fieldView.setText(field);
            // The field and category labels are hidden when CheckUtils reports the string empty,
            // so a recycled card does not show a blank label.
            fieldView.setVisibility(CheckUtils.isEmptyStr(field)?View.GONE:View.VISIBLE);
            sortView.setText(category);
            sortView.setVisibility(CheckUtils.isEmptyStr(category)?View.GONE:View.VISIBLE);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The detail screen gets the message tid, a fixed title and the domain name,
                    // which is read again when the card is clicked.
                    Bundle bundle = new Bundle();
                    bundle.putInt("tid", data.getTid());
                    bundle.putString("title", "留言详情");
                    bundle.putString("fieldName", data.getDomainName());

                    RouterHelper.open(context, "/message/detail_ordinary_act", bundle);
                }
            });
        }
    }
}
