/*
 * Declares the nickname change calls: the model returns an Observable of the server's BaseResult
 * for a new nickname, and the presenter passes that result to the view through
 * onChangeNickNameResult.
 */
package com.ixvatro.usercenter.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

/**
 * 修改昵称
 */
public interface ChangeNickNameContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onChangeNickNameResult(BaseResult result);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseResult> getUpdateNickNameObservable(String nickName);
    }
}
