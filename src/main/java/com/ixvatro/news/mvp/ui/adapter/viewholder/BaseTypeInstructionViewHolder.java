/*
 * Binds a card header row whose title tap routes by the item's slug. A "distill_answer" slug opens
 * "/message/expand_second" with type 1. Any other slug records read status and opens
 * "/news/second_list" with the card's article id and its displayed title.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

public class BaseTypeInstructionViewHolder extends BaseViewHolder<NewsData> {

    public final static int LAYOUT_ID = R.layout.news_item_instruction;
    private RelativeLayout mTitleLayout;
    private TextView mTitle;
    private TextView mMore;

    private BaseTypeInstructionViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeInstructionViewHolder newInstance(Context context) {
        return new BaseTypeInstructionViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View itemView) {
        mTitleLayout = (RelativeLayout) findViewById(R.id.news_item_card_title_layout);
        mTitle = (TextView) findViewById(R.id.news_item_card_title);
        mMore = (TextView) findViewById(R.id.news_item_card_more);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        AdapterUtils.setTitle(context, mTitle, newsData);

        // Made visible on every bind, so the click guard below passes unless something hides this
        // view after binding.
        mMore.setVisibility(View.VISIBLE);

        mTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the "more" view is hidden.
                if (mMore.getVisibility() != View.VISIBLE) {
                    return;
                }
                if("distill_answer".equals(newsData.getSlug())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("title", newsData.getTitle());
                    RouterHelper.open(context, "/message/expand_second", bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", newsData.getArticleId());
                    // The card name is read from the TextView, i.e. the title as
                    // AdapterUtils.setTitle rendered it, not from the raw newsData title.
                    bundle.putString("cardName", mTitle.getText().toString());
                    // belongCategoryId is inherited from the base holder; read status is recorded
                    // before the second list opens.
                    NewsOpenHelper.addReadStatus(context, newsData, belongCategoryId);
                    RouterHelper.open(context, "/news/second_list", bundle);
                }
            }
        });
    }
}
