/*
 * Opens the leave-a-message flow. It clears the old draft, stores any topic passed in the intent,
 * records where the flow came from on the shared WantMessageManager message and shows
 * WantMessageStepOneFragment. At the same time it asks the server how many messages may still be
 * posted and covers the screen with a dialog when none are left. Results from other screens come
 * back through onActivityResult: a bind-phone result decides whether the flow goes on, and any
 * result that is not OK closes the screen. Leaving while a draft exists asks for confirmation
 * first.
 */
package com.ralrobex.wantmsg.ui.stepone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.CheckMessageLimit;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.base.IWantedMessageService;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.bean.result.CheckMessageLimitResult;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我要留言，选择领导界面
 */
@Route(path = "/want_msg/step_one")
public class WantMessageStepOneActivity extends BaseToolBarActivity {
    /**
     * True when opened with the fromBottom extra; it picks the slide animation for the bind-phone
     * screen and the slide-down exit on back.
     */
    private boolean fromBottom;
    /**
     * The launch intent, kept so the topic and origin extras can be read again each time the draft
     * is rebuilt.
     */
    private Intent intent;
    /**
     * Enter and exit animations for the bind-phone screen: RouterHelper.getAnim(0) by default and
     * getAnim(1) when fromBottom is set.
     */
    private int[] anim;

    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        delegate.setTitleText("我要留言");
        Drawable drawable = getResources().getDrawable(R.drawable.want_ic_flag_question);
        drawable.setBounds(0, 0, 35, 35);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        intent = getIntent();
        fromBottom = intent.getBooleanExtra("fromBottom", false);
        String fromPage = intent.getStringExtra("fromPage");
        String roomId = intent.getStringExtra("roomId");
        int channel = intent.getIntExtra("channel", 0);
        //在最开始将老的留言对象废弃
        WantMessageManager.resetCurrentMessage();
        // The reset runs first, so saveTopicMessage and the origin fields below write into the new
        // draft state.
        saveTopicMessage();
        anim = RouterHelper.getAnim(0);
        if (fromBottom) {
            anim = RouterHelper.getAnim(1);
        }
        setSwipeEnabled(false);
        Message message = WantMessageManager.getCurrentMessage();
        if (null == message) {
            message = new Message();
        }
        message.setFromPageType(fromPage);
        message.setRoomId(roomId);
        message.setChannel(channel);
        // Assigned to the static field that the fragments and the success screen read through
        // getFromPageType and getRoomId.
        WantMessageManager.message = message;
        loadRootFragment(R.id.busi_act_wrap_fg_container, new WantMessageStepOneFragment());
        // The limit check runs while the fragment is already shown; its dialog appears on top once
        // the reply arrives.
        checkLimit();
    }

    /**
     * 保存选题信息
     */
    private void saveTopicMessage() {
        if (null == intent) return;
        String topicId = intent.getStringExtra("MsgTopicId");
        String topicName = intent.getStringExtra("MsgTopicName");
        // The topic is saved only when both id and name are non-empty; type and domain stay null
        // if reading either parcelable throws.
        if (CheckUtils.isNoEmptyStr(topicId) && CheckUtils.isNoEmptyStr(topicName)) {
            MsgSortContent type = null;
            MsgFieldContent domain = null;
            try {
                type = intent.getParcelableExtra("MsgTopicType");
                domain = intent.getParcelableExtra("MsgTopicDomain");
            } catch (Exception e) {

            }
            WantMessageManager.saveTopicMessage(topicId, topicName, type, domain);
        }
    }

    /**
     * Puts the origin, room id and channel of this launch back on the rebuilt message.
     */
    private void keepOrigin() {
        Message message = WantMessageManager.getCurrentMessage();
        if (null == message) {
            message = new Message();
        }
        message.setFromPageType(intent.getStringExtra("fromPage"));
        message.setRoomId(intent.getStringExtra("roomId"));
        message.setChannel(intent.getIntExtra("channel", 0));
        WantMessageManager.message = message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the screen with no transition animation.
        if (Activity.RESULT_OK == resultCode) {
            // For request 10, bindPhone opens the bind-phone screen (request 1089) when the user
            // info state is 0; the draft is then rebuilt from the intent's topic and origin
            // extras.
            if (10 == requestCode) {
                //检查是否需要绑定手机
                bindPhone();
                WantMessageManager.resetCurrentMessage();
                saveTopicMessage();
                keepOrigin();
            } else if (1089 == requestCode) {
                // The info state is whatever the user module returns, and anything that is not an
                // Integer counts as 0. A value of 1 keeps the flow going; 0 or null closes it.
                Object info = RouterDataManager.doUserMethod(mContext, "getInfoState", null);
                boolean isThereInfo = 0 != (info instanceof Integer ? (Integer) info : 0);
                if (isThereInfo) {
                    WantMessageManager.resetCurrentMessage();
                    saveTopicMessage();
                    keepOrigin();
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only while a draft exists; otherwise it goes back at once.
        if (null != WantMessageManager.getCurrentMessage()) {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("输入的内容将被清空，是否返回？")
                    .setPositiveButton("狠心返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The outer class's super.onBackPressed is called because this code
                            // runs inside the dialog's listener.
                            WantMessageStepOneActivity.super.onBackPressed();
                            if (fromBottom) {
                                overridePendingTransition(R.anim.common_in_from_up, R.anim.common_out_to_down);
                            }
                        }
                    })
                    .setNegativeButton("继续留言", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#222222"));
            // In grey mode both buttons share one colour; otherwise the continue button gets a
            // colour of its own.
            if (greyMode()) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#222222"));
            } else {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#E50406"));

            }
        } else {
            super.onBackPressed();
            if (fromBottom) {
                overridePendingTransition(R.anim.common_in_from_up, R.anim.common_out_to_down);
            }
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    private void bindPhone() {
        Object infoState = RouterDataManager.doUserMethod(mContext, "getInfoState", null);
        // Reads the info state the same way as onActivityResult. Only a 0 opens the bind page,
        // with swipe disabled, and its result returns as request 1089.
        Integer info = infoState instanceof Integer ? (Integer) infoState : 0;
        boolean isThereInfo = 0 != info;
        if (!isThereInfo) {
            //登陆一级
            Bundle bundle = new Bundle();
            bundle.putInt("type_bind_or_unbind", 1);
            bundle.putBoolean("canSwipe", false);
            bundle.putBoolean("fromBottom", fromBottom);
            RouterHelper.openForResult(WantMessageStepOneActivity.this, "/usercenter/providerbind_phone", bundle, 1089, anim, null);
        }

    }

    private void checkLimit() {
        // The access token from the user module is sent inside the request body.
        String token = RouterDataManager.doUserMethod(this, "getAccessToken", null) + "";
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the dialog can be shown.
        Api.getDefault(IWantedMessageService.class)
                .checkMessageLimit(new MsgRequestBody("https://api.example//v1/user/checkThreadsCount", null, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxObserver<CheckMessageLimitResult>() {
                    @Override
                    public void onNext(CheckMessageLimitResult checkMessageLimitResult) {
                        // Failed results and empty data are ignored, as are errors in onError, so
                        // the flow is not blocked when the check itself cannot finish.
                        if (!MsgResultUtils.isResultOK(checkMessageLimitResult)) {
                            return;
                        }
                        CheckMessageLimit result = checkMessageLimitResult.getResultData();
                        if (null == result) return;
                        int count = result.getCount();
                        String msgText = result.getMsg();
                        // Only a count below 1 blocks; an empty server message is replaced by the
                        // default text.
                        if (count < 1) {
                            msgText = CheckUtils.isEmptyStr(msgText) ? "今日留言次数已达上限，请明天再来" : msgText;
                            // 提示框
                            showLimitDialog(msgText);
                        }
                    }

                    @Override
                    public void onError(int code) {

                    }
                });
    }

    /**
     * Shows the limit dialog, which cannot be cancelled, and sets its button actions after it is
     * shown.
     */
    private void showLimitDialog(String msgText){
        // 提示框
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage(msgText)
                .setPositiveButton("我知道了", null)
                .setNegativeButton("查看详情", null)
                .setCancelable(false)
                .create();
        alertDialog.show();
        Button okBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancelBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        okBtn.setTextColor(Color.parseColor("#E50406"));
        cancelBtn.setTextColor(Color.parseColor("#222222"));
        // The buttons are fetched after show() because they exist only then. Setting their click
        // listeners directly means a tap does not close the dialog by itself: the first button
        // dismisses it and finishes, while details opens the agreement page and leaves the dialog
        // up.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        // 查看详情
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key",
                        "agreement");
                RouterHelper.open(WantMessageStepOneActivity.this,
                        "/usercenter/agreement",
                        bundle);
            }
        });
    }
}
