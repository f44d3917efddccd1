/*
 * Pairs the rank screen's result callback with the model call that returns ranking data for a rank
 * type as an Observable. MessageRankPresenter connects the two.
 */
package com.ralrobex.message.ui.message_rank;

import com.ralrobex.msglib.bean.result.MsgRankResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

public class MessageRankContract {

    public interface View extends IView {

        void onGetMessageRankResult(MsgRankResult result);
    }

    public interface Model extends IModel {

        Observable<MsgRankResult> getMessageRank(int rankType);
    }
}
