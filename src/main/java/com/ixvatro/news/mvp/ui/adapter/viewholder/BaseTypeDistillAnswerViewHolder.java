/*
 * Shows a question message in a news list by hosting an item view supplied through the router.
 * initView asks RouterDataManager for a holder under "getDistillItem" and, if it is a basequick
 * BaseViewHolder, adds that holder's view to shellContainer. setView serializes the item's first
 * MessageData to JSON with Gson and lets the hosted holder render it.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.MessageData;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterDataManager;

import java.util.List;

/**
 * 透析情况下，背景提问
 */
public class BaseTypeDistillAnswerViewHolder extends BaseViewHolder<NewsData> {
    public ViewGroup shellContainer;
    private com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder messageViewHolder;
    public static final int LAYOUT_ID = R.layout.news_item_message;

    private BaseTypeDistillAnswerViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeDistillAnswerViewHolder newInstance(Context context, ViewGroup viewGroup) {
        return new BaseTypeDistillAnswerViewHolder(getLayoutView(context, viewGroup, LAYOUT_ID));
    }

    @Override
    public void initView(View itemView) {
        shellContainer = (ViewGroup) findViewById(R.id.shellContainer);
        // If the router returns null or another type, messageViewHolder stays null and setView
        // skips rendering.
        Object obj = RouterDataManager.doMsgMethod(itemView.getContext(), "getDistillItem", null);
        if(obj != null && obj instanceof com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder){
            messageViewHolder = (com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder) obj;
            View view = messageViewHolder.getItemView();
            shellContainer.addView(view);
        }
    }

    @Override
    public void setView(NewsData newsData, int position, final Context context) {
        List<MessageData> messageDataList = newsData.getMessageDataList();
        // The container is hidden when the item has no messages and shown otherwise.
        shellContainer.setVisibility(CheckUtils.isEmptyList(messageDataList) ? View.GONE : View.VISIBLE);
        if(CheckUtils.isEmptyList(messageDataList) || messageViewHolder == null) return;
        // Only the first message is shown; it is passed as a JSON string together with this
        // holder's adapter and position.
        MessageData messageData = messageDataList.get(0);
        Gson gson = new Gson();
        String jsonString = gson.toJson(messageData);
        messageViewHolder.renderView(context, getAdapter(), jsonString, position);
    }
}
