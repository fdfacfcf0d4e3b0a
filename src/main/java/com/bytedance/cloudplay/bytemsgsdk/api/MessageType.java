/*
 * Defines integer message type codes from 0 to 7 and an Endpoint enum that names the sides of a
 * message, each with a lowercase string. fromValue turns such a string back into its Endpoint.
 */
package com.bytedance.cloudplay.bytemsgsdk.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Type of message
 */
public class MessageType {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_NONE = 0;
    public enum Endpoint {
        CLIENT("client"),
        GAME("game"),
        SYSTEM("system");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the string that fromValue matches against, for example "game" for GAME.
         */
        public final String value;

        Endpoint(String val) {
            this.value = val;
        }

        /**
         * Compares val with each constant's value using case-sensitive String.equals, so "GAME",
         * an unknown string or null all yield null rather than throwing. A non-null result from
         * PatchProxy.proxy is returned before any comparison is made.
         */
        public static Endpoint fromValue(String val) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{val}, null, changeQuickRedirect, true,
                    "fef001d475455b3d3d2f0e36d7dd576f");
            if (proxyResult != null) {
                return (Endpoint) proxyResult.result;
            }
            if (Endpoint.CLIENT.value.equals(val)) {
                return Endpoint.CLIENT;
            }
            if (Endpoint.GAME.value.equals(val)) {
                return Endpoint.GAME;
            }
            if (Endpoint.SYSTEM.value.equals(val)) {
                return Endpoint.SYSTEM;
            }
            return null;
        }
    }

}
