package com.lornelia.cloud.event;

/** Posted when the daily check-in / award dialog is closed, so the home screen can go on with its queue of prompts. */
public class AwardDismissedEvent {
}
