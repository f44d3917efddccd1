/*
 * Builds the settings screen for font size, cache cleanup, update check, about, account
 * cancellation and logout. initView binds the rows, starts a background cache-size count and picks
 * the logged-in controls. onClick then sends each row tap to its own helper. Several actions go
 * through RouterDataManager/RouterHelper by string name into the user and mine modules. A hidden
 * tap counter on one divider view shows the device UUID and the installed patch name.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.ACache;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.FileUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.ChangeFontSizeDialog;
import com.ixvatro.mine.R;
import com.ixvatro.mine.manager.CheckUpdateHelper;
import com.ixvatro.mine.manager.SettingsManager;
import com.ixvatro.patch_core.PatchUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 设置页面
 */
@Route(path = "/mine/setting")
public class SettingsActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Row containers and labels looked up once in initView; click handling later matches on their
     * view ids.
     */
    private RelativeLayout mFont_size_lay, mClear_lay, mCheck_lay, mAbout_lay;
    private TextView mExit, mVersion, mCacheSize, mFontSize,mAboutVersion;
    /**
     * Voice/assistant intent extra; only the value common_aiui_setting_change_font_size changes
     * behaviour, by opening the font dialog at start.
     */
    private String aiuiIntent="";
    /**
     * Created lazily on first use and then reused, so the grey-mode font level is fixed when the
     * dialog is first built.
     */
    private ChangeFontSizeDialog changeFontSizeDialog;
    private ChangeFontSizeDialog.ChangeFontSizeListner listner;
    private RelativeLayout mRlCancellation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is captured before super.onCreate so aiuiIntent is already set whenever
        // initView runs; getStringExtra returns null when it is absent, hence the null check in
        // initView.
        Intent intent = getIntent();
         aiuiIntent =  intent.getStringExtra("common_aiui_intent_key");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_setting_activity_layout;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mFont_size_lay = (RelativeLayout) findViewById(R.id.font_size_lay);
        mClear_lay = (RelativeLayout) findViewById(R.id.clear_lay);
        mCheck_lay = (RelativeLayout) findViewById(R.id.check_lay);
        mAbout_lay = (RelativeLayout) findViewById(R.id.about_lay);
        mExit = (TextView) findViewById(R.id.exit);
        mVersion = ((TextView) findViewById(R.id.version));
        mCacheSize = (TextView) findViewById(R.id.cache_size);
        mFontSize = (TextView) findViewById(R.id.font_size_text);
        mRlCancellation = (RelativeLayout) findViewById(R.id.rl_cancellation);
        mAboutVersion = findViewById(R.id.about_version);

        // Runs on a worker thread, so the cache label fills in after the screen appears.
        calculateCacheSize();

        mVersion.setText("v" + CommonUtils.getCurrentVersionName(this));

        mAboutVersion.setText("v" + CommonUtils.getCurrentVersionName(this));
        // Passing 0 makes getFontSize read the stored HTML font level rather than take a new one.
        mFontSize.setText(getFontSize(0));
        // Logout and account cancellation only make sense for a signed-in user, so both are hidden
        // otherwise.
        boolean login = isLogin();
        if (login) {
            mExit.setVisibility(View.VISIBLE);
            mRlCancellation.setVisibility(View.VISIBLE);
        } else {
            mExit.setVisibility(View.GONE);
            mRlCancellation.setVisibility(View.GONE);
        }

        if (aiuiIntent != null && aiuiIntent.equals("common_aiui_setting_change_font_size")) {
            showChangeFontSizeDialog();
        }

        // Turns the dialog's new level into its label; it is passed to the dialog when
        // showChangeFontSizeDialog first creates it.
        listner = new ChangeFontSizeDialog.ChangeFontSizeListner() {
            @Override
            public void onSizeChanged(int fontSize) {
                mFontSize.setText(getFontSize(fontSize));
            }
        };

        //测试入口(UUID,已安装补丁)
        showTestClient();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.font_size_lay) {
            showChangeFontSizeDialog();
        } else if (id == R.id.clear_lay) {
            // A label of "0M" is what the clear callback writes, so a second tap after a clear
            // does nothing.
            if (!"0M".equals(mCacheSize.getText().toString())) {
                //清除阅读状态
                clearCahce();
            }
        } else if (id == R.id.check_lay) {
            // The false argument is passed straight to CheckUpdateHelper; its meaning lives there.
            CheckUpdateHelper checkUpdateHelper = new CheckUpdateHelper();
            checkUpdateHelper.checkUpdate(this,false);
        } else if (id == R.id.about_lay) {
            RouterHelper.open(this, "/mine/about");
        } else if (id == R.id.rl_cancellation) {
            RouterHelper.open(this, "/usercenter/providercancel_account");
        } else if (id == R.id.exit) {
            exit();
        }
    }

    private void showChangeFontSizeDialog() {
        // Grey mode builds the dialog with level 3 instead of 1.
        boolean greyMode = greyMode();
        if (changeFontSizeDialog == null) {
            if (greyMode) {
                changeFontSizeDialog = new ChangeFontSizeDialog(this, 3);
            } else {
                changeFontSizeDialog = new ChangeFontSizeDialog(this, 1);
            }
            changeFontSizeDialog.setListener(listner);
        }
        // Guards against showing the cached dialog twice when it is already on screen.
        if (!changeFontSizeDialog.isShowing()) {
            changeFontSizeDialog.show();
        }

    }

    /**
     * 清空缓存
     */
    private void clearCahce() {
        //清空阅读状态
        RouterDataManager.doMineMethod(mContext, "deleteAllReadStatus", null);
        // The callback resets the label to "0M" and shows the success toast dialog once
        // SettingsManager reports the clear is done.
        SettingsManager.clearCahce(new Runnable() {
            @Override
            public void run() {
                mCacheSize.setText("0M");
                showClearCacheDialg();
            }
        });
    }

    /**
     * 计算缓存大小
     */
    private void calculateCacheSize() {
        // File sizes are summed off the main thread; only the label update is posted back with
        // runOnUiThread, because views must be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long fileSize = 0;
                    String cacheSize;
                    // Only the ACache root directory is counted, so the figure shown covers that
                    // tree alone.
                    File filesDir = ACache.getRootCacheDir();
                    fileSize += FileUtils.getFileSizes(filesDir);
                    cacheSize = FileUtils.FormatFileSize(fileSize);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCacheSize.setText(cacheSize);
                        }
                    });
                } catch (Exception e) {
                    // On failure the label keeps whatever text the layout gave it.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * @param state 0读取本地
     */
    private String getFontSize(int state) {
        // Levels outside 1..5 fall through the switch and return an empty label.
        String fontSize = "";
        int htmlFontSize;
        // For example state 0 with a stored level 4 gives "大", while state 3 skips the lookup and
        // gives "中"; a real level of 0 therefore cannot be passed through.
        if (state == 0) {
            htmlFontSize = SettingsManager.getHtmlFontSize(this);
        } else {
            htmlFontSize = state;
        }
        switch (htmlFontSize) {
            case 1:
                fontSize = "特小";
                break;
            case 2:
                fontSize = "小";
                break;
            case 3:
                fontSize = "中";
                break;
            case 4:
                fontSize = "大";
                break;
            case 5:
                fontSize = "特大";
                break;

        }
        return fontSize;
    }

    /**
     * 清除缓存提示
     */
    private void showClearCacheDialg() {
        // Custom view in a wrap-content, centred, transparent-background window, so only the tip
        // layout shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_layout, null);
        TextView toastTxt = view.findViewById(R.id.tips);
        toastTxt.setText("成功清理缓存");
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Attributes are applied after builder.show(), because the dialog window exists only once
        // the dialog is shown.
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Self-dismisses after 2500 ms; the isShowing check and the empty catch keep a late
        // dismiss quiet if the dialog is already gone.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        }, 2500);
    }

    /**
     * 退出登录
     */
    private void exit() {
        // The confirm action sits on the negative button and cancel on the positive one, so
        // swapping them changes which button logs out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.mine_make_sure_logout);
        builder.setNegativeButton(R.string.mine_determine, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout clears user data before back() leaves the screen.
                logout(SettingsActivity.this);
                dialog.dismiss();
                back();
            }
        });

        builder.setPositiveButton(R.string.mine_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.show();
        // getButton returns the buttons only after show(), which is why recolouring comes after
        // builder.show().
        boolean greyMode = greyMode();
        if (greyMode) {
            Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setTextColor(getResources().getColor(R.color.black));
            Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negative.setTextColor(getResources().getColor(R.color.black));

        }
    }



    /**
     * Signs the user out; a web page's "exitAll" (MineProvider) comes here too. A failure to clear
     * is only logged, so the logout flow still reaches back().
     */
    public static void logout(Context context){
        //记录用户离开状态
        StatisticsUtil.exitApp(BaseApplication.getContext());
        //清除用户数据
        try {
            // The statistics call above is outside this try, so only the user-data clear is
            // guarded.
            RouterDataManager.doUserMethod(context, "clearUserData", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UserModule login
     *
     * @param type
     */
    private void login(int type) {
        // Packs the login type and this activity as the callback into the map the user module's
        // "login" method reads.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("callback", this);
        RouterDataManager.doUserMethod(mContext, "login", params);
    }

    /**
     * UserModule isLogin
     */
    private boolean isLogin() {
        // The router returns a plain Object; null counts as logged out, and a non-null value is
        // unboxed as a Boolean.
        Object isLogined = RouterDataManager.doUserMethod(mContext, "isLogined", null);
        if (isLogined != null) {
            return (boolean) isLogined;
        }
        return false;
    }


    private void showTestClient(){
        // The line10 divider acts as a hidden trigger; each tap feeds continuousClick.
        View view = findViewById(R.id.line10);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.continuousClick();
            }
        });
    }

    //设置测试入口提示
    static final int COUNTS = 4;//点击次数
    static final long DURATION = 1000;//规定有效时间
    /**
     * Sliding window of the last COUNTS tap times from uptimeMillis, oldest first.
     */
    long[] mHits = new long[COUNTS];

    /**
     * Shifts the window left and appends now; it fires when the oldest of the last four taps is
     * within DURATION of now. Taps at 0, 300, 600 and 900 ms give 0 >= 900 - 1000, so it fires.
     * The array is then reset so a fifth tap does not fire again straight away.
     */
    public void continuousClick() {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            mHits = new long[COUNTS];//重新初始化数组
            String patchName = PatchUtils.getStringPreference("patch_installed","",BaseApplication.getContext());
            ToastUtils.showShort(mContext, DeviceParameter.getUUID(mContext) + "\n" + patchName);
        }
    }
}
