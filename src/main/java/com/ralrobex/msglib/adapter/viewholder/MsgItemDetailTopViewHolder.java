/*
 * Binds the header row of a message detail list: the subject as HTML, a forum line, domain and
 * type labels, and the post time. The forum line depends on the display type from
 * MessageDetailAdapter. The ordinary type shows it when a forum name exists, and the institution
 * type always hides it. MsgConvertUtils lays out the labels and TimeUtils formats the date.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.adapter.MessageDetailAdapter;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

public class MsgItemDetailTopViewHolder extends BaseViewHolder {

    private final TextView mTitle;
    private final TextView mName;
    private final TextView mSort;
    private final TextView mField;
    private final TextView mData;
    private View mSortSeparate;

    public static MsgItemDetailTopViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.msglib_item_detail_top, parent, false);
        return new MsgItemDetailTopViewHolder(itemView);
    }

    public MsgItemDetailTopViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.msglib_item_detail_top_title);
        mName = itemView.findViewById(R.id.msglib_item_detail_top_name);
        mSort = itemView.findViewById(R.id.msglib_item_detail_top_sort);
        mField = itemView.findViewById(R.id.msglib_item_detail_top_field);
        // Passed to showSortFiledText together with the sort and field labels. Its id comes from
        // the message list layout.
        mSortSeparate = itemView.findViewById(R.id.msglib_item_message_list_sort_separate_tv);
        mData = itemView.findViewById(R.id.msglib_item_detail_top_date);
    }

    public void onBindViewHolder(MsgMessageDetailContent msgContent, Integer displayType, Context context, boolean isCollect) {
        if (msgContent == null) {
            return;
        }

        int shisiwu = msgContent.getShisiwu();

        // For the ordinary type, a non-empty forum name is shown after the 提问给 prefix. Otherwise
        // the line shows only when shisiwu is 1, and is hidden in all other cases. A display type
        // other than the two constants leaves the line as it was.
        if (displayType == MessageDetailAdapter.DISPLAY_TYPE_ORDINARY) {
            if (CheckUtils.isNoEmptyStr(msgContent.getForumName())) {
                mName.setVisibility(View.VISIBLE);
                mName.setText("提问给：" + msgContent.getForumName());
            } else if (1 == shisiwu) {
                mName.setVisibility(View.VISIBLE);
                mName.setText(msgContent.getForumName());
            } else {
                mName.setVisibility(View.GONE);
            }
        } else if (displayType == MessageDetailAdapter.DISPLAY_TYPE_INSTITUTION) {
            mName.setVisibility(View.GONE);
        }

        if (msgContent == null) {
            return;
        }

        // A null subject skips the title update. Any other subject goes through StringUtils.format
        // before HTML parsing.
        if (msgContent.getSubject() != null) {
            mTitle.setText(Html.fromHtml(StringUtils.format(msgContent.getSubject())));
        }

        // Passes the leading 0 as it is, together with the domain and type names.
        MsgConvertUtils.showSortFiledText(0, mSort, mField, mSortSeparate, msgContent.getDomainName(), msgContent.getTypeName());

        try {
            mData.setText(TimeUtils.getFormatMineMsgTimeAccurate(msgContent.getDateline()));
        } catch (Exception e) {
        }
    }

}
