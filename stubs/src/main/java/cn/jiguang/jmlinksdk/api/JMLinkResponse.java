// Stand-in for JMLink's (Jiguang MagicLink deep-link SDK) JMLinkResponse: receives a routed link.
package cn.jiguang.jmlinksdk.api;

public interface JMLinkResponse {
    void response(JMLinkResponseObj obj);
}
