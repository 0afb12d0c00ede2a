package com.lornelia.cloud.event;

/** Posted when the update check has finished (no update dialog left open). */
public class CheckDoneEvent {
}
