/*
 * Stand-in for the Sina Weibo SDK helper com.sina.weibo.sdk.utils.Utility, which no Maven
 * registry serves. Only the member this app calls. It sends nothing.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    private Utility() {
    }

    /** A new random id (32 hex digits). */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
