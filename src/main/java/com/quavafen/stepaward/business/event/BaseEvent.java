/*
 * Holds an int code and an optional data object, both set by the constructors and read through
 * getters. The no-argument constructor leaves code at 0 and data null. The one-argument form
 * passes null data on to the two-argument constructor.
 */
package com.quavafen.stepaward.business.event;

import android.os.Build;

public class BaseEvent {

    protected int code;
    protected Object data;

    public BaseEvent() {

    }

    public int getCode() {

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return code;

    }

    public Object getData() {

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return data;
    }

    public BaseEvent(int code) {
        this(code, null);
    }

    public BaseEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
