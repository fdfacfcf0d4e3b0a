/*
 * Holds a user's uid and extra info as final fields, built either directly or through the static
 * create factory, which consults PatchProxy first.
 */
package com.ss.bytertc.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String uid;
    private final String extraInfo;

    public UserInfo(String uid, String extraInfo) {
        this.uid = uid;
        this.extraInfo = extraInfo;
    }

    public static UserInfo create(String uid, String extraInfo){
        // Passes a null instance and true because the method is static; a non-null PatchProxy
        // result is returned as-is and the constructor is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, extraInfo}, null, changeQuickRedirect, true, "e672b74d60acaaa8b9c710d6855b7b59");
        if(result != null){
            return (UserInfo) result.result;
        }

        return new UserInfo(uid, extraInfo);
    }

    public String getUid() {
        return uid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
