package com.lornelia.cloud.app.serviceinfo.newserviceinfo.event;

/**
 * Sets the start button of the game detail back to its start text (the game is no longer
 * connecting or queuing).
 */
public class ResetStartTextEvent {
}
