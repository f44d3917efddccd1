/*
 * Shows the rules screen at the routed path. Its next button forwards to step one of leaving a
 * message and closes this screen.
 */
package com.ralrobex.wantmsg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.ui.stepone.WantMessageStepOneActivity;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

@Route(path = "/want_msg/rules")
public class RulesActivity extends BaseToolBarActivity {
    private TextView mNext;

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

        toolBarDelegate.setTitleText("填写报名信息");
    }

    @Override
    public int getLayoutId() {
        return R.layout.want_rules_activity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mNext = findViewById(R.id.want_rules_next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the incoming intent and changes only its target class, so every extra
                // passed to the rules screen reaches step one unchanged.
                Intent intent = getIntent();
                intent.setClass(mContext, WantMessageStepOneActivity.class);
                startActivity(intent);
                // Finishing removes the rules screen from the back stack, so going back from step
                // one skips it.
                finish();
            }
        });

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
