/*
 * Shows one page of the video tab as a paged list. The isLocal flag from the arguments decides
 * whether requests carry a forum fid. On the local page the fid starts from the stored province
 * and is later replaced by the parent fragment through setCurForum. Each page request goes through
 * the presenter, which calls back onGetMessageVideoListResult; that method stores the version and
 * the next maxId before handing the rows to the base list. Loading and error callbacks map onto
 * the base list's loading states, and visibility changes rebind the visible rows.
 */
package com.ralrobex.message.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerMsgVideoComponent;
import com.ralrobex.msglib.base.BaseFilterListFragment;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.bean.data.MsgMessageListData;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonview.base.ToolBarDelegate;

public class MessageVideoListFragment extends BaseFilterListFragment<MessageVideoPresenter> implements MessageVideoContract.View,View.OnClickListener{
    /**
     * Default forum values. The local page overwrites them from preferences in initOtherOp, and
     * the parent fragment overwrites them through setCurForum.
     */
    private String mCurForumName="北京";
    private String mCurForumFid="4";
    private boolean isLocal = false;

    private static final String KEY_CUR_FORUM_NAME = "key_video_cur_forum_name";
    private static final String KEY_CUR_FORUM_FID = "key_video_cur_forum_fid";

    public static MessageVideoListFragment newInstance(boolean isLocal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLocal", isLocal);
        MessageVideoListFragment fragment = new MessageVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // isLocal is read only from the bundle built by newInstance, so without arguments it
            // stays false.
            isLocal = bundle.getBoolean("isLocal");
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMsgVideoComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    protected FilterMode setFilterMode() {
        return FilterMode.NONE;
    }

    @Override
    protected void initOtherOp() {
        // The local page starts on the stored province. Both values fall back to the current
        // forum when no location has been saved.
        String provinceId = PreferenceUtils.getStringPreference("location_forum_province_id", mCurForumFid, mContext);
        String provinceName = PreferenceUtils.getStringPreference("location_forum_province_name", mCurForumName, mContext);

        // The top area, the middle area and the dropdown underline are hidden on both pages.
        mTopLayout.setVisibility(View.GONE);
        mMiddleLayout.setVisibility(View.GONE);
        mDropDownMenu.hideUnderLine();
        // Only the local page adopts the stored province. The all page keeps the defaults, which
        // the model discards anyway because isLocal is false.
        if(isLocal){
            setCurForum(provinceName, provinceId);
        }
    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        // The adapter takes the fid held at this moment. Later changes reach it only through
        // MessageVideoAdapter.setCurForumFid.
        return new MessageVideoAdapter(getActivity(),isLocal,mCurForumFid);
    }

    @Override
    public void getRequestData(boolean isRefresh, String lastId) {
        // No request is sent while the presenter has not been injected.
        if (null != mPresenter) {
            mPresenter.getMessageVideoList(isLocal, mCurForumFid, lastId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dealView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dealView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dealView();
    }

    /**
     * Rebinds the visible rows whenever the page is shown, becomes visible to the user or resumes.
     */
    private void dealView() {
        if (getAdapter() != null) {
            // 回去刷新
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMessageVideoListResult(MsgMessageListContentResult result) {
        // On success, version and maxId take the server's values before the rows go to the base
        // list. A success with no data body changes nothing, and any result failing the check
        // shows the error state.
        if (MsgResultUtils.isResultOK(result)) {
            MsgMessageListData newsData = result.getResultData();
            if (null != newsData) {
                version = newsData.getVersion();
                maxId = newsData.getLastItem();
                onGetRequestDataResult(true, true, newsData.getData());
            }
        } else {
            loadingError();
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
        // Any message, including the presenter's failure text, only switches the list to its error
        // state. The text itself is not displayed.
        loadingError();
    }

    @Override
    public void onClick(View v) {
        if(R.id.msg_view_message_video_top_all == v.getId()){//全国
            mCurForumFid = null;
        }
    }


    private void saveCurForum(String forumName,String forumFid){
        PreferenceUtils.saveStringPreference(KEY_CUR_FORUM_NAME,forumName,mContext);
        PreferenceUtils.saveStringPreference(KEY_CUR_FORUM_FID,forumFid,mContext);
    }

    /**
     * Changes only the fields that getRequestData reads. It neither starts a request nor touches
     * the adapter.
     */
    public void setCurForum(String curForumName, String curForumFid) {
        mCurForumName = curForumName;
        mCurForumFid = curForumFid;
    }
}
