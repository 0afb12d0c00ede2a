/*
 * Carries the outcome of a finished battle: the winning side as an int, the running totals for
 * blue and red, the shared BattleInfo, and two PKRankingModel lists for awards and winners. Every
 * field is only stored and returned; nothing here checks that winner agrees with the two totals.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class PkEndBattleModel {
    // 奖励榜单
    private List<PKRankingModel> awardList;
    // 本轮获胜方
    private int winner;
    // 战局基本信息
    private BattleInfo battle;
    // 胜利榜单
    private List<PKRankingModel> winnerList;
    // 蓝方累计得分
    private int blueCrystal;
    // 红方累计得分
    private int redCrystal;

    /**
     * Returns the stored list itself, which stays null if never set.
     */
    public List<PKRankingModel> getAwardList() {
        return awardList;
    }

    public void setAwardList(List<PKRankingModel> awardList) {
        this.awardList = awardList;
    }

    public BattleInfo getBattle() {
        return battle;
    }

    public void setBattle(BattleInfo battle) {
        this.battle = battle;
    }

    public int getBlueCrystal() {
        return blueCrystal;
    }

    public void setBlueCrystal(int blueCrystal) {
        this.blueCrystal = blueCrystal;
    }

    public int getRedCrystal() {
        return redCrystal;
    }

    public void setRedCrystal(int redCrystal) {
        this.redCrystal = redCrystal;
    }

    public int getWinner() {
        return winner;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }

    public List<PKRankingModel> getWinnerList() {
        return winnerList;
    }

    public void setWinnerList(List<PKRankingModel> winnerList) {
        this.winnerList = winnerList;
    }
}
