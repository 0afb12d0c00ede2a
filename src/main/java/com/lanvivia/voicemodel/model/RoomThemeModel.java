package com.lanvivia.voicemodel.model;

/**
 * Suggested settings to build a room for a game: a room name, the game, and whether the user passed the real-name check (1).
 */
public class RoomThemeModel {
    private String name;
    private int is_real_name;
    private GameBean game;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

}
