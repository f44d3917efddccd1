/*
 * Cycles through a list of news titles in one text row on a fixed RxJava interval, and a tap opens
 * whichever title is showing. setView stores the list, resets the shared index current and shows
 * the first title. startLoop and stopLoop are called from outside to run and end the timer, and
 * each tick advances current and redraws. Subclasses call setLoopList after super.setView to
 * rotate a different list. If the owner supplied a list through setDisposable, each started
 * subscription is also added to it.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 快讯: 一行轮流显示快讯标题, 每 3 秒换一条, 点击打开当前这条
 */
public class BaseTypeHotViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_hot;
    /**
     * 轮播间隔(秒)
     */
    protected static final int LOOP_SECONDS = 3;

    protected TextView tvTitle;
    /**
     * May be null or empty. The row then shows blank text, taps open nothing and startLoop sets up
     * no timer.
     */
    protected List<NewsData> loopList;
    /**
     * Read modulo the list size in showCurrent and in the click handler, so the title shown and
     * the item opened always agree.
     */
    protected int current = 0;
    /**
     * Belongs to whoever called setDisposable. This class only adds to it.
     */
    private List<Disposable> disposableList;
    private Disposable loopDisposable;
    /**
     * Kept from the latest bind because the click listener reads it only when the row is tapped.
     */
    private Context mContext;

    protected BaseTypeHotViewHolder(View view) {
        super(view);
    }

    public static BaseTypeHotViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeHotViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    public void setDisposable(List<Disposable> disposableList) {
        this.disposableList = disposableList;
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.title);
    }

    @Override
    public void setView(NewsData newsData, int pos, Context context) {
        mContext = context;
        // This resets current to 0 and shows the first title at once. It does not start the timer,
        // so the row stays still until startLoop is called.
        setLoopList(newsData.getFastList());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (CheckUtils.isNoEmptyList(loopList)) {
                    // This uses the same index arithmetic as showCurrent, so the tapped item is
                    // the one whose title is on screen.
                    NewsOpenHelper.openAndReadStatus(mContext, loopList.get(current % loopList.size()));
                }
            }
        });
    }

    protected void setLoopList(List<NewsData> list) {
        loopList = list;
        current = 0;
        showCurrent();
    }

    private void showCurrent() {
        if (CheckUtils.isNoEmptyList(loopList)) {
            tvTitle.setText(loopList.get(current % loopList.size()).getListTitle());
        } else {
            // Clearing the text stops a recycled row from showing the previous item's title when
            // the new list has nothing.
            tvTitle.setText("");
        }
    }

    /**
     * 开始轮播; 只有一条时不动
     */
    public void startLoop() {
        // Disposing first means repeated calls never leave two timers changing the same row.
        stopLoop();
        // With zero or one title there is nothing to rotate, so no timer runs.
        if (loopList == null || loopList.size() < 2) {
            return;
        }
        // The first tick comes after 3 seconds and then one every 3 seconds. Observable.interval
        // emits on a background scheduler, so observeOn moves each tick to the main thread before
        // the TextView is touched.
        loopDisposable = Observable.interval(LOOP_SECONDS, LOOP_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // With four titles the index runs 0, 1, 2, 3, 0 and so on.
                    current = (current + 1) % loopList.size();
                    showCurrent();
                });
        if (disposableList != null) {
            disposableList.add(loopDisposable);
        }
    }

    public void stopLoop() {
        if (loopDisposable != null && !loopDisposable.isDisposed()) {
            loopDisposable.dispose();
        }
        // The field is cleared even when the timer was already disposed, so a later stopLoop does
        // nothing.
        loopDisposable = null;
    }
}
