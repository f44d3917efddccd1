/*
 * Collects feedback text and a contact field and hands both to the injected presenter, which
 * reports back through onSubmitResult. initView caps the text at maxlength characters and keeps a
 * live character counter. It enables the submit button only while the trimmed text is non-empty,
 * pre-fills the contact field with the phone number the user module returns, and opens the soft
 * keyboard. The result appears in a centered dialog that closes itself after 2.5 seconds, and the
 * screen is left only on success.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.mine.R;
import com.ixvatro.mine.di.component.DaggerFeedBackComponent;
import com.ixvatro.mine.mvp.contract.FeedBackContract;
import com.ixvatro.mine.mvp.presenter.FeedBackPresenter;
import com.ixvatro.router.RouterDataManager;

/**
 * 意见反馈
 */
@Route(path = "/mine/feed_back")
public class FeedBackActivity extends BaseToolBarActivity<FeedBackPresenter> implements FeedBackContract.View, View.OnClickListener {
    private EditText mFeed_back_content;
    private TextView mFont_count;
    private EditText mContact_info;
    private TextView mSubmit;
    /**
     * Feeds both the length filter and the counter's denominator, so changing it keeps the two in
     * step.
     */
    private  int maxlength =1000;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter. Without this call mPresenter stays null and onClick does nothing.
        DaggerFeedBackComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_feedback_activity_layout;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mFeed_back_content = (EditText) findViewById(R.id.feed_back_content);
        mFont_count = (TextView) findViewById(R.id.font_count);
        mContact_info = (EditText) findViewById(R.id.contact_info);
        mSubmit = (TextView) findViewById(R.id.feedback_submit);

        // LengthFilter cuts off typed or pasted input beyond maxlength, so the counter never shows
        // more than "1000 / 1000".
        mFeed_back_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});

        mFeed_back_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the raw length including spaces, so "hi " shows "3 / 1000", while the
                // enable check below trims first.
                mFont_count.setText(charSequence.length() + " / " + maxlength);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text such as "   " trims to empty and keeps the button disabled.
                if (!TextUtils.isEmpty(mFeed_back_content.getText().toString().trim())) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });

        // Calls the user module by method name. A null result or an empty string leaves the
        // contact field as it is, and the cast expects the method to return a String.
        Object ph = RouterDataManager.doUserMethod(this, "getBindPhone", null);

        if (ph != null) {
            String phone = (String)ph;
            if (CheckUtils.isNoEmptyStr(phone)) {
                    mContact_info.setText(phone);
            }
        }

        // Clearing these flags lets the window take focus and input-method input, which the
        // soft-input mode set next relies on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // STATE_VISIBLE opens the keyboard when the screen is entered, and ADJUST_NOTHING keeps
        // the layout from resizing or panning under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    public void showMessage(@NonNull String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    @Override
    public void onSubmitResult(BaseResult result) {
        // ResultUtil.isOK decides the outcome. Any other result shows the failure text.
        if (ResultUtil.isOK(result)){
            showDialg("提交成功");
        }else {
            showDialg("提交失败");

        }
    }
    private void showDialg(final String tips){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_layout, null);
        TextView tip = (TextView) view.findViewById(R.id.tips);
        tip.setText(tips);

        builder.setView(view);
        builder.setCancelable(true);
        // show() creates and displays the dialog in one step, so its window exists and can be
        // resized afterwards.
        final AlertDialog mDialog = builder.show();

        final Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT on both axes sizes the dialog to the inflated layout instead of the default
        // dialog width.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        mDialog.getWindow().setAttributes(params);

        // A transparent window background leaves only the inflated layout's own drawing visible.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                // Leaving the screen depends on matching the exact success text passed from
                // onSubmitResult, so both strings must change together.
                if ("提交成功".equals(tips)){

                    back();
                }
            }
        }, 2500);
    }

    @Override
    public void onClick(View view) {
        // Trims both fields before sending, and contact may be empty.
        if (view.getId() == R.id.feedback_submit) {
            String content = mFeed_back_content.getText().toString().trim();
            String contact = mContact_info.getText().toString().trim();
            if (mPresenter != null) {
                mPresenter.submit(content, contact);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//如果是按下事件，隐藏输入法
            View v = getCurrentFocus();
            // CommonUtils decides from the focused view and the touch point. The event is still
            // passed on to super, so the tap reaches its target either way.
            if (CommonUtils.isShouldHideKeyboard(v, ev)) {
                CommonUtils.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
