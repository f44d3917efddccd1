/*
 * Shows one search-history entry as its title, with a delete icon. Tapping the delete icon reports
 * the bound position to the SearchClicklistener, and tapping the row passes the title back as a
 * history query. Neither click does anything when no listener is given.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.activity.SearchClicklistener;

public class SearchHistoryViewHolder extends BaseViewHolder {

    private ImageView mDelete;
    private TextView mTitle;

    /**
     * The child views are looked up once, when the holder is created.
     */
    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        mDelete = itemView.findViewById(R.id.delete);
        mTitle = itemView.findViewById(R.id.title);
    }

    /**
     * The position is captured at bind time, so onClickDelete reports the index from the most
     * recent bind, not the holder's current adapter position.
     */
    public void setView(final NewsData model, final int position, final Context context, final SearchClicklistener clicklisnter){
        mTitle.setText(model.getListTitle());

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clicklisnter!=null){
                    clicklisnter.onClickDelete(position);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clicklisnter!=null){
                    clicklisnter.onClickHistory(model.getListTitle());
                }
            }
        });
    }

}
