/*
 * Shows either a field list or a sort list as single-choice text items, with the type chosen once
 * in the constructor. The selection is kept as the chosen entry's id, not its position.
 * setItemData colours the item with that id red, and a tap reports the entry to that type's
 * listener and then selects it. findView stores the item's text view in the shared mItemView field
 * and setItemData then fills it, so findView has to run first for the same view.
 */
package com.ralrobex.wantmsg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.adapter.base.BaseDataAdapter;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;

public class MessageFieldAndSortAdapter extends BaseDataAdapter {
    private ArrayList<MsgFieldContent> mFieldData;
    private ArrayList<MsgSortContent> mSortData;

    private TextView mItemView;
    /**
     * -1000 means nothing is selected. It is also the default item id in setItemData, and the
     * highlight check never matches either side while it holds that value.
     */
    private int mSelectItemId = -1000;
    /**
     * When false, taps are ignored completely, so the selection does not change either.
     */
    private Boolean mItemClickable = true; // 控制该列表是否可以点击

    private OnFieldSelectedListener onFieldSelectedListener;
    private OnSortSelectedListener onTypeSelectedListener;

    /**
     * Fixed at construction. Any value other than TYPE_FIELD or TYPE_SORT gives zero items.
     */
    private int mType;
    public static final int TYPE_FIELD = 1;
    public static final int TYPE_SORT = 2;
    private int COLOR_NORMAL;
    private int COLOR_SELECTED;

    public MessageFieldAndSortAdapter(Context context, int type) {
        super(context);
        mType = type;
        COLOR_NORMAL = Color.parseColor("#555555");
        COLOR_SELECTED = Color.parseColor("#e54349");
    }

    /**
     * Keeps the caller's list and removes its first entry in place, so the caller's list changes
     * too. An empty list makes remove(0) throw IndexOutOfBoundsException, and a null list throws
     * NullPointerException.
     */
    public void setSortData(ArrayList<MsgSortContent> sortData) {
        mSortData = sortData;
        mSortData.remove(0);
        notifyDataSetChanged();
    }

    /**
     * Like setSortData, this drops index 0 from the caller's own list.
     */
    public void setFieldData(ArrayList<MsgFieldContent> fieldData) {
        mFieldData = fieldData;
        mFieldData.remove(0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (TYPE_FIELD == mType) {
            return mFieldData != null ? mFieldData.size() : 0;
        } else if (TYPE_SORT == mType) {
            return mSortData != null ? mSortData.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list.
        if (TYPE_FIELD == mType) {
            return mFieldData.get(position);
        } else if (TYPE_SORT == mType) {
            return mSortData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getResource() {
        // Both types use the same layout.
        if (mType == TYPE_FIELD) {
            return R.layout.want_item_sort_field;
        }
        return R.layout.want_item_sort_field;
    }

    @Override
    public void findView(final int position, View convertView, ViewGroup parent) {
        // Only records the text view in a shared field, which setItemData then uses, so the two
        // calls must run back to back for the same view.
        mItemView = convertView.findViewById(R.id.want_item_sort_field_name);
    }

    @Override
    public void setItemData(final int position, final View view, ViewGroup parent) {
        // Stays -1000 when the type matches neither constant, so no item is highlighted.
        int itemId = -1000;
        if (mType == TYPE_FIELD) {
            if (CheckUtils.isEmptyList(mFieldData)) {
                return;
            }
            MsgFieldContent msgFieldContent = mFieldData.get(position);
            if (msgFieldContent == null) {
                return;
            }
            itemId = msgFieldContent.getDomainId();
            mItemView.setText(mFieldData.get(position).getDomainName());
            mItemView.setBackgroundResource(R.drawable.want_bg_edit_sort_field);
        } else if (mType == TYPE_SORT) {
            if (CheckUtils.isEmptyList(mSortData)) {
                return;
            }
            MsgSortContent msgSortContent = mSortData.get(position);
            if (msgSortContent == null) {
                return;
            }
            itemId = msgSortContent.getTypeId();
            mItemView.setText(mSortData.get(position).getTypeName());
            mItemView.setBackgroundResource(R.drawable.want_bg_edit_sort_field);
        }

        // For example, after setSelect(7) only the entry whose id is 7 turns red, and every other
        // entry is drawn in the normal colour.
        if (-1000 != mSelectItemId && -1000 != itemId && mSelectItemId == itemId) {
            mItemView.setTextColor(COLOR_SELECTED);
        } else {
            mItemView.setTextColor(COLOR_NORMAL);
        }

        // The entry is read again at click time, so the click reports whatever sits at that
        // position now. If no listener is set for the current type, a tap does nothing and the
        // selection is not set either.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mItemClickable) {
                    return;
                }
                if (mType == TYPE_FIELD && onFieldSelectedListener != null) {
                    if (CheckUtils.isEmptyList(mFieldData)) {
                        return;
                    }
                    MsgFieldContent msgFieldContent = mFieldData.get(position);
                    if (msgFieldContent == null) {
                        return;
                    }
                    onFieldSelectedListener.onFieldSelectedListener(msgFieldContent);
                    setSelect(msgFieldContent.getDomainId());
                } else if (mType == TYPE_SORT && onTypeSelectedListener != null) {
                    if (CheckUtils.isEmptyList(mSortData)) {
                        return;
                    }
                    MsgSortContent msgSortContent = mSortData.get(position);
                    if (msgSortContent == null) {
                        return;
                    }
                    onTypeSelectedListener.onSortSelectedListener(msgSortContent);
                    setSelect(msgSortContent.getTypeId());
                }
            }

        });

    }

    // 当前点击的条目的id，不是position
    public void setSelect(int itemId) {
        // Redraws every item so the old highlight is cleared and the new one is drawn.
        mSelectItemId = itemId;
        notifyDataSetChanged();
    }

    public void setItemClickable(Boolean itemClickable) {
        // Only affects taps. setSelect still changes the highlight while taps are disabled.
        mItemClickable = itemClickable;
    }

    public void setOnFieldSelectedListener(OnFieldSelectedListener listener) {
        onFieldSelectedListener = listener;
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        onTypeSelectedListener = listener;
    }

    public interface OnFieldSelectedListener {
        public void onFieldSelectedListener(MsgFieldContent msgFieldContent);
    }

    public interface OnSortSelectedListener {
        public void onSortSelectedListener(MsgSortContent msgSortContent);
    }
}
