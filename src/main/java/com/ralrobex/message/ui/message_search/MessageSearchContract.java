/*
 * MVP contract for message search. The Model returns RxJava Observables for a first page of
 * results, the hot keywords and further pages; the View has one matching callback for each of
 * those three results.
 */
package com.ralrobex.message.ui.message_search;

import com.ralrobex.message.bean.result.MsgSearchResult;
import com.ralrobex.msglib.bean.result.MsgHotKeyResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

public class MessageSearchContract {
    public interface Model extends IModel {

        Observable<MsgSearchResult> getSearchContent(String keyword, String ministryId, Integer topFieldId, Integer subFieldId,
                                                     Integer sortId, String week);

        Observable<MsgHotKeyResult> getSearchHotKeys();

        /**
         * Same parameters as getSearchContent plus lastPostId, used to load further pages.
         */
        Observable<MsgSearchResult> getMoreSearchContent(String keyword, String ministryId, Integer topFieldId, Integer subFieldId,
                Integer sortId, String week, String lastPostId);
    }

    public interface View extends IView {

        void onSearchResult(MsgSearchResult result);

        void onHotKeys(MsgHotKeyResult result);


        void onMoreSearchResult(MsgSearchResult result);
    }
}
