/*
 * Declares a chainable tab-bar API. Each method returns an ITab, so a caller binds either a title
 * list or a ViewPager and then chains styling, selection and listener calls.
 */
package com.ixvatro.commonview.widget.tab;

import android.support.v4.view.ViewPager;

import java.util.List;

public interface ITab {

    //绑定标题列表
    ITab bind(List<String> titles);

    //绑定viewpager
    ITab bind(ViewPager viewPager);

    //viewpager
    ITab setViewPager(ViewPager viewPager);

    //tab标题列表
    ITab setTitles(List<String> titles);

    //TAB标题显示/隐藏
    //View.VISIBLE,View.GONE,View.INVISIBLE
    ITab setTitleVisibility(int position,int visibility);

    //平均分布
    ITab setAdjustMode(boolean adjustMode);

    //文字大小
    ITab setTextSize(int textSize);

    //选中
    ITab select(int position);

    ITab setOnTabListener(OnTabListener listener);
}
