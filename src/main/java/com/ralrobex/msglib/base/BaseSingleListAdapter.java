/*
 * Base quick adapter for one list that adds wrappers to replace or append data and makes
 * subclasses report a max id from their items.
 */
package com.ralrobex.msglib.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.List;

public abstract class BaseSingleListAdapter<E, VH extends BaseViewHolder> extends BaseQuickAdapter<E, VH> {

    public BaseSingleListAdapter(@Nullable List<E> dataList) {
        super(dataList);
    }

    public void setNewDataList(List<E> datas) {
        setNewData(datas);
    }

    public void addMoreDataList(List<E> datas) {
        addData(datas);
    }

    public abstract String getMaxId();

    /**
     * Overridden only to mark the returned list as non-null.
     */
    @NonNull
    @Override
    public List<E> getData() {
        return super.getData();
    }
}
