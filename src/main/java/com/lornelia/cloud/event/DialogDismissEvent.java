package com.lornelia.cloud.event;

/** Posted when a start-up prompt dialog (real-name, youth mode) is dismissed, so the home screen can show the next one. */
public class DialogDismissEvent {
}
