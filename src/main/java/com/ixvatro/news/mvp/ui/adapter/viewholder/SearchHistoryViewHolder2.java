/*
 * Shows one search-history entry: the title is set from the item, the delete icon reports the row
 * position captured at bind time, and a row tap hands the title back to the SearchClicklistener.
 * Both clicks are ignored when the listener is null.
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

public class SearchHistoryViewHolder2 extends BaseViewHolder {

    private ImageView mDelete;
    private TextView mTitle;

    /**
     * The delete icon and title views are resolved once, in the constructor.
     */
    public SearchHistoryViewHolder2(View itemView) {
        super(itemView);
        mDelete = itemView.findViewById(R.id.delete);
        mTitle = itemView.findViewById(R.id.title);
    }

    /**
     * The listeners are replaced on each bind, so they always refer to the latest model and
     * position.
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
