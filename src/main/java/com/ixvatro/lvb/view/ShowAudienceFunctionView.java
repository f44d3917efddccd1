/*
 * Builds the viewer-side overlay of a live room: the anchor's name and avatar, a running watcher
 * count and up to five audience avatars, with a close button and a tap target that opens the
 * online-audience dialog. The constructor inflates the layout, binds views, wires click handling
 * and registers with the IM room manager. From then on, member enter and leave events for the room
 * set by setAnchorInfo update mAudienceInfoList, totalNum and the avatar row. initAudienceList
 * starts a repeating task that reads one member of the IM group and uses its face URL as the
 * anchor avatar. It retries until a URL arrives or getAnchorAvatarCount runs out. setAnchorInfo
 * and setTUIPlayerView need to come first, since the event filter and the query read mRoomId and
 * the avatar callback calls into mTUIPlayerView.
 */
package com.ixvatro.lvb.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.TimerTaskManager;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.common.im.impl.IMRoomManager;
import com.ixvatro.lvb.dialog.OnlineAudienceDialog;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众观看直播时的功能操作View--
 * 包括 主播信息和在线观众信息的
 */
public class ShowAudienceFunctionView extends FrameLayout implements
        View.OnClickListener {
    /**
     * Inflate with attachToRoot true returns the root passed in, so this is this view itself;
     * every findViewById lookup goes through it.
     */
    private View mViewRoot;

    /**
     * 需要获取头像的次数
     */
    private int getAnchorAvatarCount = 4;
    // ui
    // 主播头像
    private ImageView mImagesAnchorHead;
    // 主播姓名
    private TextView mTextAnchorName;
    private TextView mTextAudienceAmount;//当前在线人数

    // 在线用户前五位
    private RelativeLayout mAudienceList;
    /**
     * Five avatar slots filled in list order by updateAudienceListInfo; all start GONE in
     * initView.
     */
    private ImageView mImageAudience1;
    private ImageView mImageAudience2;
    private ImageView mImageAudience3;
    private ImageView mImageAudience4;
    private ImageView mImageAudience5;
    private ImageView mImageClose;
    private ImageView mImageMore;

    /**
     * Displayed watcher count: seeded through setTextAmount, raised by new members in
     * onMemberEnter and lowered by onMemberLeave; it is never recomputed from mAudienceInfoList.
     */
    private long totalNum;

    private Context mContext;

    /**
     * Members seen through IM events, in arrival order; contains and remove rely on AudienceInfo's
     * equals, and the first five entries drive the avatar row.
     */
    private List<AudienceInfo> mAudienceInfoList = new ArrayList<>();

    public ShowAudienceFunctionView(@NonNull Context context) {
        // Delegates to the two-argument constructor so a view built in code gets the same
        // inflation, binding and IM registration.
        this(context,null);
    }

    public ShowAudienceFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Views must be bound before listeners are attached, which is why initView runs ahead of
        // initOnclickListener.
        mViewRoot = LayoutInflater.from(mContext).inflate(R.layout.app_show_audience_function_view, this, true);
        initView();
        initOnclickListener();
        // Registers with the IM room manager singleton; each event is then filtered against
        // mRoomId, so events arriving before setAnchorInfo are dropped.
        setMemberChangeListener();
    }

    /**
     * 初始化变量
     */
    private void initView() {
        // 主播头像
        mImagesAnchorHead = mViewRoot.findViewById(R.id.iv_anchor_head);
        // 主播姓名
        mTextAnchorName = mViewRoot.findViewById(R.id.tv_anchor_name);
        mTextAudienceAmount = mViewRoot.findViewById(R.id.iv_audience_amount);

        mAudienceList = mViewRoot.findViewById(R.id.ll_audience_live_audience_list);

        // Bound here although the field is declared further down; initOnclickListener needs it
        // non-null.
        mRelativeAnchorInfo = mViewRoot.findViewById(R.id.relativeLayout);


        mImageAudience1 = mViewRoot.findViewById(R.id.iv_audience_1);
        mImageAudience2 = mViewRoot.findViewById(R.id.iv_audience_2);
        mImageAudience3 = mViewRoot.findViewById(R.id.iv_audience_3);
        mImageAudience4 = mViewRoot.findViewById(R.id.iv_audience_4);
        mImageAudience5 = mViewRoot.findViewById(R.id.iv_audience_5);
        // Slots stay hidden until updateAudienceListInfo has at least one member to show.
        mImageAudience1.setVisibility(GONE);
        mImageAudience2.setVisibility(GONE);
        mImageAudience3.setVisibility(GONE);
        mImageAudience4.setVisibility(GONE);
        mImageAudience5.setVisibility(GONE);
        mImageClose = mViewRoot.findViewById(R.id.iv_close);
    }


    /**
     * 启动定时任务获取主播头像
     */
    public void initAudienceList(int mAudienceAmount) {
        // The task manager is built once and reused, so a second call only starts the same timer
        // again.
        if(mTaskManager == null){
            mTaskManager = new TimerTaskManager(mContext, new TimerTaskManager.TaskListener() {
                @Override
                public void onTaskStart() {
                    // Each task callback queries the IM group for the anchor avatar.
                    getAnchorAvatar();
                }
            },2000,2000);
        }

        mTaskManager.startTimer();
    }

    /**
     * Created lazily by initAudienceList and stopped from getAnchorAvatar once the avatar is found
     * or retries are used up.
     */
    private TimerTaskManager mTaskManager;

    /**
     * 设置监听IM的成员改动回调
     */
    private void setMemberChangeListener() {
        IMRoomManager.getInstance().setMemberChangeListener(new IMRoomManager.OnMemberChangeListener() {
            @Override
            public void onMemberEnter(String groupId, List<AudienceInfo> audienceList) {
                // Events from other groups are ignored; the empty check rejects a null groupId
                // before equals is called.
                if (!TextUtils.isEmpty(groupId) && groupId.equals(mRoomId)) {// 判断id是否相等
                    // The cast assumes the view was created with an Activity context; once that
                    // Activity is finishing, updates are skipped.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (mAudienceInfoList == null) {
                        mAudienceInfoList = new ArrayList<>();
                    }
                    MLog.e("LiveDev", "有人进来了");
                    int newSize = 0;
                    // Only members not already listed are appended and counted, so a repeated
                    // enter for the same member changes neither the list nor totalNum. Example:
                    // the list holds A and B and the event brings B, C and D, giving newSize 2.
                    for (int i = 0; i < audienceList.size(); i++) {
                        AudienceInfo audienceInfo = audienceList.get(i);

                        if (!mAudienceInfoList.contains(audienceInfo)) {
                            mAudienceInfoList.add(audienceInfo);
                            newSize++;
                        }
                    }
                    MLog.e("LiveDev", "进来后有" + newSize + "几个人");

                    // Only new members raise the count, and onMemberLeave lowers it again for a
                    // member it removes. Example: setTextAmount(10) followed by an event bringing
                    // 3 new members shows 13.
                    totalNum+=newSize;
                    mTextAudienceAmount.setText(totalNum + "人观看");
                    MLog.e("LiveDev","totel "+totalNum);
                    //更新UI
                    if (newSize > 0) {
                        updateAudienceListInfo(mAudienceInfoList);
                    }

                }
            }

            @Override
            public void onMemberLeave(String groupId, AudienceInfo audienceInfo) {

                if (!TextUtils.isEmpty(groupId) && groupId.equals(mRoomId)) {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (mAudienceInfoList == null) {
                        mAudienceInfoList = new ArrayList<>();
                    }
                    //先移除人，再更新UI
                    if (mAudienceInfoList.remove(audienceInfo)) {
                        totalNum--;
                        mTextAudienceAmount.setText(totalNum + "人观看");
                        updateAudienceListInfo(mAudienceInfoList);
                    }

                }
            }
        });
    }

    /**
     * 用户头像最多显示5个
     */
    private synchronized void updateAudienceListInfo(List<AudienceInfo> infoList) {
        // Shows min(size, 5) slots, loading the avatars of the first entries in order with
        // mine_avatar as placeholder, and hides the rest. Example: size 7 shows all five with
        // entries 0 to 4; size 2 shows slots 1 and 2 and hides 3 to 5; size 0 hides all.
        int size = infoList.size();
        if (size >= 5) {
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(VISIBLE);
            mImageAudience4.setVisibility(VISIBLE);
            mImageAudience5.setVisibility(VISIBLE);
            ImageUtils.loadImage(mContext, mImageAudience1, infoList.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, infoList.get(1).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience3, infoList.get(2).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience4, infoList.get(3).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience5, infoList.get(4).getAvatar(), R.drawable.mine_avatar, false);
        } else if (size == 4) {
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(VISIBLE);
            mImageAudience4.setVisibility(VISIBLE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, infoList.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, infoList.get(1).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience3, infoList.get(2).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience4, infoList.get(3).getAvatar(), R.drawable.mine_avatar, false);
        } else if (size == 3) {
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(VISIBLE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, infoList.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, infoList.get(1).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience3, infoList.get(2).getAvatar(), R.drawable.mine_avatar, false);
        } else if (size == 2) {
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(GONE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, infoList.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, infoList.get(1).getAvatar(), R.drawable.mine_avatar, false);
        } else if (size == 1) {
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(GONE);
            mImageAudience3.setVisibility(GONE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, infoList.get(0).getAvatar(), R.drawable.mine_avatar, false);
        } else {
            mImageAudience1.setVisibility(GONE);
            mImageAudience2.setVisibility(GONE);
            mImageAudience3.setVisibility(GONE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
        }

    }


    /**
     * 设置页面监听
     * @param listener
     */
    public void setListener(OnFunctionListener listener){
        // Only one listener is kept; a later call replaces it, and onClick checks it for null.
        mOnFunctionListener = listener;
    }

    // 主播头像
    private String mAnchorAvatar;
    // 主播聊天室id

    private String mRoomId;

    // 主播姓名
    private String mAnchorName;

    /**
     * 初始化数据-主播头像
     *
     * @param mAnchorAvatar 　主播头像
     */
    public void setAnchorHead(String mAnchorAvatar) {
        this.mAnchorAvatar = mAnchorAvatar;
        // getAnchorAvatar passes an empty string here when its retries run out, leaving the
        // placeholder path to ImageUtils.
        ImageUtils.loadImage(mContext, mImagesAnchorHead, mAnchorAvatar, R.drawable.mine_avatar, false);
    }

    /**
     * 初始化数据-主播姓名和聊天室id
     */
    public void setAnchorInfo(String anchorName, String roomId) {
        mTextAnchorName.setText(anchorName);

        // Concatenating with an empty string turns a null roomId into the text null, so mRoomId is
        // not null after this call.
        mRoomId = "" + roomId;
        mAnchorName = anchorName;
    }


    private TUIPlayerView mTUIPlayerView;

    public void setTUIPlayerView(TUIPlayerView tuiPlayerView) {
        mTUIPlayerView = tuiPlayerView;
    }


    private void initOnclickListener() {
        mImageClose.setOnClickListener(this);
        mAudienceList.setOnClickListener(this);
        mRelativeAnchorInfo.setOnClickListener(this);
    }


    private OnFunctionListener mOnFunctionListener;

    @Override
    public void onClick(View v) {
        // Dispatches by view id: close goes to the listener, the audience row opens the
        // online-audience dialog.
        if (v.getId() == R.id.iv_close) {
            if (mOnFunctionListener != null) {
                mOnFunctionListener.onClose();
            }
        } else if (v.getId() == R.id.ll_audience_live_audience_list) {
            // A new dialog is built for each tap, keyed by the current mRoomId.
            new OnlineAudienceDialog(mContext, mRoomId).show();
        }
    }

    /**
     * 在线观众回调
     */
    public void setTextAmount(long num) {
        // Adds to totalNum instead of replacing it, so the value combines with members already
        // counted from IM events. Example: totalNum 3 and setTextAmount(10) show 13.
        totalNum+= num;
        mTextAudienceAmount.setText(totalNum + "人观看");
        MLog.e("LiveDev","初始化现在有   "+totalNum +"个人");

    }

    private RelativeLayout mRelativeAnchorInfo;

    /**
     * Callback through which the host handles the close button.
     */
    public interface OnFunctionListener {

        /**
         * 关闭
         */
        void onClose();
    }

    private void getAnchorAvatar() {
        // Queries the member list of group mRoomId and treats the first returned member's face URL
        // as the anchor avatar.
        V2TIMManager.getGroupManager().getGroupMemberList(mRoomId, 1, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> imGroupMemberFullInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                if (CheckUtils.isNoEmptyList(imGroupMemberFullInfoList)) {
                    String icon = imGroupMemberFullInfoList.get(0).getFaceUrl();
                    MLog.e("LiveDev","主播主播主播头像url   --===--"+icon);
                    // A non-empty URL updates both this view and the player view and stops the
                    // timer, ending retries.
                    if (CheckUtils.isNoEmptyStr(icon)) {
                        setAnchorHead(icon);
                        //获取到头像直接停止任务
                        mTUIPlayerView.setAnchorHead(icon);
                        mTaskManager.stopTimer();
                    } else {
                        // Empty results, empty URLs and errors share one budget starting at 4.
                        // Each miss lowers it, and the miss that finds 0 stops the timer and sets
                        // an empty avatar on both views. Example: 4, 3, 2, 1, 0 after four misses,
                        // so the fifth miss gives up.
                        if (getAnchorAvatarCount == 0) {
                            //次数用完仍没拿到就关闭
                            mTaskManager.stopTimer();
                            setAnchorHead("");
                            mTUIPlayerView.setAnchorHead("");
                        } else {
                            getAnchorAvatarCount--;
                        }
                    }
                } else {
                    if (getAnchorAvatarCount == 0) {
                        //次数用完仍没拿到就关闭
                        mTaskManager.stopTimer();
                        setAnchorHead("");
                        mTUIPlayerView.setAnchorHead("");
                    } else {
                        getAnchorAvatarCount--;
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Errors consume the same retry budget as empty results.
                if (getAnchorAvatarCount == 0) {
                    //次数用完仍没拿到就关闭
                    mTaskManager.stopTimer();
                    setAnchorHead("");
                    mTUIPlayerView.setAnchorHead("");
                } else {
                    getAnchorAvatarCount--;
                }
            }
        });
    }

}
