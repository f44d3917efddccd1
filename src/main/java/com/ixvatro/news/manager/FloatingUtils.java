/*
 * Loads a floating promotion config from the news API and shows it one of two ways. With showType
 * "0" it appears as a small clickable image in the caller's ImageView. Otherwise it appears as a
 * centred, non-cancellable dialog with a large image and a close button, which is dismissed
 * automatically after showTime seconds when that value is set. Every click goes through
 * dealJumpLogic, which uses the config type to open a channel page or a link through RouterHelper,
 * or an article through DispatchContentHelper. When a click comes from the dialog, the dialog is
 * closed two seconds after the jump.
 */
package com.ixvatro.news.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.FloatingData;
import com.ixvatro.news.bean.FloatingResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

public class FloatingUtils {

    public static final String CASE_URL = "casebase://";//案例入口
    public static final String OPIONS_URL = "opinions://";//民心入口
    public static final String CHANG_XIANG_URL = "enjoyzh://";
    public static final String MINSHENG_URL = "minsheng://";
    public static final String ZHU_QI_URL = "zhuqi://";
    public static final String RANK_URL = "rank://";//排名入口
    public static final String CHANNEL_URL = "0";

    /**
     * Values compared with FloatingData.getType() in dealJumpLogic.
     */
    public static final String TYPE_CHANNEL = "0";// 频道
    public static final String TYPE_LINK = "1";// 链接
    public static final String TYPE_NEWS = "2";// 文章
    public static final String TYPE_APP = "3";// app

    /**
     * A request error or a non-OK result leaves the ImageView as it was; the view is hidden only
     * when a valid result says the config is not shown or it uses the large dialog. The listener
     * captures data and the Activity, so later clicks still use this response.
     */
    public static void showFloating(Activity mActivity, ImageView imageview) {
        Api.getDefault(NewsApiService.class).getFloating()
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<FloatingResult>() {
            @Override
            public void onError(int code) {

            }

            @Override
            public void onNext(FloatingResult result) {
                if (ResultUtil.isOK(result)) {
                    FloatingData data = result.getData();
                    if (data != null && "1".equals(data.getIsShow())) {
                        if ("0".equals(data.getShowType())) {//0.小图 1 大图
                            imageview.setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(mActivity, imageview, data.getImgUrl(), 0, false);
                            imageview.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // A null dialog means there is nothing to close, so this only
                                    // performs the jump.
                                    dealJumpLogic(mActivity, data, null);
                                }
                            });
                        } else {
                            imageview.setVisibility(View.GONE);
                            // Showing a dialog for an Activity that is finishing can fail with a
                            // window-token error, so the large style is skipped in that state.
                            if (!mActivity.isFinishing()) {
                                showDialog(mActivity, data);
                            }
                        }
                    } else {
                        imageview.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The dialog is built around the floating_large_layout view. The image click jumps and then
     * closes the dialog later, and the close button dismisses it at once.
     */
    private static void showDialog(Activity activity, FloatingData data) {
        if (data == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.floating_large_layout, null);
        ImageView floatingImage = (ImageView) view.findViewById(R.id.floatingLarge);
        ImageView largeClose = (ImageView) view.findViewById(R.id.large_close);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setContentView(view);
        dialog.setView(view);

        ImageUtils.loadImage(activity, floatingImage, data.getImgUrl(), 0, false);
        floatingImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dealJumpLogic(activity, data, dialog);
            }
        });

        largeClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        // Gravity, wrap-content size and a transparent background are set on the window after
        // show(), once the dialog has built its window content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The dialog cannot be closed by the back key or by an outside touch; only the close
        // button, an image click or the timer close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // showTime is in seconds. An empty value or "0" means no auto-dismiss; "5" gives a 5000 ms
        // countdown with 1 s ticks that do nothing.
        String showTime = data.getShowTime();
        if (!TextUtils.isEmpty(showTime) && !"0".equals(showTime)) {
            int time = Integer.valueOf(showTime) * 1000;
            CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The timer can fire after the Activity is finishing or after the user has
                    // already closed the dialog, so it dismisses only a dialog that is still
                    // showing.
                    if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };
            countDownTimer.start();
        }


    }


    /**
     * Performs the jump first, then posts a main-thread task that closes the dialog two seconds
     * later if it is still showing.
     */
    private static void dealJumpLogic(Context context, FloatingData data, Dialog dialog) {
        dealJumpLogic(context, data);
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2 * 1000);
    }

    /**
     * Null data or an empty type does nothing. Type "0" opens the channel route with its category
     * extras, type "1" opens the link route with redirectUrl, and type "2" opens the article
     * detail by id, article type, sysCode and name.
     */
    public static void dealJumpLogic(Context context, FloatingData data) {
        if (data == null) {
            return;
        }
        String type = data.getType();
        if (CheckUtils.isEmptyStr(type)) {
            return;
        }
        if (type.equals(TYPE_CHANNEL)) {//0.频道
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", data.getRealCategoryId());
            bundle.putString("categoryName", data.getCategoryName());
            bundle.putString("clientMenuId", data.getClientMenuId());
            bundle.putBoolean("isHaveCategoryChild", data.isHaveCategoryChild());
            bundle.putString("url", data.getCategoryHref());
            RouterHelper.open(context, "/news/channle/news", bundle);
        } else if (type.equals(TYPE_LINK)) {//1.链接
            Bundle bundle = new Bundle();
            bundle.putString("url", data.getRedirectUrl());
            RouterHelper.open(context, "/detail/link", bundle);
        } else if (type.equals(TYPE_NEWS)) {//2.文章
            DispatchContentHelper.openDetail(context, data.getArticleId(), data.getArticleType(), data.getSysCode(), "", "",
                    data.getName(), "", "", "", null, null);
        }
    }

    /**
     * Asks the user module through the router; a null answer counts as not logged in.
     */
    private static boolean isLogin(Context context) {
        Object loginState = RouterDataManager.doUserMethod(context, "isLogined", null);
        if (loginState != null) {
            return (boolean) loginState;
        } else {
            return false;
        }
    }


}
