package com.ixvatro.arms.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.RxLifecycleUtils;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * 框架的 Activity 基类. onCreate 的顺序: super.onCreate -> {@link #setupActivityComponent(AppComponent)} (注入 Presenter)
 * -> 如果 {@link #useEventBus()} 则注册 EventBus -> setContentView({@link #getLayoutId()}) (可被子类重写)
 * -> {@link #initView(Bundle)} -> {@link #initData(Bundle)}
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // 先切断绑定到本页面的请求, 再销毁 Presenter
        RxLifecycleUtils.onDestroy(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 是否使用 EventBus; 默认不使用, 返回 true 时在 onCreate 注册, onDestroy 注销
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 这个 Activity 是否会使用 Fragment; 返回 true 时框架会给它注册各 ConfigModule 提供的 Fragment 生命周期回调
     */
    public boolean useFragment() {
        return true;
    }

    /**
     * 提供 AppComponent (提供所有的单例对象) 给实现类, 进行 Component 依赖
     */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
