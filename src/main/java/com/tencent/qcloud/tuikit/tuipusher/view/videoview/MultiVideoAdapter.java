/*
 * Shows a fixed grid of eight link-mic tiles, one per remote user, and plays each user's stream
 * into its tile. The slot list always starts with eight placeholder entries. setDataList
 * overwrites those entries in place, and stopMultiPlay removes one user or resets every slot.
 * onBindViewHolder lazily creates one player per user id and keeps it in a map shared with
 * stopMultiPlay, which stops and drops those players.
 */
package com.tencent.qcloud.tuikit.tuipusher.view.videoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuikit.tuipusher.R;
import com.tencent.qcloud.tuikit.tuipusher.model.service.impl.TUILivePlayerObserver;
import com.tencent.qcloud.tuikit.tuipusher.model.utils.LinkURLUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MultiVideoAdapter extends RecyclerView.Adapter<MultiVideoAdapter.MultiLinkViewHolder> {

    /**
     * Number of slots; the list is built with this many entries and a single removal re-adds one
     * placeholder.
     */
    public static final int TOTAL_NUM = 8;
    private Context mContext;
    private LinkedList<CallUserInfo> mDataList;
    /**
     * Players keyed by call user id, filled during binding, so one user keeps the same player
     * across rebinds.
     */
    private LinkedHashMap<String, V2TXLivePlayer> mV2TXLivePlayerHashMap = new LinkedHashMap<>();
    private String mRoomId;
    private String mConnectType;

    public MultiVideoAdapter(Context context) {
        initDataList();
        mContext = context;
    }

    /**
     * Rebuilds the list as TOTAL_NUM placeholder entries whose user id is empty, and forgets all
     * cached players without stopping them.
     */
    private void initDataList() {
        if (CheckUtils.isNoEmptyList(mDataList)) {
            mDataList.clear();
            mDataList = null;
        }

        mDataList = new LinkedList<>();
        for (int i = 0; i < TOTAL_NUM; i++) {
            CallUserInfo callUserInfo = new CallUserInfo("", "等待接入...", "");
            mDataList.add(callUserInfo);
        }
        mV2TXLivePlayerHashMap.clear();
    }

    /**
     * Copies fields into the existing slot objects rather than replacing them, so slots beyond the
     * copied count keep whatever they held before. Slot order follows the HashMap's iteration
     * order. With 10 users only the first 8 iterated are copied; with a null or empty map nothing
     * is copied but the grid still refreshes.
     */
    public void setDataList(HashMap<String, CallUserInfo> userInfoMap, String roomId) {
        mRoomId = roomId;

        Collection<CallUserInfo> values = new ArrayList<>();
        if (userInfoMap != null && userInfoMap.size() > 0) {
            values = userInfoMap.values();
        }

        Iterator<CallUserInfo> iterator = values.iterator();
        int i = 0;
        while (iterator.hasNext() && i < TOTAL_NUM) {
            CallUserInfo callUserInfo = iterator.next();
            CallUserInfo userInfo = mDataList.get(i);
            userInfo.setCallUserId(callUserInfo.getCallUserId());
            userInfo.setCallUserName(callUserInfo.getCallUserName());
            userInfo.setCallUserAvatar(callUserInfo.getCallUserAvatar());
            userInfo.setRoleType(callUserInfo.getRoleType());
            i++;
        }

        notifyDataSetChanged();
    }

    /**
     * A non-empty userId removes just that user; an empty or null userId stops every player and
     * resets all slots.
     */
    public void stopMultiPlay(String roomId, String userId) {
        mRoomId = roomId;
        if (CheckUtils.isNoEmptyStr(userId)) {
            if (CheckUtils.isNoEmptyList(mDataList)) {
                boolean isUserOnList = false;
                Iterator<CallUserInfo> iterator = mDataList.iterator();
                while (iterator.hasNext()) {
                    CallUserInfo callUserInfo = iterator.next();
                    // Only the first entry with a matching id is handled because of the break
                    // below.
                    if (!userId.equals(callUserInfo.getCallUserId())) {
                        continue;
                    }
                    V2TXLivePlayer txLivePlayer = mV2TXLivePlayerHashMap.get(userId);
                    if (txLivePlayer != null) {
                        txLivePlayer.stopPlay();
                    }

                    // Removing through the iterator avoids a concurrent-modification error while
                    // looping.
                    iterator.remove();
                    mV2TXLivePlayerHashMap.remove(userId);
                    isUserOnList = true;
                    break;
                }
                // Appending a placeholder keeps the list at its slot count, so later users shift
                // up one tile. For example, removing the user in slot 2 moves slots 3 to 7 into 2
                // to 6 and puts a placeholder in slot 7.
                if (isUserOnList) {
                    // refill the freed slot with a waiting placeholder
                    CallUserInfo callUserInfo = new CallUserInfo("", "等待接入...", "");
                    mDataList.add(callUserInfo);
                    notifyDataSetChanged();
                }
            }
        } else {
            if (mV2TXLivePlayerHashMap != null && mV2TXLivePlayerHashMap.size() > 0) {
                Set<Map.Entry<String, V2TXLivePlayer>> entrySet = mV2TXLivePlayerHashMap.entrySet();
                for (Map.Entry<String, V2TXLivePlayer> entry : entrySet) {
                    V2TXLivePlayer txLivePlayer = entry.getValue();
                    if (txLivePlayer != null) {
                        txLivePlayer.stopPlay();
                    }
                }
            }
            mV2TXLivePlayerHashMap.clear();
            mDataList.clear();
            // initDataList allocates a fresh list, so the clear above only empties the old one.
            initDataList();
            notifyDataSetChanged();
        }
    }

    public void setConnectType(String connectType) {
        this.mConnectType = connectType;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @NonNull
    @Override
    public MultiLinkViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View holder = LayoutInflater.from(mContext)
                .inflate(R.layout.tuipusher_multi_video_view_item,
                        viewGroup,
                        false);
        return new MultiLinkViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiLinkViewHolder multiLinkViewHolder, int position) {
        // Each tile is a quarter of the screen wide and 1.2 times that tall. For example, a
        // 1080-pixel screen gives 270 by 324.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        float screenWidth = DeviceParameter.getScreenWidth(mContext);
        multiLinkViewHolder.rootView.getLayoutParams().height = (int) (screenWidth / 4.0f * 1.2f);
        multiLinkViewHolder.rootView.getLayoutParams().width = (int) (screenWidth / 4.0f);
        CallUserInfo callUserInfo = mDataList.get(position);
        multiLinkViewHolder.title.setText(callUserInfo.getCallUserName());
        // A connect type of "2" hides the video view and shows the audio placeholder icon; any
        // other value, including null, shows the video view.
        if ("2".equals(mConnectType)) {
            multiLinkViewHolder.videoView.setVisibility(View.INVISIBLE);
            multiLinkViewHolder.icon.setImageResource(R.drawable.txc_multi_audio_view_item_placeholder);
        } else {
            multiLinkViewHolder.videoView.setVisibility(View.VISIBLE);
            multiLinkViewHolder.icon.setImageResource(R.drawable.txc_multi_video_view_item_placeholder);
        }

        String callUserId = callUserInfo.getCallUserId();

        // Placeholder slots have an empty id, so no player is created or started for them.
        if (CheckUtils.isNoEmptyStr(callUserId)) {
            V2TXLivePlayer txLivePlayer = mV2TXLivePlayerHashMap.get(callUserId);
            if (txLivePlayer == null) {
                txLivePlayer = new V2TXLivePlayerImpl(mContext);
                txLivePlayer.setObserver(new TUILivePlayerObserver());
                mV2TXLivePlayerHashMap.put(callUserId, txLivePlayer);
            }
            // Stopping before rebinding lets a reused player move to whichever view this holder
            // now owns. The stream is addressed as roomId_userId through LinkURLUtils.
            txLivePlayer.stopPlay();
            txLivePlayer.setRenderView(multiLinkViewHolder.videoView);
            txLivePlayer.startPlay(LinkURLUtils.generatePlayUrl(mRoomId + "_" + callUserId));
        }
    }

    /**
     * Caches the item layout's views so binding does not look them up again.
     */
    class MultiLinkViewHolder extends RecyclerView.ViewHolder {
        TXCloudVideoView videoView;
        TextView title;
        ImageView icon;
        RelativeLayout rootView;

        public MultiLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.txc_multi_video_view_item);
            title = itemView.findViewById(R.id.tv_multi_video_view_item);
            icon = itemView.findViewById(R.id.iv_multi_video_item);
            rootView = itemView.findViewById(R.id.rl_multi_video_item_root_layout);
        }
    }
}
