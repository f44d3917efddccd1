/*
 * Serves as the user center's ARouter provider: other modules call doMethod with a string key and
 * a parameter map, and it answers from, or acts through, the UserManager, CollectionManager,
 * LiveOrderManager and GovSubManager helpers. Read-type keys return a value at once, while action
 * keys return null and report later through a RouterDataCallBack that the caller puts in the map
 * under "callBack". Adding collections, adding live orders and liking comments first check the
 * login state and open the "/usercenter/login" route instead when the user is signed out. Logging
 * out clears the user data and all three managers before it posts a "logOut" event, and a comment
 * like retries itself after a token refresh.
 */
package com.ixvatro.usercenter.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.router.provider.UserRouterProvider;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.GovDb;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.bean.MyLiveOrderItem;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.manager.CollectionManager;
import com.ixvatro.usercenter.manager.GovSubManager;
import com.ixvatro.usercenter.manager.LiveOrderManager;
import com.ixvatro.usercenter.manager.ThirdLoginManager;
import com.ixvatro.usercenter.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ARouter registers this provider under this path, so callers reach it by that string and not by
 * the class.
 */
@Route(path = "/usercenter/provider")
public class UserProvider implements UserRouterProvider {
    /**
     * ARouter calls init when it creates the provider; this class needs no setup because all state
     * lives in the managers it calls.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 功能调用入口方法
     * 如果有返回值，会被传递到调用者
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param key     自定义key
     * @param params  方法携带参数
     * @return 可选的返回数据
     */
    @Override
    public Object doMethod(Context context, String key, HashMap<String, Object> params) {
        // 入口参数 对比参数执行不同的调用
        if (TextUtils.isEmpty(key)) {
            // An empty or null key matches nothing, so it ends here with null, just as an unknown
            // key does at the end.
            return null;
        }
        // Keys are compared exactly and case-sensitively, and the first match wins; each branch
        // either returns a value or runs an action and falls through to the final null.
        if ("isLogined".equals(key)) {
            // Reads such as this one hand back the manager's value directly, so the caller gets a
            // result without a callback.
            return UserManager.isLogined(context);
        } else if ("getNickName".equals(key)) {
            return UserManager.getNickName(context);
        } else if ("saveNickName".equals(key)) {
            saveNickName(context, params);
        } else if ("getAvatarUrl".equals(key)) {
            return UserManager.getAvatar(context);
        } else if ("getAvatarBySync".equals(key)) {
            // Nothing comes back from this key: the whole map goes to UserManager, so any avatar
            // must reach the caller through what the map carries.
            UserManager.getAvatarBySync(params);
        } else if ("saveAvatar".equals(key)) {
            saveAvatar(context, params);
        } else if ("getOpenId".equals(key)) {
            return UserManager.getOpenId(context);
        } else if ("getAccessToken".equals(key)) {
            return UserManager.getAccessToken(context);
        } else if ("getRegionName".equals(key)) {
            return UserManager.getRegionName(context);
        } else if ("getType".equals(key)) {
            return UserManager.getType(context);
        } else if ("getRoleType".equals(key)) {
            return UserManager.getRoleType(context);
        } else if ("getRoleTypeBySync".equals(key)) {
            // Like getAvatarBySync, the full map is passed on and doMethod returns null here.
            UserManager.getRoleTypeBySync(params);
        } else if ("handleUserCenterResult".equals(key)) {
            handleUserCenterResult(context, params);
        } else if ("login".equals(key)) {
            login(context, params);
        } else if ("getBindPhone".equals(key)) {
            return UserManager.getLoginPhoneNum(context);
        } else if ("getLoginName".equals(key)) {
            return UserManager.getLoginName(context);
        } else if ("clearUserData".equals(key)) {
            // The key is "clearUserData" but it runs the full logout in clearCache, which also
            // empties collections, live orders and subscriptions.
            clearCache(context);
        } else if ("getClientId".equals(key)) {
            // Unlike the other user reads, the client id needs no context.
            return UserManager.getClientId();
        } else if ("addCollection".equals(key)) {
            addCollection(context, params);
        } else if ("isCollected".equals(key)) {
            return isCollected(context, params);
        } else if ("deleteCollection".equals(key)) {
            deleteCollection(context, params);
        } else if ("isSub".equals(key)) {
            return isSub(context, params);
        } else if ("proofSubStatus".equals(key)) {
            proofSubStatus(params);
        } else if ("proofListSubStatus".equals(key)) {
            proofListSubStatus(params);
        } else if ("clearSub".equals(key)) {
            // Only the subscription cache is cleared here; the login state and other caches stay,
            // unlike "clearUserData".
            GovSubManager.clear();
        } else if ("sub".equals(key)) {
            sub(context, params);
        } else if ("saveGovDb".equals(key)) {
            saveAll(params);
        } else if ("delHelp".equals(key)) {
            delHelp(context, params);
        } else if ("handleUserCenterRefreshToken".equals(key)) {
            handleUserCenterRefreshToken(context, params);
        } else if ("changeAvatar".equals(key)) {
            // String concatenation turns a missing "avatar" entry into the text "null" instead of
            // throwing; the callback is cast without a null check and is passed on as is.
            UserManager.changeAvatar(context,"" + params.get("avatar"), (RouterDataCallBack) params.get("callBack"));
        } else if ("isInstitution".equals(key)) {
            // 机构账号登录时带有机构token
            return UserManager.isLogined(context) && CheckUtils.isNoEmptyStr(UserManager.getOrganizeToken(context));
        } else if ("getInfoState".equals(key)) {
            // Every other key, including a matched void action, ends at the null return below.
            return UserManager.getMsgInfoState(context);
        } else if ("addLiveOrder".equals(key)) {
            addLiveOrder(context, params);
        } else if ("isLiveOrdered".equals(key)) {
            return isLiveOrdered(context, params);
        } else if ("deleteLiveOrder".equals(key)) {
            deleteLiveOrder(context, params);
        }
        // Callers must treat null both as "no such key" and as "action started", since void
        // branches also land here.
        return null;
    }

    /**
     * A missing "nickName" entry is passed on as null; a null params map throws
     * NullPointerException, which doMethod does not catch.
     */
    private void saveNickName(Context context, HashMap<String, Object> params) {
        String nickname = (String) params.get("nickName");
        UserManager.saveNickName(context, nickname);
    }

    /**
     * Same pattern as saveNickName: the value is cast to String, so a non-String "avatar" entry
     * throws ClassCastException.
     */
    private void saveAvatar(Context context, HashMap<String, Object> params) {
        String avatar = (String) params.get("avatar");
        UserManager.saveAvatar(context, avatar);
    }

    /**
     * The context and all other map entries are ignored; only the callback is forwarded, with
     * false as the second argument.
     */
    void handleUserCenterRefreshToken(Context context, HashMap<String, Object> params) {
        UserManager.handleUserCenterRefreshToken((RouterDataCallBack) params.get("callBack"), false);
    }

    /**
     * A null map is skipped without error, and any failure inside, such as a ClassCastException or
     * malformed JSON, is printed and swallowed so nothing is saved.
     */
    void saveAll(HashMap<String, Object> params) {
        if (params != null) {
            try {
                String json = (String) params.get("json");
                Gson gson = new Gson();
                // An anonymous TypeToken subclass keeps the full ArrayList<GovDb> type that
                // erasure would otherwise lose, so Gson builds GovDb elements and not maps.
                ArrayList<GovDb> list = gson.fromJson(json, new TypeToken<ArrayList<GovDb>>() {
                }.getType());
                GovSubManager.saveAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否已订阅
     *
     * @param context
     * @param params  参数
     */
    public boolean isSub(Context context, HashMap<String, Object> params) {
        // A null map, a non-String "orgId" or a failure in GovSubManager is caught, and the method
        // answers false.
        try {
            String orgId = (String) params.get("orgId");
            return GovSubManager.isSub(orgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 验证更新此订阅状态
     *
     * @param params 参数
     */
    public void proofSubStatus(HashMap<String, Object> params) {
        try {
            // Both values are read before any update, so a bad cast on either leaves the stored
            // status unchanged.
            String orgId = (String) params.get("orgId");
            // "subStatus" is kept as a boxed Boolean, so a missing entry reaches proofStatus as
            // null instead of failing here.
            Boolean subStatus = (Boolean) params.get("subStatus");
            GovSubManager.proofStatus(orgId, subStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证更新此订阅状态List
     *
     * @param params 参数
     */
    public void proofListSubStatus(HashMap<String, Object> params) {
        // Entries are applied one at a time, so if a later entry fails its cast the earlier ones
        // stay updated; the exception is swallowed without a trace.
        if (params != null) {
            try {
                // The unchecked cast only fails when elements are read, so a list holding non-map
                // items throws inside the loop and not here.
                List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) params.get("list");
                if (CheckUtils.isNoEmptyList(list)) {
                    for (HashMap<String, Object> param : list) {
                        // Null elements are skipped, so a list like [a, null, b] updates a and b.
                        if (param != null) {
                            String orgId = (String) param.get("orgId");
                            Boolean subStatus = (Boolean) param.get("subStatus");
                            GovSubManager.proofStatus(orgId, subStatus);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 订阅或者取消订阅
     *
     * @param context
     * @param params
     */
    public void sub(Context context, HashMap<String, Object> params) {
        // No null check on params here, so a null map throws NullPointerException to the doMethod
        // caller.
        String orgId = (String) params.get("orgId");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        // GovSubManager decides whether to subscribe or unsubscribe; the listener only adapts its
        // answer to the router callback.
        GovSubManager.subOrNot(context, orgId, new GovSubManager.GovSubListener() {
            @Override
            public void onSuccess(boolean isSub) {
                if (callBack != null) {
                    // The callback gets the new state as a boolean, true for subscribed, and not a
                    // result object.
                    callBack.onSuccess(isSub);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callBack != null) {
                    callBack.onFailed(msg);
                }
            }
        });
    }

    /**
     * 用户中心返回刷新token
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    public void handleUserCenterResult(Context context, HashMap<String, Object> params) {
        // A missing "data" entry becomes an empty string so UserManager never receives null; a
        // non-String value still throws ClassCastException.
        UserManager.handleUserCenterResult(
                params.get("data") == null ? "" : (String) params.get("data"),
                (RouterDataCallBack) params.get("callBack")
        );
    }

    /**
     * 登录
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    public void login(Context context, HashMap<String, Object> params) {
        // The boxed value is unboxed to int, so a missing "type" throws NullPointerException;
        // values other than 0 to 3 do nothing and never call the callback.
        int type = (int) params.get("type");
        // The callback is used only by the three third-party branches; type 3 leaves it unused.
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        if (type == 0) {
            // Type 0 signs in through WeChat via ThirdLoginManager, and the result comes back
            // through the listener below.
            ThirdLoginManager.loginWechat(context, new ThirdLoginlistener() {
                @Override
                public void onSuccess(UserThirdRegisterRequestBody body, LoginResult result) {
                    if (callBack != null) {
                        // The LoginResult is sent as a Gson JSON string, so callers parse it back
                        // themselves; the request body argument is dropped.
                        callBack.onSuccess(new Gson().toJson(result));
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    if (callBack != null) {
                        // Only the throwable's toString text, class name plus message, reaches the
                        // caller.
                        callBack.onFailed(throwable.toString());
                    }
                }

                // The loading hook is left empty, so the caller shows no progress while the login
                // runs.
                @Override
                public void showLoading() {
                }
            });
        } else if (type == 1) {
            // Type 1 is the same flow through QQ, with identical success and failure handling.
            ThirdLoginManager.loginQQ(context, new ThirdLoginlistener() {
                @Override
                public void onSuccess(UserThirdRegisterRequestBody body, LoginResult result) {
                    if (callBack != null) {
                        callBack.onSuccess(new Gson().toJson(result));
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    if (callBack != null) {
                        callBack.onFailed(throwable.toString());
                    }
                }

                @Override
                public void showLoading() {
                }
            });
        } else if (type == 2) {
            // Type 2 is the same flow through Weibo.
            ThirdLoginManager.loginWeibo(context, new ThirdLoginlistener() {
                @Override
                public void onSuccess(UserThirdRegisterRequestBody body, LoginResult result) {
                    if (callBack != null) {
                        callBack.onSuccess(new Gson().toJson(result));
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    if (callBack != null) {
                        callBack.onFailed(throwable.toString());
                    }
                }

                @Override
                public void showLoading() {
                }
            });
        } else if (type == 3) {
            // 统一登录
            int[] animator = new int[2];
            // The two entries are animation resources handed to RouterHelper together with the
            // route.
            animator[0] = R.anim.slide_bottom_in;
            animator[1] = R.anim.activity_stay;
            // Only an Activity can receive onActivityResult, so request code 1000 is used there;
            // any other context opens the login page without a result.
            if (context instanceof Activity) {
                RouterHelper.openForResult((Activity) context, "/usercenter/login", null, 1000, animator, null);
            } else {
                RouterHelper.open(context,"/usercenter/login", animator, null, null);
            }
        }
    }

    /**
     * 是否收藏
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    private boolean isCollected(Context context, HashMap<String, Object> params) {
        // A signed-out user always reads as not collected, even if CollectionManager still holds
        // entries.
        if (!UserManager.isLogined(context)) {
            return false;
        }
        String articleId = (String) params.get("articleId");
        // The second argument is always an empty string; only the article id comes from the
        // caller.
        return CollectionManager.getInstance().isCollect(articleId, "");
    }

    /**
     * 添加收藏
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    private void addCollection(Context context, HashMap<String, Object> params) {
        // When signed out the login page opens and the callback is never called, so callers
        // waiting on it get no answer.
        if (!UserManager.isLogined(context)) {
            // 去登录，没登录 无法收藏
            RouterHelper.open(context, "/usercenter/login");
            return;
        }
        // Every field is cast to String, so a non-String value in any entry throws
        // ClassCastException before the request starts.
        String articleId = (String) params.get("articleId");
        String sysCode = (String) params.get("sysCode");
        String type = (String) params.get("type");
        String date = (String) params.get("date");
        String link = (String) params.get("link");
        String images = (String) params.get("images");
        String tags = (String) params.get("tags");
        String listTitle = (String) params.get("listTitle");
        String source = (String) params.get("source");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        // Arguments are passed in the manager's order, which differs from the order of the reads
        // above, so keep them aligned when changing either.
        CollectionManager.getInstance().add(context, articleId, date, link, listTitle, sysCode, type, images, tags, source, new CollectionManager.CollectListener() {
            @Override
            public void onSuccess(List<MyCollectionItem> collectionItems, boolean isLoadMore) {
                if (callBack != null) {
                    // Success is reported as true; the returned item list and the load-more flag
                    // are not forwarded.
                    callBack.onSuccess(true);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailed(throwable.toString());
                }
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    private void deleteCollection(Context context, HashMap<String, Object> params) {
        String articleId = (String) params.get("articleId");
        String sysCode = (String) params.get("sysCode");
        String type = (String) params.get("type");
        String date = (String) params.get("date");
        String link = (String) params.get("link");
        String images = (String) params.get("images");
        String tags = (String) params.get("tags");
        String listTitle = (String) params.get("listTitle");
        String source = (String) params.get("source");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        // The delete request is described by a freshly built item holding the caller's fields, and
        // "date" is stored as the creation time.
        MyCollectionItem item = new MyCollectionItem();
        item.setArticleId(articleId);
        item.setSyscode(sysCode);
        item.setType(type);
        item.setCreatetime(date);
        item.setLink(link);
        item.setImages(images);
        item.setTags(tags);
        item.setListTitle(listTitle);
        // deleteMultis takes a list, so the single item is wrapped in a one-element list.
        ArrayList<MyCollectionItem> list = new ArrayList<>();
        list.add(item);
        CollectionManager.getInstance().deleteMultis(context, list, new CollectionManager.CollectListener() {
            @Override
            public void onSuccess(List<MyCollectionItem> collectionItems, boolean isLoadMore) {
                if (callBack != null) {
                    callBack.onSuccess(true);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailed(throwable.toString());
                }
            }
        });
    }


    /**
     * 添加预约
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    private void addLiveOrder(Context context, HashMap<String, Object> params) {
        // Same gate as addCollection: signed-out callers are sent to login and the callback stays
        // silent.
        if (!UserManager.isLogined(context)) {
            // 去登录，没登录 无法预约
            RouterHelper.open(context,"/usercenter/login");
            return;
        }
        // The "articleId" entry is used as the live interaction id, matching deleteLiveOrder and
        // isLiveOrdered.
        String interactiveId = (String) params.get("articleId");
        String messageId = (String) params.get("messageId");
        String sysCode = (String) params.get("sysCode");
        String liveType = (String) params.get("liveType");
        String type = (String) params.get("type");
        String date = (String) params.get("date");
        String link = (String) params.get("link");
        String images = (String) params.get("images");
        String tags = (String) params.get("tags");
        String listTitle = (String) params.get("listTitle");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        // The third argument is always an empty string, and the manager's failure arrives as a
        // String message, forwarded unchanged.
        LiveOrderManager.getInstance().add(context, interactiveId, messageId, "", liveType, date, listTitle, type, images, new LiveOrderManager.CollectListener() {
            @Override
            public void onSuccess(List<MyLiveOrderItem> collectionItems, boolean isLoadMore) {
                if (callBack != null) {
                    callBack.onSuccess(true);
                }
            }

            @Override
            public void onFailed(String throwable) {
                if (callBack != null) {
                    callBack.onFailed(throwable);
                }
            }
        });
    }

    /**
     * 是否已预约
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    private boolean isLiveOrdered(Context context, HashMap<String, Object> params) {
        // Signed out always means not ordered, without consulting LiveOrderManager.
        if (!UserManager.isLogined(context)) {
            return false;
        }
        String articleId = (String) params.get("articleId");
        // Looks up the "articleId" value with an empty second argument, the same id that
        // addLiveOrder sends as interactiveId.
        return LiveOrderManager.getInstance().isCollect(articleId, "");
    }

    /**
     * 删除预约
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     * @param params  方法携带参数
     */
    private void deleteLiveOrder(Context context, HashMap<String, Object> params) {
        String interactiveId = (String) params.get("articleId");
        String messageId = (String) params.get("messageId");
        String sysCode = (String) params.get("sysCode");
        String liveType = (String) params.get("liveType");
        String type = (String) params.get("type");
        String date = (String) params.get("date");
        String link = (String) params.get("link");
        String images = (String) params.get("images");
        String tags = (String) params.get("tags");
        String listTitle = (String) params.get("listTitle");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        // The item is rebuilt from caller fields, with the open id set to an empty string, and
        // passed alone to deleteMultis.
        MyLiveOrderItem item = new MyLiveOrderItem();
        item.setInteractiveId(interactiveId);
        item.setMessageId(messageId);
        item.setLiveType(liveType);
        item.setType(type);
        item.setCreatetime(date);
        item.setImageUrl(images);
        item.setTitle(listTitle);
        item.setOpenId("");
        LiveOrderManager.getInstance().deleteMultis(context, item, new LiveOrderManager.CollectListener() {
            @Override
            public void onSuccess(List<MyLiveOrderItem> collectionItems, boolean isLoadMore) {
                if (callBack != null) {
                    callBack.onSuccess(true);
                }
            }

            @Override
            public void onFailed(String throwable) {
                if (callBack != null) {
                    callBack.onFailed(throwable);
                }
            }
        });
    }

    /**
     * 清除收藏  关注等缓存，退出时调用
     *
     * @param context 传递过来的上下文 如果是application origin的上下文,继续往下传递
     */
    private void clearCache(Context context) {
        // Logout runs first, and the three managers are cleared after it, so no cached collection,
        // order or subscription outlives the session.
        UserManager.logout(context);
        CollectionManager.getInstance().clear();
        LiveOrderManager.getInstance().clear();
        GovSubManager.clear();
        // The event is posted only after every cache is cleared, so listeners reacting to "logOut"
        // see empty managers.
        EventBusUtils.sendMessage("logOut", "TAG_USER_LOGIN_STATUS");
    }

    /**
     * 评论点赞
     *
     * @param context
     * @param params
     */
    private void delHelp(Context context, HashMap<String, Object> params) {
        // Concatenation turns a missing "articleId" into the text "null", which is then sent as
        // the comment id.
        String commentId = "" + params.get("articleId");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
        // Unlike the other login gates, this one also fails the callback with "login" so the
        // caller can tell why nothing happened.
        if (!UserManager.isLogined(context)) {
            // 去登录，没登录 无法点赞
            RouterHelper.open(context, "/usercenter/login");
            if (callBack != null) {
                callBack.onFailed("login");
            }
            return;
        }
        // The request runs through an RxObserver; onNext handles every server reply, and onError
        // covers failures that only carry a numeric code.
        UserManager.getDealHelpObservable(commentId).subscribe(new RxObserver<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                // A result that is neither OK nor token-expired fails callBack with an empty message.
                // An OK result with a null callBack also goes on to the token-expired check.
                if (ResultUtil.isOK(baseResult) && callBack != null) {
                    callBack.onSuccess(baseResult);
                } else if (ResultUtil.isTokenExpired(baseResult)) {
                    UserManager.handleUserCenterResult(baseResult, new UserManager.OnRefreshTokenListener() {
                        @Override
                        public void onSuccess() {
                            // After a refresh the whole method runs again with the same context
                            // and params, so login is rechecked and a second expiry would refresh
                            // again.
                            delHelp(context, params);
                        }

                        @Override
                        public void onFail() {
                            if (callBack != null) {
                                // A failed refresh reports an empty message, the same as any other
                                // non-OK reply.
                                callBack.onFailed("");
                            }
                        }
                    });
                } else if (!ResultUtil.isOK(baseResult) && callBack != null) {
                    callBack.onFailed("");
                }
            }


            @Override
            public void onError(int code) {
                if (callBack != null) {
                    // The numeric error code is sent as text, so a code of 404 reaches the caller
                    // as "404".
                    callBack.onFailed("" + code);
                }
            }

        });
    }
}
