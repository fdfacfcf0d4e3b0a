// Stand-in for Robust (com.meituan.robust), the hot-patch library: an installed patch's redirect.
// No patch is ever installed here, so every changeQuickRedirect field stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
