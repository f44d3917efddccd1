/*
 * Lists the sub-domains of one top-level domain and keeps at most one selected, matched by domain
 * id. Tapping toggles the selection and redraws; no listener is told, so callers read the choice
 * through getSelectSubFiled. FiledAdapter owns one instance, refills it through setData and
 * presets its choice through setSelect.
 */
package com.ralrobex.wantmsg.ui.steptwo;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.wantmsg.R;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.List;

/**
 * 功能说明：子领域适配器
 */
public class SubFiledAdapter extends RecyclerView.Adapter<SubFiledAdapter.MyViewHolder> {

    private  Context context;
    private List<MsgFieldContent>dataList; //子领域数据
    private MsgFieldContent selectFiled;
    /**
     * Domain id of the selected sub-domain; -1 means none. This is separate from the top-level
     * selection.
     */
    private int selectedId = -1;

    public SubFiledAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.want_item_step_two_sub_filed, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }

        if (position > dataList.size()){
            return;
        }

        MsgFieldContent domainBean = dataList.get(position);
        String filedText = domainBean.getDomainName();
        int filedId = domainBean.getDomainId();
        holder.textView.setText(filedText);

        // Only the text color and line wrapping mark the selected sub-domain; the background is
        // never changed here.
        if (selectedId == filedId){
            holder.textView.setTextColor(Color.parseColor("#E50406"));
            holder.textView.setSingleLine(false);
        }else {
            holder.textView.setTextColor(Color.parseColor("#222222"));
            holder.textView.setSingleLine(true);
        }

        // Toggles the selection captured for this row and redraws every row so a single item stays
        // highlighted.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedId == filedId){
                    selectedId = -1;
                    selectFiled = null;
                }else {
                    selectedId = filedId;
                    selectFiled = domainBean;
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (CheckUtils.isEmptyList(dataList))return 0;
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView textView;
        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.want_item_step_two_sub_filed_text);
        }
    }

    /**
     * Replaces the list. A null content keeps the current selectedId, so an id already chosen is
     * still highlighted if it appears in the new list; selectFiled is not touched.
     */
    public void setData(List<MsgFieldContent> subDomains,MsgFieldContent content) {
        this.dataList = subDomains;
        if (content != null){
            selectedId = content.getDomainId();

        }
        notifyDataSetChanged();
    }

    /**
     * Sets both the object and its id; null clears the selection. The list is then redrawn.
     */
    public void setSelect(MsgFieldContent selectFiled) {
        this.selectFiled = selectFiled;
        if (selectFiled != null){
            selectedId = selectFiled.getDomainId();
        }else {
            selectedId = -1;
        }
        notifyDataSetChanged();
    }

    public MsgFieldContent getSelectSubFiled() {
        return selectFiled;
    }

    /**
     * Changes only the object returned by getSelectSubFiled; selectedId and the highlighted row
     * stay as they were.
     */
    public void setSelectFiled(MsgFieldContent selectFiled) {
        this.selectFiled = selectFiled;
    }
}
