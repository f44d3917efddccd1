/*
 * Shows a topic. Without a blockId it loads the topic detail once, fills a header with its title,
 * image and description, and flattens each block into a title row followed by the block's
 * articles. With a blockId it pages through that block's articles. Both requests are converted
 * into a NewsResult so that load and the base list handle them the same way. The adapter turns
 * each title row's more button into a link to that block.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.CategoryInfo;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.TopicDetailBlockData;
import com.ixvatro.news.bean.TopicDetailData;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.ui.adapter.NewsListAdapter;
import com.ixvatro.router.RouterHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题(articleId): 头部(标题、图片、简介), 每个区块一个标题行(点“更多”进入该区块)和它的文章;
 * 参数带 blockId 时是这个区块的全部文章, 分页取
 */
public class TopicFragment extends BaseNewsFragment<BasePresenter> {

    /**
     * Set inside the detail request's map step, before onNext reads it to fill the header; the
     * block list never sets it.
     */
    private TopicDetailData detail;
    /**
     * Stays null in a block's list, so load skips filling the header there.
     */
    private View header;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Null until the topic has loaded, and in a block's list.
     */
    public TopicDetailData getDetail() {
        return detail;
    }

    private String blockId() {
        // Requires the fragment to have arguments; a missing blockId means the whole topic.
        return getArguments().getString("blockId");
    }

    @Override
    public View getHeaderView() {
        // A new header is inflated on each call when there is no blockId; a block's list returns
        // null and gets no header.
        if (blockId() == null) {
            header = LayoutInflater.from(mContext).inflate(R.layout.news_item_subject_image, null);
        }
        return header;
    }

    @Override
    public NewsListAdapter getAdapter() {
        return new NewsListAdapter(mContext) {
            @Override
            protected void onBindDefViewHolder(BaseViewHolder holder, NewsData item, int position) {
                super.onBindDefViewHolder(holder, item, position);
                // A block's title row: its more opens the block's own list.
                if (item.getCategoryInfo() != null) {
                    holder.itemView.findViewById(R.id.more).setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        // The block id and name go into the route bundle, so the opened page gets
                        // a blockId.
                        bundle.putString("blockId", item.getCategoryInfo().getId());
                        bundle.putString("categoryName", item.getCategoryInfo().getName());
                        RouterHelper.open(mContext, "/news/topic", bundle);
                    });
                }
            }
        };
    }

    @Override
    public void getCacheData() {

    }

    @Override
    public void getRefreshData() {
        // A block's first page reuses the paging request with the first-page value.
        if (blockId() != null) {
            getMoreData(NewsListFragment.FIRST_PAGE);
            return;
        }
        // articleId is read from the arguments on each refresh.
        load(Api.getDefault(NewsApiService.class).getTopicDetail(getArguments().getString("articleId"), size)
                .map(result -> {
                    detail = result.getData();
                    List<NewsData> list = new ArrayList<>();
                    if (detail != null && detail.getBlocks() != null) {
                        // For example, two blocks with 3 and 2 articles give 7 rows: title, 3
                        // articles, title, 2 articles.
                        for (TopicDetailBlockData block : detail.getBlocks()) {
                            CategoryInfo info = new CategoryInfo();
                            info.setId(block.getId());
                            info.setName(block.getName());
                            NewsData title = new NewsData();
                            title.setCategoryInfo(info);
                            list.add(title);
                            // Each block's articles must be non-null, since addAll is called on
                            // them.
                            list.addAll(block.getArticles());
                        }
                    }
                    // A missing detail or missing blocks still gives an empty list that carries
                    // the server's code and message.
                    return newsResult(result, list);
                }));
    }

    @Override
    public void getMoreData(String maxId) {
        // Pages by blockId, with maxId as the page.
        load(Api.getDefault(NewsApiService.class).getTopicMore(blockId(), maxId, size)
                .map(result -> newsResult(result, result.getData())));
    }

    /**
     * A topic answer as the news list takes it: its rows, code, message and next page.
     */
    private static NewsResult newsResult(BaseResult result, List<NewsData> list) {
        // Copies the code, message and page so that ResultUtil.isOK and notifyNewsData see a topic
        // answer the same way as a news answer.
        NewsGroup group = new NewsGroup();
        group.setList(list);
        NewsResult news = new NewsResult();
        news.setCode(result.getCode());
        news.setMsg(result.getMsg());
        news.setPage(result.getPage());
        news.setData(group);
        return news;
    }

    private void load(Observable<NewsResult> request) {
        request.compose(RxSchedulers.<NewsResult>io_Main())
                .compose(RxLifecycleUtils.<NewsResult>bindToLifecycle(this))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult result) {
                        // Loading is hidden before the header is filled and before the result's
                        // code is checked.
                        hideLoading();
                        // The header is filled only in the topic view and only once the detail has
                        // been set.
                        if (header != null && detail != null) {
                            ((TextView) header.findViewById(R.id.title)).setText(detail.getTitle());
                            ((TextView) header.findViewById(R.id.description)).setText(detail.getDescription());
                            ImageUtils.loadImage(mContext, (ImageView) header.findViewById(R.id.img), detail.getImage(), R.drawable.pic_default, false);
                        }
                        if (ResultUtil.isOK(result)) {
                            notifyNewsData(result.getData(), result);
                        } else {
                            // result is assumed non-null, since getMsg is called on it directly.
                            showMessage(result.getMsg() != null ? result.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // Shows the numeric error code as the message text.
                        showMessage(code + "");
                    }
                });
    }
}
