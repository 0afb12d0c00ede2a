/*
 * Runs each time a stream connection starts, queued by GamesListener.onGamesConnectionStarted
 * through the game view's post. It always tells the input helper the stream started. Only on the
 * first run, it sets the HEVC flag, shows the use-tip marquee and applies pointer mode.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

internal class ConnectedTipRunnable(private val gamesListener: GamesListener) : Runnable {
    override fun run() {

        gamesListener.gameViewLocal.mInputHelper?.onStreamStarted()

        // The hasFirstShowUseTip flag gates everything below, so the tip and pointer-mode setup
        // run once, while onStreamStarted above still runs on every connection.
        if (gamesListener.gameViewLocal.hasFirstShowUseTip) return
        gamesListener.gameViewLocal.mMediaHelper?.let { mediaHelper ->
            gamesListener.gameViewLocal.mNetworkSpeedView.setSupportHevc(
                mediaHelper.videoDecoder.getActiveVideoFormat() == 256 ||
                        mediaHelper.videoDecoder.getActiveVideoFormat() == 512
            )
        }

        gamesListener.gameViewLocal.showRadioMarquee(gamesListener.gameViewLocal.mGStreamAppLocal.useTip)
        // The flag is set only after the marquee is shown, so it cannot be set by a run that
        // returned early.
        gamesListener.gameViewLocal.hasFirstShowUseTip = true
        gamesListener.gameViewLocal.mGameViewSubLocal.applyPointerMode(
            gamesListener.gameViewLocal.mGStreamAppLocal.isForcePointerMode,
            gamesListener.gameViewLocal.mInputHelper
        )
    }
}
