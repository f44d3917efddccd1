/*
 * RecyclerView adapter for picking an area or section level by level inside AreaQueryView. Each
 * row's arrow and its click both rely on hasNext, so a row that shows an arrow opens the next
 * level. A click on such a row sets it as the parent in the view and asks the view to show its
 * children by fid. Any other click hands the item to setSelectItem. The setters only store flags
 * that take effect on the next bind, so call them before setData, which triggers the redraw.
 */
package com.ralrobex.msglib.view.area_query.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.view.area_query.AreaQueryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区（版块）选择列表。有下级的版块点击后进入下一级，否则选中并关闭全部弹窗。
 * onlyCity 时一级列表（省）之下不再进入下一级；type 1（管理板块）直接选中。
 */
public class AreaQueryAdapter extends RecyclerView.Adapter<AreaQueryAdapter.ViewHolder> {

    private final AreaQueryView mAreaQueryView;
    private final Activity mContext;
    private final ViewGroup mParentView;
    private List<MsgForumContent> mData = new ArrayList<>();
    private boolean mOnlyCity = true;
    private boolean mIsAddTopData = false;
    private boolean mIsTop = false;
    private int mType = 0;

    public AreaQueryAdapter(AreaQueryView areaQueryView, Activity context, ViewGroup parentView) {
        this.mAreaQueryView = areaQueryView;
        this.mContext = context;
        this.mParentView = parentView;
    }

    public void setOnlyCity(boolean onlyCity) {
        this.mOnlyCity = onlyCity;
    }

    public void setIsAddTopData(boolean isAddTopData) {
        this.mIsAddTopData = isAddTopData;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setData(List<MsgForumContent> data) {
        setData(data, false);
    }

    /**
     * @param isTop 是否一级列表
     */
    public void setData(List<MsgForumContent> data, boolean isTop) {
        // A null list is swapped for an empty one, so getItemCount and onBindViewHolder need no
        // null checks.
        this.mData = data != null ? data : new ArrayList<MsgForumContent>();
        this.mIsTop = isTop;
        notifyDataSetChanged();
    }

    public List<MsgForumContent> getData() {
        return mData;
    }

    /**
     * 点击后是否进入下一级
     */
    private boolean hasNext(MsgForumContent content) {
        // Type 1 never drills down, and neither does a row without children.
        if (mType == 1 || !content.isHasChildren()) {
            return false;
        }
        // With onlyCity on, only the top list (isTop true) drills down: a province opens its
        // cities, and a city is selected directly. With onlyCity off, any row with children drills
        // down.
        return !mOnlyCity || mIsTop;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.msglib_item_area_query, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MsgForumContent content = mData.get(position);
        holder.name.setText(content.getName());
        holder.arrow.setVisibility(hasNext(content) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasNext is evaluated again at click time, so flags changed after binding affect
                // the action. The arrow stays as bound until the next notify.
                if (hasNext(content)) {
                    mAreaQueryView.setParentForum(content);
                    mAreaQueryView.setNextView(content.getFid(), content.getName());
                } else {
                    mAreaQueryView.setSelectItem(content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView arrow;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.msglib_item_area_query_name);
            arrow = itemView.findViewById(R.id.msglib_item_area_query_arrow);
        }
    }
}
