/*
 * Hosts three MessageRankListFragment children of types 1, 2 and 3 in one container and switches
 * between them with three tabs. initView builds the children with their "type" arguments, adds all
 * three in a single child-fragment transaction showing only the first, and wires each tab to
 * select itself, clear the other two and show its own child while hiding the rest. There is no
 * Dagger setup and no data loading of its own.
 */
package com.ralrobex.message.ui.message_rank.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseViewFragment;

public class MessageTriRankFragment extends BaseViewFragment {

    private TextView mTitle;
    private TextView mOneTab;
    private TextView mTwoTab;
    private TextView mThreeTab;
    private MessageRankListFragment mOneFg;
    private MessageRankListFragment mTwoFg;
    private MessageRankListFragment mThreeFg;
    private FragmentManager mFragmentManager;
    private int mType;

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment_rank_tri;
    }

    @Override
    public void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.msg_fg_rank_tri_title_tv);
        mOneTab = (TextView) view.findViewById(R.id.msg_fg_rank_tri_tab_one_tv);
        mTwoTab = (TextView) view.findViewById(R.id.msg_fg_rank_tri_tab_two_tv);
        mThreeTab = (TextView) view.findViewById(R.id.msg_fg_rank_tri_tab_three_tv);
        // Each child reads "type" in its own initView to decide its count column.
        mOneFg = new MessageRankListFragment();
        Bundle oneBundle = new Bundle();
        oneBundle.putInt("type", 1);
        mOneFg.setArguments(oneBundle);

        mTwoFg = new MessageRankListFragment();
        Bundle twoBundle = new Bundle();
        twoBundle.putInt("type", 2);
        mTwoFg.setArguments(twoBundle);

        mThreeFg = new MessageRankListFragment();
        Bundle threeBundle = new Bundle();
        threeBundle.putInt("type", 3);
        mThreeFg.setArguments(threeBundle);
        // The child fragment manager ties the three lists to this fragment rather than to the
        // activity.
        mFragmentManager = getChildFragmentManager();
        // All three are added up front, so each child builds its view and requests its ranking
        // right away; tab taps later only toggle visibility and do not reload data.
        mFragmentManager.beginTransaction()
                .add(R.id.msg_fg_rank_tri_content, mOneFg)
                .add(R.id.msg_fg_rank_tri_content, mTwoFg)
                .add(R.id.msg_fg_rank_tri_content, mThreeFg)
                .show(mOneFg).hide(mTwoFg).hide(mThreeFg).commit();

        // Matches the initial tab state to the first child being the one shown.
        mOneTab.setSelected(true);
        mOneTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOneTab.setSelected(true);
                mTwoTab.setSelected(false);
                mThreeTab.setSelected(false);
                // Commits a new transaction on every tap, even when this tab is already selected.
                mFragmentManager.beginTransaction().show(mOneFg).hide(mTwoFg).hide(mThreeFg).commit();

            }
        });
        mTwoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOneTab.setSelected(false);
                mTwoTab.setSelected(true);
                mThreeTab.setSelected(false);
                mFragmentManager.beginTransaction().show(mTwoFg).hide(mOneFg).hide(mThreeFg).commit();

            }
        });
        mThreeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOneTab.setSelected(false);
                mTwoTab.setSelected(false);
                mThreeTab.setSelected(true);
                mFragmentManager.beginTransaction().show(mThreeFg).hide(mOneFg).hide(mTwoFg).commit();
            }
        });

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }
}
