/*
 * Opens the pre-step of leaving a message at route /want_msg/step_pre and keeps the shared current
 * message in WantMessageManager in step with the launch intent. initData resets that message,
 * stores any topic from the extras, picks anim_2 by fromBottom, stamps the origin page and room
 * id, and loads StepPreLeaderFragment with the extras. onActivityResult repeats the reset, topic
 * and origin sequence after request 10 and after a bound 1089 result. It finishes without
 * animation when a result is not OK or binding is still missing.
 */
package com.ralrobex.wantmsg.ui.steppre;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

@Route(path = "/want_msg/step_pre")
public class WantMessageStepPreActivity extends BaseToolBarActivity {
    private Intent intent;
    private boolean fromBottom;
    /**
     * Holds RouterHelper.getAnim(1) when fromBottom is set, getAnim(0) otherwise; handed on when
     * opening the phone-binding route.
     */
    private int[] anim_2;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        toolBarDelegate.setTitleText("我要留言");
        Drawable drawable = getResources().getDrawable(R.drawable.want_ic_flag_question);
        drawable.setBounds(0, 0, 35, 35);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        fromBottom = intent.getBooleanExtra("fromBottom", false);
        String fromPage = intent.getStringExtra("fromPage");
        String roomId = intent.getStringExtra("roomId");
        //重置内存中的信息
        WantMessageManager.resetCurrentMessage();
        saveTopicMessage();
        /**
         * 如果从底部进入，就改用对应的anim_2值
         */
        anim_2 = RouterHelper.getAnim(0);
        if (fromBottom) {
            anim_2 = RouterHelper.getAnim(1);
        }
        setSwipeEnabled(false);  //设置不可右滑动
        //当前留言信息
        Message yetCurrentMessage = WantMessageManager.getCurrentMessage();
        // The manager may still return null here, so a new Message is made to carry the origin
        // page and room id.
        if (yetCurrentMessage==null){
            yetCurrentMessage = new Message();
        }
        yetCurrentMessage.setFromPageType(fromPage);
        yetCurrentMessage.setRoomId(roomId);
        WantMessageManager.message =  yetCurrentMessage;
        loadRootFragment(R.id.busi_act_wrap_fg_container, StepPreLeaderFragment.newInstance(bundle));
    }

    /**
     * 保存Topic留言导致进入本页面的参数
     */
    private void saveTopicMessage() {
        if (intent == null) {
            return;
        }
        String topicId = intent.getStringExtra("MsgTopicId");
        String topicName = intent.getStringExtra("MsgTopicName");
        // Both topic id and name must be non-empty; if either is missing nothing is saved and the
        // parcelable extras are not read.
        if (!CheckUtils.isNoEmptyStr(topicId) || !CheckUtils.isNoEmptyStr(topicName)) {
            return;
        }

        MsgSortContent topicType = null;
        MsgFieldContent fieldContent = null;
        // An exception leaves any extra not yet read as null (both, if the type fails), and the
        // topic is still saved with its id and name.
        try {
            topicType = intent.getParcelableExtra("MsgTopicType");
            fieldContent = intent.getParcelableExtra("MsgTopicDomain");
        } catch (Exception e) {
        }
        WantMessageManager.saveTopicMessage(topicId, topicName, topicType, fieldContent);
    }

    /**
     * Puts the origin and room id of this launch back on the rebuilt message.
     */
    private void keepOrigin() {
        Message message = WantMessageManager.getCurrentMessage();
        if (message == null) {
            message = new Message();
        }
        message.setFromPageType(intent.getStringExtra("fromPage"));
        message.setRoomId(intent.getStringExtra("roomId"));
        WantMessageManager.message = message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK only codes 10 and 1089 act; any other code is ignored.
        if (RESULT_OK == resultCode) {
            // Checks binding first, which may open the bind route as request 1089, then rebuilds
            // the message in initData's order: reset, topic, origin.
            if (10 == requestCode) {
                //绑定电话
                bindPhone();
                //重置内存中的信息
                WantMessageManager.resetCurrentMessage();
                saveTopicMessage();
                keepOrigin();
            } else if (1089 == requestCode) {
                Object obj = RouterDataManager.doUserMethod(mContext, "getInfoState", null);
                // A missing or non-Integer result counts as 0, meaning binding did not succeed.
                int info = obj instanceof Integer ? (int) obj : 0;
                if (0 == info) {
                    //说明没有绑定成功，对本页面finish
                    finish();
                    // A 0, 0 transition right after finish suppresses the exit animation.
                    overridePendingTransition(0, 0);
                } else {
                    //重置内存中的信息
                    WantMessageManager.resetCurrentMessage();
                    saveTopicMessage();
                    keepOrigin();
                }
            }
        } else {
            //结果未成功，对本页面finish
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        if (WantMessageManager.getCurrentMessage() == null)
            super.onBackPressed();
        else {
            super.onBackPressed();
        }
        // Runs after the back handling, so a bottom launch swaps the default exit for the up/down
        // animation pair.
        if (fromBottom) {
            overridePendingTransition(R.anim.common_in_from_up, R.anim.common_out_to_down);
        }
    }

    /**
     * Opens the bind route for request 1089 only when the info state is 0; otherwise it returns
     * and the caller goes straight on to rebuild the message.
     */
    private void bindPhone() {
        Object obj = RouterDataManager.doUserMethod(mContext, "getInfoState", null);
        int info = obj instanceof Integer ? (int) obj : 0;
        if (0 == info) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_bind_or_unbind", 1);
            bundle.putBoolean("canSwipe", false);
            bundle.putBoolean("fromBottom", fromBottom);
            RouterHelper.openForResult(WantMessageStepPreActivity.this, "/usercenter/providerbind_phone", bundle, 1089, anim_2, null);
        }
    }
}
