/*
 * Shows the last screen of the leave-a-message flow. When the flow started from a live-order page,
 * it also submits the live sign-up through the router's user method and rewrites the screen from
 * that call's callback. initView copies the origin and room id from the shared WantMessageManager
 * message into fields, closes the earlier step activities and resets the shared message, so later
 * clicks rely only on those fields. The callback records orderStatus, which back() reads to decide
 * what to post on the event bus before finishing.
 */
package com.ralrobex.wantmsg.ui.stepfour;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ralrobex.wantmsg.ui.RulesActivity;
import com.ralrobex.wantmsg.ui.stepone.WantMessageStepOneActivity;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeActivity;
import com.ralrobex.wantmsg.ui.steptwo.WantMessageStepTwoActivity;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.SystemManager;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

/**
 * 留言成功界面
 */
@Route(path = "/want_msg/success")
public class WantMessageSuccessActivity extends BaseToolBarActivity implements View.OnClickListener {
    private TextView mDesc;
    private String mRoomId;
    private String mTid;
    private String fromPage;
    private TextView mOpenMsgText;
    /**
     * 报名状态  0=正常报名   -1=已经报名过    -2=报名失败
     */
    private int orderStatus;

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        delegate.setTitleText("我要留言");
        // The toolbar back button is hidden, so the go-home button, which runs back(), is the way
        // out shown on screen.
        delegate.setNavBackBtnVisible(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.want_act_success;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Swipe-to-close is off, so the screen is left through its buttons rather than by a
        // gesture.
        setSwipeEnabled(false);
        fromPage = WantMessageManager.message.getFromPageType();
        mRoomId = WantMessageManager.message.getRoomId();
        // The tid extra is read as an int and turned into text: 42 gives "42", and a missing extra
        // gives "0".
        mTid = getIntent().getIntExtra("tid", 0) + "";
        TextView des = findViewById(R.id.want_act_success_des);
        // A missing count extra defaults to 1 and keeps the layout's text; 0 or less swaps in the
        // limit-reached message.
        if (getIntent().getIntExtra("count", 1) < 1) {
            des.setText("您的留言次数已达上限，请耐心等待办理");
        }
        mDesc = findViewById(R.id.want_act_success_des);
        mOpenMsgText = findViewById(R.id.want_act_success_go_message);
        mOpenMsgText.setOnClickListener(this);
        findViewById(R.id.want_act_success_go_home).setOnClickListener(this);

        // For a live-order visit both texts start blank and are filled only by the addLiveOrder
        // callbacks; the room id goes as articleId and the tid as messageId.
        if ("liveOrder".equals(fromPage)) {
            mOpenMsgText.setText("");
            mDesc.setText("");
            addLiveOrder(mContext, mRoomId, mTid);
            if (SystemManager.isFirstOrderLive(this)) {
                SystemManager.setIsFirstOrderLive(this);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isMsgRec", true);

        // Closes the rules page and steps one to three so the flow cannot be stepped back into;
        // the shared message is reset last, after fromPage and mRoomId have been copied.
        ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).appManager().killActivity(RulesActivity.class);
        ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).appManager().killActivity(WantMessageStepOneActivity.class);
        ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).appManager().killActivity(WantMessageStepTwoActivity.class);
        ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).appManager().killActivity(WantMessageStepThreeActivity.class);
        WantMessageManager.resetCurrentMessage();
    }

    @Override
    public void back() {
        // orderStatus stays 0 until the callback has run, so leaving before the reply still
        // sends mRoomId. Only -2 (failed) sends an empty string; 0 (success) and -1 (already
        // signed up) both send the room id.
        if ("liveOrder".equals(fromPage)) {
            if (0 != orderStatus && -1 != orderStatus) {
                EventBusUtils.sendMessage("", "tag_liveorder_wantmsg");
            } else {
                EventBusUtils.sendMessage(mRoomId, "tag_liveorder_wantmsg");
            }
        }
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Home goes through back() so the live-order event is posted before the screen finishes.
        if (R.id.want_act_success_go_home == id) {
            back();
        } else if (R.id.want_act_success_go_message == id) {
            // Opens the sign-up list for live orders and the message list otherwise; this screen
            // stays open underneath.
            if ("liveOrder".equals(fromPage)) {
                RouterHelper.open(this, "/usercenter/order");
            } else {
                RouterHelper.open(this, "/message/message");
            }
        }
    }

    /**
     * 通知后台加入报名
     */
    private void addLiveOrder(final Context context, String articleId, String messageId) {
        // The result callback travels inside the params map under the key callBack, next to the
        // two ids.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("messageId", messageId);
        params.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success the status becomes 0, and the texts change only when messageId is
                // non-empty.
                orderStatus = 0;
                if (CheckUtils.isNoEmptyStr(messageId)) {
                    mOpenMsgText.setText("查看我的报名");
                    mDesc.setText("您的报名已经提交成功，可在我的-我的报名中查看审核状态");
                }
                ToastUtils.showShort(context, R.string.liveorder_success);
            }

            @Override
            public void onFailed(String err) {
                if (CheckUtils.isNoEmptyStr(messageId)) {
                    // An error text of exactly "-1" means already signed up and sets -1; any other
                    // error sets -2. With an empty messageId neither branch runs and orderStatus
                    // keeps its last value.
                    if ("-1".equals(err)) {
                        orderStatus = -1;
                        ToastUtils.showShort(context, "已经报名过当前直播");
                        mOpenMsgText.setText("");
                        mDesc.setText("已经报名过当前直播");
                    } else {
                        orderStatus = -2;
                        mOpenMsgText.setText("");
                        mDesc.setText("您的报名提交失败");
                        ToastUtils.showShort(context, R.string.liveorder_failed);
                    }
                }

            }
        });
        RouterDataManager.doUserMethod(context, "addLiveOrder", params);
    }
}
