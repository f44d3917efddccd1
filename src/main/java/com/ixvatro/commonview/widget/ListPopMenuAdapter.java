/*
 * Adapter for a dropdown list of strings. Each row is a TextView built in code. The row at
 * checkItemPosition uses the theme colour and the others are black. Calling setCheckItem redraws
 * the list to move the highlight.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvatro.commonview.R;

import java.util.List;

/**
 * 下拉菜单列表：每项一行文字，选中项用主题色显示
 */
public class ListPopMenuAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;
    /**
     * Starts at 0, so the first item is highlighted until setCheckItem is called.
     */
    private int checkItemPosition = 0;

    public ListPopMenuAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Needed for the visible rows to be rebound with the new colours.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Rows are recycled only if they are TextViews. Any other convertView is ignored and a new
        // row is built.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            textView = new TextView(mContext);
            // AbsListView.LayoutParams, as a ListView requires for its children; rows are 44dp
            // high.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        textView.setText(mList.get(position));
        // The colour is set on every bind because recycled rows keep the colour of their last
        // item.
        textView.setTextColor(ContextCompat.getColor(mContext,
                position == checkItemPosition ? R.color.theme_color : R.color.black));
        return textView;
    }
}
