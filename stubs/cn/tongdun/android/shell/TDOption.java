/*
 * Stand-in for TongDun's FraudMetrix device-fingerprint SDK (closed, on no public registry):
 * the options that FMAgent.Builder makes.
 */
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public class TDOption {
    final FMCallback callback;

    TDOption(FMCallback callback) {
        this.callback = callback;
    }
}
