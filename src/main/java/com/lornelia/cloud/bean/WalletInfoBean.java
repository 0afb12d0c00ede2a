/*
 * Holds a wallet snapshot as nine int counters (bean balances, coupon count, integral and
 * durations), each only stored and returned. No value here is derived from another. total_duration
 * is not computed from pay_duration and free_duration, so a caller that needs them consistent must
 * set all three.
 */
package com.lornelia.cloud.bean;

public class WalletInfoBean {
    private int bean;
    private int give_bean;
    private int coupon_nums;
    private int integral;
    private int recharge_bean;
    private int pay_duration;
    /**
     * The explicit 0 equals the int default, so every counter, this one included, reads 0 until
     * set.
     */
    private int total_duration = 0;
    private int free_duration;
    private int test_bean;

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getGive_bean() {
        return give_bean;
    }

    public void setGive_bean(int give_bean) {
        this.give_bean = give_bean;
    }

    public int getCoupon_nums() {
        return coupon_nums;
    }

    public int getRecharge_bean() {
        return recharge_bean;
    }

    public void setRecharge_bean(int recharge_bean) {
        this.recharge_bean = recharge_bean;
    }

    public int getPay_duration() {
        return pay_duration;
    }

    public void setPay_duration(int pay_duration) {
        this.pay_duration = pay_duration;
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
    }

    /**
     * No range check: any int, negative included, is stored as given.
     */
    public void setCoupon_nums(int coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public int getFree_duration() {
        return free_duration;
    }

    public void setFree_duration(int free_duration) {
        this.free_duration = free_duration;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getTest_bean() {
        return test_bean;
    }

    public void setTest_bean(int test_bean) {
        this.test_bean = test_bean;
    }

}
