/*
 * Empty marker interface extending INoProguard; it declares no methods.
 */
package com.evvovia.games.communication.dlstream.rstp.io.data;

import com.lornelia.gamestream.core.bean.INoProguard;

public interface RtspConnListener extends INoProguard {
}
