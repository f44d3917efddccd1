/*
 * Builds the push-side overlay of live-room controls from one inflated layout and forwards user
 * taps to three optional listener interfaces registered through setters. The microphone and
 * mute-all buttons keep no boolean field. The current text of each label is the state: a click
 * toggles it, and setMicroPhone and setUnBarrage set it from outside with the strings "true" or
 * "false". setLinkType picks which controls show, with type 3 exposing the link-manager button,
 * and setLayoutCloseLinkVisiable later reveals or hides the link-session controls. setGroupId
 * pulls the barrage send button and display view from the TUICore extension registry and mounts
 * them into their placeholder layouts.
 */
package com.tencent.qcloud.tuikit.tuipusher.view.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.heart.TCHeartLayout;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuipusher.R;

import java.util.HashMap;
import java.util.Map;

public class ContainerView extends FrameLayout {

    private static final String TAG = "ContainerView";
    private View                mViewRoot;

    private RelativeLayout mLayoutBarrage;
    private RelativeLayout mLayoutBarrageShow;
    private RelativeLayout mLayoutCloseLink;
    private RelativeLayout mLayoutCloseMic;
    private RelativeLayout mAllUnBarrage;
    private RelativeLayout mUserLinkManager;//用户连麦管理
    private RelativeLayout mHeartLayout;
    private TCHeartLayout  mHeartView;
    private TextView       mTxtMic;
    private TextView       mUnbarrageTxt;

    /**
     * Size in pixels given to the barrage send button, computed once from 100dp by 44dp in the
     * constructor.
     */
    private int                       mIconWidth;
    private int                       mIconHeight;
    private CloseListener             closeListener;
    private UnBarrageListener         unBarrageListener;
    /**
     * Dialog toggled by the link-manager button; until setLinkManagerDialog supplies one, that
     * button's clicks do nothing.
     */
    private BottomSheetDialog         mDialog;
    private TextView                  mOpenMsgView;//开启消息
    private OnOpenMsgListener         listener;
    /**
     * Link type passed to setLinkType; 3 selects the link-manager layout and any other value the
     * mute-all layout. It stays at the default 0 until that call.
     */
    private int                       mLiveType;
    public ContainerView(@NonNull Context context) {
        this(context, null);
    }

    public ContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and every findViewById below searches them.
        mViewRoot = LayoutInflater.from(getContext())
                        .inflate(R.layout.tuipusher_container_view, this, true);
        mLayoutBarrage = mViewRoot.findViewById(R.id.rl_barrage);
        mLayoutBarrageShow = mViewRoot.findViewById(R.id.rl_barrage_show);
        mLayoutCloseLink = mViewRoot.findViewById(R.id.stop_link);
        mLayoutCloseMic = mViewRoot.findViewById(R.id.rl_close_mic);
        mTxtMic = mViewRoot.findViewById(R.id.close_mic_txt);
        mAllUnBarrage = mViewRoot.findViewById(R.id.all_unbarrage_layout);
        mUnbarrageTxt = mViewRoot.findViewById(R.id.all_unbarrage_txt);
        mUserLinkManager = mViewRoot.findViewById(R.id.link_manager_layout);
        mHeartLayout=mViewRoot.findViewById(R.id.rl_heart_layout);
        mHeartView=mViewRoot.findViewById(R.id.heart_view);
        mOpenMsgView=mViewRoot.findViewById(R.id.txc_link_open_msg);
        mLayoutCloseMic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The label text doubles as the mic state: reading the close-mic text means the
                // mic is on, so the label flips to the open-mic text and the listener hears
                // "false". With no listener set, the tap changes nothing, not even the label.
                if (closeListener!=null){
                    if ("关闭麦克风".equals(mTxtMic.getText().toString())){
                        mTxtMic.setText("打开麦克风");
                        closeListener.onCloseMic("false");
                    }else {
                        mTxtMic.setText("关闭麦克风");
                        closeListener.onCloseMic("true");
                    }
                }
            }
        });
        mLayoutCloseLink.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (closeListener!=null){
                    closeListener.onCloseLink();
                }
            }
        });
        mUserLinkManager.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A tap shows the dialog if hidden and dismisses it if showing.
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    } else {
                        mDialog.show();
                    }
                }
            }
        });
        mAllUnBarrage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (unBarrageListener!=null){
                    // Same label-as-state scheme as the mic button: while the label offers muting
                    // all, a tap reports "true" and switches to the other text; otherwise it
                    // reports "false" and restores the mute-all text.
                    if ("全部禁言".equals(mUnbarrageTxt.getText().toString())){
                        unBarrageListener.allUnBarrage("true");
                        mUnbarrageTxt.setText("打开禁言");
                    }else {
                        unBarrageListener.allUnBarrage("false");
                        mUnbarrageTxt.setText("全部禁言");
                    }
                }
            }
        });
        mOpenMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onOpenMsg();
                }
            }
        });
        // Example: at density 2.75, dip2px gives 275 by 121 pixels.
        mIconWidth = dip2px(100);
        mIconHeight = dip2px(44);
        // This runs before any setLinkType call can have set mLiveType, so the field is still 0
        // and the else branch is taken; setLinkType repeats this choice with the real value.
        if (3==mLiveType){
            mLayoutCloseLink.setVisibility(GONE);
            mLayoutCloseMic.setVisibility(GONE);
            mUserLinkManager.setVisibility(VISIBLE);
            mAllUnBarrage.setVisibility(GONE);
            mHeartLayout.setVisibility(GONE);
            mOpenMsgView.setVisibility(GONE);
        }else {
            mLayoutCloseLink.setVisibility(GONE);
            mLayoutCloseMic.setVisibility(GONE);
            mUserLinkManager.setVisibility(GONE);
            mAllUnBarrage.setVisibility(VISIBLE);
            mHeartLayout.setVisibility(VISIBLE);
            mOpenMsgView.setVisibility(GONE);
        }

    }

    /**
     * Syncs the mute-all label with an outside state without calling the listener. Only the exact
     * string "true" selects the muted text; null or anything else restores the mute-all text.
     */
    public void setUnBarrage(String unBarrage) {
        if ("true".equals(unBarrage)){
            mUnbarrageTxt.setText("打开禁言");
        }else {
            mUnbarrageTxt.setText("全部禁言");
        }
    }

    /**
     * "true" means the mic is on, so the label offers closing it; any other value, including null,
     * shows the open-mic text. The listener is not called.
     */
    public void setMicroPhone(String microPhone) {
        if ("true".equals(microPhone)){
            mTxtMic.setText("关闭麦克风");
        }else {
            mTxtMic.setText("打开麦克风");
        }
    }

    /**
     * Asks TUICore for the barrage extension's views, passing this view's context and the group
     * id. Each entry is mounted only if it is a View; a missing map or entry is just logged. Each
     * call adds the returned views again, with nothing removed first.
     */
    public void setGroupId(String groupId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", getContext());
        params.put("groupId", groupId);
        Map<String, Object> childMap =
                TUICore.getExtensionInfo("com.tencent.qcloud.tuikit.tuibarrage.core.TUIBarrageExtension", params);
        if (childMap != null && childMap.size() > 0) {
            Object barrageSend = childMap.get("TUIBarrageButton");
            if (barrageSend != null && barrageSend instanceof View) {
                setBarrage((View) barrageSend);
                TXCLog.d(TAG, "TUIBarrage barrageSendView getExtensionInfo success");
            } else {
                TXCLog.d(TAG, "TUIBarrage barrageSendView getExtensionInfo not find");
            }

            Object barrageDisplay = childMap.get("TUIBarrageDisplayView");
            if (barrageDisplay != null && barrageDisplay instanceof View) {
                setBarrageShow((View) barrageDisplay);
                TXCLog.d(TAG, "TUIBarrage TUIBarrageDisplayView getExtensionInfo success");
            } else {
                TXCLog.d(TAG, "TUIBarrage TUIBarrageDisplayView getExtensionInfo not find");
            }
        } else {
            TXCLog.d(TAG, "TUIBarrage getExtensionInfo null");
        }
    }

    public void setBarrage(View barrageView) {
        // Centres the send button in its placeholder at the fixed icon size computed in the
        // constructor.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mIconWidth, mIconHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayoutBarrage.addView(barrageView, layoutParams);
    }

    public void setBarrageShowVisiblity(int visiblity) {
        mLayoutBarrageShow.setVisibility(visiblity);
    }

    public void setBarrageShow(View barrageShowView) {
        // The display view fills its placeholder; its visibility is controlled separately by
        // setBarrageShowVisiblity.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutBarrageShow.addView(barrageShowView, layoutParams);
    }

    public void setLinkManagerDialog(BottomSheetDialog dialog) {
        mDialog = dialog;
    }

    /**
     * @param flag 0: 隐藏连麦控件, 其他: 显示连麦控件
     */
    public void setLayoutCloseLinkVisiable(int flag) {
        // Both branches re-enable the link-manager button, undoing prepareLink once the link state
        // is settled.
        if (mLayoutCloseLink != null) {
            if (flag == 0) {
                mLayoutCloseLink.setVisibility(View.GONE);
                mLayoutCloseMic.setVisibility(View.GONE);
                mOpenMsgView.setVisibility(GONE);
                mUserLinkManager.setEnabled(true);
            } else {
                mLayoutCloseLink.setVisibility(View.VISIBLE);
                mLayoutCloseMic.setVisibility(View.VISIBLE);
                mOpenMsgView.setVisibility(VISIBLE);
                mUserLinkManager.setEnabled(true);
            }
        }
    }

    public void prepareLink() {
        // Keeps the link-manager button disabled until setLayoutCloseLinkVisiable is called with
        // either flag.
        mUserLinkManager.setEnabled(false);
    }

    public void initExtentionView(TXAudioEffectManager audioEffectManager, TXBeautyManager mBeautyManager) {
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 44dp
        // at density 2.625 is 115.5, plus 0.5 gives 116, where a bare cast would give 115.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setLinkType(int linkType) {
        mLiveType=linkType;
        // Type 3 hides the link and mic controls and the mute-all button, and shows the
        // link-manager button. It also resets the mic label to its close-mic text, so a later
        // toggle starts from the mic-on state. Neither branch touches the heart layout, which
        // keeps the visibility set in the constructor.
        if (3==mLiveType){
            mLayoutCloseLink.setVisibility(GONE);
            mLayoutCloseMic.setVisibility(GONE);
            mUserLinkManager.setVisibility(VISIBLE);
            mAllUnBarrage.setVisibility(GONE);
            mOpenMsgView.setVisibility(GONE);
            mTxtMic.setText("关闭麦克风");
        }else {
            mLayoutCloseLink.setVisibility(GONE);
            mLayoutCloseMic.setVisibility(GONE);
            mUserLinkManager.setVisibility(GONE);
            mAllUnBarrage.setVisibility(VISIBLE);
            mOpenMsgView.setVisibility(GONE);
        }
    }

    public void setHeartViewAnimation() {
        if (mHeartView!=null){
            mHeartView.addFavor();
        }
    }
    //开启消息
    public void setOpenMsgListener(OnOpenMsgListener listener){
        this.listener=listener;
    }
     /**
      * Fired by a tap on the open-message view, which is shown only after a non-zero flag is
      * passed to setLayoutCloseLinkVisiable.
      */
     public interface OnOpenMsgListener{
        void onOpenMsg();
     }

     public void setCloseListener(CloseListener closeListener){
        this.closeListener=closeListener;
     }
     /**
      * Callbacks for the link-session controls; onCloseMic receives "false" when a tap turns the
      * mic off and "true" when it turns it back on.
      */
     public interface CloseListener{
        void onCloseMic(String microPhone);//麦克风状态
        void onCloseLink();
     }

     public void setUnBarrageListener(UnBarrageListener unBarrageListener){
        this.unBarrageListener=unBarrageListener;
     }
     /**
      * allUnBarrage receives "true" when a tap turns mute-all on and "false" when it turns it off;
      * setUnBarrage never triggers it.
      */
     public interface UnBarrageListener{
        void allUnBarrage(String unBarrage);
     }
}
