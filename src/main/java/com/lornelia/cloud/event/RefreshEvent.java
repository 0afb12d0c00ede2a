package com.lornelia.cloud.event;

/** Posted when an expansion was bought or received: the mall reloads its lists. */
public class RefreshEvent {
}
