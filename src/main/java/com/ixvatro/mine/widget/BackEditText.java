/*
 * An EditText that reports back-key releases, seen before the input method handles them, to a
 * listener set with setBackListener, passing itself as the TextView.
 */
package com.ixvatro.mine.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 能收到返回键 (收起输入法) 的输入框
 */
public class BackEditText extends AppCompatEditText {

    private BackListener backListener;

    public interface BackListener {
        void back(TextView textView);
    }

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 输入法显示时的返回键先到这里; 不消费, 输入法照常收起
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of back triggers the listener, so one press calls back once rather than
        // on both down and up; with no listener set, the event simply passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
