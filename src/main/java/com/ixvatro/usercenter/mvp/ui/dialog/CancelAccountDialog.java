/*
 * Asks the user to confirm cancelling the account and shows the unused coin count. onCreate
 * inflates the layout and makes the window full width, content height, centred and dimmed, then
 * looks up the three text views. Callers attach click handling through the two button getters and
 * fill in the count with setData. Both need onCreate to have run first, because the views are only
 * found there.
 */
package com.ixvatro.usercenter.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.usercenter.R;

/**
 * Description: 注销帐号
 */
public class CancelAccountDialog extends Dialog {
    private Context mContext;
    /**
     * 剩余金币数量
     */
    private TextView mTvAccount;
    /**
     * 不注销按钮
     */
    private TextView mTvNotCancellation;
    /**
     * 注销按钮
     */
    private TextView mTvCancellation;

    /**
     * Returns null until onCreate has run.
     */
    public TextView getNotCancellation() {
        return mTvNotCancellation;
    }

    public TextView getCancellationView() {
        return mTvCancellation;
    }

    public CancelAccountDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both a back press and a tap outside the window dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_cancel_account);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;         // 黑暗度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        initView();
    }

    private void initView() {
        mTvAccount = findViewById(R.id.tv_account);
        mTvNotCancellation = findViewById(R.id.tv_not_cancellation);
        mTvCancellation = findViewById(R.id.tv_cancellation);
    }

    /**
     * Writes the count followed by the coin label and the unused text, then enlarges and darkens
     * the number plus the two label characters. For count 35 the text is "35券币 未使用" and both spans
     * cover indices 0 to 4, which is "35券币".
     */
    public void setData(int count) {
        String str = String.valueOf(count);
        String s = str + "券币 未使用";
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan((int) DeviceParameter.sp2px(mContext,20)),
                0, str.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the size span. With INCLUSIVE at the start, text inserted at index 0 would
        // take the colour too.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),0,str.length()+2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAccount.setText(spannableString);
    }
}
