/*
 * Reply to a network report, with an untyped payload.
 */
package com.lornelia.gamestream.core.io.networkinfo;

import com.lornelia.gamestream.core.io.ResponseBean;

public class NetworkInfoRes extends ResponseBean<Object> {
}
