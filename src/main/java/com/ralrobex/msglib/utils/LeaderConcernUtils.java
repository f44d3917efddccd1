/*
 * Wraps the follow ("sub") calls of a user module reached through RouterDataManager.doUserMethod.
 * Each method passes that call a method name and a parameter map. One process-wide selection flag
 * is also kept here. subOrNot sends a "sub" request for an fid and relays the router's outcome to
 * the caller's callback, with network-error toasts on failure, while saveAll pushes a whole list
 * as JSON through the same "sub" name. isSub and isLogin read answers back from the router, and
 * setSubView draws a TextView for either state.
 */
package com.ralrobex.msglib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrobex.msglib.bean.ConcernDB;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.R;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaderConcernUtils {

    /**
     * Static, so one value is shared by every caller in the process; only the two accessors below
     * touch it, and nothing here synchronizes them.
     */
    private static boolean isConcernSelect;

    /**
     * Lets a caller react just before the request goes out; subOrNot calls it only when isLogin
     * reports a logged-in user.
     */
    public interface SubStartCallBack {
        void onStart();
    }

    public static boolean isConcernSelect() {
        return isConcernSelect;
    }

    public static void setConcernSelect(boolean concernSelect) {
        isConcernSelect = concernSelect;
    }

    public static void subOrNot(final Context context, int fid, SubStartCallBack startCallBack, final RouterDataCallBack callBack) {
        // The request below is sent whether or not the user is logged in; only onStart depends on
        // login, and startCallBack is called without a null check, so it must be non-null for
        // logged-in users.
        if (isLogin(context)) {
            startCallBack.onStart();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("fid", fid);
        // The router gets this wrapper in the map under "callBack" and reports through it; the
        // wrapper forwards to the caller's callback, which may be null.
        param.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String msg) {
                // This connectivity toast does not depend on callBack, so it also appears when the
                // caller passed no callback.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtils.showShort(context, R.string.net_error_message);
                }

                if (callBack != null) {
                    // A null message gets the generic network-error toast and is still passed on
                    // as null; a non-null message is forwarded with no toast.
                    if (msg == null) {
                        ToastUtils.showShort(context, R.string.net_error_message);
                        callBack.onFailed(msg);
                    } else {
                        callBack.onFailed(msg);
                    }
                }
            }
        });

        RouterDataManager.doUserMethod(context, "sub", param);
    }

    public static void saveAll(Context context, ArrayList<ConcernDB> listData) {
        // Null or empty lists send nothing; otherwise Gson turns the whole list into one JSON
        // string under "json", with no fid and no callback.
        if (CheckUtils.isNoEmptyList(listData)) {
            HashMap<String, Object> param = new HashMap<>();

            param.put("json", new Gson().toJson(listData));
            RouterDataManager.doUserMethod(context, "sub", param);
        }
    }

    public static boolean isSub(Context context, int fid) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("fid", fid);
        Object obj = RouterDataManager.doUserMethod(context, "isSub", param);
        // Any non-Boolean answer, null included, reads as not followed.
        if (obj instanceof Boolean) {
            return (boolean) obj;
        }
        return false;
    }

    public static void setSubView(Context context, TextView tvSub, boolean isSub) {
        if (tvSub == null) return;
        // The selected state mirrors isSub so state-based drawables can follow it; text, color and
        // background are then set for each state.
        tvSub.setSelected(isSub);
        Resources mResource = context.getResources();
        if (isSub) {
            tvSub.setText("取消关注");
            tvSub.setTextColor(mResource.getColor(com.ralrobex.msglib.R.color.title_light_color));
            tvSub.setBackground(mResource.getDrawable(com.ralrobex.msglib.R.drawable.bg_sub_disen));
        } else {
            tvSub.setText("关注");
            tvSub.setTextColor(mResource.getColor(com.ralrobex.msglib.R.color.theme_color));
            tvSub.setBackground(mResource.getDrawable(com.ralrobex.msglib.R.drawable.bg_sub));
        }
    }

    public static boolean isLogin(Context context) {
        Object object = RouterDataManager.doUserMethod(context, "isLogined", null);
        // A null answer means logged out; a non-null answer is unboxed by the cast and is expected
        // to be a Boolean.
        boolean isLogin = object != null ? (boolean) object : false;
        return isLogin;
    }
}
