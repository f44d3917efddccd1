/*
 * Tracks the user's subscriptions, stored as govId rows in a local LitePal GovDb table. subOrNot
 * sends the subscribe-or-not request, replaces the whole table with the list the server returns,
 * and tells the listener whether the given id is in that list. syn runs the same request with no
 * id and no listener, only to refresh the table. isSub, proofStatus, saveAll and clear read or
 * adjust that table directly without any network call. Every listener call from the request is
 * posted to the main thread.
 */
package com.ixvatro.usercenter.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.usercenter.bean.GovDb;
import com.ixvatro.usercenter.bean.GovDbResult;
import com.ixvatro.usercenter.common.UserApiService;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GovSubManager {


    /**
     * Preconditions are checked in order: without a login it opens the login route and returns
     * with no callback; without a network it reports onFailed(null) and sends nothing.
     */
    public static void subOrNot(final Context context, final String id, final GovSubListener listener) {
        if (!UserManager.isLogined(context)) {
            RouterHelper.open(context, "/usercenter/login");
            return;
        }
        if (!NetworkUtils.isNetConnected(context)) {
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }
        // The literal "people" and the user's open id are sent along with the token and the target
        // id.
        Api.getDefault(UserApiService.class)
                .subscribeOrNot(UserManager.getAccessToken(context), "people", UserManager.getOpenId(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RxObserver<GovDbResult>() {
                    @Override
                    public void onNext(GovDbResult govDbResult) {
                        if (ResultUtil.isOK(govDbResult)) {
                            ArrayList<GovDb> list = govDbResult.getList();
                            // Whole-table replace: any row not in the returned list is gone
                            // afterwards.
                            DataSupport.deleteAll(GovDb.class);
                            DataSupport.saveAll(list);
                            // The subscribed state is read from membership of id in the returned
                            // list; for example, id "12" with returned govIds "7" and "12" gives
                            // true. An empty id or a null list reports false.
                            if (list != null && !TextUtils.isEmpty(id)) {
                                boolean subscribe = false;
                                for (GovDb govDb : list) {
                                    if (id.equals(govDb.getGovId())) {
                                        subscribe = true;
                                        break;
                                    }
                                }
                                final boolean finalSubscribe = subscribe;
                                MainHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onSuccess(finalSubscribe);
                                        }
                                    }
                                });

                            } else {
                                MainHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onSuccess(false);
                                        }
                                    }
                                });
                            }

                        } else {
                            if (ResultUtil.isTokenExpired(govDbResult)) {
                                // Refresh, then rerun the whole call including the login and
                                // network checks; a failed refresh ends in onFailed(null).
                                UserManager.handleUserCenterResult(govDbResult, new UserManager.OnRefreshTokenListener() {
                                    @Override
                                    public void onSuccess() {
                                        subOrNot(context, id, listener);
                                    }

                                    @Override
                                    public void onFail() {
                                        MainHandler.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onFailed(null);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                MainHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            // Passes the server message when there is a result
                                            // object, otherwise null.
                                            if (govDbResult == null) {
                                                listener.onFailed(null);
                                            } else {
                                                listener.onFailed(govDbResult.getMsg());
                                            }
                                        }
                                    }
                                });

                            }

                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Transport errors give onFailed(null), the same value as the offline and
                        // refresh-failure cases.
                        MainHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed(null);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * With an empty id and a null listener, only the table refresh has any effect.
     */
    public static void syn() {
        subOrNot(BaseApplication.getContext(), "", null);
    }


    /**
     * Replaces the table with the given list, as a successful subOrNot reply does, but without a
     * request.
     */
    public static void saveAll(ArrayList<GovDb> list) {
        DataSupport.deleteAll(GovDb.class);
        DataSupport.saveAll(list);
    }

    public static void clear() {
        DataSupport.deleteAll(GovDb.class);
    }

    /**
     * An empty id asks whether any subscription exists at all; otherwise only rows with that govId
     * count. For example, isSub("") on a table with one row returns true.
     */
    public static boolean isSub(String id) {
        List<GovDb> list;
        if (CheckUtils.isEmptyStr(id)) {
            list = DataSupport.findAll(GovDb.class);
        } else {
            list = DataSupport.where("govId = ?", id).find(GovDb.class);
        }
        return list != null && list.size() > 0;
    }

    /**
     * Brings the local rows into line with a known state: insert when subscribe is true and no row
     * exists, delete every row for the id when false and one exists; matching states change
     * nothing.
     */
    public static void proofStatus(final String id, final boolean subscribe) {
        List<GovDb> list = DataSupport.where("govId = ?", id).find(GovDb.class);
        if (CheckUtils.isEmptyList(list)) {
            if (subscribe) {
                GovDb db = new GovDb(id);
                db.save();
            }
        } else {
            if (!subscribe) {
                DataSupport.deleteAll(GovDb.class, "govId = ?", id);
            }
        }
    }

    /**
     * onFailed receives null for offline, transport and refresh failures and the server message
     * otherwise; onSuccess's flag is the subscribed state.
     */
    public interface GovSubListener {
        void onFailed(String msg);
        void onSuccess(boolean saved);
    }
}
