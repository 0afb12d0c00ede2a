/*
 * Data holder for one battle round: its id, start and time strings for the battle and for the
 * punishment phase, and a punishment text. The strings are stored exactly as given, with no
 * parsing or format check.
 */
package com.lanvivia.voicemodel.model;

public class BattleInfo {
    private String battle_start;
    private String battle_time;
    private String punishment_start;
    private String punishment_time;
    private String punishment_text;
    private int id;

    public String getBattle_start() {
        return battle_start;
    }

    public String getBattle_time() {
        return battle_time;
    }

    public int getId() {
        return id;
    }

    public String getPunishment_start() {
        return punishment_start;
    }

    public String getPunishment_text() {
        return punishment_text;
    }

    public String getPunishment_time() {
        return punishment_time;
    }

    /**
     * This setter returns this, as do setBattle_time, setId and setPunishment_time, so those calls
     * can be chained.
     */
    public BattleInfo setBattle_start(String battle_start) {
        this.battle_start = battle_start;
        return this;
    }

    public BattleInfo setBattle_time(String battle_time) {
        this.battle_time = battle_time;
        return this;
    }

    public BattleInfo setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * This setter and setPunishment_text return void, so either one ends a call chain and must
     * otherwise be called as its own statement.
     */
    public void setPunishment_start(String punishment_start) {
        this.punishment_start = punishment_start;
    }

    public void setPunishment_text(String punishment_text) {
        this.punishment_text = punishment_text;
    }

    public BattleInfo setPunishment_time(String punishment_time) {
        this.punishment_time = punishment_time;
        return this;
    }
}
