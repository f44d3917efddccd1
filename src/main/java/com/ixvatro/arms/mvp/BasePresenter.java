package com.ixvatro.arms.mvp;

/**
 * 基类 Presenter, 持有 Model 和 View
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    /**
     * 如果当前页面同时需要 Model 层和 View 层, 则使用此构造函数 (默认)
     */
    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    @Override
    public void onStart() {
    }

    /**
     * 在框架中 Activity / Fragment 的 onDestroy 时会默认调用此方法; 先销毁 Model, 再释放 Model 和 View
     */
    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
