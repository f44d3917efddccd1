/*
 * Gives other modules access to the mine module's settings, read-state, reading-history,
 * live-reservation and update features through one string-dispatched entry point registered with
 * ARouter under "/mine/provider". A caller looks the provider up by route and calls doMethod with
 * a method name and a HashMap of named arguments. It gets back a Boolean, Integer, String or null.
 * Nearly every branch passes straight to static manager classes, so the provider keeps no state of
 * its own. Arguments are read by exact key and cast, so callers must use the expected key names
 * and value types.
 */
package com.ixvatro.mine.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.ChangeFontSizeDialog;
import com.ixvatro.mine.R;
import com.ixvatro.mine.manager.CheckUpdateHelper;
import com.ixvatro.mine.manager.InfomationStatusManager;
import com.ixvatro.mine.manager.MultiLiveOrderManager;
import com.ixvatro.mine.manager.ReadHistoryManager;
import com.ixvatro.mine.manager.ReadStatusManager;
import com.ixvatro.mine.manager.SettingsManager;
import com.ixvatro.mine.mvp.ui.activity.SettingsActivity;
import com.ixvatro.mine.widget.InviteCodeDialog;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.router.provider.MineRouterProvider;

import java.util.HashMap;

@Route(path = "/mine/provider")
public class MineProvider implements MineRouterProvider {

    /**
     * Nothing is prepared at initialization; every request is served on demand in doMethod.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Object doMethod(final Context context, String methodName, HashMap<String, Object> params) {
        // A null or empty name returns null before any equals call is made on it.
        if(TextUtils.isEmpty(methodName)) {
            return null;
        }
        // Names match exactly and case-sensitively; an unknown name and every action without a
        // result both end in the final return null, so callers cannot tell them apart.
        if (methodName.equals("isNightMode")) {
            return isNightMode(context);
        }else if (methodName.equals("setNightMode")){
            setNightMode(context,params);
        }else if(methodName.equals("getHtmlFontSize")){
            return getHtmlFontSize(context);
        }else if(methodName.equals("setHtmlFontSize")){
            setHtmlFontSize(context,params);
        }else if(methodName.equals("isPushEnable")){
            return isPushEnable(context);
        }else if(methodName.equals("isWifiLoadImageEnable")){
            return isWifiLoadImageEnable(context);
        }else if(methodName.equals("showFontSizeDialog")){
            showFontSizeDialog(context,params);
        }else if(methodName.equals("checkUpdate")){
            checkUpdate(context,params);
        }else if(methodName.equals("saveHistory")){
            saveHistory(context,params);
        }else if(methodName.equals("saveReadStatus")){
            saveReadStatus(context,params);
        }else if(methodName.equals("queryReadStatus")){
            return queryReadStatus(params);
        }else if(methodName.equals("deleteReadStatus")){
            deleteReadStatus(params);
        }else if(methodName.equals("deleteAllReadStatus")){
            ReadStatusManager.deleteAll();
        }else if(methodName.equals("saveLiveOrder")){
            saveLiveOrder(params);
        }else if(methodName.equals("isLiveOrder")){
            return isLiveOrder(params);
        }else if(methodName.equals("getImageMode")){
            return SettingsManager.getImageMode(context);
        }else if(methodName.equals("setImageMode")){
            // Needs non-null params holding a Boolean under "mode"; any other type fails the cast.
            SettingsManager.setImageMode(context,(Boolean)params.get("mode"));
        }else if(methodName.equals("clearCache")){
            clearCache(context);
        }else if(methodName.equals("showInviteCodeDialog")){
            code(context);
        }else if(methodName.equals("savePushId")){
            savePushId(context,params);
        }else if(methodName.equals("getPushId")){
            return getPushId(context);
        }else if(methodName.equals("getInfoCount")){
            // Refreshes the information list with a null second argument; params are ignored and
            // the caller receives null.
            getInfoCount(context,params);
        }else if(methodName.equals("exitAll")){
            SettingsActivity.logout(context);
        }
        return null;
    }
    private void savePushId(Context context,HashMap<String,Object> params){
        // String concatenation turns any value into its text, so an absent "pushId" is stored as
        // the text "null".
        SettingsManager.savePushId(context, params.get("pushId")+"");
    }
    private String getPushId(Context context){
        return SettingsManager.getPushId(context);
    }

    /**
     * 邀请码
     */
    private void code(final Context context) {
        // The invite-code dialog needs an Activity window; for any other context nothing is shown.
        if(context instanceof Activity) {
            final InviteCodeDialog commonAlertDialog = new InviteCodeDialog(context);
            commonAlertDialog.show();
        }
    }


    private void clearCache(final Context context){
        // The Runnable is handed to SettingsManager, which decides when it runs; it shows the
        // success toast using the captured context.
        SettingsManager.clearCahce(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(context, context.getString(R.string.mine_clean_cache_success));
            }
        });
    }

    private boolean isNightMode(Context context){
        return SettingsManager.isNightMode(context);
    }

    private void setNightMode(Context context,HashMap<String,Object> params){
        SettingsManager.setNightMode(context,(Boolean)params.get("isNight"));
    }

    private int getHtmlFontSize(Context context){
        return SettingsManager.getHtmlFontSize(context);
    }

    private void setHtmlFontSize(Context context,HashMap<String,Object> params){
        // The (int) cast unboxes an Integer, so "size" must be present and hold an Integer.
        SettingsManager.setHtmlFontSize(context,(int)params.get("size"));
    }

    private boolean isPushEnable(Context context){
        return SettingsManager.getPushEnable(context);
    }

    private boolean isWifiLoadImageEnable(Context context){
        return SettingsManager.getWifiLoadImageEnable(context);
    }

    private void showFontSizeDialog(Context context,HashMap<String,Object> params){
        // The dialog needs an Activity window; other contexts are ignored. "type" picks the dialog
        // layout (1 when absent), and a RouterDataCallBack under "callBack" gets the new level.
        if (!(context instanceof Activity)) {
            return;
        }
        int type = 1;
        if (params != null && params.get("type") instanceof Integer) {
            type = (Integer) params.get("type");
        }
        ChangeFontSizeDialog dialog = new ChangeFontSizeDialog(context, type);
        if (params != null && params.get("callBack") instanceof RouterDataCallBack) {
            final RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");
            dialog.setListener(new ChangeFontSizeDialog.ChangeFontSizeListner() {
                @Override
                public void onSizeChanged(int textSize) {
                    // Passes the newly chosen size straight to the caller's callback.
                    callBack.onSuccess(textSize);
                }
            });
        }
        dialog.show();
    }

    private void checkUpdate(Context context,HashMap<String,Object> params){
        // Auto mode is used only when params is null; otherwise "auto" must hold a Boolean,
        // because unboxing a missing value throws.
        boolean isAuto = true;
        if(params!=null){
            isAuto = (boolean)params.get("auto");
        }
        // The context is cast to Activity, so this route requires an Activity caller.
        new CheckUpdateHelper().checkUpdate((Activity) context,isAuto);
    }

    private void saveLiveOrder(HashMap<String,Object> params){
        // All seven fields are cast to String, so each value must be a String or null.
        MultiLiveOrderManager.save((String)params.get("articleId"),
                (String)params.get("time"),
                (String)params.get("liveType"),
                (String)params.get("type"),
                (String)params.get("sysCode"),
                (String)params.get("title"),
                (String)params.get("openId"));
    }

    private boolean isLiveOrder(HashMap<String,Object> params){
        // With no params there is nothing to look up, so the answer is false.
        if(params==null) {
            return false;
        }
        return MultiLiveOrderManager.isQuery((String)params.get("articleId"),(String)params.get("openId"));
    }

    private void saveHistory(Context context,HashMap<String,Object> params){
        // paperName is concatenated rather than cast, so any type is accepted there; the other
        // fields must be Strings.
        ReadHistoryManager.save((String)params.get("articleId"),
                (String)params.get("type"),
                (String)params.get("sysCode"),
                (String)params.get("title"),
                params.get("paperName") + "");
    }

    private void saveReadStatus(Context context,HashMap<String,Object> params){
        ReadStatusManager.save((String)params.get("articleId"),
                (String)params.get("type"),
                (String)params.get("sysCode"),
                (String)params.get("title"),
                params.get("paperName")+"",
                params.get("belongCategoryId")+"");
    }

    private boolean queryReadStatus(HashMap<String,Object> params){

        if(params==null) {
            return false;
        }

        // The lookup key is the pair of article id and category id, both cast to String.
        return ReadStatusManager.query((String)params.get("articleId"),(String)params.get("belongCategoryId"));
    }

    private void deleteReadStatus(HashMap<String,Object> params){
        if(params==null) {
            return;
        }
        // Deletes by category id alone, unlike save, which takes the full article details.
        ReadStatusManager.delete((String)params.get("belongCategoryId"));
    }

    private void getInfoCount(Context context,HashMap<String,Object> params){
        InfomationStatusManager.getInfomationList(context,null);
    }
}
