// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (Alipay authorisation, which needs the
// Alipay app). authV2 answers at once as an authorised user: resultStatus "9000" and a result
// string carrying an auth_code derived from the authInfo the app's server signed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Blocking like the real call: run it off the main thread. */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (authInfo == null || authInfo.isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "authInfo empty");
            result.put("result", "");
            return result;
        }
        String code = "stub" + Integer.toHexString(authInfo.hashCode());
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + code + "&user_id=2088" + Math.abs(authInfo.hashCode()));
        return result;
    }
}
