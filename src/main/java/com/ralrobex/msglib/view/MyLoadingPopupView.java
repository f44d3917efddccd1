/*
 * A centred XPopup loading popup with an optional title and a percentage progress label. setTitle
 * must be called before initPopupContent, which reads the title once. setProgress only acts while
 * the popup is showing.
 */
package com.ralrobex.msglib.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralrobex.msglib.R;

public class MyLoadingPopupView extends CenterPopupView {

    private TextView tv_title, progressTv;
    private String title;

    public MyLoadingPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.msglib_loading;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = (TextView) findViewById(R.id.msglib_loading_des);
        progressTv = (TextView) findViewById(R.id.msglib_loading_progress);
        progressTv.setVisibility(View.GONE);
        if (title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public MyLoadingPopupView setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 显示实时进度
     *
     * @param progress
     */
    public void setProgress(double progress) {
        // The label is only touched while the popup is showing.
        if (!isShow()) {
            return;
        }
        // Values above -1 are shown with one decimal, for example 42.36 as "42.4%"; -1 and below
        // hide the label.
        if (progress > -1) {
            progressTv.setVisibility(View.VISIBLE);
            progressTv.setText(String.format("%.1f", progress) + "%");
        } else {
            progressTv.setVisibility(View.GONE);
        }
    }
}
