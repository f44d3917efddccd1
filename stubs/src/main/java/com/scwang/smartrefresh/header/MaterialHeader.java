// Stand-in for SmartRefreshLayout 1.x header artifact (com.scwang.smartrefresh.header.MaterialHeader): a spinner header.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private int[] mColors;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgress = new ProgressBar(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
        mProgress.setVisibility(GONE);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        mColors = colors;
        // Only the first colour tints the spinner, and only on API 21 and up; the library's header
        // cycles through every given colour.
        if (colors != null && colors.length > 0 && Build.VERSION.SDK_INT >= 21) {
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Shown only while Refreshing; the library's header also draws its spinner during the
        // pull.
        mProgress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
    }
}
