/*
 * Shows an account-cancellation notice read from a bundled asset and, after the user confirms,
 * sends a signed cancellation request; on success it logs the user out locally and opens the main
 * route. The confirm button goes through cancelCountWithDialog to cancelCount, and the abandon
 * button leaves via back(). getUserBalance is a second path: it fetches the balance and hands it
 * to show, which uses a balance-specific dialog for a positive balance and the plain confirm
 * dialog otherwise. Both network calls share one lazily created loading popup, shown on subscribe
 * and hidden on result or error.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.BalanceResult;
import com.ixvatro.usercenter.common.UserApiService;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.ui.dialog.CancelAccountDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

@Route(path = "/usercenter/providercancel_account")
public class CancelAccountContentActivity extends BaseToolBarActivity {
  @Override public int getLayoutId() {
    return R.layout.user_cancel_account;
  }

  @Override public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {
    // 设置内容
    setContent();
    findViewById(R.id.user_cancel_account_confirm).setOnClickListener(new NoDoubleClickListener() {
      @Override protected void onNoDoubleClick(View v) {
        // 弹出确认提示框
        cancelCountWithDialog();
      }
    });
    findViewById(R.id.user_cancel_account_abandon).setOnClickListener(new NoDoubleClickListener() {
      @Override protected void onNoDoubleClick(View v) {
        back();
      }
    });
  }

  /**
   * Reads the whole cancel_account.txt asset as UTF-8 and renders it as HTML; if opening or
   * reading throws, the error is printed and res stays empty, so the text view gets empty content
   * instead of the activity failing.
   */
  private void setContent() {
    InputStream is = null;
    String res = "";
    try {
      try {
        is = getResources().getAssets().open("cancel_account.txt");
        int length = is.available();
        byte[] buffer = new byte[length];
        is.read(buffer);
        res = new String(buffer, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    TextView contentTv = findViewById(R.id.user_cancel_account_content);
    contentTv.setText(Html.fromHtml(res));
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
  }

  @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  /**
   * The signature is the MD5 of the key text followed by the millisecond timestamp as decimal text
   * (with timestamp 1234 the hashed text is the key followed by "1234"), and that same timestamp
   * is sent alongside it with the access token and the fixed value "people", so the two values
   * must come from the same variable.
   */
  public void cancelCount() {
    long timestamp = System.currentTimeMillis();
    String key = "YOUR_SECRET_KEY";
    String sign = "";
    try {
      // If UTF-8 encoding were unavailable, the exception is printed and an empty sign is sent.
      sign = MD5Util.getMD5((key + timestamp).getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    Api.getDefault(UserApiService.class)
        .cancelAccount(UserManager.getAccessToken(mContext), "people", timestamp, sign)
        .compose(RxSchedulers.<BaseResult>io_Main())
        .subscribe(new Observer<BaseResult>() {
          @Override public void onSubscribe(Disposable d) {
            showProgress();
          }

          @Override public void onNext(BaseResult result) {
            // Only an OK result logs out and navigates; any other result is routed into onError,
            // so the failure toast and hiding the progress live in one place.
            if (ResultUtil.isOK(result)) {
              hideProgress();
              ToastUtils.showShort(mContext, "注销账号成功");
              UserManager.logout(mContext);
              RouterHelper.open(mContext, "/app/main");
            } else {
              onError(new Throwable());
            }
          }

          @Override public void onError(Throwable e) {
            hideProgress();
            ToastUtils.showShort(mContext, "注销账号失败");
          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Progress is hidden before the result is checked; an OK result goes to show, and a non-OK one
   * falls through to onError's network-error toast.
   */
  public void getUserBalance() {
    Api.getDefault(UserApiService.class)
        .getUserBalance(UserManager.getAccessToken(mContext))
        .compose(RxSchedulers.<BalanceResult>io_Main())
        .subscribe(new Observer<BalanceResult>() {
          @Override public void onSubscribe(Disposable d) {
            showProgress();
          }

          @Override public void onNext(BalanceResult balanceResult) {
            hideProgress();
            if (ResultUtil.isOK(balanceResult)) {
              show(balanceResult);
            } else {
              onError(new Throwable());
            }
          }

          @Override public void onError(Throwable e) {
            hideProgress();
            ToastUtils.showShort(mContext, R.string.net_error_message);
          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * A positive balance gets CancelAccountDialog, where the cancellation view proceeds straight to
   * cancelCount without the second confirm dialog and the other view closes this activity; a
   * balance of zero or below falls back to the plain confirm dialog. Listeners are attached after
   * show() and the balance is handed over with setData.
   */
  private void show(BalanceResult balanceResult) {
    int balance = balanceResult.getData();
    if (balance > 0) {
      final CancelAccountDialog dialog = new CancelAccountDialog(mContext);
      dialog.show();
      dialog.getCancellationView().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          cancelCount();
        }
      });
      dialog.getNotCancellation().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          finish();
        }
      });
      dialog.setData(balance);
    } else {
      cancelCountWithDialog();
    }
  }

  /**
   * Only the positive button starts cancelCount; the negative button just closes the dialog.
   */
  private void cancelCountWithDialog() {
    new AlertDialog.Builder(mContext).setMessage("确定注销账号吗？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            cancelCount();
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * Null until the first showProgress, then reused; hideProgress checks for null because it can
   * run before any popup exists.
   */
  private LoadingPopupView loadingPopupView;

  public void showProgress() {
    if (loadingPopupView == null) {
      // Back press and outside touches cannot dismiss the popup, so it stays up until hideProgress
      // runs.
      loadingPopupView =
          new XPopup.Builder(CancelAccountContentActivity.this).dismissOnBackPressed(false)
              .dismissOnTouchOutside(false)
              .asLoading();
    }
    // The isShow guard keeps repeated calls from showing the popup a second time.
    if (!loadingPopupView.isShow()) {
      loadingPopupView.show();
    }
  }

  public void hideProgress() {
    if (loadingPopupView != null && loadingPopupView.isShow()) {
      loadingPopupView.dismiss();
    }
  }
}
