/*
 * Adds nothing to ResponseBean; the payload stays an untyped Object.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class PostDelayTimeRes extends ResponseBean<Object> {
}
