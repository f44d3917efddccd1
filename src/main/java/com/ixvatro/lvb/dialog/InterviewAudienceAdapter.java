/*
 * Shows a list of audience messages, or of departments, in a RecyclerView inside an audience
 * dialog, and lets the host start a call-link with a chosen row through TUIPusherView. All rows
 * share one view type: the department layout when the roleType passed to setAudienceInfoList is 1,
 * and the audience layout otherwise. Tapping a row's link control records the caller's message id,
 * user id, avatar and name, asks the pusher view to call that user, and then closes the audience
 * dialog. The recorded message id is also read when the pusher view fires its open-message event
 * or a row is tapped, and either action toggles one shared message dialog. setLinked(false) clears
 * the recorded caller, so the host must report link state for the next call to be allowed.
 */
package com.ixvatro.lvb.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.tencent.qcloud.tuikit.tuipusher.view.TUIPusherView;
import com.tencent.qcloud.tuikit.tuipusher.view.custom.ContainerView;

import java.util.List;

public class InterviewAudienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AudienceInfo> mAudienceInfoList;
    /**
     * Open id of the user being called; set by an audience link tap, a row tap or the setter, and
     * reset to "" by setLinked(false).
     */
    private String mCurrentCallUserId;
    private String mCurrentCallAvatar;
    private String mCurrentCallName;
    /**
     * Message id that the message dialog opens with; written by link taps, row taps and
     * setCurrentMessageId, and read by the pusher view's open-message listener.
     */
    private String mCurrentMsgId;
    private String mArticeId;
    /**
     * Adapter-wide flag set only by the host through setLinked; while true, audience link taps are
     * refused so only one caller is linked at a time.
     */
    private boolean isLinked;
    private TUIPusherView mTUIPusherView;
    /**
     * A single message dialog reused for every row, so the message id must be set on it before
     * each show.
     */
    private InterviewAudienceMsgView msgView;
    private InterviewAudienceView mAudienceView;
    private String anchorName;
    /**
     * Selects the layout for every row at once; it stays 0, the audience layout, until
     * setAudienceInfoList supplies a value.
     */
    private int roleType;

    public InterviewAudienceAdapter(Context context, List<AudienceInfo> audienceInfoList, TUIPusherView pusherView, InterviewAudienceView audienceView, String articleId, String anchName) {
        mContext = context;
        mArticeId = articleId;
        mAudienceInfoList = audienceInfoList;
        mTUIPusherView = pusherView;
        mAudienceView = audienceView;
        msgView = new InterviewAudienceMsgView(context, "");
        anchorName = anchName;
        // The pusher view's open-message event toggles the shared dialog: it dismisses the dialog
        // if it is showing, otherwise opens it on the last recorded message id, which may still be
        // null if nothing has been recorded.
        mTUIPusherView.setOpenMsgListener(new ContainerView.OnOpenMsgListener() {
            @Override
            public void onOpenMsg() {
                if (msgView.isShowing()) {
                    MLog.e("Alder", "dialog已经展开");
                    msgView.dismiss();
                } else {
                    MLog.e("Alder", "click meesagId  " + mCurrentMsgId);
                    msgView.setMessageId(mCurrentMsgId);
                    msgView.show();

                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 comes from getItemViewType when roleType is 1; any other type falls through
        // to the audience layout.
        if (1 == i) {
            View departmentView = LayoutInflater.from(mContext).inflate(R.layout.item_interview_department_list, viewGroup, false);
            DepartmentViewHolder departmentViewHolder = new DepartmentViewHolder(departmentView);
            return departmentViewHolder;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_interview_audience_list, viewGroup, false);
        AudienceViewHolder audienceViewHolder = new AudienceViewHolder(view);
        return audienceViewHolder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return mAudienceInfoList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The whole list uses the department layout when roleType is 1
        if (1 == roleType) {
            return 1;
        } else {
            return 0;
        }

    }

    public void setCurrentCallUserId(String userId) {
        mCurrentCallUserId = userId;
    }

    public String getCurrentCallAvatar() {
        return mCurrentCallAvatar;
    }

    public void setCurrentCallAvatar(String currentCallAvatar) {
        mCurrentCallAvatar = currentCallAvatar;
    }

    public String getCurrentCallName() {
        return mCurrentCallName;
    }

    public void setCurrentCallName(String currentCallName) {
        mCurrentCallName = currentCallName;
    }

    public String getCurrentCallUserId() {
        return mCurrentCallUserId;
    }

    /**
     * Unlinking clears the recorded caller's id, name and avatar to empty strings, but keeps the
     * message id.
     */
    public void setLinked(boolean linked) {
        isLinked = linked;
        if (!linked) {
            mCurrentCallUserId = "";
            mCurrentCallName = "";
            mCurrentCallAvatar = "";
        }
    }

    public boolean isLinked() {
        return isLinked;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // info is final so the click listeners created below keep this row's item; listeners are
        // set again on every bind because holders are recycled between rows.
        final AudienceInfo info = mAudienceInfoList.get(position);
        if (viewHolder != null && viewHolder instanceof AudienceViewHolder) {
            AudienceViewHolder audienceViewHolder = (AudienceViewHolder) viewHolder;
            audienceViewHolder.mTextAudienceName.setText(info.getUserNickname());
            if (info.isLinked()) {
                audienceViewHolder.mLinkedView.setVisibility(View.VISIBLE);
            } else {
                audienceViewHolder.mLinkedView.setVisibility(View.GONE);
            }
            audienceViewHolder.mTextLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a link request is being sent or has been sent, further taps are
                    // ignored so a second request is not started.
                    TUIPusherView.LinkState linkState = mTUIPusherView.getLinkState();
                    if (linkState == TUIPusherView.LinkState.LINK_REQ || linkState == TUIPusherView.LinkState.LINK_REQ_SEND_SUCCESS) {
                        return;
                    }
                    // Shows a short toast and stops when a call is already linked; this check
                    // reads the adapter flag, not the row's own linked state.
                    if (isLinked) {
                        ToastUtils.showShort(mContext,"您每次只能连线 1 位留言用户");
                        return;
                    }
                    String userOpenId = info.getUserOpenId();
                    // A row with a non-empty department is called under a fixed label, otherwise
                    // under its nickname; for example, an empty department with nickname "Li"
                    // gives callName "Li".
                    String callName = CheckUtils.isNoEmptyStr(info.getDepartment()) ? "部门用户10086" : info.getUserNickname();
                    // The caller is recorded before the call is placed, so the getters and the
                    // open-message listener see the new row even if no call is made.
                    mCurrentMsgId = info.getMessageId();
                    mCurrentCallUserId = info.getUserOpenId();
                    mCurrentCallAvatar = info.getAvatar();
                    mCurrentCallName = info.getUserNickname();
                    // The call is only placed when the open id is non-empty, but the audience
                    // dialog is dismissed in both cases.
                    if (CheckUtils.isNoEmptyStr(userOpenId)) {
                        mTUIPusherView.anchorCallLink(userOpenId, callName, anchorName, info.getRoleType());
                    }
                    dismissDialog();
                }
            });

            // Offline rows disable the link control and load an empty image URL, so the avatar
            // falls back to the placeholder drawable.
            if (info.isOnline()) {
                audienceViewHolder.mTextLink.setEnabled(true);
                audienceViewHolder.mOnlineTxt.setText("【在线】");
                audienceViewHolder.mOnlineTxt.setTextColor(Color.parseColor("#3FFF93"));
                ImageUtils.loadImage(mContext, audienceViewHolder.mImageAudienceAvatar, info.getAvatar(), R.drawable.mine_avatar, false);
            } else {
                audienceViewHolder.mTextLink.setEnabled(false);
                audienceViewHolder.mOnlineTxt.setText("【离线】");
                audienceViewHolder.mOnlineTxt.setTextColor(Color.parseColor("#666666"));
                ImageUtils.loadImage(mContext, audienceViewHolder.mImageAudienceAvatar, "", R.drawable.mine_avatar, false);
            }
            audienceViewHolder.mMessageTitle.setText(info.getSubject());
            audienceViewHolder.mMessageDesc.setText(info.getContent());
            audienceViewHolder.mMessageDate.setText(info.getDateline());
            audienceViewHolder.mMessageType.setText(info.getTypeName());

            // Tapping the row body toggles the message dialog; when it opens, it updates the
            // message id and caller user id, but not the caller's name or avatar.
            audienceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgView.isShowing()) {
                        msgView.dismiss();
                    } else {
                        mCurrentMsgId = info.getMessageId();
                        mCurrentCallUserId = info.getUserOpenId();
                        msgView.setMessageId(mCurrentMsgId);
                        msgView.show();
                    }

                }
            });

            //部门Holder
        } else if (viewHolder != null && viewHolder instanceof DepartmentViewHolder) {
            // Department rows show the department name instead of message details, and use the
            // same online and linked display as audience rows.
            DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) viewHolder;
            departmentViewHolder.mTextDepartmentName.setText(info.getDepartment());
            if (info.isLinked()) {
                departmentViewHolder.mLinkedView.setVisibility(View.VISIBLE);
            } else {
                departmentViewHolder.mLinkedView.setVisibility(View.GONE);
            }
            departmentViewHolder.mTextLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TUIPusherView.LinkState linkState = mTUIPusherView.getLinkState();
                    if (linkState == TUIPusherView.LinkState.LINK_REQ || linkState == TUIPusherView.LinkState.LINK_REQ_SEND_SUCCESS) {
                        return;
                    }
                    // This branch takes the id from getOpenId, passes the department as the third
                    // call argument where the audience branch passes anchorName, and neither
                    // checks isLinked nor records the current caller.
                    String openId = info.getOpenId();
                    String callName = CheckUtils.isNoEmptyStr(info.getDepartment()) ? "部门用户10086" : info.getUserNickname();
                    if (CheckUtils.isNoEmptyStr(openId)) {
                        mTUIPusherView.anchorCallLink(openId, callName, info.getDepartment(), info.getRoleType());
                    }
                    dismissDialog();
                }
            });
            // Online state here is read through getisOnline, not isOnline as in the audience
            // branch.
            if (info.getisOnline()) {
                departmentViewHolder.mTextLink.setEnabled(true);
                departmentViewHolder.mOnlineTxt.setText("【在线】");
                departmentViewHolder.mOnlineTxt.setTextColor(Color.parseColor("#3FFF93"));
                ImageUtils.loadImage(mContext, departmentViewHolder.mImageDepartmentAvatar, info.getAvatar(), R.drawable.mine_avatar, false);
            } else {
                departmentViewHolder.mTextLink.setEnabled(false);
                departmentViewHolder.mOnlineTxt.setText("【离线】");
                departmentViewHolder.mOnlineTxt.setTextColor(Color.parseColor("#666666"));
                ImageUtils.loadImage(mContext, departmentViewHolder.mImageDepartmentAvatar, "", R.drawable.mine_avatar, false);
            }
        }

    }

    /**
     * roleType is assigned before notifyDataSetChanged so that the rebind sees the new view type
     * for every row; the given list replaces the held reference.
     */
    public void setAudienceInfoList(List<AudienceInfo> audienceInfoList, int rType) {
        roleType = rType;
        mAudienceInfoList = audienceInfoList;
        notifyDataSetChanged();
    }

    public List<AudienceInfo> getAudienceInfoList() {
        return mAudienceInfoList;
    }

    /**
     * Caches the views of the audience row layout so binding does not repeat findViewById calls.
     */
    static class AudienceViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageAudienceAvatar;
        TextView mTextAudienceName;
        TextView mTextLink;
        TextView mMessageTitle;
        TextView mMessageDesc;
        TextView mMessageType;
        TextView mMessageDate;
        ImageView mLinkedView;
        TextView mOnlineTxt;

        public AudienceViewHolder(@NonNull View itemView) {
            super(itemView);
            mMessageTitle = itemView.findViewById(R.id.interview_message_title);
            mImageAudienceAvatar = itemView.findViewById(R.id.interview_audience_avatar);
            mTextAudienceName = itemView.findViewById(R.id.interview_audience_name);
            mMessageDesc = itemView.findViewById(R.id.interview_message_desc);
            mTextLink = itemView.findViewById(R.id.interview_link);
            mMessageType = itemView.findViewById(R.id.interview_message_typename);
            mMessageDate = itemView.findViewById(R.id.interview_message_date);
            mLinkedView = itemView.findViewById(R.id.mylinked_icon);
            mOnlineTxt = itemView.findViewById(R.id.interview_online_txt);
        }
    }

    /**
     * Caches the views of the department row layout; its link control has its own id, separate
     * from the audience layout's.
     */
    static class DepartmentViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageDepartmentAvatar;
        TextView mTextDepartmentName;
        TextView mTextLink;
        ImageView mLinkedView;
        TextView mOnlineTxt;

        public DepartmentViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageDepartmentAvatar = itemView.findViewById(R.id.interview_department_avatar);
            mTextDepartmentName = itemView.findViewById(R.id.interview_department_name);
            mTextLink = itemView.findViewById(R.id.interview_deparment_link);
            mLinkedView = itemView.findViewById(R.id.mylinked_department_icon);
            mOnlineTxt = itemView.findViewById(R.id.interview_department_online_txt);
        }
    }

    /**
     * Closes the audience dialog after a link tap, if the dialog exists and is showing.
     */
    private void dismissDialog() {
        if (mAudienceView != null && mAudienceView.isShowing()) {
            mAudienceView.dismiss();
        }
    }

    /**
     * Lets the host set the message id that the next open-message event will show, without
     * changing the recorded caller.
     */
    public void setCurrentMessageId(String meesageId) {
        mCurrentMsgId = meesageId;
        MLog.e("Alder", "set Currentmsgid  " + mCurrentMsgId);
    }
}
