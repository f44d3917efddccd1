/*
 * Declares the saved-items screen's view callbacks and model calls. The model returns nothing
 * itself and reports through a CollectionManager.CollectListener, so the list and any deletion
 * arrive later by callback.
 */
package com.ixvatro.usercenter.mvp.contract;

import android.content.Context;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.manager.CollectionManager;

import java.util.List;

/**
 * 我的收藏 资讯
 */
public interface MyCollectionContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * MyCollectionPresenter fills loadMore with the listener's hasMore flag.
         */
        void onGetCollectionResult(List<MyCollectionItem> list, boolean loadMore);

        void onDeleteResult();
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        void getCollection(Context context, CollectionManager.CollectListener listener);

        void delete(Context context, List<MyCollectionItem> list, CollectionManager.CollectListener listener);
    }
}
