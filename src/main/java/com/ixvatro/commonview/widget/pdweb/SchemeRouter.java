/*
 * Routes a link string to an in-app page, a WeChat mini program, a phone-call dialog, or the
 * system's activity resolver, based on its URI scheme and host. The short router overloads fill in
 * defaults and delegate to the five-argument method. That method checks cases in a fixed order:
 * the custom zanhuang scheme, then http links (unless the caller asks for system handling), then
 * tel links, then everything else through an intent. Its return value tells the caller whether the
 * link was consumed here.
 */
package com.ixvatro.commonview.widget.pdweb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 描    述：所有协议经过这里的路由处理
 */
public class SchemeRouter {

    public static boolean router(Context context , String url){
        return router(context,url,true);
    }

    public static boolean router(Context context, String url,boolean detail) {
        return router(context,url,detail,false,"");
    }
    /**
     * @param openDetail 是否打开详情
     * @param intent 为 true 时 http 链接也交给系统处理
     * @param fail_message 无法打开时的提示
     */
    public static boolean router(Context context, String url,boolean openDetail,boolean intent,String fail_message) {
        // An empty or null url, or one without a scheme, is left to the caller by returning false.
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String host = uri.getHost();
        String scheme = uri.getScheme();
        MLog.s("SchemeRouter="+ "scheme=" + scheme);
        MLog.s("SchemeRouter="+"path=" + path);
        MLog.s("SchemeRouter="+"host=" + host);

        if(TextUtils.isEmpty(scheme)) return false;

        // Every zanhuang link is consumed. Only host wxapp does anything: gid is the mini
        // program's id and the optional path is the page to open. Any other host returns true
        // without action.
        if("zanhuang".equals(scheme)){
            if("wxapp".equals(host)){
                String gid = uri.getQueryParameter("gid");
                String path2 = uri.getQueryParameter("path");
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                if(api.isWXAppInstalled()){
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = gid; //小程序原始id
                    if(!TextUtils.isEmpty(path2)){
                        req.path = path2;                  //拉起小程序页面的路径，可带参数
                    }
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                    api.sendReq(req);
                } else {
                    // Without WeChat installed, only a toast is shown, and the link still counts
                    // as handled.
                    ToastUtils.showShort(context,"请安装微信！");
                }
                return true;
            }
            return true;
        }

        // startsWith also matches https. When intent is true, http links skip this branch and
        // reach the system intent below. With openDetail false, they are refused here instead of
        // opened.
        if ((scheme.startsWith("http") || scheme.startsWith("HTTP")) && !intent) {
            if(!openDetail) return false;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            RouterHelper.open(context, "/detail/link", bundle);
            return true;
        }

        if (scheme.startsWith("tel") || scheme.startsWith("TEL")) {
            // Drops the four-character "tel:" prefix, so "tel:123" gives "123". That number is
            // shown in the dialog and dialed only if the positive button is pressed.
            final String tel = url.substring(4);
            new AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage(tel)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CommonUtils.callPhone(context, tel);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create().show();
            return true;
        }

        try {
            // 其它协议交给系统打开
            Intent pdwebIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding the browsable category and clearing component and selector makes the system
            // choose among activities that accept browsable links. Removing the grant flags means
            // the started activity receives no URI read or write permission.
            pdwebIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            pdwebIntent.setComponent(null);
            pdwebIntent.setSelector(null);
            pdwebIntent.setFlags(pdwebIntent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            context.startActivity(pdwebIntent);
            return true;
        } catch (Exception e) {
            // Reached when parsing fails or no activity can start. The optional message is shown
            // as a toast, yet true is still returned.
            if(!TextUtils.isEmpty(fail_message))
                ToastUtils.showShort(context,fail_message);
            return true;
        }
    }

    /**
     * 判断是否登录
     */
    private static boolean isLogin(Context context) {
        // A null result from the user-method call counts as not logged in; otherwise it must be a
        // Boolean.
        Object isContain = RouterDataManager.doUserMethod(context, "isLogined", null);
        if (isContain != null) {
            return (Boolean) isContain;
        }
        return false;
    }


    /**
     * True when at least one activity resolves the intent; an empty query result gives false.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_RESOLVED_FILTER);
        return list.size() > 0;
    }
}
