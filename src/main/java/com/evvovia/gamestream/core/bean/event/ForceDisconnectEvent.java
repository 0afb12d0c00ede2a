package com.evvovia.gamestream.core.bean.event;

import com.evvovia.gamestream.core.bean.INoProguard;

/**
 *    Desc: 强制断开EventBus
 */
public class ForceDisconnectEvent implements INoProguard {
}
