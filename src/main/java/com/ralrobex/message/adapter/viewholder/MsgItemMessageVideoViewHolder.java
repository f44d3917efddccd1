/*
 * Builds and binds one video row in a message list. newInstance sizes a shared thumbnail box from
 * the screen width and inflates the row, and the constructor caches the child views.
 * onBindViewHolder then fills the title, content, nickname, thumbnail, category labels, date and
 * duration from a MsgMessageListContent. Tapping the row saves it to history and opens a video
 * page, passing the row's position, forum id and local flag. The thumbnail size is kept in static
 * fields, so newInstance must run before any bind, and all instances share the size from its
 * latest call.
 */
package com.ralrobex.message.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.manager.HistoryMessageManager;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ViewUtil;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterHelper;

import java.util.List;

/**
 * 视频的item
 */
public class MsgItemMessageVideoViewHolder extends BaseViewHolder {

    /**
     * Height-to-width ratio of the thumbnail, equal to 9/16; a 1000 px wide box gets 562 px tall
     * after the int cast.
     */
    public static final float SCALE = 0.5625f;
    /**
     * Static and written only by newInstance, then read by every bind. A holder built directly
     * through the constructor, before newInstance has ever run, sizes its thumbnail to 0 by 0.
     */
    private static int imageWidth, imageHeight;
    private LinearLayout mItemLayout;
    private final TextView mTitle;
    private final TextView mContent;
    private RelativeLayout mImageLayout;
    private SimpleDraweeView mImage;
    private final TextView mNickname;
    private final TextView mSort;
    private View mSortSeparate;
    private final TextView mField;
    private final TextView mData;
    private final TextView mDuration;

    public static MsgItemMessageVideoViewHolder newInstance(Context context, ViewGroup parent) {
        // Full screen width minus a 15 dip margin on each side. For example, a 1080 px screen
        // where 15 dip is 45 px gives 1080 - 90 = 990 px wide and 556 px tall.
        imageWidth = DeviceParameter.getIntScreenWidth(context) - DeviceParameter.dip2px(context, 15f) * 2;
        imageHeight = (int) (imageWidth * SCALE);
        // Inflated with a null parent, so the parent argument does not affect the inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.msg_item_message_video, null);
        return new MsgItemMessageVideoViewHolder(view);
    }

    public MsgItemMessageVideoViewHolder(View view) {
        super(view);
        mItemLayout = view.findViewById(R.id.msg_item_message_video_layout);
        mTitle = view.findViewById(R.id.msg_item_message_video_title_tv);
        mContent = view.findViewById(R.id.msg_item_message_video_content_tv);
        mImageLayout = view.findViewById(R.id.msg_item_message_video_image_layout);
        mImage = view.findViewById(R.id.msg_item_message_video_image);
        mNickname = view.findViewById(R.id.msg_item_message_video_nickname_tv);
        mSort = view.findViewById(R.id.msg_item_message_video_sort_tv);
        mSortSeparate = view.findViewById(R.id.msglib_item_message_list_sort_separate_tv);
        mField = view.findViewById(R.id.msg_item_message_video_field_tv);
        mData = view.findViewById(R.id.msg_item_message_video_date_tv);
        mDuration = view.findViewById(R.id.msg_item_message_video_duration);
    }

    /**
     * Only msgMessageListContent drives what is displayed; position, forumId and isLocal go only
     * into the click bundle. A null item returns at once and leaves the recycled views showing
     * whatever they last held.
     */
    public void onBindViewHolder(List<MsgMessageListContent> msgMessageListContents, int position, MsgMessageListContent msgMessageListContent, Context activity, boolean isLocal, String forumId) {
        if (msgMessageListContent == null) {
            return;
        }
        HistoryMessageManager.historyTextColor(activity, msgMessageListContent, mTitle);
        String subject = msgMessageListContent.getSubject();
        String stateInfo = msgMessageListContent.getStateInfo();
        if (subject != null) {
            mTitle.setVisibility(View.VISIBLE);
            // Only an exact match with this literal state adds a prefix. The title then reads as
            // the state, then " | " in color #D6303F, then the plain subject. Any other state,
            // including null or empty, shows the subject alone.
            if (CheckUtils.isNoEmptyStr(stateInfo) && "已办理".equals(stateInfo)) {
                // Html.fromHtml parses the whole string, so markup or entities inside the subject
                // are interpreted rather than shown literally.
                Spanned text = Html.fromHtml("<font color=\"#D6303F\">" + stateInfo + " | </font>" + subject);
                mTitle.setText(text);
            } else {
                mTitle.setText(subject);
            }
        } else {
            mTitle.setVisibility(View.GONE);
        }
        String content = msgMessageListContent.getContent();
        // Only null hides the view; an empty string keeps it visible but blank. The title and
        // nickname follow the same rule.
        if (content != null) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }
        String nickName = msgMessageListContent.getNickName();
        if (nickName != null) {
            mNickname.setVisibility(View.VISIBLE);
            mNickname.setText(nickName);
        } else {
            mNickname.setVisibility(View.GONE);
        }
        String img = msgMessageListContent.getVideoImgUrl();
        // The image and its container are both forced to the shared static size on every bind, so
        // each row's thumbnail box has the same dimensions whatever the loaded picture's size.
        ViewUtil.setViewSize(mImage, imageWidth, imageHeight);
        ViewUtil.setViewSize(mImageLayout, imageWidth, imageHeight);
        ImageUtils.loadImage(activity, mImage, img, imageWidth, imageHeight, R.drawable.pic_default, false);
        MsgConvertUtils.showSortFiledText(0, mSort, mField, mSortSeparate, msgMessageListContent.getDomainName(), msgMessageListContent.getTypeName());
        mData.setText(TimeUtils.getFormatMsgTimeAccurate(msgMessageListContent.getDateline()));
        String videoDuration = msgMessageListContent.getVideoDuration();
        setVideoDuration(mDuration, videoDuration);
        // A new listener replaces the previous one on every bind, so the captured item, position
        // and flags always belong to the row currently shown.
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved before navigating, so the record exists even if the route fails
                // to open.
                HistoryMessageManager.saveHistory(activity, msgMessageListContent);
                // 打开视频播放页
                Bundle bundle = new Bundle();
                // The target page receives the row's list position rather than the item itself.
                bundle.putInt("position", position);
                bundle.putString("forumId", forumId);
                bundle.putBoolean("isLocal", isLocal);
                RouterHelper.open(activity, "/message/tik_tok_act", bundle);
            }
        });
    }

    /**
     * The duration string is read as whole seconds: "125" becomes 125000 ms before
     * TimeUtils.timeParse formats it. Because "00:00" is set first, a view that ends up hidden
     * never keeps a stale value from a previously bound row.
     */
    public void setVideoDuration(TextView durationTv, String videoDuration) {
        durationTv.setText("00:00");
        // Empty input hides the label without attempting to parse it.
        if (CheckUtils.isEmptyStr(videoDuration)) {
            durationTv.setVisibility(View.GONE);
            return;
        }
        try {
            durationTv.setVisibility(View.VISIBLE);
            durationTv.setText(TimeUtils.timeParse(Long.parseLong(videoDuration) * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            durationTv.setVisibility(View.GONE);
        }
    }
}
