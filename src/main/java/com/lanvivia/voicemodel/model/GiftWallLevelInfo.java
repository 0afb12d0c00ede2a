/*
 * Holds one gift wall level: its number, the stars it needs, the stars completed, and a select
 * flag. The flag is not among the sample keys, starts false and changes only through setSelect.
 */
package com.lanvivia.voicemodel.model;

public class GiftWallLevelInfo {
    /**
     * level : 1
     * needStar : 10
     * completeStar : 0
     */

    private int level;
    private int needStar;
    private int completeStar;
    /**
     * Starts false; only setSelect changes it.
     */
    private boolean select = false;

    public int getCompleteStar() {
        return completeStar;
    }

    public void setCompleteStar(int completeStar) {
        this.completeStar = completeStar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNeedStar() {
        return needStar;
    }

    public void setNeedStar(int needStar) {
        this.needStar = needStar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
