/*
 * Manages the user's live-stream reservations as MyLiveOrderItem rows in LitePal plus a volatile
 * in-memory list that isCollect reads. add and deleteMultis flag a single item and send it through
 * subscribeLive; on success the first page is fetched from getLiveOrderList and replaces both
 * table and cache. Token expiry on the reservation request is retried at most three times, counted
 * in totalNum, while list fetches retry without a cap. Reservation failures reach the listener as
 * "-1" or "-2", list failures as "net error".
 */
package com.ixvatro.usercenter.manager;

import android.content.Context;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.usercenter.bean.LiveOrderResult;
import com.ixvatro.usercenter.bean.MyLiveOrderItem;
import com.ixvatro.usercenter.bean.MyLiveOrderResult;
import com.ixvatro.usercenter.bean.body.SubcribeLiveParamBoay;
import com.ixvatro.usercenter.common.UserApiService;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class LiveOrderManager {
    public static final int COUNT = 20;
    /**
     * Double-checked singleton; volatile keeps a partly built instance from being seen by another
     * thread.
     */
    private volatile static LiveOrderManager manager;
    private volatile List<MyLiveOrderItem> cache;
    /**
     * Counts token-refresh retries of the reservation request; reset to 0 on success and whenever
     * the limit is hit.
     */
    private int totalNum;

    public static LiveOrderManager getInstance() {
        if (manager == null) {
            synchronized (LiveOrderManager.class) {
                if (manager == null) {
                    manager = new LiveOrderManager();
                }
            }
        }
        return manager;
    }

    private LiveOrderManager() {
        initCache();
    }

    private void initCache() {
        cache = DataSupport.findAll(MyLiveOrderItem.class);
    }

    /*
    判断是否预约
     */
    public boolean isCollect(String articleId, String from) {
        // Read the volatile field once so the empty check, the log and the loop all see the same
        // list even if getFavors or clear swaps it meanwhile.
        List<MyLiveOrderItem> cache = this.cache;

        MLog.i("collect", " collect articleId:" + articleId + " cache: " + cache.toString());
        if (CheckUtils.isEmptyList(cache)) {
            return false;
        }
        for (MyLiveOrderItem item : cache) {
            // Matches the given id against interactiveId only, and the first hit returns true.
            if (item.getInteractiveId().equals(articleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加预约
     */
    public void add(Context context, String interactiveId, String messageId, String openId,
                    String liveType, String liveTime, String title, String type,
                    String from, final CollectListener listener) {
        MyLiveOrderItem item = new MyLiveOrderItem();
        item.setInteractiveId(interactiveId);
        item.setMessageId(messageId);
        item.setOpenId(openId);
        item.setLiveType(liveType);
        item.setLiveTime(liveTime);
        item.setCreatetime(System.currentTimeMillis() + "");
        item.setTitle(title);
        item.setType(type);
        // Flag 0 goes with adding; deleteMultis sets 1 on the item instead.
        item.setFlag(0);
        handelFavor(context, item, listener);

    }

    //取消预约
    public void deleteMultis(Context context, MyLiveOrderItem item,
                             final CollectListener listener) {

        // Mutates the caller's item, which keeps flag 1 afterwards.
        item.setFlag(1);
        handelFavor(context, item, listener);
    }

    private void handelFavor(final Context context, MyLiveOrderItem item, final CollectListener listener) {
        // A null item becomes a blank one, so the request is still sent rather than skipped.
        if (item == null) {
            item = new MyLiveOrderItem();
        }
        String token = UserManager.getAccessToken(context);


        // The token travels inside the body here, unlike getFavors where it is a separate
        // argument.
        SubcribeLiveParamBoay boay = new SubcribeLiveParamBoay(item.getMessageId(), item.getInteractiveId(), token);

        final MyLiveOrderItem finalData = item;
        Api.getDefault(UserApiService.class)
                .subscribeLive(boay)
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<LiveOrderResult>() {
                    @Override
                    public void onNext(LiveOrderResult result) {
                        if (ResultUtil.isOK(result)) {
                            // A success clears the retry counter so a later expiry gets a fresh
                            // three tries.
                            totalNum = 0;
                            MainHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess(null, false);
                                    }
                                }
                            });
                            // Resync the first page, page token "1" and size "20", with no
                            // listener; this refills table and cache.
                            getFavors(context, null, "1", "20");

                        } else if (null != result && -1 == result.getCode()) {
                            if (null != listener) {
                                listener.onFailed("-1");
                            }
                        } else if (ResultUtil.isTokenExpired(result)) {
                            UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    // 刷新令牌后最多重试三次
                                    if (totalNum >= 3) {
                                        totalNum = 0;
                                        if (null != listener) {
                                            listener.onFailed("-2");
                                        }
                                    } else {
                                        // Trace: expiries one to three move totalNum 0→1→2→3 and
                                        // resend finalData each time; a fourth sees 3, resets it
                                        // to 0 and fails with "-2".
                                        totalNum++;
                                        handelFavor(context, finalData, listener);
                                    }

                                }

                                @Override
                                public void onFail() {
                                    if (null != listener) {
                                        listener.onFailed("-2");
                                    }
                                }
                            });

                        } else if (null != listener) {
                            listener.onFailed("-2");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        MainHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed("-2");
                                }
                            }
                        });

                    }
                });
    }

    //获取预约列表
    private void getFavors(final Context context, final CollectListener listener, final String pageToken, final String size) {
        String token = UserManager.getAccessToken(context);
        Api.getDefault(UserApiService.class)
                .getLiveOrderList(token, pageToken, size)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxObserver<MyLiveOrderResult>() {
                    @Override
                    public void onNext(MyLiveOrderResult result) {
                        if (ResultUtil.isOK(result)) {
                            // An OK reply wipes the table and cache first, so a missing or empty
                            // item list leaves both empty and reports an empty list with hasMore
                            // false.
                            DataSupport.deleteAll(MyLiveOrderItem.class);
                            cache = new ArrayList<MyLiveOrderItem>();
                            if (result.getItem() != null) {
                                List<MyLiveOrderItem> favors = result.getItem();
                                if (CheckUtils.isNoEmptyList(favors)) {
                                    DataSupport.saveAll(favors);
                                    initCache();

                                    if (listener != null) {
                                        // Only a non-empty page reports the server's isMore; the
                                        // listener runs on an io thread here.
                                        listener.onSuccess(result.getItem(), result.isMore());
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onSuccess(new ArrayList<MyLiveOrderItem>(), false);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(new ArrayList<MyLiveOrderItem>(), false);
                                }
                            }

                        } else if (ResultUtil.isTokenExpired(result)) {
                            // Refresh and retry the same page with no retry cap; a failed refresh
                            // or any other non-OK result calls no listener.
                            UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    getFavors(context, listener, pageToken, size);
                                }

                                @Override
                                public void onFail() {

                                }
                            });

                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (listener != null) {
                            listener.onFailed("net error");
                        }
                    }
                });
    }

    /**
     * Delivers the stored rows first with hasMore false, then the requested server page; both
     * server outcomes are posted to the main thread. If the local find returns null nothing is
     * delivered.
     */
    public void getData(final Context context, final CollectListener listener, final String pageToken, final String size) {
        //可能损耗一点性能和时间，先只从本地拿取
        DataSupport.findAllAsync(MyLiveOrderItem.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> list) {
                        if (list != null) {
                            if (listener != null) {
                                listener.onSuccess((List<MyLiveOrderItem>) list, false);
                            }
                            getFavors(context, new CollectListener() {
                                @Override
                                public void onSuccess(final List<MyLiveOrderItem> datas, final boolean hasMore) {

                                    MainHandler.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onSuccess(datas, hasMore);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onFailed(final String throwable) {
                                    MainHandler.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onFailed(throwable);
                                            }
                                        }
                                    });
                                }
                            }, pageToken, size);

                        }
                    }
                });
    }

    /**
     * Refreshes table and cache with the given page and size, with no caller feedback.
     */
    public void syn(Context context, String pageToken, String size) {
        getFavors(context, null, pageToken, size);
    }

    public void clear() {
        // The memory cache is emptied at once, so isCollect returns false immediately, while the
        // table is cleared asynchronously with nothing done on completion.
        cache = new ArrayList<MyLiveOrderItem>();
        DataSupport.deleteAllAsync(MyLiveOrderItem.class)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int i) {

                    }
                });
    }

    /**
     * onFailed receives a code string, one of "-1", "-2" or "net error", not a throwable.
     */
    public interface CollectListener {
        void onSuccess(List<MyLiveOrderItem> datas, boolean hasMore);

        void onFailed(String throwable);
    }
}
