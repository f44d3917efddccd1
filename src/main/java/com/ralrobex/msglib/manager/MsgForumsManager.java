/*
 * Fetches forum data from the message API and hands it to caller-supplied listeners: a dictionary
 * list, the children of a forum, the peer and junior organisations for assigning a forum, and the
 * forum for a province, city and district. Each method builds a request through Api.getDefault and
 * composes it with RxSchedulers.io_Main. It then turns the RxObserver outcome into a success or
 * fail call on its listener. The dictionary and child-forum loads check MsgResultUtils.isResultOK
 * first and also write OK lists to MsgCacheManager. The assign and location loads pass the raw
 * result on without any check. A null listener only skips the callback; caching still happens.
 */
package com.ralrobex.msglib.manager;

import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgDistData;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.bean.pojo.MsgChildForums;
import com.ralrobex.msglib.bean.pojo.MsgLocation;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.MsgDistResult;
import com.ralrobex.msglib.bean.result.MsgForumsAssignJuniorResult;
import com.ralrobex.msglib.bean.result.MsgForumsAssignPeerResult;
import com.ralrobex.msglib.bean.result.MsgForumsChildResult;
import com.ralrobex.msglib.bean.result.QueryForumByLocationResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;

public class MsgForumsManager {

    /**
     * Loads the top-level dictionary list for the fixed key "zh_lever_leader_user". If an OK
     * result carries a list that fails isNoEmptyList, success gets it and nothing is cached.
     */
    public static void loadForumsDictList(LoadTopDistForumListener listener) {

        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsTopList  ----begin     " + System.currentTimeMillis() + "    ");

        String accessToken = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);

        // The dictionary key is fixed, so every call asks for the same list, and this request
        // takes no access token.
        Api.getDefault(MsgCommonApiService.class).getMsgDictForumList("zh_lever_leader_user")
                .compose(RxSchedulers.<MsgDistResult>io_Main())
                .subscribe(new RxObserver<MsgDistResult>() {
                    @Override
                    public void onNext(MsgDistResult baseMsgResult) {
                        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsTopList --onNext     " + System.currentTimeMillis() + "    " + baseMsgResult.toString());

                        // A response that arrives but is not OK goes down the same fail path as a
                        // transport error in onError.
                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            ArrayList<MsgDistData> list = baseMsgResult.getResultData();
                            if (CheckUtils.isNoEmptyList(list)) {
                                if (listener != null) {
                                    listener.success(list);
                                }
                                // The listener gets the list before it is cached, and the cache is
                                // written whether or not a listener was passed.
                                MsgCacheManager.saveTopDist(list);
                            } else if (listener != null) {
                                listener.success(list);
                            }
                        } else {
                            if (listener != null) {
                                listener.fail();
                            }
                        }
                    }

                    @Override
                    public void onError(int msgId) {

                        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsTopList --onError    " + System.currentTimeMillis() + "    " + msgId);

                        if (listener != null) {
                            listener.fail();
                        }
                    }
                });
    }


    /**
     * Loads the direct children of forumId and, on an OK result, passes their content list to the
     * listener and caches it under forumId. Unlike the dictionary load, an empty list is still
     * cached. The request carries a null third argument, where the assign loads pass an access
     * token.
     */
    public static void loadForumsChildList(Integer forumId, LoadProvinceCityForumListener listener) {

        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsChildList ----begin    " + System.currentTimeMillis() );

        Api.getDefault(MsgCommonApiService.class).getMsgChildForumList(new MsgRequestBody<>("https://forum-api.example//v1/forum/getChildForums", new MsgChildForums(forumId),null))
                .compose(RxSchedulers.<MsgForumsChildResult>io_Main())
                .subscribe(new RxObserver<MsgForumsChildResult>() {
                    @Override
                    public void onNext(MsgForumsChildResult baseMsgResult) {
                        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsChildList onNext     " + System.currentTimeMillis() + "    " + baseMsgResult.toString());

                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            ArrayList<MsgForumContent> list = baseMsgResult.getResultData().getChildrenList();
                            if (listener != null) {
                                listener.success(list);
                            }
                            MsgCacheManager.saveChildForums(list, forumId);
                        } else {
                            if (listener != null) {
                                listener.fail();
                            }
                        }
                    }

                    @Override
                    public void onError(int msgId) {

                        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsChildList onError     " + System.currentTimeMillis() + "    " + msgId);

                        if (listener != null) {
                            listener.fail();
                        }
                    }
                });
    }


    /**
     * Same flow as loadForumsChildList but against the getChildForumsAll endpoint. Both loads hand
     * their lists to the same saveChildForums call with the same forumId.
     */
    public static void loadForumsChildListAll(Integer forumId, LoadProvinceCityForumListener listener) {

        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsChildList ----begin    " + System.currentTimeMillis() );

        Api.getDefault(MsgCommonApiService.class).getMsgChildForumListAll(new MsgRequestBody<>("https://forum-api.example//v1/forum/getChildForumsAll", new MsgChildForums(forumId),null))
                .compose(RxSchedulers.<MsgForumsChildResult>io_Main())
                .subscribe(new RxObserver<MsgForumsChildResult>() {
                    @Override
                    public void onNext(MsgForumsChildResult baseMsgResult) {
                        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsChildList onNext     " + System.currentTimeMillis() + "    " + baseMsgResult.toString());

                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            ArrayList<MsgForumContent> list = baseMsgResult.getResultData().getChildrenList();
                            if (listener != null) {
                                listener.success(list);
                            }
                            MsgCacheManager.saveChildForums(list, forumId);
                        } else {
                            if (listener != null) {
                                listener.fail();
                            }
                        }
                    }

                    @Override
                    public void onError(int msgId) {

                        MLog.e("SocketTimeoutException", "MsgForumsManager loadForumsChildList onError     " + System.currentTimeMillis() + "    " + msgId);

                        if (listener != null) {
                            listener.fail();
                        }
                    }
                });
    }

    /**
     * Fetches the organisations that process forumId and passes the whole result to the listener
     * without checking isResultOK. Callers must inspect its status themselves, because only a
     * transport error reaches fail().
     */
    public static void loadForumsAssignPeer(Integer forumId, LoadForumListener listener) {

        // The router result is turned into a string by concatenation, so a null return becomes the
        // text "null" rather than a null token.
        String accessToken = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);

        Api.getDefault(MsgCommonApiService.class).getMsgForumsAssignPeer(new MsgRequestBody<>("https://forum-api.example//v1/org/process/getForumProcessOrgs", new MsgChildForums(forumId),accessToken))
                .compose(RxSchedulers.<MsgForumsAssignPeerResult>io_Main())
                .subscribe(new RxObserver<MsgForumsAssignPeerResult>() {
                    @Override
                    public void onNext(MsgForumsAssignPeerResult baseMsgResult) {
                        if (listener != null) {
                            listener.success(baseMsgResult);
                        }
                    }

                    @Override
                    public void onError(int msgId) {
                        if (listener != null) {
                            listener.fail();
                        }
                    }
                });
    }

    /**
     * Same as loadForumsAssignPeer but for the getChildForumsToProcess endpoint. The listener
     * again gets an unchecked result and must read its status.
     */
    public static void loadForumsAssignJunior(Integer forumId, LoadForumListener listener) {

        String accessToken = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);

        Api.getDefault(MsgCommonApiService.class).getMsgForumsAssignJunior(new MsgRequestBody<>("https://forum-api.example//v1/org/process/getChildForumsToProcess", new MsgChildForums(forumId),accessToken))
                .compose(RxSchedulers.<MsgForumsAssignJuniorResult>io_Main())
                .subscribe(new RxObserver<MsgForumsAssignJuniorResult>() {
                    @Override
                    public void onNext(MsgForumsAssignJuniorResult baseMsgResult) {
                        if (listener != null) {
                            listener.success(baseMsgResult);
                        }
                    }

                    @Override
                    public void onError(int msgId) {
                        if (listener != null) {
                            listener.fail();
                        }
                    }
                });
    }

    public static void loadLocationForum(String province, String city, String district, LocationForumListener listener) {
        loadLocationForum(province, city, district, listener, true);
    }


    /**
     * Sends the three place names as one MsgLocation with no access token and forwards the
     * QueryForumByLocationResult unchecked. A non-OK response still arrives through success.
     */
    public static void loadLocationForum(String province, String city, String district, LocationForumListener listener, boolean isForce) {
        MsgLocation msgLocation = new MsgLocation(province, city, district);
            Api.getDefault(MsgCommonApiService.class).queryForumByLocation(new MsgRequestBody<>("https://forum-api.example//v1/forum/city/position/detail", msgLocation,null))
                    .compose(RxSchedulers.<QueryForumByLocationResult>io_Main())
                    .subscribe(new RxObserver<QueryForumByLocationResult>() {
                        @Override
                        public void onNext(QueryForumByLocationResult baseMsgResult) {
                            if (listener != null) {
                                listener.success(baseMsgResult);
                            }
                        }

                        @Override
                        public void onError(int msgId) {

                            if (listener != null) {
                                listener.fail();
                            }
                        }
                    });
    }

    /**
     * Callback for loadForumsDictList. Both an empty OK list and a cached one come through
     * success.
     */
    public interface LoadTopDistForumListener {
        void success(ArrayList<MsgDistData> list);

        void fail();
    }

    /**
     * Shared by both child-forum loads. success gets the children list taken from the result data,
     * which may be empty.
     */
    public interface LoadProvinceCityForumListener {
        void success(ArrayList<MsgForumContent> list);

        void fail();
    }

    /**
     * Shared by both assign loads, each of which passes its own result subtype as a BaseMsgResult.
     * Here fail means a transport error only.
     */
    public interface LoadForumListener {
        void success(BaseMsgResult baseMsgResult);

        void fail();
    }

    /**
     * Callback for loadLocationForum. success carries the full result whatever its status.
     */
    public interface LocationForumListener {
        void success(QueryForumByLocationResult baseMsgResult);

        void fail();
    }
}
