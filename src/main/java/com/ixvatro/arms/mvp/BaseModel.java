package com.ixvatro.arms.mvp;

import com.ixvatro.arms.integration.IRepositoryManager;

/**
 * 基类 Model, 通过 {@link IRepositoryManager} 获取网络请求和缓存
 */
public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    /**
     * 在框架中 {@link BasePresenter#onDestroy()} 时会默认调用此方法
     */
    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
