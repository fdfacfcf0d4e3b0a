// Stand-in for Robust (com.meituan.robust): what a patch answers in place of a method body.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
