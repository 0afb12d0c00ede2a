package com.lornelia.cloud.app.home.event;

/**
 * Posted after a game order (reservation) succeeded.
 */
public class OrderSuccessEvent {
}
