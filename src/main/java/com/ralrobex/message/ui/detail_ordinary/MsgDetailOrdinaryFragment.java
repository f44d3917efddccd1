/*
 * Loads one message-board thread by id in a single request and lists its content items, driven by
 * the presenter calling back onGetMsgOrdinaryDetailResult. Arguments read in onCreate fix the
 * thread id, trash flag and fromMine source. The first item of each result then sets the state
 * text, share title and forum and domain fields that the toolbar more dialog, the watermark
 * background and the popup buttons read later. A token error hands the result to the user center
 * and re-requests on success; any other failure shows a toast and closes the page.
 */
package com.ralrobex.message.ui.detail_ordinary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerMsgDetailOrdinaryComponent;
import com.ralrobex.message.utils.DetailUtil;
import com.ralrobex.msglib.adapter.MessageDetailAdapter;
import com.ralrobex.msglib.adapter.viewholder.MsgItemDetailNormalViewHolder;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.base.BaseSingleListFragment;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ralrobex.msglib.bean.data.ThreadCount;
import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
import com.ralrobex.msglib.bean.result.MsgResult;
import com.ralrobex.msglib.manager.MsgAppManager;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.view.WaterMarkBg;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.utils.H5UrlUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.DetailMoreDialog;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述 : 留言板块详情
 */
@Route(path = "/message/detail_ordinary_fg")
public class MsgDetailOrdinaryFragment extends BaseSingleListFragment<MsgDetailOrdinaryPresenter> implements MsgDetailOrdinaryContract.View {

    /**
     * Equal to 1 when the thread was opened from the trash; it is sent with every detail request
     * and hides the more button.
     */
    private int mFromTrash;
    private String mTopTitle;
    private String mFieldName;
    private Integer mTid;

    private ImageView rightView;
    protected DetailMoreDialog dialog;
    private BaseViewHolder relateRecNewsHolder;

    /**
     * Content list from the last successful result, null until one arrives; index 0 is the thread
     * itself and drives sharing, collecting and the state checks.
     */
    private List<MsgMessageDetailContent> mList;

    /**
     * From here to subject, and isSelf and stateInfo below, are copied from the first result item
     * and later put into the popup buttons' bundles.
     */
    private int fid;
    private String forumName;
    private String position;
    private String subDomainId;
    private String subDomainName;
    private int domainId;
    private int typeId;
    private String domainName;
    private String typeName;
    private String subject;
    private RelativeLayout goMsgBtnLayout;
    private TextView leftBtn;
    private TextView rightBtn;
    private int isSelf;
    private String stateInfo;
    private String nickName;
    /**
     * Nickname and bound phone come from the user module in initOtherOp and form the second
     * watermark line.
     */
    private String bindPhone;
    private String shareUrl;
    private String shareTitle;
    /**
     * Values 1 to 4 turn on the watermark background; other values, including the default 0, keep
     * it hidden.
     */
    private int fromMine;
    private int isShisiwu;

    public static MsgDetailOrdinaryFragment newInstance(Bundle bundle) {
        MsgDetailOrdinaryFragment fragment = new MsgDetailOrdinaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, as the activity and newInstance both do, or
        // getArguments() returns null here.
        mTid = getArguments().getInt("tid");
        // The share title starts as the passed title and is replaced by the thread subject once a
        // detail arrives.
        mTopTitle = shareTitle = getArguments().getString("title");
        mFieldName = getArguments().getString("fieldName");
        mFromTrash = getArguments().getInt("fromTrash");
        fromMine = getArguments().getInt("fromMine",0);
        flag = 1;

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMsgDetailOrdinaryComponent.builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbarDelegate) {
        toolbarDelegate.setTitleText("留言详情");
        // The more button is added only when Constant.BASE_APP is false, so rightView can stay
        // null and later code checks for that.
        if (!Constant.BASE_APP) {
            rightView = new ImageView(mContext);
            rightView.setImageResource(R.drawable.btn_nav_more_white);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a detail with at least one item has loaded.
                    if (CheckUtils.isEmptyList(mList)) {
                        return;
                    }

                    // The dialog is built once, on the first click, so its share params and type
                    // are taken from the first item as it was then and not refreshed later.
                    if (dialog == null) {
                        dialog = new DetailMoreDialog(mContext);
                        dialog.setFrom("NewsDetailActivity");
                        dialog.setParams(DetailUtil.articleDataToShare(mList.get(0), mTid));
                        dialog.setType(6, mList.get(0).getFid()+ "");
                        dialog.setOnDetailDialogListener(new DetailMoreDialog.OnDetailDialogListener() {
                            @Override
                            public void onClickFontSize() {
                            }

                            @Override
                            public void onClickRefresh() {
                                refreshDataFromNet();
                            }

                            @Override
                            public void onClickCollect(final boolean isCollect) {
                                // The collect result is written back to the first item's fav flag
                                // as 1 or 0, which isCollect below reads the next time the dialog
                                // asks.
                                DetailUtil.collect(mContext, isCollect, mTid, new DetailMoreDialog.CallBack() {
                                    @Override
                                    public void callBack(boolean isCollectSuccess) {
                                        if (isCollectSuccess) {
                                            mList.get(0).setFav(1);
                                        } else {
                                            mList.get(0).setFav(0);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onClickDownload() {

                            }

                            @Override
                            public boolean isCollect() {
                                if (CheckUtils.isNoEmptyList(mList)) {
                                    return 1 == mList.get(0).getFav();
                                } else {
                                    return false;
                                }
                            }

                        });
                    }

                    dialog.show();
                }
            });
            toolbarDelegate.setActionView(rightView);
        }
    }

    @Override
    protected boolean addItemDecoration() {
        return false;
    }

    @Override
    protected void initOtherOp() {
        addFooterView();
        // Missing user values come back as null and are stored as empty strings, so the watermark
        // never prints the text "null".
        Object bindPhoneObj = RouterDataManager.doUserMethod(mContext, "getBindPhone", null);
        Object nickNameObj = RouterDataManager.doUserMethod(mContext, "getNickName", null);
        nickName = null != nickNameObj ? (String) nickNameObj : "";
        bindPhone = null != bindPhoneObj ? (String) bindPhoneObj : "";
        // The popup layout and its two buttons are inflated once here and reused by every
        // showPopupWindow call.
        goMsgBtnLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.msg_fragment_detail_gomessage_popbtn, null);
        leftBtn = (TextView) goMsgBtnLayout.findViewById(R.id.go_message_left);
        rightBtn = (TextView) goMsgBtnLayout.findViewById(R.id.go_message_right);
    }

    private void addFooterView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.msglib_view_people_logo, null);
        getAdapter().addFooterView(footerView);
    }

    /**
     * Builds the related-content query as JSON with rootSlug, branchName and threadId; with mTid
     * 42 the threadId value is the string "42". It is pushed only when a holder has been set.
     */
    private void updateRelateRecNews() {
        Map<String, String> map = new HashMap<>();
        map.put("rootSlug", "message_domain");
        map.put("branchName", mFieldName);
        map.put("threadId", "" + mTid);
        JSONObject mJSONObject = new JSONObject(map);
        if (relateRecNewsHolder != null) {
            relateRecNewsHolder.updateView(mJSONObject.toString());
        }
    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {

        Bundle bundle = new Bundle();
        bundle.putInt("tid", mTid);
        bundle.putInt("fromTrash", mFromTrash);

        // shareUrl is set as a side effect of adapter creation, from the thread id plus a message
        // parameter.
        shareUrl = H5UrlUtils.appendUrlParam("https://forum-api.example/threads/content?tid=" + mTid, "message");
        return new MessageDetailAdapter(getActivity(), 0, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the evaluate request with RESULT_OK reloads the detail. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == MsgItemDetailNormalViewHolder.REQUEST_CODE_EVALUATE) {
            getRequestData();
        }
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Both parameters are ignored: the whole thread loads in one request with max-age=0. Before
     * injection mPresenter is null and no request is made.
     */
    @Override
    public void getRequestData(boolean isLoadMore, String mCacheControl) {
        if (mPresenter != null) {
            mPresenter.getMsgOrdinaryDetail("max-age=0", mTid, mFromTrash);
        }
    }


    @Override
    protected boolean showNoMoreView() {
        return false;
    }

    @Override
    public void onGetMsgOrdinaryDetailResult(MsgMessageDetailResult msgMessageDetailResult) {
        // Three outcomes: OK with data fills the list, OK without data shows empty view 1, and a
        // failed result either refreshes the token or shows empty view 0 and closes the page.
        if (MsgResultUtils.isResultOK(msgMessageDetailResult)) {
            if (msgMessageDetailResult.getResultData() != null) {
                mList = msgMessageDetailResult.getResultData().getContentList();
                // The list goes to the adapter before the first item's fields are read and
                // selfThreads is copied below.
                onGetRequestDataResult(true, false, mList);
                if (CheckUtils.isNoEmptyList(mList)) {
                    MsgMessageDetailContent detailEntity = mList.get(0);
                    if (detailEntity != null) {
                        stateInfo = detailEntity.getStateInfo();
                        shareTitle = detailEntity.getSubject();
                        isShisiwu = detailEntity.getShisiwu();
                        if (rightView != null) {
                        // The more button hides when the state text is empty or one of the four
                        // listed texts, and also when opened from the trash; for example a state
                        // of 已办理 with fromTrash 0 shows it.
                        if (CheckUtils.isEmptyStr(stateInfo)
                                || "待审核".equals(stateInfo)
                                || "未通过".equals(stateInfo)
                                || "待处理".equals(stateInfo)
                                || "未展示".equals(stateInfo)) {
                            rightView.setVisibility(View.GONE);
                        } else {
                            if (mFromTrash == 1) {
                                rightView.setVisibility(View.GONE);
                            } else {
                                rightView.setVisibility(View.VISIBLE);
                            }
                        }
                        }
                        //从我的留言点击过来显示水印
                        if (CheckUtils.isNoEmptyStr(stateInfo) && (4 == fromMine || 3 == fromMine || 2 == fromMine || 1 == fromMine)) {
                            // The first line picks one of three notices from the state text and
                            // the second is the nickname plus the phone as formatted by showPhone.
                            List<String> waterMarks = new ArrayList<>();
                            if ("待处理".equals(stateInfo)) {
                                waterMarks.add("留言尚在审核未公开发布");
                                waterMarks.add(nickName + " " + MsgConvertUtils.showPhone(bindPhone));
                            } else if ("未展示".equals(stateInfo) || "未通过".equals(stateInfo)) {
                                waterMarks.add("该留言未公开发布");
                                waterMarks.add(nickName + " " + MsgConvertUtils.showPhone(bindPhone));
                            } else {
                                waterMarks.add("留言已公开发布");
                                waterMarks.add(nickName + " " + MsgConvertUtils.showPhone(bindPhone));
                            }
                            repeatBg.setBackgroundDrawable(new WaterMarkBg(mContext, waterMarks, -15, 14));
                        }

                        domainName = detailEntity.getDomainName();
                        // An empty field name passed in falls back to the thread's domain name,
                        // which becomes branchName in updateRelateRecNews.
                        if (CheckUtils.isEmptyStr(mFieldName)) {
                            mFieldName = domainName;
                        }

                        typeName = detailEntity.getTypeName();
                        fid = detailEntity.getFid();
                        forumName = detailEntity.getForumName();
                        subject = detailEntity.getSubject();
                        domainId = detailEntity.getDomainId();
                        typeId = detailEntity.getTypeId();
                        position = detailEntity.getPosition();
                        subDomainId = detailEntity.getSubDomainId();
                        subDomainName = detailEntity.getSubDomainName();
                        isSelf = detailEntity.getSelfThreads();
                        // Same three-part test as the right popup button uses to add ltt: only the
                        // author's own thread, not of type 感谢, in state 已办理, relabels the button.
                        if (1 == isSelf && !"感谢".equals(typeName) && "已办理".equals(stateInfo)) {
                            rightBtn.setText("写封感谢信");
                        }
                        //帖子信息
                        ThreadCount threadCount = detailEntity.getThreadsCount();
                        if (threadCount != null) {
                            threadCount.getCommentNum();
                            threadCount.getLikeNum();
                            threadCount.getShareNum();
                            threadCount.getCollectNum();
                            detailEntity.getFav();
                            detailEntity.getSupport();
                            TimeUtils.getUtcTime(detailEntity.getDateline());
                        }
                        // Every item gets the first item's selfThreads value, so replies carry the
                        // thread owner's flag.
                        int selfThreads = detailEntity.getSelfThreads();
                        for (MsgMessageDetailContent messageDetailContent : mList) {
                            messageDetailContent.setSelfThreads(selfThreads);
                        }
                    }
                }
                // The detail loads in one page, so refresh and load more are turned off after each
                // reply.
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.DISABLED);
                simpleRecyclerView.setNoMoreData(false);
            } else {
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.DISABLED);
                simpleRecyclerView.setNoMoreData(false);
                showEmptyView(1);
            }
        } else {
            // On a token error the serialized result goes to the user center's refresh method, and
            // a successful refresh repeats the request; a failed refresh changes nothing here.
            if (MsgResultUtils.isTokenError(msgMessageDetailResult)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("data", new Gson().toJson(msgMessageDetailResult));
                params.put("callBack", new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        getRequestData();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
                RouterDataManager.doUserMethod(getActivity(), "handleUserCenterRefreshToken", params);
            } else {
                showEmptyView(0);
                MsgResult msgResult = msgMessageDetailResult.getResult();
                String msg = msgResult != null ? msgResult.getMsg() : null;
                if (msgResult != null && CheckUtils.isNoEmptyStr(msg)) {
                    // The no-permission message is shown as the offline text instead.
                    if ("没有权限".equals(msg)) {
                        msg = "已下线";
                    }
                    ToastUtils.showShort(mContext, msg);
                }
                // The page closes after any non-token error, whether or not a toast was shown.
                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        }

        // Runs on every path, including the token-error path, so the watermark visibility and
        // related query follow the current adapter state and field name.
        showRepeatBg();
        updateRelateRecNews();
    }

    @Override
    public void showLoading() {
        loadingStart();
    }

    @Override
    public void hideLoading() {
        // loadingEnd runs 1500 ms later on the main handler, so the loading state stays on screen
        // a little after the data arrives.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingEnd();
            }
        }, 1500);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message text is ignored; the screen switches to the error state and ends loading.
        loadingError();
        hideLoading();
        showRepeatBg();
    }

    /**
     * The watermark shows only when the adapter has items and fromMine is 1 to 4; otherwise it is
     * hidden.
     */
    private void showRepeatBg() {
        if (getAdapter().getItemCount() <= 0) {
            repeatBg.setVisibility(View.GONE);
        } else {
            if (1 == fromMine || 2 == fromMine || 3 == fromMine || 4 == fromMine) {
                repeatBg.setVisibility(View.VISIBLE);
            } else {
                repeatBg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Joins like and collect onto des with " | " when both are present; for example des null, like
     * "3", collect "5" gives "3 | 5", and with both null des comes back unchanged, or empty if it
     * was empty.
     */
    public String getMessageDes(String des, String like, String collect) {
        if (CheckUtils.isEmptyStr(des)) {
            des = "";
        }
        if (like == null && collect != null) {
            des += collect;
        } else if (like != null && collect == null) {
            des += like;
        } else if (like != null && collect != null) {
            des += like + " | " + collect;
        }
        return des;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void showPopupWindow() {
        // The popup wraps its content, has a white background and closes on an outside touch
        // because it is focusable and outside-touchable.
        final PopupWindow popWindow = new PopupWindow(goMsgBtnLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.update();
        // 16 dp and 50 dp are converted to pixels and used as offsets from the bottom-right corner
        // of mBottomLayout.
        int left = DeviceParameter.dip2px(mContext, 16);
        int bottom = DeviceParameter.dip2px(mContext, 50);
        popWindow.showAtLocation(mBottomLayout, Gravity.BOTTOM | Gravity.RIGHT, left, bottom);
        // Listeners are set again on each show so that each one dismisses its own popup instance.
        leftBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                Bundle bundle = new Bundle();
                // Ids are sent as strings, so fid 7 goes in as "7".
                bundle.putString("fid", fid + "");
                bundle.putString("forum_name", forumName);
                bundle.putString("position", position);
                bundle.putString("subDomainId", subDomainId);
                bundle.putString("subDomainName", subDomainName);
                bundle.putString("domainId", domainId + "");
                bundle.putString("typeId", typeId + "");
                bundle.putString("domainName", domainName);
                bundle.putString("typeName", typeName);
                //留言
                MsgAppManager.jumpWantedMessagePage(mContext, false, bundle);
                popWindow.dismiss();
            }
        });
        rightBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                Bundle bundle = new Bundle();
                bundle.putString("fid", fid + "");
                bundle.putString("forum_name", forumName);
                bundle.putString("position", position);
                bundle.putString("subDomainId", subDomainId);
                bundle.putString("subDomainName", subDomainName);
                bundle.putString("domainId", domainId + "");
                bundle.putString("typeId", typeId + "");
                bundle.putString("domainName", domainName);
                bundle.putString("typeName", typeName);
                //写封感谢信
                if (1 == isSelf && !"感谢".equals(typeName) && "已办理".equals(stateInfo)) {
                    // ltt carries the thread id only when the thank-you condition holds; subject
                    // is sent in every case.
                    bundle.putString("ltt", mTid + "");
                }
                bundle.putString("subject",subject);
                MsgAppManager.jumpWantedMessagePage(mContext, false, bundle);
                popWindow.dismiss();
            }
        });
    }

}
