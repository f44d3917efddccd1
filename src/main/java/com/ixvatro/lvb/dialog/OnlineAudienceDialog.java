/*
 * Shows, in a bottom sheet, the people currently in a live room's IM group other than the caller,
 * fetched each time show is called. Each row shows the nickname, or the user id when there is no
 * nickname, and the title shows the count.
 */
package com.ixvatro.lvb.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.common.RoomService;
import com.ixvatro.lvb.common.callback.RoomMemberInfoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线观众列表：直播间 IM 群内除自己外的成员，打开时拉取一次
 */
public class OnlineAudienceDialog extends BottomSheetDialog {

    private final String mRoomId;
    private final TextView mTitle;
    private final ArrayAdapter<String> mAdapter;

    public OnlineAudienceDialog(Context context, String roomId) {
        super(context, R.style.ShowLiveMoreDialogTheme);
        mRoomId = roomId;
        setContentView(R.layout.app_online_audience_dialog);
        mTitle = findViewById(R.id.online_audience_title);
        ListView listView = findViewById(R.id.online_audience_list);
        mAdapter = new ArrayAdapter<>(context, R.layout.app_online_audience_item, new ArrayList<String>());
        listView.setAdapter(mAdapter);
    }

    @Override
    public void show() {
        super.show();
        // Fetching after super.show lets the sheet appear at once and fill in when the list
        // arrives; a failed fetch delivers an empty list, so the sheet then shows zero people.
        RoomService.getInstance(getContext()).getRoomAudienceList(mRoomId, new RoomMemberInfoCallback() {
            @Override
            public void onCallback(int code, String msg, List<AudienceInfo> audienceList) {
                // Clearing first keeps rows from doubling when the dialog is shown again.
                mAdapter.clear();
                for (AudienceInfo info : audienceList) {
                    mAdapter.add(info.getUserNickname() == null ? info.getUserOpenId() : info.getUserNickname());
                }
                mTitle.setText(getContext().getString(R.string.app_online_audience, audienceList.size()));
            }
        });
    }
}
