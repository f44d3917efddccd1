/*
 * Connects a web page shown in a PDWebView to native screens and services. The page calls the
 * @JavascriptInterface methods, and each one looks up a listener by a string key in
 * listenerHashMap and runs it on the UI thread. Native results go back to the page by loading
 * javascript:window.appapi.* calls into the same WebView. The constructor fills the map with
 * default listeners for picture viewing, advert clicks, article and video routing, media picking,
 * login state and page closing; keys without a listener make their bridge call return silently.
 * Media picking and login take two steps: a listener starts an activity for a result, and
 * onActivityResult then uploads the chosen image or pushes user data to the page.
 */
package com.ixvatro.detail.mvp.ui.activity.newdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.UploadFilesResult;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonbusiness.manager.advert.AdvertStaticsManager;
import com.ixvatro.commonbusiness.utils.UploadFileManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseViewActivity;
import com.ixvatro.commonview.widget.pdweb.INativeBridge;
import com.ixvatro.commonview.widget.pdweb.PDWebView;
import com.ixvatro.detail.R;
import com.ixvatro.detail.mvp.ui.activity.InternalWebViewActivity;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import peopledaily.premission.PermissionCallback;

/**
 * Every JavaScript call goes through listenerHashMap, so registering a new listener after
 * construction changes what a key does. onActivityResult is this class's INativeBridge override.
 */
public class NativeBridge implements INativeBridge{

    public static final String NAME = "jsobj";

    /**
     * These are keys into listenerHashMap, not method names, and several differ from the bridge
     * method that reads them. For example, getNetState reads FUNC_LOADNETSTATE, and
     * clickRedPackage reads FUNC_CLICK_RED_PACKAGE, whose value is the text FUNC_CLICK_REDPACKAGE.
     */
    public static final String FUNC_SUB = "sub";
    public static final String FUNC_COMMENT = "comment";
    public static final String FUNC_PHRAISE = "phraise";
    public static final String FUNC_RENDERFINISH = "renderFinish";
    public static final String FUNC_GETUSEINFO = "getUserInfo";
    public static final String FUNC_SHOW_VIDEO_DIALOG = "showdialog";
    public static final String FUNC_LOADNETSTATE = "loadNetState";
    public static final String FUNC_LOADPHRAISEDATA = "loadPhraiseData";
    public static final String FUNC_COMMENT_NEWS = "commentNews";
    public static final String FUNC_CHECKALLCOMMENT = "checkAllComment";
    public static final String FUNC_CHECKBIGPIC = "checkBigPic";
    public static final String FUNC_GO_GOV = "goGovDetail";
    public static final String FUNC_CLICKADVERT = "clickAdvert";
    // 视频详情: 分享按钮
    public static final String FUNC_VIDEO_SHARE = "share";
    public static final String FUNC_SHARE = "doShare";
    public static final String FUNC_GO_NEWS = "goNewsDetail";

    public static final String FUNC_RENDERREADY = "renderReady";

    public static final String FUNC_RENDERADVERT = "renderAdvert";

    public static final String FUNC_VIDEO_HELPFORSCORE = "helpForScore";

    //新闻详情中播放语音
    public static final String FUNC_VOICEREAD = "voiceRead";
    //暂停语音
    public static final String FUNC_PAUSEAUDIO = "pauseAudio";
    public static final String FUNC_VIDEO_GETAPPUSERINFO = "getAppUserInfo";
    //退出登录
    public static final String FUNC_VIDEO_LOGOUT = "logout";

    //获取用户信息
    public static final String FUNC_SXRB_USERINFO = "getSxrbUserInfo";

    public static final String FUNC_CLICK_RED_PACKAGE = "FUNC_CLICK_REDPACKAGE";
    public static final String FUNC_CLOSE_PAGE = "FUNC_CLOSE_PAGE";

    public static final String FUNC_SELECT_IMAGE = "selectImage";
    public static final String FUNC_VIDEO_URL = "getVideoUrl";
    public static final String FUNC_WATCH_VIDEO = "watchVideo";

    public static final String FUNC_DOWNLOADATTACHMENT = "downloadAttachment";
    public static final String FUNC_LOG = "log";
    public static final String FUNC_GO_MESSAGE = "goMessage";
    public static final String FUNC_GO_YOU_DETAIL = "goYouDetail";

    /**
     * Holds one listener per key; put replaces any earlier listener, so the last registration for
     * a key wins.
     */
    private HashMap<String, OnInvokeListener> listenerHashMap = new HashMap<>();

    /**
     * Host activity used for routing, permission prompts, startActivity, and the instanceof checks
     * that unlock BaseViewActivity or InternalWebViewActivity features.
     */
    private Activity mContext;

    /**
     * Target of every javascript: callback. loadNetState, the upload success callback and
     * setSxrbUserInfo skip their callback when this is null.
     */
    private PDWebView webView;


    /**
     * Registers the default listeners. The bridge methods below post each of them to the UI
     * thread, so they may start activities and touch the host directly.
     */
    public NativeBridge(Activity context, PDWebView webView) {
        this.mContext = context;
        this.webView = webView;
        registerInvokerListener(FUNC_CHECKBIGPIC, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Expects {"position":n,"urls":[...]}; for example, position 1 with urls ["a","b"]
                // passes cur_index 1 and the list [a, b] to the picture route. A missing position
                // reads as 0 through optInt.
                try {
                    JSONObject obj = new JSONObject(json);
                    int index = obj.optInt("position");
                    ArrayList<String> picUrl = new ArrayList<>();
                    JSONArray jsonArray = obj.optJSONArray("urls");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        picUrl.add(jsonArray.getString(i));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("media_list", picUrl);
                    bundle.putInt("cur_index", index);
                    RouterHelper.open(mContext, "/detail/picture", 2, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //暂停语音
        registerInvokerListener(FUNC_PAUSEAUDIO, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Stops playback through the router's music method; the payload is not read.
                RouterDataManager.doMusicMethod(mContext, "stop",null);
            }
        });

        registerInvokerListener(FUNC_LOG, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                MLog.s(json);
            }
        });

        registerInvokerListener(FUNC_CLICKADVERT, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Chooses the destination by clickType: 1 opens the external browser, and any
                // other value, including a missing one (optInt gives 0), opens the in-app
                // /detail/link route. An empty link skips navigation entirely.
                try {
                    JSONObject obj = new JSONObject(json);
                    String id = obj.optString("id");
                    String link = obj.optString("link");
                    String title = obj.optString("title");
                    int clickType = obj.optInt("clickType");
                    if(!TextUtils.isEmpty(link)){
                        if(clickType == 1){
                            CommonUtils.startBrowser(mContext,link);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("url", link);
                            RouterHelper.open(mContext, "/detail/link", bundle);
                        }
                    }
                    // The click statistic is recorded whether or not a link was followed; a
                    // missing id or title arrives as an empty string from optString.
                    AdvertStaticsManager.setAdDetailClick(id, title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        registerInvokerListener(FUNC_GO_NEWS, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // The page's type field is passed on as the channel id, and the two empty strings
                // and null fill the remaining openDetail arguments. Any exception, not only a JSON
                // error, is printed and swallowed.
                try {
                    JSONObject obj = new JSONObject(json);
                    String articleId = obj.optString("articleId");
                    String channelId = obj.optString("type");
                    String sysCode = obj.optString("sysCode");
                    DispatchContentHelper.openDetail(mContext,articleId,channelId,sysCode,"",
                            "",null);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        registerInvokerListener(FUNC_DOWNLOADATTACHMENT, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // The payload is not JSON here: the whole string is parsed as a URI and sent with
                // ACTION_VIEW and the browsable category, so the system picks an app that can view
                // it.
                Intent viewIntent = new Intent();
                viewIntent.setAction(Intent.ACTION_VIEW);
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                viewIntent.setData(Uri.parse(json));
                mContext.startActivity(viewIntent);
            }
        });

        registerInvokerListener(FUNC_CLICK_RED_PACKAGE, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {

            }
        });
        registerInvokerListener(FUNC_WATCH_VIDEO, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // A missing videoUrl or videoTitle becomes an empty string, and the video route is
                // opened anyway.
                try {
                    JSONObject obj = new JSONObject(json);
                    String videoUrl = obj.optString("videoUrl");
                    String videoTitle = obj.optString("videoTitle");
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", videoUrl);
                    bundle.putString("videoTitle", videoTitle);
                    // 是否启用转场
                    bundle.putBoolean("fadeFinish", true);
                    RouterHelper.open(mContext, "/video/detail", 2, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        registerInvokerListener(FUNC_SELECT_IMAGE, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // The picker opens only after storage permission is granted; on denial nothing
                // happens and the page gets no reply.
                FilePermissionUtils.requestStorageNeedPermissions(mContext, new PermissionCallback() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Offers single-image selection with a camera option and compression. The
                        // result returns under CHOOSE_REQUEST to onActivityResult, which sends
                        // non-video picks to upLoadImage.
                        PictureSelector.create((Activity) mContext)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .sizeMultiplier(0.5f)
                                .enableCrop(false)
                                .compress(true)
                                .withAspectRatio(1, 1)
                                .isGif(true)
                                .circleDimmedLayer(false)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .synOrAsy(true)
                                .scaleEnabled(true)
                                .isDragFrame(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                });
            }
        });

        registerInvokerListener(FUNC_VIDEO_URL, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                FilePermissionUtils.requestStorageNeedPermissions(mContext, new PermissionCallback() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Video picker with one item, recordVideoSecond 360 and videoMaxSecond 60.
                        // It shares CHOOSE_REQUEST with the image picker, so onActivityResult
                        // tells the two apart by the first item's mime type.
                        PictureSelector.create((Activity) mContext)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .imageSpanCount(4)
                                .compress(true)
                                .recordVideoSecond(360)
                                .videoMaxSecond(60)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                });
            }
        });

        registerInvokerListener(FUNC_GETUSEINFO, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // A null router result counts as logged out. When logged out, this listener sends
                // nothing to the page, unlike the two login listeners below.
                boolean isLogined = false;
                Object ret = RouterDataManager.doUserMethod(mContext, "isLogined",null);
                if (ret != null)
                {
                    isLogined = (boolean) ret;
                }

                if(isLogined){
                    setUserInfo();
                }
            }
        });

        //获取用户信息，未登录时打开登录页
        registerInvokerListener(FUNC_SXRB_USERINFO, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Logged-out users are sent to the login route with request code 1002. A RESULT_OK
                // for that code makes onActivityResult call setSxrbUserInfo(true), so the page
                // receives the data after login.
                boolean isLogined = false;
                Object ret = RouterDataManager.doUserMethod(mContext, "isLogined",null);
                if (ret != null)
                {
                    isLogined = (boolean) ret;
                }
                if(isLogined){
                    setSxrbUserInfo(true);
                }else{
                    RouterHelper.openForResult((Activity)mContext, "/usercenter/login",null,1002,
                            null,null);
                }
            }
        });

        //获取用户信息，未登录时传空值
        registerInvokerListener(FUNC_VIDEO_GETAPPUSERINFO, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Always answers the page: real values when logged in, otherwise a setUserInfo
                // call with five empty strings.
                boolean isLogined = false;
                Object ret = RouterDataManager.doUserMethod(mContext, "isLogined",null);
                if (ret != null)
                {
                    isLogined = (boolean) ret;
                }

                if(isLogined){
                    setSxrbUserInfo(true);
                }else{
                    setSxrbUserInfo(false);
                }
            }
        });
        //关闭页面
        registerInvokerListener(FUNC_CLOSE_PAGE, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Only a BaseViewActivity host is closed, with finish running before finishAnim;
                // other hosts ignore the call.
                if(mContext instanceof BaseViewActivity){
                    ((BaseViewActivity)mContext).finish();
                    ((BaseViewActivity)mContext).finishAnim();
                }
            }
        });
        registerInvokerListener(FUNC_LOADNETSTATE, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                loadNetState();
            }
        });
        registerInvokerListener(FUNC_GO_MESSAGE, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                RouterDataManager.doWantMsgMethod(mContext, null);
            }
        });
        // Uses the same key as the registration just above, so this listener replaces that one in
        // the map; the two behave the same.
        registerInvokerListener(FUNC_GO_MESSAGE, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                RouterDataManager.doWantMsgMethod(mContext, null);
            }
        });
        registerInvokerListener(FUNC_GO_YOU_DETAIL, new OnInvokeListener() {
            @Override
            public void onInvoke(String json) {
                // Only articleId is read, and a missing one is passed on as an empty string.
                try {
                    JSONObject obj = new JSONObject(json);
                    String articleId = obj.optString("articleId");
                    Bundle bundle = new Bundle();
                    bundle.putString("articleId",articleId);
                    RouterHelper.open(mContext, "/detail/DETAIL_YOU", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Code 1001 pushes user data with setUserInfo, 1002 is the login
     * started by the getSxrbUserInfo listener, and CHOOSE_REQUEST is the shared result of both
     * pickers. A result reaches this method only if whoever receives the activity result passes it
     * on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1001){
                setUserInfo();
            } else if (requestCode == 1002) {
                setSxrbUserInfo(true);
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first selected item is used; an empty list ends handling here.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(!CheckUtils.isEmptyList(selectList)){
                    LocalMedia localMedia = selectList.get(0);
                    // A video goes to the host's uploadVideo, and only when the host is an
                    // InternalWebViewActivity. Everything else is uploaded as an image by this
                    // class.
                    if (PictureMimeType.isVideo(localMedia.getPictureType())){
                        String videoPath = LocalImageUtils.getMediaPath(selectList.get(0));
                        if(mContext instanceof InternalWebViewActivity){
                            ((InternalWebViewActivity)mContext).uploadVideo(videoPath);
                        }
                    }else{
                        upLoadImage(localMedia);
                    }
                }
            }
        }
    }


    /**
     * Calls the page as loadNetState(isMobile, showDialog) with the dialog flag inverted: 0 when
     * the video router says to show the dialog, 1 otherwise. For example, on mobile data with the
     * dialog wanted, the page receives loadNetState(1,0); on a non-mobile network with no dialog,
     * it receives loadNetState(0,1).
     */
    private void loadNetState() {
        int showDialog = isShowVideoDialog() ? 0 : 1;
        int isMobile = NetworkUtils.isActiveNetworkMobile(mContext) ? 1 : 0;
        if(webView != null)
            webView.loadUrl("javascript:window.appapi.loadNetState(" + isMobile + "," + showDialog + ")");
    }

    /**
     * A null router result means no dialog.
     */
    private boolean isShowVideoDialog()
    {
        boolean showDialog = false;
        Object ret = RouterDataManager.doVideoMethod(mContext, "isShowDialog",null);
        if (ret != null)
        {
            showDialog = (boolean) ret;
        }
        return showDialog;
    }

    /**
     * Shows the progress bar on a BaseViewActivity host, and both the success and failure
     * callbacks hide it again.
     */
    private void upLoadImage(LocalMedia media) {
        String imagePath = LocalImageUtils.getMediaPath(media);
        if(mContext instanceof BaseViewActivity){
            ((BaseViewActivity)mContext).showProgressBar();
        }
        UploadFileManager.uploadFile(new File(imagePath), new UploadFileManager.UploadFileListener() {
            @Override
            public void onSuccess(UploadFileResult uploadFileResult) {
                if(mContext instanceof BaseViewActivity){
                    ((BaseViewActivity)mContext).hideProgressBar();
                }
                // The uploaded file's URL is placed inside double quotes in setImageUrl. A null
                // result or null data shows a failure toast instead.
                if(uploadFileResult != null && uploadFileResult.getData() != null){
                    String imageurl = uploadFileResult.getData().getFile_url();
                    if(webView != null){
                        String command = "javascript:window.appapi.setImageUrl(\"" + imageurl + "\")";
                        webView.loadUrl(command);
                    }
                }else{
                    ToastUtils.showShort(mContext,R.string.upload_video_failed);
                }
            }

            // Failure only hides the progress bar: no toast and no page callback.
            @Override
            public void onFail(Throwable throwable) {
                if(mContext instanceof BaseViewActivity){
                    ((BaseViewActivity)mContext).hideProgressBar();
                }
            }

            @Override
            public void onMultiSuccess(UploadFilesResult uploadFileResult) {

            }
        });
    }

    /**
     * Called for request code 1001 and by the getUserInfo listener. Concatenating with empty text
     * turns each Object into a string, so a null router result becomes the four-letter text null,
     * which setInfo treats as non-empty.
     */
    private void setUserInfo() {
        Object openid = RouterDataManager.doUserMethod(mContext, "getOpenId",null);
        Object accesstoken = RouterDataManager.doUserMethod(mContext, "getAccessToken",null);
        Object type = RouterDataManager.doUserMethod(mContext, "getType",null);
        Object mobile = RouterDataManager.doUserMethod(mContext, "getBindPhone",null);
        Object avatarurl = RouterDataManager.doUserMethod(mContext, "getAvatarUrl",null);
        setInfo(openid + "",accesstoken + "",type + "",mobile + "", avatarurl + "");

    }

    /**
     * Public entry that does nothing when webView is null. With false, all five fields stay empty
     * and setInfo sends the blank call; with true, it makes the same five router lookups as
     * setUserInfo.
     */
    public void setSxrbUserInfo(boolean isLogined) {
        if(webView != null){
            String openid ="";
            String accesstoken = "";
            String type = "";
            String mobile = "";
            String avatarurl = "";
            if(isLogined) {
                 openid = RouterDataManager.doUserMethod(mContext, "getOpenId", null) + "";
                 accesstoken = RouterDataManager.doUserMethod(mContext, "getAccessToken", null) + "";
                 type = RouterDataManager.doUserMethod(mContext, "getType", null) + "";
                 mobile = RouterDataManager.doUserMethod(mContext, "getBindPhone", null) + "";
                 avatarurl = RouterDataManager.doUserMethod(mContext, "getAvatarUrl", null) + "";

            }
            setInfo(openid,accesstoken,type,mobile,avatarurl);
        }
    }

    /**
     * Builds window.appapi.setUserInfo(openid, accesstoken, type, mobile, avatarurl) with each
     * value in double quotes. The access token decides the form: if it is empty, five empty
     * strings are sent whatever the other fields hold; otherwise an empty mobile or avatar becomes
     * an empty string. Requires a non-null webView.
     */
    private void setInfo(String openid, String accesstoken, String type, String mobile, String avatarurl) {
        String command = "javascript:window.appapi.setUserInfo(\"\",\"\",\"\",\"\",\"\")";
        if(CheckUtils.isNoEmptyStr(accesstoken)){
            command = "javascript:window.appapi.setUserInfo(\"" + openid + "\",\"" + accesstoken + "\",\"" + type + "\",\"" + (CheckUtils.isEmptyStr(mobile) ? "" : mobile) + "\",\"" + (CheckUtils.isEmptyStr(avatarurl) ? "" : avatarurl) + "\")";
        }
        MLog.e("Tester","fffff   setUserInfo");

        webView.loadUrl(command);
    }

    /**
     * Uses the same login test as the listeners: a null router result means logged out.
     */
    private static boolean isLogin(Context mContext) {
        boolean isLogined = false;
        Object ret = RouterDataManager.doUserMethod(mContext, "isLogined",null);
        if (ret != null)
        {
            isLogined = (boolean) ret;
        }
        return isLogined;
    }



    /**
     * Replaces any listener already stored under channel, so calling this after construction
     * overrides a default.
     */
    public void registerInvokerListener(String channel, OnInvokeListener onInvokeListener) {
        listenerHashMap.put(channel, onInvokeListener);
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread. The listener is looked up there and
     * then posted to the UI thread, and a key with no listener makes the call a no-op.
     */
    @JavascriptInterface
    public void checkBigPic(final String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_CHECKBIGPIC);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                listener.onInvoke(data);
            }
        });
    }

    /**
     * FUNC_VOICEREAD gets no default listener, so this call does nothing until one is registered.
     */
    @JavascriptInterface
    public void voiceRead(final String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_VOICEREAD);
        if (listener == null)
        {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onInvoke(data);
            }
        });
    }

    @JavascriptInterface
    public void pauseAudio(final String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_PAUSEAUDIO);
        if (listener == null)
        {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onInvoke(data);
            }
        });
    }

    /**
     * No default listener is registered for FUNC_RENDERFINISH.
     */
    @JavascriptInterface
    public void renderFinish(final String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_RENDERFINISH);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onInvoke(data);
            }
        });
    }

    /**
     * The page's argument is ignored; the listener always receives an empty string.
     */
    @JavascriptInterface
    public void getUserInfo(String data) {

        OnInvokeListener listener = listenerHashMap.get(FUNC_GETUSEINFO);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike checkBigPic, the listener is looked up again inside run, so a listener
                // registered between the check and the post is the one that runs.
                listenerHashMap.get(FUNC_GETUSEINFO).onInvoke("");
            }
        });
    }

    /**
     * FUNC_COMMENT has no default listener, and the JSON is passed through unchanged.
     */
    @JavascriptInterface
    public void comment(final String json) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_COMMENT);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_COMMENT).onInvoke(json);
            }
        });
    }

    @JavascriptInterface
    public void phraise(final String json) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_PHRAISE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_PHRAISE).onInvoke(json);
            }
        });
    }

    @JavascriptInterface
    public void checkAllComment(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_CHECKALLCOMMENT);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_CHECKALLCOMMENT).onInvoke("");
            }
        });
    }

    /**
     * The int is turned into its decimal text before the listener gets it; for example, 3 becomes
     * "3".
     */
    @JavascriptInterface
    public void showdialog(final int size) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_SHOW_VIDEO_DIALOG);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_SHOW_VIDEO_DIALOG).onInvoke("" + size);
            }
        });
    }

    /**
     * The page calls this getNetState, but it dispatches under FUNC_LOADNETSTATE, whose default
     * listener calls loadNetState.
     */
    @JavascriptInterface
    public void getNetState(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_LOADNETSTATE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_LOADNETSTATE).onInvoke("");
            }
        });
    }

    /**
     * The payload is ignored, and FUNC_GO_GOV has no default listener.
     */
    @JavascriptInterface
    public void goGovDetail(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_GO_GOV);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_GO_GOV).onInvoke("");
            }
        });
    }

    /**
     * The payload is ignored; the listener receives an empty string.
     */
    @JavascriptInterface
    public void sub(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_SUB);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_SUB).onInvoke("");
            }
        });
    }

    @JavascriptInterface
    public void clickAdvert(final String json) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_CLICKADVERT);
        if (listener == null)
        {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_CLICKADVERT).onInvoke(json);
            }
        });
    }

    @JavascriptInterface
    public void renderAdvert(final String json) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_RENDERADVERT);
        if (listener == null)
        {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_RENDERADVERT).onInvoke(json);
            }
        });
    }

    @JavascriptInterface
    public void goNewsDetail(final String json) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_GO_NEWS);
        if (listener == null)
        {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_GO_NEWS).onInvoke(json);
            }
        });
    }
    /**
     * FUNC_SHARE has no default listener, and the JSON payload is passed through unchanged.
     */
    @JavascriptInterface
    public void doShare(final String json) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_SHARE);
        if (listener == null)
        {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_SHARE).onInvoke(json);
            }
        });
    }

    /**
     * The payload is ignored; the listener decides between sending user data and opening the login
     * route.
     */
    @JavascriptInterface
    public void getSxrbUserInfo(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_SXRB_USERINFO);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_SXRB_USERINFO).onInvoke("");
            }
        });
    }

    /**
     * Opens the video picker through its listener after the permission prompt; the page's argument
     * is dropped.
     */
    @JavascriptInterface
    public void getVideoUrl(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_VIDEO_URL);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_VIDEO_URL).onInvoke("");
            }
        });
    }

    /**
     * No default listener is registered for FUNC_VIDEO_LOGOUT.
     */
    @JavascriptInterface
    public void logout(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_VIDEO_LOGOUT);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_VIDEO_LOGOUT).onInvoke("");
            }
        });
    }


    /**
     * Uses FUNC_VIDEO_SHARE, whose value share differs from the FUNC_SHARE key used by doShare;
     * neither key has a default listener.
     */
    @JavascriptInterface
    public void share(final String flag) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_VIDEO_SHARE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_VIDEO_SHARE).onInvoke(flag);
            }
        });
    }
    @JavascriptInterface
    public void helpForScore(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_VIDEO_HELPFORSCORE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_VIDEO_HELPFORSCORE).onInvoke("");
            }
        });
    }

    /**
     * The default listener always replies through setSxrbUserInfo, with blank fields when logged
     * out.
     */
    @JavascriptInterface
    public void getAppUserInfo(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_VIDEO_GETAPPUSERINFO);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_VIDEO_GETAPPUSERINFO).onInvoke("");
            }
        });
    }

    /**
     * The data is forwarded, but the default listener does not read it.
     */
    @JavascriptInterface
    public void selectImage(String data) {
        OnInvokeListener listener = listenerHashMap.get(FUNC_SELECT_IMAGE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_SELECT_IMAGE).onInvoke(data);
            }
        });
    }
    /**
     * Forwards the JSON with videoUrl and videoTitle to the listener that opens the video route.
     */
    @JavascriptInterface
    public void watchVideo(String data){
        OnInvokeListener listener = listenerHashMap.get(FUNC_WATCH_VIDEO);
        if (listener == null){
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_WATCH_VIDEO).onInvoke(data);
            }
        });
    }
    /**
     * Logs directly on the JavaScript thread with a JS log: prefix and never consults
     * listenerHashMap, so the FUNC_LOG listener plays no part in this call.
     */
    @JavascriptInterface
    public void log(String json){
        MLog.s("JS log:" + json);
    }
    @JavascriptInterface
    public void clickRedPackage(final String id){
        OnInvokeListener listener = listenerHashMap.get(FUNC_CLICK_RED_PACKAGE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_CLICK_RED_PACKAGE).onInvoke(id);
            }
        });
    }

    /**
     * The activity is closed on the UI thread by the FUNC_CLOSE_PAGE listener; the payload is not
     * read.
     */
    @JavascriptInterface
    public void closePage(final String json){
        OnInvokeListener listener = listenerHashMap.get(FUNC_CLOSE_PAGE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_CLOSE_PAGE).onInvoke(json);
            }
        });
    }
    /**
     * Dispatches to whichever FUNC_GO_MESSAGE listener was registered last.
     */
    @JavascriptInterface
    public void goMessage(final String json){
        OnInvokeListener listener = listenerHashMap.get(FUNC_GO_MESSAGE);
        if (listener == null)
        {
            return;
        }

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerHashMap.get(FUNC_GO_MESSAGE).onInvoke(json);
            }
        });
    }

    /**
     * A single callback serves every key. Depending on the bridge method, the string may be raw
     * JSON, a URI, a number as text or an empty string.
     */
    public interface OnInvokeListener {
        void onInvoke(String data);
    }
}
