/*
 * Checks the app's start under Robolectric. It first confirms that the AppComponent built by
 * PCApplication gives a repository manager and the same application object. It then starts
 * SplashActivity, idles the main looper, and expects a showing dialog whose visible text contains
 * "同意". The visible text comes from a recursive walk that collects the text of each visible
 * TextView.
 */
package com.ixvatro.peoplezh;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.main.mvp.ui.activity.SplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's start as a user meets it: PCApplication comes up with its ConfigModules applied and
 * the AppComponent built, then the launcher SplashActivity shows the privacy dialog on a first run.
 * Prints the screen and its visible text (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void firstRunShowsSplashWithPrivacyDialog() {
        // The test reaches the running application through BaseApplication's static context rather
        // than through Robolectric's application handle.
        PCApplication app = (PCApplication) BaseApplication.getContext().getApplicationContext();
        assertNotNull(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager());
        assertSame(app, ArmsUtils.obtainAppComponentFromContext(app).application());

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog is shown by posted work, so the looper must run before the dialog is looked
        // up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        String text = visibleText(dialog.getWindow().getDecorView());
        // These lines print what a person starting the test would see.
        System.out.println("screen: " + controller.get().getClass().getSimpleName() + " + " + dialog.getClass().getSimpleName());
        System.out.println("visible text: " + text);
        assertTrue(text, text.contains("同意"));
    }

    static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped. Each piece of text ends with " | ", which trim removes
        // only at the very end.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
