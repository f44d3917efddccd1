// Stand-in for JMLink's (Jiguang MagicLink deep-link SDK) JMLinkAPI. No service behind it: a link
// handed to routerV2 is parsed here (its query parameters become paramMap) and given to the
// registered response on the main thread; a link routed before register waits for it.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class JMLinkAPI {

    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private JMLinkResponse response;
    private Uri pending;

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    // No service, log or clipboard reading behind this stand-in: these settings have nothing to set.
    public void init(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void enabledClip(boolean enabled) {
    }

    public void register(JMLinkResponse response) {
        this.response = response;
        if (response != null && pending != null) {
            Uri uri = pending;
            pending = null;
            deliver(uri);
        }
    }

    public void routerV2(Uri uri) {
        if (uri == null) {
            return;
        }
        if (response == null) {
            pending = uri;
        } else {
            deliver(uri);
        }
    }

    private void deliver(final Uri uri) {
        final JMLinkResponse target = response;
        final Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.response(new JMLinkResponseObj(uri, params));
            }
        });
    }
}
