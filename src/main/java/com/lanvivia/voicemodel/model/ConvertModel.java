package com.lanvivia.voicemodel.model;

/**
 * An amount of earnings to convert (into money or yundou).
 */
public class ConvertModel {
    private int amount;

    public ConvertModel(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
