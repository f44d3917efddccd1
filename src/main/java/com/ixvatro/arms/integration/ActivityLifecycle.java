/*
 * Application-wide activity callback that keeps AppManager's list in step with activity creation
 * and destruction. It also attaches the shared fragment lifecycle callbacks to support-library
 * activities. Only onActivityCreated and onActivityDestroyed act; the other callbacks do nothing.
 */
package com.ixvatro.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ixvatro.arms.base.BaseActivity;

import java.util.List;

/**
 * 框架自己的 Activity 生命周期回调: 维护 {@link AppManager} 中的 Activity 列表, 并在
 * {@link BaseActivity#useFragment()} 为 true 时给该 Activity 注册各 {@link ConfigModule} 提供的 Fragment 生命周期回调
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager mAppManager;
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;

    public ActivityLifecycle(AppManager appManager, List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
        this.mAppManager = appManager;
        this.mFragmentLifecycles = fragmentLifecycles;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every activity is tracked, whether or not it is a FragmentActivity.
        mAppManager.addActivity(activity);
        if (activity instanceof FragmentActivity) {
            // Activities that are not a BaseActivity always get the callbacks; a BaseActivity opts
            // out by returning false from useFragment.
            boolean useFragment = !(activity instanceof BaseActivity) || ((BaseActivity) activity).useFragment();
            if (useFragment) {
                // Registered with recursive set to true, so fragments nested inside other
                // fragments also trigger the callbacks.
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }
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
        // Pairs with addActivity in onActivityCreated, so the list holds only activities that have
        // not been destroyed.
        mAppManager.removeActivity(activity);
    }
}
