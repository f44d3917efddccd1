/*
 * Wraps a request's business parameters with a fixed app code, the caller's token and a signature
 * computed once in the constructor. Only getters are exposed, so the signature always matches the
 * url and token the object was built with.
 */
package com.ralrobex.msglib.bean.body;

import com.ixvatro.arms.utils.MD5Util;

import java.net.URI;

/**
 * 留言系统接口统一的请求体：业务参数放在 param 中，附带 appCode、token 和签名。
 * 签名由接口路径、密钥和 token 计算，与上传附件时的 signature 规则相同。
 *
 * @param <T> 业务参数
 */
public class MsgRequestBody<T> {

    private static final String APP_CODE = "YOUR_APP_CODE";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private String appCode;
    private String token;
    private String signature;
    private T param;

    public MsgRequestBody(String url, T data, String token) {
        this.appCode = APP_CODE;
        this.token = token;
        this.param = data;
        // A null token is signed as an empty string but is stored as null in the token field.
        this.signature = MD5Util.getSignatureMD5(getPath(url), APP_SECRET, token == null ? "" : token);
    }

    /**
     * 接口路径，去掉主机和多余的斜杠，如 https://host//v1/threads/list 得到 /v1/threads/list
     */
    private static String getPath(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        try {
            // URI.getPath returns the decoded path, so %20 becomes a space. It returns null for an
            // opaque URI such as "mailto:x", which ends up as "". An invalid url such as "a b//c"
            // keeps its raw text and becomes "a b/c".
            path = URI.create(url).getPath();
        } catch (IllegalArgumentException ignored) {
            // 不是合法地址时按原样计算
        }
        return path == null ? "" : path.replaceAll("/{2,}", "/");
    }

    public String getAppCode() {
        return appCode;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public T getParam() {
        return param;
    }
}
