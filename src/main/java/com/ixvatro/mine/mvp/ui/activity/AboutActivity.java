/*
 * Shows the about screen. initView fills the version label from the installed app's version name
 * and wires the two text links. onClick opens the same "/usercenter/agreement" route for both
 * links, and only the "key" extra in the bundle tells them apart.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.mine.R;
import com.ixvatro.router.RouterHelper;

/**
 * 功能描述：关于我们
 */
@Route(path = "/mine/about")
public class AboutActivity extends BaseToolBarActivity  implements  View.OnClickListener {

    private final String ABOUT_SHARE_URL = "https://news-portal.example/h5/download";
    /**
     * Set in initView and null before then.
     */
    private TextView mAppversion;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_about_activity_layout;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mAppversion = (TextView) this.findViewById(R.id.appversion);
        // The version name is read at runtime, so a version name of 2.3.1 shows as "版本号 v2.3.1".
        mAppversion.setText("版本号 v" + CommonUtils.getCurrentVersionName(this));
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both branches open the same route with a fresh bundle. Only the "key" value differs:
        // "agreement" for this link, "privacy" for the other.
        if (id == R.id.agree) {
            Bundle bundle = new Bundle();
            bundle.putString("key", "agreement");
            RouterHelper.open(mContext, "/usercenter/agreement", bundle);
        } else if (id == R.id.privacy) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("key", "privacy");
            RouterHelper.open(mContext, "/usercenter/agreement", bundle1);
        }
    }
}
