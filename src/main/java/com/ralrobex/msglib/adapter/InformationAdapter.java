/*
 * Lists MsgInformationContent items with one row layout, MsgItemInformationViewHolder, on top of
 * BaseSingleListAdapter. setNewDataList replaces the rows and addMoreDataList appends a further
 * page, both through the base adapter's data calls. getMaxId reports the message id of the last
 * row loaded.
 */
package com.ralrobex.msglib.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrobex.msglib.adapter.viewholder.MsgItemInformationViewHolder;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.data.MsgInformationContent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.List;

public class InformationAdapter extends BaseSingleListAdapter<MsgInformationContent, BaseViewHolder> {
    private Context mContext;

    public InformationAdapter(Context context) {
        super(null);
        this.mContext = context;
    }

    @Override
    public void setNewDataList(List<MsgInformationContent> newsDataList) {
        this.setNewData(newsDataList);
    }

    @Override
    public void addMoreDataList(List<MsgInformationContent> newsDataList) {
        this.addData(newsDataList);
    }

    /**
     * Returns the msgId of the last row as text. For example, rows with ids 5, 7 and 9 give "9".
     * With no rows it returns null.
     */
    @Override
    public String getMaxId() {
        if (CheckUtils.isNoEmptyList(getData())) {
            int size = getData().size();
            return String.valueOf(getData().get(size - 1).getMsgId());
        }
        return null;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return MsgItemInformationViewHolder.newInstance(mContext, parent);
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holderX, MsgInformationContent msgInformationContent, int defPosition) {
        // Binds only holders of the information type and leaves any other holder as it is. The
        // final false is passed through as isCollect.
        if (holderX instanceof MsgItemInformationViewHolder) {
            MsgItemInformationViewHolder holder = (MsgItemInformationViewHolder) holderX;
            holder.onBindViewHolder(msgInformationContent, mContext, false);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 0;
    }

}
