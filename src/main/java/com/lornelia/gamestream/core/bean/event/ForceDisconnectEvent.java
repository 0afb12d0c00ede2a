/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.lornelia.gamestream.core.bean.event;

import com.lornelia.gamestream.core.bean.INoProguard;

public class ForceDisconnectEvent implements INoProguard{
}
