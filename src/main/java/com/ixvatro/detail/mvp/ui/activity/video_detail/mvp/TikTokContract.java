/*
 * Pairs the video detail screen's view callback with its model calls, which fetch a feed page by
 * id and mode and report visited ids.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.mvp;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.detail.mvp.ui.activity.video_detail.bean.TikTokData;
import com.ixvatro.detail.mvp.ui.activity.video_detail.bean.TikTokResult;

import io.reactivex.Observable;

public class TikTokContract {
    public interface View extends IView {
        /**
         * Receives null data when the request failed; mode echoes the value the request was made
         * with.
         */
        void onDataResult(TikTokData data, String mode);
    }

    public interface Model extends IModel {
        Observable<TikTokResult> getData(String id, String mode);

        Observable<BaseResult> submitVisitCount(String id);

    }
}
