/*
 * Application-wide lifecycle listener that logs only the creation and destruction of each
 * Activity. The other callbacks are empty, so registering it has no effect beyond these two log
 * lines.
 */
package com.ixvatro.commonsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvatro.arms.utils.MLog;

/**
 * 全局 Activity 生命周期回调: 只记日志
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The Activity's toString includes its instance identity, so the create and destroy lines
        // for one screen can be paired in the log.
        MLog.d(TAG, activity + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MLog.d(TAG, activity + " - onActivityDestroyed");
    }
}
