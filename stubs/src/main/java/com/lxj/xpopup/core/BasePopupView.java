// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a full-window view added over the activity's decor view.
// show() attaches it and builds the content once (initPopupContent, then onCreate); onShow runs after the show
// animation, and dismiss() runs onDismiss after the dismiss animation and removes the view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.AlphaAnimator;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    protected PopupAnimator popupContentAnimator;
    private boolean isCreated = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
    }

    /**
     * Layout of the popup's own content, inflated into its container.
     */
    protected int getImplLayoutId() {
        return -1;
    }

    /**
     * The container holding the content; outside it a touch may dismiss the popup.
     */
    protected abstract ViewGroup getPopupContainer();

    /**
     * The content view inside the container (null before it is created).
     */
    public View getPopupContentView() {
        ViewGroup container = getPopupContainer();
        return container != null && container.getChildCount() > 0 ? container.getChildAt(0) : null;
    }

    /**
     * Builds the content view; by default the impl layout inflated into the container.
     */
    protected View createImplView(ViewGroup container) {
        int id = getImplLayoutId();
        if (id <= 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(id, container, false);
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        init();
        return this;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected void init() {
        if (popupStatus == PopupStatus.Showing) {
            return;
        }
        popupStatus = PopupStatus.Showing;
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
        }
        // The shadow colour is set at once here, while the library fades it in and out with its
        // own shadow animator. This stub leaves the colour in place while the popup is being
        // dismissed.
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                        dismiss();
                    }
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        if (popupContentAnimator == null) {
            popupContentAnimator = getPopupAnimator();
            if (popupContentAnimator == null) {
                popupContentAnimator = genAnimatorByPopupType();
            }
        }
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
            popupContentAnimator.animateShow();
        }
        doAfterShow();
    }

    private PopupAnimator genAnimatorByPopupType() {
        View content = getPopupContentView();
        PopupAnimation animation = popupInfo.popupAnimation;
        if (animation == PopupAnimation.NoAnimation) {
            return null;
        }
        if (animation == PopupAnimation.TranslateFromBottom || animation == PopupAnimation.TranslateFromTop
                || animation == PopupAnimation.TranslateFromLeft || animation == PopupAnimation.TranslateFromRight) {
            return new TranslateAnimator(content, animation);
        }
        return new AlphaAnimator(content, animation);
    }

    /**
     * Builds the content; subclasses call super first and then look up their views.
     */
    protected void initPopupContent() {
        ViewGroup container = getPopupContainer();
        if (container != null && container.getChildCount() == 0) {
            View content = createImplView(container);
            if (content != null) {
                container.addView(content);
            }
        }
    }

    /**
     * Runs once, after the content exists.
     */
    protected void onCreate() {
    }

    /**
     * Animator for the content; null means the default for the popup animation.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public int getAnimationDuration() {
        return popupInfo != null && popupInfo.popupAnimation == PopupAnimation.NoAnimation ? 10 : XPopup.getAnimationDuration();
    }

    protected void doAfterShow() {
        handler.removeCallbacks(afterShowTask);
        handler.postDelayed(afterShowTask, getAnimationDuration());
    }

    private final Runnable afterShowTask = new Runnable() {
        @Override
        public void run() {
            if (popupStatus == PopupStatus.Showing) {
                popupStatus = PopupStatus.Show;
                onShow();
            }
        }
    };

    /**
     * Called when the show animation has finished.
     */
    protected void onShow() {
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        handler.removeCallbacks(afterShowTask);
        clearFocus();
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
        }
        doAfterDismiss();
    }

    protected void doAfterDismiss() {
        handler.removeCallbacks(afterDismissTask);
        handler.postDelayed(afterDismissTask, getAnimationDuration());
    }

    private final Runnable afterDismissTask = new Runnable() {
        @Override
        public void run() {
            onDismiss();
            popupStatus = PopupStatus.Dismiss;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(BasePopupView.this);
            }
        }
    };

    /**
     * Called when the popup has been dismissed.
     */
    protected void onDismiss() {
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    /**
     * Touches are kept from the views below; a tap outside the content dismisses when allowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) {
                content.getGlobalVisibleRect(rect);
            }
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            int x = (int) event.getX() + loc[0];
            int y = (int) event.getY() + loc[1];
            if ((content == null || !rect.contains(x, y)) && popupInfo != null
                    && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        }
        return true;
    }
}
