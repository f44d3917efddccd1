/*
 * Defines the feedback screen's contract: the model turns a request body into an Observable of the
 * server's BaseResult, and the view receives that submission result through onSubmitResult.
 */
package com.ixvatro.mine.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.mine.mvp.model.FeedBackModel;

import io.reactivex.Observable;

public interface FeedBackContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void onSubmitResult(BaseResult result);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {

        Observable<BaseResult> submit(FeedBackModel.FeedBackPostRequestBody body);
    }
}
