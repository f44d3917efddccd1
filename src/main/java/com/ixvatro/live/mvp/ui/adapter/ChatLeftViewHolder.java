/*
 * Left-side chat row that reuses the BaseChatViewHolder binding and then limits the user name to
 * the screen width minus 254dp.
 */
package com.ixvatro.live.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.live.R;
import com.ixvatro.live.bean.LiveRoomData;

public class ChatLeftViewHolder extends BaseChatViewHolder {
    public ChatLeftViewHolder(View itemView) {
        super(itemView);
    }

    public static ChatLeftViewHolder newInstance(Context context) {
        // Inflated without a parent view, so the caller attaches the returned row itself.
        return new ChatLeftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_left_room, null, false));
    }

    @Override
    public void setView(final Context context, final LiveRoomData data, boolean isHost) {
        super.setView(context, data, isHost);
        // For example, a 1080px screen at 3x density gives 1080 - 762 = 318px; the cap is applied
        // on every bind, after the base binding.
        int maxw = (int) (DeviceParameter.getScreenWidth(context) - DeviceParameter.dip2px(context, 254));
        MLog.s("ChatLeftViewHolder::maxw="+maxw);
        mUserName.setMaxWidth(maxw);
    }
}
