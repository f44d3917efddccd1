/*
 * Full-screen onboarding pager that shows three images picked by the screen's height-to-width
 * ratio. The go button is shown only on the last page. The user leaves through the go button, the
 * jump view, or a leftward swipe on the last page; each of these calls openMainActivity. That
 * method saves the guide version, routes to /app/main and finishes on success. isClick makes sure
 * only the first trigger starts navigation. Back closes the activity without saving anything.
 */
package com.ixvatro.main.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonview.base.BaseViewActivity;
import com.ixvatro.main.R;
import com.ixvatro.main.app.AppConstant;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under /app/guide so other code can open it by path.
 */
@Route(path = "/app/guide")
public class GuidePageActivity extends BaseViewActivity implements View.OnClickListener {

    //记录是否已经跳转，防止快速点击
    private boolean isClick = false;

    private View goBtn;
    private ViewPager viewPager;
    private GuidePageAdapter adapter;
    /**
     * True only while the last page is selected; it gates both the go button and the
     * swipe-to-leave gesture.
     */
    private boolean isShowLastPage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so full-screen mode is already set when the base activity's
        // own creation runs.
        CommonUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean greyMode() {
        // Grey whenever either the global or the home grey mode is on.
        return GreyModeUtils.isGlobalMode() || GreyModeUtils.isHomeMode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_guide;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        goBtn = findViewById(R.id.go_btn);
        goBtn.setOnClickListener(this);
        //1：9：16  1：2
        //1：18：34  1：2
        //1：9：18  1：2
        //2160*1080
        double radio = DeviceParameter.getScreenHeight(mContext) / DeviceParameter.getScreenWidth(mContext);
        int btnMargin;
        // At a ratio of 2.1 or more the xx images and an 80dp bottom margin are used; from 1.9 up
        // to 2.1 the x set and 60dp; below that the base set and 40dp. A 2160x1080 screen gives
        // 2.0 and takes the middle branch.
        if (radio >= 2.1) {
            adapter = new GuidePageAdapter(this, R.drawable.img_guide_xx_1, R.drawable.img_guide_xx_2, R.drawable.img_guide_xx_3);
            btnMargin = DeviceParameter.dip2px(mContext, 80);
        } else if (radio >= 1.9) {
            btnMargin = DeviceParameter.dip2px(mContext, 60);
            adapter = new GuidePageAdapter(this, R.drawable.img_guide_x_1, R.drawable.img_guide_x_2, R.drawable.img_guide_x_3);
        } else {
            btnMargin = DeviceParameter.dip2px(mContext, 40);
            adapter = new GuidePageAdapter(this, R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goBtn.getLayoutParams();
        // Keeps the left, top and right margins and replaces only the bottom one with the chosen
        // value.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, btnMargin);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not fire this for the initial page, so the button's starting
                // visibility comes from the layout.
                if (position == (adapter.getCount() - 1)) {
                    isShowLastPage = true;
                } else {
                    isShowLastPage = false;
                }
                if (isShowLastPage) {
                    goBtn.setVisibility(View.VISIBLE);
                } else {
                    goBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Records the x position at finger down and finger up so the horizontal distance can be
        // measured when the finger lifts.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float x1 = 0;
            float x2 = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A lift more than 100px left of the down point on the last page leaves
                        // the guide. Down at 500 and up at 350 gives 150, which triggers; up at
                        // 450 gives only 50, which does not.
                        x2 = event.getX();
                        //从右向左滑动
                        if (isShowLastPage && x1 - x2 > 100 && !isClick) {
                            isClick = true;
                            openMainActivity();
                        }
                        break;
                }
                // Returning false leaves the event to ViewPager, so normal paging still works.
                return false;
            }
        });

        // The jump view shares onClick with the go button, so skipping takes the same path as
        // finishing.
        findViewById(R.id.jump).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The version is saved before routing, so it is stored even if routing fails. On failure the
     * activity stays open, and isClick stays true, so later taps and swipes do nothing.
     */
    private void openMainActivity() {
        //保存当前引导页版本号
        PreferenceNoClearUtils.saveIntPreference(AppConstant.SP_GUIDE_PAGE_VERSION,
                AppConstant.GUIDE_PAGE_VERSION, GuidePageActivity.this);

        RouterHelper.open(mContext, "/app/main", new RouterCallBack() {
            @Override
            public void onRouterSuccess(String path) {
                finish();
            }

            @Override
            public void onRouterFailed(Throwable e) {
            }

        });
    }

    /**
     * Handles both the go button and the jump view; isClick lets only the first click navigate.
     */
    @Override
    public void onClick(View v) {
        if (!isClick) {
            isClick = true;
            openMainActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the guide without saving the version or opening the main screen.
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Builds one ImageView per drawable up front and keeps it in viewData; each page index always
     * reuses its own view.
     */
    class GuidePageAdapter extends PagerAdapter {
        private Context context;
        private List<ImageView> viewData;
        private int[] resId;

        public GuidePageAdapter(Context context, int... imgs) {
            this.context = context;
            resId = new int[imgs.length];
            viewData = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                viewData.add(imageView);
                resId[i] = imgs[i];
            }
        }

        @Override
        public int getCount() {
            return viewData.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The drawable is set again on each instantiate because destroyItem releases the
            // image.
            ImageView view = viewData.get(position);
            view.setImageResource(resId[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            // Releases the image before detaching the view, so off-screen pages do not keep their
            // bitmaps.
            ImageUtils.releaseImage(view);
            container.removeView(view);
        }
    }

}
