/*
 * Lists MsgSortContent items, one per row, and keeps at most one of them selected, matched by type
 * id. Tapping an item toggles it, reports the new choice or null through OnSortSelectListener, and
 * redraws every row so only the chosen item stays highlighted. setData supplies the list and an
 * optional preset choice, and getSelectSort reads the current one.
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

import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.wantmsg.R;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.List;

/**
 * 功能说明：办事类别
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.MyViewHolder> {

    private Context context;
    private List<MsgSortContent>dataList; //类别数据
    private MsgSortContent selectSort;
    /**
     * Type id of the selected item; -1 means none.
     */
    private int selectedId = -1;
    private OnSortSelectListener listener;

    public SortAdapter(Context context, OnSortSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.want_item_step_two_sort, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Returns without binding when CheckUtils.isEmptyList reports no data.
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }

        if (position > dataList.size()){
            return;
        }

        MsgSortContent sortContent = dataList.get(position);
        String sortText = sortContent.getTypeName();
        int typeId = sortContent.getTypeId();
        holder.textView.setText(sortText);

        // The selected row gets the select background, its own text color and wrapping text. The
        // other branch resets all three, since holders are recycled.
        if (selectedId == typeId){
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_select));
            holder.textView.setSingleLine(false);
        }else {
            holder.textView.setTextColor(Color.parseColor("#222222"));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke));
            holder.textView.setSingleLine(true);
        }

        // typeId and sortContent are captured for this row. Tapping the selected row clears the
        // choice; tapping any other row replaces it. The listener hears the result before all rows
        // are redrawn.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedId == typeId){
                    selectedId = -1;
                    selectSort = null;
                }else {
                    selectedId = typeId;
                    selectSort = sortContent;
                }

                if (listener != null){
                    listener.OnSortSelect(selectSort);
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
            textView = itemView.findViewById(R.id.want_item_step_two_sort_text);
        }
    }

    /**
     * A null selectSort leaves any earlier selection in place; a non-null one replaces both the
     * object and its id.
     */
    public void setData(List<MsgSortContent>dataList,MsgSortContent selectSort){
        this.dataList = dataList;
        if (selectSort != null){
            this.selectSort = selectSort;
            selectedId = selectSort.getTypeId();
        }
        notifyDataSetChanged();
    }

    public MsgSortContent getSelectSort() {
        return selectSort;
    }

    /**
     * Receives null when the tapped item was already selected.
     */
    public interface OnSortSelectListener{
        void OnSortSelect(MsgSortContent content);
    }


}
