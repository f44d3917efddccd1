/*
 * Chooses and binds row types for an audio list. Rows whose viewType is VIEW_TYPE_AUDIO_CATEGORY
 * use the category holder, and every other row uses the audio holder. type() returns a layout id
 * that createViewHolder maps back to a holder, so both methods must use the same ids. Binding
 * copies the list's wifi, image-mode and category settings onto each NewsData before drawing it.
 * Audio rows also get the list's RecyclerView and record a hit when opened.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeAudioViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeCategoryViewHolder;
import com.ixvatro.router.RouterHelper;

/**
 * 音频列表: 分类标题行(点“更多”进入该分类的音频列表)和音频行(带播放条, 点开时记一次收听)
 */
public class AudioListHelper extends BaseNewsListHelper {

    /**
     * 分类标题行的 viewType
     */
    public static final String VIEW_TYPE_AUDIO_CATEGORY = "VIEW_TYPE_AUDIO_CATEGORY";

    @Override
    public int type(NewsData newsData) {
        // Layout ids double as view types, so they are what createViewHolder receives.
        if (VIEW_TYPE_AUDIO_CATEGORY.equals(newsData.getViewType())) {
            return BaseTypeCategoryViewHolder.LAYOUT_ID;
        }
        return BaseTypeAudioViewHolder.LAYOUT_ID;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, ViewGroup parent, Context context) {
        // Any type other than the category id gives an audio holder, which is why the cast further
        // down holds.
        if (type == BaseTypeCategoryViewHolder.LAYOUT_ID) {
            return BaseTypeCategoryViewHolder.newInstance(context);
        }
        return BaseTypeAudioViewHolder.newInstance(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, final NewsData newsData, final Context context, boolean isOnlyWifi, boolean imageMode) {
        // Written onto the item before drawing, because the holders read these flags from NewsData
        // in setView.
        newsData.setOnlyWifi(isOnlyWifi);
        newsData.setImgMode(imageMode);
        newsData.setBelongCategoryId(belongCategoryId);
        // Category rows are drawn here from categoryName, not through the holder's setView, which
        // would read getCategoryInfo and open a different route.
        if (holder instanceof BaseTypeCategoryViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(newsData.getCategoryName());
            holder.itemView.findViewById(R.id.more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", newsData.getCategoryId());
                    bundle.putString("categoryName", newsData.getCategoryName());
                    // Opens the audio list route with the row's categoryId and categoryName as
                    // extras.
                    RouterHelper.open(context, "/news/NEWS_AUDIO_LIST", bundle);
                }
            });
            // Returning here means category rows get no row click listener.
            return;
        }
        ((BaseTypeAudioViewHolder) holder).setRecyclerView(recyclerView);
        holder.setView(newsData, position, context);
        // This replaces the click listener that BaseTypeAudioViewHolder.setView sets just before,
        // so taps go through here and record a hit.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The hit request is only started here; opening does not wait for it.
                addHits(newsData.getArticleId());
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }

    /**
     * 音频收听量加一
     */
    public static void addHits(String articleId) {
        // Work runs on the io scheduler and results return on the main thread. Both callbacks are
        // empty, so a failed count is dropped silently and not retried.
        Api.getDefault(NewsApiService.class).addHits(articleId)
                .compose(RxSchedulers.<BaseResult>io_Main())
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
    }
}
