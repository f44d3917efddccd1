/*
 * Fetches the type list and the domain list used as filters and puts an "all" entry at the front
 * of each. It then hands the list to an optional listener and caches it with MsgCacheManager. Each
 * loader has three overloads: no arguments, listener only, and listener plus a boolean flag. Only
 * OK results reach the listener; other results and errors reach no listener and write nothing to
 * the cache.
 */
package com.ralrobex.msglib.manager;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.pojo.MsgTopForum;
import com.ralrobex.msglib.bean.result.MsgFieldResult;
import com.ralrobex.msglib.bean.result.MsgSortResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;

import java.util.ArrayList;

public class MsgSortFieldManager {

    /**
     * The no-argument form only refreshes the cache, with no listener.
     */
    public static void loadSortList() {
        loadSortList(null, false);
    }

    public static void loadSortList(OnLoadSortListListener listener) {
        loadSortList(listener, true);
    }

    public static void loadSortList(OnLoadSortListListener listener, boolean isFource) {

        MLog.e("SocketTimeoutException", "MsgSortFieldManager loadSortList  --begin    " + System.currentTimeMillis() + "    ");

            // The body wraps a MsgTopForum built with null and carries no access token.
            MsgTopForum msgTopForum = new MsgTopForum(null);
            Api.getDefault(MsgCommonApiService.class).getMsgSortList(new MsgRequestBody<>("https://forum-api.example//v1/typeList", msgTopForum,null))
                    .compose(RxSchedulers.<MsgSortResult>io_Main())
                    .subscribe(new RxObserver<MsgSortResult>() {
                        @Override
                        public void onNext(MsgSortResult baseMsgResult) {
                            if (MsgResultUtils.isResultOK(baseMsgResult)) {
                                ArrayList<MsgSortContent> list = baseMsgResult.getResultData();
                                // Prepend the "all" entry used by the filter
                                MsgSortContent msgSortContent = new MsgSortContent();
                                // Id -1 identifies the added entry, and its label is read from the
                                // msglib_filter_all string resource.
                                msgSortContent.setTypeId(-1);
                                msgSortContent.setTypeName(BaseApplication.getContext().getResources().getString(R.string.msglib_filter_all));
                                // Inserted at index 0 of the list from getResultData, so three
                                // server types become four items with "all" first.
                                list.add(0, msgSortContent);
                                if (listener != null) {
                                    listener.onLoadSortList(list);
                                }
                                // Cached after the listener runs, and the cached list already
                                // includes the "all" entry.
                                MsgCacheManager.saveSortList(list);
                            }
                        }

                        @Override
                        public void onError(int msgId) {

                        }
                    });
 }

    /**
     * Receives the type list with the "all" entry at index 0.
     */
    public interface OnLoadSortListListener {
        void onLoadSortList(ArrayList<MsgSortContent> list);
    }

    public static void loadFieldList() {
        // Cache-only refresh, mirroring loadSortList().
        loadFieldList(null, false);
    }

    public static void loadFieldList(OnLoadFiledListListener listener) {
        loadFieldList(listener, true);
    }

    public static void loadFieldList(OnLoadFiledListListener listener, boolean isFource) {

        MLog.e("SocketTimeoutException", "MsgSortFieldManager loadFieldList ----begin     " + System.currentTimeMillis() );

        MsgTopForum msgTopForum = new MsgTopForum(null);
        // Loads every domain through the domainList/all endpoint with the same null-valued
        // MsgTopForum body.
        Api.getDefault(MsgCommonApiService.class).getMsgFieldListAll(new MsgRequestBody<>("https://forum-api.example//v1/domainList/all", msgTopForum,null))
                .compose(RxSchedulers.<MsgFieldResult>io_Main())
                .subscribe(new RxObserver<MsgFieldResult>() {
                    @Override
                    public void onNext(MsgFieldResult baseMsgResult) {

                        MLog.e("SocketTimeoutException", "MsgSortFieldManager loadFieldList --onNext     " + System.currentTimeMillis() + "    " + baseMsgResult.toString());

                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            ArrayList<MsgFieldContent> list = baseMsgResult.getResultData();
                            // Prepend the "all" entry used by the filter
                            MsgFieldContent msgFieldContent = new MsgFieldContent();
                            // Same -1 marker as the type list, so callers can treat both filters
                            // alike.
                            msgFieldContent.setDomainId(-1);
                            msgFieldContent.setDomainName(BaseApplication.getContext().getResources().getString(R.string.msglib_filter_all));
                            // Three server domains become four items, with "all" at index 0 and
                            // the rest shifted by one.
                            list.add(0, msgFieldContent);
                            if (listener != null) {
                                listener.onLoadFiledList(list);
                            }
                            // The cached list includes the "all" entry.
                            MsgCacheManager.saveFieldList(list);
                        }
                    }

                    @Override
                    public void onError(int msgId) {

                    }
                });
    }

    /**
     * Receives the domain list with the "all" entry at index 0.
     */
    public static interface OnLoadFiledListListener {
        void onLoadFiledList(ArrayList<MsgFieldContent> list);
    }

}
