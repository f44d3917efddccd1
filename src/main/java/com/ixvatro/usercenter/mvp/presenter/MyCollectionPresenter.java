/*
 * Presenter for the saved-items list, driven by the model's listener callbacks instead of
 * Observables. getCollect can deliver two lists in turn, the local copy and then the server copy,
 * and both go to onGetCollectionResult. delete reports only that it finished. Each callback checks
 * mRootView for null before touching it, so a result that arrives with no view attached is
 * dropped, and each one hides loading before it reports.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.manager.CollectionManager;
import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.Model, MyCollectionContract.View> {
    /**
     * Given to the model as the Context for CollectionManager; it is set by field injection after
     * the constructor, so it is null while the constructor runs.
     */
    @Inject
    Application mApplication;

    @Inject
    public MyCollectionPresenter(MyCollectionContract.Model model, MyCollectionContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The view may get the list twice: the local copy first, then the server list.
     */
    public void getCollect() {
        mModel.getCollection(mApplication, new CollectionManager.CollectListener() {
            @Override
            public void onSuccess(List<MyCollectionItem> datas, boolean hasMore) {
                // The local and the server delivery both pass through here, so the view must
                // accept being refreshed twice for one call.
                if (mRootView != null) {
                    mRootView.hideLoading();
                    // The listener's hasMore becomes the view's loadMore flag unchanged.
                    mRootView.onGetCollectionResult(datas, hasMore);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // 服务端失败在io线程回调，切回主线程再更新界面
                MainHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // Passes the tag "list" instead of readable text, and the view decides
                            // what to show for it.
                            mRootView.showMessage("list");
                        }
                    }
                });
            }
        });
    }

    /**
     * onSuccess's datas and hasMore are ignored here; completion alone is reported to the view.
     */
    public void delete(List<MyCollectionItem> list) {
        mModel.delete(mApplication, list, new CollectionManager.CollectListener() {
            @Override
            public void onSuccess(List<MyCollectionItem> datas, boolean hasMore) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.onDeleteResult();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    // Uses the tag "delete" so the view can tell this failure apart from a failed
                    // fetch.
                    mRootView.showMessage("delete");
                }
            }
        });
    }
}
