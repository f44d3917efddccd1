/*
 * Binds one row of a message detail list, either the original post (dataType 0) or a reply,
 * filling the name, state, date, content, place, attachment grid and evaluate button. newInstance
 * inflates the row layout, and the constructor looks up its seven child views once.
 * onBindViewHolder then refreshes those views for each non-null item, and it sets visibility in
 * both branches of every optional view so that a recycled row does not keep parts of an earlier
 * item. Tapping an attachment routes to a media viewer with the whole attachment list. The
 * evaluate button routes to the evaluation screen, for a result when the context is an Activity.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgAttachment;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ralrobex.msglib.view.multi_imgview.MultiImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言详情的正文与回复行：dataType 0 为留言正文（网友），其余为办理单位的回复。
 * 附件点开大图/视频；自己的留言在可评价的回复下显示“评价”，打开评价页（请求码 96，评价成功后详情刷新）。
 */
public class MsgItemDetailNormalViewHolder extends BaseViewHolder {

    /**
     * A result that comes back with this request code belongs to the evaluation screen opened from
     * the evaluate button below.
     */
    public static final int REQUEST_CODE_EVALUATE = 96;

    private final TextView mName;
    private final TextView mState;
    private final TextView mDate;
    private final TextView mContent;
    private final MultiImageView mImages;
    private final TextView mPlace;
    private final TextView mEvaluate;

    public static MsgItemDetailNormalViewHolder newInstance(Context context, ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself;
        // passing parent still lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.msglib_item_detail_normal, parent, false);
        return new MsgItemDetailNormalViewHolder(itemView);
    }

    public MsgItemDetailNormalViewHolder(View itemView) {
        super(itemView);
        mName = itemView.findViewById(R.id.msglib_item_detail_normal_name);
        mState = itemView.findViewById(R.id.msglib_item_detail_normal_state);
        mDate = itemView.findViewById(R.id.msglib_item_detail_normal_date);
        mContent = itemView.findViewById(R.id.msglib_item_detail_normal_content);
        mImages = itemView.findViewById(R.id.msglib_item_detail_normal_images);
        mPlace = itemView.findViewById(R.id.msglib_item_detail_normal_place);
        mEvaluate = itemView.findViewById(R.id.msglib_item_detail_normal_evaluate);
    }

    public void onBindViewHolder(final MsgMessageDetailContent msgContent, Integer displayType, final Context context,
                                 boolean isCollect, Bundle bundle) {
        // A null item returns before any view is touched, so the row keeps whatever the previous
        // bind put there.
        if (msgContent == null) {
            return;
        }
        // Only dataType 0 counts as the post; any other value, including negative ones, is drawn
        // as a reply.
        boolean isThread = msgContent.getDataType() == 0;
        if (isThread) {
            mName.setText("网友：" + (msgContent.getNickName() == null ? "" : msgContent.getNickName()));
            mState.setText(msgContent.getStateInfo());
            mState.setVisibility(CheckUtils.isNoEmptyStr(msgContent.getStateInfo()) ? View.VISIBLE : View.GONE);
        } else {
            // An empty or null organization falls back to forumName; if both are null the label is
            // just " 回复" with an empty prefix.
            String organization = CheckUtils.isNoEmptyStr(msgContent.getOrganization())
                    ? msgContent.getOrganization() : msgContent.getForumName();
            mName.setText((organization == null ? "" : organization) + " 回复");
            mState.setVisibility(View.GONE);
        }

        try {
            // The post uses its dateline. A reply uses answerTime, or dateline when answerTime is
            // 0. If formatting throws, the exception is swallowed and the date view keeps its
            // earlier text.
            mDate.setText(TimeUtils.getFormatMineMsgTimeAccurate(isThread || msgContent.getAnswerTime() == 0
                    ? msgContent.getDateline() : msgContent.getAnswerTime()));
        } catch (Exception e) {
        }

        if (msgContent.getContent() != null) {
            // The content is passed through StringUtils.format before Html.fromHtml renders it. A
            // null content clears the view so that old text does not linger.
            mContent.setText(Html.fromHtml(StringUtils.format(msgContent.getContent())));
        } else {
            mContent.setText("");
        }

        // 留言地点，公开时显示
        if (isThread && CheckUtils.isNoEmptyStr(msgContent.getThreadPlace()) && !"1".equals(msgContent.getThreadPlacePublic())) {
            mPlace.setVisibility(View.VISIBLE);
            mPlace.setText("留言地点：" + msgContent.getThreadPlace());
        } else {
            mPlace.setVisibility(View.GONE);
        }

        final ArrayList<MsgAttachment> attachments = msgContent.getAttachmentList();
        if (CheckUtils.isNoEmptyList(attachments)) {
            // The urls are added in attachment order, so a grid position equals an index into
            // attachments. A video shows its cover picture, and any other type shows midPicUrl or,
            // when that is empty, orgFileUrl. videoIndex keeps only the last video seen: types [1,
            // 2, 1, 2] give 3.
            List<String> urls = new ArrayList<>();
            int videoIndex = -1;
            for (int i = 0; i < attachments.size(); i++) {
                MsgAttachment attachment = attachments.get(i);
                if (attachment.getOriginalType() == 2) {
                    urls.add(attachment.getVideoPicUrl());
                    videoIndex = i;
                } else {
                    urls.add(CheckUtils.isNoEmptyStr(attachment.getMidPicUrl()) ? attachment.getMidPicUrl() : attachment.getOrgFileUrl());
                }
            }
            mImages.setVisibility(View.VISIBLE);
            mImages.setVideoIndex(videoIndex);
            mImages.setImageList(urls);
            mImages.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle galleryBundle = new Bundle();
                    galleryBundle.putInt("cur_index", position);
                    // The viewer receives the original attachment objects and the tapped index,
                    // not the url list built above; attachments is final so this anonymous
                    // listener can capture it.
                    galleryBundle.putParcelableArrayList("media_list", attachments);
                    RouterHelper.open(context, "/message/single_image", galleryBundle);
                }
            });
        } else {
            mImages.setVisibility(View.GONE);
        }

        // 自己的留言，可评价的回复显示“评价”
        if (!isThread && msgContent.isCanFeedback() && 1 == msgContent.getSelfThreads()) {
            mEvaluate.setVisibility(View.VISIBLE);
            mEvaluate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Bundle evaluateBundle = new Bundle();
                    evaluateBundle.putParcelable("message", msgContent);
                    // openForResult needs an Activity to receive the result. With any other
                    // Context the screen opens plainly, so no result carrying request code 96
                    // comes back.
                    if (context instanceof Activity) {
                        RouterHelper.openForResult((Activity) context, "/message/evaluate_act", evaluateBundle,
                                REQUEST_CODE_EVALUATE, RouterHelper.getAnim(RouterHelper.ANIM_COMMON), null);
                    } else {
                        RouterHelper.open(context, "/message/evaluate_act", evaluateBundle);
                    }
                }
            });
        } else {
            mEvaluate.setVisibility(View.GONE);
        }
    }
}
