/*
 * Runs the two search requests. Neither is cached, and both are run through the shared
 * RxSchedulers.io_Main transformer. getSearch converts the SearchResult into NewsResult form and
 * marks each item's list title as highlighted markup. getSearchAsk keeps the SearchResult type but
 * retags each item so ask results fill the same fields as news items.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.SearchResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.SearchContract;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@FragmentScope
public class SearchModel extends BaseModel implements SearchContract.Model {

    @Inject
    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取搜索Result
     */
    @Override
    public Observable<NewsResult> getSearch(String keyWord, String type, String pageToken, String size) {
        return mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getSearch(keyWord, type, pageToken, size)
                .map(new Function<SearchResult, NewsResult>() {
                    @Override
                    public NewsResult apply(SearchResult params) throws Exception {
                        // The code and page are copied straight from the response. Only the items
                        // are changed before they are wrapped in a NewsGroup.
                        if (params != null) {
                            NewsResult result = new NewsResult();
                            result.setCode(params.getCode());
                            result.setPage(params.getPage());
                            NewsGroup newslist = new NewsGroup();
                            if (params.getData() != null) {
                                // Each item is flagged as HTML and its list title is replaced with
                                // the output of StringUtils.highlightText. The flag tells the list
                                // to render that title as markup rather than plain text.
                                for (NewsData mData : params.getData()) {
                                    mData.setHtml(true);
                                    mData.setListTitle(StringUtils.highlightText(mData.getListTitle()));
                                }
                            }
                            // The response's own list, already changed in place above, becomes the
                            // group's list.
                            newslist.setList(params.getData());
                            result.setData(newslist);
                            return result;
                        }
                        return null;
                    }
                }).compose(RxSchedulers.io_Main());
    }

    /**
     * 获取搜索Result
     */
    @Override
    public Observable<SearchResult> getSearchAsk(String searchString, String currentPage, String pageSize, String timeSort) {
        return mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getSearchAsk(searchString, currentPage, pageSize, timeSort)
                .map(new Function<SearchResult, SearchResult>() {
                    @Override
                    public SearchResult apply(SearchResult params) throws Exception {
                        if (params != null) {
                            if (params.getData() != null) {
                                // The article id is copied from id, type and sysCode are both set
                                // to "ask", and the list title is copied from title. This lets ask
                                // results be opened and shown through the same NewsData fields as
                                // news items.
                                for (NewsData mData : params.getData()) {
                                    mData.setArticleId(mData.getId());
                                    mData.setType("ask");
                                    mData.setSysCode("ask");
                                    mData.setListTitle(mData.getTitle());
                                }
                            }
                            return params;
                        }
                        return null;
                    }
                }).compose(RxSchedulers.io_Main());
    }

    @Override
    public Observable<SearchResult> getSearchGov(String searchString, String currentPage, String pageSize, String timeSort) {
        return null;
    }
}
