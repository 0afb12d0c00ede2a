/*
 * Holds one API reply: an optional value plus code, message, hint, detail, extra and status, all
 * fixed at construction because no setters exist. The presence of the value alone decides success,
 * so isError and isEmpty are both true exactly when the value is null, whatever code says.
 */
package com.lornelia.cloud.net.response;

import android.support.annotation.Nullable;

import com.lornelia.cloud.error.ErrorCodeException;

public class ApiResult<M> {

    private final M value;
    private int code = 0;
    private String message;
    private String hint;
    private String detail;
    private Object extra;
    private int status;//状态

    /**
     * Leaves every field at its default, with a null value and code and status at 0, so this
     * result counts as an error.
     */
    public ApiResult() {
        this.value = null;
    }

    //取值，值为空时抛出ErrorCodeException
    public M requireValue() {
        // Turns a missing value into an ErrorCodeException with a fixed code, so callers can use
        // the returned value without a null check.
        if (value == null)
            throw new ErrorCodeException("No value present", "12");
        return value;
    }

    public int getStatus() {
        return status;
    }

    public Object getExtra() {
        return extra;
    }

    public M getValue() {
        return value;
    }

    public M get() {
        return value;
    }

    //没有取到值即视为出错
    public boolean isError() {
        return value == null;
    }

    public String getMsg() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getHint() {
        return hint;
    }

    public int getCode() {
        return code;
    }

    public boolean isEmpty() {
        return this.value == null;
    }

    public ApiResult(@Nullable M value) {
        this.value = value;
    }

    public ApiResult(@Nullable M value, int code, String msg, String hint, String detail, Object extra, int status) {
        this.value = value;
        this.code = code;
        this.message = msg;
        this.hint = hint;
        this.detail = detail;
        this.extra = extra;
        this.status = status;
    }
}
