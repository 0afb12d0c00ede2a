package com.lornelia.gamestream.core.bean;

/**
 * The type Text holder.
 */
public class TextHolder {
    /**
     * The Text.
     */
    private String  text;

    /**
     * Instantiates a new Text holder.
     *
     * @param text the text
     */
    public TextHolder(String text) {
        // A mutable holder: setText changes the value for every holder of this same instance.
        this.text = text;
    }

    /**
     * Gets text.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets text.
     *
     * @param text the text
     */
    public void setText(String text) {
        this.text = text;
    }
}
