/*
 * Fetches the grey-mode switches from the server, saves them through GreyModeUtils, and then tells
 * the caller it is done. fetch subscribes with the io_Main transformer. onNext first resets the
 * stored state, then applies each enabled entry in the result. The callback runs after both a
 * response and an error, so the caller goes on either way.
 */
package com.ixvatro.main.utils;

import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.main.app.ApiService;
import com.ixvatro.main.bean.GreyModeResult;

import java.util.ArrayList;

public class GreyModeHelper {

    public static void fetch(final Callback callback) {
        Api.getDefault(ApiService.class)
                .getGreyMode()
                .compose(RxSchedulers.<GreyModeResult>io_Main())
                .subscribe(new RxObserver<GreyModeResult>() {
                    @Override
                    public void onNext(GreyModeResult result) {
                        // The state is reset before the result is read, so a failed result, an
                        // empty list or a list with no enabled entry leaves grey mode "no" and
                        // grey-like false.
                        GreyModeUtils.setGreyMode("no");
                        GreyModeUtils.setGreyLike(false);
                        if (ResultUtil.isOK(result)) {
                            ArrayList<GreyModeResult.Data> list = result.getItem();
                            if (CheckUtils.isNoEmptyList(list)) {
                                // The loop goes from the last entry to the first, and a later
                                // setGreyMode call overwrites an earlier one, so the entry nearest
                                // the front of the list decides the mode. For example, with [type
                                // 1 status 1, type 2 status 1], index 1 sets "home" and then index
                                // 0 sets "global", so the mode ends as "global".
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    GreyModeResult.Data data = list.get(i);
                                    int type = data.getType();
                                    int status = data.getStatus();
                                    if (1 == type && 1 == status) { // 全局灰度模式
                                        GreyModeUtils.setGreyMode("global");
                                    } else if (2 == type && 1 == status) { // 首页灰度模式
                                        GreyModeUtils.setGreyMode("home");
                                    } else if (3 == type && 1 == status) { // 点赞灰度模式
                                        GreyModeUtils.setGreyLike(true);
                                    }
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onCall();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // On error the stored state is not reset, so values from an earlier fetch
                        // stay in place.
                        if (callback != null) {
                            callback.onCall();
                        }
                    }
                });
    }

    public interface Callback {
        void onCall();
    }

}
