package com.lornelia.gamestream.core.binding.helper;

import com.lornelia.games.communication.dlstream.StreamListener;

/**
 * Declares nothing beyond StreamListener; implementers supply its methods.
 */
public interface StreamEventListener extends StreamListener {
}
