/*
 * Shows a filterable list of board messages for one forum, with a city header and a three-tab
 * drop-down menu for field, sort and answered state. Each filter click stores its choice in
 * fields, updates the tab title and calls beginFilter, which flags the request and reloads from
 * the network. getRequestData then sends the current forum fid and filters to the presenter, and
 * onGetMessageBoardResult hands the list back. Filter options come from MsgCacheManager's cached
 * field and sort lists when the menu is built. Picking a city in the header replaces the forum fid
 * and reloads the same way.
 */
package com.ralrobex.message.ui.message_board;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerMsgBoardComponent;
import com.ralrobex.msglib.adapter.MessageListAdapter;
import com.ralrobex.msglib.base.BaseFilterListFragment;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.view.area_query.AreaQueryView;
import com.ralrobex.msglib.view.drop_down_menu.DropDownMenu;
import com.ralrobex.msglib.view.drop_down_menu.ListDropDownAdapter;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.ToolBarDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MessageBoardLocalFragment extends BaseFilterListFragment<MessageBoardPresenter> implements MessageBoardContract.View, View.OnClickListener {
    private String mCurForumName;
    private TextView mCurForumNameText;
    /**
     * Used as the default province id when no location preference is stored, so the first request
     * targets fid "1".
     */
    private String mCurForumFid = "1";
    /**
     * A value of -1 in this and the next two filter fields means no filter of that kind.
     * clearFilter resets all three to -1.
     */
    private Integer mTopFilterField = -1;
    private Integer mSubFilterField = -1;
    private Integer mFilterSort = -1;
    /**
     * Matches index 0 of mFilterStateFlags, so the state tab starts on its first option.
     */
    private String showUnAnswer = "1";
    private static final String KEY_CUR_FORUM_NAME = "key_board_cur_forum_name";         //当前论坛名字
    private static final String KEY_CUR_FORUM_FID = "key_board_cur_forum_fid";           //当前论坛fid

    private ListDropDownAdapter mSortAdapter;
    private ListDropDownAdapter mTopFieldAdapter;
    private ListDropDownAdapter mSubFieldAdapter;
    private ListDropDownAdapter mStateAdapter;

    private int[] mFilterTopFieldIds;
    private String[] mFilterTopFieldNames;
    private int[] mFilterSubFieldIds;
    private String[] mFilterSubFieldNames;
    private int[] mFilterSortIds;
    private String[] mFilterSortNames;
    private String[] mFilterStateNames;
    private String[] mFilterStateFlags;
    private String[] mTabMenuNames;
    private String mFilterTopFiledName = "";
    /**
     * Set by beginFilter and cleared after every result, so only the result of a filter change
     * takes the failure branch in onGetMessageBoardResult.
     */
    private boolean mIsFiltering = false;
    /**
     * Maps each top field id to its sub fields. Index 0 always holds an added entry with id -1
     * that stands for all sub fields.
     */
    private HashMap<Integer, List<MsgFieldContent>> subDomainsMap;
    /**
     * Set when a sub field is clicked, so the dismiss listener does not run a second, top-only
     * filter for the same close.
     */
    private boolean clickSubFilterFlag = false;

    public static MessageBoardLocalFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("", "");
        MessageBoardLocalFragment fragment = new MessageBoardLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMsgBoardComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message text is ignored. Any message is shown as a load error, and loading is then
        // ended.
        loadingError();
        hideLoading();
    }

    @Override
    public void hideLoading() {
        loadingEnd();
    }

    @Override
    public void showLoading() {
        loadingStart();
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    protected FilterMode setFilterMode() {
        return FilterMode.MENU_TYPE;
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        return new MessageListAdapter(getActivity(), 6, "");
    }

    @Override
    protected void initOtherOp() {
        // The header view is the click target, and onClick matches it by the id of the header
        // layout.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.msg_view_board_select_city, mDropDownMenu, false);
        headView.setOnClickListener(this);
        mMiddleLayout.addView(headView);
        mCurForumNameText = headView.findViewById(R.id.msg_view_board_select_city);
        // With nothing saved, mCurForumFid keeps its default "1" and the name becomes "".
        String provinceId = PreferenceUtils.getStringPreference("location_forum_province_id", mCurForumFid, getActivity());
        String provinceName = PreferenceUtils.getStringPreference("location_forum_province_name", "", getActivity());
        // This runs after mCurForumNameText is assigned, because setCurForum writes to that text
        // view.
        setCurForum(provinceName, provinceId);
        mDropDownMenu.setOnTabClickListener(new DropDownMenu.OnTabClickListener() {
            @Override
            public void OnTabClick(int position) {
            }
        });
        mDropDownMenu.setOnViewDismissClickListener(new DropDownMenu.OnViewDismissClickListener() {
            @Override
            public void OnViewDismiss(int position) {
                // This applies a top field on its own when the field panel (tab 0) closes without
                // a sub pick. Example: pick top position 2 and close the menu, so mTopFilterField
                // is ids[2], mSubFilterField is -1 and the flag is false. The tab then shows
                // names[2] and the list reloads.
                if (!clickSubFilterFlag && position == 0 && mTopFilterField != -1 && mSubFilterField == -1) {
                    mDropDownMenu.setTabText(0, mFilterTopFiledName);
                    beginFilter();
                }
                // Reset on every dismiss, so each close is judged on its own.
                clickSubFilterFlag = false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Closing without animation before the hide stops a menu panel from staying open over
        // another page.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenuNoAnimation();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void setFilterMenuHeadersAndViews(DropDownMenu dropDownMenu, ArrayList<String> ddMenuHeaders, ArrayList<View> viewList) {
        ArrayList<MsgFieldContent> fieldList = MsgCacheManager.getFieldList();
        // With no cached fields the name and id arrays stay null, and the top list shows no rows.
        if (!CheckUtils.isEmptyList(fieldList)) {
            mFilterTopFieldNames = new String[fieldList.size()];
            mFilterTopFieldIds = new int[fieldList.size()];

            subDomainsMap = new HashMap<>(fieldList.size());

            for (int i = 0; i < fieldList.size(); i++) {
                String domainName = fieldList.get(i).getDomainName();
                int domainId = fieldList.get(i).getDomainId();
                List<MsgFieldContent> subDomains = fieldList.get(i).getSubDomains();
                mFilterTopFieldNames[i] = domainName;
                mFilterTopFieldIds[i] = domainId;

                if (CheckUtils.isEmptyList(subDomains)) {
                    subDomains = new ArrayList<>();
                }

                // An "all" entry with id -1 is put at index 0 of every sub list, including empty
                // ones. Sub position 0 therefore clears the sub filter.
                MsgFieldContent msgFieldContent = new MsgFieldContent();
                msgFieldContent.setDomainId(-1);
                msgFieldContent.setDomainName(getResources().getString(R.string.msglib_filter_all));
                subDomains.add(0, msgFieldContent);
                subDomainsMap.put(domainId, subDomains);
            }
        }
        mTopFieldAdapter = new ListDropDownAdapter(getContext(), mFilterTopFieldNames != null ? Arrays.asList(mFilterTopFieldNames) : new ArrayList<String>(), 2);
        mSubFieldAdapter = new ListDropDownAdapter(getContext(), null, 3);
        //部门筛选view
        View ministryView = LayoutInflater.from(getContext()).inflate(R.layout.msg_view_filed, mDropDownMenu, false);
        ListView topFieldView = ministryView.findViewById(R.id.msg_view_filed_domain);
        //部门下的额外分类
        ListView subFiledView = ministryView.findViewById(R.id.msg_view_filed_sub_domain);
        subFiledView.setVisibility(View.GONE);

        topFieldView.setDividerHeight(0);
        topFieldView.setAdapter(mTopFieldAdapter);
        topFieldView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 has no sub choices to show. Any other position reveals the sub list.
                if (position == 0) {
                    subFiledView.setVisibility(View.GONE);
                } else {
                    subFiledView.setVisibility(View.VISIBLE);
                }
                mTopFieldAdapter.setCheckItem(position);
                // ddMenuHeaders is filled at the end of this method, but the listeners only run
                // after the menu is built, so get(0) through get(2) already exist then.
                mFilterTopFiledName = position == 0 ? ddMenuHeaders.get(0) : mFilterTopFieldNames[position];
                mTopFilterField = mFilterTopFieldIds[position];
                mSubFilterField = -1;

                // Rebuilds the parallel sub name and id arrays for the chosen top id, in the order
                // of the map's list. Index i of both arrays refers to the same entry.
                List<MsgFieldContent> msgFields = subDomainsMap.get(mFilterTopFieldIds[position]);
                if (!CheckUtils.isEmptyList(msgFields)) {
                    mFilterSubFieldNames = new String[msgFields.size()];
                    mFilterSubFieldIds = new int[msgFields.size()];
                    for (int i = 0; i < msgFields.size(); i++) {
                        mFilterSubFieldNames[i] = msgFields.get(i).getDomainName();
                        mFilterSubFieldIds[i] = msgFields.get(i).getDomainId();
                    }
                }

                mSubFieldAdapter.setData(Arrays.asList(mFilterSubFieldNames), 0);
                // Only position 0 filters and closes at once. Other positions wait for a sub click
                // or for the dismiss listener.
                if (position == 0) {
                    mSubFilterField = -1;
                    dropDownMenu.setTabText(mFilterTopFiledName);
                    beginFilter();
                    dropDownMenu.closeMenu();
                }
            }
        });
        subFiledView.setDividerHeight(0);
        subFiledView.setAdapter(mSubFieldAdapter);
        subFiledView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickSubFilterFlag = true;
                mSubFieldAdapter.setCheckItem(position);
                // Example: top name "A" with sub position 1 named "B" gives the tab text "A/B".
                // Position 0 keeps just "A" and sets mSubFilterField to -1 from the added entry.
                dropDownMenu.setTabText(0, position == 0 ? mFilterTopFiledName : mFilterTopFiledName + "/" + mFilterSubFieldNames[position]);
                mSubFilterField = mFilterSubFieldIds[position];
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });

        //排序view
        ArrayList<MsgSortContent> sortList = MsgCacheManager.getSortList();
        if (!CheckUtils.isEmptyList(sortList)) {
            mFilterSortNames = new String[sortList.size()];
            mFilterSortIds = new int[sortList.size()];
            for (int i = 0; i < sortList.size(); i++) {
                mFilterSortNames[i] = sortList.get(i).getTypeName();
                mFilterSortIds[i] = sortList.get(i).getTypeId();
            }
        }
        mSortAdapter = new ListDropDownAdapter(getContext(), mFilterSortNames != null ? Arrays.asList(mFilterSortNames) : new ArrayList<String>());
        ListView sortView = new ListView(getActivity());
        sortView.setDividerHeight(0);
        sortView.setAdapter(mSortAdapter);
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSortAdapter.setCheckItem(position);
                // Position 0 puts back the tab's header title. Other positions show the chosen
                // sort name. In both cases the sort id at that position is used.
                dropDownMenu.setTabText(1, position == 0 ? ddMenuHeaders.get(1) : mFilterSortNames[position]);
                mFilterSort = mFilterSortIds[position];
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });

        // 状态
        mFilterStateNames = new String[]{getResources().getString(R.string.msglib_filter_all), "显示已办理"};
        // Parallel to mFilterStateNames. Position 0 sends "1" and position 1 sends "0" as
        // showUnAnswer.
        mFilterStateFlags = new String[]{"1", "0"};
        mStateAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(mFilterStateNames));
        ListView stateView = new ListView(getActivity());
        stateView.setDividerHeight(0);
        stateView.setAdapter(mStateAdapter);
        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mStateAdapter.setCheckItem(position);
                dropDownMenu.setTabText(2, position == 0 ? ddMenuHeaders.get(2) : mFilterStateNames[position]);
                showUnAnswer = mFilterStateFlags[position];

                beginFilter();

                dropDownMenu.closeMenu();
            }
        });

        mTabMenuNames = new String[]{"领域", "分类", "筛选"};

        // Headers and panels are added in pairs, and their order fixes the tab indexes 0, 1 and 2
        // that setTabText uses above.
        ddMenuHeaders.add(mTabMenuNames[0]);
        viewList.add(ministryView);
        ddMenuHeaders.add(mTabMenuNames[1]);
        viewList.add(sortView);
        ddMenuHeaders.add(mTabMenuNames[2]);
        viewList.add(stateView);
    }

    @Override
    public void onGetMessageBoardResult(MsgMessageListContentResult result) {
        // A failed result is passed to the list only after a filter change, so the list reflects
        // the new filter. Otherwise it is dropped.
        if (MsgResultUtils.isResultOK(result)) {
            onGetRequestDataResult(true, true, result.getResultData().getData());
        } else if (mIsFiltering) {
            onGetRequestDataResult(true, true, result.getResultData().getData());
        }
        mIsFiltering = false;
    }

    /**
     * Marks the next result as filter-driven, then reloads the list with the new filter.
     */
    private void beginFilter() {
        mIsFiltering = true;
        refreshDataFromNet();
    }

    @Override
    public void getRequestData(boolean isRefresh, String pageIndex) {
        // The presenter is null until injection has run, so requests made before then are skipped.
        // isNet is always false here, and pageIndex is sent as the last-item marker.
        if (mPresenter != null) {
            mPresenter.getMessageBoardData(false, mCurForumFid, mTopFilterField, mSubFilterField, mFilterSort, showUnAnswer, pageIndex);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.msg_view_board_select_city_layout) {
            new AreaQueryView()
                    .setActivity(getActivity())
                    .setParentView(mDropDownMenu)
                    .setIsAddTopData(true)
                    .setOnlyCity(false)
                    .setShowType(AreaQueryView.ShowForumType.SELECT_CITY)
                    .setCity(mCurForumName)
                    .setSelectForumListener(new AreaQueryView.AreaQuerySelectForumListener() {
                        @Override
                        public void selectForum(MsgForumContent msgForumContent) {
                            // A null choice selects the nationwide forum with fid "0". A choice
                            // with no name is ignored.
                            if (msgForumContent == null) {
                                setCurForum("全国", "0");
                                beginFilter();
                            } else {
                                if (msgForumContent.getName() == null) {
                                    return;
                                }
                                int selectCityFid = msgForumContent.getFid();
                                // Picking the forum already shown returns early, so no extra
                                // reload happens. The empty check runs before parsing the current
                                // fid.
                                if (CheckUtils.isNoEmptyStr(mCurForumFid) && (selectCityFid == Integer.parseInt(mCurForumFid))) {
                                    return;
                                }
                                setCurForum(msgForumContent.getName(), selectCityFid + "");
                                beginFilter();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 本地保存当前论坛名字 fid
     */
    private void saveCurForum(String name, String fid) {
        PreferenceUtils.saveStringPreference(KEY_CUR_FORUM_NAME, name, getActivity());
        PreferenceUtils.saveStringPreference(KEY_CUR_FORUM_FID, fid, getActivity());
    }

    /**
     * 设置当前论坛名字 fid
     */
    private void setCurForum(String name, String fid) {
        mCurForumName = name;
        // Only the in-memory fields and the label change here. The caller decides whether to
        // reload.
        mCurForumFid = fid;
        mCurForumNameText.setText("当前位置：" + name);
    }

    /**
     * 重置筛选器的选中状态
     */
    private void clearFilter() {
        LinearLayout linearLayout = mDropDownMenu.getTabMenuView();
        int tabCount = linearLayout.getChildCount();
        // Only even children are read as tabs, so child i takes its title from mTabMenuNames[i /
        // 2]. For example, child 4 takes "筛选".
        for (int i = 0; i < tabCount; i += 2) {
            View tab = linearLayout.getChildAt(i);
            if (tab != null && tab instanceof LinearLayout) {
                View tabTitle = ((LinearLayout) tab).getChildAt(0);
                if (tabTitle != null && tabTitle instanceof TextView) {
                    ((TextView) tabTitle).setText(mTabMenuNames[i / 2]);
                }
            }
        }
        // These are the same defaults the fields start with, and each adapter's check moves back
        // to its first row.
        showUnAnswer = "1";
        mTopFilterField = -1;
        mSubFilterField = -1;
        mFilterSort = -1;
        mSortAdapter.setCheckItem(0);
        mTopFieldAdapter.setCheckItem(0);
        mStateAdapter.setCheckItem(0);
    }

}
