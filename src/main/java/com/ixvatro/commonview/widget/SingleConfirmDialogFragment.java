/*
 * Shows a non-cancelable dialog with one message and one optional button. Callers must set the
 * message, button text, color flag and listener beforehand, because onCreateDialog copies them
 * into the views only once, when the dialog is built. Setter calls made later do not change a
 * dialog that is already showing.
 */
package com.ixvatro.commonview.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvatro.commonview.R;

public class SingleConfirmDialogFragment extends DialogFragment {

    private String mMessageText;
    private String mNegativeText;

    private Button mButtonNegative;

    private NegativeClickListener mNegativeClickListener;
    private Dialog dialog;
    /**
     * Only the value 1 changes the button styling. Any other value, including the default 0, keeps
     * the layout's own look.
     */
    private int flagColor;

    public void setFlagColor(int flag){
        this.flagColor=flag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.TRTCLiveRoomDialogFragment);
        dialog.setContentView(R.layout.app_dialog_single_confirm);

        mButtonNegative = dialog.findViewById(R.id.btn_negative);

        // Both the dialog and the fragment are made non-cancelable, so back presses and outside
        // touches cannot dismiss it.
        dialog.setCancelable(false);
        setCancelable(false);
        initTextMessage(dialog);

        initButtonNegative(dialog);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the window to the full display width while keeping the height from its current
        // layout attributes. It then clears the window background so only the layout's own
        // drawable shows.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (dialog != null) {
            // Looks up the platform title divider by name and makes it transparent, so no line
            // shows above the content.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            dialog.findViewById(dividerId).setBackgroundColor(Color.TRANSPARENT);
        }

    }

    private void initTextMessage(Dialog dialog) {
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        tvMessage.setText(mMessageText);
    }

    private void initButtonNegative(Dialog dialog) {
        // Without a listener the button is hidden entirely. With one, the text is replaced only
        // when non-empty; otherwise the layout's default text stays.
        if (mNegativeClickListener == null) {
            mButtonNegative.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mNegativeText)) {
                mButtonNegative.setText(mNegativeText);
            }
            if(1==flagColor){
                mButtonNegative.setBackgroundResource(R.drawable.bg_interactive_close);
                mButtonNegative.setTextColor(Color.parseColor("#ffffff"));
            }
            mButtonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click does not dismiss the dialog; the listener has to do that itself.
                    mNegativeClickListener.onClick();

                }
            });
        }

    }



    public void setMessage(String message) {
        this.mMessageText = message;
    }

    public void setNegativeText(String negativeText) {
        this.mNegativeText = negativeText;
    }

    public void setNegativeClickListener(NegativeClickListener negativeClickListener) {
        this.mNegativeClickListener = negativeClickListener;
    }



    public interface NegativeClickListener {
        void onClick();
    }

    public interface PositiveClickListener{
        void onClick();
    }
}
