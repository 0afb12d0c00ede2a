/*
 * Declares the play and pause notifications a player sends to its listener.
 */
package com.ralveria.player.myplayer.callback;

public interface PlayerCallback
{
	void onPlay();
	void onPause();
}
