package com.lornelia.gamestream.core.bean;

/**
 * One line of the loading screen's stage tips: the text shown while that stage runs.
 */
public class LoadingTipItem {

    private final String text;

    public LoadingTipItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
