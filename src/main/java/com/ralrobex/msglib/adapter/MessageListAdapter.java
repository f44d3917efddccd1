/*
 * Lists MsgMessageListContent rows with one of two row layouts, picked by the display type: 8 uses
 * MsgItemMineMessageViewHolder and any other value uses MsgItemMessageViewHolder. The keyword is
 * handed to a holder when it is created. Display type and the trash, mine and recheck values go in
 * each time a row is bound, so the setters affect only rows created or bound after the call. A
 * linked BaseSingleListFragment is asked to request data again once removals empty the list.
 */
package com.ralrobex.msglib.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrobex.msglib.adapter.viewholder.MsgItemMessageViewHolder;
import com.ralrobex.msglib.adapter.viewholder.MsgItemMineMessageViewHolder;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.base.BaseSingleListFragment;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseSingleListAdapter<MsgMessageListContent, BaseViewHolder> {

    private Context mContext;
    /**
     * Holds the most recently created holder; onCreateDefViewHolder sets and returns it.
     */
    private BaseViewHolder viewHolder;
    private BaseSingleListFragment listFragment;
    private String mKeyWord;
    private int mDisplayType;
    private int fromMine;
    private String recheckAction;
    /**
     * Starts at 0. fromMine also starts at 0, and recheckAction stays null until its setter runs.
     */
    private int fromTrash = 0;

    public MessageListAdapter(Context context, int displayType, String keyWord) {
        super(null);
        this.mContext = context;
        this.mDisplayType = displayType;
        this.mKeyWord = keyWord;
    }

    public void setBaseSingleListFragment(BaseSingleListFragment fragment) {
        this.listFragment = fragment;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Removes the row through the base adapter. If that leaves no rows and a fragment was linked,
     * it asks the fragment to load data again.
     */
    public void removeData(int position) {
        this.remove(position);
        if (getData().size() == 0 && listFragment != null) {
            listFragment.getRequestData();
        }
    }

    @Override
    public void setNewDataList(List<MsgMessageListContent> newsDataList) {
        this.setNewData(newsDataList);
    }

    @Override
    public void addMoreDataList(List<MsgMessageListContent> newsDataList) {
        this.addData(newsDataList);
    }

    /**
     * Returns the tid of the last row as text, or null when no rows are loaded. For example, tids
     * 12 and 15 give "15".
     */
    @Override
    public String getMaxId() {
        if (CheckUtils.isNoEmptyList(getData())) {
            int size = getData().size();
            return String.valueOf(getData().get(size - 1).getTid());
        }
        return null;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Both holder kinds also receive this adapter, so a row can act on the list it belongs to.
        if (viewType == 0) {
            viewHolder = MsgItemMessageViewHolder.newInstance(this, mContext, parent, mKeyWord);
        } else if (1 == viewType) {
            viewHolder = MsgItemMineMessageViewHolder.newInstance(this, mContext, parent);
        }
        return viewHolder;
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holderX, MsgMessageListContent msgContent, int defPosition) {
        if (holderX instanceof MsgItemMessageViewHolder) {
            MsgItemMessageViewHolder holder = (MsgItemMessageViewHolder) holderX;
            holder.onBindViewHolder(msgContent, defPosition, mContext, mDisplayType, fromTrash, fromMine, recheckAction);
        } else if (holderX instanceof MsgItemMineMessageViewHolder) {
            MsgItemMineMessageViewHolder holder = (MsgItemMineMessageViewHolder) holderX;
            holder.onBindViewHolder(msgContent, defPosition, mContext, mDisplayType, fromTrash, fromMine, recheckAction);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // display type 8 uses the "mine" item layout
        if (8 == mDisplayType) {
            return 1;
        }
        return 0;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setFromTrash(int fromTrash) {
        this.fromTrash = fromTrash;
    }

    public void setFromMine(int fromMine) {
        this.fromMine = fromMine;
    }

    public void setRecheckAction(String recheckAction) {
        this.recheckAction = recheckAction;
    }
}
