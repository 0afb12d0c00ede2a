package com.lornelia.cloud.event;

/**
 * Posted when a web page finds the user signed out (or signed in again), so the screens that show
 * account state refresh.
 */
public class LoginEvent {
}
