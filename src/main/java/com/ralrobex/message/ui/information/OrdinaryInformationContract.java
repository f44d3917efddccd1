/*
 * Declares the two MVP contracts for the information list. The Model returns an Observable of
 * MsgInformationContentResult for a cache policy, cursor, version and page size, and the View
 * receives that result.
 */
package com.ralrobex.message.ui.information;

import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Describe: 普通信息
 */

public class OrdinaryInformationContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    public interface View extends IView {
        void onGetInformationResult(MsgInformationContentResult result);

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    public interface Model extends IModel {
        Observable<MsgInformationContentResult> getMsgInformationData(String cacheControl, String maxId, String version, int rows);
    }
}
