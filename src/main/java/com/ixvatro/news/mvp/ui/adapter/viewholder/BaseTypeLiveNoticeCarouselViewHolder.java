/*
 * Shows a horizontally paged carousel of live-broadcast notices inside one feed item. setView
 * takes the item's child list, and incrementalData repeats a multi-item list 100 times and scrolls
 * to its middle so the user can page in both directions, while a row of dots follows the page
 * modulo the real item count. Each cell binds one notice and, on tap, either runs a sign-up flow
 * for liveType "3" through router calls and waits for an EventBus result in wantMessageResult, or
 * books the live directly through addLiveOrder. The tapped cell and its data are stored in
 * mCurrentViewHolder and mCurrentNewsData so these asynchronous results can update that cell's
 * label.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.ViewUtil;
import com.ixvatro.commonview.widget.ViewPagerLayoutManager;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Feed holder whose layout holds the inner RecyclerView and the indicator container; instances
 * come from newInstance because the constructor is private.
 */
public class BaseTypeLiveNoticeCarouselViewHolder extends BaseViewHolder<NewsData>{

    public static final int LAYOUT_ID = R.layout.item_live_notice_carousel;

    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private Context context;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Adapter index of the page last reported by the layout manager; in the repeated list it can
     * be far larger than rawSize.
     */
    private int curPosition = 0;//当前滑动到的item
    /**
     * Screen width in pixels, applied to every cell so each cell spans the full width.
     */
    private int cellWidth;
    private int cellHeight;

    private LinearLayout mCircleIndicator;
    /**
     * Number of distinct notices before repetition; 0 means no data and stops onPosition from
     * updating the dots.
     */
    private int rawSize = 0;

    /**
     * Holder and item of the last cell whose sign-up or booking was started; both are set together
     * and read by the asynchronous result handlers.
     */
    private MyViewHolder mCurrentViewHolder;
    private NewsData mCurrentNewsData;

    /**
     * Inflates LAYOUT_ID against the parent through getLayoutView and wraps the view in a new
     * holder.
     */
    public static BaseTypeLiveNoticeCarouselViewHolder newInstance(Context context, ViewGroup parent) {
        View view = getLayoutView(context, parent, LAYOUT_ID);
        return new BaseTypeLiveNoticeCarouselViewHolder(view);
    }

    private BaseTypeLiveNoticeCarouselViewHolder(View itemView) {
        super(itemView);
        // The holder registers while its view is attached so wantMessageResult receives sign-up
        // results for this carousel, and unregisters when the view is detached.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(BaseTypeLiveNoticeCarouselViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(BaseTypeLiveNoticeCarouselViewHolder.this);
            }
        });
    }

    @Override
    public void initView(View view) {
        context = view.getContext();

        cellWidth = DeviceParameter.getIntScreenWidth(context);
        // The height is the width times a fixed factor, truncated to int; for example, a width of
        // 1080 px gives 281 px.
        cellHeight = (int) (cellWidth * 0.26086956F);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mCircleIndicator = (LinearLayout)findViewById(R.id.customIndicator);

        // The PositionListener gets the settled page index, which can be any index in the repeated
        // list.
        mLayoutManager = new ViewPagerLayoutManager(context, LinearLayoutManager.HORIZONTAL);
        mLayoutManager.setPositionListener(new ViewPagerLayoutManager.PositionListener() {
            @Override
            public void onPosition(int position) {
                curPosition = position;
                MLog.i("BaseTypePlusActivityViewHolderV1 onPosition curPosition: " + curPosition);
                // This guard avoids a modulo by zero; for example, with rawSize 3 and page 151,
                // 151 % 3 = 1 selects the second dot.
                if (rawSize > 0) {
                    selectIndicator(context,position%rawSize,mCircleIndicator);
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);

        //解决焦点问题
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        // Gives the RecyclerView an adapter before the first bind; it passes the holder's fragment
        // field along.
        adapter = new MyAdapter(view.getContext(), fragment);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setView(NewsData secondItem, int position, Context context) {
        super.setView(secondItem, position, context);

        // Every bind replaces the adapter, so the previous list and its cached cell views are
        // dropped before the new data arrives.
        adapter = new MyAdapter(itemView.getContext(), fragment);
        recyclerView.setAdapter(adapter);

        // The list is kept as a field so wantMessageResult can find and mark notices by article
        // id.
        newsDataList = secondItem.getNewsDataList();
        incrementalData(newsDataList);
    }

    private List<NewsData> newsDataList;

    /**
     * Loads the notices in one of three ways, chosen by size: empty or null, exactly one, or two
     * and more.
     */
    private void incrementalData(List<NewsData> data) {

        // Empty or null data clears the adapter, hides the indicator and resets rawSize.
        if(CheckUtils.isEmptyList(data)){
            adapter.setData(null);
            rawSize = 0;
            mCircleIndicator.setVisibility(View.GONE);
            return;
        }
        rawSize = data.size();
        // A single notice is shown as it is, with no repetition and no dots, so there is nothing
        // to page to.
        if (rawSize==1) {
            adapter.setData(data);
            mCircleIndicator.setVisibility(View.GONE);
            return;
        }

        mCircleIndicator.setVisibility(View.VISIBLE);
        rawSize = data.size();
        // Repeats the same object references 100 times; for 3 notices this gives 300 entries, and
        // changing one NewsData changes every copy of it.
        List<NewsData> list = new ArrayList<>(rawSize*100);
        for (int i = 0; i < 100; i++) {
            list.addAll(data);
        }
        adapter.setData(list);
        // Starts at the midpoint so there are pages on both sides; for 3 notices, 3*100/2 = 150,
        // and 150 % 3 = 0 lines the first notice up with dot 0.
        curPosition = rawSize*100/2;
        recyclerView.scrollToPosition(curPosition);
        // Builds one dot per distinct notice using the context field set in initView, then marks
        // the first dot as selected.
        setIndicatorView(context,mCircleIndicator,this.rawSize);
        selectIndicator(context,0,mCircleIndicator);
    }

    /**
     * Clears the container and, for two or more items, adds a single horizontal LinearLayout of
     * 5dp square dots with a 4dp right margin, all unselected; selectIndicator expects this
     * wrapper to be child 0.
     */
    private void setIndicatorView(Context context,ViewGroup parentLayout,int size){
        if (parentLayout==null) {
            return;
        }
        parentLayout.removeAllViews();
        if (size<2) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            int dp_5 = DeviceParameter.dip2px(context,5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp_5,dp_5);
            layoutParams.setMargins(0,0,DeviceParameter.dip2px(context,4),0);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.live_indicator_unselected);
            linearLayout.addView(imageView);
        }
        parentLayout.addView(linearLayout);
    }

    /**
     * Marks the dot at the given index by widening it to 16dp and using the selected drawable, and
     * resets every other dot to 5dp unselected; when no container, no wrapper or no dots exist, or
     * the index is above childCount, it returns without change.
     */
    private void selectIndicator(Context context, int position, ViewGroup parentLayout) {
        if (parentLayout.getChildCount()==0) {
            return;
        }
        View childAt = parentLayout.getChildAt(0);
        ViewGroup parent = null;
        if (childAt instanceof ViewGroup) {
            parent = (ViewGroup) childAt;
        }
        if (parent==null) {
            return;
        }

        int childCount = parent.getChildCount();
        if (childCount==0) {
            return;
        }
        if (position>childCount) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View indicatorView = parent.getChildAt(i);
            // Changes the existing LayoutParams and sets them back so the new width is laid out
            // again.
            ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
            if (position == i) {
                layoutParams.width = DeviceParameter.dip2px(context,16);
                indicatorView.setBackgroundResource(R.drawable.live_indicator_selected);
            }else {
                layoutParams.width = DeviceParameter.dip2px(context,5);
                indicatorView.setBackgroundResource(R.drawable.live_indicator_unselected);
            }
            indicatorView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adapter with a single view type that binds data.get(position) into a MyViewHolder; null data
     * counts as zero items.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private Fragment fragment;
        private List<NewsData> data;

        public MyAdapter(Context context, Fragment fragment){
            this.context = context;
            this.fragment = fragment;
        }

        /**
         * Stores the given list reference, not a copy, and refreshes every row.
         */
        public void setData(List<NewsData> values){
            this.data = values;
            notifyDataSetChanged();
        }

        public List<NewsData> getData(){
            return data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_live_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.onBindViewHolder(data.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * One notice cell; its click listeners use the outer holder's context and write the shared
     * current-cell fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private PImageView imageView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView startTimeView;
        private TextView liveNoticeText;
        private LinearLayout orderEndLayout;
        private TextView orderEndTimeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (PImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            startTimeView = (TextView) itemView.findViewById(R.id.start_time);
            liveNoticeText = (TextView) itemView.findViewById(R.id.live_notice_order_txt);
            orderEndLayout = (LinearLayout) itemView.findViewById(R.id.instruction_end_layout);
            orderEndTimeView = (TextView) itemView.findViewById(R.id.order_endtime);
        }

        public void onBindViewHolder(final NewsData newsData) {

            // Forces the cell width to the screen width on every bind, whatever the inflated
            // layout says.
            ViewUtil.setViewSize(itemView,cellWidth,-1);

            ImageUtils.loadImage(context, imageView, AdapterUtils.getImage(newsData), R.drawable.pic_default, false);
            titleView.setText(newsData.getListTitle());
            descriptionView.setText(newsData.getDescription());

            //开播时间
            String liveTime = TimeUtils.getLiveTime(newsData.getLiveTime());
            // The formatted start time is followed by four spaces and a fixed suffix.
            startTimeView.setText(liveTime+"    \u5f00\u64ad");

            // A liveType of "3" selects the sign-up path; any other value, including null, selects
            // the booking path.
            final String liveType = newsData.getLiveType();//liveType  3-报名
            if("3".equals(liveType)){
                //报名截止
                orderEndTimeView.setText("\u62a5\u540d\u622a\u6b62 "
                        + TimeUtils.getLiveTime(newsData.getSubscribeEndTime()));
                orderEndLayout.setVisibility(View.VISIBLE);
            }else{
                orderEndLayout.setVisibility(View.GONE);
            }

            //已过报名截止时间时，禁用报名
            if(System.currentTimeMillis() >
                    TimeUtils.utc2Long(newsData.getSubscribeEndTime())
                    && "3".equals(liveType)){
                liveNoticeText.setEnabled(false);
            }else{
                liveNoticeText.setEnabled(true);
            }

            //设置是否已报名，是否已预约
            if("3".equals(liveType)){
                if(newsData.isHasSubcribe()){
                    liveNoticeText.setText("\u5df2\u62a5\u540d");
                }else{
                    liveNoticeText.setText("\u7acb\u5373\u62a5\u540d");
                }
                //报名
                itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if(!liveNoticeText.isEnabled()){
                            ToastUtils.showShort(context,"\u62a5\u540d\u5df2\u7ed3\u675f");
                            return;
                        }
                        if(isLogin(context)){
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("callBack", new RouterDataCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    // Status defaults to 0 when the result is not an Integer, so
                                    // only an exact 1 blocks the sign-up.
                                    int status = 0;
                                    if (data != null && data instanceof Integer) {
                                        status = ((Integer) data).intValue();
                                    }

                                    if (status == 1) {
                                        ToastUtils.showShort(context, "\u60a8\u662f\u90e8\u95e8\u7528\u6237\uff0c\u4e0d\u80fd\u62a5\u540d");
                                        return;
                                    }
                                    // Whether the user has already signed up is read from the
                                    // label text, so it follows the latest label update rather
                                    // than the flag in newsData.
                                    if("\u5df2\u62a5\u540d".equals(liveNoticeText.getText().toString())){
                                        ToastUtils.showShort(context,"\u5df2\u7ecf\u62a5\u540d\u8fc7\u5f53\u524d\u76f4\u64ad");
                                    }else{
                                        // Login is checked again because the role lookup finishes
                                        // after the click.
                                        if(isLogin(context)){
                                            //检查当前用户是否为主播用户
                                            Object routerData = RouterDataManager.doUserMethod(context,"getOpenId",null);
                                            // String concatenation turns a null open id into the
                                            // text "null" before comparing it with the anchor's
                                            // open id.
                                            if((""+routerData).equals(newsData.getAnchorOpenId())){
                                                ToastUtils.showShort(context,"\u60a8\u4e0d\u80fd\u62a5\u540d\u81ea\u5df1\u7684\u76f4\u64ad");
                                            }else{
                                                // Stores the cell before sending the request so
                                                // wantMessageResult can update its label when the
                                                // tagged event arrives.
                                                mCurrentViewHolder = MyViewHolder.this;
                                                mCurrentNewsData = newsData;

                                                Bundle bundle = new Bundle();
                                                bundle.putString("fromPage","liveOrder");
                                                bundle.putString("roomId",newsData.getArticleId());
                                                RouterDataManager.doWantMsgMethod(context, bundle);
                                            }
                                        }else{
                                            RouterHelper.open(context,"/usercenter/login");
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    if (CheckUtils.isNoEmptyStr(msg)) {
                                        ToastUtils.showShort(context, msg);
                                    }else{
                                        ToastUtils.showShort(context, "\u672a\u77e5\u9519\u8bef");
                                    }
                                }
                            });
                            // The callback in the map is run by the user module handling
                            // "getRoleTypeBySync".
                            RouterDataManager.doUserMethod(context, "getRoleTypeBySync", map);
                        }else{
                            RouterHelper.open(context, "/usercenter/login");
                        }
                    }
                });
            }else{
                if(newsData.isHasSubcribe()){
                    liveNoticeText.setText("\u5df2\u9884\u7ea6");
                }else{
                    liveNoticeText.setText("\u7acb\u5373\u9884\u7ea6");
                }
                // Booking path: the label text, login state and anchor check decide the action,
                // and only then is addLiveOrder called with an empty messageId.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("\u5df2\u9884\u7ea6".equals(liveNoticeText.getText().toString())){
                            ToastUtils.showShort(context,"\u5df2\u7ecf\u9884\u7ea6\u8fc7\u5f53\u524d\u76f4\u64ad");
                        }else{
                            if(isLogin(context)){
                                Object routerData = RouterDataManager.doUserMethod(context,"getOpenId",null);
                                if((""+routerData).equals(newsData.getAnchorOpenId())){
                                    ToastUtils.showShort(context,"\u60a8\u4e0d\u80fd\u9884\u7ea6\u81ea\u5df1\u7684\u76f4\u64ad");
                                }else{
                                    mCurrentViewHolder = MyViewHolder.this;
                                    mCurrentNewsData = newsData;
                                    addLiveOrder(context,newsData,"");
                                }
                            }else{
                                RouterHelper.open(context, "/usercenter/login");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Gets the sign-up result as an article id string; a non-string or empty value shows a failure
     * toast, but only if a cell was tapped.
     */
    @Subscriber(tag = "tag_liveorder_wantmsg")
    public void wantMessageResult(Object data){
        String messageData = "";
        if (data != null && data instanceof String) {
            messageData = (String) data;
        }

        if(CheckUtils.isNoEmptyStr(messageData)){
            // mCurrentNewsData is always set together with mCurrentViewHolder, so checking the
            // holder for null covers both.
            if(mCurrentViewHolder!=null
                    && mCurrentNewsData.getArticleId()
                    .equals(messageData)){
                mCurrentViewHolder.liveNoticeText.setText("\u5df2\u62a5\u540d");
                mCurrentNewsData.setHasSubcribe(true);
            }else if(CheckUtils.isNoEmptyList(newsDataList)){
                int len = newsDataList.size();
                for(int i=0; i<len; i++){
                    NewsData newData = newsDataList.get(i);
                    if(messageData.equals(newData.getArticleId())){
                        newData.setHasSubcribe(true);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }else if(mCurrentViewHolder!=null){
            ToastUtils.showShort(context, R.string.liveorder_failed);
        }
    }

    /**
     * 预约直播
     * @param context
     * @param newsData
     */
    private void addLiveOrder(final Context context,
                              final NewsData newsData,String messageId){
        // Builds the booking request: the date goes from UTC text to epoch millis and then to a
        // string, and the title falls back to getTitle when listTitle is empty.
        HashMap map = new HashMap();
        map.put("articleId",newsData.getArticleId());//直播文章Id
        map.put("liveType",newsData.getLiveType()); //直播类型
        map.put("messageId",messageId);
        map.put("sysCode",newsData.getSysCode()); //对应的接口sysCode
        map.put("type",newsData.getType());
        //直播时间,注意转换，此处报的是long
        map.put("date", "" + TimeUtils.utc2Long(newsData.getDate()));
        map.put("link",""); //直播url链接

        map.put("images",newsData.getImageUrl());//直播图片
        //直播标题
        if(CheckUtils.isNoEmptyStr(newsData.getListTitle())){
            map.put("listTitle",newsData.getListTitle());
        }else{
            map.put("listTitle",newsData.getTitle());
        }
        // Both results update the label of mCurrentViewHolder; a failure message of exactly "-1"
        // is handled as already booked, setting the same label and flag as success but with a
        // different toast.
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                mCurrentViewHolder.liveNoticeText.setText("\u5df2\u9884\u7ea6");
                ToastUtils.showShort(context, R.string.order_success);
                mCurrentNewsData.setHasSubcribe(true);
            }

            @Override
            public void onFailed(String msg) {
                if(CheckUtils.isNoEmptyStr(msg)){
                    if("-1".equals(msg)){
                        mCurrentViewHolder.liveNoticeText.setText("\u5df2\u9884\u7ea6");
                        mCurrentNewsData.setHasSubcribe(true);
                        ToastUtils.showShort(context,"\u5df2\u7ecf\u9884\u7ea6\u8fc7\u5f53\u524d\u76f4\u64ad");
                    }else{
                        ToastUtils.showShort(context, R.string.order_failed);
                    }
                }else{
                    ToastUtils.showShort(context, R.string.order_failed);
                }
            }
        });
        RouterDataManager.doUserMethod(context,"addLiveOrder",map);
    }

    //是否已经登录过
    private static boolean isLogin(Context context){
        // A null router result counts as logged out; any other result is cast to Boolean.
        Object isLogined = RouterDataManager.doUserMethod(context,"isLogined",null);
        return isLogined != null ? ((Boolean) isLogined).booleanValue() : false;
    }

}
