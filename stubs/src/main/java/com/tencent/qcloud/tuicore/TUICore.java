// Stand-in for TUIKit's com.tencent.qcloud.tuicore.TUICore (TUICore, not served on Maven Central): the
// registry of extensions that components look each other up by.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;

import java.util.HashMap;
import java.util.Map;

public class TUICore {
    private static final Map<String, ITUIExtension> EXTENSIONS = new HashMap<>();

    public static void registerExtension(String key, ITUIExtension extension) {
        if (key != null && extension != null) {
            EXTENSIONS.put(key, extension);
        }
    }

    public static Map<String, Object> getExtensionInfo(String key, Map<String, Object> param) {
        ITUIExtension extension = EXTENSIONS.get(key);
        return extension == null ? null : extension.onGetExtensionInfo(key, param);
    }
}
