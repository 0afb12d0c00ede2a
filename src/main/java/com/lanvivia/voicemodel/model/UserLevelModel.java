/*
 * Pairs two level records, one for anchor level and one for rich level. Each record is a level
 * object giving the current level and the next level, the values around them, and an svg string.
 */
package com.lanvivia.voicemodel.model;

public class UserLevelModel {
    private level anchor_level;
    private level rich_level;

    public level getAnchor_level() {
        return anchor_level;
    }

    public level getRich_level() {
        return rich_level;
    }

    public void setAnchor_level(level anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setRich_level(level rich_level) {
        this.rich_level = rich_level;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * UserLevelModel, and code creates one as outer.new level().
     */
    public  class level{
        private int curr_value;
        /**
         * Shares its name with the class level; when level is used as a value inside this class,
         * it means this int field.
         */
        private int level;
        private String level_svg;
        private int next_level;
        private int next_value;
        private int value;

        public int getCurr_value() {
            return curr_value;
        }

        public int getLevel() {
            return level;
        }

        public String getLevel_svg() {
            return level_svg;
        }

        public int getNext_level() {
            return next_level;
        }

        public int getNext_value() {
            return next_value;
        }

        public int getValue() {
            return value;
        }

        public void setCurr_value(int curr_value) {
            this.curr_value = curr_value;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevel_svg(String level_svg) {
            this.level_svg = level_svg;
        }

        public void setNext_level(int next_level) {
            this.next_level = next_level;
        }

        public void setNext_value(int next_value) {
            this.next_value = next_value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
