/*
 * Declares the MVP pair for the live-stream booking list. The Model is callback based, fetching
 * through LiveOrderManager with a user id and stoken. The View gets the list with a success flag
 * and a separate delete notice.
 */
package com.ixvatro.usercenter.mvp.contract;

import android.content.Context;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.usercenter.bean.MyLiveOrderItem;
import com.ixvatro.usercenter.manager.LiveOrderManager;

import java.util.List;

/**
 * 视频直播 我的预订
 */
public interface MyLiveOrderContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onGetLiveOrderResult(List<MyLiveOrderItem> list, boolean isSuc);

        void onDeleteResult();
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        void getLiveOrderList(Context context, LiveOrderManager.CollectListener listener, String userId, String stoken);
    }
}
