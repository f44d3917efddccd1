// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshContent): wraps the content view.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshContent {

    @NonNull
    View getView();

    boolean canRefresh();

    boolean canLoadMore();

    /**
     * Listener that scrolls the content along with the rebound after a refresh; may be null.
     */
    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);
}
