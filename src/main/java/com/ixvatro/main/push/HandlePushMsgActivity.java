/*
 * Full-screen activity that takes a PushData from the "push_data" extra and reports the click back
 * to the push SDK when the action id is non-negative. It then routes to a detail page or the main
 * screen according to the syscode. Most branches finish the activity from their routing callback;
 * the interactive branch finishes after a short delay. With no PushData or an unrecognised
 * syscode, it opens the main screen and finishes at once. It registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.ixvatro.main.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.igexin.sdk.PushManager;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.base.BaseStatusBarActivity;
import com.ixvatro.main.R;
import com.ixvatro.main.bean.PushData;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class HandlePushMsgActivity extends BaseStatusBarActivity {

    /**
     * Passed to the article detail router call. It finishes on either outcome, so the activity
     * does not stay open after the lookup.
     */
    RouterDataCallBack callBack = new RouterDataCallBack() {

        @Override
        public void onSuccess(Object data) {
            finish();
        }

        @Override
        public void onFailed(String error) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CommonUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_handle_push_msg;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Put there by PushHelper.hasPush, or by the PendingIntent that PeopleNotificationManager
        // attaches to the notification.
        PushData data = getIntent().getParcelableExtra("push_data");
        if (data != null) {
            Bundle bundle = null;
            int gtActionId = data.getGtActionId();
            // A negative action id means no click feedback is sent. PushHelper leaves the id unset
            // when gtaction is absent or not a number.
            if (gtActionId >= 0) {
                String gtTaskId = data.getGtTaskId();
                String gtMessageId = data.getGtMessageId();
                MLog.i("PushLog", "ge tui feedback gtActionId：" + gtActionId + " gtTaskId: " + gtTaskId + " gtMessageId: " + gtMessageId);
                PushManager.getInstance().sendFeedbackMessage(this, gtTaskId, gtMessageId,
                        gtActionId);
            }
            if ("subject".equals(data.getSyscode())) {
                // Only onSuccess is handled here, so this branch finishes the activity only when
                // the detail opens.
                DispatchContentHelper.openDetail(this, data.getId(), "subject", data.getSyscode(), "", "", new DispatchContentHelper.DispatchCallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });

            } else if ("article".equals(data.getSyscode())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("articleId", data.getId());
                // The router method receives the activity's callBack field through the map, which
                // finishes on success or failure.
                hashMap.put("callBack", callBack);
                RouterDataManager.doDetailMethod(this, "getDetail", hashMap);
            } else if ("live".equals(data.getSyscode())) {
                DispatchContentHelper.openDetail(this, data.getId(), "live", data.getSyscode(), "", "", new DispatchContentHelper.DispatchCallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });
            }  else if ("interactive".equals(data.getSyscode())) {

                // bundle is still null at this point; nothing above assigns it.
                RouterHelper.open(this, "/app/main", bundle, new RouterCallBack() {
                    @Override
                    public void onRouterSuccess(String json) {
                        MLog.e("PushLog", "json   " + json);
                        // After the main screen opens, waits 800 ms before sending "1" under tag
                        // "tag_open_interview_home" and finishing. A router failure skips the
                        // event and just finishes.
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusUtils.sendMessage("1", "tag_open_interview_home");
                                finish();
                            }
                        }, 800L);
                    }

                    @Override
                    public void onRouterFailed(Throwable e) {
                        finish();
                    }
                });

            } else {
                // Any other syscode, including null, falls back to the main screen with no extras.
                RouterHelper.open(this, "/app/main", null, null);
                finish();
            }
        } else {
            RouterHelper.open(this, "/app/main", null, null);
            finish();
        }
    }

    /**
     * A null result from the user router counts as not logged in; a non-null result is cast to
     * boolean.
     */
    private static boolean isLogin(Context context) {
        Object result = RouterDataManager.doUserMethod(context, "isLogined", null);
        if (result != null) {
            return (boolean) result;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result finishes immediately. An OK result only acts for request code 2000
        // when a PushData arrives under "path", which is opened as an "ask" detail.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2000) {
                if (data != null) {
                    PushData result = data.getParcelableExtra("path");
                    if (result != null) {
                        DispatchContentHelper.openDetail(this, result.getId(), "ask", result.getSyscode(), "", "", new DispatchContentHelper.DispatchCallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }
                        });
                    }
                }
            }
        } else {
            finish();
        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
