// Stand-in for JMLink's (Jiguang MagicLink deep-link SDK) JMLinkResponseObj: the link and its parameters.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public class JMLinkResponseObj {
    /** the link's query parameters */
    public Map<String, String> paramMap;
    /** the link itself */
    public Uri uri;

    public JMLinkResponseObj(Uri uri, Map<String, String> paramMap) {
        this.uri = uri;
        this.paramMap = paramMap;
    }
}
