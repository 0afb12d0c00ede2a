/*
 * Groups every section of one report event into a single object. The constructors set only the
 * event, or the room stay and the event; gift, chargeMoney and the context sections are set
 * afterwards through setters. Any section never set stays null, so a consumer must expect a
 * LayData with only some parts filled.
 */
package com.lanvivia.voicemodel.model;

/**
 * One reported event with what it is about (room, gift, recharge) and the context the app adds
 * before sending (user, app, device, network, client, time).
 */
public class LayData {
    /**
     * event is the one section both argument constructors set.
     */
    private LayEventModel event;
    private LayAudioRoomModel audioRoom;
    private LayGiftModel gift;
    private LayChargeMoneyModel chargeMoney;
    private LayUserModel user;
    private LayAppModel app;
    private LayOsModel os;
    private LayDeviceModel device;
    private LayNetworkModel network;
    private LayClientModel client;
    /**
     * timestamp is a String kept per event, apart from the timestamp of the LayReportDataModel
     * that wraps a list of these.
     */
    private String timestamp;

    /**
     * Leaves every section null.
     */
    public LayData() {
    }

    /**
     * Suits events with no room, gift or recharge part; those sections stay null.
     */
    public LayData(LayEventModel event) {
        this.event = event;
    }

    /**
     * Takes audioRoom first and event second, the reverse of the field order; passing them the
     * other way does not compile, as the types differ.
     */
    public LayData(LayAudioRoomModel audioRoom, LayEventModel event) {
        this.audioRoom = audioRoom;
        this.event = event;
    }

    public LayEventModel getEvent() {
        return event;
    }

    public void setEvent(LayEventModel event) {
        this.event = event;
    }

    public LayAudioRoomModel getAudioRoom() {
        return audioRoom;
    }

    public void setAudioRoom(LayAudioRoomModel audioRoom) {
        this.audioRoom = audioRoom;
    }

    public LayGiftModel getGift() {
        return gift;
    }

    public void setGift(LayGiftModel gift) {
        this.gift = gift;
    }

    public LayChargeMoneyModel getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(LayChargeMoneyModel chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public LayUserModel getUser() {
        return user;
    }

    public void setUser(LayUserModel user) {
        this.user = user;
    }

    public LayAppModel getApp() {
        return app;
    }

    public void setApp(LayAppModel app) {
        this.app = app;
    }

    public LayOsModel getOs() {
        return os;
    }

    public void setOs(LayOsModel os) {
        this.os = os;
    }

    public LayDeviceModel getDevice() {
        return device;
    }

    public void setDevice(LayDeviceModel device) {
        this.device = device;
    }

    public LayNetworkModel getNetwork() {
        return network;
    }

    public void setNetwork(LayNetworkModel network) {
        this.network = network;
    }

    public LayClientModel getClient() {
        return client;
    }

    public void setClient(LayClientModel client) {
        this.client = client;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
