/*
 * Adapter for a list of video messages with a single row type. Every item gets a
 * MsgItemMessageVideoViewHolder, and binding passes that holder the whole data list, the position,
 * the local flag and the current forum fid. New pages replace or extend the data, and getMaxId
 * derives the paging cursor from the last row.
 */
package com.ralrobex.message.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrobex.message.adapter.viewholder.MsgItemMessageVideoViewHolder;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.List;

public class MessageVideoAdapter extends BaseSingleListAdapter<MsgMessageListContent, BaseViewHolder> {

    private Context mContext;
    private boolean isLocal = false;
    private String mCurForumFid = "4";

    public MessageVideoAdapter(Context context, boolean isLocal, String curForumFid) {
        super(null);
        mContext = context;
        this.isLocal = isLocal;
        this.mCurForumFid = curForumFid;
    }

    /**
     * Only rows bound after this call see the new fid. Rows already on screen keep the old value
     * until they are bound again.
     */
    public void setCurForumFid(String curForumFid) {
        mCurForumFid = curForumFid;
    }

    @Override
    public void setNewDataList(List<MsgMessageListContent> list) {
        setNewData(list);
    }

    @Override
    public void addMoreDataList(List<MsgMessageListContent> list) {
        addData(list);
    }

    @Override
    public String getMaxId() {
        // The paging cursor is the tid of the last item as text. For example, three items whose
        // last tid is 57 give "57". An empty or absent list gives null.
        String maxId = null;
        if (CheckUtils.isNoEmptyList(getData())) {
            int count = getData().size();
            maxId = String.valueOf(getData().get(count - 1).getTid());
        }
        return maxId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return MsgItemMessageVideoViewHolder.newInstance(mContext, parent);
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder helper, MsgMessageListContent item, int position) {
        if (CheckUtils.isNoEmptyList(getData())) {
            ((MsgItemMessageVideoViewHolder) helper).onBindViewHolder(getData(), position, item, mContext, isLocal, mCurForumFid);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
