/*
 * Shows one message in detail as a header row (MsgItemDetailTopViewHolder) followed by ordinary
 * rows (MsgItemDetailNormalViewHolder). The first item appears twice: once as the header and again
 * as the first ordinary row. convertData makes that duplicate when a first page loads, and
 * getDefItemViewType sends only position 0 to the header layout. The display type and Bundle go to
 * the holders at bind time.
 */
package com.ralrobex.msglib.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ralrobex.msglib.adapter.viewholder.MsgItemDetailNormalViewHolder;
import com.ralrobex.msglib.adapter.viewholder.MsgItemDetailTopViewHolder;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.List;

public class MessageDetailAdapter extends BaseSingleListAdapter<MsgMessageDetailContent, BaseViewHolder> {

    public static final int MSG_DETAIL_TOP = 0;
    public static final int MSG_DETAIL_NORMAL = 1;
    public static final int DISPLAY_TYPE_ORDINARY = 0;
    public static final int DISPLAY_TYPE_INSTITUTION = 1;
    private Activity mContext;
    private int mDisplayType;
    private Bundle mBundle;

    /**
     * Same as the two-argument constructor, except that the given Bundle replaces the empty one
     * and is later handed to every ordinary row.
     */
    public MessageDetailAdapter(Activity context, int displayType, Bundle bundle) {
        this(context, displayType);
        this.mBundle = bundle;
    }

    public MessageDetailAdapter(Activity context, int displayType) {
        super(null);
        this.mDisplayType = displayType;
        this.mContext = context;
        this.mBundle = new Bundle();
    }

    @Override
    public void setNewDataList(List<MsgMessageDetailContent> newsDataList) {
        this.setNewData(convertData(newsDataList));
    }

    @Override
    public void addMoreDataList(List<MsgMessageDetailContent> newsDataList) {
        // Only a first page, arriving while nothing is shown, gets its first item duplicated.
        // Later pages are appended as they are, so the header appears only once.
        this.addData(CheckUtils.isEmptyList(getData()) ? convertData(newsDataList) : newsDataList);
    }

    /**
     * Returns the objId of the last row as text, or null when no rows are loaded.
     */
    @Override
    public String getMaxId() {
        if (CheckUtils.isNoEmptyList(getData())) {
            int size = getData().size();
            return String.valueOf(getData().get(size - 1).getObjId());
        }
        return null;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (CheckUtils.isEmptyList(getData())) {
            return null;
        }
        switch (viewType) {
            case MSG_DETAIL_TOP:
                return MsgItemDetailTopViewHolder.newInstance(mContext, parent);
            case MSG_DETAIL_NORMAL:
                return MsgItemDetailNormalViewHolder.newInstance(mContext, parent);
            default:
                return MsgItemDetailNormalViewHolder.newInstance(mContext, parent);
        }
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holderX, MsgMessageDetailContent msgContent, int defPosition) {
        if (holderX instanceof MsgItemDetailTopViewHolder) {
            MsgItemDetailTopViewHolder holder = (MsgItemDetailTopViewHolder) holderX;
            holder.onBindViewHolder(msgContent, mDisplayType, mContext, false);
        } else if (holderX instanceof MsgItemDetailNormalViewHolder) {
            MsgItemDetailNormalViewHolder holder = (MsgItemDetailNormalViewHolder) holderX;
            holder.onBindViewHolder(msgContent, mDisplayType, mContext, false,mBundle);
        }
    }

    /**
     * Inserts the list's own first item again at index 0 and returns the same list, changed in
     * place. For example, [A, B] becomes [A, A, B], so A shows as the header at 0 and as an
     * ordinary row at 1. A null or empty list is returned untouched.
     */
    public static List<MsgMessageDetailContent> convertData(List<MsgMessageDetailContent> newsDataList) {
        if(!CheckUtils.isEmptyList(newsDataList)){
            newsDataList.add(0,newsDataList.get(0));
        }
        return newsDataList;
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (position == 0) {
            return MSG_DETAIL_TOP;
        }
        return MSG_DETAIL_NORMAL;
    }

}
