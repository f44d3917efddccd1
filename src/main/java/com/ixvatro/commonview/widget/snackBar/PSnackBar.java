/*
 * Wraps a support-library Snackbar behind a private constructor. make builds the Snackbar on the
 * given view and wraps it, and show displays it; the wrapped Snackbar is fixed once made.
 */
package com.ixvatro.commonview.widget.snackBar;

import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 底部提示条（基于 Snackbar）
 */
public class PSnackBar {

    private final Snackbar mSnackbar;

    private PSnackBar(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    /**
     * duration: Snackbar.LENGTH_SHORT (-1), LENGTH_LONG (0), LENGTH_INDEFINITE (-2) or ms.
     */
    public static PSnackBar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return new PSnackBar(Snackbar.make(view, text, duration));
    }

    public void show() {
        mSnackbar.show();
    }
}
