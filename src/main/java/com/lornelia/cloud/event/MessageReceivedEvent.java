package com.lornelia.cloud.event;

/**
 * Posted (as the class itself) when a new message arrives, so the unread counts are fetched again.
 */
public class MessageReceivedEvent {
}
