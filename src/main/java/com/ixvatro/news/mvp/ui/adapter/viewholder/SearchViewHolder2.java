/*
 * Shows a search result as a title and a date only, with no image. Tapping the row hands the whole
 * NewsData to the SearchClicklistener through a NoDoubleClickListener, and nothing happens when
 * the listener is null.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.activity.SearchClicklistener;

/*
 * 不显示左边图片
 */
public class SearchViewHolder2 extends BaseViewHolder {

    private TextView mTitle;
    private TextView mDate;

    public SearchViewHolder2(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.title);
        mDate = itemView.findViewById(R.id.date);
    }

    public void setView(final NewsData model, String keyword, final Context context, final SearchClicklistener searchClicklisnter) {

        // The list title is passed through StringUtils.highlight before display. The keyword
        // argument is not used in this method.
        mTitle.setText(StringUtils.highlight(model.getListTitle()));
        // Converts the item's UTC date to local time in the year-month-day hour:minute pattern.
        mDate.setText(TimeUtils.utc2Local(model.getDate(),"yyyy-MM-dd HH:mm"));

        // The whole model is handed to onClickNews, so the listener decides how to open the
        // article.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(searchClicklisnter!=null){
                    searchClicklisnter.onClickNews(model);
                }

            }
        });

    }

}
