/*
 * Sorts the throwable from a failed request into one of four types and takes a message for the
 * user from string resources. getException is the only way to build an instance, since the
 * constructor is private. It tests the throwable's class in a fixed order, and the first group
 * that matches decides the type. The getters then return the original throwable, the type and the
 * message.
 */
package com.lornelia.base.io.exception;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.lornelia.cloud.R;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

/**
 * A request failure sorted for the user: {@link #TYPE_NET_ERROR} (1) and {@link #TYPE_TIME_OUT}
 * (2) are network problems the user can retry, {@link #TYPE_DATA_PARSING_ERROR} (3) and
 * {@link #TYPE_UNKNOWN_ERROR} (4) are other errors. Each type has its message.
 */
public class DLException {

    public static final int TYPE_NET_ERROR = 1;
    public static final int TYPE_TIME_OUT = 2;
    public static final int TYPE_DATA_PARSING_ERROR = 3;
    public static final int TYPE_UNKNOWN_ERROR = 4;

    private final Throwable exception;
    private final int exceptionType;
    private final String exceptionMsg;

    private DLException(Throwable exception, int exceptionType, String exceptionMsg) {
        this.exception = exception;
        this.exceptionType = exceptionType;
        this.exceptionMsg = exceptionMsg;
    }

    /** Sorts the throwable and picks its message from the context's resources. */
    public static DLException getException(Context context, Throwable t) {
        int type;
        int msgRes;
        // A null throwable matches none of the instanceof tests, so it ends as TYPE_UNKNOWN_ERROR
        // and null is kept as the exception.
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            type = TYPE_NET_ERROR;
            msgRes = R.string.dl_exception_msg_net_error;
        } else if (t instanceof SocketTimeoutException || t instanceof InterruptedIOException) {
            // SocketTimeoutException is itself an InterruptedIOException, so the second test alone
            // would catch it; any other interrupted I/O also counts as a timeout.
            type = TYPE_TIME_OUT;
            msgRes = R.string.dl_exception_msg_time_out;
        } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException
                || t instanceof ClassCastException || t instanceof IllegalStateException) {
            type = TYPE_DATA_PARSING_ERROR;
            msgRes = R.string.dl_exception_msg_data_parsing_error;
        } else {
            type = TYPE_UNKNOWN_ERROR;
            msgRes = R.string.dl_exception_msg_unknow_error;
        }
        // Without a context the message is empty, but the type is still set, so callers can still
        // branch on getExceptionType.
        String msg = context == null ? "" : context.getString(msgRes);
        return new DLException(t, type, msg);
    }

    public Throwable getException() {
        return exception;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }
}
