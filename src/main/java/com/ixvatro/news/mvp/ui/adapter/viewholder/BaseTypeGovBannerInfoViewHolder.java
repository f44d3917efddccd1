/*
 * Shows a horizontal strip of government office cards from a NewsData's office list, ending with
 * one fixed end card. Each card has a subscribe or view button. initView builds the RecyclerView,
 * its divider and a single ImageAdapter once, and wires the "more" link; setView only hands the
 * NewsData to that adapter and refreshes it. Login state, subscription state and subscribing all
 * go through RouterDataManager.doUserMethod by method name. A subscribe result updates the button
 * through setSubView and posts an EventBus message.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.bean.GovInfo;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseTypeGovBannerInfoViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_gov_banner_info;

    private RecyclerView mPics;
    private TextView more;
    private ImageAdapter adapter;

    public BaseTypeGovBannerInfoViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeGovBannerInfoViewHolder newInstance(Context context) {
        return new BaseTypeGovBannerInfoViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(final View view) {
        more = (TextView) view.findViewById(R.id.all);
        // The strip scrolls horizontally; the divider drawable separates the cards.
        mPics = (RecyclerView) findViewById(R.id.gov_info_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPics.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider =
                new DividerItemDecoration(view.getContext(), DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.subjectt_divider));
        mPics.addItemDecoration(divider);
        mPics.setFocusableInTouchMode(false);
        mPics.requestFocus();
        // One adapter serves the holder for its whole life; each bind only swaps its data.
        adapter = new ImageAdapter(view.getContext());
        mPics.setAdapter(adapter);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.open(view.getContext(), "/gov/all");
            }
        });
    }

    @Override
    public void setView(NewsData data, int pos, Context context) {
        // A null item leaves the strip showing the previous data.
        if (data == null) {
            return;
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Item count is the number of offices plus one, and the last position is always the end card
     * (view type 2).
     */
    public class ImageAdapter extends RecyclerView.Adapter {

        private ArrayList<GovInfo> datas;
        private Context context;
        private NewsData newsData;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public void setData(NewsData newsData) {
            // If the office list is null, getItemCount returns 0, so not even the end card is
            // shown.
            datas = newsData.getOfficeList();
            this.newsData = newsData;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 2) {
                return new CompleteEndViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item_gov_info_end,
                        parent, false));
            } else {
                return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item_gov_recommedn_info,
                        parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {


                // Guards the end position, which equals datas.size(); the end card is not bound at
                // all.
                if (position >= datas.size()) {
                    return;
                }

                final GovInfo info = datas.get(position);

                // Without image mode the logo view is hidden and the load uses no address, so only
                // the default drawable applies.
                if (newsData.isImgMode()) {
                    ((ImageViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(context, ((ImageViewHolder) holder).imageView, info.getLogo(),
                            R.drawable.default_gov, newsData.isOnlyWifi());
                } else {
                    ((ImageViewHolder) holder).imageView.setVisibility(View.GONE);
                    ImageUtils.loadImage(context, ((ImageViewHolder) holder).imageView, "",
                            R.drawable.default_gov, newsData.isOnlyWifi());
                }

                ((ImageViewHolder) holder).titleName.setText(info.getName());
                ((ImageViewHolder) holder).mDesc.setText(info.getIntroduction());
                // Read once at bind time; the click handler below uses this captured value, not
                // the button's current selected state.
                final boolean isSub = isSub(context, info.getId());
                if (isSub) {
                    setSubView(context, ((ImageViewHolder) holder).btnSub, true);
                } else {
                    setSubView(context, ((ImageViewHolder) holder).btnSub, false);
                }

                ((ImageViewHolder) holder).btnSub.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Without login, the tap opens the login route. When already subscribed,
                        // it opens the office list for this id. Otherwise it starts a subscribe
                        // call.
                        if (isLogin(context)) {
                            if (!isSub) {
                                // subOrNot disables the button first, and both callbacks below
                                // enable it again.
                                subOrNot(context, info.getId(), new RouterDataCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ((ImageViewHolder) holder).btnSub.setEnabled(true);
                                        // Only a Boolean true counts as subscribed; any other
                                        // result shows the unsubscribed look.
                                        if (o instanceof Boolean && ((Boolean) o)) {
                                            setSubView(context, ((ImageViewHolder) holder).btnSub, true);
                                        } else {
                                            setSubView(context, ((ImageViewHolder) holder).btnSub, false);
                                        }
                                        // Sent after every success, whatever the result value.
                                        EventBusUtils.sendMessage(true, "jinguanhao_adapternotify");
                                    }

                                    @Override
                                    public void onFailed(String s) {
                                        ((ImageViewHolder) holder).btnSub.setEnabled(true);
                                        // The toast appears only when online, since subOrNot's
                                        // wrapper already reports offline errors. isSelected tells
                                        // which action failed: selected means the button shows a
                                        // subscribed state, so the failure was an unsubscribe.
                                        if (NetworkUtils.isNetConnected(context)) {
                                            if (((ImageViewHolder) holder).btnSub.isSelected()) {
                                                ToastUtils.showShort(context, "取消订阅失败");
                                            } else {
                                                ToastUtils.showShort(context, "订阅失败");
                                            }
                                        }
                                    }
                                }, ((ImageViewHolder) holder).btnSub);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", info.getId());
                                RouterHelper.open(context, "/gov/list", bundle);
                            }
                        } else {
                            RouterHelper.open(context, "/usercenter/login");
                        }
                    }
                });

                // A tap on the whole card opens the same office list route as the view button.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", info.getId());
                        RouterHelper.open(context, "/gov/list", bundle);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the end card.
            return datas != null ? datas.size() + 1 : 0;
        }

    }

    /**
     * Its fields are private but are read directly by ImageAdapter, which is allowed because both
     * are inner classes of the same outer class.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private RelativeLayout rlContainer;
        private TextView titleName;
        private TextView mDesc;
        private TextView btnSub;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.gov_info_layout);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleName = (TextView) itemView.findViewById(R.id.title);
            btnSub = (TextView) itemView.findViewById(R.id.btnsub);
            mDesc = (TextView) itemView.findViewById(R.id.desc);
        }
    }

    public class CompleteEndViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlContainer;

        public CompleteEndViewHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.gov_unsub_layout);
        }
    }

    /**
     * Asks the user module whether orgId is subscribed. A null result counts as false, and any
     * other result must be a Boolean for the cast.
     */
    private boolean isSub(Context context, String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orgId", id);
        Object sub_state = RouterDataManager.doUserMethod(context, "isSub", map);
        boolean sub = sub_state != null ? (boolean) sub_state : false;
        return sub;
    }

    /**
     * Disables the button so it cannot be tapped again; the caller's callbacks must enable it
     * again. The wrapper forwards success unchanged. On failure it shows the network-error toast
     * when offline, shows it again for a null message, then forwards.
     */
    private void subOrNot(final Context context, String id, RouterDataCallBack callBack, TextView view) {
        view.setEnabled(false);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orgId", id);
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (callBack != null) {
                    callBack.onSuccess(o);
                }
            }

            @Override
            public void onFailed(String s) {
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtils.showShort(context, com.ixvatro.commonview.R.string.net_error_message);
                }
                if (callBack != null) {
                    if (s == null) {
                        ToastUtils.showShort(context, com.ixvatro.commonview.R.string.net_error_message);
                        callBack.onFailed(s);
                    } else {
                        callBack.onFailed(s);
                    }

                }

            }
        });
        // The return value is ignored; the outcome arrives only through the callback placed in the
        // map.
        RouterDataManager.doUserMethod(context, "sub", map);
    }

    private void setSubView(Context context, TextView view, boolean isSub) {
        if (view == null) {
            return;
        }
        // The selected flag mirrors the subscription state, and the failure handler reads it to
        // choose its toast text.
        view.setSelected(isSub);
        if (isSub) {
            view.setText("查看");
            view.setTextColor(context.getResources().getColor(R.color.white));
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_sub));
        } else {
            view.setText("+订阅");
            view.setTextColor(context.getResources().getColor(R.color.theme_color));
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_sub_en));
        }
    }

    public static boolean isLogin(Context context) {
        // A null argument map is passed, and a null result counts as not logged in.
        Object isLogin_state = RouterDataManager.doUserMethod(context, "isLogined", null);
        boolean isSub = isLogin_state != null ? (boolean) isLogin_state : false;
        return isSub;
    }

}
