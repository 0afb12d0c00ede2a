/*
 * Checked exception that carries an optional numeric code, title and detail alongside its message;
 * the one-argument constructor leaves code at 0 and title and detail null.
 */
package com.lornelia.cloud.error;

public class ApiException extends Exception {

    private String detail;
    private String title;
    private int code;

    public ApiException(String mMsg) {
        super(mMsg);

    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    public ApiException(String mMsg, int code, String title, String detail) {
        super(mMsg);
        this.code = code;
        this.title = title;
        this.detail = detail;
    }
}
