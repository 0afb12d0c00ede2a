package com.lornelia.cloud.app.home.event;

/**
 * Posted when the home state changed so that an open game detail page drops its expansion state and clears its queue.
 */
public class HomeRefreshEvent {
}
