/*
 * Carries a code and, through the second constructor, an optional data object.
 */
package com.quavafen.stepaward.business.event;

public class ResultEvent extends BaseEvent{

    public ResultEvent(int code) {
        super(code);
    }

    public ResultEvent(int code, Object data) {
        super(code, data);
    }
}
