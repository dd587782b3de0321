/*
 * Sets only a code, so data inherited from BaseEvent stays null.
 */
package com.quavafen.stepaward.business.event;

public class ErrorEvent extends BaseEvent{


    public ErrorEvent(int code) {
        super(code);
    }
}
