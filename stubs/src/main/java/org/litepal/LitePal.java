// Stand-in for LitePal (org.litepal:core, not served on Maven Central): only LitePal.initialize.
// The tables are kept in memory by org.litepal.crud.DataSupport; litepal.xml is not read.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
