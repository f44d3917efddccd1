/*
 * Defines the contract for the first message step: a View interface that adds nothing to IView,
 * and a Model interface with four queries, each returning an RxJava Observable of a result bean
 * for the caller to subscribe to.
 */
package com.ralrobex.wantmsg.ui.stepone;

import com.ralrobex.msglib.bean.pojo.MsgLocation;
import com.ralrobex.msglib.bean.result.MinistriesResult;
import com.ralrobex.msglib.bean.result.MsgForumsChildResult;
import com.ralrobex.msglib.bean.result.MsgForumsTopResult;
import com.ralrobex.msglib.bean.result.QueryForumByLocationResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Only holds the nested View and Model interfaces; it carries no state or methods of its own.
 */
public class WantMessageStepOneContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    public interface View extends IView {
    }

    /**
     * Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
     */
    public interface Model extends IModel {
        /**
         * Model层定义接口,查询全量栏目
         */
        Observable<MinistriesResult> getLeaderDataOfMinistry();

        /**
         * Model层定义接口,查询顶层选项
         */
        Observable<MsgForumsTopResult> getLeaderDataOfTopLocal();

        /**
         * Model层定义接口,选择子层
         */
        Observable<MsgForumsChildResult> getLeaderDataOfChildLocal(Integer fid);

        /**
         * Model层定义接口,定位条件查询
         */
        Observable<QueryForumByLocationResult> queryForumByLocation(MsgLocation msgLocation);

    }
}
