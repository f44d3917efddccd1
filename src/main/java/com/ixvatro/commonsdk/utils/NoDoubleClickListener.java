/*
 * Click listener that passes a click to onNoDoubleClick only when more than delayTiime
 * milliseconds (2000 by default) have passed since the last click it let through. Dropped clicks
 * do not reset the timer.
 */
package com.ixvatro.commonsdk.utils;

import android.view.View;

/**
 * @Desc 防止频繁点击事件
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    //间隔时间
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;
    private int delayTiime = MIN_CLICK_DELAY_TIME;

    public NoDoubleClickListener(){

    }
    public NoDoubleClickListener(int delayTiime){
        this.delayTiime = delayTiime;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // With a 2000 ms delay, clicks at t, t+1500 and t+2100 go: the first passes, the second is
        // dropped, the third passes because 2100 > 2000.
        if (currentTime - lastClickTime > delayTiime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);

}
