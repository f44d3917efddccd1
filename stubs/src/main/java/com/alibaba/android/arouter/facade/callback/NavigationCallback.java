// Stand-in for ARouter's com.alibaba.android.arouter.facade.callback.NavigationCallback.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Callback after navigation.
 */
public interface NavigationCallback {

    /**
     * Callback when find the destination.
     */
    void onFound(Postcard postcard);

    /**
     * Callback after lose your way.
     */
    void onLost(Postcard postcard);

    /**
     * Callback after navigation (the Activity was started).
     */
    void onArrival(Postcard postcard);

    /**
     * Callback on interrupt.
     */
    void onInterrupt(Postcard postcard);
}
