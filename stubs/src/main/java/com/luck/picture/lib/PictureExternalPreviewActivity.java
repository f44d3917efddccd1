// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, not served on Maven Central):
// the full-screen image preview is a device UI; the stand-in shows nothing.
package com.luck.picture.lib;

import android.app.Activity;

public class PictureExternalPreviewActivity extends Activity {
}
