/*
 * Hosts the interactive home screen: a tab strip over a three-page pager, plus an entry view whose
 * visibility depends on whether the logged-in user has any items. checkLvb decides that
 * visibility. It runs from initData, from onResume and from the "refresh_my_livelist" bus event.
 * It reads login state from the user module through RouterDataManager, then asks the news module's
 * "getLvb" method to report a boolean through a callback. getLvb fetches the first page of the
 * user's items and answers true when that page is non-empty. On an expired token it lets the user
 * module handle the response and, if that succeeds, retries itself.
 */
package com.ixvatro.news.mvp.ui.fragment.interactive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseFragmentAdapter;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.tablayout.xtablayout.XTabLayout;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.LvbListResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Route(path = "/news/interactive")
public class HomeInteractiveFragment extends BaseViewFragment implements View.OnClickListener{

    private XTabLayout tabLayout;
    /**
     * Entry view that checkLvb shows or hides. It stays null until initView runs, which is why
     * every callback checks it before use.
     */
    private TextView mLvb_lay;
    private ViewPager viewPager;
    public static HomeInteractiveFragment newInstance(){
        Bundle args = new Bundle();
        args.putString("","");
        HomeInteractiveFragment fragment = new HomeInteractiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.interactive_home_layout;
    }

    /**
     * Empty on purpose: there is no presenter here, so this fragment talks to the router and the
     * Api directly.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(View mView) {
        mLvb_lay=mView.findViewById(R.id.interactive_lvb_layout);
        tabLayout=mView.findViewById(R.id.interactive_home_tab);
        viewPager=mView.findViewById(R.id.interactive_home_viewpager);
        // With only three pages, a limit of 3 keeps every page attached, so switching tabs never
        // rebuilds a page's view.
        viewPager.setOffscreenPageLimit(3);
        mLvb_lay.setOnClickListener(this);
        // Pages and tab titles are paired by index in the adapter, so both lists must stay in the
        // same order and have the same length.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(InteractiveListFragment.newInstance());
        fragments.add(VoiceResponseFragment.newInstance());
        fragments.add(LiveReviewFragment.newInstance());
        List<String> tabList = new ArrayList<>();
        tabList.add("直通车");
        tabList.add("呼声回应");
        tabList.add("往期精选");
        BaseFragmentAdapter adapter  = new BaseFragmentAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager.setAdapter(adapter);
        // Tab clicks move the pager here; setupWithViewPager below then builds the tabs from the
        // adapter's titles.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();//获取当前tab点击的下标
                viewPager.setCurrentItem(position);//切换页面，这样页面和tab绑在一起了
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Logged in: passes a callback under the key "callBack" and lets the news module answer
     * asynchronously. Logged out: hides the entry right away. A failed lookup leaves the current
     * visibility unchanged.
     */
    public void checkLvb(){
        if (isLogin()){
            HashMap<String, Object> map = new HashMap<>();
            map.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The callback must receive a Boolean, and getLvb below only ever passes true
                    // or false.
                    boolean isH=(boolean) o;
                    if (mLvb_lay!=null){
                        mLvb_lay.setVisibility(isH?View.VISIBLE:View.GONE);
                    }
                }
                @Override
                public void onFailed(String msg) {

                }
            });
            RouterDataManager.doNewsMethod(mContext,"getLvb",map);
        }else {
            if (mLvb_lay!=null){
                mLvb_lay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-checking on every resume lets visibility catch up after the user returns from the login
     * page or from the list page.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLvb();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        checkLvb();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.interactive_lvb_layout){
            myLvb();
        }
    }
    /**
     * Opens the user's list when logged in, otherwise the login page.
     */
    private void myLvb(){
        if (isLogin()) {
            RouterHelper.open(mContext,"/news/my_lvb",0);
        } else {
            // The cast requires mContext to be an Activity.
            RouterHelper.open((Activity) mContext, "/usercenter/login");
        }
    }
    /**
     * A null answer from the user module counts as logged out.
     */
    private boolean isLogin(){
        Object obj = RouterDataManager.doUserMethod(mContext,"isLogined",null);
        if (obj!=null){
            return (boolean) obj;
        }
        return false;
    }

    /**
     * The callback is taken from params under "callBack", the same key checkLvb uses. It is called
     * with true or false, or not at all when a non-OK response is not a token expiry.
     */
    void getLvb(Context context, final HashMap<String,Object> params){
        MLog.s("lvb: news providergetListData");
        final RouterDataCallBack callBack = (RouterDataCallBack)params.get("callBack");
        // Concatenating with "" turns whatever the user module returns into text, so a null token
        // becomes the string "null".
        String accessToken =RouterDataManager.doUserMethod(context,"getAccessToken",null)+"";
        // Requests page "1" with size "20"; only whether that first page has any item matters.
        Api.getDefault(NewsApiService.class)
                .getMyLvb(accessToken,"1","20")
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<LvbListResult>() {
                    @Override
                    public void onNext(LvbListResult data) {
                        if (ResultUtil.isOK(data)){
                            if (CheckUtils.isNoEmptyList(data.getItem())){
                                if (callBack!=null){
                                    callBack.onSuccess(true);
                                }
                            }else {
                                if (callBack!=null){
                                    callBack.onSuccess(false);
                                }
                            }
                        }else {
                            // Passes the response to the user module as JSON. If that succeeds,
                            // the request repeats with the same params, so the original callback
                            // still gets the final answer. If it fails, the callback gets false.
                            if (ResultUtil.isTokenExpired(data)) {
                                HashMap<String, Object> maps = new HashMap<>();
                                maps.put("data", new Gson().toJson(data));
                                maps.put("callBack", new RouterDataCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        getLvb(context,params);
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        if (callBack!=null){
                                            callBack.onSuccess(false);
                                        }
                                    }
                                });
                                RouterDataManager.doUserMethod(context, "handleUserCenterResult", maps);
                            }
                        }
                    }

                    // Request errors count as "no items".
                    @Override
                    public void onError(int code) {
                        if (callBack!=null){
                            callBack.onSuccess(false);
                        }
                    }
                });
    }

    /**
     * Only the exact string "refresh" triggers a re-check; any other payload is ignored.
     */
    @Subscriber(tag = "refresh_my_livelist")
    public void refreshMyLiveList(Object o) {
        if (o == null) {
            return;
        }
        if (o instanceof String && "refresh".equals(o.toString())) {
            checkLvb();
        }
    }
}
