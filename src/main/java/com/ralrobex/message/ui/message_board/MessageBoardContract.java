/*
 * Defines the MVP contract for the message board. The model returns one page of board messages as
 * an Observable, filtered by forum id, top and sub field ids, sort id and unanswered flag, with
 * lastItem marking where the page starts. The view receives each result.
 */
package com.ralrobex.message.ui.message_board;

import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

public class MessageBoardContract {
    public interface Model extends IModel {
        Observable<MsgMessageListContentResult> getMessageBoardData(boolean isNet,
                                                                    String fid,
                                                                    Integer topFieldId,
                                                                    Integer subFieldId,
                                                                    Integer sortId,
                                                                    String showUnAnswer,
                                                                    String lastItem);
    }

    public interface View extends IView {
        void onGetMessageBoardResult(MsgMessageListContentResult result);
    }
}
