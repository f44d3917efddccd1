/*
 * Shows a list of MsgConcernData rows in a RecyclerView, one ConcernViewHolder per row. The caller
 * supplies the list through setNewsDataList, and until then nothing is shown. Every holder
 * receives the flag given at construction and this adapter, so a holder can redraw its own row.
 */
package com.ralrobex.msglib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrobex.msglib.adapter.viewholder.ConcernViewHolder;
import com.ralrobex.msglib.bean.data.MsgConcernData;

import java.util.List;

public class ConcernAdapter extends RecyclerView.Adapter<ConcernViewHolder> {
    private Context context;
    private List<MsgConcernData> newsDataList;
    private int flag;

    public ConcernAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
    }

    /**
     * Keeps a reference to the given list rather than a copy, and redraws every row.
     */
    public void setNewsDataList(List<MsgConcernData> newsDataList) {
        this.newsDataList = newsDataList;
        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public ConcernViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ConcernViewHolder.newInstance(context, parent, flag, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ConcernViewHolder holder, int position) {
        holder.onBindViewHolder(newsDataList, position);
    }

    @Override
    public int getItemCount() {
        return null != newsDataList ? newsDataList.size() : 0;
    }

}
