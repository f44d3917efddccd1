/*
 * Lists plain strings in a RecyclerView for an action sheet, one row per string. Each tap reports
 * that row's view and position to an ActionSheetDialog.OnItemClickListener. setData only stores
 * the list reference and notifies no observers.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonview.R;

import java.util.ArrayList;

public class ActionSheetAdapter extends RecyclerView.Adapter<ActionSheetAdapter.SelectViewHolder>{

    private ArrayList<String> list;
    private Context mContext;
    private ActionSheetDialog.OnItemClickListener onItemClickListener;
    private int currentPos;

    public ActionSheetAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller keeps ownership of the list. Later changes to it show only after the RecyclerView
     * is refreshed.
     */
    public void setData(ArrayList<String> list) {
        this.list = list;
    }

    public void setOnItemClickListener(ActionSheetDialog.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.common_action_sheet_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectViewHolder selectViewHolder, final int position) {
       final String title = list.get(position);
       selectViewHolder.textView.setText(title);
        // The listener is replaced on every bind, so a recycled holder always reports the position
        // it was last bound to. The listener is read at tap time, so setting it after binding
        // still works.
        selectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(selectViewHolder.itemView,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called before setData.
        return list != null ? list.size() : 0;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
