/*
 * Confirmation dialog with a message and up to two buttons. Text and listeners are stored by the
 * setters and read once in onCreateDialog. A button with no listener is hidden. The dialog cannot
 * be cancelled by back or outside taps, so it closes only through the listeners. onStart then
 * widens the window to the screen width.
 */
package com.ixvatro.commonview.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvatro.commonview.R;

/**
 * Two-button dialog. Call the setters before it is shown, because their values are read only in
 * onCreateDialog. The buttons do not dismiss it themselves; their listeners must.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private String mMessageText;
    private String mPositiveText;
    private String mNegativeText;

    private PositiveClickListener mPositiveClickListener;
    private NegativeClickListener mNegativeClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TRTCLiveRoomDialogFragment);
        dialog.setContentView(R.layout.app_dialog_confirm);
        // Set on both the dialog and the fragment, because DialogFragment applies its own
        // cancelable flag to the dialog and would override the dialog's setting.
        dialog.setCancelable(false);
        setCancelable(false);

        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        tvMessage.setText(mMessageText);

        Button positive = dialog.findViewById(R.id.btn_positive);
        // A null listener passes null, which hides the button. So a one-button dialog only needs
        // one listener.
        initButton(positive, mPositiveText, mPositiveClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, not when the dialog was built.
                mPositiveClickListener.onClick();
            }
        });
        Button negative = dialog.findViewById(R.id.btn_negative);
        initButton(negative, mNegativeText, mNegativeClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNegativeClickListener.onClick();
            }
        });
        return dialog;
    }

    /**
     * A button without a listener is hidden; an empty text keeps the layout's label.
     */
    private void initButton(Button button, String text, View.OnClickListener listener) {
        // Hidden with GONE, so the button takes no space and the other one can fill the row.
        if (listener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        // Empty or null text keeps the label set in the layout.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog is created, so it is resized here rather than in
        // onCreateDialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Full screen width; the height is left at its current window value.
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
            // A transparent window background lets the layout's own background and shape show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void setMessage(String message) {
        this.mMessageText = message;
    }

    public void setPositiveText(String positiveText) {
        this.mPositiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.mNegativeText = negativeText;
    }

    public void setPositiveClickListener(PositiveClickListener positiveClickListener) {
        this.mPositiveClickListener = positiveClickListener;
    }

    public void setNegativeClickListener(NegativeClickListener negativeClickListener) {
        this.mNegativeClickListener = negativeClickListener;
    }

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }
}
