/*
 * Adds swipe-to-go-back to activities in one of two ways, chosen by isForSWipeImage. When the flag
 * is false, onCreate attaches a SwipeBackLayout to the activity before the base onCreate runs.
 * When it is true, that step is skipped and each setContentView call wraps the content in a new
 * SwipeBackLayout instead, so the flag must be set before onCreate and setContentView run. Swiping
 * is turned off outside portrait by switching the layout's direction mode, and swipeBack closes
 * the page with a fade-out.
 */
package com.ixvatro.commonview.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.commonview.R;
import com.ixvatro.commonview.widget.swipeback.SwipeBackLayout;

public abstract class BaseSwipeBackActivity<P extends IPresenter>  extends BaseStatusBarActivity<P>{

    /**
     * Direction mode restored when swiping is re-enabled; -1 is used for disabled.
     */
    private int directMode = 1;
    protected SwipeBackLayout mSwipeBackLayout;
    boolean isForSWipeImage = false;//是否用于滑动返回看图适配;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (!isForSWipeImage) {
            initSwipeBack();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        if (isForSWipeImage){
            mSwipeBackLayout = new SwipeBackLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSwipeBackLayout.addView(view, params);
            super.setContentView(mSwipeBackLayout);
        }else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isForSWipeImage) {
            // Inflating with a null parent drops the layout root's own layout params; the wrapper
            // path gives the view MATCH_PARENT in both directions instead.
            setContentView(LayoutInflater.from(mContext).inflate(layoutResID, null, false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    private void initSwipeBack() {
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            setSwipeEnabled(false);
        } else {
            setSwipeEnabled(true);
        }
    }
    //滑动返回
    public void swipeBack(){
        back();
        // Set after back(), so when back() finished the activity directly this transition replaces
        // the slide chosen by finishAnim.
        overridePendingTransition(0,R.anim.common_live_fade_out);
    }

    @SuppressLint("WrongConstant")
    public void setSwipeEnabled(boolean enable) {
        // Null if no layout has been created yet, for example when the flag is set and
        // setContentView has not run.
        if (mSwipeBackLayout == null){
            return;
        }

        if (enable) {
            mSwipeBackLayout.setDirectionMode(directMode);
        } else {
            mSwipeBackLayout.setDirectionMode(-1);
        }
    }


    /**
     * 添加忽略滑动返回的view
     * @param view view
     */
    public void addIgnoreView(View view) {
        // No null check here, unlike setSwipeEnabled, so call this only once the swipe layout
        // exists.
        mSwipeBackLayout.addIgnoreView(view);
    }

    /**
     * 移除忽略滑动返回的view
     * @param view view
     */
    public void removeIgnoreView(View view) {
        mSwipeBackLayout.removeIgnoreView(view);
    }

    /**
     * 设置是否可以从边缘处滑动返回
     * @param swipeFromEdge swipeFromEdge
     */
    public void setSwipeFromEdge(boolean swipeFromEdge) {
        mSwipeBackLayout.setSwipeFromEdge(swipeFromEdge);
    }


    public void setForSWipeImage(boolean forSWipeImage) {
        isForSWipeImage = forSWipeImage;
    }

}
