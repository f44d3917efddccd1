/*
 * Binds one information row: an HTML title and message, plus an unread marker.
 * MsgInfoStatusManager decides the marker's visibility, keyed by the message id and the current
 * user's openId from RouterDataManager. Tapping the row records it as read, hides the marker at
 * once, and opens one of two detail pages through the router, chosen by the item's type.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgInformationContent;
import com.ralrobex.msglib.manager.MsgInfoStatusManager;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

public class MsgItemInformationViewHolder extends BaseViewHolder {

    private View mItemView;
    private final TextView mTitle;
    private final TextView mNotice;
    private View mInfoCount;
    public static MsgItemInformationViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.msglib_item_information, parent, false);
        return new MsgItemInformationViewHolder(itemView);
    }

    public MsgItemInformationViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mTitle = itemView.findViewById(R.id.msglib_item_information_title_tv);
        mNotice = itemView.findViewById(R.id.msglib_item_information_notice_tv);
        mInfoCount = itemView.findViewById(R.id.msglib_info_count);
    }

    public void onBindViewHolder(MsgInformationContent data, Context context, boolean isCollect) {
        if (data == null) {
            return;
        }

        // Both texts pass through StringUtils.format before Html.fromHtml.
        mTitle.setText(Html.fromHtml(StringUtils.format(data.getThreadsSubject())));
        mNotice.setText(Html.fromHtml(StringUtils.format(data.getMessage())));

        // The result of the user method becomes a String by concatenation, so the lookup below and
        // the save on tap use the same text key.
        String openId = RouterDataManager.doUserMethod(context, "getOpenId", null) + "";
        if(MsgInfoStatusManager.queryReadStatus(data.getMsgId()+"",openId)){
            mInfoCount.setVisibility(View.GONE);
        }else{
            mInfoCount.setVisibility(View.VISIBLE);
        }

        Integer type = data.getType();
        // 标记已读 详情页
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgInfoStatusManager.save(data.getMsgId()+"",openId,true);
                mInfoCount.setVisibility(View.GONE);
                // Type 1 opens the guide detail with guide_type 3 and the message id as notice_id.
                // Every other type opens the ordinary detail with the tid, the item's fromTrash,
                // fromMine fixed at 4, and the domain name.
                if(type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("guide_type", 3);
                    bundle.putInt("notice_id", data.getMsgId());
                    RouterHelper.open(context, "/message/detail_guide_act", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tid", data.getTid());
                    bundle.putString("title", "留言详情");
                    bundle.putInt("fromTrash", data.getFromTrash());
                    bundle.putInt("fromMine", 4);
                    bundle.putString("fieldName", data.getThreadsDomainName());
                    RouterHelper.open(context, "/message/detail_ordinary_act", bundle);
                }
            }
        });
    }

}
