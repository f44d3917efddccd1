/*
 * Screen that binds a phone number to an account signed in through a third party. The intent
 * supplies the user data and the third-party register body. initView formats the number as 3-4-4
 * groups, shows the clear icons, and enables the send-code and submit buttons. Sending a code
 * checks the number, disables the button and calls the presenter; on success a 60-second countdown
 * starts on that button. Submitting calls bindPhone with the OAuth access token. On success it
 * either logs in again through thirdLogin, when the server asks for re-login, or saves the login
 * info. Both paths finish with RESULT_OK.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.BindPhoneResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.UserData;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.common.GetVerifyCodeCountDown;
import com.ixvatro.usercenter.di.component.DaggerBindPhoneComponent;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;
import com.ixvatro.usercenter.mvp.presenter.BindPhonePresenter;

/**
 * Reachable through ARouter at this path. This activity is both the contract view and the single
 * click listener for the clear, send-code and submit buttons.
 */
@Route(path = "/usercenter/providerbind_phone")
public class BindPhoneActivity extends BaseToolBarActivity<BindPhonePresenter> implements BindPhoneContract.View, View.OnClickListener {
    private EditText mPhone;
    private ImageView mDelete_phone;
    private TextView mSend_code;
    private EditText mCode;
    private ImageView mDelete_code;
    private TextView mCommeit;
    /**
     * Written only when the user asks for a code. It holds the trimmed number from that moment,
     * not the current field text.
     */
    String phoneNum = "";

    /**
     * Read from the "data" extra. Its OAuth access token is sent with bindPhone, and it is saved
     * as the login info when no re-login is needed.
     */
    private UserData data;
    /**
     * Read from the "body" extra. It supplies hasThird and type for both requests, plus avatar,
     * nickname and openid for re-login. The click handlers and result callbacks use it without
     * null checks, so callers must supply this extra.
     */
    private UserThirdRegisterRequestBody registerRequestBody;

    /**
     * The button label is compared with the default send-code string elsewhere, to tell whether a
     * countdown is in progress.
     */
    private GetVerifyCodeCountDown getVerifyCodeCountDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBindPhoneComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Both extras are read here, before any view exists, and are kept for the life of the
        // screen.
        data = getIntent().getParcelableExtra("data");
        registerRequestBody = getIntent().getParcelableExtra("body");

        mPhone = (EditText) this.findViewById(R.id.phone);
        mDelete_phone = (ImageView) this.findViewById(R.id.delete_phone);
        mSend_code = (TextView) this.findViewById(R.id.send_code);
        mCode = (EditText) this.findViewById(R.id.code);
        mDelete_code = (ImageView) this.findViewById(R.id.delete_code);
        mCommeit = (TextView) this.findViewById(R.id.commeit);


        // The clear icon shows only while the field has focus and is not empty. Losing focus
        // always hides it.
        mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPhone.getText().toString().length() > 0) {
                        mDelete_phone.setVisibility(View.VISIBLE);
                        mDelete_phone.setVisibility(View.VISIBLE);
                    } else {
                        mDelete_phone.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mDelete_phone.setVisibility(View.INVISIBLE);
                }
            }
        });
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Null or empty text needs no formatting. This also returns early after the field
                // is cleared with the delete button.
                if (s == null || s.length() == 0)
                    return;

                // 按 3-4-4 的格式在号码中插入空格
                StringBuilder sb = new StringBuilder();
                // Every space is dropped except at indexes 3 and 8. Whenever the builder reaches
                // length 4 or 9 without ending in a space, a space goes in before the last
                // character. For example, "13812345678" builds "138 1", then "138 1234 5", and
                // ends as "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // The text is rewritten only when the formatting differs. setText fires this
                // watcher again, but on that second pass the strings match, which stops the
                // recursion.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts just after the edited character. If the formatted text has
                    // a space at the edit point, it skips forward past the space on insertion or
                    // steps back on deletion; a plain deletion steps back by one. For example,
                    // typing '1' after "138" (start 3, before 0) gives "138 1", with the cursor at
                    // 3+1+1 = 5.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    mPhone.setText(sb.toString());
                    // The index is clamped to the text length, so setSelection never goes past the
                    // end after characters were removed.
                    mPhone.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mPhone.getText().toString();
                if (phone.length() > 0) {
                    mDelete_phone.setVisibility(View.VISIBLE);
                    // Send-code is re-enabled only when the label shows the default text. While
                    // the countdown is running, typing cannot re-enable the button.
                    if (mContext.getResources().getString(R.string.user_send_verification_code).equals(mSend_code.getText().toString())) {
                        mSend_code.setEnabled(true);
                    }
                } else {
                    mDelete_phone.setVisibility(View.INVISIBLE);
                    mSend_code.setEnabled(false);
                }
                // Submit is enabled only when both fields are non-empty. The code field's watcher
                // applies the same rule, so either edit keeps the button in sync.
                if (phone.length() > 0 && mCode.getText().toString().length() > 0) {
                    mCommeit.setEnabled(true);
                } else {
                    mCommeit.setEnabled(false);
                }
            }
        });


        // Same focus rule as the phone field, applied to the code's clear icon.
        mCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mCode.getText().toString().length() > 0) {
                        mDelete_code.setVisibility(View.VISIBLE);
                    } else {
                        mDelete_code.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mDelete_code.setVisibility(View.INVISIBLE);
                }
            }
        });

        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String Code = mCode.getText().toString();
                if (Code.length() > 0) {
                    mDelete_code.setVisibility(View.VISIBLE);
                } else {
                    mDelete_code.setVisibility(View.INVISIBLE);
                }
                if (Code.length() > 0 && mPhone.getText().toString().length() > 0) {
                    mCommeit.setEnabled(true);
                } else {
                    mCommeit.setEnabled(false);
                }
            }
        });

        mDelete_phone.setOnClickListener(this);
        mDelete_code.setOnClickListener(this);
        mSend_code.setOnClickListener(this);
        mCommeit.setOnClickListener(this);

        // Total time 60,000 ms with a 1,000 ms step, and it is tied to the send-code button. It is
        // started only after a successful code request.
        getVerifyCodeCountDown = new GetVerifyCodeCountDown(60 * 1000L, 1000L, mSend_code);

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate mToolBarDelegate) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message names which request failed. "code" and "bind" re-enable the button that was
        // disabled before the request was sent. Every message, including any other value, shows
        // the generic network error toast.
        if ("code".equals(message)) {
            mSend_code.setEnabled(true);
        } else if ("bind".equals(message)) {
            mCommeit.setEnabled(true);
        }
        ToastUtils.showShort(mContext, R.string.net_error_message);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete_phone) {
            mPhone.setText("");
        } else if (id == R.id.delete_code) {
            mCode.setText("");
        } else if (id == R.id.send_code) {
            // The field holds the spaced 3-4-4 form. CheckUtils.isPhoneNumber decides whether the
            // cleaned value is accepted.
            phoneNum = mPhone.getText().toString().trim();
            phoneNum = StringUtils.trim(phoneNum);
            if (CheckUtils.isPhoneNumber(phoneNum)) {
                // Disabled before the request so repeated taps cannot send twice. It comes back
                // through showMessage("code") or a failed code result.
                mSend_code.setEnabled(false);
                if (mPresenter != null) {
                    // The type is turned into a string by concatenation. The same conversion is
                    // used for thirdLogin.
                    mPresenter.getPhoneVerifyCode(phoneNum, registerRequestBody.getHasThird(), registerRequestBody.getType() + "");
                }
            } else {
                mPhone.requestFocus();
                ToastUtils.showShort(this, R.string.user_phone_error);
            }
        } else if (id == R.id.commeit) {
            //提交
            String phone = mPhone.getText().toString().trim();
            phone = StringUtils.trim(phone);
            String code = mCode.getText().toString().trim();
            code = StringUtils.trim(code);
            // Only the number is validated here. The code only has to be non-empty, which the
            // enabled state of submit already ensures.
            if (CheckUtils.isPhoneNumber(phone)) {
                // Submit stays disabled until showMessage("bind") re-enables it. A failed bind
                // result does not re-enable it.
                mCommeit.setEnabled(false);
                if (mPresenter != null) {
                    // The access token comes from the user data passed in the intent, so that data
                    // must include its OAuth part.
                    mPresenter.bindPhone(data.getOauth().getAccess_token(), phone, code, registerRequestBody.getHasThird());
                }
            } else {
                ToastUtils.showShort(this, R.string.user_phone_error);
                mPhone.requestFocus();
            }
        }
    }

    @Override
    public void onPhoneVerifyCodeResult(BaseResult phoneVerifyCodeResult) {
        // On success the countdown starts. On failure the server's error is shown, with the
        // send-failed text as fallback, and the button is re-enabled only if no countdown label
        // has replaced the default text.
        if (ResultUtil.isOK(phoneVerifyCodeResult)) {
            ToastUtils.showShort(this, R.string.user_code_send_success);
            getVerifyCodeCountDown.start();
        } else {
            UserManager.showErrorMsg(mContext, phoneVerifyCodeResult, getResources().getString(R.string.user_code_send_failed));
            if (mContext.getResources().getString(R.string.user_send_verification_code).equals(mSend_code.getText().toString())) {
                mSend_code.setEnabled(true);
            }
        }
    }

    @Override
    public void onBindPhoneResult(BindPhoneResult bindPhoneResult) {

        if (ResultUtil.isOK(bindPhoneResult)) {
            // Re-login happens only when the result data exists, asks for re-login, and the
            // presenter is present. The reply arrives in onThirdLoginResult, which saves that
            // login's data instead of the intent's data.
            if(bindPhoneResult.getData()!=null&&bindPhoneResult.getData().isReLogin()&&mPresenter!=null){
                mPresenter.thirdLogin(registerRequestBody.getAvatar(),registerRequestBody.getNickName(),registerRequestBody.getOpenid(),registerRequestBody.getType()+"");
            }else {
                // The progress bar stays up until the save callback closes the screen.
                showLoading();
                // 保存用户信息
                UserManager.saveLoginInfo(this, data, new UserManager.UserCallBack() {
                    @Override
                    public void onFinish() {
                        // RESULT_OK and closing happen only inside the save callback, so the
                        // caller sees success only after the login info is stored.
                        setResult(RESULT_OK);
                        back();
                    }
                });
                // Stores the field text trimmed only at its ends, so it keeps the 3-4-4 spaces
                // that the formatter inserted.
                UserManager.setLoginPhoneNum(this, mPhone.getText().toString().trim());
                // 统计用户注册

                StatisticsUtil.userRegister(this, mPhone.getText().toString().trim() != null ? mPhone.getText().toString().trim() : "", "", "", "0", "");
                // 统计用户登录
                StatisticsUtil.userLogin(this);
            }

        } else {
            // A failed bind hides any progress bar and shows the server's error with an empty
            // fallback text.
            hideLoading();
            UserManager.showErrorMsg(mContext, bindPhoneResult, "");
        }
    }

    @Override
    public void onThirdLoginResult(LoginResult loginResult) {
        // Only a successful re-login is handled. On failure no message is shown and the screen
        // stays open.
        if (ResultUtil.isOK(loginResult)) {
            showLoading();
            UserManager.saveLoginInfo(this, loginResult.getData(), new UserManager.UserCallBack() {
                @Override
                public void onFinish() {
                    setResult(RESULT_OK);
                    back();
                }
            });
        }

    }

    @Override
    public void showLoading() {
        // Loading is shown through the base toolbar activity's progress bar. hideLoading reverses
        // it in the same way.
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }
}
