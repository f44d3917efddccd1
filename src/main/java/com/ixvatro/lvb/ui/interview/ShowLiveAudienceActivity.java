/*
 * Audience-side live screen: for live type 3 it creates an InterviewAudienceMsgView tied to
 * mMessageId and shows a line-up dialog once, on the first window focus. Room command "26" ends a
 * link, and command "29" sets up playback for a multi-user link; both are handled only while
 * mIsLinkMic is true. For "29" the code refreshes the message id and builds play and push URLs. It
 * then fetches the multi-stream list, adds each new linked user to mCallUserList and mCallUserMap,
 * and lets inviteStartPlay pick single or multi playback from the list size. Dialogs are built on
 * first show and set back to null when dismissed.
 */
package com.ixvatro.lvb.ui.interview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.ConfirmDialogFragment;
import com.ixvatro.commonview.widget.SingleConfirmDialogFragment;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.MultiPushUrlItem;
import com.ixvatro.lvb.dialog.InterviewAudienceMsgView;
import com.ixvatro.lvb.manager.LvbUserManager;
import com.ixvatro.lvb.manager.PushHttpManager;
import com.ixvatro.lvb.ui.BaseAudienceLiveActivity;
import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.model.utils.LinkURLUtils;
import com.tencent.qcloud.tuikit.tuiplayer.view.listener.TUIPlayerViewListener;

import java.util.List;

import org.json.JSONObject;

/** 直播观众页面，支持连麦 */
@Route(path = "/lvb/audience")
public class ShowLiveAudienceActivity extends BaseAudienceLiveActivity {

  private static final String TAG = "ShowLiveAudienceActivity";

  /**
   * Stays null unless mLiveType is 3, which is why clickMsgView and command "29" check it before
   * use.
   */
  protected InterviewAudienceMsgView audienceMsgView;

  private ConfirmDialogFragment mLinkDialog;
  private SingleConfirmDialogFragment mCancelDialog;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (3 == mLiveType) {
      audienceMsgView = new InterviewAudienceMsgView(this,"");
      audienceMsgView.setMessageId(mMessageId);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // lineUpDialogCount is set to 1 after the first show, so later focus gains do not show the
    // dialog again.
    if(hasFocus && lineUpDialogCount==0 && 3 == mLiveType){
      showLineUpDialog();
      lineUpDialogCount = 1;
    }
  }

  @Override
  protected void recieveRoomTextMsg(CustomMessage msg, String userId) {
    if (msg != null) {
      String cmd = msg.cmd;
      if ("26".equals(cmd)) {    // 观众下麦
        if (mIsLinkMic) {
          String linkNum = msg.msg;
          MLog.i("Zhang", "收到的消息 2626262626262  "+msg.userID +"  msg");
          // A body of "admin" ends this viewer's whole link. Otherwise the sender's userID picks
          // one stream to stop, and an empty userID does nothing.
          if ("admin".equals(linkNum)) {
            mTUIPlayerView.quiteLink();
          } else if(CheckUtils.isNoEmptyStr(msg.userID)){
            mTUIPlayerView.stopMultiLink(msg.userID);
          }
        }

      } else if ("29".equals(cmd)) { // 主播与观众连麦
        MLog.i("Zhang", "我现在是连麦状态么。。。。。。.......////////....."+mIsLinkMic);
        // Command "29" is ignored unless this viewer is currently linked.
        if (mIsLinkMic) {
          String callMessageId = "";
          try {
            // If the JSON is malformed or has no "messageId", callMessageId stays "" and the current
            // mMessageId is kept.
            JSONObject jsonObj = new JSONObject(msg.msg);
            callMessageId = jsonObj.optString("messageId");
          } catch (Exception e) {
          }
          if(CheckUtils.isNoEmptyStr(callMessageId)){
            mMessageId = callMessageId;
            if (audienceMsgView != null) {
              audienceMsgView.setMessageId(mMessageId);
            }
          }
          // 生成拉流和推流地址
          String userSign = LvbUserManager.getAccessToken(this);
          String openId = LvbUserManager.getUserId(this);
          mPlayUrl = LinkURLUtils.generatePlayUrl(mRoomId);
          // For room "1001" and openId "u7", the push stream name is "1001_u7". The play URL uses
          // the room id alone.
          mPushUrl = LinkURLUtils.generatePushUrl(mRoomId + "_" + openId);
          // 拉取多流playurl信息
          PushHttpManager.getMultiStreamUrl(mArticleId,openId,userSign,this,new PushHttpManager.GetMultiPushUrlCallBack() {
            @Override
            public void onSuccess(List<MultiPushUrlItem> multiPushUrlItems) {
              MLog.i("Zhang","获取接口地址和人员id"+(multiPushUrlItems==null));
              if (CheckUtils.isNoEmptyList(multiPushUrlItems)) {
                int size = multiPushUrlItems.size();
                for (int i = 0; i < size; i++) {
                  MultiPushUrlItem item = multiPushUrlItems.get(i);
                  String itemUserId = item.getUserOpenId();
                  // 不考虑重复信息,和主播端信息
                  if (mAnchorId.equals(itemUserId) || CheckUtils.isEmptyStr(itemUserId)
                      || mTUIPlayerView.mCallUserMap.get(itemUserId)!=null) {
                    continue;
                  }
                  // Only items that pass the filter are added to mCallUserList, and its total size
                  // later decides the playback mode.
                  mCallUserList.add(item);
                  int role = 0;
                  String name = item.getNickname();
                  boolean isPush = false;
                  // The entry for this viewer takes its role and nickname from LvbUserManager and
                  // is marked as pushing. Other users keep role 0 and the nickname from the
                  // server.
                  if (openId.equals(itemUserId)) {
                    role = LvbUserManager.getRoleType(ShowLiveAudienceActivity.this);
                    name = LvbUserManager.getNickname(ShowLiveAudienceActivity.this);
                    isPush = true;
                  } else {
                    isPush = false;
                  }
                  CallUserInfo info = new CallUserInfo(itemUserId, name, "", role);
                  info.setPush(isPush);
                  // This map is also the duplicate check above, so a user listed again, in this
                  // fetch or a later one, is added only once.
                  mTUIPlayerView.mCallUserMap.put(itemUserId, info);
                }
                MLog.i("Zhang",mCallUserList.size()+" 总共筛选了这么几个人");
              }
              // Runs whether or not the fetch returned items, and decides from the whole
              // mCallUserList gathered so far.
              inviteStartPlay();
            }

          });
        }
      }
    }
  }

  /**
   * With exactly one user it plays the room stream and joins with the push URL. With two or more
   * it starts multi-play. With none, or a null list, it does nothing.
   */
  private void inviteStartPlay() {
    if (mCallUserList != null && mCallUserList.size() == 1) {
      // 观众执行拉流调用startPlay播放
      mTUIPlayerView.startPlay(mPlayUrl, screenMode);
      mTUIPlayerView.startJoinAnchor(mPushUrl);
    } else if (mCallUserList != null && mCallUserList.size() >= 2) {
      mTUIPlayerView.startMultiPlay(mPlayUrl, screenMode);
    }
  }

  /**
   * The message always names the anchor, and userId is not used in it. Accept and reject pass true
   * or false to the callback and then close the dialog.
   */
  @Override protected void showLinkDialog(String userId,TUIPlayerViewListener.ResponseCallback callback) {
    if (isFinishing()) {
      return;
    }

    if (mLinkDialog == null) {
      mLinkDialog = new ConfirmDialogFragment();
      mLinkDialog.setMessage("主播"+getString(R.string.app_request_link));
      mLinkDialog.setNegativeText(getString(R.string.app_reject));
      mLinkDialog.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
        @Override public void onClick() {
          callback.response(false);
          mLinkDialog.dismiss();
        }
      });
      mLinkDialog.setPositiveText(getString(R.string.app_accept));
      mLinkDialog.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
        @Override public void onClick() {
          callback.response(true);
          mLinkDialog.dismiss();
        }
      });
    }
    if (!mLinkDialog.isAdded()) {
      mLinkDialog.show(getFragmentManager(), "confirm_link");
    }
  }

  @Override protected void dismissLinkDialog() {
    if (mLinkDialog != null && mLinkDialog.isAdded()) {
      mLinkDialog.dismiss();
    }
    // Setting the field to null means the next showLinkDialog builds a new dialog with the new
    // callback.
    mLinkDialog = null;
  }

  /**
   * Toggles the message view. This is a no-op when the live type is not 3, because the view is
   * then null.
   */
  @Override protected void clickMsgView() {
    if (audienceMsgView != null) {
      if (audienceMsgView.isShowing()) {
        audienceMsgView.dismiss();
      } else {
        audienceMsgView.show();
      }
    }
  }

  /**
   * 排麦弹框
   */
  private void showLineUpDialog(){
    // The only button just closes the dialog and reports nothing to the player or the server.
    if (isFinishing()) return;
    if (mCancelDialog == null) {
      mCancelDialog = new SingleConfirmDialogFragment();
      mCancelDialog.setMessage(getString(R.string.app_lineup_cancel));
      mCancelDialog.setNegativeText(getString(R.string.app_cancel));
      mCancelDialog.setNegativeClickListener(new SingleConfirmDialogFragment.NegativeClickListener() {
        @Override public void onClick() {
          mCancelDialog.dismiss();
        }
      });
    }
    if (!mCancelDialog.isAdded()) {
      mCancelDialog.show(getFragmentManager(), "confirm_lineup");
    }
  }

  @Override protected void dismissLineUpDialog() {
    if (mCancelDialog != null && mCancelDialog.isAdded()) {
      mCancelDialog.dismiss();
    }
    // Setting the field to null lets a later showLineUpDialog build a new dialog.
    mCancelDialog = null;
  }
}
