/*
 * Runs a RecyclerView grid of call slots, each showing either a placeholder, the local user's
 * outgoing stream or a remote user's incoming stream. setDataList copies participants into the
 * fixed slot list. onBindViewHolder lazily creates a pusher or player per user id, caches it in
 * one of two maps and restarts it on the row's video view. stopMultiPlay tears down one user or
 * everything. Binding reads mRoomId and mConnectType, so both must be set before rows bind or the
 * stream URL and video mode are built from stale or null values.
 */
package com.tencent.qcloud.tuikit.tuiplayer.view.videoview;

import android.content.Context;
import android.os.Bundle;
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
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuikit.tuiplayer.R;
import com.tencent.qcloud.tuikit.tuiplayer.model.utils.LinkURLUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class MultiVideoAdapter extends RecyclerView.Adapter<MultiVideoAdapter.MultiLinkViewHolder> {

    private Context mContext;
    /**
     * Slot list whose length each shown method keeps at exactly TOTAL_NUM; an empty user id marks
     * a free slot.
     */
    private LinkedList<CallUserInfo> mDataList;
    private String mConnectType;
    private String mRoomId;
    /**
     * Caches keyed by user id so a rebind reuses the same instance instead of creating another;
     * entries leave only through stopMultiPlay or the clears in initDataList.
     */
    private LinkedHashMap<String, V2TXLivePlayer> mV2TXLivePlayerHashMap = new LinkedHashMap<>();
    private LinkedHashMap<String, V2TXLivePusher> mV2TXLivePusherHashMap = new LinkedHashMap<>();

    public static final int TOTAL_NUM = 8;

    public MultiVideoAdapter(Context context) {
        // initDataList never reads mContext, so running it before the assignment does not matter.
        initDataList();
        mContext = context;
    }

    private void initDataList() {
        // Drops any earlier list before rebuilding TOTAL_NUM fresh placeholder slots.
        if (CheckUtils.isNoEmptyList(mDataList)) {
            mDataList.clear();
            mDataList = null;
        }
        mDataList = new LinkedList<>();
        for (int i = 0; i < TOTAL_NUM; i++) {
            CallUserInfo callUserInfo = new CallUserInfo("", "等待接入...", "");
            mDataList.add(callUserInfo);
        }

        // The maps are cleared without stopping their instances; the full-reset path of
        // stopMultiPlay stops them itself before it calls here.
        mV2TXLivePlayerHashMap.clear();
        mV2TXLivePusherHashMap.clear();
    }

    /**
     * Fills slots from index 0 onward in the map's iteration order and then refreshes every row.
     */
    public void setDataList(HashMap<String, CallUserInfo> fillDataList, String roomId) {
        mRoomId = roomId;
        int freeIndex = 0;
        Collection<CallUserInfo> hasDataList = new ArrayList<>();
        if (null != fillDataList && fillDataList.size() > 0) {
            hasDataList = fillDataList.values();
        }
        Iterator iterator = hasDataList.iterator();
        // At most TOTAL_NUM participants are copied; with 10 entries only the first 8 met are
        // used. Slots past the last one copied keep whatever they held before.
        while (iterator.hasNext() && freeIndex < TOTAL_NUM) {
            CallUserInfo oldData = mDataList.get(freeIndex);
            CallUserInfo hasInfo = (CallUserInfo) iterator.next();
            // Fields are copied into the existing slot objects rather than replacing them, so the
            // list keeps its length and identity.
            oldData.setCallUserId(hasInfo.getCallUserId());
            oldData.setCallUserName(hasInfo.getCallUserName());
            oldData.setCallUserAvatar(hasInfo.getCallUserAvatar());
            oldData.setRoleType(hasInfo.getRoleType());
            oldData.setPush(hasInfo.isPush());
            freeIndex++;

        }
        notifyDataSetChanged();
    }

    /**
     * With a non-empty callUserId, stops and forgets only that user's player and pusher and frees
     * their slot. With an empty id, stops every stream and resets all slots.
     */
    public void stopMultiPlay(String roomId, String callUserId) {
        mRoomId = roomId;
        if (CheckUtils.isNoEmptyStr(callUserId)) {
            if (CheckUtils.isNoEmptyList(mDataList)) {
                Iterator iterator = mDataList.iterator();
                boolean isFindPlayer = false;
                //stop player first
                while (iterator.hasNext()) {
                    CallUserInfo callInUserInfo = (CallUserInfo) iterator.next();
                    if (callUserId.equals(callInUserInfo.getCallUserId())) {
                        isFindPlayer = true;
                        //delete player
                        V2TXLivePlayer v2TXLivePlayer1 = mV2TXLivePlayerHashMap.get(callUserId);
                        if (null != v2TXLivePlayer1) {
                            v2TXLivePlayer1.stopPlay();
                            mV2TXLivePlayerHashMap.remove(callUserId);
                        }

                        //delete pusher
                        V2TXLivePusher v2TXLivePusher = mV2TXLivePusherHashMap.get(callUserId);
                        if (null != v2TXLivePusher) {
                            v2TXLivePusher.stopPush();
                            mV2TXLivePusherHashMap.remove(callUserId);
                        }
                        // Removing the matched slot and appending a placeholder keeps the size at
                        // TOTAL_NUM but shifts later users up. For example, removing slot 2 moves
                        // slots 3–7 to 2–6 and puts the new placeholder at 7.
                        iterator.remove();
                        break;
                    }
                }
                // When the id is not in any slot, nothing is refreshed and the maps are left as
                // they are.
                if (isFindPlayer) {
                    CallUserInfo callUserInfo = new CallUserInfo("", "等待接入...", "");
                    mDataList.add(callUserInfo);
                    notifyDataSetChanged();
                }
            }
        } else {
            // Every cached player and pusher is stopped before the maps are cleared, since
            // clearing alone would leave them running.
            if (null != mV2TXLivePlayerHashMap && mV2TXLivePlayerHashMap.size() > 0) {
                Iterator iteratorPlayer = mV2TXLivePlayerHashMap.values().iterator();
                while (iteratorPlayer.hasNext()) {
                    V2TXLivePlayer player = (V2TXLivePlayer) iteratorPlayer.next();
                    if (null != player) {
                        player.stopPlay();
                    }
                }
            }

            if (null != mV2TXLivePusherHashMap && mV2TXLivePusherHashMap.size() > 0) {
                Iterator iteratorPusher = mV2TXLivePusherHashMap.values().iterator();
                while (iteratorPusher.hasNext()) {
                    V2TXLivePusher pusher = (V2TXLivePusher) iteratorPusher.next();
                    if (null != pusher) {
                        pusher.stopPush();
                    }
                }
            }
            mV2TXLivePlayerHashMap.clear();
            mV2TXLivePusherHashMap.clear();

            // initDataList also clears the list and both maps, so these clears just make the reset
            // explicit.
            mDataList.clear();
            initDataList();

            notifyDataSetChanged();
        }
    }

    public void setConnectType(String connectType) {
        mConnectType = connectType;
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    @NonNull
    public MultiLinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiLinkViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tuiplayer_multi_video_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiLinkViewHolder holder, int position) {
        if (null == mDataList || mDataList.size() == 0) {
            return;
        }
        // Each tile is a quarter of the screen width and 1.2 times as tall. On a 1080-pixel-wide
        // screen that gives 270 wide by 324 high.
        float screenWidth = DeviceParameter.getScreenWidth(mContext) / 4.0f;
        ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
        layoutParams.height = (int) (screenWidth * 1.2f);
        layoutParams.width = (int) screenWidth;

        CallUserInfo callUserInfo = mDataList.get(position);
        holder.title.setText(callUserInfo.getCallUserName());
        // A connect type of "2" selects the audio placeholder drawable; any other value, including
        // null, selects the video one.
        if ("2".equals(mConnectType)) {
            holder.icon.setImageResource(R.drawable.txc_multi_audio_view_item_placeholder);
        } else {
            holder.icon.setImageResource(R.drawable.txc_multi_video_view_item_placeholder);
        }

        String callUserId = callUserInfo.getCallUserId();
        // Slots with an empty user id are placeholders, so no stream is created for them.
        if (CheckUtils.isNoEmptyStr(callUserId)) {
            if (callUserInfo.isPush()) {
                // The local pushing user's row replaces the copied name with a fixed label.
                holder.title.setText("我");
                V2TXLivePusher v2TXLivePusher = mV2TXLivePusherHashMap.get(callUserId);
                if (null == v2TXLivePusher) {
                    v2TXLivePusher = new V2TXLivePusherImpl(mContext, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC);
                    v2TXLivePusher.setObserver(new TUILivePusherObserver());
                    mV2TXLivePusherHashMap.put(callUserId, v2TXLivePusher);
                }
                // Binding can run many times for the same user, so the existing push is stopped
                // before the view is reattached and the push restarted.
                v2TXLivePusher.stopPush();
                v2TXLivePusher.setRenderView(holder.videoView);
                // Only connect type "1" opens the front camera and shows the video view. Other
                // types keep the view invisible but still push.
                if ("1".equals(mConnectType)) {
                    v2TXLivePusher.startCamera(true);
                    holder.videoView.setVisibility(View.VISIBLE);
                } else {
                    holder.videoView.setVisibility(View.INVISIBLE);
                }
                // The stream name joins room and user, so room "r1" and user "u7" give "r1_u7"
                // before LinkURLUtils builds the push URL.
                String url = mRoomId + "_" + callUserId;
                v2TXLivePusher.startPush(LinkURLUtils.generatePushUrl(url));
                // The microphone is started for every connect type, unlike the camera.
                v2TXLivePusher.startMicrophone();
            } else {
                //play
                V2TXLivePlayer v2TXLivePlayer = mV2TXLivePlayerHashMap.get(callUserId);
                if (null == v2TXLivePlayer) {
                    v2TXLivePlayer = new V2TXLivePlayerImpl(mContext);
                    v2TXLivePlayer.setObserver(new TUILivePlayerObserver());
                    mV2TXLivePlayerHashMap.put(callUserId, v2TXLivePlayer);
                }
                // As with the pusher, any running playback is stopped so a rebind restarts it on
                // the holder's current view.
                v2TXLivePlayer.stopPlay();
                v2TXLivePlayer.setRenderView(holder.videoView);
                if ("1".equals(mConnectType)) {
                    holder.videoView.setVisibility(View.VISIBLE);
                } else {
                    holder.videoView.setVisibility(View.INVISIBLE);
                }
                String url = mRoomId + "_" + callUserId;
                // The play URL uses the same room_user name that the remote side's pusher builds,
                // so the two meet on one stream.
                v2TXLivePlayer.startPlay(LinkURLUtils.generatePlayUrl(url));
            }
        }
    }

    /**
     * Only logs player errors and warnings; it does not retry or change the slot.
     */
    class TUILivePlayerObserver extends V2TXLivePlayerObserver {
        private static final String TAG = "Quill";

        @Override
        public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
            TXCLog.d(TAG, "TUILivePlayerObserver onError code:" + code + ", msg:" + msg);
        }

        @Override
        public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
            TXCLog.d(TAG, "TUILivePlayerObserver onWarning code:" + code + ", msg:" + msg);
        }
    }

    /**
     * Only logs pusher callbacks, so failures never change the adapter's state.
     */
    class TUILivePusherObserver extends V2TXLivePusherObserver {
        private static final String TAG = "Quill";

        @Override
        public void onSetMixTranscodingConfig(int code, String msg) {
            TXCLog.d(TAG, "TUILivePusherObserver onSetMixTranscodingConfig code:" + code + ", msg:" + msg);
        }

        @Override
        public void onError(int code, String msg, Bundle extraInfo) {
            TXCLog.d(TAG, "TUILivePusherObserver onError code:" + code + ", msg:" + msg);
        }

        @Override
        public void onWarning(int code, String msg, Bundle extraInfo) {
            TXCLog.d(TAG, "TUILivePusherObserver onWarning code:" + code + ", msg:" + msg);
        }

        @Override
        public void onCaptureFirstVideoFrame() {
            TXCLog.d(TAG, "TUILivePusherObserver onCaptureFirstVideoFrame");
            // Logs first, then still hands the event to the base observer's implementation.
            super.onCaptureFirstVideoFrame();
        }
    }

    /**
     * Holds the four child views that binding writes to, found once per inflated row.
     */
    class MultiLinkViewHolder extends RecyclerView.ViewHolder {

        TXCloudVideoView videoView;
        TextView title;
        ImageView icon;
        RelativeLayout rootView;

        public MultiLinkViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.txc_multi_video_view_item);
            title = itemView.findViewById(R.id.tv_multi_video_view_item);
            icon = itemView.findViewById(R.id.iv_multi_video_item);
            rootView = itemView.findViewById(R.id.rl_multi_video_item_root_layout);
        }
    }
}
