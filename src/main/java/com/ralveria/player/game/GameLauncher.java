package com.ralveria.player.game;

import android.app.Activity;
import android.content.Intent;

import com.ralveria.player.protocol.GeneralHttpHelper;

/**
 * Starts the XM game player (GamePlayerActivity) on the server the user chose. The player asks the
 * game's address itself from the play URL (token, game, server and bitrate) when it starts, and plays
 * for the time the user has left.
 */
public class GameLauncher {

    /**
     * token: the XM token; gid: the game; src: the chosen server; bit: the bitrate the network allows;
     * gameTime: the seconds left.
     */
    public static void launchGame(Activity activity, String token, String gid, String src, int bit, int gameTime) {
        Intent intent = new Intent(activity, GamePlayerActivity.class);
        intent.putExtra("url", GeneralHttpHelper.getInstance().getPlayGameUrl(token, gid, src, String.valueOf(bit)));
        intent.putExtra("time", gameTime);
        activity.startActivity(intent);
    }
}
