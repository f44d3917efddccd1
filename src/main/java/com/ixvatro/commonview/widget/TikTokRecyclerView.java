/*
 * Lets a listener observe when each touch gesture starts and ends in the list, without taking the
 * events away from it.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 将按下和抬起的触摸事件转发给监听器
 */
public class TikTokRecyclerView extends RecyclerView {


    public TikTokRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TikTokRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional; when null, touch events pass through with no callbacks.
     */
    private OnTouchEventRecyclerView onTouchEventRecyclerView;

    public void setOnTouchEventRecyclerView(OnTouchEventRecyclerView onTouchEventRecyclerView) {
        this.onTouchEventRecyclerView = onTouchEventRecyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Callbacks run before super, so the listener sees each down and up event even if a child
        // or the list itself later consumes it. The listener cannot change the return value. Move
        // and cancel events are not forwarded.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onTouchEventRecyclerView != null) {
                    onTouchEventRecyclerView.onDispatchActionDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (onTouchEventRecyclerView != null) {
                    onTouchEventRecyclerView.onDispatchActionUp(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Receives the raw down and up events exactly as the list gets them.
     */
    public interface OnTouchEventRecyclerView {

        void onDispatchActionDown(MotionEvent ev);

        void onDispatchActionUp(MotionEvent ev);

    }
}
