package com.lornelia.gamestream.core.io.connect;

/**
 * Reply of the SDK connect calls ("sr/v1/..."); used raw where the call has no payload.
 */
public class ResponseBean<T> extends com.lornelia.gamestream.core.io.ResponseBean<T> {
}
