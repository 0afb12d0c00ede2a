/*
 * Holds one flag saying whether audio recording permission is granted.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.bean

data class HaveRecordAudioPerimission(val isHaveRecordAudioPerimission: Boolean)
