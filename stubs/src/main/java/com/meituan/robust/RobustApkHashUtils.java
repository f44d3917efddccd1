// Stand-in for Meituan Robust's com.meituan.robust.RobustApkHashUtils: reads the "robust.apkhash"
// asset that the Robust Gradle plugin writes into the APK; "" when there is none.
package com.meituan.robust;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RobustApkHashUtils {

    public static String readRobustApkHash(Context context) {
        try {
            InputStream in = context.getAssets().open("robust.apkhash");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8").trim();
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            return "";
        }
    }
}
