/*
 * Builds a two-tab screen without the base toolbar, each tab holding an ExpandSecondFragment.
 * Position 0 gets type 0 (message list) and position 1 gets type 1 (answer list). The fragments
 * and their titles go into a BaseFragmentAdapter on the ViewPager, and the XTabLayout is tied to
 * the pager so that tapping a tab switches pages. A separate back image calls back() to stand in
 * for the toolbar's navigation.
 */
package com.ralrobex.message.ui.expand_second;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseFragmentAdapter;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.tablayout.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/message/expand_tab_second")
public class ExpandSecondTabActivity extends BaseToolBarActivity {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView goBack;

    @Override
    public int getLayoutId() {
        return R.layout.expand_second_tab_act;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbar) {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        goBack = findViewById(R.id.expand_second_tab_back_iv);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tabLayout = findViewById(R.id.expand_second_tab);
        viewPager = findViewById(R.id.expand_second_tab_viewpager);
        // Keeps one page on each side alive; with only two pages, both fragments stay alive while
        // either is shown.
        viewPager.setOffscreenPageLimit(1);
        ExpandSecondFragment hotMessageFragment = new ExpandSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        hotMessageFragment.setArguments(bundle);

        ExpandSecondFragment distillAnswer = new ExpandSecondFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        distillAnswer.setArguments(bundle1);

        // Fragments and titles are matched by index, so both lists must keep the same length and
        // order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(hotMessageFragment);
        fragments.add(distillAnswer);
        List<String> titleNames = new ArrayList<>();
        titleNames.add("热门留言");
        titleNames.add("精选回复");
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleNames);
        viewPager.setAdapter(baseFragmentAdapter);
        // Moves the pager to the tapped tab's index, which lines up with the fragment list because
        // tabs and pages share one order.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Called after setAdapter so the tab layout has the pager's adapter to build its tabs
        // from.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public boolean useToolBar() {
        // Turns off the base toolbar; the layout's own back icon takes over its navigation.
        return false;
    }
}
