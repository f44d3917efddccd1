/*
 * Shows the user's messages under three tabs, each an OrdinaryMessageFragment page in a ViewPager,
 * with a popup menu for choosing the time sort order. Picking a menu item stores "asc" or "desc",
 * updates the label, and posts the flag on the event bus under "tag_begin_filter", which the
 * fragments receive so they can reload. A "tag_refresh_filter" event puts the menu back to
 * descending. initView registers the activity with EventBus so its three @Subscriber methods
 * receive events. The childPos value from "tag_refresh_child" decides what tab selection passes to
 * setRightVisiable.
 */
package com.ralrobex.message.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ralrobex.msglib.view.drop_down_menu.ListDropDownAdapter;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.tablayout.xtablayout.XTabLayout;

import java.util.Arrays;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/message/message")
public class OrdinaryMessageActivity extends BaseToolBarActivity implements View.OnClickListener {

    private XTabLayout mTabLayout;
    private ViewPager viewPager;
    private RelativeLayout mTimeDescLay;
    private TextView mTimeDescTxt;
    private ImageView mBack;

    /**
     * The adapter creates these fragments lazily and caches them here, so getItem returns the same
     * instance for a tab on every later call within this activity.
     */
    private OrdinaryMessageFragment mOneFg, mTwoFg, mThreeFg;

    /**
     * The two arrays are parallel and share one index: 0 is ascending with "asc", 1 is descending
     * with "desc".
     */
    private String[] seqencingFlags;
    private String[] seqencingName;
    /**
     * The default "desc" matches item 1, which is checked in initView, and the fragments' own
     * default flag.
     */
    private String mSeqencingFlag = "desc";

    private ListView assignStateView;
    private ListDropDownAdapter assignStateAdapter;

    /**
     * Updated only by Integer payloads on "tag_refresh_child"; onTabSelected compares it with 1
     * alone.
     */
    private int childPos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ord_activity_my_message;
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Registration is what lets cFilter, setRightVisiable and setChildPos receive their tagged
        // events.
        EventBus.getDefault().register(this);

        mTabLayout = (XTabLayout) findViewById(R.id.ord_activity_mymsg_tab);

        viewPager = (ViewPager) findViewById(R.id.ord_act_mymsg_view_pager);
        // With three pages and a limit of 3, every tab stays attached, so each fragment is alive
        // to receive a "tag_begin_filter" broadcast.
        viewPager.setOffscreenPageLimit(3);

        mTimeDescLay = (RelativeLayout) findViewById(R.id.mymsg_time_desc);
        mTimeDescTxt = (TextView) findViewById(R.id.mymsg_time_desc_txt);

        mBack = (ImageView) findViewById(R.id.ord_activity_mymsg_back);

        MyMessagePageAdapter adapter = new MyMessagePageAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab titles are taken from MyMessagePageAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);


        // The index of the tapped row selects both the label shown and the flag sent, e.g. row 0
        // gives the first label and "asc".
        seqencingName = new String[]{"按时间正序", "按时间倒序"};
        seqencingFlags = new String[]{"asc", "desc"};
        assignStateView = new ListView(this);
        assignStateView.setBackgroundResource(R.drawable.msg_bg_popupwindow);
        assignStateView.setDividerHeight(0);
        assignStateAdapter = new ListDropDownAdapter(this, Arrays.asList(seqencingName), 1);
        assignStateView.setAdapter(assignStateAdapter);
        // Item 1 (descending) is pre-checked so the menu agrees with mSeqencingFlag's default.
        assignStateAdapter.setCheckItem(1);

        setSwipeFromEdge(true);

        mBack.setOnClickListener(this);
        mTimeDescLay.setOnClickListener(this);

        // Selecting a tab moves the pager to the same position.
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
                // Example: tab 0 with childPos 1 passes true; tab 0 with childPos 0, or any other
                // tab, passes false.
                if (pos == 0 && childPos == 1) {
                    setRightVisiable(true);
                } else {
                    setRightVisiable(false);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (R.id.ord_activity_mymsg_back == resId) {
            back();
        } else if (R.id.mymsg_time_desc == resId) {
            showPopupWindow();
        }
    }

    private void showPopupWindow() {
        // A new popup, 140dp wide with wrap-content height, is built on every click, but it always
        // reuses the same assignStateView list.
        final PopupWindow popupWindow = new PopupWindow(assignStateView, DeviceParameter.dip2px(this, 140.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FfFfFf")));
        // A background is set, the window is focusable, and outside touches are allowed, so
        // tapping outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(mTimeDescTxt);
        // The listener is replaced on each show so that it closes over the popup created in this
        // call.
        assignStateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                assignStateAdapter.setCheckItem(position);
                // Example: tapping row 0 sets mSeqencingFlag to "asc" and the label to
                // seqencingName[0].
                mSeqencingFlag = seqencingFlags[position];
                mTimeDescTxt.setText(seqencingName[position]);
                // Every attached fragment's beginFilter receives this flag, stores it, and
                // reloads.
                EventBusUtils.sendMessage(mSeqencingFlag, "tag_begin_filter");
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resets the menu state, checked row and label to descending (index 1); it posts nothing, so
     * the fragments keep whatever flag they last received.
     */
    @Subscriber(tag = "tag_refresh_filter")
    public void cFilter(Object object){
        mSeqencingFlag = "desc";
        mTimeDescTxt.setText("按时间倒序");
        assignStateAdapter.setCheckItem(1);
    }

    /**
     * Serves the three fixed pages; a position is mapped both to its title and to its cached
     * fragment.
     */
    class MyMessagePageAdapter extends FragmentStatePagerAdapter {

        private Context context;

        public MyMessagePageAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 have their own titles; any other position gets the third title.
            if (position == 0) {
                return "待处理";
            } else if (1 == position) {
                return "已展示";
            } else {
                return "未展示";
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's arguments carry "type" equal to its position, "state" -1, and its own
            // background text; the fragment reads them in onCreate.
            if (position == 0) {
                if (mOneFg == null) {
                    Bundle args = new Bundle();
                    args.putInt("type", 0);
                    args.putInt("state", -1);
                    args.putString("bg_desc", "留言尚在审核未公开发布");
                    mOneFg = OrdinaryMessageFragment.newInstance(args);
                }
                return mOneFg;
            } else if (1 == position) {
                if (mTwoFg == null) {
                    Bundle args = new Bundle();
                    args.putInt("type", 1);
                    args.putInt("state", -1);
                    args.putString("bg_desc", "留言已公开发布");
                    mTwoFg = OrdinaryMessageFragment.newInstance(args);
                }
                return mTwoFg;
            } else {
                if (mThreeFg == null) {
                    Bundle args = new Bundle();
                    args.putInt("type", 2);
                    args.putInt("state", -1);
                    args.putString("bg_desc", "该留言未公开发布");
                    mThreeFg = OrdinaryMessageFragment.newInstance(args);
                }
                return mThreeFg;
            }
        }
    }

    /**
     * Besides events tagged "tag_show_right", this method is called directly from onTabSelected
     * with a Boolean.
     */
    @Subscriber(tag = "tag_show_right")
    public void setRightVisiable(Object message){

    }

    @Subscriber(tag = "tag_refresh_child")
    public void setChildPos(Object pos){
        // Payloads that are not Integer are ignored, so childPos keeps its previous value.
        if (pos instanceof Integer){
            childPos = (int) pos;
        }
    }
}
