package com.ralrobex.wantmsg.adapter.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks for BaseDataAdapter: getResource is read once at construction, then findView and
 * setItemData run on each getView.
 */
public interface IBindAdapter {

    /**
     * 获取加载的 view.
     *
     * @return 加载 view.
     */
    int getResource();

    /**
     * 绑定 view.
     */
    void findView(int position, View convertView, ViewGroup parent);

    /**
     * 绑定 view 的集合.
     */
    void setItemData(int position, View convertView, ViewGroup parent);
}
