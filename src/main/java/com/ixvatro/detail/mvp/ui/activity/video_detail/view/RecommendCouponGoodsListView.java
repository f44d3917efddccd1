/*
 * Shows an anchored popup whose body holds a coupon recommendation view, which another module
 * builds from a JSON string through the router. onCreate inserts that view into the container and
 * wires the close button to dismiss. The popup content slides in from the bottom whether it shows
 * above or below the anchor.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.detail.R;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

public class RecommendCouponGoodsListView extends AttachPopupView {
    /**
     * Raw JSON passed unchanged to the router under the key "data".
     */
    private String dataJson;
    private Context context;
    private View mContent;

    public RecommendCouponGoodsListView(@NonNull Context context,  String dataJson) {
        super(context);
        this.context = context;
        this.dataJson = dataJson;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.recommend_coupon_goods_layout;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        FrameLayout container = (FrameLayout) findViewById(R.id.recommend_coupon_container);
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", dataJson);
        // The router result is cast to View and added to the container as returned.
        View taoView = (View) RouterDataManager.doNewsMethod(context, "getCouponRecommendView", map);
        container.addView(taoView);
        // The view that getPopupAnimator translates.
        mContent = findViewById(R.id.myContent);
        // Ignores rapid repeat taps on the close button.
        findViewById(R.id.recommend_coupon_goods_layout_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // Both branches build the same bottom slide, so the placement does not change the
        // animation.
        return isShowUpToTarget()? new TranslateAnimator(mContent, PopupAnimation.TranslateFromBottom)
                : new TranslateAnimator(mContent, PopupAnimation.TranslateFromBottom);
    }
}
