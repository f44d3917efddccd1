// Stand-in for Meituan Robust's com.meituan.robust.PatchExecutor. It runs the app's PatchManipulate
// (fetch, ensure, verify) as Robust does, but loads no patch code: there is no Robust-instrumented
// code to redirect, so every patch is reported as not applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {

    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null || patches.isEmpty()) {
                return;
            }
            for (Patch p : patches) {
                if (p.isAppliedSuccess()) {
                    continue;
                }
                boolean ok = patchManipulate.ensurePatchExist(p) && patchManipulate.verifyPatch(context, p);
                if (ok) {
                    robustCallBack.logNotify("patch code is not loaded by this stand-in: " + p.getName(), "PatchExecutor");
                }
                robustCallBack.onPatchApplied(false, p);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }
}
