/*
 * Checks ShareDialog through its public click entry point onItemClick, calling it by position.
 * Each callback on ShareCallBack adds a tagged line to one list, so the order of the list shows
 * the order of the clicks. The second test opens the dialog from a ShareButton that has no content
 * and checks that "copy link" only closes it.
 */
package com.ixvatro.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixvatro.peoplezh.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The share dialog ends in the chosen platform's SDK; "copy link" fills the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void shareDialogHandsContentToPlatformsAndCopiesLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        // The params give a web share with a URL, which is the value that "copy link" puts on the
        // clipboard.
        ShareDialog dialog = ShareDialog.newInstance(activity).setParams(new ShareParams.Builder()
                .setTitle("title").setText("text").setUrl("https://app-api.example/a/1").setShareType(ShareParams.SHARE_TYPE_WEB).build());
        dialog.setShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(String platform, IShare params) {
                results.add("success:" + platform + ":" + params.getTitle());
            }

            @Override
            public void onCancel(String platform, IShare params) {
                results.add("cancel:" + platform);
            }

            @Override
            public void onError(String platform, String description, IShare params) {
                results.add("error:" + platform);
            }

            @Override
            public void onCopySuccess(String url) {
                results.add("copy:" + url);
            }
        });
        dialog.show();
        // Positions 3, 0 and 5 lead to qq, wechat and copy, as the expected list below shows in
        // the same order.
        dialog.onItemClick(null, 3);
        dialog.onItemClick(null, 0);
        dialog.onItemClick(null, 5);
        // WeChat is not installed on this device, so its SDK refuses the request.
        assertEquals("[success:qq:title, error:wechat, copy:https://app-api.example/a/1]", results.toString());
        // The clipboard is read back, so the test shows the link was copied and not only reported
        // as copied.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app-api.example/a/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A share button tapped before its content has arrived: "copy link" closes the dialog, no crash. */
    @Test
    public void copyBeforeContentIsSetOnlyClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The button has no share content set, so its click opens the dialog with nothing to
        // share.
        ShareButton button = new ShareButton(activity);
        button.performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // Position 5 is "copy link". With no content, it must close the dialog without throwing.
        dialog.onItemClick(null, 5);
        assertFalse(dialog.isShowing());
    }
}
