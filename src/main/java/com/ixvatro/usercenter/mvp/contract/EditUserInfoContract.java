/*
 * Declares the avatar change calls: the model gives an Observable of the server's BaseResult for a
 * new avatar value, and the view receives that result through onChanngeAvatarResult.
 */
package com.ixvatro.usercenter.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

/**
 * 编辑个人信息
 */
public interface EditUserInfoContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * A null result means the avatar change failed.
         */
        void onChanngeAvatarResult(BaseResult result);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseResult> getChangeAvatarObservable(String avatar);
    }
}
