/*
 * Shows a live-room preview card with a title, a cover image and a close control. Taps on close go
 * through NoDoubleClickListener and reach the OnCloseListener set by setListener, if any.
 */
package com.ixvatro.lvb.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.lvb.R;

public class ShowAnchorPreviewView extends FrameLayout {

    public interface OnCloseListener{
        void onClose();
    }

    private View mViewRoot;
    private TextView mTextName;
    private RoundImageView mImageCover;
    private View mClose;
    private OnCloseListener mListener;

    public ShowAnchorPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public ShowAnchorPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewRoot = LayoutInflater.from(getContext()).inflate(R.layout.app_show_anchor_preview_view, this, true);
        mTextName = mViewRoot.findViewById(R.id.tv_live_room_name);
        mImageCover = mViewRoot.findViewById(R.id.img_live_room_cover);
        mClose = mViewRoot.findViewById(R.id.close);
        // The listener is read at tap time, so setListener may be called after construction.
        mClose.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                if(mListener != null){
                    mListener.onClose();
                }
            }
        });

    }

    /**
     * An empty or null title keeps the text already shown; otherwise "正在直播" is appended to the
     * title.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title) ){
            mTextName.setText(title + "正在直播");
        }
    }

    public void setCoverImage(String coverUrl){
        // R.drawable.mine_avatar is passed as the fallback image for the cover.
        ImageUtils.loadImage(getContext(), mImageCover, coverUrl, R.drawable.mine_avatar, false);
    }

    public void setListener(OnCloseListener listener){
        mListener = listener;
    }

    public OnCloseListener getListener(){
        return mListener;
    }
}
