/*
 * Submits user feedback for the feedback screen. submit obtains the Retrofit API through the
 * repository manager, then passes the call through the cache service, and the nested body class
 * carries the two fields that are posted.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.mine.common.MineApiService;
import com.ixvatro.mine.mvp.contract.FeedBackContract;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class FeedBackModel extends BaseModel implements FeedBackContract.Model {

    /**
     * Activity-scoped and injectable, so the component's DoubleCheck provider keeps one instance
     * per component.
     */
    @Inject
    public FeedBackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResult> submit(FeedBackPostRequestBody body) {
        Observable<BaseResult> observable = mRepositoryManager.obtainRetrofitService(MineApiService.class)
                .feedback(body);
        // The call is routed through the cache service under the key "mine_feed_back" with the
        // RxCacheUtil.ONLY_NET strategy, and buildCache gives the stream its BaseResult type.
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.ONLY_NET, "mine_feed_back")
                .buildCache(BaseResult.class);
    }

    /**
     * 意见反馈的请求体: 反馈内容和联系方式 (可为空)
     */
    public static class FeedBackPostRequestBody {
        /**
         * Both fields are set only in the constructor and exposed only through getters, so a body
         * cannot change after it is built.
         */
        private String content;
        private String contact;

        public FeedBackPostRequestBody(String content, String contact) {
            this.content = content;
            this.contact = contact;
        }

        public String getContent() {
            return content;
        }

        public String getContact() {
            return contact;
        }
    }
}
