/*
 * Bundles four gift results into one object: the regular gift domain, the pack gift domain, the
 * lottery list and the mystery box gift list. The constructor takes all four without checks, so
 * any may be null, and each can be replaced later through its setter.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class GiftZipModel {

    private GiftDomain mGiftDomain;
    private PackGiftDomain mPackGiftDomain;
    private List<LotteryModel> lotteryDomain;
    /**
     * Uses the nested GiftDomain.GiftInfo, not the GiftInfo class in this package.
     */
    private List<GiftDomain.GiftInfo> mMysteryBox;

    public GiftZipModel(GiftDomain mGiftDomain,
                        PackGiftDomain mPackGiftDomain, List<LotteryModel> lotteryDomain,List<GiftDomain.GiftInfo> mMysteryBox) {
        this.mGiftDomain = mGiftDomain;
        this.mPackGiftDomain = mPackGiftDomain;
        this.lotteryDomain = lotteryDomain;
        this.mMysteryBox=mMysteryBox;
    }

    public GiftDomain getGiftDomain() {
        return mGiftDomain;
    }

    public void setGiftDomain(GiftDomain mGiftDomain) {
        this.mGiftDomain = mGiftDomain;
    }

    public PackGiftDomain getPackGiftDomain() {
        return mPackGiftDomain;
    }

    public void setPackGiftDomain(PackGiftDomain mPackGiftDomain) {
        this.mPackGiftDomain = mPackGiftDomain;
    }

    public List<LotteryModel> getLotteryDomain() {
        return lotteryDomain;
    }

    public void setLotteryDomain(List<LotteryModel> lotteryDomain) {
        this.lotteryDomain = lotteryDomain;
    }

    public List<GiftDomain.GiftInfo> getMysteryBox() {
        return mMysteryBox;
    }

    /**
     * The only setter here that returns this; the others return void.
     */
    public GiftZipModel setMysteryBox(List<GiftDomain.GiftInfo> mysteryBox) {
        mMysteryBox = mysteryBox;
        return this;
    }
}
