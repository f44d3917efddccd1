/*
 * Base list fragment that can put a tab strip, a drop-down filter menu, both or neither above a
 * recycler list. During initView the subclass hooks run in a fixed order: tab setup, then menu
 * headers and popup views, then the mode choice. After that the mode decides which controls stay,
 * the recycler view is placed inside the drop-down menu, and initOtherOp finishes setup.
 * Refreshing clears the paging cursor and the adapter data before the parent reload.
 */
package com.ralrobex.msglib.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.view.drop_down_menu.DropDownMenu;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.commonview.widget.tablayout.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterListFragment<P extends IPresenter> extends RecyclerFragment<P> {

    /** 内容区域 */
    protected LinearLayout mTopLayout;
    protected LinearLayout mBottomLayout;
    protected TextView repeatBg;

    /** Drop down menu */
    protected RelativeLayout mHolderLayout;
    protected RelativeLayout mMiddleLayout;
    protected DropDownMenu mDropDownMenu;
    /**
     * Filled by setFilterMenuHeadersAndViews; header i labels popup view i, so both lists must
     * have the same length.
     */
    private ArrayList<View> mDDMenuPopupViews = new ArrayList<>();
    private ArrayList<String> mDDMenuHeaders = new ArrayList<>();
    private FilterMode mFilterMode;

    private XTabLayout tabLayout;

    /**
     * TAB_TYPE keeps only the tab strip, MENU_TYPE only the menu, BOTH keeps both and NONE
     * neither; the int values are not read in the code shown.
     */
    public enum FilterMode {
        TAB_TYPE(0),
        MENU_TYPE(1),
        BOTH(2),
        NONE(3);

        private int mIntValue;

        FilterMode(int intValue) {
            mIntValue = intValue;
        }

        int getIntValue() {
            return mIntValue;
        }
    }


    /**
     * Request parameters for subclasses; maxId is the paging cursor and is reset to an empty
     * string on each refresh.
     */
    protected String sysCode = null;
    protected String count = "20";
    protected String maxId = null;
    protected int rows = 20;
    protected String version = "";

    @Override
    public int getLayoutId() {
        return R.layout.msglib_fragment_base_filter_list;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mHolderLayout  = rootView.findViewById(R.id.msglib_fg_base_filter_list_holder);
        mMiddleLayout  = rootView.findViewById(R.id.msglib_fg_base_filter_middle_view);

        mDropDownMenu  = rootView.findViewById(R.id.msg_act_fg_filter_list_dd_menu);
        mTopLayout     = rootView.findViewById(R.id.msglib_fg_base_filter_list_top);
        mBottomLayout  = rootView.findViewById(R.id.msglib_fg_base_filter_list_bottom);
        repeatBg       = rootView.findViewById(R.id.msglib_repeat_iv);
        tabLayout      = rootView.findViewById(R.id.tab_layout);

        // Both hooks run before the mode is read, so the menu lists are already filled when a
        // tab-only or NONE mode clears them.
        setFilterTabLayout(tabLayout);

        setFilterMenuHeadersAndViews(mDropDownMenu, mDDMenuHeaders, mDDMenuPopupViews);

        mFilterMode = setFilterMode();
        // A null mode from the subclass is treated as NONE, which hides the tabs and empties the
        // menu.
        if (mFilterMode == null) {
            mFilterMode = FilterMode.NONE;
        }

        // If the counts differ, setup stops here: the menu is never attached, tab visibility stays
        // as the layout sets it, and initOtherOp is not called. For example, 3 headers with 2
        // views skips all of it.
        if (mDDMenuHeaders.size() != mDDMenuPopupViews.size()) {
            return;
        }

        switch (mFilterMode) {
            case TAB_TYPE:
                mDDMenuHeaders.clear();
                mDDMenuPopupViews.clear();
                tabLayout.setVisibility(View.VISIBLE);
                break;
            case MENU_TYPE:
                // Modes that include the menu show the no-search image when the list is empty.
                mPDEmptyView.setEmptyResId(R.drawable.ic_no_search);
                tabLayout.setVisibility(View.GONE);
                break;
            case BOTH:
                mPDEmptyView.setEmptyResId(R.drawable.ic_no_search);
                tabLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mDDMenuHeaders.clear();
                mDDMenuPopupViews.clear();
                tabLayout.setVisibility(View.GONE);
                break;
        }


        // Runs for every mode that passes the size check, so the recycler view is hosted by the
        // drop-down menu even when its header and view lists are empty.
        mDropDownMenu.setDropDownMenu(mDDMenuHeaders, mDDMenuPopupViews, getSimpleRecyclerView());

        initOtherOp();
    }

    protected abstract FilterMode setFilterMode();

    /**
     * 设置头部的组件及相关属性
     * @param headers   标题列表
     * @param views     自定义菜单内容
     */
    protected void setFilterMenuHeadersAndViews(DropDownMenu dropDownMenu, ArrayList<String > headers,
                                              ArrayList<View> views) { }

    protected void setFilterTabLayout(XTabLayout tabLayout) { }

    /**
     * Resolves each string resource id to its text in array order; an empty array yields an empty
     * list.
     */
    protected List<String> getTabTitles(int[] res) {
        List<String> titles = new ArrayList<>();
        if (res.length > 0) {
            for (int i = 0; i < res.length; i++) {
                titles.add(getResources().getString(res[i]));
            }
        }
        return titles;
    }

    protected abstract void initOtherOp();

    @Override
    public void refreshDataFromNet() {
        // Clearing the cursor and the adapter data first means the parent reload starts with no
        // cursor and an empty list.
        maxId = "";
        getAdapter().setNewData(null);
        super.refreshDataFromNet();
    }

    public void smoothToTop() {
        // Does nothing if no recycler view is available yet.
        if (getRecyclerView() != null) {
            getRecyclerView().smoothScrollToPosition(0);
        }
    }
}
