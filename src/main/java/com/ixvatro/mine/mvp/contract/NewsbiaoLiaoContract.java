/*
 * Defines this screen's submission contract: the model posts a BrokeSubmitData and returns the
 * server result as an Observable, and the view gets either that result or a separate image-failure
 * callback.
 */
package com.ixvatro.mine.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.mine.bean.BrokeSubmitData;

import io.reactivex.Observable;

public interface NewsbiaoLiaoContract {
    interface View extends IView {

        void onSubmitResult(BaseResult result);

        /**
         * 图片上传被拒 (格式不对等)
         */
        void onSubmitImageFailed();
    }

    interface Model extends IModel {

        Observable<BaseResult> submitBroke(BrokeSubmitData data);
    }
}
