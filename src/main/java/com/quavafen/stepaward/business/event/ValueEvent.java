/*
 * Stores an int set at construction and declares no accessor for it.
 */
package com.quavafen.stepaward.business.event;

public class ValueEvent {
    private int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
