/*
 * Callback told whenever the app moves between background and foreground.
 */
package com.ixvatro.lvb.floatwindow;

public interface IFloatWindowCallback {

    /**
     * App切换前后台时回调
     *
     * @param isBackground true表示App已切到后台，false则表示App已切到前台。
     */
    void onAppBackground(boolean isBackground);
}
