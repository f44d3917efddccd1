/*
 * A dialog where the user types an invite code and sends it to the server. init binds the views
 * and wires the listeners: the submit button follows whether the field has text, and several
 * listeners show or hide the cursor. doSubmit signs a request with a timestamp, the device UUID
 * and an MD5 digest, then sends it through MineApiService.useInviteCode off the main thread.
 * getMsg turns the reply into a toast and closes the dialog only when the result code is zero or
 * more.
 */
package com.ixvatro.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.mine.R;
import com.ixvatro.mine.common.MineApiService;

/**
 * 输入邀请码的dialog
 *
 */
public class InviteCodeDialog extends Dialog implements View.OnClickListener {


    /**
     * These views are bound in init, so they stay null until onCreate has run.
     */
    View close;
    BackEditText codeEt;
    View submit;

    private Context context;

    public InviteCodeDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_layout_invite_code_dialog);
        // init must follow setContentView, because findViewById finds nothing before the layout is
        // set.
        init();
    }

    private void init() {
        close = (View) findViewById(R.id.close);
        codeEt = (BackEditText) findViewById(R.id.code_et);
        submit = (View) findViewById(R.id.submit);
        // Lets a tap give the field focus, so the keyboard can open for it.
        codeEt.setFocusableInTouchMode(true);//设置可以获取焦点
        codeEt.setFocusable(true);
        close.setOnClickListener(this);
        submit.setOnClickListener(this);

        codeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submit, including spaces only; doSubmit trims these
                // away, so such input is sent as an empty code.
                if (!TextUtils.isEmpty(s.toString())) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }
        });

        codeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the cursor; returning false leaves the editor's default
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    codeEt.setCursorVisible(false);
                    return false;
                }
                return false;
            }
        });
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                codeEt.setCursorVisible(hasFocus);
            }
        });

        codeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEt.setCursorVisible(true);
            }
        });

        // Hides the cursor when BackEditText reports a back press, matching the focus-loss case.
        codeEt.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                codeEt.setCursorVisible(false);
            }
        });

        // Asks for the soft keyboard as soon as the dialog window shows.
        getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Taps outside do not close the dialog; only the close button or a successful submit does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.submit) {
            doSubmit();
        }
    }

    private void doSubmit() {
        String code = codeEt.getText().toString().trim();
        // The timestamp is in milliseconds and is sent both as a field and as the first part of
        // the signed string.
        String timestamp = "" + System.currentTimeMillis();
        String uuid = DeviceParameter.getUUID(getContext());
        // The digest covers, in order, the timestamp, the app id string, the device UUID and the
        // secret string. The same timestamp and UUID are sent in the request, so these values must
        // not change between signing and sending.
        String userinfo = MD5Util.getMD5(timestamp + "YOUR_APP_ID" + uuid + "YOUR_APP_SECRET");
        Api.getDefault(MineApiService.class)
                .useInviteCode("android", "YOUR_APP_ID", uuid, timestamp, userinfo, code)
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult s) {
                        String msg = getMsg(s);
                        ToastUtils.showShort(getContext(), msg);

                    }

                    @Override
                    public void onError(int responseThrowable) {
                        // The int error code is ignored; every failure shows the same network
                        // error text.
                        ToastUtils.showShort(getContext(), R.string.net_error_message);
                    }
                });
    }

    /**
     * Returns the text to toast. On a null result the generic network message is returned and the
     * dialog stays open. Otherwise the server message is returned, and a code of 0 or more also
     * dismisses the dialog. A code of -1, for example, keeps it open so the user can try again.
     */
    public String getMsg(BaseResult result) {
        String msg;
        if (result != null) {
            msg = result.getMsg();
            if (result.getCode() >= 0) {
                dismiss();
            }
        } else {
            msg = getContext().getString(R.string.net_error_message);
        }
        return msg;
    }

    @Override
    public void show() {
        super.show();
    }
}
