/*
 * Pairs the view callback that receives a parsed thread detail with the model call that fetches it
 * as an Observable, keyed by a cache-control value, thread id and trash flag.
 */
package com.ralrobex.message.ui.detail_ordinary;

import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

public class MsgDetailOrdinaryContract {
    public interface View extends IView {

        void onGetMsgOrdinaryDetailResult(MsgMessageDetailResult result);
    }

    public interface Model extends IModel {
        Observable<MsgMessageDetailResult> getMsgOrdinaryDetail(String cacheControl, Integer tid, Integer fromTrash);
    }
}
