/*
 * Base activity that adds grey mode, a night-mode tint, back navigation, a shared progress spinner
 * and result forwarding to a root fragment. onCreate applies grey mode once after the base
 * onCreate. onResume re-checks night mode through the router each time and adds or removes a
 * translucent dark view on the decor view. onBackPressed and back lead to forward, which either
 * finishes with a slide or, for the last page of an app that is not running, opens the main screen
 * first. The spinner is found by the fixed id base_progressBar, created once, then shown or
 * hidden.
 */
package com.ixvatro.commonview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvatro.arms.base.BaseActivity;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonsdk.utils.SystemManager;
import com.ixvatro.commonview.R;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;

import java.lang.ref.WeakReference;

public abstract class BaseViewActivity<P extends IPresenter> extends BaseActivity<P> {
    public Activity mContext;
    private Fragment rootFragment;
    private TextView nightView;
    private WindowManager windowManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // get() is called at once, so mContext simply holds this activity.
        mContext = new WeakReference<>(this).get();
        super.onCreate(savedInstanceState);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        executeGreyMode();
    }

    /**
     * check grey mode for the whole app
     */
    protected void executeGreyMode(){
        // greyMode() decides, so a subclass can opt in or out of the global setting.
        GreyModeUtils.handleView(greyMode(),getWindow().getDecorView());
    }

    /**
     * 是否开启灰度模式，子类可重写
     */
    public boolean greyMode(){
        return GreyModeUtils.isGlobalMode();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Any failure in the router call or the view changes is swallowed, so onResume still
        // completes.
        try {
            nightModeConfig();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    public void back(){
        // In landscape the back action goes to the video module's onBackPressd method instead of
        // finishing the page.
        if (DeviceParameter.isLand(this)){
            RouterDataManager.doVideoMethod(this,"onBackPressd",null);
        }else {
            forward(true);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected final void forward(boolean isLeft) {
        // 应用未运行且仅剩当前页面时，先打开首页再关闭
        if (!SystemManager.isAppRunning() && ArmsUtils.obtainAppComponentFromContext(this).appManager().getActivityList().size() < 2) {
            // finish runs only in onRouterSuccess, so if opening the main screen fails the page
            // stays open; this path also skips finishAnim.
            RouterHelper.open(this, "/app/main", new RouterCallBack() {
                @Override
                public void onRouterSuccess(String msg) {
                    finish();
                }

                @Override
                public void onRouterFailed(Throwable throwable) {
                }
            });
        } else {
            finish();
            this.finishAnim();
        }
    }
    public void finishAnim() {
        overridePendingTransition(R.anim.common_in_from_left, R.anim.common_out_to_right);
    }

    @Override
    public void onBackPressed() {
        back();

    }

    public ProgressBar createProgressBar(Activity activity) {
        return createProgressBar(activity, null);
    }

    public ProgressBar createProgressBar(Activity activity, Drawable drawable) {
        // Reuses the spinner if this activity already has one, looking it up in this activity's
        // own views rather than in the activity argument.
        ProgressBar progressBar = findViewById(R.id.base_progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            return progressBar;
        } else {
            FrameLayout rootContainer = (FrameLayout) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceParameter.dip2px(this, 40), DeviceParameter.dip2px(this, 40));
            layoutParams.gravity = Gravity.CENTER;
            ProgressBar pb = new ProgressBar(activity);
            pb.setVisibility(View.VISIBLE);
            pb.setId(R.id.base_progressBar);
            pb.setLayoutParams(layoutParams);
            if (drawable != null) {
                pb.setIndeterminateDrawable(drawable);
            }
            // Added to the content frame above the page's own views; its id lets later calls find
            // and reuse it.
            rootContainer.addView(pb);
            return pb;
        }
    }

    public void showProgressBar() {
        View view = findViewById(R.id.base_progressBar);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            createProgressBar(this, null);
        }
    }

    public void hideProgressBar() {
        View view = findViewById(R.id.base_progressBar);
        if (view != null) {
            // GONE rather than removal keeps the view for the next showProgressBar.
            view.setVisibility(View.GONE);
        }
    }

    public void nightModeConfig() {
        Object nightModeResult = RouterDataManager.doMineMethod(mContext, "isNightMode", null);
        // A null router result counts as day mode; any other result must be a Boolean.
        boolean isNightMode = nightModeResult != null ? (Boolean) nightModeResult : false;
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        if (isNightMode) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                    .LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;
            params.y = 10;
            if (nightView == null) {
                nightView = new TextView(this);
                int color = Color.parseColor("#73000000");
                nightView.setBackgroundColor(color);
            }
            // While night mode stays on, later resumes find nightView already attached, and
            // addView throws IllegalStateException for a view that has a parent; catching it keeps
            // a single overlay.
            try {
                decorViewGroup.addView(nightView, params);
            } catch (Exception e) {

            }
        } else {
            if (nightView != null) {
                decorViewGroup.removeView(nightView);
                // Cleared so the next switch to night mode creates a fresh overlay.
                nightView = null;
            }

        }
    }

    /**
     * Remembered so onActivityResult can pass results on to it.
     */
    protected void loadRootFragment(int containerId, Fragment fragment) {
        this.rootFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rootFragment != null) {
            rootFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
