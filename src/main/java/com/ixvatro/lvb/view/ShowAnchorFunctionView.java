/*
 * Drives the anchor's overlay during a live broadcast: a header with the anchor's avatar and name,
 * a viewer count shown as "<n>人观看", and a row of up to five viewer avatars. Viewers are kept in
 * mAudienceInfoList, fed by IM member enter and leave events registered at construction and by a
 * timed fetch through RoomService that initAudienceList starts. totulNum holds the count and is
 * changed by those events, by setTextAmount and by the server figure loaded in
 * resumeInitAudienceList. IM events are matched against mRoomId, so setAnchorInfo must supply the
 * room before they count. Taps on the close icon go to OnFunctionListener, and taps on the avatar
 * row open OnlineAudienceDialog.
 */
package com.ixvatro.lvb.view;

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
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.TimerTaskManager;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.bean.InteracitveNumber;
import com.ixvatro.lvb.bean.InteractiveNumberResult;
import com.ixvatro.lvb.common.RoomService;
import com.ixvatro.lvb.common.callback.RoomMemberInfoCallback;
import com.ixvatro.lvb.common.im.impl.IMRoomManager;
import com.ixvatro.lvb.dialog.OnlineAudienceDialog;
import com.ixvatro.lvb.manager.LvbUserManager;
import com.ixvatro.lvb.manager.PushHttpManager;
import com.ixvatro.router.RouterDataManager;
import com.tencent.qcloud.tuikit.tuipusher.view.TUIPusherView;

import java.util.ArrayList;
import java.util.List;

public class ShowAnchorFunctionView extends FrameLayout implements View.OnClickListener{
    private View mViewRoot;
    private ImageView mImageRecordBall;
    private ImageView mImageClose;

    private ImageView mImagesAnchorHead;
    private TextView mTxtAnchorName;
    private RelativeLayout mAudienceList;
    private TextView mTextAudienceAmount;
    private ImageView mImageAudience1;
    private ImageView mImageAudience2;
    private ImageView mImageAudience3;
    private ImageView mImageAudience4;
    private ImageView mImageAudience5;
    /**
     * Created on the first initAudienceList call and reused after that; getAudienceList stops it.
     */
    private TimerTaskManager mTaskManager;
    /**
     * Only stored and returned by setLink and isLink.
     */
    private boolean mIsLink = false;

    private OnFunctionListener mListener;
    private String mAnchorName;
    private String mAnchorAvatarUrl;
    private TUIPusherView mTUIPusherView;
    private Context mContext;
    private String mRoomId;
    /**
     * Viewer count behind mTextAudienceAmount; it is changed incrementally rather than recomputed
     * from the list, so it can differ from mAudienceInfoList.size().
     */
    private long totulNum = 0;

    /**
     * Empty fetch results left before polling stops: with 4, the fifth empty result sees 0 and
     * stops the timer.
     */
    private int getAnchorAvatarCount = 4; //获取主播头像次数，5次不返回就不获取

    /**
     * Viewers in arrival order; the first five drive the avatar row.
     */
    private List<AudienceInfo> mAudienceInfoList = new ArrayList<>();

    private String mArticleId;

    public ShowAnchorFunctionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this view, and every avatar slot starts hidden until a list
     * arrives. The IM listener is registered here, so events can arrive before setAnchorInfo has
     * set mRoomId.
     */
    public ShowAnchorFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mViewRoot = LayoutInflater.from(mContext).inflate(R.layout.app_show_anchor_function_view, this, true);
        mImageClose = mViewRoot.findViewById(R.id.iv_close);
        mImagesAnchorHead = mViewRoot.findViewById(R.id.iv_anchor_head);
        mTxtAnchorName = mViewRoot.findViewById(R.id.tv_anchor_name);
        mImageRecordBall = mViewRoot.findViewById(R.id.iv_anchor_record_ball);
        mAudienceList = mViewRoot.findViewById(R.id.ll_anchor_live_audience_list);
        mTextAudienceAmount = mViewRoot.findViewById(R.id.iv_audience_amount);
        mViewRoot.findViewById(R.id.iv_audience_4).setVisibility(GONE);
        mImageAudience1 = mViewRoot.findViewById(R.id.iv_audience_1);
        mImageAudience2 = mViewRoot.findViewById(R.id.iv_audience_2);
        mImageAudience3 = mViewRoot.findViewById(R.id.iv_audience_3);
        mImageAudience4 = mViewRoot.findViewById(R.id.iv_audience_4);
        mImageAudience5 = mViewRoot.findViewById(R.id.iv_audience_5);
        mImageAudience1.setVisibility(GONE);
        mImageAudience2.setVisibility(GONE);
        mImageAudience3.setVisibility(GONE);
        mImageAudience4.setVisibility(GONE);
        mImageAudience5.setVisibility(GONE);

        initListener();

    }

    /**
     * Empty avatar or name falls back to the values LvbUserManager returns for the current
     * context. roomId becomes the filter for IM member events and the room for audience fetches
     * and the dialog.
     */
    public void setAnchorInfo(String anchorAvatar, String anchorName, String roomId, String articleId){
        if(CheckUtils.isEmptyStr(anchorAvatar)){
            mAnchorAvatarUrl = LvbUserManager.getAvatar(mContext);
        } else {
            mAnchorAvatarUrl = anchorAvatar;
        }
        if(CheckUtils.isEmptyStr(anchorName)){
            mAnchorName = LvbUserManager.getNickname(mContext);
        } else {
            mAnchorName = anchorName;
        }
        mRoomId = roomId;
        mArticleId = articleId;
        mTxtAnchorName.setText(mAnchorName);
        // Any exception from image loading is swallowed, so the name is already shown even if the
        // avatar fails.
        try{
            ImageUtils.loadImage(mContext, mImagesAnchorHead, mAnchorAvatarUrl, R.drawable.mine_avatar,false);
        } catch (Exception e){

        }
    }

    public void setTUIPusherView(TUIPusherView TUIPusherView) {
        mTUIPusherView = TUIPusherView;
    }

    private void initListener(){
        mImageClose.setOnClickListener(this);
        mAudienceList.setOnClickListener(this);
        IMRoomManager.getInstance().setMemberChangeListener(new IMRoomManager.OnMemberChangeListener(){

            @Override
            public void onMemberEnter(String roomId, List<AudienceInfo> memberInfo) {
                // Events for any other room are ignored, as are all events while mRoomId is still
                // null.
                if(TextUtils.isEmpty(roomId) ||(!roomId.equals(mRoomId))){
                    return;
                }
                if(mAudienceInfoList == null){
                    mAudienceInfoList = new ArrayList<>();
                }
                MLog.e("Robin", "有人进来了");
                int addNum = 0;
                // Duplicates are detected with List.contains, so they depend on
                // AudienceInfo.equals; members already present add nothing to totulNum.
                for(int i = 0 ;i < memberInfo.size(); i++){
                    AudienceInfo audience = memberInfo.get(i);
                    if(!mAudienceInfoList.contains(audience)){
                        mAudienceInfoList.add(audience);
                        addNum += 1;
                    }
                }
                totulNum = totulNum + addNum;
                mTextAudienceAmount.setText(totulNum + "人观看");
                // The avatar row is refreshed whenever this event added a member. memberInfo must
                // not be null.
                if(addNum > 0){
                    updateAudienceListInfo(mAudienceInfoList);
                }
            }

            @Override
            public void onMemberLeave(String roomId, AudienceInfo audienceInfo) {
                // Same room filter as onMemberEnter.
                if(TextUtils.isEmpty(roomId) ||(!roomId.equals(mRoomId))){
                    return;
                }
                if(mAudienceInfoList == null){
                    mAudienceInfoList = new ArrayList<>();
                }
                // A leaving member is removed from the list and from totulNum. The row is redrawn
                // whenever a member was removed.
                if(mAudienceInfoList.remove(audienceInfo)){
                    totulNum = totulNum - 1;
                    mTextAudienceAmount.setText(totulNum + "人观看");
                    updateAudienceListInfo(mAudienceInfoList);
                }

            }

        });
    }



    /**
     * Each call starts the timer again, so calling it after polling has stopped resumes fetching.
     * The listener passes 2000 for both timing arguments.
     */
    public void initAudienceList(){
        if( mTaskManager == null){
            mTaskManager = new TimerTaskManager(mContext, new TimerTaskManager.TaskListener() {
                @Override
                public void onTaskStart() {
                    getAudienceList();
                }
            }, 2 * 1000, 2 * 1000);;
        }
        mTaskManager.startTimer();
    }
    private void getAudienceList(){
        // Runs on every timer tick until a non-empty list is held or the retry count runs out.
        RoomService.getInstance(mContext).getRoomAudienceList(mRoomId, new RoomMemberInfoCallback() {
            @Override
            public void onCallback(int code, String msg, List<AudienceInfo> audienceList) {
                MLog.e("Robin", "拿到人数了么  " + (CheckUtils.isEmptyList(audienceList)?0:audienceList.size()));
                // A null or empty response leaves the current list untouched.
                if(CheckUtils.isNoEmptyList(audienceList)){
                    // Fetched members not already present are appended to a non-empty list. When
                    // the list is empty, the callback's list object is adopted as is.
                    if(CheckUtils.isNoEmptyList(mAudienceInfoList)){
                        for(AudienceInfo audience : audienceList){
                            if(!mAudienceInfoList.contains(audience)){
                                mAudienceInfoList.add(audience);
                            }
                        }
                    } else {
                        mAudienceInfoList = audienceList;
                    }
                }
                // Polling stops as soon as any viewer is known, whether it came from this fetch or
                // from IM events. Otherwise the count falls once per empty result, e.g. 4, 3, 2,
                // 1, 0, and the timer stops on the result that finds 0.
                if(CheckUtils.isNoEmptyList(mAudienceInfoList)){
                    updateAudienceListInfo(mAudienceInfoList);
                    mTaskManager.stopTimer();
                } else {
                    if(getAnchorAvatarCount == 0){
                        mTaskManager.stopTimer();
                    }
                    getAnchorAvatarCount --; //依然拿不到改为0就不获取了
                }
            }
        });
    }

    /**
     * Shows the first min(size, 5) avatars and hides the other slots. For 7 viewers slots 1 to 5
     * show entries 0 to 4, and for 2 viewers only slots 1 and 2 show. An empty list hides them
     * all.
     */
    private void updateAudienceListInfo(List<AudienceInfo> audiences) {
        int size = audiences.size();
        // Entries past the fifth are never shown.
        if(size >= 5){
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(VISIBLE);
            mImageAudience4.setVisibility(VISIBLE);
            mImageAudience5.setVisibility(VISIBLE);
            ImageUtils.loadImage(mContext, mImageAudience1, audiences.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, audiences.get(1).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience3, audiences.get(2).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience4, audiences.get(3).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience5, audiences.get(4).getAvatar(), R.drawable.mine_avatar, false);
        } else if( size == 4){
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(VISIBLE);
            mImageAudience4.setVisibility(VISIBLE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, audiences.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, audiences.get(1).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience3, audiences.get(2).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience4, audiences.get(3).getAvatar(), R.drawable.mine_avatar, false);
        } else if( size == 3){
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(VISIBLE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, audiences.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, audiences.get(1).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience3, audiences.get(2).getAvatar(), R.drawable.mine_avatar, false);
        } else if( size == 2){
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(VISIBLE);
            mImageAudience3.setVisibility(GONE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, audiences.get(0).getAvatar(), R.drawable.mine_avatar, false);
            ImageUtils.loadImage(mContext, mImageAudience2, audiences.get(1).getAvatar(), R.drawable.mine_avatar, false);
        } else if( size == 1){
            mImageAudience1.setVisibility(VISIBLE);
            mImageAudience2.setVisibility(GONE);
            mImageAudience3.setVisibility(GONE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
            ImageUtils.loadImage(mContext, mImageAudience1, audiences.get(0).getAvatar(), R.drawable.mine_avatar, false);
        } else {
            mImageAudience1.setVisibility(GONE);
            mImageAudience2.setVisibility(GONE);
            mImageAudience3.setVisibility(GONE);
            mImageAudience4.setVisibility(GONE);
            mImageAudience5.setVisibility(GONE);
        }
    }


    public void setmButtonPKState(PKState pkState) {

    }

    public void updateBroadcasterTimeUpdate(long timeInterval) {

    }

    public void startRecordAnimation() {

    }

    public void stopRecordAnimation() {

    }
    /**
     * Fetches the room's interaction count with the access token from RouterDataManager. On an OK
     * result the count replaces totulNum and the audience polling starts. A non-OK result changes
     * nothing and starts no polling.
     */
    public void resumeInitAudienceList(String roomId){
        //恢复界面获取观看人数
        PushHttpManager.getInteractiveNum(roomId, RouterDataManager.doUserMethod(mContext, "getAccessToken", null) + "", mContext, new PushHttpManager.GetNumberPraiseCallBack() {
            @Override
            public void onResult(InteractiveNumberResult ss) {
                if(ResultUtil.isOK(ss)){
                    InteracitveNumber numberItem = ss.getItem();
                    // An empty hits value keeps the previous totulNum. A non-numeric value makes
                    // Integer.parseInt throw inside the callback.
                    if (CheckUtils.isNoEmptyStr(numberItem.getHits())) {
                        totulNum = Integer.parseInt(numberItem.getHits());
                    }
                    mTextAudienceAmount.setText(totulNum + "人观看");
                    initAudienceList();
                }
            }
        });
    }

    public interface OnFunctionListener{
        void onClose();
    }

    public void setListener(OnFunctionListener listener){
        mListener = listener;
    }
    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.iv_close){
            if(mListener != null){
                mListener.onClose();
            }
        } else if( view.getId() == R.id.ll_anchor_live_audience_list){
            // A new dialog is built for the current mRoomId on each tap.
            OnlineAudienceDialog onlineAudience = new OnlineAudienceDialog(mContext, mRoomId);
            onlineAudience.show();
        }
    }

    public enum PKState {
        PK,
        CANCEL,
        STOP,
    }

    /**
     * Adds number to the current count instead of replacing it, so a negative value lowers it;
     * e.g. 10 plus 3 shows "13人观看".
     */
    public void setTextAmount(long number){
        totulNum = totulNum + number;
        mTextAudienceAmount.setText(totulNum + "人观看");
    }

    public boolean isLink() {
        return mIsLink;
    }

    public void setLink(boolean link) {
        mIsLink = link;
    }


}
