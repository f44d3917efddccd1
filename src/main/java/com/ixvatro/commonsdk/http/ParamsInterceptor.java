/*
 * Abstract OkHttp interceptor: a subclass supplies the parameter map for each URL, and intercept
 * merges it into the outgoing request. The merge only appends and never removes or replaces what
 * the request already carries. Entries with null values are skipped.
 */
package com.ixvatro.commonsdk.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 全局公共参数拦截器: 由 {@link #getParams(String)} 给出参数, GET 等请求加到 url 的查询参数里,
 * 表单 POST 加到表单里, 其它 POST (json、文件) 加到 url 的查询参数里。请求自己已带的同名参数不覆盖。
 * 参数值按已编码处理 (如 deviceModel 已经 encodeURL 过), 其中不合法的字符仍会被编码。
 */
public abstract class ParamsInterceptor implements Interceptor {

    /**
     * @param url 请求地址, 可能为 null
     * @return 要加的公共参数
     */
    public abstract HashMap<String, String> getParams(String url);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The URL string passed here is never null.
        HashMap<String, String> params = getParams(request.url().toString());
        // With a null or empty map, the original request goes on untouched.
        if (params == null || params.isEmpty()) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            FormBody.Builder builder = new FormBody.Builder();
            Set<String> names = new HashSet<>();
            // Existing pairs are copied in their encoded form so they are not encoded a second
            // time; names collects their names for the duplicate check.
            for (int i = 0; i < formBody.size(); i++) {
                names.add(formBody.name(i));
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Example: a form a=1 with params {a=2, t=5} becomes a=1&t=5.
                if (entry.getValue() != null && !names.contains(entry.getKey())) {
                    builder.addEncoded(entry.getKey(), entry.getValue());
                }
            }
            // Passing the same method name swaps in the rebuilt body while keeping the verb.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            // This branch also handles POST with a JSON or multipart body, and PUT or other verbs
            // even when they carry a form body.
            HttpUrl url = request.url();
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Example: ?page=1 with {page=9, v=3} becomes ?page=1&v=3.
                if (entry.getValue() != null && url.queryParameter(entry.getKey()) == null) {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        }
        return chain.proceed(request);
    }
}
