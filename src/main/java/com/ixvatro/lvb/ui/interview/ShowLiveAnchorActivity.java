/*
 * Anchor-side live screen: for live type 3 it attaches an InterviewAudienceView to the pusher
 * view, and it starts or stops a link with a viewer when "admin" sends room custom messages. When
 * the broadcast is not the first (mLiveCount not 0), onCreate shows the resume dialog and re-sends
 * the stored "linked_id" preference as command "26". onDestroy clears that preference. The
 * wait-link, link-request and PK dialogs are built on first show and reused while their field is
 * set. Each dismiss method sets its field back to null, so the next show builds a new dialog with
 * the current text and callback.
 */
package com.ixvatro.lvb.ui.interview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.ConfirmDialogFragment;
import com.ixvatro.commonview.widget.SingleConfirmDialogFragment;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.dialog.InterviewAudienceView;
import com.ixvatro.lvb.ui.BaseAnchorLiveActivity;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuipusher.view.TUIPusherView;
import com.tencent.qcloud.tuikit.tuipusher.view.listener.TUIPusherViewListener;

import org.json.JSONException;
import org.json.JSONObject;

/** 主播直播页面 */
@Route(path = "/lvb/camera")
public class ShowLiveAnchorActivity extends BaseAnchorLiveActivity {

  /**
   * Each dialog field is null until its show method first runs, and is reset to null by the
   * matching dismiss method.
   */
  private ConfirmDialogFragment mLinkDialog;
  private SingleConfirmDialogFragment mWaitLinkDialog;
  private ConfirmDialogFragment mPKDialog;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLinkManager();
    // 非首次开播时恢复直播
    if(mLiveCount != 0){
      showResumeDialog();
      // 恢复后，重新发送连麦用户id
      String messageId= PreferenceNoClearUtils.getStringPreference("linked_id","",this);
      if(CheckUtils.isNoEmptyStr(messageId)){
        // For example, a stored id "abc" is sent as "abc####admin".
        messageId=messageId+"####admin";
        mTUIPusherView.sendRoomCustomMessage("26", messageId);
      }
    }
  }

  /**
   * Reads mLiveType, articleId, roomId, mAnchorName and mTUIPusherView, and is called from
   * onCreate after super.onCreate.
   */
  private void initLinkManager() {
    if (3 == mLiveType) {
      mAudienceView = new InterviewAudienceView(this, articleId, roomId, mAnchorName,mTUIPusherView);
      mTUIPusherView.setDialog(mAudienceView);
    }
  }

  /**
   * A null msg is ignored. Commands "16" and "26" are acted on only when the sender is "admin".
   * Command "24" is acted on from any sender, and "29" does nothing here.
   */
  @Override protected void recieveRoomTextMsg(CustomMessage msg, String userId) {
    if (msg != null) {
      String cmd = msg.cmd;
      if ("16".equals(cmd)) {    // 管理员发起连麦
        if ("admin".equals(userId)) {
          onAdminLink(msg.msg);
        }
      } else if ("24".equals(cmd)) {             // 设置麦克风状态
        String url = msg.msg;
        // The raw message body is passed to setMicroPhone without checks.
        mTUIPusherView.setMicroPhone(url);
      } else if ("26".equals(cmd)) {
        // 管理员下发下麦命令，断开连麦
        if ("admin".equals(userId)) {
          mTUIPusherView.stopLink();
        }
      } else if ("29".equals(cmd)) {
      }
    }
  }

  /**
   * Returns at once while a link request is pending (LINK_REQ or LINK_REQ_SEND_SUCCESS), so a
   * repeated admin request does not start a second call.
   */
  protected void onAdminLink(String msg) {
    TUIPusherView.LinkState linkState = mTUIPusherView.getLinkState();
    if (linkState == TUIPusherView.LinkState.LINK_REQ || linkState == TUIPusherView.LinkState.LINK_REQ_SEND_SUCCESS) {
      return;
    }
    // An empty body is ignored. Malformed JSON leaves all three values as "", and the call still
    // goes ahead. For example, {"messageId":"m1","userId":"u1"} leads to anchorCallLink("u1", "",
    // mAnchorName, 0).
    if (CheckUtils.isNoEmptyStr(msg)) {
      String messageId = "";
      String currentUserId = "";
      String nickName = "";
      try {
        JSONObject json = new JSONObject(msg);
        messageId = json.optString("messageId");
        currentUserId = json.optString("userId");
        nickName = json.optString("userNickname");
      } catch (JSONException e) {
      }
      if (CheckUtils.isEmptyStr(nickName)) {
        nickName = "";
      }
      // The message id and user id are stored on the audience view before the link call, so that
      // view has them for the new link.
      mAudienceView.setLinkUserMessageId(messageId);
      mAudienceView.setCurrentUserId(currentUserId);
      mTUIPusherView.anchorCallLink(currentUserId, nickName, mAnchorName, 0);
    }
  }

  /**
   * Does nothing while the activity is finishing. The negative button cancels the pending link
   * through the pusher view and then dismisses the dialog.
   */
  @Override protected void showWaitLinkDialog(String linkUser) {
    if (isFinishing()) {
      return;
    }

    if (mWaitLinkDialog == null) {
      mWaitLinkDialog = new SingleConfirmDialogFragment();
      mWaitLinkDialog.setMessage(getString(R.string.app_linking,linkUser));
      mWaitLinkDialog.setNegativeText(getString(R.string.app_cancel_link));
      mWaitLinkDialog.setFlagColor(1);
      mWaitLinkDialog.setNegativeClickListener(new SingleConfirmDialogFragment.NegativeClickListener() {
        @Override public void onClick() {
          if (mTUIPusherView != null) {
            mTUIPusherView.anchorCancelLink();
          }
          dismissWaitLinkDialog();
        }
      });
    }
    // The isAdded check keeps the same fragment from being shown twice.
    if (!mWaitLinkDialog.isAdded()) {
      mWaitLinkDialog.show(getFragmentManager(), "confirm_linkcancel");
    }
  }

  @Override protected void dismissWaitLinkDialog() {
    if (mWaitLinkDialog != null && mWaitLinkDialog.isAdded()) {
      mWaitLinkDialog.dismiss();
    }
    // Setting the field to null makes the next showWaitLinkDialog build a dialog with the new
    // linkUser text.
    mWaitLinkDialog = null;
  }

  /**
   * The message is pkUser followed by the request-PK string. Accept calls callback.response(true,
   * "") and reject calls callback.response(false, ""), and both then dismiss the dialog.
   */
  @Override protected void showPKDialog(String pkUser,TUIPusherViewListener.ResponseCallback callback) {
    if (isFinishing()) {
      return;
    }

    if (mPKDialog == null) {
      mPKDialog = new ConfirmDialogFragment();
      mPKDialog.setMessage(pkUser+getString(R.string.app_request_pk));
      mPKDialog.setNegativeText(getString(R.string.app_reject));
      mPKDialog.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
        @Override public void onClick() {
          callback.response(false,"");
          mPKDialog.dismiss();
        }
      });
      mPKDialog.setPositiveText(getString(R.string.app_accept));
      mPKDialog.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
        @Override public void onClick() {
          callback.response(true,"");
          mPKDialog.dismiss();
        }
      });
    }
    if (!mPKDialog.isAdded()) {
      mPKDialog.show(getFragmentManager(), "confirm_pk");
    }
  }

  @Override protected void dismissPKDialog() {
    if (mPKDialog != null && mPKDialog.isAdded()) {
      mPKDialog.dismiss();
    }
    mPKDialog = null;
  }

  /**
   * Same flow as the PK dialog: linkUser plus the request-link string, with the user's choice
   * passed to the callback as true or false.
   */
  @Override protected void showLinkDialog(String linkUser,TUIPusherViewListener.ResponseCallback callback) {

    if (isFinishing()) {
      return;
    }

    if (mLinkDialog == null) {
      mLinkDialog = new ConfirmDialogFragment();
      mLinkDialog.setMessage(linkUser+getString(R.string.app_request_link));
      mLinkDialog.setNegativeText(getString(R.string.app_reject));
      mLinkDialog.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
        @Override public void onClick() {
          callback.response(false,"");
          mLinkDialog.dismiss();
        }
      });
      mLinkDialog.setPositiveText(getString(R.string.app_accept));
      mLinkDialog.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
        @Override public void onClick() {
          callback.response(true,"");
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
    mLinkDialog = null;
  }

  @Override
  protected void onDestroy() {
    // Clearing "linked_id" here means a later onCreate has no linked user to re-send.
    PreferenceNoClearUtils.saveStringPreference("linked_id","",this);
    super.onDestroy();
  }
}
