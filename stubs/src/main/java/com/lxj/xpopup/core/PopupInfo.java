// Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo): the options collected by XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public View atView = null;
    public PopupAnimation popupAnimation = null;
    public int offsetX;
    public int offsetY;
}
