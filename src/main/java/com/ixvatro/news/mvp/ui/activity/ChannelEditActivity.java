/*
 * Lets the user move channels between their own list and grouped lists of other channels. After
 * every tap it rebuilds the whole LinearLayout from three pieces of state: mVisible, mInvisible
 * and the sorted mGroups. mVisible is a new ArrayList filled from the manager's visible channels.
 * mInvisible is the map that getNormalChannelData returned, and its lists are edited in place.
 * When the screen closes with changes, finish() hands both lists to TopChannelManager and posts a
 * "channel" event.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.TopChannelData;
import com.ixvatro.news.bean.TopChannelEvent;
import com.ixvatro.news.bean.TopChannelGroupData;
import com.ixvatro.news.manager.TopChannelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 频道管理: 我的频道(点一下移出, 固定频道不动)和按组(城市、分类)列出的其他频道(点一下加入);
 * 离开时保存改动, 首页按保存的频道重建
 */
@Route(path = "/news/channel_edit")
public class ChannelEditActivity extends BaseToolBarActivity {

    private LinearLayout mList;
    private List<TopChannelData> mVisible;
    private HashMap<TopChannelGroupData, List<TopChannelData>> mInvisible;
    /**
     * Keys of mInvisible in display order; show() walks this list rather than the map, so the
     * section order does not depend on the map's ordering.
     */
    private List<TopChannelGroupData> mGroups;
    /**
     * Set by the first tap that moves a channel; finish() saves only when it is true.
     */
    private boolean mChanged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_edit;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        delegate.setTitleText(R.string.news_channel_edit);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mList = (LinearLayout) findViewById(R.id.channelList);
        mVisible = new ArrayList<>(TopChannelManager.getInstance().getVisibleChannel());
        mInvisible = TopChannelManager.getInstance().getNormalChannelData();
        // The groups' mySort gives their order: city, then class.
        mGroups = new ArrayList<>(mInvisible.keySet());
        // The comparator subtracts mySort values, so smaller values come first: groups with mySort
        // 1 and 2 compare as -1, and 1 is listed first.
        Collections.sort(mGroups, (a, b) -> a.getMySort() - b.getMySort());
        show();
    }

    private void show() {
        // Clearing first matters because show() runs after every tap; without it each redraw would
        // append a second copy of all rows.
        mList.removeAllViews();
        addTitle(R.string.news_channel_mine);
        for (TopChannelData channel : mVisible) {
            addChannel(channel, mVisible);
        }
        for (TopChannelGroupData group : mGroups) {
            // Any group code other than "city" gets the class title, so an unknown group still
            // shows a heading.
            addTitle("city".equals(group.getGroupCode()) ? R.string.news_channel_city : R.string.news_channel_class);
            for (TopChannelData channel : mInvisible.get(group)) {
                addChannel(channel, mInvisible.get(group));
            }
        }
    }

    private void addTitle(int title) {
        // Inflating with attachToRoot false lets mList supply layout params while addView does the
        // attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_select_city, mList, false);
        ((TextView) view.findViewById(R.id.name)).setText(title);
        mList.addView(view);
    }

    /**
     * A tap moves the channel out of the list it is in: the user's channels lose it to its group
     * (tabType 2 is a city), a group gives it to the user's channels. Fixed channels stay.
     */
    private void addChannel(TopChannelData channel, List<TopChannelData> from) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, mList, false);
        ((TextView) view.findViewById(R.id.title)).setText(channel.getName());
        boolean fixed = "FIX".equals(channel.getPosition());
        // Only removable rows in the user's own list show the delete icon; rows in groups and
        // fixed rows hide it.
        view.findViewById(R.id.delete).setVisibility(from == mVisible && !fixed ? View.VISIBLE : View.GONE);
        // Fixed channels get no click listener, so tapping them does nothing.
        if (!fixed) {
            view.setOnClickListener(v -> {
                // from is the exact list this row was drawn from, and it is compared with mVisible
                // by reference to tell which way the channel moves.
                from.remove(channel);
                if (from == mVisible) {
                    channel.setPosition("NORMAL");
                    // Example: tabType "2" gives "city" and any other value gives "class". The
                    // channel is added to every group with that code, and if no group matches, it
                    // leaves both lists.
                    String code = "2".equals(channel.getTabType()) ? "city" : "class";
                    for (TopChannelGroupData group : mGroups) {
                        if (code.equals(group.getGroupCode())) {
                            mInvisible.get(group).add(channel);
                        }
                    }
                } else {
                    channel.setPosition("ONE_TOP");
                    // A channel added from a group goes to the end of the user's list.
                    mVisible.add(channel);
                }
                mChanged = true;
                show();
            });
        }
        mList.addView(view);
    }

    /**
     * Saves a changed list (later server lists are merged into it) and has the home tab reload.
     */
    @Override
    public void finish() {
        // A visit with no moves skips saving, reloading and the event.
        if (mChanged) {
            TopChannelManager.getInstance().saveChannelAfterChanged(mVisible, mInvisible);
            TopChannelManager.getInstance().setLocalChannelHasChanged(true);
            TopChannelManager.getInstance().reloadData();
            // The event is posted after the save and reload, with code 1 and no payload, under the
            // "channel" tag.
            EventBusUtils.sendMessage(new TopChannelEvent(1, null), "channel");
        }
        // The base finish runs in both cases, so the screen closes whether or not anything was
        // saved.
        super.finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
