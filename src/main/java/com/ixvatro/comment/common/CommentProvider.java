/*
 * Routing entry point registered at "/comment/provider" through ARouter. Other modules call
 * doMethod with a method name and a parameter map, and it unpacks the map and forwards to static
 * CommentManager methods. Only getPhraiseId returns a value. All other names, unknown names and
 * empty names give back null. init does nothing, so no setup is needed before doMethod.
 */
package com.ixvatro.comment.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.router.provider.CommentRouterProvider;
import com.ixvatro.share.ShareParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/comment/provider")
public class CommentProvider implements CommentRouterProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public Object doMethod(Context context, String methodName, HashMap<String, Object> params) {

        // A null or empty name returns here, before any methodName.equals call could throw on
        // null.
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }

        // Names match case-sensitively; a name that matches no branch falls through to the null
        // return.
        if (methodName.equals("addDetailComment")) {
            addDetailComment(context, params);
        } else if (methodName.equals("comment")) {
            comment(context, params);
        } else if (methodName.equals("getPhraiseId")) {
            return getPhraiseId(params);
        } else if (methodName.equals("phraise")) {
            phraise(context, params);
        }else if(methodName.equals("doCommentPage")){
            doCommentPage(context, params);
        } else if (methodName.equals("showCommentDialog")) {
            CommentManager.showCommentDialog(context, params);
        } else if (methodName.equals("showCommentDialogDestroy")) {
            CommentManager.dismissCommentDialog();
        }


        return null;
    }

    /**
     * Each value is built by concatenating with "", so a missing key becomes the text "null"
     * instead of null; with no "count" entry, commentNum is "null". articleId is passed on as
     * commentNodeId and sysCode as contentId. shareParams must be a ShareParams or absent, or the
     * cast throws ClassCastException.
     */
    void doCommentPage(Context context, HashMap<String, Object> params){
        String title = "" + params.get("title");
        String date = "" + params.get("date");
        String source = "" + params.get("source");
        String authors = "" + params.get("authors");
        String commentNodeId = "" + params.get("articleId");
        String contentId = "" + params.get("sysCode");
        String type = "" + params.get("categoryId");
        String commentNum = "" +params.get("count");
        ShareParams shareEntity = (ShareParams) params.get("shareParams");

        CommentManager.doCommentPage(context, title, date, source, authors,
                commentNodeId, contentId, type, commentNum, shareEntity );

    }


    private void comment(Context context, HashMap<String, Object> params) {
        // These direct String casts keep a missing key as null, unlike commentId, which turns a
        // missing key into the text "null".
        String articleId = (String) params.get("articleId");
        String sysCode = (String) params.get("sysCode");
        String categoryId = (String) params.get("categoryId");
        String hint = (String) params.get("text");
        String commentId = "" + params.get("commentId");
        boolean showAddPic = false;
        // showAddPic stays false when the key is absent. A present value must be a Boolean, or the
        // cast throws.
        Object obj = params.get("showAddPic");
        if (obj != null) {
            showAddPic = (boolean) params.get("showAddPic");
        }

        CommentData commentData = null;

        Object obj2 = params.get("commentData");
        // Parsing runs only when the entry exists and its text is non-empty. The value must be a
        // String holding JSON for CommentData, since it is cast before Gson reads it.
        if (obj2 != null && !TextUtils.isEmpty("" + obj2)) {
            commentData = new Gson().fromJson((String) params.get("commentData"), CommentData.class);
        }

        CommentManager.comment(context, articleId, sysCode, categoryId, hint, commentData, showAddPic);

    }


    private void addDetailComment(Context context, HashMap<String, Object> params) {
        String articleId = "" + params.get("articleId");
        String sysCode = "" + params.get("sysCode");
        String title = "" + params.get("title");
        String date = "" + params.get("date");
        String source = "" + params.get("source");
        String authors = "" + params.get("authors");
        String categoryId = "" + params.get("categoryId");
        String count = "" + params.get("count");
        ShareParams sharePo = (ShareParams) params.get("shareParams");
        // The "container" entry must be a FrameLayout or null, because the cast happens inline.
        CommentManager.addDetailComment(context, (FrameLayout) params.get("container"), articleId,
                sysCode, categoryId, title, date, source, authors, count, sharePo);

    }

    /**
     * The only branch whose result reaches the caller of doMethod. It returns whatever
     * CommentManager.getPhraiseId gives for the article.
     */
    private String getPhraiseId(HashMap<String, Object> params) {
        return CommentManager.getPhraiseId((String) params.get("articleId"));

    }

    private void phraise(Context context, HashMap<String, Object> params) {
        // "data" holds a JSON string. optString returns "" for a missing key and optInt returns 0,
        // so {"id":"7"} likes comment 7 with an empty articleId and a likes count of 0. Malformed
        // JSON is caught and only printed, so no like is sent.
        String dataStr = (String) params.get("data");
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            CommentManager.phraiseComment(context, jsonObject.optString("articleId"),
                    jsonObject.optString("id"), jsonObject.optInt("likes"), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
