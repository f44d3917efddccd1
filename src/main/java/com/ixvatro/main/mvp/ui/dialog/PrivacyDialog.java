/*
 * Shows a one-time consent dialog with two tappable document titles and agree/disagree buttons,
 * and reports the user's choice through PrivacyListener. The static show() reads a persisted
 * boolean under "showPrivacy", which defaults to true. While it is true the dialog is built and
 * shown; otherwise onAgree fires at once with no UI. Tapping agree writes false under that key, so
 * later show() calls skip straight to onAgree. Tapping disagree only dismisses, and the dismiss
 * listener turns that into onUnAgree. The layout and spans are built in onCreate, so they exist
 * only once the dialog is shown.
 */
package com.ixvatro.main.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.main.R;
import com.ixvatro.router.RouterHelper;

public class PrivacyDialog extends Dialog {

    /**
     * Defaults to true, so any dismissal not preceded by the agree button is reported as
     * onUnAgree. Only the agree handler clears it, and it must do so before dismiss() so the
     * dismiss listener sees false.
     */
    private boolean isClickUnagree = true;

    /**
     * Host used by init() for strings, colors and routing; only the Activity constructor assigns
     * it.
     */
    private Activity         activity;
    private PrivacyListener  listener;

    /**
     * With consent already stored and a null listener, this does nothing at all.
     */
    public static void show(Activity activity, PrivacyListener listener) {
        if (isShowPrivacy(activity)) {
            PrivacyDialog dialog = new PrivacyDialog(activity);
            dialog.setListener(listener);
            dialog.show();
        }else{
            if (listener!=null){
                listener.onAgree();
            }
        }
    }

    private PrivacyDialog(@NonNull Activity activity) {
        // The themed constructor runs first and activity is assigned after it, which is still
        // before show() triggers onCreate and init().
        this(activity, R.style.PrivacyDialogStyle);
        this.activity = activity;
    }

    private PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_privacy);

        TextView desc = findViewById(R.id.desc);
        TextView yes = findViewById(R.id.yes);
        TextView no = findViewById(R.id.no);

        // Both titles come from string resources. The first placeholder receives protocol_privacy
        // and the second receives protocol_user, which is why the privacy span uses the first
        // range below.
        String str = String.format("欢迎使用赞皇之家！  \n" +
                        "我们将通过《%s》和《%s》帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，您还能了解到您所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。" +
                        "\n如您同意，请点击下方同意按钮开始接受我们的服务。", activity.getString(R.string.protocol_privacy),
                activity.getString(R.string.protocol_user));
        SpannableString spannable = new SpannableString(str);
        // Both spans use the same router path; only the "key" extra ("agreement" here, "privacy"
        // below) selects which document the page shows.
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "agreement");
                RouterHelper.open(activity, "/usercenter/agreement", bundle);
            }

            // Skips super, so ClickableSpan's default link color and underline are not applied.
            // The text color comes from the ForegroundColorSpan set on the same range.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan privacy = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "privacy");
                RouterHelper.open(activity, "/usercenter/agreement", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };



        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_color));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_color));

        // fixed character ranges of the two protocol titles in the text
        int[] privacyIndex = {17, 23};
        // These offsets are tied to the literal template text and to the lengths of the two title
        // strings. Editing either means recomputing them, or the color and click regions land on
        // the wrong characters. End indices are exclusive.
        int[] userIndex = {24, 30};
        spannable.setSpan(colorSpan, privacyIndex[0], privacyIndex[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacy, privacyIndex[0], privacyIndex[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan1, userIndex[0], userIndex[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span, userIndex[0], userIndex[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        desc.setText(spannable);
        // A zero (transparent) highlight hides the press background on a link. The
        // LinkMovementMethod below is what routes touches to the ClickableSpans at all.
        desc.setHighlightColor(0);
        desc.setMovementMethod(LinkMovementMethod.getInstance());

        // Neither back press nor an outside tap can close the dialog, so the two buttons are the
        // only way out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: clear the flag and persist consent before dismiss(), so the
                // dismiss listener does not report onUnAgree. onAgree is delivered last.
                isClickUnagree = false;
                setArgee(getContext());
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set again so the dismiss listener reports onUnAgree. No preference is written,
                // so the dialog appears again on the next show().
                isClickUnagree = true;
                dismiss();
            }
        });

        // Single place for the refusal callback, since both buttons end in dismiss().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isClickUnagree) {
                    if (listener != null) {
                        listener.onUnAgree();
                    }
                }
            }
        });
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    private static boolean isShowPrivacy(Context context) {
        // A missing key counts as true, so the dialog is shown until setArgee has stored false.
        return PreferenceNoClearUtils.getBoolPreference("showPrivacy", true, context);
    }

    private static void setArgee(Context context) {
        PreferenceNoClearUtils.saveBoolPreference("showPrivacy", false, context);
    }

    /**
     * Without stored consent, the agree button leads to onAgree, and the disagree button or any
     * other dismissal leads to onUnAgree.
     */
    public static interface PrivacyListener {
        public void onAgree();

        public void onUnAgree();
    }

}
