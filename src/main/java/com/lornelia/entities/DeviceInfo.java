/*
 * Carries one device record of the user's account as twenty-one String fields with plain getters
 * and setters and no logic of its own. Values are stored as given, with no checks or conversion,
 * so a field that was never set reads as null; callers that need numbers or times must parse the
 * strings themselves.
 */
package com.lornelia.entities;

/**
 * A VIP cloud PC of the user's account, as the server lists it.
 */
public class DeviceInfo {
    /**
     * Identifier of this record, kept apart from accountId; neither is required, so either can be
     * null.
     */
    private String id;
    private String accountId;
    private String name;
    private String owner;
    private String email;
    /**
     * server and port are separate strings, and port is text rather than a number, so joining them
     * into an address and range-checking the port is left to the caller.
     */
    private String server;
    private String port;
    private String address;
    private String region;
    private String label;
    private String tag;
    private String status;
    /**
     * score, ratio and useTime are held as text like every other field; this class fixes no unit
     * or format for them, so any arithmetic needs a parse that handles null and bad input.
     */
    private String score;
    private String ratio;
    private String useTime;
    private String version;
    private String extra;
    /**
     * The two timestamps are plain strings too; comparing or sorting records by them is only a
     * text comparison unless the caller parses them first.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * packageId and packageName are two independent fields; setting one neither updates nor checks
     * the other.
     */
    private String packageId;
    private String packageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
