/*
 * Hosts the app's bottom-tab shell: it builds the tab bar, keeps one fragment per tab (home,
 * interactive, message board, mine) in a single container, and shows one at a time by hiding the
 * rest. Fragments come from the router, and other feature modules are reached through
 * RouterDataManager method-name strings and EventBus tags rather than direct calls. The index of
 * the shown tab, mPostion, is shared by switching, overlay handling and grey mode. initView builds
 * the tabs before the fragments, because initFragment ends by selecting a tab on the layout.
 * Launch intents, splash-ad data and activity results can then redirect to a tab or a detail page,
 * and the BASE_APP flag trims the bar to two tabs.
 */
package com.ixvatro.main.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.base.BaseFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonbusiness.dispatch.SchemeRouterOld;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.PushSettingManager;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonsdk.utils.SystemManager;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.BaseStatusBarActivity;
import com.ixvatro.commonview.widget.tablayout.CommonTabLayout;
import com.ixvatro.commonview.widget.tablayout.listener.CustomTabEntity;
import com.ixvatro.commonview.widget.tablayout.listener.OnTabSelectListener;
import com.ixvatro.main.R;
import com.ixvatro.main.app.MainRouterHelper;
import com.ixvatro.main.bean.SplashAdData;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.Subscriber;

/**
 * Registered with ARouter under "/app/main", so other modules open this screen by that path.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseStatusBarActivity {
    /**
     * These tags are used both to add the fragments and to find them again after recreation, so
     * changing one breaks the restore lookup in initFragment.
     */
    public static final String TAG_HOME = "home";
    public static final String TAG_LIVE = "live";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_MINE = "mine";
    private int currentFragmentId = 0;

    private BaseFragment homeFragment;
    private BaseFragment liveFragment;
    private BaseFragment messageFragment;
    private BaseFragment mineFragment;
    private String[] tabTitles;
    /**
     * Icons are indexed by tab position in the five-tab bar. Slot 2 is the centre tab, whose tap
     * goes to the want-message action instead of a fragment, so it gets the ic_bottom_null icon.
     */
    private int[] mIconUnselectIds = {
            R.drawable.btn_bottom_one_nor, R.drawable.btn_bottom_two_nor, R.drawable.ic_bottom_null,
            R.drawable.btn_bottom_three_nor, R.drawable.btn_bottom_mine_nor};
    private int[] mIconSelectIds = {
            R.drawable.btn_bottom_one_sele, R.drawable.btn_bottom_two_sele, R.drawable.ic_bottom_null,
            R.drawable.btn_bottom_three_sele,R.drawable.btn_bottom_mine_sele};

    /**
     * Two-entry icon arrays for the base app. initTab indexes them by the base title array, so
     * that array must have no more than two titles.
     */
    private int[] mBaseIconUnselectIds = {
            R.drawable.btn_bottom_one_nor,  R.drawable.btn_bottom_three_nor};
    private int[] mBaseIconSelectIds = {
            R.drawable.btn_bottom_one_sele,  R.drawable.btn_bottom_three_sele};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the tab currently shown. It is set at the start of every switchTo call and read by
     * the overlay and grey-mode code.
     */
    private int mPostion = 0;
    private CommonTabLayout mTabLayout;
    private ImageView mBottomCenter;
    private FrameLayout mAudioContainer;
    /**
     * Holds the audio container under the key "container". It is built once in initView and handed
     * to the music module on each onResume.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it happens before any setup the superclass performs.
        StatisticsUtil.checkPermission(BaseApplication.getContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setStatusBarColor(int color) {
        // The color argument is ignored: the status bar is always made transparent and switched to
        // dark mode.
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return super.useFragment();
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.tab_layout);
        mAudioContainer = findViewById(R.id.audioContainer);
        mBottomCenter = findViewById(R.id.bottom_center);
        params = new HashMap<>();
        params.put("container", mAudioContainer);
        SystemManager.setAppRunning(true);
        // initTab must run before initFragment, which ends by calling setCurrentTab on the tab
        // layout and so needs the tab data in place.
        initTab();
        initFragment(savedInstanceState);
        // Push setup (skipped in the base app) and the update check run 2000 ms after view setup
        // on the main handler, not inline.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Constant.BASE_APP)
                    PushSettingManager.init(mContext, MainRouterHelper.isPushEnable(mContext));
                MainRouterHelper.checkUpdate(mContext);
            }
        }, 2000);
        addVoiceView();
        refreshToken();
        dealInfoCount();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Subscriber(tag = "tag_infomation_status")
    public void refreshInfomationStatus(boolean hasReaded) {
        // This only ever shows the badge; it is hidden again when tab 4 is selected or when the
        // user is not logged in.
        // The base app has no mine tab (two tabs only), so there is no badge to show.
        if (!hasReaded && !Constant.BASE_APP)
            mTabLayout.getThumbView(4).setVisibility(View.VISIBLE);
    }

    /**
     * When the user is logged in, this asks the mine and message modules for their counts.
     * Otherwise it hides the mine-tab badge, which exists only outside the base app.
     */
    private void dealInfoCount() {
        if (isLogin(this)) {
            RouterDataManager.doMineMethod(mContext, "getInfoCount", null);
            RouterDataManager.doMsgMethod(mContext, "getMsgInfo", null);
        } else if (!Constant.BASE_APP) {
            mTabLayout.getThumbView(4).setVisibility(View.GONE);
        }
    }


    @Subscriber(tag = "nightMode")
    public void nightMode(Object o) {
        nightModeConfig();
    }

    /**
     * Forces position 1, which is the message board in the base app and the interactive page
     * otherwise. switchTo changes the shown fragment and setCurrentTab updates the bar.
     */
    @Subscriber(tag = "TAG_SELECT_COUPON_TAB")
    public void setCouponTab(Object o){
        switchTo(1);
        mTabLayout.setCurrentTab(1);
    }

    @Subscriber(tag = "TAG_TAB_OVERLAY_SHOW")
    public void setTabOverlayShow(Object o){
        // A null payload is ignored. Any other value must be a Boolean, or the unboxing cast
        // throws.
        if (o == null){
            return;
        }

        boolean overlayShow = ((boolean)o);
        // Records the overlay state on the tab layout for the current tab, then toggles that tab's
        // overlay view if it has one.
        mTabLayout.setRecordOverlay(mPostion, overlayShow);

        View tabOverlay = mTabLayout.getTabOverlay(mPostion);
        if (tabOverlay != null){
            tabOverlay.setVisibility(overlayShow ? View.VISIBLE: View.GONE);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Navigation only happens for a launch that carries splash-ad data under "data". linkType
        // picks the target: "1" opens an article detail, "2" opens the browser and "3" uses scheme
        // routing. "0", null or any other value does nothing.
        SplashAdData splashAdData = getIntent().getParcelableExtra("data");
        if (splashAdData == null) {
            return;
        }
        String linkType = splashAdData.getLinkType();
        if (!"0".equals(linkType)) {
            if ("1".equals(linkType)) {//{articleId,contentType,sysCode}
                DispatchContentHelper.openDetail(MainActivity.this,
                        splashAdData.getArticleId(), splashAdData.getArticleType(), splashAdData.getSysCode(), "", "", null);
            } else if ("3".equals(linkType)) {   //{linkValue}
                SchemeRouterOld.router(mContext, splashAdData.getLinkValue(), true);
            } else if ("2".equals(linkType)) { //{linkValue}
                CommonUtils.startBrowser(mContext, splashAdData.getLinkValue());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, asks the music module to add its floating audio view into
        // mAudioContainer, passed through params.
        RouterDataManager.doMusicMethod(this, "addFloatingAudioView", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing video list whenever the activity leaves the foreground.
        RouterDataManager.doVideoMethod(mContext, "pauseVideoList", null);
    }

    private void initTab() {
        // Titles are first loaded from the full array and replaced by the base array in the base
        // app. Title i is always paired with icon slot i.
        tabTitles = getResources().getStringArray(R.array.main_tab_title_array);
        if(Constant.BASE_APP){
            //基础版隐藏中间按钮，使用基础版的tab
            mBottomCenter.setVisibility(View.GONE);
            tabTitles = getResources().getStringArray(R.array.main_tab_title_array_base);
            for (int i = 0; i < tabTitles.length; i++) {
                mTabEntities.add(new TabEntity(tabTitles[i], mBaseIconSelectIds[i], mBaseIconUnselectIds[i]));
            }

        }else {
        for (int i = 0; i < tabTitles.length; i++) {
                mTabEntities.add(new TabEntity(tabTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        }

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The centre tab never switches fragments. It hands off to the want-message module
                // and returns, so mPostion and the shown fragment stay unchanged.
                if (position == 2) {
                    RouterDataManager.doWantMsgMethod(mContext, null);
                    return;
                }
                // Selecting the mine tab clears its badge; switchTo(4) does the same.
                if (position == 4)
                    mTabLayout.getThumbView(position).setVisibility(View.GONE);
                currentFragmentId = position;
                switchTo(position);
                HashMap<String, Object> map = new HashMap<>();
                map.put("tab页名称", tabTitles[position]);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the centre tab repeats the hand-off, with fromPage set to
                // "wantMessage".
                if (position == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "wantMessage");
                    RouterDataManager.doWantMsgMethod(mContext, bundle);
                }
            }
        });

        // When any tab's overlay is clicked, it broadcasts TAG_TAB_OVERLAY_CLICK with true. Which
        // overlays are visible is controlled by setTabOverlayShow.
        for (int i = 0; i < mTabLayout.getTabCount(); i++){
            mTabLayout.getTabOverlay(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusUtils.sendMessage(true, "TAG_TAB_OVERLAY_CLICK");
                }
            });
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Defaults to tab 0 on a fresh start; restored state replaces it with the saved index.
        int position = 0;
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already re-added the fragments, so they
            // are looked up by tag instead of being created again. This avoids duplicate copies in
            // content_main.
            homeFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            liveFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIVE);
            messageFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE);
            mineFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_MINE);

            // getInt returns 0 if onSaveInstanceState stored no position, which happens when
            // mTabLayout was null.
            position = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            // All four fragments are created and added up front, even in the base app. switchTo
            // then mostly just hides and shows them.
            homeFragment = getHomeFragment();

            liveFragment = getLiveFragment();

            messageFragment = getMessageFragment();

            mineFragment = getMineFragment();


            transaction.add(R.id.content_main, homeFragment, TAG_HOME);
            transaction.add(R.id.content_main, liveFragment, TAG_LIVE);
            transaction.add(R.id.content_main, messageFragment, TAG_MESSAGE);
            transaction.add(R.id.content_main, mineFragment, TAG_MINE);
        }
        transaction.commit();
        // Makes the adds take effect immediately, so the findFragmentByTag checks in switchTo see
        // them and do not add a second copy.
        getSupportFragmentManager().executePendingTransactions();

        switchTo(position);
        mTabLayout.setCurrentTab(position);
        // handleData runs last and can override the restored position. An intent without type
        // "interactive" or syscode "article" ends on tab 0.
        if (getIntent() != null)
            handleData(getIntent());
    }

    /**
     * Shows the fragment for the given position and hides the others in one transaction. A
     * fragment is recreated if the manager no longer holds its tag. commitAllowingStateLoss lets
     * this run even from events that arrive after state is saved. Position 2 and unknown values
     * match no case: nothing is committed, but mPostion is still updated and grey mode is
     * re-applied.
     */
    private void switchTo(int position) {
        // The video list is paused before every switch, including a switch to the tab already
        // shown.
        RouterDataManager.doVideoMethod(this, "pauseVideoList", null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mPostion = position;
        switch (position) {
            case 0:
                if (mineFragment != null)
                    transaction.hide(mineFragment);
                if (liveFragment != null)
                    transaction.hide(liveFragment);
                if (messageFragment != null)
                    transaction.hide(messageFragment);

                // Checks the manager by tag rather than the field, so a fragment the manager no
                // longer holds is recreated and added back.
                if (getSupportFragmentManager().findFragmentByTag(TAG_HOME) == null) {
                    homeFragment = getHomeFragment();
                    transaction.add(R.id.content_main, homeFragment, TAG_HOME);
                }
                transaction.show(homeFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                if (homeFragment != null)
                    transaction.hide(homeFragment);
                if (mineFragment != null)
                    transaction.hide(mineFragment);
                if (messageFragment != null)
                    transaction.hide(messageFragment);

                // In the base app, position 1 is the message board; otherwise it is the
                // interactive fragment.
                if (Constant.BASE_APP) {
                    //基础版第二个tab为消息面板
                    if (getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE) == null) {
                        messageFragment = getMessageFragment();
                        transaction.add(R.id.content_main, messageFragment, TAG_MESSAGE);
                    }
                    transaction.show(messageFragment);
                } else {
                    if (getSupportFragmentManager().findFragmentByTag(TAG_LIVE) == null) {
                        liveFragment = getLiveFragment();
                        transaction.add(R.id.content_main, liveFragment, TAG_LIVE);
                    }
                    transaction.show(liveFragment);
                }

                transaction.commitAllowingStateLoss();
                // Sent on every switch to position 1, whichever fragment that position shows.
                EventBusUtils.sendMessage("refresh", "refresh_my_livelist");
                break;
            case 3:
                if (homeFragment != null)
                    transaction.hide(homeFragment);
                if (liveFragment != null)
                    transaction.hide(liveFragment);
                if (mineFragment != null)
                    transaction.hide(mineFragment);

                if (getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE) == null) {
                    messageFragment = getMessageFragment();
                    transaction.add(R.id.content_main, messageFragment, TAG_MESSAGE);
                }
                transaction.show(messageFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 4:
                // Opening the mine tab hides its unread badge, whether the switch came from a tap,
                // an event or an activity result.
                mTabLayout.getThumbView(4).setVisibility(View.GONE);
                if (homeFragment != null)
                    transaction.hide(homeFragment);
                if (liveFragment != null)
                    transaction.hide(liveFragment);
                if (messageFragment != null)
                    transaction.hide(messageFragment);

                if (getSupportFragmentManager().findFragmentByTag(TAG_MINE) == null) {
                    mineFragment = getMineFragment();
                    transaction.add(R.id.content_main, mineFragment, TAG_MINE);
                }
                transaction.show(mineFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
        handleHomeGrey();
    }

    /**
     * 首页模块灰色模式处理
     */
    private void handleHomeGrey() {
        // Applies only in home grey mode. It passes true on tab 0 and false on every other tab, so
        // the decor view follows each switch.
        if(GreyModeUtils.isHomeMode()){
            GreyModeUtils.handleView(mPostion == 0, getWindow().getDecorView());
        }
    }

    @Override
    public boolean greyMode() {
        // Global grey mode always wins. Otherwise only the home tab is grey, and only in home
        // mode. Example: home mode on with mPostion 3 returns false.
        if (GreyModeUtils.isGlobalMode()) {
            return true;
        } else return GreyModeUtils.isHomeMode() && mPostion == 0;
    }

    /**
     * Each getter builds a new fragment through the router on every call. The cast requires the
     * route to yield a BaseFragment.
     */
    public BaseFragment getHomeFragment() {
        return (BaseFragment) RouterHelper.open(this, "/news/home");
    }

    public BaseFragment getMineFragment() {
        return (BaseFragment) RouterHelper.open(this, "/mine/mine_fragment");
    }

    public BaseFragment getLiveFragment() {
        return (BaseFragment) RouterHelper.open(this, "/news/interactive");
    }

    public BaseFragment getMessageFragment() {
        Bundle bundle = new Bundle();
        // The message board is opened with the "top" flag set to true.
        bundle.putBoolean("top", true);
        return (BaseFragment) RouterHelper.open(mContext, "/message/message_board", bundle);
    }

    private long exitTime = 0;
    /**
     * Window, in milliseconds, in which a second back press exits the app.
     */
    private final long APP_EXIT_TIMER = 2 * 1000;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here; every other key event goes to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In landscape, back is forwarded to the video module and super is not called, so the
            // activity's default back handling does not run.
            if (DeviceParameter.isLand(this)) {
                RouterDataManager.doVideoMethod(this, "onBackPressd", null);
                return false;
            }
            // Double-press exit. exitTime starts at 0, so the first press always shows the toast
            // and records the time. Example: a first press at t followed by one at t+1500 ms
            // exits, while one at t+2500 ms only shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > APP_EXIT_TIMER) {
                ToastUtils.showShort(getApplicationContext(), getString(R.string.app_exit_notify_text));
                exitTime = System.currentTimeMillis();
            } else {
                // On exit, video and music are stopped and the running and splash flags cleared.
                // Then killAll is called on the app manager before this activity finishes.
                RouterDataManager.doVideoMethod(this, "exit", null);
                RouterDataManager.doMusicMethod(this,"exit",null);
                SystemManager.setAppRunning(false);
                SystemManager.setIsOpenSplash(false);
                ArmsUtils.obtainAppComponentFromContext(this).appManager().killAll();
                finish();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initFragment reads back on recreation.
        if (mTabLayout != null)
            outState.putInt("HOME_CURRENT_TAB_POSITION", mTabLayout.getCurrentTab());
    }

    @Override
    protected void onDestroy() {
        // Stops video before super.onDestroy tears the activity down.
        RouterDataManager.doVideoMethod(mContext, "stopVideo", null);
        super.onDestroy();
    }

    private void addVoiceView() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("container", findViewById(R.id.textSpeak));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled. A non-empty "path" is opened through
        // the router, and a "currentFragmentId" above 0 selects that tab. The default -1 and the
        // value 0 leave the tab unchanged, so tab 0 cannot be chosen this way.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    RouterHelper.open(mContext, path);
                }
                int fragmentId = data.getIntExtra("currentFragmentId", -1);
                if (fragmentId > 0) {
                    mTabLayout.setCurrentTab(fragmentId);
                    switchTo(fragmentId);
                }
            }
        }
    }

    /**
     * Asks the user module through the router; a null answer counts as logged out. A non-null
     * answer is cast to Boolean, so it must be one.
     */
    public static boolean isLogin(Context context) {
        Object status = RouterDataManager.doUserMethod(context, "isLogined", null);
        if (status != null) {
            return (Boolean) status;
        }
        return false;
    }

    /**
     * A new intent delivered to the running activity is routed the same way as the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleData(intent);
    }

    /**
     * Type "interactive" is checked before syscode "article", so an intent carrying both opens the
     * interactive tab. An article intent asks the detail module for its articleId and leaves the
     * current tab alone; anything else returns to tab 0.
     */
    private void handleData(Intent intent) {
        if (intent != null) {
            String syscode = intent.getStringExtra("syscode");
            String type = intent.getStringExtra("type");
            if ("interactive".equals(type)) {
                openInterViewHome(null);
            } else if ("article".equals(syscode)) {
                // This local map is separate from the field of the same name, which keeps holding
                // the audio container.
                HashMap<String, Object> params = new HashMap<>();
                params.put("articleId", intent.getStringExtra("articleId"));
                RouterDataManager.doDetailMethod(MainActivity.this, "getDetail", params);
            } else {
                switchTo(0);
                mTabLayout.setCurrentTab(0);
            }
        }
    }

    @Subscriber(tag = "tag_open_interview_home")
    public void openInterViewHome(Object o){
        // The base app has no interactive tab, so the request is ignored there.
        if (!Constant.BASE_APP) {
            switchTo(1);
            mTabLayout.setCurrentTab(1);
        }
    }

    /**
     * 刷新用户中心的token
     */
    private void refreshToken() {
        // Asks the user module to refresh the user-center token, passing a callback under
        // "callBack"; nothing here reacts to its success or failure.
        HashMap<String,Object> params = new HashMap<>();
        params.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        RouterDataManager.doUserMethod(this,"handleUserCenterRefreshToken",params);
    }

}
