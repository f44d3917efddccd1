/*
 * Lists all audio by category, loaded in one request made here directly with no presenter. convert
 * flattens the answer into a title row for each non-empty category, followed by that category's
 * audio. There is no cache and no paging, so only refresh loads anything.
 */
package com.ixvatro.news.mvp.ui.fragment.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.bean.AudioCategoryResult;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.ui.adapter.AudioListHelper;
import com.ixvatro.news.mvp.ui.fragment.BaseNewsFragment;

import java.util.ArrayList;

/**
 * 音频专题(听): 按分类列出音频, 每个分类一个标题行和它的音频
 */
public class AudioSubjectFragment extends BaseNewsFragment<BasePresenter> {

    /**
     * Nothing is injected, so mPresenter stays unset; the request below goes straight to the API
     * instead.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * AudioListHelper draws both the category title rows and the audio rows.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        setNewsListHelper(new AudioListHelper());
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void getCacheData() {

    }

    @Override
    public void getRefreshData() {
        Api.getDefault(NewsApiService.class).getAudioCategory()
                .compose(RxSchedulers.<AudioCategoryResult>io_Main())
                .compose(RxLifecycleUtils.<AudioCategoryResult>bindToLifecycle(this))
                .subscribe(new RxObserver<AudioCategoryResult>() {
                    @Override
                    public void onNext(AudioCategoryResult result) {
                        // Loading is hidden first, whether the answer is good or not.
                        hideLoading();
                        if (ResultUtil.isOK(result)) {
                            notifyNewsData(convert(result), result);
                        } else {
                            // Shows the server message, or an empty message when the result or its
                            // msg is null.
                            showMessage(result != null && result.getMsg() != null ? result.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showMessage(code + "");
                    }
                });
    }

    /**
     * One answer holds every category, so there is no next page to load.
     */
    @Override
    public void getMoreData(String maxId) {

    }

    /**
     * Each category with audio becomes a title row followed by its audio rows; empty categories add
     * nothing.
     */
    static NewsGroup convert(AudioCategoryResult result) {
        // For example, categories with 2, 0 and 1 audio give 5 rows: title, 2 audio, title, 1
        // audio.
        ArrayList<NewsData> list = new ArrayList<>();
        // Null data gives an empty group rather than failing.
        if (result.getData() != null) {
            for (AudioCategoryResult.AudioCategory category : result.getData()) {
                if (CheckUtils.isEmptyList(category.getList())) {
                    continue;
                }
                NewsData title = new NewsData();
                // This view type marks the row as a category title for the helper.
                title.setViewType(AudioListHelper.VIEW_TYPE_AUDIO_CATEGORY);
                title.setCategoryId(category.getCategoryId());
                title.setCategoryName(category.getCategoryName());
                list.add(title);
                list.addAll(category.getList());
            }
        }
        NewsGroup group = new NewsGroup();
        group.setList(list);
        return group;
    }
}
