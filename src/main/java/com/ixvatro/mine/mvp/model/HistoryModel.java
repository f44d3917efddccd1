/*
 * Implements the history model by passing each call straight to the static ReadHistoryManager
 * along with the listener, so results reach the caller only through that listener. None of these
 * methods uses the injected repository manager; it is handed to BaseModel and nothing more.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.mine.manager.ReadHistoryManager;
import com.ixvatro.mine.mvp.contract.HistoryContract;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class HistoryModel extends BaseModel implements HistoryContract.Model {

    @Inject
    public HistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void getHistory(ReadHistoryManager.OnHistoryListener listener) {
        ReadHistoryManager.getHistory(listener);
    }

    @Override
    public void delete(List<String> articleIds, ReadHistoryManager.OnHistoryListener listener) {
        ReadHistoryManager.delete(articleIds, listener);
    }

    @Override
    public void deleteAll(ReadHistoryManager.OnHistoryListener listener) {
        ReadHistoryManager.deleteAll(listener);
    }
}
