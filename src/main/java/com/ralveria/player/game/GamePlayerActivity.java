package com.ralveria.player.game;

import android.os.Bundle;

import com.lornelia.cloud.R;
import com.ralveria.player.myplayer.AbstractGamePlayer;

/**
 * The XM game player: the start animation under an empty overlay, then the game on its own thread
 * (AbstractGamePlayer fetches the game's address from the play URL and connects).
 */
public class GamePlayerActivity extends AbstractGamePlayer {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_player_overlay);
        startGameThread();
    }
}
