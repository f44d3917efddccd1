// Stand-in for Meituan Robust's com.meituan.robust.PatchesInfo: implemented by the PatchesInfoImpl of a patch.
package com.meituan.robust;

import java.util.List;

public interface PatchesInfo {

    List<PatchedClassInfo> getPatchedClassesInfo();
}
