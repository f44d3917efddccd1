/*
 * Shows the user's comments on two tabs, a ViewPager holding two MyCommentFragmentV2 pages, with
 * the second page's fragment given the flag "1". Custom labels with background images act as the
 * tabs, and the edit-mode views come from BaseEditableActivity. An intent extra read in onCreate
 * chooses the starting tab. Label clicks and page swipes both end in setLeft or setRight, so the
 * label styling follows the visible page. Each page change also switches edge swipe on or off and
 * resets the edit state.
 */
package com.ixvatro.comment.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.comment.R;
import com.ixvatro.comment.mvp.ui.fragment.MyCommentFragmentV2;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.editable.BaseEditableActivity;
import com.ixvatro.router.RouterDataManager;

@Route(path = "/comment/my_comment")
public class MyCommentActivityV2 extends BaseEditableActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String aiuiIntent = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This is assigned before super.onCreate, so it is already set when the base class's setup
        // runs.
        aiuiIntent = getIntent().getStringExtra("common_aiui_intent_key");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // onPageSelected later turns swiping on again for page 0 and off for page 1.
        setSwipeFromEdge(true);
        mBack = findViewById(R.id.back_icon);
        mViewPager = findViewById(R.id.viewpager);
        bgLeft = findViewById(R.id.bg_left);
        bgRight = findViewById(R.id.bg_right);
        mLeft = findViewById(R.id.left);
        mRight = findViewById(R.id.right);
        mBack.setOnClickListener(this);
        // The base class builds the pager from getFragmentItem and getTitle.
        configPagerAdapter(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // The listener is already added, so setCurrentItem(1) fires onPageSelected(1), which calls
        // setRight and turns off edge swipe.
        if (aiuiIntent != null && aiuiIntent.equals("common_aiui_comment_mine")) {
            bgLeft.setVisibility(View.INVISIBLE);
            bgRight.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(1);
        } else {
            setLeft();
        }
        // Tells the mine module through the router to run "setCommentVisit", with no argument.
        RouterDataManager.doMineMethod(mContext, "setCommentVisit",null);

        ViewGroup bottomContainer = findViewById(R.id.bottom_container);
        ViewGroup topEditContainer = findViewById(R.id.edit_container);
        // The edit view and the bottom layout must be added before initEditableView runs.
        topEditContainer.addView(getTopEditView());
        bottomContainer.addView(getBottomLayout());
        initEditableView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            back();
        } else if (id == R.id.left) {
            setLeft();
        } else if (id == R.id.right) {
            setRight();
        }
    }

    /**
     * If the page actually changes, setCurrentItem fires onPageSelected, which calls setLeft again
     * and also updates swipe and edit state.
     */
    void setLeft() {
        mViewPager.setCurrentItem(0);
        selectTab(mLeft, bgLeft, true);
        selectTab(mRight, bgRight, false);
    }

    void setRight() {
        mViewPager.setCurrentItem(1);
        selectTab(mLeft, bgLeft, false);
        selectTab(mRight, bgRight, true);
    }

    /**
     * The selected tab gets bold white text and a visible background. The other tab gets plain
     * text in a lighter color and has its background set to GONE.
     */
    void selectTab(TextView label, View bg, boolean bold) {
        label.getPaint().setFakeBoldText(bold);
        bg.setVisibility(bold ? View.VISIBLE : View.GONE);
        label.setTextColor(bold ? Color.parseColor("#FFFFFF") : Color.parseColor("#F7B4B4"));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            setSwipeEnabled(true);
            setLeft();
        } else {
            setSwipeEnabled(false);
            setRight();
        }
        // Stores the page in the base class's currentIndex for its edit-mode logic.
        currentIndex = position;
        resetEditView(); // tab切换重置编辑状态
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private ViewPager mViewPager;
    private TextView mLeft;
    private TextView mRight;
    private ImageView bgLeft;
    private ImageView bgRight;
    private ImageView mBack;

    @Override
    protected Fragment getFragmentItem(int position) {
        // Position 0 gets no arguments; position 1 gets "flag" set to "1".
        MyCommentFragmentV2 fragment = MyCommentFragmentV2.newInstance();
        if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public boolean useToolBar() {
        // No toolbar is used; the layout's own back icon calls back().
        return false;
    }

    @Override
    protected CharSequence getTitle(int position) {
        // Every page has an empty title, because the custom labels stand in for tab titles.
        return "";
    }
}
