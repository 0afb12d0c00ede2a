package com.lornelia.gamestream.core.io;

/**
 * Reply of the newer business center calls (same shape as {@link ResponseBean}).
 */
public class ResponseNew<T> extends ResponseBean<T> {
}
