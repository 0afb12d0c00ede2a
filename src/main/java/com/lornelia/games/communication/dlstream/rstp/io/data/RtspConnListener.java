/*
 * Empty interface extending INoProguard; it declares no methods.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.gamestream.core.bean.INoProguard;

public interface RtspConnListener extends INoProguard {
}
