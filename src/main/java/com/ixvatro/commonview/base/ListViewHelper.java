/*
 * Abstract holder for a RecyclerView and its Context. configRecyclerView must run first to store
 * both for subclasses, which implement setNewData and addMoreData, each taking its data as a
 * String.
 */
package com.ixvatro.commonview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class ListViewHelper {

    protected Context context;

    protected RecyclerView recyclerView;

    public void configRecyclerView(Context context ,RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        this.context = context;
    }

    public abstract void addMoreData(String moreData);

    public abstract void setNewData(String newData);
}
