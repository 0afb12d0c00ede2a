/*
 * Carries one account record as sixteen String fields with plain getters and setters and no logic.
 * Values are stored as given, so a field that was never set reads as null, and any field holding a
 * number or time must be parsed by the caller.
 */
package com.lornelia.entities;

/**
 * A VDI (shared) cloud PC of the user's account, as the server lists it.
 */
public class RecordInfo {
    /**
     * Unlike DeviceInfo it has no id field; accountId, name, owner, email, address, region,
     * status, the two timestamps and both package fields share names with fields there, but the
     * classes share no type, so code handling both must copy field by field.
     */
    private String accountId;
    private String name;
    /**
     * code and type are free text here; this class checks them against no set of allowed values.
     */
    private String code;
    private String type;
    private String summary;
    private String owner;
    private String email;
    private String phone;
    private String address;
    private String region;
    private String remark;
    private String status;
    /**
     * createdAt and updatedAt stay strings, so comparing them only compares text unless the caller
     * parses them.
     */
    private String createdAt;
    private String updatedAt;
    private String packageId;
    private String packageName;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
