/*
 * Connects the reading-history page to its model: getHistory, delete and deleteAll all hand the
 * model one shared listener, which forwards the loaded list or a delete signal to the view.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.mine.bean.ReadData;
import com.ixvatro.mine.manager.ReadHistoryManager;
import com.ixvatro.mine.mvp.contract.HistoryContract;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class HistoryPresenter extends BasePresenter<HistoryContract.Model, HistoryContract.View> {
    @Inject
    Application mApplication;

    /**
     * 读取和删除的结果都经过它回到页面; 页面销毁后 (mRootView 为空) 不再回调
     */
    private final ReadHistoryManager.OnHistoryListener listener = new ReadHistoryManager.OnHistoryListener() {
        @Override
        public void onGetHistory(List<ReadData> list) {
            if (mRootView != null) {
                mRootView.onGetHisttory(list);
            }
        }

        @Override
        public void onDelete() {
            if (mRootView != null) {
                mRootView.onDeleteSuccess();
            }
        }
    };

    @Inject
    public HistoryPresenter(HistoryContract.Model model, HistoryContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 最近 {@link ReadHistoryManager#DAYS_COUNT} 天的阅读历史, 按阅读时间倒序
     */
    public void getHistory() {
        mModel.getHistory(listener);
    }

    public void delete(List<String> articleIds) {
        // A null or empty id list returns at once, so the model is not called and the view gets no
        // onDeleteSuccess callback.
        if (articleIds == null || articleIds.isEmpty()) {
            return;
        }
        mModel.delete(articleIds, listener);
    }

    /**
     * Passes the same listener as delete, so the view sees the same onDeleteSuccess whether some
     * or all entries were removed.
     */
    public void deleteAll() {
        mModel.deleteAll(listener);
    }
}
