/*
 * Shared intent action strings for badge count update broadcasts, visible to any implementing
 * class.
 */
package com.lornelia.cloud.components.badge.constants;

public interface BadgeConstants {
    String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    String ACTION_SHORTCUT_BADGER_BADGE_COUNT_UPDATE = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
}
