/*
 * Starts Tencent X5 core initialization on the application context and allows the core to download
 * without Wi-Fi. Both completion callbacks only log. Any exception is silently swallowed.
 */
package com.ixvatro.commonsdk.utils;

import android.app.Application;

import com.ixvatro.arms.utils.MLog;
import com.tencent.smtt.sdk.QbSdk;

public class QbSdkUtils {

    public static void init(Application context){
        try{
            MLog.s("QbSdk=initQbX5=");
            QbSdk.setDownloadWithoutWifi(true);
            //x5内核初始化接口
            QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    MLog.s("QbSdk=onCoreInitFinished");
                }

                /**
                 * x5内核初始化完成的回调，true表x5内核加载成功，
                 * 否则表示x5内核加载失败。
                 * @param b
                 */
                @Override
                public void onViewInitFinished(boolean b) {
                    MLog.s("QbSdk=onViewInitFinished"+b);
                }
            });
        }catch (Exception e){
        }
    }
}
