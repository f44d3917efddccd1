/*
 * Shows one message's details in a bottom sheet. Once setMessageId is called, a "getLvbMsgDetail"
 * request goes through RouterDataManager, and its callback fills the type, domain, content, place,
 * attachment grid, name, phone and remark views, hiding each optional section that has no data.
 * The inner adapter renders attachments in a three-column grid, using the dialog's computed cell
 * size. On tap it calls back into the dialog, which routes to "/message/single_image" with the
 * tapped index and the whole list. The constructor only builds views, so nothing loads until
 * setMessageId runs.
 */
package com.ixvatro.lvb.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.msglib.bean.data.MsgAttachment;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ralrobex.msglib.bean.data.MsgMessageDetailData;
import com.ralrobex.msglib.bean.data.MsgUserHiddenInfo;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.lvb.R;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterviewAudienceMsgView extends BottomSheetDialog {
    private Context mContext;
    private String mMessageId;
    /**
     * Side length in pixels of each square grid cell, computed once in the constructor and applied
     * to every bound image.
     */
    private int mImageWidth;

    private RelativeLayout mLocationLayout;
    private RelativeLayout mNoticeLayout;
    private RelativeLayout mImagesLayout;
    private RelativeLayout mNameLayout;
    private ImageView mCloseIv;
    private TextView mTypeNameTxt;
    private TextView mDominNameTxt;
    private TextView mContentTxt;
    private TextView mLocationTxt;
    private TextView mNameTxt;
    private TextView mPhoneTxt;
    private TextView mNoticeTxt;
    private RecyclerView mRecyclerView;

    private InterviewAudMsgAdapter mAdapter;
    /**
     * Backing list for the grid; it starts empty and is replaced, not appended to, when a loaded
     * message has attachments.
     */
    private ArrayList<MsgAttachment> imagesList;
    /**
     * First content entry of the most recent successful load; it stays null until a load succeeds
     * with a non-empty list.
     */
    private MsgMessageDetailContent mMessageDetailContent;

    public InterviewAudienceMsgView(Context context, String messageId) {
        super(context, R.style.ShowLiveMoreDialogTheme);
        this.mMessageId = messageId;
        this.mContext = context;

        setContentView(R.layout.interview_audience_msg_layout);
        imagesList = new ArrayList<>();
        // Screen width minus dip2px(90f), split three ways; for example, if the screen is 1080
        // pixels wide and dip2px returns 270, each cell is (1080 - 270) / 3 = 270 pixels square.
        mImageWidth = (DeviceParameter.getIntScreenWidth(context) - DeviceParameter.dip2px(context, 6f * 15f)) / 3;

        mLocationLayout = findViewById(R.id.interview_aud_location_layout);
        mNoticeLayout = findViewById(R.id.interview_aud_notice_layout);
        mImagesLayout = findViewById(R.id.interview_rl_item2);
        mNameLayout = findViewById(R.id.interview_rl_item3);

        mCloseIv = findViewById(R.id.interview_iv_close);
        mTypeNameTxt = findViewById(R.id.interview_aud_msg_type);
        mDominNameTxt = findViewById(R.id.interview_aud_msg_domin);
        mContentTxt = findViewById(R.id.interview_aud_msg_content);
        mLocationTxt = findViewById(R.id.interview_aud_msg_location);
        mNameTxt = findViewById(R.id.interview_aud_msg_name);
        mPhoneTxt = findViewById(R.id.interview_aud_msg_phone);
        mNoticeTxt = findViewById(R.id.interview_aud_msg_notice);
        mRecyclerView = findViewById(R.id.interview_image_layout);

        // The adapter starts with the same empty list instance, so the grid shows nothing until a
        // load hands it attachments.
        mAdapter = new InterviewAudMsgAdapter(mContext, imagesList, this);
        // Three columns match the divisor used for mImageWidth.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    /**
     * Stores the id and starts the request at once, so calling this again with another id reloads
     * every section for that message.
     */
    public void setMessageId(String id) {
        this.mMessageId = id;
        getMessageDetail();
    }

    //获取消息详情
    private void getMessageDetail() {
        // The router call takes its arguments and its result callback together in this map: the
        // message id under "tid" and the callback under "callBack".
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", mMessageId);
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object dataStr) {
                if (dataStr instanceof MsgMessageDetailData) {
                    List<MsgMessageDetailContent> contentList = ((MsgMessageDetailData) dataStr).getContentList();
                    // Only the first entry of the content list is shown; an empty or missing list
                    // leaves every view as the previous load left it.
                    if (CheckUtils.isNoEmptyList(contentList)) {
                        mMessageDetailContent = contentList.get(0);
                        mTypeNameTxt.setText(mMessageDetailContent.getTypeName());
                        // With a sub-domain the text reads domain, a bar, then sub-domain, so "A"
                        // and "B" give "A|B"; without one only the domain is shown.
                        if (CheckUtils.isNoEmptyStr(mMessageDetailContent.getSubDomainName())) {
                            mDominNameTxt.setText(mMessageDetailContent.getDomainName() + "|" + mMessageDetailContent.getSubDomainName());
                        } else {
                            mDominNameTxt.setText(mMessageDetailContent.getDomainName());
                        }
                        mContentTxt.setText(mMessageDetailContent.getContent());
                        //地点
                        if (CheckUtils.isNoEmptyStr(mMessageDetailContent.getThreadPlace())) {
                            mLocationTxt.setText(mMessageDetailContent.getThreadPlace());
                            mLocationLayout.setVisibility(View.VISIBLE);
                        } else
                            mLocationLayout.setVisibility(View.GONE);
                        //图片
                        ArrayList<MsgAttachment> attachmentList = mMessageDetailContent.getAttachmentList();
                        if (CheckUtils.isNoEmptyList(attachmentList)) {
                            // The adapter is given the new list and then told to redraw, because
                            // setAttachmentList alone does not refresh the grid.
                            imagesList = attachmentList;
                            mAdapter.setAttachmentList(imagesList);
                            mAdapter.notifyDataSetChanged();
                            mImagesLayout.setVisibility(View.VISIBLE);
                        } else
                            mImagesLayout.setVisibility(View.GONE);
                        //姓名 手机号
                        MsgUserHiddenInfo hiddenInfo = mMessageDetailContent.getHiddenInfo();
                        // Without hidden info, both the name/phone row and the remark section are
                        // hidden.
                        if (hiddenInfo != null) {
                            // The real name alone decides whether the name row shows; the phone is
                            // set alongside it even if empty, and never shown without a name.
                            if (CheckUtils.isNoEmptyStr(hiddenInfo.getRealName())) {
                                mNameTxt.setText(hiddenInfo.getRealName());
                                mPhoneTxt.setText(hiddenInfo.getPhone());
                                mNameLayout.setVisibility(View.VISIBLE);
                            } else
                                mNameLayout.setVisibility(View.GONE);
                            //备注
                            if (CheckUtils.isNoEmptyStr(hiddenInfo.getRemark())) {
                                mNoticeTxt.setText(hiddenInfo.getRemark());
                                mNoticeLayout.setVisibility(View.VISIBLE);
                            } else
                                mNoticeLayout.setVisibility(View.GONE);
                        } else {
                            mNameLayout.setVisibility(View.GONE);
                            mNoticeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure the three text fields are cleared and every optional section is
                // hidden, so text from an earlier message does not stay on screen.
                mTypeNameTxt.setText("");
                mDominNameTxt.setText("");
                mContentTxt.setText("");
                mLocationLayout.setVisibility(View.GONE);
                mImagesLayout.setVisibility(View.GONE);
                mNameLayout.setVisibility(View.GONE);
                mNoticeLayout.setVisibility(View.GONE);
            }
        });
        // The map built above is consumed here; the view updates happen only later, inside
        // whichever callback RouterDataManager invokes.
        RouterDataManager.doMsgMethod(mContext, "getLvbMsgDetail", map);
    }

    /**
     * Dismisses only while showing, so a repeated close tap has no effect.
     */
    private void closeDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Holds one grid cell: the image and the overlay icon that is shown only for video
     * attachments.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImage;
        ImageView mVideoIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.item_interview_aud_msg_image);
            mVideoIcon = itemView.findViewById(R.id.video_flag);
        }
    }

    /**
     * A non-static inner class, because binding reads the dialog's mImageWidth and taps call the
     * dialog's showImageDialog.
     */
    public class InterviewAudMsgAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;
        private ArrayList<MsgAttachment> attachmentList;
        private InterviewAudienceMsgView mAudienceView;

        public InterviewAudMsgAdapter(Context mContext, ArrayList<MsgAttachment> attachmentList, InterviewAudienceMsgView audienceView) {
            this.mContext = mContext;
            this.attachmentList = attachmentList;
            this.mAudienceView = audienceView;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_interview_audience_msg, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MsgAttachment attachment = attachmentList.get(position);
            String imagerUrl;
            // Width and height are both set to mImageWidth on every bind, which keeps each cell
            // square whatever the item layout declares.
            holder.mImage.getLayoutParams().height = mImageWidth;
            holder.mImage.getLayoutParams().width = mImageWidth;
            // Original type 2 is treated as video: its cover URL loads with the video placeholder
            // and the overlay is shown. Any other type loads the small picture URL with the
            // generic placeholder and hides the overlay, which matters because a recycled holder
            // keeps its previous visibility.
            if (2 == attachment.getOriginalType()) {
                String videoPicUrl = attachment.getVideoPicUrl();
                holder.mVideoIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(mContext, holder.mImage, videoPicUrl, R.drawable.video_cover_default, false);
            } else {
                imagerUrl = attachment.getSmallPicUrl();
                holder.mVideoIcon.setVisibility(View.GONE);
                ImageUtils.loadImage(mContext, holder.mImage, imagerUrl, R.drawable.default_float_bg, false);
            }
            // The click captures the bind position and the adapter's current list, so the viewer
            // opens at that item among all attachments.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageDialog(position, attachmentList);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero items.
            return CheckUtils.isNoEmptyList(attachmentList) ? attachmentList.size() : 0;
        }

        /**
         * Swaps the list reference only; callers must call notifyDataSetChanged afterwards, as the
         * detail callback does.
         */
        public void setAttachmentList(ArrayList<MsgAttachment> lists) {
            this.attachmentList = lists;
        }
    }

    //显示图片
    private void showImageDialog(int index, ArrayList<MsgAttachment> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("cur_index", index);
        bundle.putParcelableArrayList("media_list", list);
        RouterHelper.open(mContext, "/message/single_image", bundle);
    }
}
