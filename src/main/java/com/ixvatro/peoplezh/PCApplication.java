/*
 * Application class that runs the base startup first and then calls HotFixHelper.fetch with this
 * application and a null second argument.
 */
package com.ixvatro.peoplezh;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.main.utils.HotFixHelper;

public class PCApplication extends BaseApplication {

    @Override
    public void onCreate() {

        super.onCreate();

        // 热修复：先执行已安装的补丁，再拉取服务端的新补丁；失败或超时时 App 照常运行
        HotFixHelper.fetch(this, null);

    }
}
