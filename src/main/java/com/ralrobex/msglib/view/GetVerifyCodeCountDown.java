/*
 * A CountDownTimer that drives a verification-code button's label, holding the TextView weakly so
 * a running timer does not keep it alive. Each tick disables the view and shows the remaining
 * seconds; finishing re-enables it with a retry label.
 */
package com.ralrobex.msglib.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class GetVerifyCodeCountDown extends CountDownTimer {
    private WeakReference<TextView> countDownTextView = null;
    public GetVerifyCodeCountDown(TextView v, long millisInFuture,
                                  long countDownInterval) {
        super(millisInFuture, countDownInterval);
        countDownTextView = new WeakReference<>(v);
        v.setText("获取验证码");
        v.setTextColor(Color.parseColor("#E50406"));
    }

    @Override
    public void onFinish() {
        TextView v = countDownTextView.get();

        if (v != null) {
            v.setEnabled(true);
            v.setText("重新获取");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView v = countDownTextView.get();

        if (v != null) {
            v.setEnabled(false);
            // Integer division drops the fraction; for example, 59500 ms shows "59秒后重试".
            v.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
