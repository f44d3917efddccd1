/*
 * Shows a horizontal strip of live-stream entries taken from one NewsData's subject article list.
 * Each row either signs the user up (live type "3") or reserves the stream (any other type). A
 * reservation is sent straight to the user module by addLiveOrder. A sign-up first checks the
 * user's role, then opens the want-message flow, and its result comes back as an EventBus event
 * handled by wantMessageResult. The adapter shares its list with the outer holder through
 * newsDataList, and a tap records the row and item in mCurrentViewHolder and mCurrentData, so the
 * event handler can update the row that started the request.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BaseTypeLiveOrderViewHolder extends BaseViewHolder<NewsData>{
    /**
     * Key and layout resource for this holder type; newInstance inflates LAYOUT_ID into the parent
     * before the private constructor runs.
     */
    public final static String VIEW_TYPE = "BaseTypeLiveOrderViewHolder";
    public final static int LAYOUT_ID = R.layout.news_item_liveorder_list;

    private RecyclerView orderListView;
    private Context mContext;
    private LiveOrderAdapter adapter;
    /**
     * Points to the same list object as the adapter's data field, because LiveOrderAdapter.setData
     * assigns both; wantMessageResult searches it for the article named in an event.
     */
    private List<NewsData> newsDataList;

    /**
     * The last tapped row and its item, always assigned together in a click handler before a
     * request is sent. The event handler uses them to update that one row without rebinding the
     * whole list.
     */
    private ImageViewHolder mCurrentViewHolder;
    private NewsData mCurrentData;


    private BaseTypeLiveOrderViewHolder(View itemView,Context context) {
        super(itemView);
        mContext=context;
        // Registered while the view is attached so wantMessageResult receives
        // "tag_liveorder_wantmsg" events, which is how the sign-up result started from a click
        // comes back; unregistered when the view is detached.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(BaseTypeLiveOrderViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(BaseTypeLiveOrderViewHolder.this);
            }
        });
    }

    public static BaseTypeLiveOrderViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = getLayoutView(context, parent, LAYOUT_ID);
        return new BaseTypeLiveOrderViewHolder(itemView,context);
    }

    /**
     * Creates the adapter once; later setView calls only swap its data, so the same adapter
     * instance serves every item this holder is bound to.
     */
    @Override public void initView(View view) {
        orderListView = findViewById(R.id.live_order_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderListView.setLayoutManager(linearLayoutManager);
        orderListView.setFocusableInTouchMode(false);
        orderListView.requestFocus();

        adapter = new LiveOrderAdapter();
        orderListView.setAdapter(adapter);


    }

    /**
     * Rebinds the whole inner list to the new item's subject articles; position and context are
     * not used here.
     */
    @Override public void setView(final NewsData newsData, int position, final Context context) {
        adapter.setData(newsData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the user module whether someone is logged in. A null reply counts as logged out, and a
     * non-null reply is cast to boolean.
     */
    private static boolean isLogin(Context context) {
        Object object = RouterDataManager.doUserMethod(context, "isLogined", null);
        return object!=null ? (boolean)object : false;
    }

    /**
     * Sends a reservation to the user module. The callback flags the given item and rebinds the
     * list, so whichever row shows it picks up the reserved label.
     */
    private void addLiveOrder(final Context context,final NewsData data,String messageId){
        HashMap<String,Object> params = new HashMap<>();
        params.put("articleId",data.getArticleId());
        params.put("liveType",data.getLiveType());
        params.put("messageId",messageId);
        params.put("sysCode",data.getSysCode());
        params.put("type",data.getType());
        // The item's UTC date text is turned into a long by TimeUtils and sent as a decimal
        // string.
        params.put("date",TimeUtils.utc2Long(data.getDate())+"");
        params.put("link","");
        params.put("images",data.getImageUrl());
        // Uses listTitle when it is not empty and falls back to title otherwise, so the request
        // always carries one of the two.
        if(CheckUtils.isNoEmptyStr(data.getListTitle())){
            params.put("listTitle",data.getListTitle());
        }else{
            params.put("listTitle",data.getTitle());
        }

        params.put("callBack", new RouterDataCallBack() {
            @Override public void onSuccess(Object object) {
                data.setHasSubcribe(true);
                adapter.notifyDataSetChanged();
                ToastUtils.showShort(context,R.string.order_success);
            }

            // An error code of "-1" is handled like success: the item is flagged, the list is
            // rebound so the row shows the reserved label, and only the toast differs. An empty
            // code or any other code shows the generic failure toast and leaves the item
            // unchanged.
            @Override public void onFailed(String errorCode) {
                if(CheckUtils.isNoEmptyStr(errorCode) ){
                    if("-1".equals(errorCode)){
                        data.setHasSubcribe(true);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShort(context,"已经预约过当前直播");
                    }else {
                        ToastUtils.showShort(context,R.string.order_failed);
                    }
                }else {
                    ToastUtils.showShort(context,R.string.order_failed);
                }
            }
        });
        RouterDataManager.doUserMethod(context,"addLiveOrder",params);
    }

    /**
     * Receives the sign-up result. A String payload is the article id; null or any other type
     * becomes empty, which means failure. If the remembered row still shows the remembered item,
     * only its button text and flag change. Example: the item with id "A" was tapped at position
     * 2, and "A" arrives while newsDataList.get(2) is still that item, so the text is set directly
     * with no rebind. Otherwise the first list entry with id "A" is flagged and the list rebound.
     * An empty id shows the failure toast only after some row was tapped.
     */
    @Subscriber(tag = "tag_liveorder_wantmsg") public void wantMessageResult(Object object){
        String articleId = "";
        if(object!=null && object instanceof String){
            articleId = (String) object;
        }

        if(CheckUtils.isNoEmptyStr(articleId)){
            // The identity check against newsDataList guards against the holder having been
            // recycled and rebound to another item since the tap, so the wrong row is never
            // relabelled.
            if(mCurrentViewHolder!=null && mCurrentData.getArticleId().equals(articleId)
                    && mCurrentViewHolder.getAdapterPosition()!=RecyclerView.NO_POSITION && newsDataList!=null
                    && newsDataList.get(mCurrentViewHolder.getAdapterPosition())==mCurrentData){
                mCurrentViewHolder.btnOrder.setText("已报名");
                mCurrentData.setHasSubcribe(true);
            }else {
                if(CheckUtils.isNoEmptyList(newsDataList)){
                    for(NewsData data:newsDataList){
                        if(articleId.equals(data.getArticleId())){
                            data.setHasSubcribe(true);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }else if(mCurrentViewHolder!=null){
            ToastUtils.showShort(mContext,R.string.liveorder_failed);
        }
    }

    /**
     * Non-static inner class, so it reads mContext and writes the outer newsDataList,
     * mCurrentViewHolder and mCurrentData.
     */
    public class LiveOrderAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        public final static int ORDER_VIEW = 0x1010;

        private List<NewsData> data;
        private NewsData newsData;

        /**
         * Must run before binding, since onBindViewHolder reads both fields. Storing the list in
         * newsDataList too is what lets wantMessageResult find items by article id.
         */
        public void setData(NewsData newsData) {
            this.data = newsData.getSubjectArticleList();
            newsDataList = data;
            this.newsData = newsData;
        }

        @NonNull @Override public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(ORDER_VIEW==viewType){
                View view = LayoutInflater.from(mContext).inflate(R.layout.news_item_liveorder_item, parent, false);
                return new ImageViewHolder(view);
            }
            return null;
        }

        /**
         * Copies the parent's Wi-Fi-only flag and category id onto each child before binding.
         * Image mode on the parent decides whether the cover frame is shown and loaded.
         */
        @Override public void onBindViewHolder(@NonNull final ImageViewHolder holder,  int position) {
            final NewsData item = data.get(position);
            item.setOnlyWifi(newsData.isOnlyWifi());
            item.setBelongCategoryId(newsData.getBelongCategoryId());

            if (newsData.isImgMode()) {
                holder.rl_container.setVisibility(View.VISIBLE);
                String imageUrl = item.getImageUrl();
                // When imageUrl is empty, the first entry of the images list is used as the cover.
                if(TextUtils.isEmpty(imageUrl) && CheckUtils.isNoEmptyList(item.getImages())){
                     imageUrl = item.getImages().get(0);
                }
                ImageUtils.loadImage(mContext,holder.liveCover,imageUrl, R.drawable.pic_default, newsData.isOnlyWifi());
            } else {
                holder.rl_container.setVisibility(View.GONE);
                ImageUtils.loadImage(mContext,holder.liveCover,"",R.drawable.pic_default,newsData.isOnlyWifi());
            }

            String avatar = item.getAnchorAvatar();
            if(CheckUtils.isNoEmptyStr(avatar)){
                ImageUtils.loadImage(mContext,holder.liveAvatar,avatar,R.drawable.mine_avatar,newsData.isOnlyWifi());
            }else {
                ImageUtils.loadImage(mContext,holder.liveAvatar,"",R.drawable.mine_avatar,newsData.isOnlyWifi());
            }

            holder.liveName.setText(item.getAnchorName());
            holder.liveTitle.setText(item.getTitle());
            holder.liveDesc.setText(item.getDescription());

            holder.mStartDate.setText(TimeUtils.getInteractiveTime(item.getLiveTime())+"开播");

            // Type "3" gets the sign-up deadline line, a deadline-based enabled state, sign-up
            // labels and the sign-up click flow; every other type gets the reservation labels and
            // flow.
            String liveType = item.getLiveType();
            if ("3".equals(liveType)) {
                holder.mOrderEndDate.setText("报名截止 "+TimeUtils.getInteractiveTime(item.getSubscribeEndTime()));
                holder.mOrderEndDate.setVisibility(View.VISIBLE);
            } else {
                holder.mOrderEndDate.setVisibility(View.GONE);
            }

            // The button is disabled only for type "3" once the current time passes the converted
            // sign-up end time. The click handler reads isEnabled to refuse late taps, because the
            // listener is set on the whole row.
            if(System.currentTimeMillis() > TimeUtils.utc2Long(item.getSubscribeEndTime()) && "3".equals(liveType)){
                holder.btnOrder.setEnabled(false);
            }else {
                holder.btnOrder.setEnabled(true);
            }

            if ("3".equals(liveType)) {
                if (item.isHasSubcribe()) {
                    holder.btnOrder.setText("已报名");
                }else {
                    holder.btnOrder.setText("立即报名");
                }

                // Checks run in this order: the deadline, login, then the role fetched
                // asynchronously. Role 1 is refused; then the row is checked for an existing
                // sign-up, login is checked again and the user's own stream is refused. Only after
                // all of them is the row remembered and the want-message page opened; the outcome
                // returns through wantMessageResult.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if(!holder.btnOrder.isEnabled()){
                            ToastUtils.showShort(mContext,"报名已结束");
                            return;
                        }
                        if(isLogin(mContext)){
                            HashMap<String,Object> params = new HashMap<>();
                            params.put("callBack", new RouterDataCallBack() {
                                @Override public void onSuccess(Object object) {
                                    // A null or non-Integer role counts as 0, which is allowed to
                                    // continue.
                                    int roleType = object !=null && object instanceof Integer ? (int)object : 0;
                                    if(1==roleType){
                                        ToastUtils.showShort(mContext,"您是部门用户，不能报名");
                                        return;
                                    }

                                    // Whether the user has already signed up is read from the
                                    // button text, which both the bind and wantMessageResult set.
                                    if("已报名".equals(holder.btnOrder.getText().toString())){
                                        ToastUtils.showShort(mContext,"已经报名过当前直播");
                                    }else {
                                        if(isLogin(mContext)){
                                            Object object1 = RouterDataManager.doUserMethod(mContext, "getOpenId", null);
                                            // Concatenating with "" turns a null reply into the
                                            // text "null", so equals never runs on a null
                                            // reference.
                                            String openId = "" + object1;
                                            if(openId.equals(item.getAnchorOpenId())){
                                                ToastUtils.showShort(mContext,"您不能报名自己的直播");
                                                return;
                                            }

                                            // Assigned before doWantMsgMethod because the result
                                            // event reads these fields to find the row to update.
                                            mCurrentViewHolder = holder;
                                            mCurrentData = item;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("fromPage","liveOrder");
                                            bundle.putString("roomId",item.getArticleId());
                                            RouterDataManager.doWantMsgMethod(mContext,bundle);
                                        }else {
                                            RouterHelper.open(mContext,"/usercenter/login");
                                        }
                                    }
                                }

                                @Override public void onFailed(String errorCode) {
                                    ToastUtils.showShort(mContext,"未知错误");
                                }
                            });

                            RouterDataManager.doUserMethod(mContext,"getRoleTypeBySync",params);
                        }else {
                            RouterHelper.open(mContext,"/usercenter/login");
                        }
                    }
                });
            } else {
                // The reservation label follows the hasSubcribe flag, which addLiveOrder's
                // callback sets before rebinding.
                if(!item.isHasSubcribe()){
                    holder.btnOrder.setText("立即预约");
                }else {
                    holder.btnOrder.setText("已预约");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // A row already showing the reserved label only shows a toast; no second
                        // request is sent.
                        if("已预约".equals(holder.btnOrder.getText().toString())){
                            ToastUtils.showShort(mContext,"已经预约过当前直播");
                        }else {
                            if(isLogin(mContext)){
                                Object object = RouterDataManager.doUserMethod(mContext, "getOpenId", null);
                                String openId = "" + object;
                                if(openId.equals(item.getAnchorOpenId())){
                                    ToastUtils.showShort(mContext,"您不能预约自己的直播");
                                    return;
                                }

                                // Remembered as the last tapped row before addLiveOrder is
                                // called.
                                mCurrentViewHolder = holder;
                                mCurrentData = item;
                                addLiveOrder(mContext,item,"");
                            }else {
                                RouterHelper.open(mContext,"/usercenter/login");
                            }
                        }
                    }
                });
            }
        }

        @Override public int getItemCount() {
            // A parent without a subject list shows zero rows instead of failing.
            return data != null ? data.size() : 0;
        }

        @Override public int getItemViewType(int position) {
            return ORDER_VIEW;
        }
    }

    /**
     * Looks up every child view once per inflated row so that binding only sets values.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rl_container;
        private PImageView liveCover;
        private RoundImageView liveAvatar;
        private TextView liveName;
        private TextView liveTitle;
        private TextView liveDesc;
        private TextView btnOrder;
        private TextView mOrderEndDate;
        private TextView mStartDate;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.fl_container);
            liveCover = itemView.findViewById(R.id.liveCover);
            liveAvatar = itemView.findViewById(R.id.live_avatar);
            liveName = itemView.findViewById(R.id.live_name);
            liveTitle = itemView.findViewById(R.id.live_title);
            liveDesc = itemView.findViewById(R.id.live_desc);
            btnOrder = itemView.findViewById(R.id.btn_order);
            mOrderEndDate = itemView.findViewById(R.id.order_enddate);
            mStartDate = itemView.findViewById(R.id.start_date);
        }
    }
}
