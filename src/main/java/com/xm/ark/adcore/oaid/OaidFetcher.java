/*
 * Obtains an OAID from the cn.shuzilm SDK and passes it to one OaidCallback, racing the SDK
 * against a three-second timer. requestOaid arms the timer on the main looper, configures the SDK,
 * and 200 ms later asks for the ID on a work thread. The first event to finish decides the
 * outcome: the timer nulls the callback so a late result is dropped, and the SDK listener cancels
 * the timer when it answers first.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringHelper;

public class OaidFetcher {
    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);
        void OnError(int code);
    }

    /**
     * Set to null by onTimeout, so any SDK result that arrives after the timeout reaches no one.
     */
    private OaidCallback callback;
    private Handler timeoutHandler;
    private Runnable timeoutTask;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    private void onTimeout() {
        if (callback == null) return;

        // 500 is the timeout code; OaidHelper maps it to its own message and may mark a retry from
        // it.
        callback.OnError(500);
        String msg = StringHelper.decode("");
        callback = null;
    }

    public void requestOaid(final Context context, String appKey) {
        // The timer runs on the main looper, so onTimeout fires there 3000 ms after this call
        // unless the listener removes it first.
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> onTimeout();
        timeoutHandler.postDelayed(timeoutTask, 3 * 1000);
        Main.init(context, appKey);
        Main.setConfig(StringHelper.decode(""), StringHelper.decode(""));
        Main.setConfig(StringHelper.decode(""), StringHelper.decode(""));
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String oaid) {
                        // 已收到回调，取消超时任务
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            timeoutHandler = null;
                        }
                        // An ID counts as valid only if it is non-empty and differs from each of
                        // three decoded values; anything else, including null, is passed on as
                        // error -1.
                        if (!TextUtils.isEmpty(oaid) && !StringHelper.decode("").equals(oaid) &&
                                !StringHelper.decode("").equals(oaid) &&
                                !StringHelper.decode("").equals(oaid)) {
                            String oaidMsg = StringHelper.decode("") + oaid;
                            if (callback != null) {
                                callback.OnOAIDAvalid(oaid);
                            }
                        } else {
                            String oaidMsg = StringHelper.decode("") + oaid;
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        }
                    }
                });
            }
        }, 200);
    }

}
