/*
 * Binds one answer row from MsgMessageListContent: an optional HTML title, HTML content and a
 * source line. Tapping the row opens the ordinary message detail page through the router. The row
 * can be bound directly through onBindViewHolder, or through renderView, which first parses a JSON
 * string into the same bean with Gson. NoDoubleClickListener filters out repeated taps.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterHelper;

public class MsgItemDistillAnswerViewHolder extends BaseViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public TextView sourceView;

    public static MsgItemDistillAnswerViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.msglib_item_distill_answer, parent, false);
        return new MsgItemDistillAnswerViewHolder(itemView);
    }

    public MsgItemDistillAnswerViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        sourceView = itemView.findViewById(R.id.source);
    }

    public void onBindViewHolder(MsgMessageListContent data, int position, Context context) {
        if (data == null) {
            return;
        }
        // The tid falls back to objId when it is 0; for example, tid 0 with objId 31 opens the
        // detail for 31. finalTid holds the result because the click listener below can capture
        // only an effectively final local.
        int tid = data.getTid();
        if (tid == 0) {
            tid = data.getObjId();
        }
        int finalTid = tid;

        String subject = data.getSubject();
        String content = data.getContent();
        String forumName = data.getForumName();
        String organization = data.getOrganization();
        // The source line uses the forum name, or the organization when the forum name is null. An
        // empty forum name is kept as it is.
        if (forumName == null) {
            forumName = organization;
        }
        sourceView.setText(forumName + "    回复");


        // An empty or missing subject hides the title, while the content is always set.
        if (CheckUtils.isNoEmptyStr(subject)) {
            titleView.setText(Html.fromHtml(StringUtils.format(subject)));
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        descriptionView.setText(Html.fromHtml(StringUtils.format(content)));
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("tid", finalTid);
                bundle.putString("title", "留言详情");
                bundle.putString("fieldName", data.getDomainName());
                RouterHelper.open(context, "/message/detail_ordinary_act", bundle);
            }
        });
    }

    @Override
    public void renderView(Context context, RecyclerView.Adapter adapter, String jsonData, int position) {
        super.renderView(context, adapter, jsonData, position);
        // A new Gson instance parses the JSON on each render, and the parsed bean then goes
        // through the same binding as a direct call.
        MsgMessageListContent bean = new Gson().fromJson(jsonData, MsgMessageListContent.class);
        onBindViewHolder(bean, position, context);
    }
}
