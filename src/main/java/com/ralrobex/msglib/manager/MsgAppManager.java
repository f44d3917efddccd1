/*
 * Routes users into the leave-a-message flow. Topic entry points fetch or receive topic data and
 * turn away topics whose state is missing, not started or closed. For other topics they pack the
 * topic, its domain and its type into a Bundle, and every path ends in the three-argument
 * jumpWantedMessagePage. That method first sends users who are not logged in or have no bound
 * phone to login or phone binding, keeping the Bundle so backToWantMessage can resume later. It
 * then picks a channel from the fromPage flag and opens either the rules page or step one. The
 * class also limits the leader-concern page to one showing per stored version and starts loading
 * forum, domain and type lists.
 */
package com.ralrobex.msglib.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.msglib.base.AppConstants;
import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.data.MsgTopicData;
import com.ralrobex.msglib.bean.pojo.MsgTopic;
import com.ralrobex.msglib.bean.result.MsgTopicResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.SystemManager;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Desc:普民留言管理类
 */
public class MsgAppManager {

    /**
     * Set to true in the Bundle handed to login and phone binding, next to the nested original
     * Bundle.
     */
    public static final String KEY_BACK_TO_WANT_MESSAGE = "back_to_want_message";//回到留言初始页面
    public static final String KEY_BACK_TO_LEADER_CONCERN = "back_to_leader_concern";//带回领导关注数据

    public static final String PROCESS_ACTION_ASSIGN_FROM = "assign_from";//流程：分给单位
    public static final String PROCESS_ACTION_ASSIGNED_TO = "assigned_to";//流程：被哪个单位分配到

    public static Observable<MsgTopicResult> fetchTopicData(String topicId){
        // An empty id, or a failure while building the request topic, yields null instead of an
        // Observable, so callers must check for null before subscribing.
        if(CheckUtils.isEmptyStr(topicId)){
            return null;
        }
        MsgTopic topic = null;
        try {
            topic =  new MsgTopic(topicId, null, "", "", null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(topic == null){
            return null;
        }
        return Api.getDefault(MsgCommonApiService.class).getMsgTopicListData(
                new MsgRequestBody("https://bbsapi.example//v1/threads/topic", topic, null))
                .compose(RxSchedulers.io_Main());
    }

    public static void topicJumpToWantMessagePage(Context context, MsgTopicResult result){
       // A result that is not OK still opens the entry page, from the bottom and without topic
       // data.
       if(MsgResultUtils.isResultOK(result)){
           topicJumpToWantMessagePage(context, result.getResultData());
       }else{
           jumpWantedMessagePage(context, true);
       }
    }
    public static void topicJumpToWantMessagePage(Context context, MsgTopicData resultData) {
        if (resultData == null) {
            jumpWantedMessagePage(context, true);
            return;
        }
        topicJumpToWantMessagePage(context, "" + resultData.getTopicId(), resultData.getTopicName(),
                resultData.getTopicState(),
                resultData.getDomainId(), resultData.getDomainName(), resultData.getTypeId(), resultData.getTypeName());
    }

    public static void topicJumpToWantMessagePage(Context context, String topicId, String topicName,
                                                  Integer topicState, Integer domainId, String domainName,
                                                  Integer typeId, String typeName) {
        // Topic state null means missing or invalid, -1 not yet started and 0 closed. Each of
        // these only shows a toast, while any other value, for example 1, continues to the entry
        // page.
        if (topicState == null) {
            ToastUtils.showShort(context, "话题已失效或不存在，暂时不能留言");
            return;
        }
        switch (topicState) {//话题状态
            case -1:
                ToastUtils.showShort(context, "话题暂未开始，暂时不能留言");
                break;
            case 0:
                ToastUtils.showShort(context, "话题已经关闭，暂时不能留言");
                break;
            default:
                Bundle bundle = new Bundle();
                // Domain and type are added only when their ids are present, so the entry page may
                // receive neither, one or both.
                if (domainId != null) {
                    MsgFieldContent msgFieldContent = new MsgFieldContent();
                    msgFieldContent.setDomainId(domainId);
                    msgFieldContent.setDomainName(domainName);
                    bundle.putParcelable("MsgTopicDomain", msgFieldContent);
                }
                if (typeId != null) {
                    MsgSortContent msgSortContent = new MsgSortContent();
                    msgSortContent.setTypeId(typeId);
                    msgSortContent.setTypeName(typeName);
                    bundle.putParcelable("MsgTopicType", msgSortContent);
                }
                // Prefixing with an empty string stores a null id or name as the text null.
                bundle.putString("MsgTopicId", "" + topicId);
                bundle.putString("MsgTopicName", "" + topicName);

                jumpWantedMessagePage(context, true, bundle);
                break;
        }
    }

    public static void jumpWantedMessagePage(Context context) {
        jumpWantedMessagePage(context, false, null);
    }

    public static void jumpWantedMessagePage(Context context, String strFid, String strForum_name, boolean isFirst) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", strFid);
        bundle.putString("forum_name", strForum_name);
        // The position flag travels as the string 1 or 0, separately from the boolean fromBottom
        // set later.
        bundle.putString("position", isFirst ? "1" : "0");
        jumpWantedMessagePage(context, false, bundle);
    }

    public static void jumpWantedMessagePage(Context context, boolean position) {
        jumpWantedMessagePage(context, position, null);
    }

    //跳转留言入口
    public static void jumpWantedMessagePage(Context context, boolean position, Bundle bundle) {
        String versionName = CommonUtils.getCurrentVersionName(context);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(MobclickAgentEvent.WANT_MESSAGE_ENTRANCE, versionName);
        boolean isFirstOfOrderLive = false;

        // Callers may pass null, in which case a fresh Bundle is used so the puts below cannot
        // fail.
        bundle = assetBundle(bundle);
        bundle.putBoolean("fromBottom", position);
        bundle.putInt("pageType", 0);
        // 1: 暂未登录
        if (checkLoginAndBindPhone(context, bundle)) {
            return;
        }

        String cameFlag = bundle.getString("fromPage");
        isFirstOfOrderLive = SystemManager.isFirstOrderLive(context);

        // fromPage liveOrder maps to channel 6 and wantMessage to channel 1; any other value
        // leaves channel unset.
        if ("liveOrder".equals(cameFlag)) {
            bundle.putInt("channel", 6);
        } else if ("wantMessage".equals(cameFlag)) {
            bundle.putInt("channel", 1);
        }
        // A first live-order visit goes to the rules page instead of step one.
        if ("liveOrder".equals(cameFlag) && isFirstOfOrderLive) {
            RouterHelper.open(context, "/want_msg/rules", 0, bundle);
            return;
        }

        if (position) {// true:从底部弹出，false:正常弹出
            RouterHelper.open(context, "/want_msg/step_one", 1, bundle);
        } else {
            RouterHelper.open(context, "/want_msg/step_one", 0, bundle);
        }
    }

    /**
     * 检测是否已经登录，没有的去登录
     * 即使登录过
     * 也要检测是否用户有手机号
     */
    private static boolean checkLoginAndBindPhone(Context context, Bundle bundle) {
        // 重登录成功回到相应界面:1: 暂未登录
        Bundle mBundle = new Bundle();
        // The caller's Bundle is nested under data so it survives the detour, and
        // backToWantMessage reads it back from the returned Intent.
        mBundle.putBoolean(KEY_BACK_TO_WANT_MESSAGE, true);
        mBundle.putParcelable("data", bundle);

        if (!isLogin(context)) {
            RouterHelper.open(context, "/usercenter/login", mBundle);
            return true;
        } else {
            // 手机号码为空，直接去绑定界面
            Object bindPhone = RouterDataManager.doUserMethod(context, "getBindPhone", null);
            // A null router answer is treated as no phone, which also leads to the binding page.
            String phone = bindPhone == null ? "" : "" + bindPhone;
            if (CheckUtils.isEmptyStr(phone)) {
                mBundle.putInt("type_bind_or_unbind", 1);
                RouterHelper.open(context, "/usercenter/providerbind_phone", mBundle);
                return true;
            }
        }
        return false;
    }

    public static boolean isLogin(Context context) {
        Object isLogined = RouterDataManager.doUserMethod(context, "isLogined", null);
        // A null router result counts as logged out.
        if (isLogined != null) {
            return (boolean) isLogined;
        }
        return false;
    }

    /**
     * 登录回调跳转留言
     */
    public static void backToWantMessage(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle b = intent.getParcelableExtra("data");
        // Re-enters the full jump, so login and phone are checked again and fromBottom is restored
        // from the saved Bundle.
        jumpWantedMessagePage(context, b.getBoolean("fromBottom"), b);
    }

    private static Bundle assetBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * 领导关注入口控制
     */
    public static void checkJumpLeaderConcern(Context context, boolean data_is_leader_join) {
        if (!data_is_leader_join) {
            return;
        }
        // The page opens only when the stored version differs from LEADER_CONCERN_VERSION, and the
        // new version is saved first, so each version value shows the page once. For example, a
        // stored 0 against a different constant saves the constant and opens the page, and the
        // next call finds the values equal and returns.
        int current = PreferenceNoClearUtils.getIntPreference
                ("leader_concern_version", 0, context);
        if (current != AppConstants.LEADER_CONCERN_VERSION) {
            PreferenceNoClearUtils.saveIntPreference("leader_concern_version",
                    AppConstants.LEADER_CONCERN_VERSION, context);
            RouterHelper.open(context, "/message/concern");
        }
    }

    //加载版块、领域和类型数据
    public static void loadAssetData() {
        // Each of the three loads is started from this one call, and no result is handed back to
        // the caller.
        MsgForumsManager.loadForumsChildListAll(1, null);
        MsgSortFieldManager.loadFieldList();
        MsgSortFieldManager.loadSortList();
    }
}
