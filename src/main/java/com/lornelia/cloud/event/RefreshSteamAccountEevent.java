package com.lornelia.cloud.event;

/** The Steam account was bound: the game library loads it again. */
public class RefreshSteamAccountEevent {
}
