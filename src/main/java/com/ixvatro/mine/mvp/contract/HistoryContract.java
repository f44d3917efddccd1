/*
 * Defines the reading-history contract: the model's load and delete calls return nothing and
 * report back through a ReadHistoryManager listener, while the view has one callback for a loaded
 * list and one for a finished deletion.
 */
package com.ixvatro.mine.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.mine.bean.ReadData;
import com.ixvatro.mine.manager.ReadHistoryManager;

import java.util.List;

public interface HistoryContract {
    interface View extends IView {

        void onGetHisttory(List<ReadData> readDatas);

        void onDeleteSuccess();
    }

    /**
     * 阅读历史只在本地 (LitePal), 结果通过 listener 返回
     */
    interface Model extends IModel {

        void getHistory(ReadHistoryManager.OnHistoryListener listener);

        void delete(List<String> articleIds, ReadHistoryManager.OnHistoryListener listener);

        void deleteAll(ReadHistoryManager.OnHistoryListener listener);
    }
}
