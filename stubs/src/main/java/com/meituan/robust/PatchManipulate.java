// Stand-in for Meituan Robust's com.meituan.robust.PatchManipulate: the app's hooks that PatchExecutor calls.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    /**
     * The patches to apply.
     */
    protected abstract List<Patch> fetchPatchList(Context context);

    /**
     * Checks a downloaded patch (e.g. its md5) and copies it to its temp path.
     */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /**
     * Makes sure the patch file is on disk.
     */
    protected abstract boolean ensurePatchExist(Patch patch);
}
