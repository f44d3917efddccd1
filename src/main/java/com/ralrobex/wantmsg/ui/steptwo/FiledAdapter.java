/*
 * Shows top-level domains as rows of up to three cells and keeps one domain selected. Under a row
 * it shows the sub-domains of the selected domain in that row. The row count is the data size
 * divided by three, rounded up, and each bind maps a row to three consecutive list indexes.
 * Tapping a cell toggles selectedId and selectFiled, reports the new choice (or null) to
 * OnSelectFiledListener, and redraws every row. One SubFiledAdapter serves every row's sub list;
 * the bound row that holds the selection sets its data, and getSubField reads the sub-domain
 * choice back.
 */
package com.ralrobex.wantmsg.ui.steptwo;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.view.gridview.FullyGridLayoutManager;
import com.ralrobex.wantmsg.R;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.List;

/**
 * 功能说明：单领域选择器
 */
public class FiledAdapter extends RecyclerView.Adapter<FiledAdapter.MyViewHolder> {

    private Context context;
    /**
     * Flat list of top-level domains; row r shows the items at indexes 3r, 3r+1 and 3r+2.
     */
    private List<MsgFieldContent>dataList; //领域数据
    /**
     * Current top-level choice, or null when nothing is selected; every assignment to it also sets
     * selectedId.
     */
    private MsgFieldContent selectFiled; //选中的领域
    /**
     * Domain id that bind compares against each cell to decide which one is highlighted; -1 means
     * no selection.
     */
    private int selectedId = -1;
    /**
     * Single sub-domain adapter created in the constructor and attached to the sub list of every
     * row.
     */
    private SubFiledAdapter subFiledAdapter;
    /**
     * May be null; every call through it is guarded.
     */
    private OnSelectFiledListener listener;


    public FiledAdapter(Context context, OnSelectFiledListener listener) {
        this.context = context;
        this.listener = listener;
        // Created once, so the sub-domain selection it holds outlives rebinding and every
        // notifyDataSetChanged.
        subFiledAdapter = new SubFiledAdapter(context);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.want_item_step_two_filed, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Returns without touching the views when CheckUtils.isEmptyList reports no data.
        if (CheckUtils.isEmptyList(dataList)) {
            return;
        }

        int size = dataList.size();

        // Example: row 2 covers list indexes 6, 7 and 8.
        int pos = position*3;//计算第一个元素的位置
        int pos1 = pos+1;
        int pos2 = pos+2;

        // Each bind gives the row's sub list a new layout manager and re-attaches the shared
        // adapter. The list starts hidden because holders are recycled, and a row that showed
        // sub-domains before may no longer hold the selection.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context,3 ,1, false);
        holder.subFiledRc.setLayoutManager(gridLayoutManager);
        holder.subFiledRc.setAdapter(subFiledAdapter);
        holder.subFiledRc.setVisibility(View.GONE);

        if (pos < size){

            holder.firstLayout.setVisibility(View.VISIBLE);
            MsgFieldContent firstContent = dataList.get(pos);

            if (firstContent != null){
                String firstFiledText = firstContent.getDomainName();
                // The selected cell gets the highlight text color, the themed stroke background
                // and the selection flag. Its text switches to multi-line so the full name can
                // wrap.
                if (selectedId == firstContent.getDomainId()){
                    holder.firstTextView.setTextColor(Color.parseColor("#E50406"));
                    holder.firstTextLayout.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke_theme));
                    holder.firstSelectFlags.setVisibility(View.VISIBLE);
                    holder.firstTextView.setSingleLine(false);

                    //子领域
                    List<MsgFieldContent> subDomains = firstContent.getSubDomains();
                    // The triangle and the row's sub list appear only when the selected domain has
                    // sub-domains.
                    if (CheckUtils.isNoEmptyList(subDomains)){
                        holder.firstSelectTriangle.setVisibility(View.VISIBLE);
                        holder.subFiledRc.setVisibility(View.VISIBLE);
                    }else {
                        holder.subFiledRc.setVisibility(View.GONE);
                        holder.firstSelectTriangle.setVisibility(View.GONE);
                    }

                    // Passing null as the second argument leaves the sub adapter's selectedId as
                    // it was, so a sub-domain highlight carries over to the new list.
                    subFiledAdapter.setData(subDomains,null);
                }else {
                    // Every property is reset in the unselected branch because a recycled holder
                    // may still carry a highlighted look.
                    holder.firstTextView.setTextColor(Color.parseColor("#222222"));
                    holder.firstTextLayout.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke));
                    holder.firstSelectFlags.setVisibility(View.GONE);
                    holder.firstTextView.setSingleLine(true);
                    holder.firstSelectTriangle.setVisibility(View.GONE);
                }
                holder.firstTextView.setText(firstFiledText);
                // Tapping the selected cell clears the choice; tapping any other cell makes it the
                // choice. The listener then gets the new value (null after a deselect).
                // notifyDataSetChanged rebinds all rows, which removes the old highlight in
                // another row and moves the sub list under the new row.
                holder.firstTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedId == firstContent.getDomainId()){
                            selectedId = -1;
                            selectFiled = null;
                        }else {
                            selectedId = firstContent.getDomainId();
                            selectFiled = firstContent;
                        }
                        if (listener != null){
                            listener.onSelectFiled(selectFiled);
                        }
                        notifyDataSetChanged();
                    }
                });
            }


            // The second cell is filled only when index pos1 exists.
            if (pos1 < size){
                holder.secondLayout.setVisibility(View.VISIBLE);
                MsgFieldContent secondContent = dataList.get(pos1);
                if (secondContent != null){
                    String secondFiledText = secondContent.getDomainName();
                    // Same highlight and sub-list rules as the first cell; only the selected cell
                    // of a row sets the row's shared sub list.
                    if (selectedId == secondContent.getDomainId()){
                        holder.secondTextView.setTextColor(Color.parseColor("#E50406"));
                        holder.secondTextLayout.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke_theme));
                        holder.secondSelectFlags.setVisibility(View.VISIBLE);
                        holder.secondTextView.setSingleLine(false);

                        //子领域
                        List<MsgFieldContent> subDomains = secondContent.getSubDomains();
                        if (CheckUtils.isNoEmptyList(subDomains)){
                            holder.secondSelectTriangle.setVisibility(View.VISIBLE);
                            holder.subFiledRc.setVisibility(View.VISIBLE);
                        }else {
                            holder.subFiledRc.setVisibility(View.GONE);
                            holder.secondSelectTriangle.setVisibility(View.GONE);
                        }

                        subFiledAdapter.setData(subDomains,null);
                    }else {
                        holder.secondTextView.setTextColor(Color.parseColor("#222222"));
                        holder.secondTextLayout.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke));
                        holder.secondSelectFlags.setVisibility(View.GONE);
                        holder.secondTextView.setSingleLine(true);
                        holder.secondSelectTriangle.setVisibility(View.GONE);
                    }
                    holder.secondTextView.setText(secondFiledText);
                    holder.secondTextLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (selectedId == secondContent.getDomainId()){
                                selectedId = -1;
                                selectFiled = null;
                            }else {
                                selectedId = secondContent.getDomainId();
                                selectFiled = secondContent;
                            }
                            if (listener != null){
                                listener.onSelectFiled(selectFiled);
                            }

                            notifyDataSetChanged();
                        }
                    });
                }



                // The third cell is filled only when index pos2 exists.
                if (pos2 < size){
                    holder.thirdLayout.setVisibility(View.VISIBLE);
                    MsgFieldContent thirdContent = dataList.get(pos2);
                    if (thirdContent != null){
                        String thirdFiledText = thirdContent.getDomainName();
                        if (selectedId == thirdContent.getDomainId()){
                            holder.thirdTextView.setTextColor(Color.parseColor("#E50406"));
                            holder.thirdTextLayout.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke_theme));
                            holder.thirdSelectFlags.setVisibility(View.VISIBLE);
                            holder.thirdTextView.setSingleLine(false);

                            //子领域
                            List<MsgFieldContent> subDomains = thirdContent.getSubDomains();
                            if (CheckUtils.isNoEmptyList(subDomains)){
                                holder.thirdSelectTriangle.setVisibility(View.VISIBLE);
                                holder.subFiledRc.setVisibility(View.VISIBLE);
                            }else {
                                holder.subFiledRc.setVisibility(View.GONE);
                                holder.thirdSelectTriangle.setVisibility(View.GONE);
                            }
                            subFiledAdapter.setData(subDomains,null);
                        }else {
                            holder.thirdTextView.setTextColor(Color.parseColor("#222222"));
                            holder.thirdTextLayout.setBackground(context.getResources().getDrawable(R.drawable.want_bg_text_stroke));
                            holder.thirdSelectFlags.setVisibility(View.GONE);
                            holder.thirdTextView.setSingleLine(true);
                            holder.thirdSelectTriangle.setVisibility(View.GONE);
                        }
                        holder.thirdTextView.setText(thirdFiledText);
                        holder.thirdTextLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (selectedId == thirdContent.getDomainId()){
                                    selectedId = -1;
                                    selectFiled = null;
                                }else {
                                    selectedId = thirdContent.getDomainId();
                                    selectFiled = thirdContent;
                                }
                                if (listener != null){
                                    listener.onSelectFiled(selectFiled);
                                }

                                notifyDataSetChanged();
                            }
                        });
                    }
                }else {
                    // INVISIBLE keeps the empty cell's space. Example: with 8 domains the last row
                    // holds indexes 6 and 7, and the third slot stays blank.
                    holder.thirdLayout.setVisibility(View.INVISIBLE);
                }

            }else {
                // Example: with 7 domains the last row holds only index 6, so the second and third
                // cells are blanked.
                holder.secondLayout.setVisibility(View.INVISIBLE);
                holder.thirdLayout.setVisibility(View.INVISIBLE);
            }
        }else {
            // For any position below getItemCount, pos is less than size, so this branch only
            // hides all three cells as a fallback.
            holder.firstLayout.setVisibility(View.INVISIBLE);
            holder.secondLayout.setVisibility(View.INVISIBLE);
            holder.thirdLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if (CheckUtils.isEmptyList(dataList))return 0;

        // Rounds up to whole rows: 7 items give 7 % 3 = 1, so 7 / 3 + 1 = 3 rows; 6 items give
        // exactly 2 rows.
        int size = dataList.size()%3;
        int count = size == 0?dataList.size()/3:dataList.size()/3+1;
        return count;
    }




    /**
     * Holds three cells per row plus one sub list shown under the row. For each cell, the outer
     * layout controls visibility, the text layout takes clicks and the background, and there are a
     * text view, a flag and a triangle.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout firstLayout, secondLayout, thirdLayout;
        private final RelativeLayout firstTextLayout, secondTextLayout, thirdTextLayout;
        private final TextView firstTextView, secondTextView, thirdTextView;
        private final ImageView firstSelectFlags, secondSelectFlags, thirdSelectFlags; //选中标志
        private final SubFiledTriangle firstSelectTriangle, secondSelectTriangle, thirdSelectTriangle; //三角形
        private final RecyclerView subFiledRc;
        MyViewHolder(View itemView) {
            super(itemView);
            firstLayout = itemView.findViewById(R.id.want_item_step_two_filed_first_layout);
            firstTextLayout = itemView.findViewById(R.id.want_item_step_two_filed_first_text_layout);
            firstTextView = itemView.findViewById(R.id.want_item_step_two_filed_first_text);
            firstSelectFlags = itemView.findViewById(R.id.want_item_step_two_filed_first_flags);
            firstSelectTriangle = itemView.findViewById(R.id.want_item_step_two_filed_first_triangle);

            secondLayout = itemView.findViewById(R.id.want_item_step_two_filed_second_layout);
            secondTextLayout = itemView.findViewById(R.id.want_item_step_two_filed_second_text_layout);
            secondTextView = itemView.findViewById(R.id.want_item_step_two_filed_second_text);
            secondSelectFlags = itemView.findViewById(R.id.want_item_step_two_filed_second_flags);
            secondSelectTriangle = itemView.findViewById(R.id.want_item_step_two_filed_second_triangle);

            thirdLayout = itemView.findViewById(R.id.want_item_step_two_filed_third_layout);
            thirdTextLayout = itemView.findViewById(R.id.want_item_step_two_filed_third_text_layout);
            thirdTextView = itemView.findViewById(R.id.want_item_step_two_filed_third_text);
            thirdSelectFlags = itemView.findViewById(R.id.want_item_step_two_filed_third_flags);
            thirdSelectTriangle = itemView.findViewById(R.id.want_item_step_two_filed_third_triangle);

            subFiledRc = itemView.findViewById(R.id.want_item_step_two_filed_sub_rc);
        }
    }

    /**
     * Replaces the list and presets the selection from the given domain's id; null clears the
     * selection. The whole grid is then redrawn.
     */
    public void setData(List<MsgFieldContent>dataList,MsgFieldContent selectFiled){
        this.dataList = dataList;
        this.selectFiled = selectFiled;
        if (selectFiled != null){
            selectedId = selectFiled.getDomainId();
        }else {
            selectedId = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Forwards to the shared sub adapter to preset which sub-domain is highlighted.
     */
    public void setSubSelect(MsgFieldContent sub) {
        subFiledAdapter.setSelect(sub);
    }

    /**
     * Returns the top-level choice, or null when none is selected.
     */
    public MsgFieldContent getTopField(){
        return selectFiled;
    }

    /**
     * The sub-domain choice lives in the shared sub adapter; the top-level click handlers here
     * never clear it.
     */
    public MsgFieldContent getSubField(){
        return subFiledAdapter.getSelectSubFiled();
    }


    /**
     * Called after each tap with the new top-level choice, or with null when the tapped cell was
     * already selected.
     */
    public interface OnSelectFiledListener{
        void onSelectFiled(MsgFieldContent filed);
    }
}
