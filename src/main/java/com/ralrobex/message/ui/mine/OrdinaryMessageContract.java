/*
 * Declares the contract for the user's message list: Model returns Observables of message-list
 * results, and View receives those results through one callback per request. Both Model methods
 * take the same parameter list.
 */
package com.ralrobex.message.ui.mine;

import com.ralrobex.msglib.bean.result.ExpiredMessagesResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

public class OrdinaryMessageContract {

    public interface Model extends IModel {
        /**
         * order receives the "asc" or "desc" flag chosen in the activity's sort menu.
         */
        Observable<MsgMessageListContentResult> getMsgOrdinaryMessage(int type, int state, String lastItem, String personalId, int isDm,String order);

        /**
         * Takes the same parameters in the same order as getMsgOrdinaryMessage.
         */
        Observable<ExpiredMessagesResult> getExpiredMessages(int type, int state, String lastItem, String personalId, int isDm,String order);
    }

    public interface View extends IView {
        /**
         * Called with each result of getMsgOrdinaryMessage.
         */
        void onGetOrdinaryMessageResult(MsgMessageListContentResult result);

        void onGetExpiredMessagesResult(ExpiredMessagesResult result);
    }
}
