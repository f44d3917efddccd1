/*
 * Keeps the user's article collection in a local LitePal table and an in-memory list, and syncs
 * both with the server. Callers get the single instance, check membership with isCollect against
 * the memory list, and change the collection through add or deleteMultis, which both send a
 * flagged item list to dealCollection. On success the full list is fetched again and replaces both
 * the table and the cache. getData answers first from the table and then from the server, so its
 * listener usually hears twice. An expired token triggers a refresh, after which the same request
 * is repeated.
 */
package com.ixvatro.usercenter.manager;

import android.content.Context;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.bean.MyCollectionResult;
import com.ixvatro.usercenter.common.UserApiService;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class CollectionManager {
    public static final int COUNT = 20;
    /**
     * Double-checked locking relies on volatile so another thread never sees a partly built
     * instance.
     */
    private volatile static CollectionManager manager;
    /**
     * Only ever reassigned, by initCache, getFavors and clear; volatile so readers on other
     * threads see the newest list.
     */
    private volatile List<MyCollectionItem> cache;

    public static CollectionManager getInstance() {
        if (manager == null) {
            synchronized (CollectionManager.class) {
                if (manager == null) {
                    manager = new CollectionManager();
                }
            }
        }
        return manager;
    }

    /**
     * The first getInstance call reads the whole table synchronously on the calling thread.
     */
    private CollectionManager() {
        initCache();
    }

    private void initCache() {
        cache = DataSupport.findAll(MyCollectionItem.class);
    }

    //判断是否收藏
    public boolean isCollect(String articleId, String from) {

        MLog.i("collect", " collect articleId:" + articleId + " cache: " + cache.toString());
        if (CheckUtils.isEmptyList(cache)) {
            return false;
        }
        // Matches on article id alone, in cache order; the first hit returns true.
        for (MyCollectionItem item : cache) {
            if (item.getArticleId().equals(articleId)) {
                return true;
            }
        }
        return false;
    }

    //添加收藏
    public void add(Context context, String id, String time, String link,
                    String listTitle, String syscode, String type,
                    String images, String tags, String source,
                    final CollectListener listener) {
        MyCollectionItem item = new MyCollectionItem();
        item.setArticleId(id);
        item.setArticletime(time);
        // Creation time is the current epoch milliseconds written as a decimal string.
        item.setCreatetime(System.currentTimeMillis() + "");
        item.setLink(link);
        item.setListTitle(listTitle);
        item.setSyscode(syscode);
        item.setType(type);
        item.setTags(tags);
        item.setImages(images);
        item.setSource(source);
        // Flag 0 goes with adding; deleteMultis sets 1 on each item before making the same
        // request.
        item.setFlag(0);
        // Wrapped in a one-element list because handelFavor sends additions and removals in the
        // same list shape.
        List<MyCollectionItem> list = new ArrayList<>();
        list.add(item);
        handelFavor(context, list, listener);
    }

    //删除收藏
    public void deleteMultis(Context context, List<MyCollectionItem> list,
                             final CollectListener listener) {
        for (MyCollectionItem datum : list) {
            // Mutates the caller's items in place; they keep flag 1 after the call.
            datum.setFlag(1);
        }

        handelFavor(context, list, listener);
    }

    private void handelFavor(final Context context, List<MyCollectionItem> list, final CollectListener listener) {
        // A null list is sent as an empty one rather than skipped, so the listener still gets an
        // outcome.
        if (list == null) {
            list = new ArrayList<>();
        }
        String token = UserManager.getAccessToken(context);
        String appId = UserManager.getClientId();
        // Captured so a retry after a token refresh resends exactly the same items.
        final List<MyCollectionItem> finalList = list;
        Api.getDefault(UserApiService.class)
                .dealCollection(token, appId, list)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxObserver<MyCollectionResult>() {
                    @Override
                    public void onNext(MyCollectionResult result) {
                        if (ResultUtil.isOK(result)) {
                            MainHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // Success carries no data; the updated list reaches the
                                        // table and cache through getFavors below.
                                        listener.onSuccess(null, false);
                                    }
                                }
                            });
                            // Resync with no listener, replacing the local table and cache with
                            // the server's list.
                            getFavors(context, null);

                        } else if (ResultUtil.isTokenExpired(result)) {
                            // After a successful refresh the whole request is repeated; if the
                            // refresh fails the listener is never called.
                            UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    handelFavor(context, finalList, listener);
                                }

                                @Override
                                public void onFail() {

                                }
                            });

                        } else {
                            // A non-OK reply reports "request_failed", while a transport error
                            // below reports "net_error", so callers can tell the two apart.
                            MainHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onFailed(new Exception("request_failed"));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code) {
                        MainHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed(new Exception("net_error"));
                                }
                            }
                        });

                    }
                });
    }

    //获取收藏列表
    private void getFavors(final Context context, final CollectListener listener) {
        // Every call sends a body built from 0L; no paging value from the caller reaches this
        // request.
        UserManager.CollectionRequestBody requestBody = new UserManager.CollectionRequestBody(0L);
        Api.getDefault(UserApiService.class)
                .getFavors(UserManager.getAccessToken(context), UserManager.getClientId(), requestBody)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxObserver<MyCollectionResult>() {
                    @Override
                    public void onNext(MyCollectionResult result) {
                        if (ResultUtil.isOK(result)) {
                            // The table is wiped before saving, so the local copy becomes exactly
                            // the server's list; an OK reply with no data or no favors leaves both
                            // table and cache empty.
                            DataSupport.deleteAll(MyCollectionItem.class);
                            cache = new ArrayList<>();
                            if (result.getData() != null) {
                                List<MyCollectionItem> favors = result.getData().getFavors();
                                if (CheckUtils.isNoEmptyList(favors)) {
                                    DataSupport.saveAll(favors);
                                    // cache is reread from the table after the save, so cache and
                                    // table hold the same rows.
                                    initCache();

                                }
                            }
                            if (listener != null) {
                                // Runs on the io thread, unlike handelFavor's callbacks; getData's
                                // wrapper posts onSuccess to the main thread.
                                listener.onSuccess(result.getData() != null ? result.getData().getFavors() : new ArrayList<MyCollectionItem>(), false);
                            }
                        } else if (ResultUtil.isTokenExpired(result)) {
                            // Refresh, then retry with the same listener; any other non-OK result
                            // is dropped without calling the listener.
                            UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    getFavors(context, listener);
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
                            listener.onFailed(new Exception("net error"));
                        }
                    }
                });
    }

    //对外接口
    public void getData(final Context context, final CollectListener listener) {
        //可能损耗一点性能和时间，先只从本地拿取

        DataSupport.findAllAsync(MyCollectionItem.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> list) {
                        // Stored rows go out first with hasMore false, then the server list
                        // follows; a null result from the local find stops both.
                        if (list != null) {
                            if (listener != null) {
                                listener.onSuccess((List<MyCollectionItem>) list, false);
                            }
                            // Server success is posted to the main thread, but onFailed is passed
                            // straight through on getFavors' io thread.
                            CollectionManager.this.getFavors(context, new CollectListener() {
                                @Override
                                public void onSuccess(final List<MyCollectionItem> datas, final boolean hasMore) {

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
                                public void onFailed(Throwable throwable) {
                                    if (listener != null) {
                                        listener.onFailed(throwable);
                                    }
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Refreshes table and cache from the server with no caller feedback.
     */
    public void syn(Context context) {
        getFavors(context, null);
    }

    public void clear() {
        // The memory cache is emptied at once, so isCollect returns false immediately, while the
        // table is cleared asynchronously with nothing done on completion.
        cache = new ArrayList<>();
        DataSupport.deleteAllAsync(MyCollectionItem.class)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int i) {

                    }
                });
    }

    /**
     * Every onSuccess call made in this class passes hasMore as false.
     */
    public interface CollectListener {
        void onSuccess(List<MyCollectionItem> datas, boolean hasMore);

        void onFailed(Throwable throwable);
    }
}
