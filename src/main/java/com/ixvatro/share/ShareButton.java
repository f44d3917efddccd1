/*
 * Shows the share dialog when tapped. Each constructor keeps the context and, outside the layout
 * editor, creates one ShareDialog and registers itself as click listener. setData and
 * setShareCallBack pass content and listener straight to that dialog, which does the sharing, so
 * setData has to run before a tap for the dialog to have anything to share.
 */
package com.ixvatro.share;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

public class ShareButton extends AppCompatImageView implements View.OnClickListener {

    private ShareDialog shareDialog;
    private HashMap<String, String> shareMap;
    private Context context;

    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // In the layout editor init is skipped, so shareDialog stays null there.
        if (isInEditMode()) {
            return;
        }
        init(attrs);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        init(attrs);
    }

    public ShareButton(Context context) {
        super(context);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        init(null);
    }


    public void init(AttributeSet attrs) {
        shareDialog = new ShareDialog(context);
        this.setOnClickListener(this);
    }

    public void setData(ShareParams params) {
        shareDialog.setParams(params);
    }

    @Override
    public void onClick(View v) {
        share();
    }

    public void share() {
        // Tapping again while the dialog is already open does nothing.
        if (shareDialog.isShowing()) {
            return;
        }
        shareDialog.show();
    }

    public void setShareCallBack(ShareCallBack shareCallBack) {
        if (shareDialog != null) {
            shareDialog.setShareCallBack(shareCallBack);
        }
    }
}
