/*
 * Shows a dialog asking the user to log in. The login button opens the login screen for a result.
 * The cancel button runs a caller-supplied listener or, without one, finishes the host activity.
 * onCreate inflates the layout, sizes and shifts the window relative to the screen, wires the
 * buttons and, if setAutoCancel(true) was called first, schedules a dismissal after three seconds.
 */
package com.ralrobex.msglib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;

import java.lang.ref.WeakReference;

//登陆
public class AttendLoginDialog extends Dialog {

    private LayoutInflater inflater;
    private Button btn_login;
    private View btn_cancel;
    private Activity context;
    private View.OnClickListener closeClickListener = null;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private boolean autoCancel = false; // 是否自动消失

    public AttendLoginDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        // The cast throws ClassCastException for a context that is not an Activity. The Activity
        // is needed for finish() and for its WindowManager.
        this.context = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.msglib_dialog_attend_login, null);
        setContentView(v);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_cancel = findViewById(R.id.btn_cancel);
        setCancelable(true);
        // Back cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        setDialogWindow();
        setListener();

        if (autoCancel) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                // The Runnable holds the dialog weakly, so the 3000 ms post does not keep a
                // discarded dialog alive. The isShowing check skips a dialog that is already
                // closed.
                WeakReference<Dialog> dialogWeakReference = new WeakReference<Dialog>(AttendLoginDialog.this);
                @Override
                public void run() {
                    Dialog dialog = dialogWeakReference.get();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, 3000);
        }
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setOnCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    private void setDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int y = DeviceParameter.getScreenHeight(BaseApplication.getContext());
            // A negative y lifts the window above its default position by 17% of the screen
            // height; for example, a 2000 px screen gives lp.y = -340.
            lp.y = -(int) (y * (0.17));
            WindowManager wm = context.getWindowManager();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            // Height and width are 50% and 90% of the activity display's metrics; for example,
            // 1080x2000 gives 972 wide and 1000 high.
            lp.height = (int) (displayMetrics.heightPixels * (0.5));
            lp.width = (int) (displayMetrics.widthPixels * (0.9));
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    private void setListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, cancel leaves the host activity running; without one it
                // finishes it. The dialog is dismissed either way.
                if (closeClickListener != null){
                    closeClickListener.onClick(v);
                }else {
                    context.finish();
                }
                dismiss();
            }
        });
    }

    /**
     * 跳转到登陆界面
     */
    private void login() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "login");
        // Request code 10 returns the login result to the host activity's onActivityResult. The
        // router callbacks are empty, and the dialog is dismissed right away without waiting.
        RouterHelper.openForResult(context, "/usercenter/login", bundle, 10,
                RouterHelper.getAnim(0), new RouterCallBack() {
                    @Override
                    public void onRouterSuccess(String s) {

                    }

                    @Override
                    public void onRouterFailed(Throwable e) {

                    }
                });
        dismiss();
    }
}
