package com.evvovia.gamestream.core.bean.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 *    Desc: 强制断开EventBus
 */
public class ForceDisconnectEvent implements INoProguard {
}
