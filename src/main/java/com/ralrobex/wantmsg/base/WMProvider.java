/*
 * A router-registered provider at "/want_msg/provider". Its wantMessage call opens the
 * wanted-message page through MsgAppManager, passing the caller's bundle with false as the flag,
 * and its init does nothing.
 */
package com.ralrobex.wantmsg.base;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.msglib.manager.MsgAppManager;
import com.ixvatro.router.provider.WantMsgRouterProvider;

/**
 * 想说提供者
 */
@Route(path = "/want_msg/provider")
public class WMProvider implements WantMsgRouterProvider {
    @Override
    public void wantMessage(Context context, Bundle bundle) {
        MsgAppManager.jumpWantedMessagePage(context, false, bundle);
    }

    @Override
    public void init(Context context) {

    }
}
