/*
 * Turns a flat list of live-stream orders into a date-grouped list for a RecyclerView, with one
 * header row ahead of each calendar day's orders. setLiveListData and addLiveListData both pass
 * incoming items through convert, which groups them by the date prefix of their live time and
 * flags the first item of each day. getDefItemViewType then chooses a header or order layout from
 * each item's type, and onCreateDefViewHolder and onBindDefViewHolder hand each row to the
 * matching inner holder. Order rows show the cover, anchor, start time, title and description, and
 * open a message detail page when tapped.
 */
package com.ixvatro.usercenter.mvp.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.MyLiveOrderItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveOrderAdapter extends BaseQuickAdapter<MyLiveOrderItem, BaseViewHolder> {

    /**
     * The layout resource ids double as view-type values, so onCreateDefViewHolder can inflate
     * straight from the type it receives.
     */
    public static final int LAYOUT_ORDER = R.layout.live_order_item;
    public static final int LAYOUT_TITLE = R.layout.live_order_item_title;

    private Context mContext;
    /**
     * Returned by getHashSet; this class creates it empty and adds nothing to it itself.
     */
    private HashSet<String> hashSet;
    private boolean isEdit;
    private int clickIndex = -1;
    private OnSelectListener onSelectListener;
    private List<MyLiveOrderItem> myLiveOrderItemList;

    public LiveOrderAdapter(Context mContext, @Nullable List<MyLiveOrderItem> data) {
        super(data);
        this.mContext = mContext;
        hashSet = new HashSet<>();
        myLiveOrderItemList = data;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Header rows are the items convert creates with type "order_title"; every other item,
        // including one with a null type, renders as an order row.
        return "order_title".equals(mData.get(position).getType()) ? LAYOUT_TITLE : LAYOUT_ORDER;
    }

    /**
     * Replaces the whole adapter content with the grouped form of liveList; input that CheckUtils
     * treats as empty yields an empty list and clears the adapter.
     */
    public void setLiveListData(List<MyLiveOrderItem> liveList) {
        List<MyLiveOrderItem> list = convert(liveList);
        setNewData(list);
    }

    /**
     * Grouping restarts for each batch, so a date that is already shown and also appears in
     * liveList gets a second header row.
     */
    public void addLiveListData(List<MyLiveOrderItem> liveList) {
        List<MyLiveOrderItem> list = convert(liveList);
        addData(list);
    }

    /**
     * Buckets items by date in a LinkedHashMap, so days keep the order in which they first appear,
     * then emits a header followed by that day's items. Example: live times on days A, B, A in
     * that order give header A, first A item, second A item, header B, B item.
     */
    private List<MyLiveOrderItem> convert(List<MyLiveOrderItem> liveList) {
        List<MyLiveOrderItem> list = new ArrayList<>();
        MyLiveOrderItem item;
        if (CheckUtils.isNoEmptyList(liveList)) {
            int size = liveList.size();
            //将数据按照日期进行分类;
            Map<String, List<MyLiveOrderItem>> liveMap = new LinkedHashMap<String, List<MyLiveOrderItem>>();
            for (int i = 0; i < size; i++) {
                item = liveList.get(i);
                //截取出直播时间的日期部分（前10位）
                String date = item.getLiveTime().substring(0, 10);
                List<MyLiveOrderItem> items = liveMap.get(date);
                if (CheckUtils.isNoEmptyList(items)) {
                    items.add(item);
                } else {
                    // The first item of each day is flagged on the caller's own object; the order
                    // holder uses the flag to show topChechIcon, and later items in the bucket
                    // keep whatever flag they already had.
                    item.setShowHead(true);
                    items = new ArrayList<>();
                    items.add(item);
                    liveMap.put(date, items);
                }
            }
            for (Map.Entry<String, List<MyLiveOrderItem>> entry : liveMap.entrySet()) {
                String key = entry.getKey();
                // Only type and title are set on the header item, and BaseLiveTitleViewHolder
                // reads just the title.
                MyLiveOrderItem orderItem = new MyLiveOrderItem();
                orderItem.setType("order_title");
                orderItem.setTitle(key);
                list.add(orderItem);
                list.addAll(entry.getValue());
            }
        }
        return list;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than LAYOUT_ORDER gets a title holder.
        if (LAYOUT_ORDER == viewType) {
            return new BaseLiveOrderViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ORDER, parent, false));
        } else {
            return new BaseLiveTitleViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_TITLE, parent, false));
        }
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holder, MyLiveOrderItem item, int position) {

        // Dispatch goes by holder class rather than by view type; a holder of any other class is
        // left unbound.
        if (holder != null && holder instanceof BaseLiveOrderViewHolder) {
            ((BaseLiveOrderViewHolder) holder).setView(mContext, item, position);
        } else if (holder != null && holder instanceof BaseLiveTitleViewHolder) {
            ((BaseLiveTitleViewHolder) holder).setView(mContext, item, position);
        }
    }

    class BaseLiveOrderViewHolder extends BaseViewHolder {
        ImageView img, anchorAvatar, topChechIcon;
        TextView tvTitle, tvDate, tvDesc, anchorName, myMessage;

        public BaseLiveOrderViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvDate = (TextView) view.findViewById(R.id.time);
            tvDesc = (TextView) view.findViewById(R.id.desc);
            anchorAvatar = (ImageView) view.findViewById(R.id.anchor_avatar);
            anchorName = (TextView) view.findViewById(R.id.anchor_name);
            myMessage = (TextView) view.findViewById(R.id.my_message);
            topChechIcon = (ImageView) view.findViewById(R.id.top_check_icon);

        }

        public void setView(Context mContext, MyLiveOrderItem item, int position) {

            String title = item.getTitle();

            String url = item.getImageUrl();

            anchorName.setText(item.getAnchorName() + "的直播");

            ImageUtils.loadImage(mContext, img, url, R.drawable.pic_default, false);

            String dateStr;
            // Any exception from parsing or formatting the live time leaves the time text empty
            // instead of failing the bind.
            try {
                dateStr = TimeUtils.getShortTime(TimeUtils.utc2Long(item.getLiveTime())) + "开始";
            } catch (Exception e) {
                e.printStackTrace();
                dateStr = "";
            }
            tvDate.setText(dateStr);
            // A new listener is set on every bind, so a recycled row always opens the item it
            // currently shows.
            myMessage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //跳转到留言详情页
                    Bundle bundle = new Bundle();
                    // getMessageId must be a decimal integer string; otherwise Integer.parseInt
                    // throws inside the click handler.
                    bundle.putInt("tid", Integer.parseInt(item.getMessageId()));
                    bundle.putString("title", "留言详情");
                    bundle.putInt("fromMine", 4);
                    bundle.putString("fieldName", "");
                    // The qualified LiveOrderAdapter.this.mContext picks the adapter's field, not
                    // the method parameter of the same name.
                    RouterHelper.open(LiveOrderAdapter.this.mContext, "/message/detail_ordinary_act", bundle);
                }
            });
            if (CheckUtils.isNoEmptyStr(title)){
                tvTitle.setText(title);
            } else {
                tvTitle.setText("无标题");
            }
            tvDesc.setText(item.getDescription());
            // Both branches set visibility because holders are recycled; setting it only when true
            // would leave the icon showing on a row reused from a first-of-day item.
            if (item.isShowHead()) {
                topChechIcon.setVisibility(View.VISIBLE);
            } else {
                topChechIcon.setVisibility(View.GONE);
            }
        }

    }

    class BaseLiveTitleViewHolder extends BaseViewHolder {
        TextView tvTitle;

        public BaseLiveTitleViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.date_time);
        }

        public void setView(Context mContext, MyLiveOrderItem item, int position) {
            try {
                String date = item.getTitle();
                tvTitle.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume() {
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position, String id);

        void onEdit(boolean isEdit);
    }

    public HashSet<String> getHashSet() {
        return hashSet;
    }
}
