/*
 * Carries the id returned for a submitted application, which showSubmitResult saves under the key
 * cancellation_id.
 */
package com.lornelia.cloud.app.cancellationaccount.bean;

public class CancellationSubmitBean {
    private int id;

    public int getId() {
        return id;
    }
}
