/*
 * Shows a list of MsgDistData entries as one text label per row, with a single selected entry
 * drawn in red. Tapping a row toggles it as the selection, passes the new selection (or null) to
 * the listener and redraws every row so the highlight moves. The selection is kept in selectForum
 * and matched to rows by value in compare, so an entry whose value is -1 never shows as selected.
 * setTopDistLeaderData replaces the list and the selection together; until it is called the
 * adapter reports zero rows.
 */
package com.ralrobex.wantmsg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgDistData;
import com.ralrobex.wantmsg.R;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class TopDistLeaderAdapter extends RecyclerView.Adapter<TopDistLeaderAdapter.MyViewHolder> {
    private Context context;
    private List<MsgDistData> dataList;
    private MsgDistData selectForum;
    /**
     * Copy of selectForum's value, or -1 when nothing is selected; it is recomputed on every bind.
     */
    private int selectLeaderId;
    private onSelectedForumsListener listener;

    public interface onSelectedForumsListener {
        void onSelected(MsgDistData choiceInfoResult);
    }

    public TopDistLeaderAdapter(Context context, onSelectedForumsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.want_item_step_pre_topdist, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }
        if (position > dataList.size()) {
            return;
        }
        if (selectForum != null) {
            selectLeaderId = selectForum.getValue();
        } else {
            selectLeaderId = -1;
        }
        // The click listener captures this row's item, so the toggle acts on the data object
        // rather than on an adapter position.
        final MsgDistData info = dataList.get(position);
        final String nick = info.getLabel();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(info);
            }
        });
        holder.leader.setText("" + nick);
        // Both colours are set on every bind because a recycled holder still carries the previous
        // row's colour.
        if (compare(info, selectForum)) {
            holder.leader.setTextColor(Color.parseColor("#E50406"));
        } else {
            holder.leader.setTextColor(Color.parseColor("#333333"));
        }
        // A row with no label collapses its text view instead of showing an empty line.
        if (CheckUtils.isEmptyStr(nick)) {
            holder.leader.setVisibility(View.GONE);
        } else {
            holder.leader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the selected entry clears the selection, and tapping any other entry makes it the
     * selection. For example, with value 5 selected, tapping 5 sends null and tapping 7 sends item
     * 7. The whole list is refreshed because the previously highlighted row can be anywhere.
     */
    private void clickItem(MsgDistData data) {
        if (compare(data, selectForum)) {
            this.selectForum = null;
        } else {
            this.selectForum = data;
        }
        if (listener != null) {
            listener.onSelected(this.selectForum);
        }
        notifyDataSetChanged();
    }


    /**
     * True only when both are non-null and share the same value other than -1. So a -1 entry is
     * never matched, and tapping it always sets the selection and never clears it.
     */
    private boolean compare(MsgDistData now, MsgDistData origin) {
        return (null != now && null != origin) && now.getValue() == origin.getValue() && now.getValue() != -1;
    }


    @Override
    public int getItemCount() {
        if (CheckUtils.isEmptyList(dataList)) {
            return 0;
        }
        return dataList.size();
    }

    public List<MsgDistData> getDataList() {
        return dataList;
    }

    /**
     * 不传递默认选中的数据;为空的话全部不选中
     */
    public void setTopDistLeaderData(List<MsgDistData> datas) {
        setTopDistLeaderData(datas, null);
    }

    /**
     * 传递默认选中的数据;为空的话全部不选中
     */
    public void setTopDistLeaderData(List<MsgDistData> datas, MsgDistData selectForum) {
        // A null or empty input is replaced with a new empty list.
        dataList = dealMinistryData(datas);
        this.selectForum = selectForum;
        notifyDataSetChanged();
    }

    /**
     * 处理选择信息，为空时返回新的空列表
     */
    private List<MsgDistData> dealMinistryData(List<MsgDistData> org) {
        List<MsgDistData> newData = new ArrayList<>();
        if (CheckUtils.isEmptyList(org)) {
            return newData;
        }
        return org;
    }


    public MsgDistData getSelectForum() {
        return selectForum;
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Does nothing on an empty list. Otherwise it empties the list in place and leaves
        // selectForum as it was.
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }
        dataList.clear();
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView leader;

        MyViewHolder(View itemView) {
            super(itemView);
            leader = itemView.findViewById(R.id.want_item_step_pre_dist_name);
        }
    }
}
