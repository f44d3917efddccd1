/*
 * ARouter service interface whose one method takes a Context and a Bundle.
 */
package com.ixvatro.router.provider;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WantMsgRouterProvider extends IProvider {
    void wantMessage(Context context, Bundle bundle);
}
