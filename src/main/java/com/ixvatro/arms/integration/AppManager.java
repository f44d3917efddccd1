/*
 * Keeps an ordered list of live activities without duplicates. It can finish activities of one
 * exact class or all of them. Every mutation locks on the AppManager class object, so all
 * instances share one lock.
 */
package com.ixvatro.arms.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理所有存活的 {@link Activity}; 由 {@link ActivityLifecycle} 在创建时加入, 在销毁时移除
 */
public final class AppManager {
    private final List<Activity> mActivityList = new ArrayList<>();

    /**
     * 返回存活的 Activity 列表 (按创建顺序)
     */
    public List<Activity> getActivityList() {
        // Returns the backing list itself, not a copy, so callers see later changes and anything
        // they change affects the manager.
        return mActivityList;
    }

    public void addActivity(Activity activity) {
        synchronized (AppManager.class) {
            // The contains check keeps the same activity from being added twice.
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (AppManager.class) {
            mActivityList.remove(activity);
        }
    }

    /**
     * 关闭所有指定 Class 的 Activity
     */
    public void killActivity(Class<?> activityClass) {
        synchronized (AppManager.class) {
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                // Matches the exact runtime class; subclasses of activityClass are not finished.
                if (next.getClass().equals(activityClass)) {
                    // Removed through the iterator before finish, which avoids
                    // ConcurrentModificationException. The later removeActivity call from
                    // onActivityDestroyed then finds nothing to remove.
                    iterator.remove();
                    next.finish();
                }
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void killAll() {
        synchronized (AppManager.class) {
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                iterator.remove();
                next.finish();
            }
        }
    }
}
