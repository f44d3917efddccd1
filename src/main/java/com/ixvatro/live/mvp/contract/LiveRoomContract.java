/*
 * Defines the live room's two sides: the model returns the detail as an Observable, and the view
 * receives the finished result.
 */
package com.ixvatro.live.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.live.bean.LiveDetailResult;

import io.reactivex.Observable;

public interface LiveRoomContract {

    interface View extends IView {
        void onLiveDetailResult(LiveDetailResult result);
    }

    interface Model extends IModel {
        Observable<LiveDetailResult> getLiveDetail(String articleId);
    }
}
