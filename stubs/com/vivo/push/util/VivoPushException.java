/*
 * Stand-in for vivo's push SDK (closed, on no public registry): its start-up error.
 */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
