/*
 * Shows one row built from department, duty and name, with an icon and, when the flag is non-zero,
 * a toggle. Tapping the row opens the message home page through the router. Tapping the toggle
 * calls LeaderConcernUtils.subOrNot, which disables the toggle when the call starts and enables it
 * again on success or failure. On success the owning ConcernAdapter redraws this row and two
 * EventBus messages are sent.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.adapter.ConcernAdapter;
import com.ralrobex.msglib.bean.data.MsgConcernData;
import com.ralrobex.msglib.utils.LeaderConcernUtils;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.List;

public class ConcernViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RelativeLayout itemLayout;
    private TextView title;
    private int flag;
    private TextView subTitle;
    private ConcernAdapter adapter;
    private TextView nameText;
    private ImageView imageView;
    private TextView isSelectView;

    /**
     * Inflates the row layout without attaching it to the parent, as RecyclerView expects, and
     * hands it the adapter's flag and the adapter itself.
     */
    public static ConcernViewHolder newInstance(Context context, ViewGroup parent, int flag, ConcernAdapter adapter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.news_item_mine_concern_item, parent, false);
        return new ConcernViewHolder(itemView, flag, context, adapter);
    }


    public ConcernViewHolder(View itemView, int flag, Context context, ConcernAdapter adapter) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.item_mine_concern_layout);
        imageView = itemView.findViewById(R.id.item_concern_recom_icon);
        title = itemView.findViewById(R.id.item_concern_title);
        subTitle = itemView.findViewById(R.id.item_concern_subtitle);
        nameText = itemView.findViewById(R.id.item_concern_name);
        isSelectView = itemView.findViewById(R.id.item_concern_select);
        this.flag = flag;
        this.mContext = context;
        this.adapter = adapter;
    }

    /**
     * Reads the item at position from the adapter's list. A null entry returns early, so the views
     * keep what was bound before.
     */
    public void onBindViewHolder(List<MsgConcernData> newsDataList, int position) {
        MsgConcernData concernData = newsDataList.get(position);
        if (concernData == null) {
            return;
        }
        String departmentName = concernData.getDepartmentName();
        title.setText(departmentName);
        // Long department names get a smaller font. More than 9 characters, for example 12, gives
        // 10sp; 9 or fewer, or a null name, gives 14sp.
        if (null != departmentName && departmentName.length() > 9) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        String dutiesName = concernData.getDutiesName();
        subTitle.setText(dutiesName);
        String name = concernData.getName();
        int pos = concernData.getPosition();
        int fid = concernData.getFid();
        nameText.setText(name);
        // Type 0 shows the icon and any other type hides it. The same type later picks false or
        // true as the argument to setSubView.
        if (concernData.getType() == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Each bind sets a fresh listener that captures that bind's values, so a recycled holder
        // never opens an earlier item. Position 1 opens page type 0, titled with department, duty
        // and name. Any other position opens page type 1 with only duty and name. In both cases
        // fid is passed as the id.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == pos) {
                    openActivityForMessageHome(departmentName + dutiesName + name, 0, fid);
                } else {
                    openActivityForMessageHome(dutiesName + name, 1, fid);
                }
            }
        });
        // Flag 0 hides the toggle and sets no click listener on it.
        if (flag == 0) {
            isSelectView.setVisibility(View.GONE);
        } else {
            isSelectView.setVisibility(View.VISIBLE);
            if (concernData.getType() == 0) {
                LeaderConcernUtils.setSubView(mContext, isSelectView, false);
            } else {
                LeaderConcernUtils.setSubView(mContext, isSelectView, true);
            }
            isSelectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaderConcernUtils.subOrNot(mContext, fid, new LeaderConcernUtils.SubStartCallBack() {
                        @Override
                        public void onStart() {
                            isSelectView.setEnabled(false);
                        }
                    }, new RouterDataCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            isSelectView.setEnabled(true);
                            // Uses the holder's current adapter position. Both event tags are sent so
                            // that other lists showing the same entries refresh too.
                            int currentPosition = getAdapterPosition();
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                adapter.notifyItemChanged(currentPosition);
                            }
                            EventBusUtils.sendMessage(true, "tag_refresh_my_concernlist");
                            EventBusUtils.sendMessage(true, "tag_refresh_leadership_list");
                        }

                        @Override
                        public void onFailed(String message) {
                            isSelectView.setEnabled(true);
                            // No toast is shown while the network is down. Otherwise one of two
                            // failure messages is chosen by whether the toggle is currently
                            // selected.
                            if (NetworkUtils.isNetConnected(mContext)) {
                                if (isSelectView.isSelected()) {
                                    ToastUtils.showShort(mContext, "取消关注失败");
                                } else {
                                    ToastUtils.showShort(mContext, "关注失败");
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Builds the router bundle from the title, the page type and the given id as leader_id, with
     * both field ids set to -1, then opens the home page route.
     */
    private void openActivityForMessageHome(String title, int pageType, int dutiesId) {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        bundle.putInt("page_type", pageType);
        bundle.putInt("leader_id", dutiesId);
        bundle.putInt("field_top_id", -1);
        bundle.putInt("field_sub_id", -1);
        RouterHelper.open(mContext, "/message/home_page", bundle);
    }
}
