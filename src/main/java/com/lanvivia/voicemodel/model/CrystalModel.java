/*
 * Holds the user's crystal count and earnings figures as plain fields with getters and setters;
 * nothing is computed or checked here.
 */
package com.lanvivia.voicemodel.model;

/**
 * The user's crystals and live earnings (income, the part that can be withdrawn, starlight).
 */
public class CrystalModel {
    private int crystal;
    /**
     * income and withdrawAble are doubles, so sums of them can carry binary rounding, while
     * crystal and starlightTotal are whole ints.
     */
    private double income;
    private double withdrawAble;
    private int starlightTotal;

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getWithdrawAble() {
        return withdrawAble;
    }

    public void setWithdrawAble(double withdrawAble) {
        this.withdrawAble = withdrawAble;
    }

    public int getStarlightTotal() {
        return starlightTotal;
    }

    public void setStarlightTotal(int starlightTotal) {
        this.starlightTotal = starlightTotal;
    }

}
