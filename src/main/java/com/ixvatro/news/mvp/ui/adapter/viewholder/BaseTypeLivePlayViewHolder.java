/*
 * Shows a horizontal strip of live rooms from one NewsData's subject article list, each row with
 * cover, anchor, title, view count and a status label. Tapping a row requires a login, refuses the
 * user's own stream, then logs into the live module through the router. Only when that login
 * succeeds does it open the room's detail page with DispatchContentHelper. The inner adapter keeps
 * its own list and the context given in initView; no state is shared with the outer holder beyond
 * the adapter reference.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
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

public class BaseTypeLivePlayViewHolder extends BaseViewHolder<NewsData>{
    public final static String VIEW_TYPE = "BaseTypeLivePlayViewHolder";
    public final static int LAYOUT_ID = R.layout.news_item_liveplay_list;

    private RecyclerView orderListView;
    private LivePlayAdapter adapter;


    /**
     * Private so that instances come only from newInstance, which inflates LAYOUT_ID first.
     */
    private BaseTypeLivePlayViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeLivePlayViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = getLayoutView(context, parent, LAYOUT_ID);
        return new BaseTypeLivePlayViewHolder(itemView);
    }

    /**
     * The layout manager and adapter both take the context of the inflated view; the adapter is
     * built once and reused by every setView call.
     */
    @Override public void initView(View view) {
        orderListView = findViewById(R.id.live_play_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderListView.setLayoutManager(linearLayoutManager);
        orderListView.setFocusableInTouchMode(false);
        orderListView.requestFocus();

        adapter = new LivePlayAdapter(view.getContext());
        orderListView.setAdapter(adapter);
    }

    /**
     * Swaps in the new item's subject articles and rebinds every row; position and context are not
     * used.
     */
    @Override public void setView(final NewsData newsData, int position, final Context context) {
        adapter.setData(newsData);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null reply from the user module counts as logged out; any other reply is cast to boolean.
     */
    private static boolean isLogin(Context context) {
        Object object = RouterDataManager.doUserMethod(context, "isLogined", null);
        return object!=null ? (boolean)object : false;
    }

    public class LivePlayAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        public final static int PLAY_VIEW = 0x999;

        private List<NewsData> data;
        private NewsData newsData;
        private Context context;

        public LivePlayAdapter(Context context) {
            this.context = context;
        }

        /**
         * Must run before binding, since onBindViewHolder reads both data and newsData.
         */
        public void setData(NewsData newsData) {
            this.data = newsData.getSubjectArticleList();
            this.newsData = newsData;
        }

        @NonNull @Override public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(PLAY_VIEW==viewType){
                View view = LayoutInflater.from(context).inflate(R.layout.news_item_liveplay_item, parent, false);
                return new ImageViewHolder(view);
            }
            return null;
        }

        /**
         * Copies the parent's Wi-Fi-only flag and category id onto each child before use, and
         * image mode on the parent decides whether the cover frame is shown.
         */
        @Override public void onBindViewHolder(@NonNull final ImageViewHolder holder,  int position) {
            final NewsData item = data.get(position);
            item.setOnlyWifi(newsData.isOnlyWifi());
            item.setBelongCategoryId(newsData.getBelongCategoryId());

            if (newsData.isImgMode()) {
                holder.rl_container.setVisibility(View.VISIBLE);
                // The cover comes only from bgImage, with no fallback to imageUrl or images as in
                // the order strip.
                String bgImage = item.getBgImage();
                ImageUtils.loadImage(context,holder.liveCover,bgImage, R.drawable.pic_default, newsData.isOnlyWifi());
            } else {
                holder.rl_container.setVisibility(View.GONE);
                ImageUtils.loadImage(context,holder.liveCover,"",R.drawable.pic_default,newsData.isOnlyWifi());
            }

            holder.liveName.setText(item.getAnchorName());
            holder.liveDesc.setText(item.getTitle());
            // Concatenating with "" makes the value a String, so setText receives text whatever
            // type getHits returns.
            holder.liveNumber.setText(item.getHits()+"");

            // Type "1" and type "3" each get their own status text; any other type clears the
            // label so a recycled row shows no stale status.
            String liveType = item.getLiveType();
            if ("1".equals(liveType)) {
                holder.liveType.setText("直播中");
            } else if ("3".equals(liveType)) {
                holder.liveType.setText("会客中");
            } else {
                holder.liveType.setText("");
            }

            String avatar = item.getAnchorAvatar();
            if(CheckUtils.isNoEmptyStr(avatar)){
                ImageUtils.loadImage(context,holder.liveAvatar,avatar, R.drawable.mine_avatar, newsData.isOnlyWifi());
            }else {
                ImageUtils.loadImage(context,holder.liveAvatar,"",R.drawable.mine_avatar,newsData.isOnlyWifi());
            }

            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override protected void onNoDoubleClick(View v) {
                    if(isLogin(context)){
                        Object object = RouterDataManager.doUserMethod(context, "getOpenId", null);
                        String openId = "" + object;
                        // Concatenating with "" turns a null openId into the text "null", so the
                        // comparison cannot fail on null; a match refuses the user's own stream.
                        if(openId.equals(item.getAnchorOpenId())){
                            ToastUtils.showShort(context,"您不能观看自己的直播");
                            return;
                        }

                        HashMap<String,Object> params = new HashMap<>();
                        // The detail page opens only from onSuccess, so a failed live-module login
                        // never leaves a half-opened room, only a toast.
                        params.put("callBack", new RouterDataCallBack() {
                            @Override public void onSuccess(Object object) {
                                DispatchContentHelper.openDetail(context,item.getArticleId(),
                                        item.getType(),item.getSysCode(),
                                        item.getCategoryId(), item.getLink(),
                                        item.getAnchorName(), null);
                            }

                            @Override public void onFailed(String errorCode) {
                                ToastUtils.showShort(context,"进入直播间失败，请稍后再试");
                            }
                        });
                        RouterDataManager.doLvbMethod(context,"login",params);
                    }else {
                        RouterHelper.open(context,"/usercenter/login");
                    }
                }
            });
        }

        /**
         * A parent without a subject list yields zero rows.
         */
        @Override public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        @Override public int getItemViewType(int position) {
            return PLAY_VIEW;
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding only fills in values.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rl_container;
        private PImageView liveCover;
        private RoundImageView liveAvatar;
        private TextView liveName;
        private TextView liveDesc;
        private TextView liveNumber;
        private TextView liveType;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.fl_container);
            liveCover = itemView.findViewById(R.id.liveCover);
            liveAvatar = itemView.findViewById(R.id.live_avatar);
            liveName = itemView.findViewById(R.id.live_name);
            liveDesc = itemView.findViewById(R.id.live_desc);
            liveNumber = itemView.findViewById(R.id.live_number);
            liveType = itemView.findViewById(R.id.live_type);
        }
    }
}
