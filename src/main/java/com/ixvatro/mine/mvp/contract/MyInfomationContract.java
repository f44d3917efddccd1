/*
 * Defines the information-list contract: the model fetches a page using a token, a page token and
 * a size, all passed as strings, and the view receives each page with a flag telling refresh from
 * load-more.
 */
package com.ixvatro.mine.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.mine.bean.InfomationResult;

import io.reactivex.Observable;

public interface MyInfomationContract {
    interface View extends IView {

        /**
         * @param isLoadmore true 为加载更多 (追加), false 为刷新 (替换)
         */
        void onInfomationResult(InfomationResult result, boolean isLoadmore);
    }

    interface Model extends IModel {

        Observable<InfomationResult> getInfomationList(String token, String pageToken, String size);
    }
}
