/*
 * A settings screen for image loading: two rows choose between showing images and hiding them, and
 * a switch sets Wi-Fi-only loading. Each choice is saved through SettingsManager and sent on the
 * event bus with the tag "tag_image_mode" or "tag_only_wifi". setImageUI redraws the screen, and
 * the visibility of the "has image" mark serves as the current mode. The switch is enabled only
 * while images are on.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.mine.R;
import com.ixvatro.mine.manager.SettingsManager;

import java.util.HashMap;

@Route(path = "/mine/read_mode")
public class ReadModeActivity extends BaseToolBarActivity implements View.OnClickListener {

    private RelativeLayout mHasLay;
    private ImageView mHasimg;
    private RelativeLayout mNoLay;
    private ImageView mNoimg;
    private SwitchCompat mWifi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_mode;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mHasLay = (RelativeLayout) findViewById(R.id.hasLay);
        mHasimg = (ImageView) findViewById(R.id.hasimg);
        mNoLay = (RelativeLayout) findViewById(R.id.noLay);
        mNoimg = (ImageView) findViewById(R.id.noimg);
        mWifi = (SwitchCompat) findViewById(R.id.wifi);
        mHasLay.setOnClickListener(this);
        mNoLay.setOnClickListener(this);
        // The saved mode is drawn before the switch listener is attached, so the setChecked inside
        // setImageUI does not save, log or broadcast anything during setup.
        setImageUI(SettingsManager.getImageMode(mContext));
        mWifi.setOnCheckedChangeListener(wifiListener);
        addIgnoreView(mWifi);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onClick(View v) {
        // Both branches save the new mode, redraw and broadcast it; only the order of the last two
        // steps differs.
        if (v.getId() == R.id.hasLay) {
            SettingsManager.setImageMode(mContext, true);
            setImageUI(true);
            EventBusUtils.sendMessage(true, "tag_image_mode");
        } else if (v.getId() == R.id.noLay) {
            SettingsManager.setImageMode(mContext, false);
            EventBusUtils.sendMessage(false, "tag_image_mode");
            setImageUI(false);
        }
    }

    /**
     * Visibility is set before setChecked on purpose. When images are turned off, the listener
     * then sees the mark hidden and takes its else branch, so the saved Wi-Fi setting is kept.
     * When images are turned on, restoring the saved value re-saves it and logs it again.
     */
    public void setImageUI(boolean hasImg) {
        if (hasImg) {
            mHasimg.setVisibility(View.VISIBLE);
            mNoimg.setVisibility(View.INVISIBLE);
            mWifi.setChecked(SettingsManager.getWifiLoadImageEnable(mContext));
            mWifi.setEnabled(true);
        } else {
            mHasimg.setVisibility(View.INVISIBLE);
            mNoimg.setVisibility(View.VISIBLE);
            mWifi.setChecked(false);
            mWifi.setEnabled(false);
        }
    }

    CompoundButton.OnCheckedChangeListener wifiListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The visible mark stands for "images on", the only state in which the switch value is
            // stored.
            if (mHasimg.getVisibility() == View.VISIBLE) {
                SettingsManager.setOnlyWifiLoadImageEnable(mContext, isChecked);
                HashMap<String, String> map = new HashMap<>();
                // The statistics event records "1" for on and "0" for off.
                map.put("load_img", isChecked ? "1" : "0");
                StatisticsUtil.onEvent(ReadModeActivity.this, "set_only_wifi", map);
                EventBusUtils.sendMessage(isChecked, "tag_only_wifi");
            } else {
                // Wi-Fi-only loading cannot be turned on while images are disabled
                if (isChecked) {
                    // Reverting calls this listener again with false, which does nothing further.
                    mWifi.setChecked(false);
                }
            }
        }
    };
}
