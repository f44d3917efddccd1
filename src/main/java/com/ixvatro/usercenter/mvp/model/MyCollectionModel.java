/*
 * Model for the saved-items list. Both operations go through the CollectionManager singleton with
 * the caller's Context and listener, and their results come back only through that listener, never
 * as return values.
 */
package com.ixvatro.usercenter.mvp.model;

import android.content.Context;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.manager.CollectionManager;
import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;

import java.util.List;

import javax.inject.Inject;

/**
 * 我的收藏 资讯
 */
@FragmentScope
public class MyCollectionModel extends BaseModel implements MyCollectionContract.Model {
    @Inject
    public MyCollectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void getCollection(Context context, CollectionManager.CollectListener listener) {
        // 先给本地数据，再给服务端数据
        CollectionManager.getInstance().getData(context, listener);
    }

    @Override
    public void delete(Context context, List<MyCollectionItem> list, CollectionManager.CollectListener listener) {
        // Removes all items in the list in one call; MyCollectionPresenter treats the listener's
        // onSuccess as the signal that the deletion finished and ignores the list it carries.
        CollectionManager.getInstance().deleteMultis(context, list, listener);
    }
}
