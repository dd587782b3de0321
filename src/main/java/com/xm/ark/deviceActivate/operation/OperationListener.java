package com.xm.ark.deviceActivate.operation;

/**
 * Hears the device operation's status.
 */
public interface OperationListener {
    void onResult(boolean operationMode);

    void onFailure();
}
