/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.quavafen.stepaward.business.event;

public class StepEvent {
}
