/*
 * Sends share content to WeChat, WeChat Moments, Weibo, QQ or Qzone through each platform's SDK.
 * share checks the content and dispatches on the platform string; each platform method builds that
 * SDK's message from the IShare getters, filling a missing description with the share slogan, and
 * reports through the optional ShareCallBack via static helpers that skip a null callback. WeChat
 * reports success as soon as the request is accepted, while Weibo and QQ report from their SDK
 * listeners. Weibo needs ShareUtils.init to have run, and Weibo and QQ need a context that leads
 * to an Activity.
 */
package com.ixvatro.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ShareManager {

    /**
     * Platform names passed in by ShareDialog and handed back unchanged in every callback.
     */
    public static final String PLATFORM_WECHAT = "wechat";
    public static final String PLATFORM_WECHAT_MOMENTS = "wechat_moments";
    public static final String PLATFORM_SINA_WEIBO = "sina";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QZONE = "qzone";

    /**
     * 微信的分享场景：朋友圈为 WXSceneTimeline，其余为会话 WXSceneSession
     */
    private int getShareType(String platform) {
        if (PLATFORM_WECHAT_MOMENTS.equals(platform)) {
            return SendMessageToWX.Req.WXSceneTimeline;
        }
        return SendMessageToWX.Req.WXSceneSession;
    }

    public void share(Context activity, @NonNull String platform, @NonNull IShare params, @Nullable ShareCallBack shareCallBack) {
        // Null content still produces an onError call, with null as the content argument, so
        // listeners must cope with that.
        if (params == null) {
            onError(shareCallBack, platform, "没有分享内容", null);
            return;
        }
        if (PLATFORM_WECHAT.equals(platform) || PLATFORM_WECHAT_MOMENTS.equals(platform)) {
            shareToWechat(activity, platform, params, shareCallBack);
        } else if (PLATFORM_SINA_WEIBO.equals(platform)) {
            shareToWeibo(activity, platform, params, shareCallBack);
        } else if (PLATFORM_QQ.equals(platform) || PLATFORM_QZONE.equals(platform)) {
            shareToQQ(activity, platform, params, shareCallBack);
        } else {
            onError(shareCallBack, platform, "不支持的分享平台", params);
        }
    }

    /**
     * 组装 WXMediaMessage 交给微信：视频、音频、纯文本（没有链接时）或网页
     */
    private void shareToWechat(Context context, String platform, IShare params, ShareCallBack shareCallBack) {
        WXMediaMessage msg = new WXMediaMessage();
        // Kind is chosen in this order: video type, then any music URL whatever the share type,
        // then text type or a missing page URL, else a web page. Example: type "web" with a music
        // URL becomes a music message; type "image" with no URL becomes a text message.
        if (ShareParams.SHARE_TYPE_VIDEO.equals(params.getShareType())) {
            WXVideoObject video = new WXVideoObject();
            // A video share without its own video URL falls back to the page URL.
            video.videoUrl = !TextUtils.isEmpty(params.getVideoUrl()) ? params.getVideoUrl() : params.getUrl();
            msg.mediaObject = video;
        } else if (!TextUtils.isEmpty(params.getMusicUrl())) {
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = params.getUrl();
            music.musicDataUrl = params.getMusicUrl();
            msg.mediaObject = music;
        } else if (ShareParams.SHARE_TYPE_TEXT.equals(params.getShareType()) || TextUtils.isEmpty(params.getUrl())) {
            WXTextObject text = new WXTextObject();
            text.text = getText(params);
            msg.mediaObject = text;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.getUrl();
            msg.mediaObject = webpage;
        }
        // Title is cut to 100 chars and description to 200; a 150-character title keeps its first
        // 100.
        msg.title = limit(params.getTitle(), 100);
        msg.description = limit(getText(params), 200);
        msg.thumbData = getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Distinct per send, e.g. "wechat" followed by the current millisecond count.
        req.transaction = platform + System.currentTimeMillis();
        req.message = msg;
        req.scene = getShareType(platform);
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareConfig.WECHAT_APP_ID);
        // Success here only means the request was handed to WeChat; no later result from WeChat is
        // handled in this method.
        if (api.sendReq(req)) {
            onSuccess(shareCallBack, platform, params);
        } else {
            onError(shareCallBack, platform, "微信分享失败", params);
        }
    }

    /**
     * 微博：标题和链接作为一条文字发出，需先经 ShareUtils.init 注册
     */
    private void shareToWeibo(Context context, final String platform, final IShare params, final ShareCallBack shareCallBack) {
        IWBAPI api = ShareUtils.getWBAPI();
        Activity activity = findActivity(context);
        if (api == null || activity == null) {
            onError(shareCallBack, platform, "微博分享不可用", params);
            return;
        }
        TextObject textObject = new TextObject();
        // Uses the title, or the description when the title is empty, followed by a space and the
        // URL when there is one. Example: title "Hi" and URL "U" give "Hi U"; an empty title and
        // no URL give just the description or slogan.
        textObject.text = (TextUtils.isEmpty(params.getTitle()) ? getText(params) : params.getTitle())
                + (TextUtils.isEmpty(params.getUrl()) ? "" : " " + params.getUrl());
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        api.shareMessage(activity, message, new WbShareCallback() {
            @Override
            public void onComplete() {
                onSuccess(shareCallBack, platform, params);
            }

            @Override
            public void onError(UiError error) {
                // Qualified because the anonymous class declares its own onError, which hides the
                // outer method name inside this body.
                ShareManager.onError(shareCallBack, platform, error != null ? error.errorMessage : "", params);
            }

            @Override
            public void onCancel() {
                if (shareCallBack != null) {
                    shareCallBack.onCancel(platform, params);
                }
            }
        });
    }

    /**
     * QQ 好友或 QQ 空间的图文分享
     */
    private void shareToQQ(Context context, final String platform, final IShare params, final ShareCallBack shareCallBack) {
        Activity activity = findActivity(context);
        if (activity == null) {
            onError(shareCallBack, platform, "QQ分享不可用", params);
            return;
        }
        // Turns the QQ SDK outcome into the same three callbacks the Weibo path uses.
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                onSuccess(shareCallBack, platform, params);
            }

            @Override
            public void onError(com.tencent.tauth.UiError error) {
                ShareManager.onError(shareCallBack, platform, error != null ? error.errorMessage : "", params);
            }

            @Override
            public void onCancel() {
                if (shareCallBack != null) {
                    shareCallBack.onCancel(platform, params);
                }
            }
        };
        // The Tencent instance gets the application context, while the share itself runs on the
        // Activity.
        Tencent tencent = Tencent.createInstance(ShareConfig.QQ_APP_ID, context.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, params.getTitle());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, getText(params));
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, params.getUrl());
        if (PLATFORM_QZONE.equals(platform)) {
            // Qzone takes a list of image URLs; with no image URL the list is empty rather than
            // absent.
            bundle.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            ArrayList<String> images = new ArrayList<>();
            if (!TextUtils.isEmpty(params.getImageUrl())) {
                images.add(params.getImageUrl());
            }
            bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            tencent.shareToQzone(activity, bundle, listener);
        } else {
            // QQ friends take a single image URL, which may be null.
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, params.getImageUrl());
            tencent.shareToQQ(activity, bundle, listener);
        }
    }

    /**
     * 描述：没有正文时用分享标语
     */
    private static String getText(IShare params) {
        return TextUtils.isEmpty(params.getText()) ? ShareConfig.SHARE_SLOGAN : params.getText();
    }

    private static String limit(String text, int max) {
        // Null stays null, and strings of at most max chars are returned as they are.
        return text != null && text.length() > max ? text.substring(0, max) : text;
    }

    /**
     * 缩略图：ShareUtils.init 拷贝出的应用图标，缩到 120px 以内；没有时不带缩略图
     */
    private static byte[] getThumbData() {
        try {
            // Reads the copy of ic_launcher.png that ShareUtils.init stores under the file prefix;
            // any failure, including a missing file, returns null.
            File logo = new File(ShareUtils.getDefaultLogoPath(ShareUtils.ASSETS_LOGO_NAME));
            Bitmap bitmap = logo.exists() ? BitmapFactory.decodeFile(logo.getAbsolutePath()) : null;
            if (bitmap == null) {
                return null;
            }
            // Scales to exactly 120 by 120 whatever the source aspect ratio, then encodes as JPEG
            // at quality 85.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Dialog 的 context 是包着 Activity 的 ContextWrapper
     */
    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears; a chain that ends without one, as for
        // an Application context, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Null callbacks are skipped, so callers may pass null.
     */
    private static void onSuccess(ShareCallBack shareCallBack, String platform, IShare params) {
        if (shareCallBack != null) {
            shareCallBack.onSuccess(platform, params);
        }
    }

    private static void onError(ShareCallBack shareCallBack, String platform, String description, IShare params) {
        if (shareCallBack != null) {
            shareCallBack.onError(platform, description, params);
        }
    }

}
