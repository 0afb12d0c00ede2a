/*
 * Wraps one Android MotionEvent in a data class value.
 */
package com.lornelia.gamestream.core.bean

import android.view.MotionEvent

data class GameHandleTouchEvent(val event: MotionEvent)
