/*
 * Stand-in for TongDun's FraudMetrix device-fingerprint SDK (closed, on no public registry):
 * the callback that receives the fingerprint.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
