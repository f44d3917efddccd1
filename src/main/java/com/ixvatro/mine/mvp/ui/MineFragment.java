package com.ixvatro.mine.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ClickFilter;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.mine.R;
import com.ixvatro.mine.manager.InfomationStatusManager;
import com.ixvatro.mine.manager.SettingsManager;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;

/**
 * Route path under which this fragment is looked up.
 */
@Route(path = "/mine/mine_fragment")
public class MineFragment extends BaseViewFragment implements View.OnClickListener {

    private RoundImageView mAvatar;
    private LinearLayout mCollect_lay, mHistory_lay, mComment_lay;
    private RelativeLayout mInfo_lay, mOrder_lay, mMessage_lay, mNight_lay, mFeed_lay, mSet_lay;
    private RelativeLayout mHeadlay;
    private RelativeLayout mLogin_lay;
    private View mLoginArrowView;
    private TextView mNickName;
    private SwitchCompat mNightopen;
    private SimpleDraweeView mHead_bg;
    private View mInformationCount;

    /**
     * Cached from the async callbacks in dealView. myInfo saves them only when set: infoId
     * non-empty, msgId non-zero.
     */
    private String infoId;
    private int msgId;

    private void bindViews() {
        mHead_bg = (SimpleDraweeView) findViewById(R.id.head_bg);
        mHeadlay = (RelativeLayout) findViewById(R.id.headlay);
        mLogin_lay = (RelativeLayout) findViewById(R.id.login_lay);
        mLoginArrowView = findViewById(R.id.login_more_arrow);
        mAvatar = (RoundImageView) findViewById(R.id.avatar);
        mNickName = (TextView) findViewById(R.id.nickName);

        mCollect_lay = (LinearLayout) findViewById(R.id.collect_lay);
        mHistory_lay = (LinearLayout) findViewById(R.id.history_lay);
        mComment_lay = (LinearLayout) findViewById(R.id.comment_lay);
        mInfo_lay = (RelativeLayout) findViewById(R.id.myinfo_lay);
        mOrder_lay = (RelativeLayout) findViewById(R.id.myorder_lay);
        mMessage_lay = (RelativeLayout) findViewById(R.id.mymessage_lay);
        mNight_lay = (RelativeLayout) findViewById(R.id.night_lay);
        mNightopen = (SwitchCompat) findViewById(R.id.nightopen);
        mFeed_lay = (RelativeLayout) findViewById(R.id.feed_lay);
        mSet_lay = (RelativeLayout) findViewById(R.id.set_lay);
        mInformationCount = findViewById(R.id.myinfo_count);
    }

    private View mRootView;

    /**
     * A fragment shown again through show/hide gets no onResume, so the ids are refreshed here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dealView();
        }
    }

    /**
     * When logged in, fetches the latest info id and message id asynchronously. When logged out,
     * hides the unread indicator.
     */
    private void dealView() {
        if (isLogin()) {
            InfomationStatusManager.getInfomationList(mContext, new RouterDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Anything other than a String leaves the previous infoId.
                    if (null != object && object instanceof String) {
                        infoId = (String) object;
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                }
            });

            HashMap<String, Object> map = new HashMap<>();
            map.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // msgId keeps its previous value, 0 at first, unless an Integer arrives.
                    if (object != null && object instanceof Integer) {
                        msgId = (int) object;
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                }
            });
            // The message module receives the callback inside the map under "callBack".
            RouterDataManager.doMsgMethod(mContext, "getMsgInfo", map);
        } else {
            if (mInformationCount != null) {
                mInformationCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookups go through the view passed to initView, so bindViews must run after mRootView is
     * set.
     */
    private View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_layout;
    }


    @Override
    public void initView(View view) {
        mRootView = view;
        bindViews();
        clickFilter = new ClickFilter(1000);
        mLogin_lay.setOnClickListener(this);

        mCollect_lay.setOnClickListener(this);
        mHistory_lay.setOnClickListener(this);
        mComment_lay.setOnClickListener(this);
        mInfo_lay.setOnClickListener(this);
        mOrder_lay.setOnClickListener(this);
        mMessage_lay.setOnClickListener(this);
        mNight_lay.setOnClickListener(this);
        mFeed_lay.setOnClickListener(this);
        mSet_lay.setOnClickListener(this);
        // The saved state is applied before the listener is attached, so restoring it does not
        // save and broadcast it again.
        mNightopen.setChecked(SettingsManager.isNightMode(mContext));
        mNightopen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.setNightMode(mContext, isChecked);
                // The choice is saved first, then broadcast with tag "nightMode".
                EventBusUtils.sendMessage(isChecked, "nightMode");
            }
        });
        loadTopBackground();
    }

    private ClickFilter clickFilter;

    /**
     * 加载顶部背景
     */
    private void loadTopBackground() {
        // Falls back to the bundled mine_bg when there is no "bg" argument, no network, or a URL
        // not starting with "http".
        if (null != getArguments() && null != getArguments().get("bg")) {
            // "bg" must hold a String, or this cast throws ClassCastException.
            String backgroundUrl = (String) getArguments().get("bg");
            if (NetworkUtils.isNetConnected(mContext) && CheckUtils.isNoEmptyStr(backgroundUrl)
                    && backgroundUrl.startsWith("http")) {
                ImageUtils.loadImage(mContext, mHead_bg, backgroundUrl, 0, false);
            } else {
                mHead_bg.setImageResource(R.drawable.mine_bg);
            }
        } else {
            mHead_bg.setImageResource(R.drawable.mine_bg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again here because login and edit screens opened from this fragment
        // return to it.
        setUserInfo();
        dealView();
    }

    @Override
    public void onClick(View v) {
        // Clicks the filter reports as not clickable are dropped before dispatch.
        if (clickFilter != null && !clickFilter.isClickable()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.login_lay) {
            login();
        } else if (id == R.id.collect_lay) {
            collect();
        } else if (id == R.id.history_lay) {
            history();
        } else if (id == R.id.comment_lay) {
            comment();
        } else if (id == R.id.set_lay) {
            set();
        } else if (id == R.id.feed_lay) {
            feedback();
        } else if (id == R.id.myinfo_lay) {
            myInfo();
        } else if (id == R.id.myorder_lay) {
            myOrder();
        } else if (id == R.id.mymessage_lay) {
            myMessage();
        }
    }

    private void login() {
        if (isLogin()) {
            RouterHelper.open(mContext, "/usercenter/editinfo");
        } else {
            RouterHelper.open(mContext, "/usercenter/login");
        }

    }

    private void myInfo() {
        if (isLogin()) {
            if (CheckUtils.isNoEmptyStr(infoId)) {
                PreferenceUtils.saveStringPreference("infoId", infoId, mContext);
            }
            // 0 means no message id has been received yet.
            if (msgId != 0) {
                PreferenceUtils.saveIntPreference("msgInfoId", msgId, mContext);
            }
            RouterDataManager.doMsgMethod(mContext, "saveInfoVersion", null);
            // myOrder uses the same request code 10809, so onActivityResult treats both screens
            // alike.
            RouterHelper.openForResult(getActivity(), "/mine/infomation", null, 10809, null, null);
        } else {
            RouterHelper.open(mContext, "/usercenter/login");
        }
    }

    private void myOrder() {
        if (isLogin()) {
            RouterHelper.openForResult(getActivity(), "/usercenter/order", null, 10809, null, null);
        } else {
            RouterHelper.open(mContext, "/usercenter/login");
        }
    }

    private void myMessage() {
        if (isLogin()) {
            RouterHelper.open(mContext, "/message/message");
        } else {
            RouterHelper.open(mContext, "/usercenter/login");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either the info screen or the order screen finishes the host activity.
        if (requestCode == 10809) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }
    }

    private void feedback() {
        RouterHelper.open(mContext, "/mine/feed_back");
    }

    private void set() {
        RouterHelper.open(mContext, "/mine/setting");

    }

    private void collect() {
        if (isLogin()) {
            RouterHelper.open(mContext, "/usercenter/collection");
        } else {
            Bundle bundle = new Bundle();
            // The login screen receives the target route under "path".
            bundle.putString("path", "/usercenter/collection");
            // mContext must be an Activity here, or the cast throws.
            RouterHelper.openForResult(((Activity) mContext),
                    "/usercenter/login", bundle, 1000, null, null);
        }
    }


    private void history() {
        RouterHelper.open(mContext, "/mine/read_history");
    }


    private void comment() {
        if (isLogin()) {
            RouterHelper.open(mContext, "/comment/my_comment");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", "/comment/my_comment");
            RouterHelper.openForResult(((Activity) mContext),
                    "/usercenter/login", bundle, 1000, null, null);
        }
    }

    /**
     * Called from initData and again from every onResume, so the header follows login and logout.
     */
    private void setUserInfo() {
        if (isLogin()) {
            initAvatarUrl();
            mNickName.setText(getNickName());
            mLoginArrowView.setVisibility(View.VISIBLE);
        } else {
            ImageUtils.loadImage(mContext, mAvatar, "", R.drawable.mine_avatar_v2, false);
            mNickName.setText("点击登录");
            mLoginArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * A null result counts as logged out. A non-Boolean result throws on the cast.
     */
    private boolean isLogin() {
        Object o = RouterDataManager.doUserMethod(mContext, "isLogined", null);
        if (o != null) {
            return (boolean) o;
        }
        return false;
    }


    /**
     * A non-String success result, or a failure, loads the mine_avatar_v2 drawable instead.
     */
    private void initAvatarUrl() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object object) {
                String avatar = "";
                if (object != null && object instanceof String) {
                    avatar = (String) object;
                }
                ImageUtils.loadImage(mContext, mAvatar, avatar, R.drawable.mine_avatar_v2, false);
            }

            @Override
            public void onFailed(String errorMsg) {
                ImageUtils.loadImage(mContext, mAvatar, "", R.drawable.mine_avatar_v2, false);
            }
        });

        RouterDataManager.doUserMethod(mContext, "getAvatarBySync", map);

    }

    /**
     * A null result becomes an empty name. A non-String result throws ClassCastException.
     */
    private String getNickName() {
        String nickName = "";
        Object object = RouterDataManager.doUserMethod(mContext, "getNickName", null);
        if (object != null) {
            nickName = (String) object;
        }

        return nickName;
    }

    /**
     * Logs the new value as "1" or "0", then syncs the switch. If the state changes, setChecked
     * fires the switch listener, which saves the mode and sends "nightMode" again.
     */
    @Subscriber(tag = "tag_night")
    public void changeNight(Object object) {
        // 使用统计
        HashMap<String, String> tools = new HashMap<>();
        // object must be a Boolean. A null value throws when unboxed below.
        Boolean isChecked = (Boolean) object;
        tools.put("day_night_value", isChecked ? "1" : "0");
        StatisticsUtil.onEvent(BaseApplication.getContext(), "set_day_night", tools);
        mNightopen.setChecked(isChecked);
    }

    @Override
    public boolean useEventBus() {
        // Must stay true for the @Subscriber methods to receive events.
        return true;
    }


    /**
     * true hides the unread indicator and false shows it. Non-Boolean events are ignored.
     * MyInfomationFragment sends true when its view is set up.
     */
    @Subscriber(tag = "tag_infomation_status")
    public void infomationStatus(Object object) {
        if (object != null && object instanceof Boolean) {
            boolean isReaded = (boolean) object;
            if (isReaded) {
                mInformationCount.setVisibility(View.GONE);
            } else {
                mInformationCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean needLazy() {
        return true;
    }
}
