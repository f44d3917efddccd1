/*
 * Lets the anchor browse three audience lists in a bottom sheet with three tabs. Unlinked and
 * linked users both come from PushHttpManager.getLinkUserList, with type codes 0 and 4, and the
 * department list comes from getDepartmentUserList. All three are requested when the dialog is
 * built, and the selected tab's list is requested again on each show and each tab switch. Every
 * response is cached through AudienceInfoManager, but it reaches the shared adapter only if its
 * tab is still selected. Online changes and link-state changes pushed by the caller go to the
 * cache, the visible list or the adapter.
 */
package com.ixvatro.lvb.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.common.callback.GetAudienceListCallback;
import com.ixvatro.lvb.manager.AudienceInfoManager;
import com.ixvatro.lvb.manager.PushHttpManager;
import com.tencent.qcloud.tuikit.tuipusher.view.TUIPusherView;

import java.util.ArrayList;
import java.util.List;

public class InterviewAudienceView extends BottomSheetDialog {

    private Context mContext;
    private String mRoomId;
    private String mArticleId;
    /**
     * Last non-empty result for each tab, each replaced whole by its own fetch; the department
     * list stays null until its first non-empty response.
     */
    private List<AudienceInfo> mRoomInfoLinkedList;
    private List<AudienceInfo> mRoomInfoUnLinkList;
    private List<AudienceInfo> mDepartmentList;

    private TextView mTab1;
    private TextView mTab2;
    private TextView mTab3;
    private ImageView mTabLine1;
    private ImageView mTabLine2;
    private ImageView mTabLine3;

    /**
     * Selected tab, held as the same code the server fetch uses: 0 for the first tab, 4 for the
     * second and 8 for the third. Every callback checks it before touching the adapter.
     */
    private int mCurrentTab = 0;
    private RecyclerView mRecyclerView;
    private InterviewAudienceAdapter mAdapter;
    private String anchorName;

    public InterviewAudienceView(Context context, String articleId, String roomId, String anchorName, TUIPusherView pusherView) {
        super(context, R.style.ShowLiveMoreDialogTheme);

        this.mContext = context;
        this.mRoomId = roomId;
        this.mArticleId = articleId;
        this.anchorName = anchorName;

        this.mRoomId = roomId;
        mRoomInfoUnLinkList = new ArrayList<>();
        mRoomInfoLinkedList = new ArrayList<>();
        setContentView(R.layout.interview_audience_list_layout);

        mRecyclerView = findViewById(R.id.interview_audience_listview);
        // Besides the unlinked list, the adapter receives the pusher view, the article id and the
        // anchor name. It starts on the empty unlinked list, matching the default tab 0.
        mAdapter = new InterviewAudienceAdapter(mContext, mRoomInfoUnLinkList, pusherView, this, articleId, anchorName);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //tab切换
        mTab1 = findViewById(R.id.interview_tab1);
        mTabLine1 = findViewById(R.id.tab1_bottom_line);
        mTab2 = findViewById(R.id.interview_tab2);
        mTabLine2 = findViewById(R.id.tab2_bottom_line);
        mTab3 = findViewById(R.id.interview_tab3);
        mTabLine3 = findViewById(R.id.tab3_bottom_line);

        mTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible underline marks the selected tab, so tapping that tab again does
                // nothing; otherwise the code is switched and initTabList restyles the tabs and
                // refetches.
                if (mTabLine1.getVisibility() != View.VISIBLE) {
                    mCurrentTab = 0;
                    initTabList();
                }
            }
        });
        mTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabLine2.getVisibility() != View.VISIBLE) {
                    mCurrentTab = 4;
                    initTabList();
                }
            }
        });
        mTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabLine3.getVisibility() != View.VISIBLE) {
                    mCurrentTab = 8;
                    initTabList();
                }
            }
        });
        // All three lists are requested now so the cache fills before any tab is opened; show()
        // then requests the selected tab again.
        getAudienceUnLinkList();
        getAudienceLinked();
        getDepartmentList();
    }

    private void getAudienceUnLinkList() {
        PushHttpManager.getLinkUserList(mContext, mArticleId, 0, new GetAudienceListCallback() {
            @Override
            public void onSuccess(List<AudienceInfo> audienceList) {
                // The context is cast to Activity, so it must be one; a response that arrives
                // after the activity starts finishing is dropped entirely, cache included.
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    if (CheckUtils.isNoEmptyList(audienceList)) {
                        mRoomInfoUnLinkList = audienceList;
                        //更新列表缓存
                        AudienceInfoManager.saveAll(mRoomInfoUnLinkList);
                        // The response is cached whatever the tab, but the adapter switches to it
                        // only while tab 0 is still selected, so a slow reply cannot overwrite
                        // another tab's list.
                        if (mCurrentTab == 0) {
                            mAdapter.setAudienceInfoList(mRoomInfoUnLinkList, 0);
                        }
                    } else if (mCurrentTab == 0) {
                        // An empty result on the selected tab clears the adapter with a fresh list
                        // and leaves mRoomInfoUnLinkList as it was.
                        mAdapter.setAudienceInfoList(new ArrayList<>(), 0);
                    }
                }
            }

            // Failures are ignored, so the list and the adapter keep whatever they last showed.
            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void getAudienceLinked() {
        PushHttpManager.getLinkUserList(mContext, mArticleId, 4, new GetAudienceListCallback() {
            @Override
            public void onSuccess(List<AudienceInfo> audienceList) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    if (CheckUtils.isNoEmptyList(audienceList)) {
                        mRoomInfoLinkedList = audienceList;
                        // Every entry of this response is flagged as linked before caching, so the
                        // cache records the link state too.
                        for (AudienceInfo info : mRoomInfoLinkedList) {
                            info.setLinked(true);
                        }
                        //更新列表缓存
                        AudienceInfoManager.saveAll(mRoomInfoLinkedList);
                        if (mCurrentTab == 4) {
                            mAdapter.setAudienceInfoList(mRoomInfoLinkedList, 0);
                        }
                    } else if (mCurrentTab == 4) {
                        mAdapter.setAudienceInfoList(new ArrayList<>(), 0);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void getDepartmentList() {
        PushHttpManager.getDepartmentUserList(mContext, mArticleId, new GetAudienceListCallback() {
            @Override
            public void onSuccess(List<AudienceInfo> audienceList) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    if (CheckUtils.isNoEmptyList(audienceList)) {
                        mDepartmentList = audienceList;
                        //更新列表缓存
                        AudienceInfoManager.saveAll(mDepartmentList);
                        if (mCurrentTab == 8) {
                            // The department tab passes 1 as the adapter's second argument, where
                            // the other two tabs pass 0.
                            mAdapter.setAudienceInfoList(mDepartmentList, 1);
                        }
                    } else if (mCurrentTab == 8) {
                        mAdapter.setAudienceInfoList(new ArrayList<>(), 1);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }


    /**
     * 初始化设置
     */
    private void initTabList() {
        // Restyles the tabs so the selected one is underlined at 16 sp and the others sit at 13
        // sp, then refetches that tab's list. Any code other than 4 or 8 falls into the first-tab
        // branch.
        if (mCurrentTab == 4) {
            mTabLine1.setVisibility(View.GONE);
            mTabLine2.setVisibility(View.VISIBLE);
            mTabLine3.setVisibility(View.GONE);

            mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTab3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            getAudienceLinked();
        } else if (mCurrentTab == 8) {
            mTabLine1.setVisibility(View.GONE);
            mTabLine2.setVisibility(View.GONE);
            mTabLine3.setVisibility(View.VISIBLE);

            mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTab3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            getDepartmentList();
        } else {
            mTabLine2.setVisibility(View.GONE);
            mTabLine1.setVisibility(View.VISIBLE);
            mTabLine3.setVisibility(View.GONE);

            mTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTab3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            getAudienceUnLinkList();
        }
    }

    /**
     * The cache is updated even when the dialog is hidden. The visible list changes only while the
     * dialog is showing, and then only the first entry whose id matches, followed by a full
     * adapter refresh.
     */
    public void notifyDataOnlineStatus(String audienceUserId, boolean isOnline) {
        //更新缓存状态
        AudienceInfoManager.save(mArticleId, audienceUserId, isOnline);
        if (mCurrentTab == 0 && this.isShowing()) {
            if (CheckUtils.isNoEmptyList(mRoomInfoUnLinkList)) {
                for (AudienceInfo info : mRoomInfoUnLinkList) {
                    if (info.getUserOpenId().equals(audienceUserId)) {
                        info.setOnline(isOnline);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (4 == mCurrentTab && this.isShowing()) {
            if (CheckUtils.isNoEmptyList(mRoomInfoLinkedList)) {
                for (AudienceInfo info : mRoomInfoLinkedList) {
                    if (info.getUserOpenId().equals(audienceUserId)) {
                        info.setOnline(isOnline);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (8 == mCurrentTab && this.isShowing()) {
            if (CheckUtils.isNoEmptyList(mDepartmentList)) {
                for (AudienceInfo info : mDepartmentList) {
                    // Department entries are matched by getOpenId, while the two link lists are
                    // matched by getUserOpenId.
                    if (info.getOpenId().equals(audienceUserId)) {
                        info.setOnline(isOnline);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * The id compared here is whatever setCurrentUserId last gave the adapter, and the log line
     * records every id passed in.
     */
    public void changeJoinAnchorLinkedStatus(String userId, boolean joinAnchorLinked) {
        MLog.e("AudienceDebug", "需要改变状态的userId==" + userId);
        //userId为空时直接设置连麦状态，否则仅当是当前连麦用户时设置
        if (CheckUtils.isEmptyStr(userId) || userId.equals(mAdapter.getCurrentCallUserId())) {
            mAdapter.setLinked(joinAnchorLinked);
        }
    }

    /**
     * Exposes the single adapter shared by all three tabs, so callers see whichever list is
     * currently selected.
     */
    public InterviewAudienceAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Forwards the message id of the current link user to the adapter.
     */
    public void setLinkUserMessageId(String mMessageId) {
        if (null != mAdapter)
            mAdapter.setCurrentMessageId(mMessageId);
    }

    public void setCurrentUserId(String mRemoteUserId) {
        if (null != mAdapter)
            mAdapter.setCurrentCallUserId(mRemoteUserId);
    }

    /**
     * Each show restyles the tabs for mCurrentTab and refetches that list before the sheet
     * appears, so reopening keeps the last chosen tab.
     */
    @Override
    public void show() {
        initTabList();
        super.show();
    }
}
