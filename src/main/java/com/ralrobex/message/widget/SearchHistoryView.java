/*
 * Vertical widget that lists recent search terms under a history header with a clear-all icon,
 * backed by an in-memory list loaded from FileCache when the view is built. New terms go to the
 * front without duplicates, and the list keeps at most 50 entries, while the RecyclerView shows
 * only the first six. Every change goes through the adapter's setData, which refreshes the rows
 * and hides the whole widget when the list is empty. Changes stay in memory until saveAllHistory
 * writes the list back under the same cache key.
 */
package com.ralrobex.message.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryView extends LinearLayout {
    private Context context;
    /**
     * The adapter shares this list by reference. Every change here is followed by adapter.setData,
     * so the rows and the visibility stay in step.
     */
    private List<String> currentSearchHistory = new ArrayList<>();
    private OnClickHistoryListener listener;
    private MyAdapter adapter;

    public static final String MSG_SEARCH_HISTORY_CACHE_KEY = "msg_search_history";

    public void setOnClickHistoryListener(OnClickHistoryListener listener) {
        this.listener = listener;
    }

    public interface OnClickHistoryListener{
        void onClickHistory(String q);
    }

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        int paddingTop = DeviceParameter.dip2px(context, 8);
        setOrientation(VERTICAL);

        ViewGroup title = getItem("历史记录", "#666666", 16, R.mipmap.msg_ic_search_delete_all);
        // getItem puts the title text at child 0 and the icon at child 1, so index 1 is the
        // clear-all icon.
        ImageView deleteAll = (ImageView) title.getChildAt(1);
        deleteAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                deleteSearchHistoryAll();
            }
        });

        RecyclerView historyRecycle = new RecyclerView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = paddingTop;
        historyRecycle.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        historyRecycle.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        historyRecycle.setAdapter(adapter);

        addView(title);
        addView(historyRecycle);
        // Loading the cache and then calling setData makes the widget visible only when stored
        // history exists; with none it is hidden at once.
        getSearHistory();
        adapter.setData(currentSearchHistory);
    }

    /**
     * Builds one horizontal row: a text view weighted to fill the width and an icon at its right
     * end, both centred vertically. The header and the adapter find these views by child index 0
     * and 1.
     */
    private ViewGroup getItem(String title, String colorStr, float textSize, int imgId) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int paddingLeft = DeviceParameter.dip2px(context, 17);
        int paddingTop = DeviceParameter.dip2px(context, 5);
        linearLayout.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        linearLayout.setOrientation(HORIZONTAL);

        TextView titleTv = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.weight = 1;
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleTv.setText(title);
        titleTv.setTextColor(Color.parseColor(colorStr));
        titleTv.setTextSize(textSize);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setLayoutParams(titleParams);
        titleTv.setSingleLine();
        linearLayout.addView(titleTv);

        ImageView titleImg = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        titleImg.setLayoutParams(imgParams);
        titleImg.setImageDrawable(context.getResources().getDrawable(imgId));
        linearLayout.addView(titleImg);
        return linearLayout;
    }

    /**
     * Moves an existing term to the front instead of duplicating it: with [a, b, c], adding b
     * gives [b, a, c]. When the list reaches 51 entries, index 50, the oldest entry, is dropped.
     */
    public void addSearchHistory(String history) {
        if (currentSearchHistory.contains(history)) {
            currentSearchHistory.remove(history);
        }
        currentSearchHistory.add(0, history);
        if (currentSearchHistory.size() > 50) {
            currentSearchHistory.remove(50);
        }
        adapter.setData(currentSearchHistory);
    }

    private void deleteSearchHistory(int position) {
        // A position past the end is ignored, but the adapter still refreshes.
        if (currentSearchHistory.size() > position) {
            currentSearchHistory.remove(position);
        }
        adapter.setData(currentSearchHistory);
    }

    private void deleteSearchHistoryAll() {
        currentSearchHistory.clear();
        adapter.setData(currentSearchHistory);
    }

    private void getSearHistory() {
        // The cached object is cast to a list of strings. A missing or empty cache leaves the list
        // empty.
        List<String> historys = (List<String>) FileCache.getCache(MSG_SEARCH_HISTORY_CACHE_KEY);
        if (CheckUtils.isNoEmptyList(historys)) {
            currentSearchHistory.addAll(historys);
        }
    }

    /**
     * Writes the whole list, which may hold more than the six rows shown.
     */
    public void saveAllHistory() {
        FileCache.putCache(MSG_SEARCH_HISTORY_CACHE_KEY, currentSearchHistory);
    }

    private void showView(boolean isShow) {
        if (isShow) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<String> dataList;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows reuse the header layout with an empty title, lighter grey 15sp text and a
            // single-delete icon.
            ViewGroup item = getItem("", "#9b9b9b", 15, R.mipmap.msg_ic_search_delete);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MyViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            ViewGroup linearLayout = (ViewGroup) myViewHolder.itemView;
            TextView titleTv = (TextView) linearLayout.getChildAt(0);
            String history = dataList.get(i);
            titleTv.setText(history);
            titleTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onClickHistory(history);
                    }
                }
            });
            ImageView titleImg = (ImageView) linearLayout.getChildAt(1);
            titleImg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The position i is captured at bind time. Every change calls
                    // notifyDataSetChanged, so all rows rebind and the captured positions match
                    // the list again.
                    deleteSearchHistory(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (CheckUtils.isEmptyList(dataList)) {
                return 0;
            } else {
                // Caps the visible rows at six: with 10 stored terms, only the 6 most recent are
                // shown.
                return dataList.size() > 6 ? 6 : dataList.size();
            }
        }

        /**
         * Keeps the caller's list by reference. An empty or null list hides the whole
         * SearchHistoryView, and a non-empty one shows it.
         */
        public void setData(List<String> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
            if (CheckUtils.isEmptyList(dataList)) {
                showView(false);
            } else {
                showView(true);
            }
        }
    }
}
