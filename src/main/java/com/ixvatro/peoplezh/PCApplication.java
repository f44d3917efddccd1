package com.ixvatro.peoplezh;

import com.ixvatro.arms.base.BaseApplication;

public class PCApplication extends BaseApplication {

    @Override
    public void onCreate() {

        // Base setup runs first, so code added below can rely on it.
        super.onCreate();



    }
}
