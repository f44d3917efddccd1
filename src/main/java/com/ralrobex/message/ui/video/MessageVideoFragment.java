/*
 * Hosts a two-page video tab. Page 0 lists all videos and page 1 lists videos for a chosen area,
 * and two header labels act as tabs. Swiping restyles the labels. Tapping a label switches pages,
 * and tapping the local label while its page is already showing opens an area picker. A pick
 * writes the new forum fid into both the local list fragment and its adapter, shortens the city
 * name for the label, and then refreshes that list. The local label starts from the province name
 * stored in preferences.
 */
package com.ralrobex.message.ui.video;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.view.area_query.AreaQueryView;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseFragmentAdapter;
import com.ixvatro.commonview.base.BaseViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频TAB
 */
@Route(path = "/message/video")
public class MessageVideoFragment extends BaseViewFragment implements View.OnClickListener{

    /**
     * 全部视频、本地视频
     */
    private TextView mTopAll, mTopLocal;
    private ViewPager viewPager;
    /**
     * Page 0. It is created with isLocal false, so its requests carry no forum filter.
     */
    private MessageVideoListFragment allVideoFragment;
    /**
     * Page 1. This is the only page the area picker changes.
     */
    private MessageVideoListFragment localVideoFragment;

    public static MessageVideoFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("", "");
        MessageVideoFragment fragment = new MessageVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment_message_video;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(View rootView) {
        mTopAll = (TextView) rootView.findViewById(R.id.msg_video_top_all);
        mTopLocal = (TextView) rootView.findViewById(R.id.msg_video_top_local);
        // The label starts with the stored province name, or with the default city string when
        // none was saved.
        String city = PreferenceUtils.getStringPreference("location_forum_province_name", "北京", getContext());
        mTopLocal.setText(city);
        viewPager = (ViewPager) rootView.findViewById(R.id.msg_video_viewpager);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The list order fixes the page indices: 0 is the all page and 1 is the local page.
        // onPageSelected and onClick both depend on that mapping.
        allVideoFragment = MessageVideoListFragment.newInstance(false);
        localVideoFragment = MessageVideoListFragment.newInstance(true);
        fragmentList.add(allVideoFragment);
        fragmentList.add(localVideoFragment);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, null);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets bold text and the first color, and the other tab gets
                // normal text and the second color. Positions other than 0 and 1 leave both labels
                // unchanged.
                if (position == 0) {
                    mTopAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTopLocal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mTopAll.setTextColor(Color.parseColor("#393F44"));
                    mTopLocal.setTextColor(Color.parseColor("#7B858F"));
                } else if (1 == position) {
                    mTopAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mTopLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTopLocal.setTextColor(Color.parseColor("#393F44"));
                    mTopAll.setTextColor(Color.parseColor("#7B858F"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //绑定监听器
        mTopAll.setOnClickListener(this);
        mTopLocal.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onClick(View v) {
        // The first tap on the local label only switches to page 1. A tap while page 1 is already
        // showing opens the area picker.
        if (R.id.msg_video_top_all == v.getId()) {
            viewPager.setCurrentItem(0);
        } else if (R.id.msg_video_top_local == v.getId()) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1);
            } else {
                showPopView();
            }
        }
    }

    /**
     * Opens the city picker anchored to the pager. It is seeded with the local label's current
     * text, which may be the shortened form after an earlier long pick.
     */
    public void showPopView() {
        new AreaQueryView()
                .setActivity(getActivity())
                .setParentView(viewPager)
                .setIsAddTopData(true)
                .setOnlyCity(false)
                .setShowType(AreaQueryView.ShowForumType.SELECT_CITY)
                .setCity(mTopLocal.getText().toString())
                .setSelectForumListener(new AreaQueryView.AreaQuerySelectForumListener() {

                    @Override
                    public void selectForum(MsgForumContent forum){
                        String curForumName;
                        String curForumFid;
                        String curForumCity;
                        // A null forum stands for the nationwide choice: fid "0", with the
                        // nationwide string used as both forum name and city.
                        if (forum == null) {
                            curForumName = "全国";
                            curForumFid = "0";
                            curForumCity = "全国";
                        } else {
                            curForumFid = forum.getFid() + "";
                            curForumName = forum.getName();
                            // The label shows the parent forum's name when there is one, and
                            // otherwise the picked forum's own name.
                            MsgForumContent cityForum = forum.getParent();
                            if (cityForum != null) {
                                curForumCity = cityForum.getName();
                            } else {
                                curForumCity = curForumName;
                            }
                        }
                        //修改当前论坛
                        localVideoFragment.setCurForum(curForumName,curForumFid);
                        //重新设置city的名字
                        if(CheckUtils.isNoEmptyStr(curForumCity)){
                            // Names longer than four characters are cut to four plus "...". A
                            // six-character name "ABCDEF" shows as "ABCD...", while a
                            // four-character name shows in full.
                            if(curForumCity.length() >4){
                                mTopLocal.setText(curForumCity.substring(0,4)+"...");
                            }else{
                                mTopLocal.setText(curForumCity);
                            }
                        }else{
                            // An empty or null city is passed to the label unchanged.
                            mTopLocal.setText(curForumCity);
                        }
                        // The adapter keeps its own copy of the fid, so it is updated separately
                        // from the list fragment. Both updates happen before the refresh below, so
                        // the new request and any newly bound rows use the picked forum.
                        if(localVideoFragment.getAdapter()!=null&&localVideoFragment.getAdapter() instanceof MessageVideoAdapter){
                            ((MessageVideoAdapter)localVideoFragment.getAdapter()).setCurForumFid(curForumFid);
                        }
                        //刷新当前的视频列表
                        localVideoFragment.refreshDataFromNet();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
