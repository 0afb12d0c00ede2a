package com.lornelia.cloud.config

/**
 * Keys of values the app keeps in its preferences.
 */
object PreferenceKeys {

    /** How often the screenshot share dialog has been shown. */
    const val screenShotShareDialogCountKey = "key_screen_shot_share_dialog_count"
}
