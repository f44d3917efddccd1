/*
 * Login screen backed by LoginPresenter. A phone number is checked locally before the presenter
 * asks for a verification code, and once the code is sent the code screen opens for a result. A
 * third-party login goes to the bind-phone screen when the account has no bound phone, and
 * otherwise saves the login straight away. Every successful path ends in finishWithResult and
 * announces the login through EventBusUtils under TAG_USER_LOGIN_STATUS, either here or, for the
 * code path, on the code screen.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.UserData;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.di.component.DaggerLoginComponent;
import com.ixvatro.usercenter.manager.ThirdLoginManager;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.LoginContract;
import com.ixvatro.usercenter.mvp.presenter.LoginPresenter;

/**
 * 登录界面：手机号获取验证码登录，或第三方登录（微信、QQ、微博）。
 * 调用者的 extras（如 "path"）在登录成功后随 RESULT_OK 原样带回，由调用者继续原来的操作。
 */
@Route(path = "/usercenter/login")
public class LoginActivity extends BaseToolBarActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    //输入验证码界面
    private static final int REQUEST_VERIFICATION_CODE = 100;
    //第三方登录后绑定手机号界面
    private static final int REQUEST_BIND_PHONE = 101;

    /**
     * Phone input: the delete control clears it, and its text is trimmed before validation.
     */
    private EditText mPhone;
    private View mDeletePhone;
    /**
     * Disabled while a code request is pending and enabled again by onPhoneVerifyCodeResult or by
     * a "code" network error in showMessage.
     */
    private TextView mGetCode;
    //已发送验证码的手机号
    private String mPhoneNum = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component with this activity as the view and injects mPresenter; the
        // click handlers still check mPresenter for null before using it.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        // The delegate can be null, in which case the screen simply has no title.
        if (toolBarDelegate != null) {
            toolBarDelegate.setTitleText(R.string.user_login_title);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Fields are bound here, and onClick and the result callbacks rely on them being non-null
        // afterwards.
        mPhone = (EditText) findViewById(R.id.login_phone);
        mDeletePhone = findViewById(R.id.login_delete_phone);
        mGetCode = (TextView) findViewById(R.id.login_get_code);
        mDeletePhone.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
        findViewById(R.id.login_agreement).setOnClickListener(this);
        findViewById(R.id.login_privacy).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_delete_phone) {
            mPhone.setText("");
        } else if (id == R.id.login_get_code) {
            // Trimmed twice, first by String.trim and then by StringUtils.trim, so padding typed
            // around the digits never reaches isPhoneNumber.
            String phone = StringUtils.trim(mPhone.getText().toString().trim());
            if (CheckUtils.isPhoneNumber(phone)) {
                // Saved here so the code screen receives the number the code was sent to, even if
                // the field is edited while the request is pending.
                mPhoneNum = phone;
                // Blocks repeat taps; if mPresenter is null the button stays disabled, because no
                // result or error arrives to enable it again.
                mGetCode.setEnabled(false);
                if (mPresenter != null) {
                    mPresenter.getPhoneVerifyCode(phone);
                }
            } else {
                // Leaves the button enabled and moves focus back to the field so the number can be
                // corrected.
                mPhone.requestFocus();
                ToastUtils.showShort(this, R.string.user_phone_error);
            }
        } else if (id == R.id.login_wechat) {
            thirdLogin(ThirdLoginManager.ACCOUNT_TYPE_WECHAT);
        } else if (id == R.id.login_qq) {
            thirdLogin(ThirdLoginManager.ACCOUNT_TYPE_QQ);
        } else if (id == R.id.login_weibo) {
            thirdLogin(ThirdLoginManager.ACCOUNT_TYPE_WEIBO);
        } else if (id == R.id.login_agreement) {
            // The agreement and privacy links open the same route, and only the "key" extra tells
            // that screen which text to show.
            Bundle bundle = new Bundle();
            bundle.putString("key", "agreement");
            RouterHelper.open(this, "/usercenter/agreement", bundle);
        } else if (id == R.id.login_privacy) {
            Bundle bundle = new Bundle();
            bundle.putString("key", "privacy");
            RouterHelper.open(this, "/usercenter/agreement", bundle);
        }
    }

    /**
     * All three providers share this path and differ only in the account type constant; the
     * presenter gets this activity to start the provider's flow.
     */
    private void thirdLogin(int type) {
        if (mPresenter != null) {
            mPresenter.thirdLogin(this, type);
        }
    }

    @Override
    public void onPhoneVerifyCodeResult(BaseResult baseResult) {
        // Enabled again before the outcome is checked, so both success and failure allow a new
        // request.
        mGetCode.setEnabled(true);
        if (ResultUtil.isOK(baseResult)) {
            //发送验证码成功，去输入验证码
            ToastUtils.showShort(this, R.string.user_code_send_success);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", mPhoneNum);
            // Uses REQUEST_VERIFICATION_CODE so that onActivityResult can tell this screen's
            // return apart from the bind-phone screen.
            RouterHelper.openForResult(this, "/usercenter/VerificationCode", bundle, REQUEST_VERIFICATION_CODE, null, null);
        } else {
            UserManager.showErrorMsg(mContext, baseResult, getResources().getString(R.string.user_code_send_failed));
        }
    }

    @Override
    public void onPhoneLoginResult(LoginResult result) {
        // Both an OK status and non-null data are required; an OK result with no data takes the
        // failure branch with the generic login-failed text.
        if (ResultUtil.isOK(result) && result.getData() != null) {
            loginSuccess(result.getData());
        } else {
            UserManager.showErrorMsg(mContext, result, getResources().getString(R.string.user_login_failed));
        }
    }

    @Override
    public void onThidrdLoginResult(UserThirdRegisterRequestBody body, LoginResult result) {
        // Clears the progress bar before branching, because loginSuccess shows it again while the
        // login is saved.
        hideLoading();
        if (ResultUtil.isOK(result) && result.getData() != null) {
            UserData data = result.getData();
            if (CheckUtils.isEmptyStr(data.getBindPhone())) {
                // 第三方账号还没有绑定手机号，绑定后才保存登录信息
                Bundle bundle = new Bundle();
                // Passes both the returned user data and the original third-party request body;
                // per onActivityResult, the bind screen saves the login itself.
                bundle.putParcelable("data", data);
                bundle.putParcelable("body", body);
                RouterHelper.openForResult(this, "/usercenter/providerbind_phone", bundle, REQUEST_BIND_PHONE, null, null);
            } else {
                loginSuccess(data);
            }
        } else {
            UserManager.showErrorMsg(mContext, result, getResources().getString(R.string.user_login_failed));
        }
    }

    /**
     * 保存登录信息，发出登录消息后带着调用者的 extras 关闭
     */
    private void loginSuccess(UserData data) {
        // The progress bar stays up until saveLoginInfo calls onFinish, and only then do the
        // toast, the event and the finish follow.
        showLoading();
        UserManager.saveLoginInfo(this, data, new UserManager.UserCallBack() {
            @Override
            public void onFinish() {
                hideLoading();
                ToastUtils.showShort(mContext, R.string.user_login_success);
                // Sends "login" under TAG_USER_LOGIN_STATUS so that listening screens can refresh
                // their state.
                EventBusUtils.sendMessage("login", "TAG_USER_LOGIN_STATUS");
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        // Returns the launching intent itself, so the caller gets back exactly the extras it sent.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the user on the login screen with nothing
        // changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_VERIFICATION_CODE) {
            // 验证码界面已保存登录信息并发出登录消息
            finishWithResult();
        } else if (requestCode == REQUEST_BIND_PHONE) {
            // 绑定手机界面已保存登录信息
            ToastUtils.showShort(mContext, R.string.user_login_success);
            // Gives the same toast and event as loginSuccess but saves nothing, since the bind
            // screen has already stored the login.
            EventBusUtils.sendMessage("login", "TAG_USER_LOGIN_STATUS");
            finishWithResult();
        }
    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // "code" 为获取验证码失败，"login" 为登录失败，均为网络错误
        if ("code".equals(message)) {
            // Only a code failure enables the button again; "login" and any other tag just show
            // the toast.
            mGetCode.setEnabled(true);
        }
        // The text passed in is never displayed: every message becomes the same network error
        // string.
        ToastUtils.showShort(mContext, R.string.net_error_message);
    }
}
