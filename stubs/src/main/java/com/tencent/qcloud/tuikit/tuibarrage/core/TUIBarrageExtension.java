// Stand-in for TUIKit's com.tencent.qcloud.tuikit.tuibarrage.core.TUIBarrageExtension (TUIBarrage, not
// served on Maven Central): the barrage (text chat) of a live room. For the "context" and "groupId" it is
// given it answers a send view ("TUIBarrageButton": a text box and a send button) and a display view
// ("TUIBarrageDisplayView": the latest messages, sender and text), both on the group's text messages of
// the stand-in IM. A send view that is disabled (a viewer while the host has muted all) sends nothing.
package com.tencent.qcloud.tuikit.tuibarrage.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TUIBarrageExtension implements ITUIExtension {
    public static final String OBJECT_TUI_BARRAGE = TUIBarrageExtension.class.getName();

    @Override
    public Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param) {
        Context context = (Context) param.get("context");
        String groupId = (String) param.get("groupId");
        Map<String, Object> views = new HashMap<>();
        views.put("TUIBarrageButton", new SendView(context, groupId));
        views.put("TUIBarrageDisplayView", new DisplayView(context, groupId));
        return views;
    }

    private static class SendView extends LinearLayout {
        private final EditText mInput;

        SendView(Context context, final String groupId) {
            super(context);
            setBackgroundColor(0x99000000);
            mInput = new EditText(context);
            mInput.setHint("说点什么");
            mInput.setTextColor(Color.WHITE);
            mInput.setHintTextColor(Color.LTGRAY);
            addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView send = new TextView(context);
            send.setText("发送");
            send.setTextColor(Color.WHITE);
            send.setBackgroundColor(0xFFE5383B);
            send.setPadding(16, 8, 16, 8);
            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = mInput.getText().toString().trim();
                    if (isEnabled() && !text.isEmpty()) {
                        V2TIMManager.getInstance().sendGroupTextMessage(text, groupId, 1, null);
                        mInput.setText("");
                    }
                }
            });
            addView(send);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            mInput.setEnabled(enabled);
            setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /** Shows the group's latest text messages as "sender：text" while it is on screen. */
    private static class DisplayView extends TextView {
        private static final int SHOWN = 5;
        private final LinkedList<String> mLines = new LinkedList<>();
        private final V2TIMSimpleMsgListener mListener;

        DisplayView(Context context, final String groupId) {
            super(context);
            setTextColor(Color.WHITE);
            setGravity(Gravity.BOTTOM);
            mListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                    if (groupId.equals(groupID)) {
                        String name = TextUtils.isEmpty(sender.getNickName()) ? sender.getUserID() : sender.getNickName();
                        mLines.add(name + "：" + text);
                        if (mLines.size() > SHOWN) {
                            mLines.removeFirst();
                        }
                        setText(TextUtils.join("\n", mLines));
                    }
                }
            };
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            V2TIMManager.getInstance().addSimpleMsgListener(mListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            V2TIMManager.getInstance().removeSimpleMsgListener(mListener);
            super.onDetachedFromWindow();
        }
    }
}
