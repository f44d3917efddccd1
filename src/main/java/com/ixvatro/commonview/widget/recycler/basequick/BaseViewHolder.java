package com.ixvatro.commonview.widget.recycler.basequick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseQuickAdapter 使用的 ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that created this holder; null for holders built elsewhere.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Binds one item given as a JSON string; holders that can be embedded in other lists override
     * it.
     */
    public void renderView(Context context, RecyclerView.Adapter adapter, String data, int position) {
    }
}
