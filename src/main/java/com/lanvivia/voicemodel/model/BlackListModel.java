/*
 * Carries one flag saying whether a user is on the blacklist; it is false until set.
 */
package com.lanvivia.voicemodel.model;

public class BlackListModel {
    private boolean in_black_list;

    public boolean isIn_black_list() {
        return in_black_list;
    }

    public void setIn_black_list(boolean in_black_list) {
        this.in_black_list = in_black_list;
    }
}
