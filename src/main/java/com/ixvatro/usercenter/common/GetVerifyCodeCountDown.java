/*
 * Drives the send-verification-code button during its cooldown: each tick disables the TextView
 * and shows the seconds left, and finishing re-enables it with the original label. Start it with
 * start() after a code request.
 */
package com.ixvatro.usercenter.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixvatro.usercenter.R;

import java.lang.ref.WeakReference;

/**
 * 共用：倒计时获取验证码的控件
 * 下属模块：usercenter
 * 文件描述：倒计时获取验证码的控件
 */

public class GetVerifyCodeCountDown extends CountDownTimer{
    /**
     * Held weakly so a running timer does not keep a closed screen's view alive; once collected,
     * ticks do nothing.
     */
    private WeakReference<TextView> countDownTextView = null;
    public GetVerifyCodeCountDown(long millisInFuture, long countDownInterval,TextView view) {
        super(millisInFuture, countDownInterval);
        countDownTextView=new WeakReference<>( view);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView tv_left_count = countDownTextView.get();
       if (null!=tv_left_count){
           tv_left_count.setEnabled(false);
           tv_left_count.setText(millisUntilFinished/1000 + "s");
       }

    }

    @Override
    public void onFinish() {
        TextView tv_left_count = countDownTextView.get();
        if (null!=tv_left_count) {
            tv_left_count.setEnabled(true);
            tv_left_count.setText(R.string.user_send_verification_code);
        }
    }
}
