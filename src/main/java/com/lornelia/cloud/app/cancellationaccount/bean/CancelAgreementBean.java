package com.lornelia.cloud.app.cancellationaccount.bean;

/**
 * The account cancellation agreement: its title and text.
 */
public class CancelAgreementBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
