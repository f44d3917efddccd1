/*
 * Shows a paged message list that the user narrows with a three-tab drop-down menu: leader
 * (ministry), a two-level domain picker, and message type. setFilterMenuHeadersAndViews builds
 * each tab's list from MsgCacheManager data and fills the parallel name and id arrays that the
 * click listeners later index by position. Each applied filter change writes one of the four
 * filter fields and calls beginFilter. getRequestData sends those fields through the presenter,
 * and onGetMessageBoardResult picks the empty-state icon and hands the rows to the base list. The
 * tabs must be built before any click, because the listeners read arrays and headers that are
 * filled there.
 */
package com.ralrobex.message.ui.message_board;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.ralrobex.msglib.view.drop_down_menu.DropDownMenu;
import com.ralrobex.msglib.view.drop_down_menu.ListDropDownAdapter;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.ToolBarDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 留言板page.网络请求 + 市委部委数据展示
 */

public class MessageBoardMinistryFragment extends BaseFilterListFragment<MessageBoardPresenter>
        implements MessageBoardContract.View {


    /**
     * Stored as a string because the ids are built from fid + "". The initial value equals the id
     * given to the inserted 不限 ministry entry, so the first request and the default check in
     * onGetMessageBoardResult agree.
     */
    private String mMinistryId = "1";           //部委id，"1" 为不限
    /**
     * -1 means no domain filter. The three -1 defaults, together with ministry "1", are what
     * onGetMessageBoardResult treats as the unfiltered board.
     */
    private Integer mTopFilterFieldId = -1;     //领域一级分类
    private Integer mSubFilterFieldId = -1;     //领域二级分类
    /**
     * Type id taken from mFilterSortIds. It stays -1 until a type row is clicked.
     */
    private Integer mFilterSortId = -1;

    /**
     * Set by beginFilter and cleared after every result. While it is set, a failed result is still
     * passed to onGetRequestDataResult with null data.
     */
    private boolean mIsFiltering = false;
    /**
     * Text for the domain tab: the chosen top domain name, or the domain header when row 0 is
     * chosen. It is also the prefix of the top/sub label.
     */
    private String mFilterTopFiledName = "";
    /**
     * Set by a sub-domain click and reset on every menu dismissal, so the dismiss listener does
     * not send a second request for a choice the click already applied.
     */
    private boolean clickSubFilterFlag = false;

    //第 1 位 市委部委

    private ListDropDownAdapter mMinistryAdapter;
    /**
     * Parallel to mFilterMinistryIds: index i in both lists is the same menu row. Row 0 is the
     * inserted 不限 entry.
     */
    private List<String> mFilterMinistryNames;         // 部属：留言领导
    private List<String> mFilterMinistryIds;
    //第 2 位 领域的一级分类
    private String[] mFilterTopFieldNames;       //领域的一级分类
    /**
     * Same index order as mFilterTopFieldNames and as the rows of the top domain list.
     */
    private int[] mFilterTopFieldIds;       //领域的一级分类ids
    /**
     * Maps each top domain id to its sub-domain list, which has a 不限 entry with id -1 at index 0.
     */
    private HashMap<Integer,List<MsgFieldContent>> subDomains;//一级领域id和二级领域数组
    private ListDropDownAdapter mTopFieldAdapter;             //领域一级适配器
    //第 2 位 领域的二级分类

    private String[] mFilterSubFieldNames;       //领域的二级分类
    /**
     * Rebuilt on each top-domain click from subDomains. It is index-aligned with
     * mFilterSubFieldNames and with the sub list rows.
     */
    private int[] mFilterSubFieldIds;       //领域的二级分类ids
    private ListDropDownAdapter mSubFieldAdapter;             //领域二级适配器
    //第 3 位 类型

    private ListDropDownAdapter mSortAdapter;   //类型适配器
    /**
     * mFilterSortNames and mFilterSortIds are index-aligned with the type list rows. Both stay
     * null when the cache has no types.
     */
    private String[] mFilterSortNames;          // 类型
    private int[] mFilterSortIds;

    /**
     * Creates the fragment with an arguments bundle attached. No filter values are passed in, so
     * it starts from the field defaults.
     */
    public static MessageBoardMinistryFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        MessageBoardMinistryFragment messageBoardMinistryFragment = new MessageBoardMinistryFragment();
        messageBoardMinistryFragment.setArguments(bundle);
        return messageBoardMinistryFragment;
    }

    /**
     * Builds the injection component with this fragment as the View. The injected presenter
     * therefore calls back into onGetMessageBoardResult and the loading methods here.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMsgBoardComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build().inject(this);
    }

    /**
     * Tells the base list fragment to use the drop-down menu filter, whose tabs come from
     * setFilterMenuHeadersAndViews.
     */
    @Override
    protected FilterMode setFilterMode() {
        return FilterMode.MENU_TYPE;
    }

    @Override
    protected boolean addItemDecoration() {
        return false;
    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        return new MessageListAdapter(getActivity(), 6, "");
    }



    /**
     * Registers the dismiss handler that applies a top-domain-only choice. The top-domain click
     * leaves that choice pending for any row other than 0.
     */
    @Override
    protected void initOtherOp() {
        mDropDownMenu.setOnViewDismissClickListener(new DropDownMenu.OnViewDismissClickListener() {
            @Override
            public void OnViewDismiss(int index) {
                //菜单关闭，进行相应的筛选请求
                if (!clickSubFilterFlag) {//二级领域没有点击（没有变化）
                    // Index 1 is the domain tab. Example: the user picks a top domain with id 5
                    // and closes the menu without choosing a sub-domain, so top is 5 and sub is
                    // -1. The tab then shows that domain's name and the filter runs.
                    if (index == 1) {//领域菜单关闭，只选了一级领域
                        if (mTopFilterFieldId != -1 && mSubFilterFieldId == -1) {
                            mDropDownMenu.setTabText(1, mFilterTopFiledName);
                            beginFilter();
                        }
                    }
                }
                // Reset even when nothing was filtered, so a flag left over from a sub click
                // cannot suppress the next dismissal.
                clickSubFilterFlag = false;//每次恢复默认状态
            }
        });

    }


    /**
     * Closes an open menu without animation before the base class handles the visibility change,
     * so the drop-down panel does not stay open over a hidden page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mDropDownMenu.isShowing()){
            mDropDownMenu.closeMenuNoAnimation();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Builds the tabs in the order leader, domain, type. views and ddMenuHeaders are appended in
     * matching order at the end. The listeners read ddMenuHeaders only on later clicks, by which
     * time the headers are in place.
     */
    @Override
    protected void setFilterMenuHeadersAndViews(final DropDownMenu dropDownMenu, final ArrayList<String> ddMenuHeaders, ArrayList<View> views) {

        // 第 1 位 市委部委

        ArrayList<MsgForumContent> list = MsgCacheManager.getChildForums(1);

        // The 不限 entry goes at index 0 so it becomes row 0, the row whose click restores the
        // header text. Its fid 1 becomes the request id "1".
        if (CheckUtils.isNoEmptyList(list)){//数据存在，添加“不限”选项
            MsgForumContent forumContent = new MsgForumContent();
            forumContent.setFid(1);
            forumContent.setName("不限");
            list.add(0,forumContent);

            if (CheckUtils.isNoEmptyList(list)){//数据存在，初始化请求id数据
                mFilterMinistryNames = new ArrayList<>();
                mFilterMinistryIds = new ArrayList<>();
                // Flattens one level: a forum that has child forums contributes its children, and
                // any other forum contributes itself. Example: with forum A holding children A1
                // and A2, and forum B having none, A is replaced by A1 and A2 and B is kept, in
                // list order.
                for (int i = 0;i<list.size();i++){
                    MsgForumContent msgForumContent = list.get(i);
                    List<MsgForumContent> msgForumContents = msgForumContent.getChildForums();
                    if (CheckUtils.isNoEmptyList(msgForumContents)){//2级数据存在则取第二级
                        int size = msgForumContents.size();
                        for (int j = 0;j<size;j++){
                            MsgForumContent msgForumContentk = msgForumContents.get(j);
                            mFilterMinistryNames.add(msgForumContentk.getName());
                            mFilterMinistryIds.add(msgForumContentk.getFid()+"");
                        }
                    }else {//2级数据不存在则取第1级

                        mFilterMinistryNames.add(msgForumContent.getName());
                        mFilterMinistryIds.add(msgForumContent.getFid()+"");
                    }
                }
            }
        }



        // Falls back to an empty list, so the adapter still gets a list when the cache has no
        // forums.
        List<String> strings = new ArrayList<>();
        if (CheckUtils.isNoEmptyList(mFilterMinistryNames)){
            strings = mFilterMinistryNames;
        }
        mMinistryAdapter = new ListDropDownAdapter(getContext(), strings);

        final ListView ministryView = new ListView(getActivity());
        ministryView.setDividerHeight(0);
        ministryView.setAdapter(mMinistryAdapter);
        ministryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 restores the tab's header text, and other rows show the chosen name. The
                // id at the same index becomes the request filter, and the list reloads at once.
                mMinistryAdapter.setCheckItem(position);
                dropDownMenu.setTabText(0, position == 0 ? ddMenuHeaders.get(0) :
                        mFilterMinistryNames.get(position));
                mMinistryId = mFilterMinistryIds.get(position);
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });




        // 第 2 位 领域的一级和二级分类

        ArrayList<MsgFieldContent> fieldList = MsgCacheManager.getFieldList();
        // Builds the top-level arrays. For each domain it builds a sub list that starts with a 不限
        // entry (id -1), even when the domain has no sub-domains, so every sub list has a row 0.
        if (!CheckUtils.isEmptyList(fieldList)) {//领域
            mFilterTopFieldNames = new String[fieldList.size()];//领域的总数
            mFilterTopFieldIds = new int[fieldList.size()];//领域的总数
            subDomains = new HashMap<>(fieldList.size());
            for (int i = 0; i < fieldList.size(); i++) {
                String domainName = fieldList.get(i).getDomainName();//领域一级数据name
                int domainId = fieldList.get(i).getDomainId();      //领域一级数据id
                List<MsgFieldContent> subDomainList = fieldList.get(i).getSubDomains();
                mFilterTopFieldNames[i] = domainName;//领域一级数据name
                mFilterTopFieldIds[i] = domainId;      //领域一级数据id
                if (CheckUtils.isEmptyList(subDomainList)){//领域一级没有二级数据，初始化
                    subDomainList = new ArrayList<>();
                }
                MsgFieldContent msgFieldContent = new MsgFieldContent();
                msgFieldContent.setDomainId(-1);
                msgFieldContent.setDomainName("不限");
                subDomainList.add(0,msgFieldContent);

                subDomains.put(domainId,subDomainList);
            }
        }
        List<String> topstrings = new ArrayList<>();
        if (mFilterTopFieldNames != null) {
            topstrings = Arrays.asList(mFilterTopFieldNames);
        }
        mTopFieldAdapter = new ListDropDownAdapter(getContext(), topstrings, 2);
        // The sub-domain adapter starts with no data. setData fills it on each top-domain click.
        mSubFieldAdapter = new ListDropDownAdapter(getContext(), null, 3);//二级领域数据初始化


        View customViewFiled = LayoutInflater.from(getContext()).inflate(R.layout.msg_view_filed, mDropDownMenu, false);
        final ListView domainListView = customViewFiled.findViewById(R.id.msg_view_filed_domain);
        final ListView subFiledListView = customViewFiled.findViewById(R.id.msg_view_filed_sub_domain);
        // The sub-domain column stays hidden until a top domain other than row 0 is clicked.
        subFiledListView.setVisibility(View.GONE);
        domainListView.setDividerHeight(0);
        domainListView.setAdapter(mTopFieldAdapter);
        domainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0){
                    subFiledListView.setVisibility(View.GONE);
                }else {
                    subFiledListView.setVisibility(View.VISIBLE);
                }

                mTopFieldAdapter.setCheckItem(position);
                mFilterTopFiledName = position == 0 ? ddMenuHeaders.get(1) :
                        mFilterTopFieldNames[position];
                // Choosing a top domain drops any earlier sub-domain choice, so sub goes back to
                // -1 before the new sub list is shown.
                mTopFilterFieldId = mFilterTopFieldIds[position];
                mSubFilterFieldId = -1;
                //根据一级领域的id获取到二级领域的数组并且进行更新
                List<MsgFieldContent> subDomainListHasNot = subDomains.get(mFilterTopFieldIds[position]);
                if (!CheckUtils.isEmptyList(subDomainListHasNot)){
                    mFilterSubFieldNames = new String[subDomainListHasNot.size()];//领域的总数
                    mFilterSubFieldIds = new int[subDomainListHasNot.size()];
                    for (int i =0;i<subDomainListHasNot.size();i++){
                        mFilterSubFieldNames[i] = subDomainListHasNot.get(i).getDomainName();
                        mFilterSubFieldIds[i]= subDomainListHasNot.get(i).getDomainId();
                    }
                }

                List<String> substrings = new ArrayList<>();
                if (mFilterSubFieldNames != null) {
                    substrings = Arrays.asList(mFilterSubFieldNames);
                }
                // Refills the sub column from the arrays just built.
                mSubFieldAdapter.setData(substrings,0);




                // Row 0 filters at once and closes the menu. Any other row waits for a sub-domain
                // click or for the dismiss handler in initOtherOp.
                if (position == 0) {//一级领域选择“不限”
                    mSubFilterFieldId = -1;
                    dropDownMenu.setTabText(mFilterTopFiledName);
                    beginFilter();
                    dropDownMenu.closeMenu();
                }
            }
        });

        subFiledListView.setDividerHeight(0);
        subFiledListView.setAdapter(mSubFieldAdapter);
        subFiledListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Marks the click before closeMenu, so the dismiss handler skips its own request.
                clickSubFilterFlag = true;
                mSubFieldAdapter.setCheckItem(position);
                String topName = mFilterTopFiledName;//领域一行name
                // Row 0 (不限) shows only the top name. Other rows show top and sub joined by a
                // slash, for example A/A1.
                dropDownMenu.setTabText(1, position == 0 ? topName :
                        topName+"/"+mFilterSubFieldNames[position]);

                mSubFilterFieldId = mFilterSubFieldIds[position];
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });






        //  第 3 位 类型

        ArrayList<MsgSortContent> sortContentList = MsgCacheManager.getSortList();

        // Types are used as given, with no 不限 row inserted. Row 0 of the cached list is the row
        // whose click shows the header text.
        if (CheckUtils.isNoEmptyList(sortContentList)) {
            mFilterSortNames = new String[sortContentList.size()];          // 类型
            mFilterSortIds = new int[sortContentList.size()];
            for (int i = 0; i < sortContentList.size(); i++) {
                mFilterSortNames[i] = sortContentList.get(i).getTypeName();          // 类型
                mFilterSortIds[i] = sortContentList.get(i).getTypeId();
            }
        }

        List<String> sortStrings = new ArrayList<>();
        if (mFilterSortNames != null) {
            sortStrings = Arrays.asList(mFilterSortNames);
        }
        mSortAdapter = new ListDropDownAdapter(getContext(), sortStrings);            // 类型
        final ListView regionListView = new ListView(getActivity());
        regionListView.setDividerHeight(0);
        regionListView.setAdapter(mSortAdapter);
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mSortAdapter.setCheckItem(position);
                dropDownMenu.setTabText(2, position == 0 ? ddMenuHeaders.get(2) :
                        mFilterSortNames[position]);
                mFilterSortId = mFilterSortIds[position];
                beginFilter();
                dropDownMenu.closeMenu();
            }
        });

        //初始化顶部tab
        String[] filterTabNames = new String[]{"领导", "领域", "类型"};
        // Headers and views are added in pairs, so tab indexes 0, 1 and 2 match the leader, domain
        // and type panels used in the setTabText calls.
        ddMenuHeaders.add(filterTabNames[0]);
        views.add(ministryView);
        ddMenuHeaders.add(filterTabNames[1]);
        views.add(customViewFiled);
        ddMenuHeaders.add(filterTabNames[2]);
        views.add(regionListView);
    }

    /**
     * 网络数据获取回调
     *
     * @param result
     */
    @Override
    public void onGetMessageBoardResult(MsgMessageListContentResult result) {
        // All four filters at their defaults means the unfiltered board, which gets the no-message
        // icon. Any active filter gets the no-search icon.
        if ("1".equals(mMinistryId)
                && -1 == mTopFilterFieldId
                && -1 == mSubFilterFieldId
                && -1 == mFilterSortId){
            //默认画面的空提示
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_message);
        }else {
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_search);
        }

        // A good result is passed on with its data. A failed one is passed on, with null data,
        // only when it answers a filter change; otherwise the list is left to the base class.
        if (MsgResultUtils.isResultOK(result)) {
            onGetRequestDataResult(true, true, result.getResultData().getData());
        } else {
            if (mIsFiltering){
                onGetRequestDataResult(true, false, null);
            }
        }
        //请求结束后，清除筛选标志位
        mIsFiltering = false;
    }


    /**
     * Marks the next result as answering a filter change, then asks the base class to refresh.
     */
    private void beginFilter() {
        mIsFiltering = true;
        refreshDataFromNet();
    }

    /**
     * Sends the current filter fields to the presenter, with "1" as showUnAnswer and lastId as the
     * paging argument. Nothing is sent before injection sets mPresenter.
     */
    @Override
    public void getRequestData(boolean hasHeader, String lastId) {

        if (mPresenter != null) {
            //false：请求本地数据接口
            mPresenter.getMessageBoardData(false, mMinistryId, mTopFilterFieldId, mSubFilterFieldId, mFilterSortId, "1", lastId);
        }
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    /**
     * The presenter calls this when a request is subscribed, and hideLoading after each result or
     * error.
     */
    @Override
    public void showLoading() {
        loadingStart();
    }

    @Override
    public void hideLoading() {
        loadingEnd();
    }

    /**
     * Ignores the message text and switches the list to its error state. The presenter calls this
     * after each failed request.
     */
    @Override
    public void showMessage(@NonNull String message) {
        loadingError();
    }
}
