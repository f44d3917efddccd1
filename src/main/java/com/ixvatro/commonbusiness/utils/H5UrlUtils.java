/*
 * Appends device, user and timestamp query parameters to a page URL, and adds the user's HTML font
 * size when type is non-null and not "link".
 */
package com.ixvatro.commonbusiness.utils;

import android.content.Context;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.HttpConnectionUtils;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

public class H5UrlUtils {

    public static String appendUrlParam(String url, String type) {
        Context context = BaseApplication.getContext();
        HashMap param = new HashMap<>();
        param.put("clientVersionCode", DeviceParameter.getVersionCode(context));
        param.put("imei", DeviceParameter.getUUID(context));
        // A null router result becomes the string "null". The order of parameters in the URL
        // follows HashMap iteration and HttpConnectionUtils.setUrlParameter.
        param.put("userid", RouterDataManager.doUserMethod(context, "getOpenId", null) + "");
        param.put("cid", "people");
        param.put("timestamp", System.currentTimeMillis() + "");
        if (type != null && !"link".equals(type)) {
            param.put("fontsize", getHtmlFontSize(context) + "");
        }
        String getUrl = HttpConnectionUtils.setUrlParameter(url, param);
        MLog.s("getUrl=" + getUrl);
        return getUrl;
    }

    private static int getHtmlFontSize(Context context) {
        Object result = RouterDataManager.doMineMethod(context, "getHtmlFontSize", null);
        // Falls back to 3 when the mine module returns null; a non-Integer result throws
        // ClassCastException at this cast.
        return result != null ? (Integer) result : 3;
    }
}
