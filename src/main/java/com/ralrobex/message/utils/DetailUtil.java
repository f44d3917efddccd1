/*
 * Helpers for a message detail page: building share parameters from a detail, and toggling whether
 * a topic is in the user's favorites. collect checks login through RouterDataManager and opens the
 * login route instead when the user is not logged in. Otherwise it calls the add or delete
 * endpoint with the access token. Each result is shown as a toast, and the callback receives the
 * collected state the topic ends up in, so the caller can update its UI from that value alone.
 */
package com.ralrobex.message.utils;

import android.content.Context;

import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgAttachment;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ralrobex.msglib.bean.pojo.MsgCollection;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.DetailMoreDialog;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.share.ShareParams;

public class DetailUtil {

    /**
     * The share link is a fixed base address with the article id appended. The image is the
     * mid-size picture of the first attachment and stays unset when there are no attachments. The
     * source label is always empty.
     */
    public static ShareParams articleDataToShare(MsgMessageDetailContent msgMessageDetailContent, int articleId) {
        String articleUrl = "https://bbsapi.example/" + articleId;
        ShareParams.Builder builder = ShareParams.builder();
        builder.setTitle(msgMessageDetailContent.getSubject());
        builder.setText(msgMessageDetailContent.getContent());
        builder.setUrl(articleUrl);
        if (CheckUtils.isNoEmptyList(msgMessageDetailContent.getAttachmentList())) {
            builder.setImageUrl(((MsgAttachment) msgMessageDetailContent.getAttachmentList().get(0)).getMidPicUrl());
        }
        builder.setFrom("");

        return builder.build();
    }

    private static boolean isLogin(Context context) {
        Object isLogin = RouterDataManager.doUserMethod(context, "isLogined", null);
        // A null reply counts as logged out; a non-Boolean reply would throw ClassCastException on
        // unboxing.
        return isLogin != null ? (boolean) isLogin : false;
    }

    public static void collect(Context context, boolean collected, int topicId, DetailMoreDialog.CallBack callBack) {
        if (!isLogin(context)) {
            RouterHelper.open(context, "/usercenter/login");
            return;
        }

        // collected is the current state, so true removes the favorite and false adds it.
        if (collected) {
            delCollection(context, topicId, callBack);
        } else {
            addCollection(context, topicId, callBack);
        }

    }

    private static void addCollection(Context context, int topicId, DetailMoreDialog.CallBack callBack) {
        Object accessToken = RouterDataManager.doUserMethod(context, "getAccessToken", null);
        // A null token is sent as the string "null" because of the concatenation.
        String token = "" + accessToken;
        Api.getDefault(MsgCommonApiService.class).addMessageCollection(new MsgRequestBody("https://bbsapi.example//v1/user/addFav", new MsgCollection(topicId), token))
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<BaseMsgResult>() {
                    @Override
                    public void onNext(BaseMsgResult baseMsgResult) {
                        // Success reports true (now collected). A failed result or an error
                        // reports false, since the topic stays uncollected.
                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            ToastUtils.showShort(context, "收藏成功");
                            callBack.callBack(true);
                        } else {
                            ToastUtils.showShort(context, "收藏失败");
                            callBack.callBack(false);
                        }
                    }

                    @Override
                    public void onError(int responeThrowable) {
                        callBack.callBack(false);
                        ToastUtils.showShort(context, "收藏失败");
                     }
                });
    }

    private static void delCollection(Context context, int topicId, DetailMoreDialog.CallBack callBack) {
        Object accessToken = RouterDataManager.doUserMethod(context, "getAccessToken", null);
        String token = "" + accessToken;
        Api.getDefault(MsgCommonApiService.class).deleteMessageCollection(new MsgRequestBody("https://bbsapi.example//v1/user/delFav", new MsgCollection(topicId), token))
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<BaseMsgResult>() {
                    @Override
                    public void onNext(BaseMsgResult baseMsgResult) {
                        // Reversed from adding: success reports false (no longer collected), while
                        // a failure or error reports true because the topic is still collected.
                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            callBack.callBack(false);
                            ToastUtils.showShort(context, "取消收藏成功");
                        } else {
                            callBack.callBack(true);
                            ToastUtils.showShort(context, "取消收藏失败");
                        }
                    }

                    @Override
                    public void onError(int responeThrowable) {
                        callBack.callBack(true);
                        ToastUtils.showShort(context, "取消收藏失败");
                     }
                });
    }
}
