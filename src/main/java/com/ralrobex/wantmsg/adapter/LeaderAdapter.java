/*
 * Shows a RecyclerView list of leader entries with single selection and tells the listener
 * whenever a click or setLocalLeaderDate changes the selection. Data either arrives flattened from
 * groups by dealMinistryData, where each group's children are listed and the first child carries
 * the group name, or is given as a ready-made local list. The selection is held as selectForum and
 * compared by fid. Clicking the selected row clears it, clicking another row replaces it, and each
 * change redraws every row through notifyDataSetChanged. isMinistry only changes where a row's
 * description text comes from.
 */
package com.ralrobex.wantmsg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.wantmsg.R;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderAdapter extends RecyclerView.Adapter<LeaderAdapter.MyViewHolder> {
    /**
     * When false, a row that is first in its group and has a parent shows the parent's name
     * instead of its own parent name.
     */
    private boolean isMinistry;
    private Context context;
    private List<MsgForumContent> dataList;

    /**
     * Rewritten on every bind from selectForum, and set to -1 when nothing is selected.
     */
    private int selectLeaderId;
    private MsgForumContent selectForum;
    private onSelectedForumsListener listener;

    public LeaderAdapter(boolean isMinistry, Context context, onSelectedForumsListener listener) {
        this.isMinistry = isMinistry;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the root layout's own layout_ attributes are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.want_item_step_one_ministry, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // With no data the holder is left untouched.
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }
        if (position > dataList.size()) {
            return;
        }
        if (selectForum != null) {
            selectLeaderId = selectForum.getFid();
        } else {
            selectLeaderId = -1;
        }
        MsgForumContent forumContent = dataList.get(position);
        String desStr = forumContent.getParentName();
        if (!isMinistry) {
            MsgForumContent parent = forumContent.getParent();
            if (parent != null && forumContent.isFirst()) {
                desStr = parent.getName();
            }
        }
        String leader = forumContent.getName();
        // An empty description hides the label and clears its text, so a recycled row shows no
        // stale value.
        if (CheckUtils.isEmptyStr(desStr)) {
            desStr = "";
            holder.des.setVisibility(View.GONE);
        } else {
            holder.des.setVisibility(View.VISIBLE);
        }
        holder.des.setText(desStr);
        // Copied into an effectively final local so the click handler can capture it. A click acts
        // only when the description exactly equals the fixed label. It first drops the selection,
        // so clickItem then always selects this row.
        String pName = desStr;
        holder.des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("给省、市领导留言".equals(pName)) {
                    selectForum = null;
                    clickItem(forumContent);
                }
            }
        });
        // Prefixing an empty string makes this a String argument and renders a null name as the
        // text "null".
        holder.leader.setText("" + leader);
        // The selected row is red and all others grey. compare needs both fids equal and not -1.
        if (compare(forumContent, selectForum)) {
            holder.leader.setTextColor(Color.parseColor("#E50406"));
        } else {
            holder.leader.setTextColor(Color.parseColor("#888888"));
        }
        if (CheckUtils.isEmptyStr(leader)) {
            holder.leader.setVisibility(View.GONE);
        } else {
            holder.leader.setVisibility(View.VISIBLE);
        }
        holder.leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(forumContent);
            }
        });
        // The top spacer shows only on the first row and the bottom spacer only on the last row,
        // and a list with one row shows both.
        if (position == 0) {
            if (dataList.size() == 1) {
                holder.topMargin.setVisibility(View.VISIBLE);
                holder.bottomMargin.setVisibility(View.VISIBLE);
            } else {
                holder.topMargin.setVisibility(View.VISIBLE);
                holder.bottomMargin.setVisibility(View.GONE);
            }
        } else if (position == dataList.size() - 1) {
            holder.topMargin.setVisibility(View.GONE);
            holder.bottomMargin.setVisibility(View.VISIBLE);
        } else {
            holder.topMargin.setVisibility(View.GONE);
            holder.bottomMargin.setVisibility(View.GONE);
        }

        // Rows carrying the fixed label get a top divider, an arrow and a top spacer, overriding
        // the spacer choice made above.
        if ("给省、市领导留言".equals(desStr)) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.rightArrowIcon.setVisibility(View.VISIBLE);
            holder.topMargin.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
            holder.rightArrowIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles the selection: the same fid clears it, and anything else stores the clicked item.
     * The listener receives the new selection, which may be null.
     */
    private void clickItem(MsgForumContent selectForum) {
        if (compare(selectForum, this.selectForum)) {
            this.selectForum = null;
        } else {
            this.selectForum = selectForum;
        }
        if (listener != null) {
            listener.onSelected(this.selectForum);
        }
        notifyDataSetChanged();
    }


    /**
     * Entries with fid -1 never match, not even themselves, and a null on either side is never a
     * match.
     */
    private boolean compare(MsgForumContent forumContent, MsgForumContent selectForum) {
        return (forumContent != null && selectForum != null && forumContent.getFid() == selectForum.getFid() && forumContent.getFid() != -1);
    }

    @Override
    public int getItemCount() {
        if (CheckUtils.isEmptyList(dataList)) {
            return 0;
        }
        return dataList.size();
    }

    public void setMinistryLeaderData(List<MsgForumContent> list) {
        setMinistryLeaderData(list, null);
    }

    /**
     * Replaces the data with its flattened form and sets the selection without notifying the
     * listener.
     */
    public void setMinistryLeaderData(List<MsgForumContent> list, MsgForumContent selectForum) {
        dataList = dealMinistryData(list);
        this.selectForum = selectForum;
        notifyDataSetChanged();
    }

    /**
     * Appends one entry as given, without flattening, then redraws.
     */
    public void addMinistryLeaderData(MsgForumContent msgForumContent) {
        if (CheckUtils.isEmptyList(dataList)) {
            dataList = new ArrayList<>();
        }
        dataList.add(msgForumContent);
        notifyDataSetChanged();
    }

    public void addMinistryLeaderData(List<MsgForumContent> list) {
        List<MsgForumContent> msgForumContents = dealMinistryData(list);
        if (CheckUtils.isEmptyList(dataList)) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(msgForumContents);
        notifyDataSetChanged();
    }

    /**
     * Flattens groups into rows. A group with children adds all of them and writes its name as the
     * parent name of the first child only. A group without children gets one new empty child
     * carrying its name, and that child is also stored back into the group. For example, A[a1, a2]
     * and B[] become a1 (parent name A), a2, and a new child (parent name B). The input entries
     * are modified.
     */
    private List<MsgForumContent> dealMinistryData(List<MsgForumContent> list) {
        List<MsgForumContent> dataList = new ArrayList<>();
        if (CheckUtils.isEmptyList(list)) {
            return dataList;
        }
        for (int i = 0; i < list.size(); i++) {
            MsgForumContent forumContent = list.get(i);
            ArrayList<MsgForumContent> childForums = forumContent.getChildForums();
            if (CheckUtils.isNoEmptyList(childForums)) {
                childForums.get(0).setParentName(forumContent.getName());
                dataList.addAll(childForums);
            } else {
                ArrayList<MsgForumContent> list1 = new ArrayList();
                MsgForumContent forumContent1 = new MsgForumContent();
                forumContent1.setParentName(forumContent.getName());
                list1.add(forumContent1);
                forumContent.setChildForums(list1);
                dataList.addAll(list1);
            }
        }
        return dataList;
    }

    /**
     * Takes the list by reference and leaves the selection unchanged.
     */
    public void setLocalLeaderDate(List<MsgForumContent> list, int selectId) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Unlike setMinistryLeaderData, this reports the given selection, possibly null, to the
     * listener.
     */
    public void setLocalLeaderDate(List<MsgForumContent> list, MsgForumContent msgForumContent) {
        dataList = list;
        selectForum = msgForumContent;
        if (listener != null) {
            listener.onSelected(selectForum);
        }
        notifyDataSetChanged();
    }

    public MsgForumContent getSelectForum() {
        return selectForum;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView des;
        private final TextView leader;
        private final View topMargin;
        private final View bottomMargin;
        private final View topLine;
        private final ImageView rightArrowIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            des = itemView.findViewById(R.id.want_item_step_one_ministry_des);
            leader = itemView.findViewById(R.id.want_item_step_one_ministry_leader);
            topMargin = itemView.findViewById(R.id.want_item_step_one_ministry_top_margin);
            bottomMargin = itemView.findViewById(R.id.want_item_step_one_ministry_bottom_margin);

            topLine = itemView.findViewById(R.id.want_item_step_one_top_line);
            rightArrowIcon = itemView.findViewById(R.id.want_item_step_one_right_arrow_icon);
        }
    }

    /**
     * Clears the list in place. When dataList is the list passed to setLocalLeaderDate, the
     * caller's list is emptied too.
     */
    public void clear() {
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }
        dataList.clear();
        notifyDataSetChanged();
    }

    public interface onSelectedForumsListener {
        void onSelected(MsgForumContent msgForumContent);
    }
}
