/*
 * Second step of phone login: takes the number passed as "phoneNum", starts a 60-second resend
 * countdown at once, and submits the code as soon as the code view reports it complete. The
 * presenter is injected through the Dagger component. It performs the login and resend requests
 * and reports back through onPhoneLoginResult, onPhoneVerifyCodeResult and showMessage. The send
 * button is disabled while a request runs. On failure it is re-enabled only if its text equals the
 * idle "send verification code" caption. A successful login saves the user info, then sets the
 * result, broadcasts events and finishes.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.vcview.VerificationCodeView;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.common.GetVerifyCodeCountDown;
import com.ixvatro.usercenter.di.component.DaggerVerificationCodeComponent;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;
import com.ixvatro.usercenter.mvp.presenter.VerificationCodePresenter;

/**
 * 登录-输入验证码界面
 */
@Route(path = "/usercenter/VerificationCode")
public class VerificationCodeActivity extends BaseToolBarActivity<VerificationCodePresenter> implements VerificationCodeContract.View {
    //手机号
    private String mPhoneNum;
    //验证码输入框
    private VerificationCodeView mCodeView;
    //发送验证码
    private TextView mSend_code;
    //倒计时
    private GetVerifyCodeCountDown getVerifyCodeCountDown;

    /**
     * Builds the component from the app graph and this view, then injects; this fills mPresenter,
     * which the listeners below call.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVerificationCodeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The number from the launching screen, used for the caption, resends and login.
        mPhoneNum = getIntent().getStringExtra("phoneNum");
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        // 重新输入
        TextView changePhone = findViewById(R.id.tv_change_phone);
        tvPhone.setText("验证码已发送至" + mPhoneNum);

        mCodeView = (VerificationCodeView) findViewById(R.id.verification_code_view);
        mSend_code = (TextView) findViewById(R.id.tv_send_code);
        // 60 000 ms total with a 1 000 ms tick, so one tick per second for a minute, driving
        // mSend_code. It starts at once, matching the caption that says the code was already sent.
        getVerifyCodeCountDown = new GetVerifyCodeCountDown(60 * 1000, 1000, mSend_code);
        getVerifyCodeCountDown.start();
        mCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                // Login runs only when the trimmed number passes the phone check. The send button
                // is disabled first, so no resend can be started while the login is pending.
                String phoneNum = StringUtils.trim(mPhoneNum.trim());
                String code = StringUtils.trim(content.trim());
                if (CheckUtils.isPhoneNumber(phoneNum)) {
                    mSend_code.setEnabled(false);
                    if (mPresenter != null) {
                        mPresenter.phoneLogin(phoneNum, code);
                    }
                } else {
                    ToastUtils.showShort(VerificationCodeActivity.this, R.string.user_phone_error);
                }
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });

        // Manual resend with the same phone check; the button stays disabled until a result or an
        // error message handles it.
        mSend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                if (CheckUtils.isPhoneNumber(mPhoneNum)) {
                    mSend_code.setEnabled(false);
                    if (mPresenter != null) {
                        mPresenter.getPhoneVerifyCode(mPhoneNum);
                    }
                } else {
                    ToastUtils.showShort(VerificationCodeActivity.this, R.string.user_phone_error);
                }
            }
        });

        // Changing the number just finishes this screen and returns to whatever launched it.
        changePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
    }

    /**
     * On success it stores the number, shows loading, and records a registration when hasRegister
     * is "no". It then saves the login info; everything else waits for the save callback.
     */
    @Override
    public void onPhoneLoginResult(final LoginResult data) {
        if (ResultUtil.isOK(data)) {
            //手机号登录成功
            UserManager.setLoginPhoneNum(this, mPhoneNum);
            showLoading();
            // A null number becomes "" for the statistics call.
            final String phoneNum = mPhoneNum != null ? mPhoneNum : "";
            if (data != null && data.getData() != null && data.getData().getHasRegister()!=null && data.getData().getHasRegister().equals("no")) {
                StatisticsUtil.userRegister(this, phoneNum, "", "", "0", "");
            }
            // onFinish runs once the save completes. setResult has to come before finish() for the
            // caller to receive RESULT_OK with this intent.
            UserManager.saveLoginInfo(this, data.getData(), new UserManager.UserCallBack() {

                @Override
                public void onFinish() {
                    ToastUtils.showShort(mContext, R.string.user_login_success);
                    StatisticsUtil.userLogin(VerificationCodeActivity.this);
                    //登录成功
                    setResult(Activity.RESULT_OK, getIntent());
                    //发送登录成功消息
                    EventBusUtils.sendMessage("login", "TAG_USER_LOGIN_STATUS");

                    // First-time users (hasRegister "no") also get the login success screen,
                    // opened before the broadcast that closes the login screens.
                    if (data.getData() != null && "no".equals(data.getData().getHasRegister())) {
                        // 首次登录打开登录成功界面
                        RouterHelper.open(mContext, "/mine/login_success", RouterHelper.getAnim(0), null, null);
                    }
                    //关闭所有相关界面
                    EventBusUtils.sendMessage("finish", "LOGIN_SUCCESS_FINISH");

                    CommonUtils.hideSoftInput(VerificationCodeActivity.this);

                    finish();

                }
            });
        } else {
            // On failure, shows the result's error through UserManager, passing the login-failed
            // text.
            UserManager.showErrorMsg(mContext, data, getResources().getString(R.string.user_login_failed));

            if (data != null) {
                data.getCode();
            }
            // Re-enables the button only while it shows the idle caption; with any other text,
            // such as a countdown, it stays disabled.
            if (mContext.getResources().getString(R.string.user_send_verification_code).equals(mSend_code.getText().toString())) {
                mSend_code.setEnabled(true);
            }
        }
    }

    @Override
    public void onPhoneVerifyCodeResult(BaseResult baseResult) {
        if (ResultUtil.isOK(baseResult)) {
            //发送验证码成功
            ToastUtils.showShort(this, R.string.user_code_send_success);
            // A successful resend starts the countdown again.
            getVerifyCodeCountDown.start();
        } else {
            UserManager.showErrorMsg(mContext, baseResult, getResources().getString(R.string.user_code_send_failed));
            if (mContext.getResources().getString(R.string.user_send_verification_code).equals(mSend_code.getText().toString())) {
                mSend_code.setEnabled(true);
            }
        }
    }

    /**
     * Called for request errors. "code" marks a failed resend and "login" a failed login. Both
     * follow the idle-caption rule for re-enabling the button. Every message, whatever its text,
     * ends with the same network-error toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        if ("code".equals(message)) {
            //当点击发送验证码
            if (mContext.getResources().getString(R.string.user_send_verification_code).equals(mSend_code.getText().toString())) {
                mSend_code.setEnabled(true);
            }
        } else if ("login".equals(message)) {
            //当点击登录
            if (mContext.getResources().getString(R.string.user_send_verification_code).equals(mSend_code.getText().toString())) {
                mSend_code.setEnabled(true);
            }
        }
        ToastUtils.showShort(mContext, R.string.net_error_message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating mSend_code once the screen is gone.
        getVerifyCodeCountDown.cancel();
    }
}
