/*
 * Full-area status overlay that shows an empty, error or loading state over page content. The
 * empty and error modes that take a delay are applied by runnables posted to a shared main-thread
 * handler. Each runnable checks the destroyed flag first, so a mode still queued when onDestroy
 * runs does nothing. Error mode makes the whole view tappable: a tap switches to loading and
 * forwards to onRefreshListener, while the empty and loading modes clear that listener. The
 * drawable for each state can be replaced, and setDarkMode swaps all three at once.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.R;

/**
 * 空状态页，网络错误、loading等
 */

public class PDEmptyView extends FrameLayout {

    private ImageView mEmptyImg;
    private TextView mEmptyDesc;
    private ProgressBar mProgressBar;
    private RelativeLayout mProgressBarLayout;

    /**
     * Read when a mode is applied, not when it is posted, so a setter called before a delayed mode
     * runs still takes effect.
     */
    private int emptyResId = R.drawable.ic_no_news;
    private int errorResId = R.drawable.ic_load_fail;
    private int loadingResId = R.drawable.loading;

    /**
     * When false, loading mode shows only the background drawable of the progress layout and hides
     * the spinner.
     */
    private boolean isShowLoading = false;

    /**
     * Set once by onDestroy and never cleared.
     */
    private boolean destroyed = false;

    public PDEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public PDEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflates straight into this view, so the children below are its own.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pd_empty, this);
        mEmptyImg = (ImageView) view.findViewById(R.id.empty_img);
        mEmptyDesc = (TextView) view.findViewById(R.id.empty_desc);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mProgressBarLayout = (RelativeLayout) view.findViewById(R.id.progressBarLayout);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_bg));
    }

    /**
     * Relies on the root of that layout being a PDEmptyView. Passing the RecyclerView as parent
     * gives layout params without attaching.
     */
    public static PDEmptyView createView(Context context, RecyclerView recyclerView) {
        return (PDEmptyView) LayoutInflater.from(context).inflate(R.layout.layout_custom_empty, recyclerView, false);
    }

    public static PDEmptyView createView(Context context) {
        return (PDEmptyView) LayoutInflater.from(context).inflate(R.layout.layout_custom_empty, null, false);
    }

    /**
     * 显示空状态
     */
    public void setEmptyMode() {
        setEmptyMode(0);
    }

    /**
     * The delay is in milliseconds; even 0 posts, so the mode applies on a later main-loop pass
     * rather than during this call.
     */
    public void setEmptyMode(int delayed) {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                mEmptyImg.setVisibility(VISIBLE);
                mEmptyImg.setImageResource(emptyResId);
                mProgressBarLayout.setVisibility(GONE);
                // Removes any retry listener left over from error mode, so taps on the empty state
                // do nothing.
                setOnClickListener(null);
                setVisibility(VISIBLE);
            }
        }, delayed);
    }


    public void setEmptyDescMode(int delayed, final String txt) {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                mEmptyImg.setVisibility(VISIBLE);
                mEmptyImg.setImageResource(emptyResId);
                mEmptyDesc.setVisibility(VISIBLE);
                mEmptyDesc.setText(txt);
                mProgressBarLayout.setVisibility(GONE);
                setOnClickListener(null);
                setVisibility(VISIBLE);
            }
        }, delayed);
    }

    /**
     * 显示错误状态
     */
    public void setErrorMode() {
        setErrorMode(0);
    }

    /**
     * Shows the error drawable after the delay and installs a tap handler that switches to loading
     * before calling onRefreshListener.
     */
    public void setErrorMode(int delayed) {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                mEmptyImg.setVisibility(VISIBLE);
                mEmptyImg.setImageResource(errorResId);
                mProgressBarLayout.setVisibility(GONE);
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setLoadingMode();
                        if (onRefreshListener != null) {
                            onRefreshListener.onClick(view);
                        }
                    }
                });
                setVisibility(VISIBLE);
            }
        }, delayed);
    }

    /**
     * Applies at once on the calling thread, without posting and without checking the destroyed
     * flag.
     */
    public void setErrorMode(String desc) {
        mEmptyImg.setVisibility(VISIBLE);
        mEmptyImg.setImageResource(errorResId);
        mEmptyDesc.setVisibility(VISIBLE);
        mEmptyDesc.setText(desc);
        mProgressBarLayout.setVisibility(GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoadingMode();
                if (onRefreshListener != null) {
                    onRefreshListener.onClick(view);
                }
            }
        });
        setVisibility(VISIBLE);
    }

    /**
     * 显示正在加载中 - loading
     */
    public void setLoadingMode() {
        // The loading drawable is the progress layout's background, so it shows whether or not the
        // spinner is visible.
        mProgressBarLayout.setVisibility(VISIBLE);
        mProgressBar.setVisibility(isShowLoading ? VISIBLE : GONE);
        mProgressBarLayout.setBackgroundResource(loadingResId);
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    /**
     * Makes the overlay transparent, while the clickable progress layout still takes taps that
     * would otherwise reach the content underneath.
     */
    public void setLoading() {
        setLoadingMode();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mProgressBarLayout.setBackgroundResource(R.drawable.transparent);
        mProgressBarLayout.setClickable(true);
    }

    /**
     * 释放资源。将图片Bitmap置为null并隐藏。
     */
    public void release() {
        mEmptyImg.setImageBitmap(null);
        setVisibility(GONE);
    }

    /**
     * Drops the refresh listener so this view no longer holds it, and ignores pending posted modes.
     */
    public void onDestroy() {
        // Set before releasing, so any posted mode that runs later returns at once.
        destroyed = true;
        release();
        if (onRefreshListener != null) {
            onRefreshListener = null;
        }
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public OnClickListener onRefreshListener;

    public void setOnRefreshListener(OnClickListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setEmptyResId(int emptyResId) {
        this.emptyResId = emptyResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public void setLoadingResId(int loadingResId) {
        this.loadingResId = loadingResId;
    }

    /**
     * Changes only what is shown by the next mode applied, apart from the background, which turns
     * black at once.
     */
    public void setDarkMode() {
        setErrorResId(R.drawable.ic_load_fail_gallery);
        setLoadingResId(R.drawable.black);
        setEmptyResId(R.drawable.ic_no_gallery);
        setBackgroundColor(Color.parseColor("#000000"));
        setShowLoading(true);
    }
}
