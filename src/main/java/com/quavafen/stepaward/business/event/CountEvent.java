/*
 * Carries one public, mutable int count that is set at construction.
 */
package com.quavafen.stepaward.business.event;

public class CountEvent {

    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
