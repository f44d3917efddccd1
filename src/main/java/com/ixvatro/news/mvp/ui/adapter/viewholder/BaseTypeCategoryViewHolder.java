/*
 * Binds a category header row from the item's CategoryInfo. The name becomes the title, and the
 * "more" text opens /news/second_list for that category. The only click listener goes on "more",
 * so tapping the rest of the row does nothing.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvatro.commonbusiness.bean.CategoryInfo;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterHelper;

/**
 * 分类标题行: 分类名和“更多”, 点击打开该分类的列表
 */
public class BaseTypeCategoryViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_category;

    private TextView tvTitle;
    private TextView tvMore;

    private BaseTypeCategoryViewHolder(View view) {
        super(view);
    }

    public static BaseTypeCategoryViewHolder newInstance(Context context) {
        return new BaseTypeCategoryViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.title);
        tvMore = (TextView) findViewById(R.id.more);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // info is used without a null check, so an item bound here must carry category info.
        final CategoryInfo info = newsData.getCategoryInfo();
        tvTitle.setText(info.getName());
        tvMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", info.getId());
                // The name is sent under the key cardName to /news/second_list, unlike
                // AudioListHelper's "more" link, which sends categoryName to the audio list route.
                bundle.putString("cardName", info.getName());
                RouterHelper.open(context, "/news/second_list", bundle);
            }
        });
    }
}
