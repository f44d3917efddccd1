/*
 * Shows the user's messages as two tabs in a pager. The first page is a fragment obtained from
 * another module through the router path "/message/infomation"; the second is a local
 * MyInfomationFragment. initView builds the fragment and title lists first, then installs the
 * adapter, then binds the tab layout, so each tab takes its label from the titles list.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseFragmentAdapter;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.tablayout.xtablayout.XTabLayout;
import com.ixvatro.mine.R;
import com.ixvatro.mine.mvp.ui.MyInfomationFragment;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/infomation")
public class MyInfomationActivity extends BaseToolBarActivity {

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * fragmentList and titles are parallel lists: entry i of one pairs with entry i of the other,
     * so both must keep the same order and length.
     */
    private List<Fragment> fragmentList;
    private List<String> titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_infomation;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeFromEdge(true);
        tabLayout = (XTabLayout) findViewById(R.id.act_infomation_tab);
        viewPager = (ViewPager) findViewById(R.id.act_infomation_view_pager);
        // Must run before configPagerAdapter, which reads fragmentList and titles; called earlier,
        // those fields would still be null when the adapter is built.
        initFragment();
        configPagerAdapter(viewPager);
        // Called after the adapter is set, so the tabs are created from the adapter's pages and
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(getMessageInfoFragment());
        fragmentList.add(new MyInfomationFragment());
        titles = new ArrayList<>();
        titles.add("留言通知");
        titles.add("直播通知");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        toolBarDelegate.setTitleText("我的消息");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Installs the adapter and returns it; the page-change listener leaves every callback empty,
     * so page changes trigger no extra work here.
     */
    protected FragmentPagerAdapter configPagerAdapter(ViewPager viewPager) {

        BaseFragmentAdapter pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return pagerAdapter;
    }

    /*
    获取评论的fragment
     */
    public Fragment getMessageInfoFragment() {
        // The router call returns an Object that is cast to Fragment, so the route registered for
        // this path must produce a Fragment.
        return (Fragment) RouterHelper.open(this, "/message/infomation");
    }
}
