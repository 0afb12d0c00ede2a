package com.lornelia.cloud.event;

/**
 * The stored list of game accounts changed (an account was added or edited); lists showing it
 * reload it from the store.
 */
public class AccountListChangedEvent {
}
