/*
 * Base for list adapters that inflate a single layout id taken from getResource and let subclasses
 * fill each row through findView and setItemData. getView reuses a recycled row when one is passed
 * in and inflates a new one otherwise. It then calls findView before setItemData on every call.
 */
package com.ralrobex.wantmsg.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * BaseAdapter 基础封装类.
 */
public abstract class BaseDataAdapter extends BaseAdapter implements IBindAdapter {

    private LayoutInflater inflater;

    private int resource;

    public BaseDataAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // getResource runs inside this constructor, before subclass field initialisers, so it must
        // not depend on subclass state.
        resource = getResource();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getConvertView();
        }

        findView(position, convertView, parent);

        setItemData(position, convertView, parent);

        return convertView;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public View getConvertView() {
        return inflater.inflate(resource, null);
    }


}
