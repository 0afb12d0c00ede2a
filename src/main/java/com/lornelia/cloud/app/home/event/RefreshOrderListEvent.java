package com.lornelia.cloud.app.home.event;

/**
 * Posted after a game order changed, so order lists load again.
 */
public class RefreshOrderListEvent {
}
