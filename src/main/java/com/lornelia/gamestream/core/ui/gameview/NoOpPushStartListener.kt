/*
 * Implements OnPushStartListener with empty bodies, so both success and failure are ignored.
 */
package com.lornelia.gamestream.core.ui.gameview

import com.lornelia.gamestream.core.api.listener.OnPushStartListener

internal class NoOpPushStartListener : OnPushStartListener {
    override fun onFail(msg: String) {}

    override fun onSuccess() {}
}
