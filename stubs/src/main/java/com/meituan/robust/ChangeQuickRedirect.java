// Stand-in for Meituan Robust's com.meituan.robust.ChangeQuickRedirect: the type of the static field
// that Robust adds to instrumented classes (only its name is used here).
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
