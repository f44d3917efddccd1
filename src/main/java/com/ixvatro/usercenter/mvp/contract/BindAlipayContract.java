/*
 * Declares the MVP pair for binding an Alipay account: the Model sends a user id and real name as
 * an Observable request, and the View receives the BaseResult.
 */
package com.ixvatro.usercenter.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

/**
 * 绑定支付宝
 */
public interface BindAlipayContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void onBindAlipayResult(BaseResult result);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseResult> bindAlipay(String userId, String realName);
    }
}
