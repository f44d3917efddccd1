/*
 * Declares the two sides of the detail screen's MVP: the Model returns Observables for article,
 * paper, ask and RMRB paper details, and the View receives each result. REQ_CACHE (1) and
 * REQ_SERVER (0) mark whether a request should read the cache or the server.
 */
package com.ixvatro.detail.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.bean.AskDetailResult;
import com.ixvatro.detail.bean.GovDetailResult;
import com.ixvatro.detail.bean.PaperDetailResult;

import io.reactivex.Observable;

public interface BaseDetailContract {
    //请求缓存
    int REQ_CACHE = 1;
    //请求服务器
    int REQ_SERVER = 0;

    interface Model extends IModel {
        Observable<ArticleDetailResult> getArticleDetail(String sysCode, String articleId, String porgCode);

        Observable<PaperDetailResult> getPaperDetail(String paperId);

        Observable<AskDetailResult> getAskDetail(String askId);

        Observable<PaperDetailResult> getRmrbPaperDetail(String id);
    }

    interface View<T> extends IView {
        void onArticleDetailResult(ArticleDetailResult detailResult);

        void onGovrDetailResult(GovDetailResult detailResult);

        void onPaperDetailResult(PaperDetailResult detailResult);

        void onRmrbPaperDetailResult(PaperDetailResult detailResult);

        /**
         * The presenter passes null to these callbacks when a request fails, so each
         * implementation must handle null.
         */
        void onGetAskDetail(AskDetailResult askDetail);
    }
}
