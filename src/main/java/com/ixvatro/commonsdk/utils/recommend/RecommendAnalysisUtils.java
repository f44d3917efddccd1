/*
 * Turns reader activity into analytics records and posts them as JSON to one endpoint. Each event
 * method starts from getUserAction, which stamps the device UUID and the open id from the router.
 * Detail events also go through getDetailUserAction, which adds the item id. Each method then sets
 * action_type and passes the record to upload, which wraps each record in its own TableContent
 * inside an AnslysisBody typed "action" and adds APP_NAME and APP_ID. The body is serialised with
 * Gson and sent as an asynchronous OkHttp POST, so callers return at once and only a log line
 * records the outcome.
 */
package com.ixvatro.commonsdk.utils.recommend;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.router.RouterDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecommendAnalysisUtils {

    /**
     * Read on every upload, so reassigning this or the other public fields changes where and how
     * all later events are sent.
     */
    public static String HOST = "https://analytics.example/api/data/receive";

    public static String APP_ID = "YOUR_APP_ID";

    public static String SCENE_TYPE = "android_detail";

    public static String APP_NAME = "quannihua";

    public static void init(Application application) {

    }

    /**
     * With a request id this sends one body holding two records, a view and a rec_click carrying
     * rec_requestid, both with itemid and scene_type; without one it sends a single view. For
     * example eventView(ctx, "42", "r1") posts two table_content entries, while eventView(ctx,
     * "42", null) posts one.
     */
    public static void eventView(Context context, String newsId, String requestId) {
        UserAction userAction = getDetailUserAction(context, newsId, requestId);
        userAction.setAction_type("view");
        if (!TextUtils.isEmpty(requestId)) {
            // A separate record is built instead of reusing userAction, so rec_requestid ends up
            // only on the click entry.
            UserAction click = getDetailUserAction(context, newsId, requestId);
            click.setAction_type("rec_click");
            click.setRec_requestid(requestId);
            uploadMultiUserAction(new UserAction[]{userAction, click});
        } else {
            uploadUserAction(userAction);
        }
    }

    /**
     * Like, collect, share and comment differ only in action_type; requestId here only decides
     * whether scene_type is set and is never sent as rec_requestid.
     */
    public static void eventLike(Context context, String newsId, String requestId) {
        UserAction userAction = getDetailUserAction(context, newsId, requestId);
        userAction.setAction_type("like");
        uploadUserAction(userAction);
    }

    public static void eventCollect(Context context, String newsId, String requestId) {
        UserAction userAction = getDetailUserAction(context, newsId, requestId);
        userAction.setAction_type("collect");
        uploadUserAction(userAction);
    }

    public static void eventShare(Context context, String newsId, String requestId) {
        UserAction userAction = getDetailUserAction(context, newsId, requestId);
        userAction.setAction_type("share");
        uploadUserAction(userAction);
    }

    public static void eventComment(Context context, String newsId, String requestId) {
        UserAction userAction = getDetailUserAction(context, newsId, requestId);
        userAction.setAction_type("comment");
        uploadUserAction(userAction);
    }


    /**
     * The type field always reads "cate" and the caller's type argument travels in value; no item
     * id or scene type is set.
     */
    public static void eventSearch(Context context, String keyword, String type, String requestId) {
        UserAction userAction = getUserAction(context);
        userAction.setAction_type("search");
        userAction.setType("cate");
        userAction.setValue(type);
        userAction.setKeyword(keyword);
        if (!TextUtils.isEmpty(requestId))
            userAction.setRec_requestid(requestId);
        uploadUserAction(userAction);
    }

    public static void eventSearchClick(Context context, String keyword) {
        UserAction userAction = getUserAction(context);
        userAction.setAction_type("search_click");
        userAction.setKeyword(keyword);
        uploadUserAction(userAction);
    }

    /**
     * requestId only switches scene_type on; a null or empty id leaves it unset.
     */
    private static UserAction getDetailUserAction(Context context, String newsId, String requestId) {
        UserAction userAction = getUserAction(context);
        userAction.setItemid(newsId);
        if (!TextUtils.isEmpty(requestId))
            userAction.setScene_type(SCENE_TYPE);
        return userAction;
    }

    private static UserAction getUserAction(Context context) {
        UserAction userAction = new UserAction();
        userAction.setImei(DeviceParameter.getUUID(context));
        // The router result is cast straight to String, so getOpenId must return a String or null.
        userAction.setUserid((String) RouterDataManager.doUserMethod(context, "getOpenId", null));
        return userAction;
    }

    private static void uploadUserAction(UserAction userAction) {
        upload("action", userAction);
    }

    private static void uploadMultiUserAction(UserAction[] userAction) {
        uploadMultiAction("action", userAction);
    }

    private static void upload(String type, Object object) {
        AnslysisBody body = new AnslysisBody();
        body.setDataType(type);
        ArrayList<TableContent> contents = new ArrayList<>();
        TableContent content = new TableContent();
        content.setFields(object);
        contents.add(content);
        body.setTable_content(contents);
        upload(body);
    }

    /**
     * One TableContent per element, in array order; an empty array still posts a body with an
     * empty table_content list.
     */
    private static void uploadMultiAction(String type, Object[] objects) {
        AnslysisBody body = new AnslysisBody();
        body.setDataType(type);
        ArrayList<TableContent> contents = new ArrayList<>();
        for (Object object : objects) {
            TableContent content = new TableContent();
            content.setFields(object);
            contents.add(content);

        }
        body.setTable_content(contents);
        upload(body);
    }


    private static void upload(AnslysisBody body) {
        if (null != body) {
            body.setApp_name(APP_NAME);
            body.setAppid(APP_ID);
        }
        // A new client is built for each upload, with 60-second connect and write timeouts; the
        // read timeout stays at the OkHttp default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(body));
        Request request = new Request.Builder()
                .url(HOST)
                .post(requestBody)
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks arrive off the
        // caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.s("Recommend onFailure" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole reply and closes the body, which lets OkHttp release
                // the connection.
                MLog.s("Recommend onResponse" + response.body().string());
            }
        });
    }
}
