/*
 * Makes session ids as random UUID strings, a new one on each call.
 */
package com.xm.ark.base.utils;

import java.util.UUID;

public final class SceneUtil {

    private SceneUtil() {
    }

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
