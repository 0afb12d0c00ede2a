/*
 * Classifies key label strings by comparing them with label texts read from string resources
 * through AppInfo's context on every call, so an application context must be available and results
 * follow the current locale's strings. Each label predicate turns null into an empty string and
 * returns false for blank input. Fire matches exactly, and triggers, start/select and directions
 * match ignoring case. Mouse buttons and scroll match as substrings, so a longer label that
 * contains a mouse label still counts. The broader predicates are built by combining the narrow
 * ones.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget

import android.text.TextUtils

import com.lornelia.base.components.AppInfo
import com.lornelia.gamestream.core.R

object KeyLabelChecker {

    /**
     * 输入框内容按@分割，返回分段数量
     */
    fun countSegments(str: String): Int {
        // Kotlin split keeps empty pieces, so "a@b" gives 2, "a@" also gives 2 and "@@" gives 3;
        // only the empty string gives 0.
        return if (TextUtils.isEmpty(str)) 0
        else str.split("@").size
    }

    /**
     * 输入数字检查
     */
    fun isDigitsOnly(str: String?): Boolean {
        // Null or empty input is rejected first, because TextUtils.isDigitsOnly returns true for
        // an empty string.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)
    }

    fun isFireKey(label: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        val label = label ?: ""
        // Unlike the trigger, start/select and direction checks, this comparison is
        // case-sensitive.
        return label.isNotBlank() && label == AppInfo.getContext().getString(R.string.dl_keylabel_keyboard_fire)
    }

    fun isTriggerKey(label: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        val label = label ?: ""
        return label.isNotBlank() && (
                label.equals(AppInfo.getContext().getString(R.string.dl_keylabel_lt), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keylabel_lb), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keylabel_rt), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keylabel_rb), true)
                )
    }

    fun isStartOrSelectKey(label: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        val label = label ?: ""
        return label.isNotBlank() && (
                label.equals(AppInfo.getContext().getString(R.string.dl_keylabel_select), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keylabel_start), true)
                )
    }

    fun isMouseButtonKey(label: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        val label = label ?: ""
        return label.isNotBlank() && (
                label.contains(AppInfo.getContext().getString(R.string.dl_keylabel_leftkey))
                        || label.contains(AppInfo.getContext().getString(R.string.dl_keylabel_rightkey))
                        || label.contains(AppInfo.getContext().getString(R.string.dl_keylabel_middlekey))
                )
    }

    /**
     * Mouse and scroll labels are not part of this set.
     */
    fun isSpecialKey(label: String?): Boolean {
        return isDirectionKey(label)
                || isTriggerKey(label)
                || isStartOrSelectKey(label)
    }

    fun isDirectionKey(label: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        val label = label ?: ""
        return label.isNotBlank() && (
                label.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_right), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_left), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_up), true)
                        || label.equals(AppInfo.getContext().getString(R.string.dl_keyboard_lfr_down), true)
                )
    }

    fun isScrollKey(label: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        val label = label ?: ""
        return label.isNotBlank() && (
                label.contains(AppInfo.getContext().getString(R.string.dl_keylabel_scroll_down_show))
                        || label.contains(AppInfo.getContext().getString(R.string.dl_keylabel_scroll_up_show))
                )
    }

    /**
     * Gamepad labels drawn with their own icon or text: directions, triggers, start/select.
     */
    fun isGamepadKey(label: String?): Boolean {
        // This and needsLockStyle both reduce to isSpecialKey, so changing that set changes both.
        return isSpecialKey(label)
    }

    /**
     * Gamepad labels keep their shape: the key-setting panel locks the style for them.
     */
    fun needsLockStyle(label: String?): Boolean {
        return isGamepadKey(label)
    }

    /**
     * Mouse buttons and the scroll wheel (substring matches, like isMouseButtonKey).
     */
    fun isMouseScrollKey(label: String?): Boolean {
        return isMouseButtonKey(label) || isScrollKey(label)
    }

    /**
     * 排除不支持的键位类型
     */
    fun isSupportedKey(key: Int, keyTpe: Int): Boolean {
        // Rejects keyTpe 5 and keys 2, 3, 4 and 6; every other pair, including negative values, is
        // accepted.
        return keyTpe != 5
                && key != 4
                && key != 3
                && key != 2
                && key != 6
    }
}
