/*
 * Runs a message search screen with a text box, search history, hot keywords and three drop-down
 * filters. A keyword from the keyboard search action, a history entry or a hot key goes through
 * beginSearch, which stores it in searchKey, hides the history and hot-key panel and calls
 * refreshDataFromNet. getRequestData sends searchKey with the current ministry, field, sub-field
 * and type ids to the presenter, either for a first page or for the page after lastPostId. Picking
 * a filter item updates one of those ids and refreshes through beginFilter, which sets
 * mIsFiltering for the next result callback. Clearing the text resets the field and type filters
 * and shows the panel again.
 */
package com.ralrobex.message.ui.message_search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ralrobex.message.bean.result.MsgSearchResult;
import com.ralrobex.message.di.component.DaggerMsgSearchComponent;
import com.ralrobex.message.widget.HotSearchKeyView;
import com.ralrobex.message.widget.SearchHistoryView;
import com.ralrobex.msglib.adapter.MessageListAdapter;
import com.ralrobex.msglib.base.BaseFilterListFragment;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.result.MsgHotKeyResult;
import com.ralrobex.msglib.manager.MAXBytesLengthTextWatcher;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.view.drop_down_menu.DropDownMenu;
import com.ralrobex.msglib.view.drop_down_menu.ListDropDownAdapter;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonview.base.ToolBarDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view of MessageSearchContract: the presenter reports results through onSearchResult
 * and onMoreSearchResult, which pass data on through onGetRequestDataResult, and reports hot keys
 * through onHotKeys.
 */
public class MessageSearchFragment extends BaseFilterListFragment<MessageSearchPresenter> implements MessageSearchContract.View {

    private EditText mSearchEt;
    private MessageListAdapter mAdapter;
    private SearchHistoryView historyView;
    private HotSearchKeyView hotSearchKeyView;
    private ImageView mBtnVoice;
    private HotSearchKeyView emptyHotSearchKeyView;
    /**
     * Ministry filter sent with each request. It starts at "1", the fid given to the item that
     * setFilterMenuHeadersAndViews puts first in the ministry list.
     */
    private String mMinistryId = "1";
    /**
     * The three filter ids below start at -1, and clearFilter sets all three back to -1.
     */
    private Integer mFilterFieldId = -1;                                  // 领域id
    private Integer mFilterSubFieldId = -1;                            // 子领域id
    private Integer mFilterSortId = -1;                                   // 类型id
    private String[] mFilterSortNames;                                        // 类型名称列表
    private int[] mFilterSortIds;                                             // 类型ID列表

    private List<String> mFilterMinistryIds;
    private List<String> mFilterMinistryNames;

    private String[] mFilterTopFieldNames;                                  // 领域名称列表
    private int[] mFilterTopFieldIds;                                       // 领域ID列表

    private HashMap<Integer, List<MsgFieldContent>> subDomainsMap;           // 子领域列表

    /**
     * True from beginFilter until the next onSearchResult or onMoreSearchResult, which both reset
     * it. A failed result is passed on to the list only while it is true.
     */
    private boolean mIsFiltering = false;
    private String mFilterTopFiledName = "";
    /**
     * Keyword sent by getRequestData. It is assigned only in beginSearch and holds null until that
     * first runs.
     */
    private String searchKey;

    private ListDropDownAdapter mMinistryAdapter;
    private ListDropDownAdapter mTopFieldAdapter;
    private ListDropDownAdapter mSortAdapter;

    // 创建新的实例
    public static MessageSearchFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("", "");
        MessageSearchFragment fragment = new MessageSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMsgSearchComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected FilterMode setFilterMode() {
        return FilterMode.MENU_TYPE;
    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        mAdapter = new MessageListAdapter(mContext, 7, "");
        return mAdapter;
    }

    @Override
    protected void initOtherOp() {

        // The search bar takes its layout params from mTopLayout but is not attached on inflation,
        // since attachToRoot is false; addView below attaches it.
        View searchView = LayoutInflater.from(getContext()).inflate(R.layout.msglib_view_search, mTopLayout, false);

        mSearchEt = (EditText) searchView.findViewById(R.id.msglib_view_search_et);
        mSearchEt.setHint("输入你感兴趣的内容");
        TextView cancelText = (TextView) searchView.findViewById(R.id.msglib_view_search_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first, and the fade pair then replaces the exit animation of the
                // closing activity.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
            }
        });
        mTopLayout.addView(searchView);

        // 历史记录
        historyView = new SearchHistoryView(getContext());
        RelativeLayout.LayoutParams historyParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Id 1 is the anchor that hotKeyParams refers to with RelativeLayout.BELOW, which places
        // the hot keys under the history list. Changing either value means changing the other.
        historyView.setId(1);
        historyView.setLayoutParams(historyParams);
        historyView.setOnClickHistoryListener(new SearchHistoryView.OnClickHistoryListener() {
            @Override
            public void onClickHistory(String key) {
                beginSearch(key);
            }
        });

        // 热键
        hotSearchKeyView = new HotSearchKeyView(getContext());
        RelativeLayout.LayoutParams hotKeyParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        hotKeyParams.addRule(RelativeLayout.BELOW, 1);
        hotSearchKeyView.setLayoutParams(hotKeyParams);
        hotSearchKeyView.setOnClickHotKeyListener(new HotSearchKeyView.OnClickHotKeyListener() {
            @Override
            public void onClickHotKey(String key) {
                beginSearch(key);
            }
        });

        // Both panels live in mHolderLayout, which is shown on start and whenever the text becomes
        // empty, and hidden by beginSearch.
        mHolderLayout.addView(hotSearchKeyView);
        mHolderLayout.addView(historyView);
        mHolderLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mHolderLayout.setVisibility(View.VISIBLE);

        mSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // 搜索编辑框内容变化监听
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Empty text resets the field and type filters and brings back the history and
                // hot-key panel. This relies on mSortAdapter and mTopFieldAdapter, which are
                // created in setFilterMenuHeadersAndViews.
                if (mSearchEt.getText().toString().length() == 0) {
                    clearFilter();
                    mHolderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });

        // 搜索点击
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action records the key in history. History and hot-key
                // clicks call beginSearch without adding to history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mSearchEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        historyView.addSearchHistory(key);
                        beginSearch(key);
                    }
                    // The search action is consumed even for blank text, in which case nothing
                    // happens. Other actions return false and keep their default handling.
                    return true;
                }
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new MAXBytesLengthTextWatcher(mSearchEt, 50));



        // 弹出键盘
        showKeyboard();

        // The empty-state hot-key view is created before hot keys are requested, so onHotKeys can
        // fill both hot-key views with one result.
        setEmptyView();
        if (mPresenter != null) {
            mPresenter.getSearchHotKeys();
        }
    }

    // 弹出键盘
    private void showKeyboard() {
        // showSoftInput is asked for mSearchEt, so the field is made focusable and given focus
        // first.
        mSearchEt.setFocusable(true);
        mSearchEt.setFocusableInTouchMode(true);
        mSearchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEt, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // An open drop-down is closed at once, without animation, whenever the fragment is hidden
        // or shown.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenuNoAnimation();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void setFilterMenuHeadersAndViews(final DropDownMenu dropDownMenu, final ArrayList<String> ddMenuHeaders, final ArrayList<View> views) {
        // 设置领导
        ArrayList<MsgForumContent> ministryList = MsgCacheManager.getChildForums(1);
        if (CheckUtils.isNoEmptyList(ministryList)) {
            MsgForumContent allItem = new MsgForumContent();
            allItem.setFid(1);
            allItem.setName("不限");
            ministryList.add(0, allItem);
        }
        if (CheckUtils.isNoEmptyList(ministryList)) {
            mFilterMinistryNames = new ArrayList<>();
            mFilterMinistryIds = new ArrayList<>();
            for (int i = 0; i < ministryList.size(); i++) {
                MsgForumContent topForum = ministryList.get(i);
                List<MsgForumContent> subForums = topForum.getChildForums();
                if (CheckUtils.isNoEmptyList(subForums)) {
                    int subSize = subForums.size();
                    for (int j = 0; j < subSize; j++) {
                        MsgForumContent subForum = subForums.get(j);
                        mFilterMinistryNames.add(subForum.getName());
                        mFilterMinistryIds.add(subForum.getFid() + "");
                    }
                } else {
                    mFilterMinistryNames.add(topForum.getName());
                    mFilterMinistryIds.add(topForum.getFid() + "");
                }

            }
        }

        List<String> ministryNames = new ArrayList<>();
        if (CheckUtils.isNoEmptyList(mFilterMinistryNames)) {
            ministryNames = mFilterMinistryNames;
        }
        // With no cached ministries the menu gets an empty list.
        mMinistryAdapter = new ListDropDownAdapter(getContext(), ministryNames);
        final ListView ministryView = new ListView(getActivity());
        ministryView.setDividerHeight(0);
        ministryView.setAdapter(mMinistryAdapter);
        ministryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mMinistryAdapter.setCheckItem(position);
                // Position indexes both parallel lists. At 0 the tab shows the header text instead
                // of the item name. ddMenuHeaders is filled at the end of this method, before any
                // click can run.
                String name = position == 0 ? ddMenuHeaders.get(0) : mFilterMinistryNames.get(position);
                dropDownMenu.setTabText(0, name);
                mMinistryId = mFilterMinistryIds.get(position);
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });

        // 设置领域
        ArrayList<MsgFieldContent> filterTopFiled = MsgCacheManager.getFieldList();
        // Field names, ids and the sub-domain map are filled in the same order, so one position or
        // domain id reaches all three.
        if (!CheckUtils.isEmptyList(filterTopFiled)) {
            mFilterTopFieldNames = new String[filterTopFiled.size()];
            mFilterTopFieldIds = new int[filterTopFiled.size()];
            subDomainsMap = new HashMap<Integer, List<MsgFieldContent>>(filterTopFiled.size());
            for (int i = 0; i < filterTopFiled.size(); i++) {
                String domainName = filterTopFiled.get(i).getDomainName();
                int domainId = filterTopFiled.get(i).getDomainId();
                ArrayList<MsgFieldContent> subDomains = filterTopFiled.get(i).getSubDomains();
                mFilterTopFieldNames[i] = domainName;
                mFilterTopFieldIds[i] = domainId;
                subDomainsMap.put(domainId, subDomains);
            }

        }
        // When nothing is cached the name array stays null and the menu gets an empty list; the
        // type menu below follows the same rule.
        mTopFieldAdapter = new ListDropDownAdapter(getContext(), mFilterTopFieldNames != null ? Arrays.asList(mFilterTopFieldNames) : new ArrayList<String>());
        // 领域与子领域
        final View topFiledView = LayoutInflater.from(getContext()).inflate(R.layout.msg_view_filed, mDropDownMenu, false);
        ListView topListView = (ListView) topFiledView.findViewById(R.id.msg_view_filed_domain);
        ListView rightListView = (ListView) topFiledView.findViewById(R.id.msg_view_filed_sub_domain);
        // Only the top-level field list is shown, so a click sets the field id and leaves
        // mFilterSubFieldId unchanged.
        rightListView.setVisibility(View.GONE);
        topListView.setDividerHeight(0);
        topListView.setAdapter(mTopFieldAdapter);
        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mTopFieldAdapter.setCheckItem(position);
                // Same position rule as the ministry menu, with the header at index 1 shown for
                // position 0.
                mFilterTopFiledName = position == 0 ? ddMenuHeaders.get(1) : mFilterTopFieldNames[position];
                mFilterFieldId = mFilterTopFieldIds[position];
                dropDownMenu.setTabText(1, mFilterTopFiledName);
                beginFilter();
                dropDownMenu.closeMenu();

            }
        });

        /// 设置分类
        ArrayList<MsgSortContent> sortList = MsgCacheManager.getSortList();
        if (CheckUtils.isNoEmptyList(sortList)) {
            mFilterSortNames = new String[sortList.size()];
            mFilterSortIds = new int[sortList.size()];
            for (int i = 0; i < sortList.size(); i++) {
                String typeName = sortList.get(i).getTypeName();
                int typeId = sortList.get(i).getTypeId();

                mFilterSortNames[i] = typeName;
                mFilterSortIds[i] = typeId;
            }
        }
        mSortAdapter = new ListDropDownAdapter(getContext(), mFilterSortNames != null ? Arrays.asList(mFilterSortNames) : new ArrayList<String>());
        final ListView sortListView = new ListView(mContext);
        sortListView.setDividerHeight(0);
        sortListView.setAdapter(mSortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mSortAdapter.setCheckItem(position);
                // Same position rule again, with the header at index 2 shown for position 0.
                String name = position == 0 ? ddMenuHeaders.get(2) : mFilterSortNames[position];
                dropDownMenu.setTabText(2, name);
                mFilterSortId = mFilterSortIds[position];
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });
        // Headers and views are added in matching order, so tab index 0, 1 and 2, as used by
        // setTabText and ddMenuHeaders.get, maps to the ministry, field and type menus.
        String[] headers = {"领导", "领域", "类型"};
        // 添加到集合
        ddMenuHeaders.add(headers[0]);
        views.add(ministryView);
        views.add(topFiledView);
        ddMenuHeaders.add(headers[1]);
        views.add(sortListView);
        ddMenuHeaders.add(headers[2]);
    }

    // 开始筛选结果
    private void beginFilter() {
        // Set before the refresh so the result callbacks know the request came from a filter
        // change.
        mIsFiltering = true;
        refreshDataFromNet();
    }


    @Override
    public void getRequestData(boolean isLoadMore, String lastPostId) {
        // First page and load-more send the same key and filters with week as "". Only load-more
        // adds lastPostId, which the model also appends to its cache key.
        if (!isLoadMore) {
            if (mPresenter != null) {
                mPresenter.getSearchContent(searchKey,
                        mMinistryId,
                        mFilterFieldId,
                        mFilterSubFieldId,
                        mFilterSortId,
                        "");
            }
        } else {
            if (mPresenter != null) {
                mPresenter.getMoreSearchContent(searchKey,
                        mMinistryId,
                        mFilterFieldId,
                        mFilterSubFieldId,
                        mFilterSortId,
                        "",
                        lastPostId);
            }
        }
    }

    @Override
    public void showLoading() {
        loadingStart();
    }

    @Override
    public void hideLoading() {
        loadingEnd();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Any message from the presenter switches the list to its load error state.
        loadingError();
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBar) {
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void onSearchResult(MsgSearchResult result) {
        // A successful result always passes its data on. A failed one reaches the list only during
        // a filter refresh; otherwise nothing is passed on.
        if (MsgResultUtils.isResultOK(result)) {
            onGetRequestDataResult(true, true, result.getResultData().getData());
        } else if (mIsFiltering) {
            onGetRequestDataResult(true, false, null);
        }
        // Reset after every result, success or not, so the flag covers only one request.
        mIsFiltering = false;
    }

    @Override
    public void onMoreSearchResult(MsgSearchResult result) {
        // Same handling as onSearchResult for later pages, including the reset of mIsFiltering.
        if (MsgResultUtils.isResultOK(result)) {
            onGetRequestDataResult(true, true, result.getResultData().getData());
        } else if (mIsFiltering) {
            onGetRequestDataResult(true, true, null);
        }
        mIsFiltering = false;
    }

    @Override
    public void onHotKeys(MsgHotKeyResult result) {
        hotSearchKeyView.setData(result);
        // Null only if hot keys arrive before setEmptyView has run.
        if (emptyHotSearchKeyView != null) {
            emptyHotSearchKeyView.setData(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is saved on destroy, after super.onDestroy, if the history view was ever
        // created.
        if (historyView != null) {
            historyView.saveAllHistory();
        }
    }

    // 开始搜索
    private void beginSearch(String keyword) {
        // The key and the adapter keyword are updated even for an empty keyword, which then stops
        // here without a request.
        searchKey = keyword;
        mAdapter.setKeyWord(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mHolderLayout.setVisibility(View.GONE);
        // Writing the key back shows the chosen history entry or hot key in the box. The text is
        // not empty here, so afterTextChanged does not clear the filters. The cursor then moves to
        // the end.
        mSearchEt.setText(searchKey);
        mSearchEt.setSelection(mSearchEt.getText().length());
        refreshDataFromNet();

        // The keyboard is hidden after the refresh has been started.
        CommonUtils.hideSoftInput(getActivity());
    }

    private void clearFilter() {
        // Field, sub-field and type ids go back to -1, and the field and type menus check their
        // first row. Tab texts and mMinistryId are not changed here.
        mFilterFieldId = -1;

        mFilterSubFieldId = -1;

        mSortAdapter.setCheckItem(0);
        mFilterSortId = -1;

        mTopFieldAdapter.setCheckItem(0);
    }


    /**
     * 搜索无结果时的空页面：无结果图片下方显示热门搜索（有热词时），点选热词重新搜索。
     */
    private void setEmptyView() {
        emptyHotSearchKeyView = new HotSearchKeyView(getContext());
        emptyHotSearchKeyView.setOnClickHotKeyListener(new HotSearchKeyView.OnClickHotKeyListener() {
            @Override
            public void onClickHotKey(String key) {
                beginSearch(key);
            }
        });
        // The view is placed full width at the bottom of mPDEmptyView. onHotKeys fills it with the
        // same data as the main hot-key view.
        mPDEmptyView.addView(emptyHotSearchKeyView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
