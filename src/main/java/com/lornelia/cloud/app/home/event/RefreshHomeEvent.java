package com.lornelia.cloud.app.home.event;

/**
 * Posted when the home feed should reload (for example after a game was reserved on its detail page); the home tab requests its data again.
 */
public class RefreshHomeEvent {
}
