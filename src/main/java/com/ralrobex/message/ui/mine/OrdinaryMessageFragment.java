/*
 * Shows one page of the user's message list, set up by the "type", "state" and "bg_desc" arguments
 * given to newInstance. getRequestData asks the presenter for data using the current sort flag.
 * The answer comes back through onGetOrdinaryMessageResult, which fills the list, starts a token
 * refresh followed by a retry, or clears the list if a filter triggered the request. A
 * "tag_begin_filter" event stores a new sort flag and reloads. A watermark background shows the
 * page text and the user's nickname and phone, and is visible only while the list has items.
 */
package com.ralrobex.message.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerMyMessageComponent;
import com.ralrobex.msglib.adapter.MessageListAdapter;
import com.ralrobex.msglib.base.BaseFilterListFragment;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.result.ExpiredMessagesResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.view.WaterMarkBg;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * describe : 我的 留言 / 我的评论
 */
public class OrdinaryMessageFragment extends BaseFilterListFragment<OrdinaryMessagePresenter>
        implements OrdinaryMessageContract.View {

    /**
     * The -1 defaults hold only while the fragment has no arguments; onCreate overwrites them.
     */
    private int mTabDisplayType = -1;//标题上面导航类型
    private int mStateFlag = -1;    //查询的留言是否需要处理
    private String mBgDesc = "";                                        //背景提示说明

    /**
     * True from beginFilter until the next list result; it decides whether a failed response
     * clears the list.
     */
    private boolean mIsFiltering = false;       // 是否正在筛选

    private String mSeqencingFlag = "desc";

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * args may be null, in which case onCreate keeps the field defaults.
     */
    public static OrdinaryMessageFragment newInstance(@Nullable Bundle args) {
        OrdinaryMessageFragment fragment = new OrdinaryMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMyMessageComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected FilterMode setFilterMode() {
        return FilterMode.MENU_TYPE;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so arguments without "type" give 0, not -1.
        if (getArguments() != null) {
            mTabDisplayType = getArguments().getInt("type");
            mStateFlag = getArguments().getInt("state");
            mBgDesc = getArguments().getString("bg_desc");
        }
    }


    @Override
    protected boolean addItemDecoration() {
        return false;
    }

    @Override
    protected void initOtherOp() {

    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        MessageListAdapter adapter = new MessageListAdapter(mContext, 8, "");
        adapter.setFromMine(1);
        return adapter;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The "" + prefix turns the returned object into a string; a null result becomes the text
        // "null".
        String nickNameStr = "" + RouterDataManager.doUserMethod(mContext, "getNickName", null);
        String phoneStr = "" + RouterDataManager.doUserMethod(mContext, "getBindPhone", null);
        List<String> strs = new ArrayList<>();
        strs.add(mBgDesc);
        // The watermark has two lines: the page description, then the nickname and the phone as
        // formatted by MsgConvertUtils.showPhone.
        strs.add(nickNameStr + " " + MsgConvertUtils.showPhone(phoneStr));
        repeatBg.setBackgroundDrawable(new WaterMarkBg(mContext, strs, -15, 14));
    }

    @Override
    public void getRequestData(boolean isRefresh, String query) {
        if (mPresenter != null) {
            // Every call passes isDm 0. The query is passed as lastItem and version as
            // personalId.
            mPresenter.getMsgOrdinaryMessage(mTabDisplayType, mStateFlag, query, version, 0, mSeqencingFlag);
        }
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    /**
     * A payload that is not a String leaves the current flag in place but still triggers a reload.
     */
    @Subscriber(tag = "tag_begin_filter")
    public void beginFilter(Object object) {
        if (object instanceof String) {
            mSeqencingFlag = (String) object;
        }
        // Set before the reload so that onGetOrdinaryMessageResult knows the request came from a
        // filter.
        mIsFiltering = true;
        refreshDataFromNet();
    }

    @Override
    public void onGetOrdinaryMessageResult(final MsgMessageListContentResult result) {
        // The branches are success, token error, and any other failure; mIsFiltering is reset
        // after whichever one runs.
        if (MsgResultUtils.isResultOK(result)) {
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_message);
            onGetRequestDataResult(true, true, result.getResultData().getData());
        } else if (MsgResultUtils.isTokenError(result)) {
            // The page shows an error, the whole result goes as JSON to the user module's token
            // refresh, and only onSuccess reloads; if onFailed runs, the page stays in its error
            // state.
            loadingError();
            // 刷新 token 成功后重新请求数据
            HashMap<String, Object> param = new HashMap<>();
            param.put("data", new Gson().toJson(result));
            param.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    getRequestData();
                }

                @Override
                public void onFailed(String errorMsg) {

                }
            });
            RouterDataManager.doUserMethod(mContext, "handleUserCenterRefreshToken", param);
        } else {
            // Only a filter-driven request clears the list on failure; a plain failed refresh
            // keeps the items already shown.
            if (mIsFiltering) {
                getAdapter().setNewDataList(null);
                onGetRequestDataResult(true, true, null);
            }
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_message);
            loadingEnd();
        }
        // Reset in every branch so a later ordinary refresh does not clear the list on failure.
        mIsFiltering = false;
        showRepeatBg();
    }

    @Override
    public void onGetExpiredMessagesResult(final ExpiredMessagesResult result) {
        // The list receives a null page, and then the watermark visibility is updated.
        onGetRequestDataResult(true, true, null);
        showRepeatBg();
    }


    private void clearFilter() {
        EventBusUtils.sendMessage(0, "tag_refresh_filter");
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
        // The message text is not shown; the page switches to its error state, and the watermark
        // is updated.
        loadingError();
        showRepeatBg();
    }

    private void showRepeatBg() {
        // Example: 0 items hides the watermark, and 1 or more shows it.
        if (getAdapter().getItemCount() <= 0) {
            repeatBg.setVisibility(View.GONE);
        } else {
            repeatBg.setVisibility(View.VISIBLE);
        }
    }
}
