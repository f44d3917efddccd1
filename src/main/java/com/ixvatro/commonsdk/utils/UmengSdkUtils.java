/*
 * Exposes pre-initialization and initialization hooks that take the Application; both bodies are
 * empty.
 */
package com.ixvatro.commonsdk.utils;

import android.app.Application;

public class UmengSdkUtils {
    public static void preInit(Application app) {
    }

    public static void init(Application app) {
    }
}
