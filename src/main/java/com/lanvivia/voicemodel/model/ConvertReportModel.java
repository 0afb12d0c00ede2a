/*
 * Holds one earnings-conversion record as four string fields with getters and setters and no logic
 * of its own. Because amount and created_at are kept as text, any arithmetic on the amount or any
 * date handling must parse them first.
 */
package com.lanvivia.voicemodel.model;

/**
 * One conversion of earnings: amount, what it was for, its state (e.g. completed) and when.
 */
public class ConvertReportModel {
    private String amount;
    private String description;
    private String status;
    private String created_at;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

}
