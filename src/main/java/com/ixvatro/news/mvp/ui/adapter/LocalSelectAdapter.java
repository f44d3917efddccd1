/*
 * Shows a one-type list of LocalData entries as labelled rows and marks one entry as selected. A
 * row is drawn in the theme colour when its value equals the stored id, and in black otherwise.
 * setCurentPos changes that id and redraws every row, so the old selection loses its colour.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.LocalData;
import com.ixvatro.news.bean.TopChannelData;

public class LocalSelectAdapter extends BaseQuickAdapter<LocalData, LocalSelectAdapter.LocalParentViewHolder> {

    private Context mContext;
    /**
     * This holds the selected entry's value, which is compared with LocalData.getValue during
     * binding.
     */
    private String cId = "";

    public LocalSelectAdapter(Context mContext) {
        super(null);
        this.mContext = mContext;
    }
    @Override
    protected LocalParentViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflated row out of the parent; RecyclerView attaches it itself.
        return new LocalParentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_local_select_city, parent, false));
    }

    @Override
    protected void onBindDefViewHolder(LocalParentViewHolder holder, LocalData item, int position) {
        holder.mName.setText(item.getLabel());

        // Both branches set a colour, so a reused row never keeps the colour of the entry it
        // showed before.
        if (cId.equals(item.getValue())){
            holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));
        }else {
            holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }

    }

    public void setCurentPos(String id){
        this.cId = id;
        // A full refresh is used because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The list has a single row layout, so every position gets the same view type.
        return 0;
    }

    /**
     * Its setView is empty, so all binding is done by the adapter's onBindDefViewHolder through
     * mName.
     */
    static class LocalParentViewHolder extends BaseViewHolder<TopChannelData> {

        public TextView mName;
        private View mVline;

        public LocalParentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            mName = findViewById(R.id.name);
            mVline = findViewById(R.id.vLine);
        }

        @Override
        public void setView(TopChannelData newsData, int pos, Context context) {

        }
    }
}
