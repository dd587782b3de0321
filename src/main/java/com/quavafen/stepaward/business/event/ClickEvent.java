/*
 * Adds nothing to BaseEvent, so each instance has code 0 and null data.
 */
package com.quavafen.stepaward.business.event;

public class ClickEvent extends BaseEvent{

}
