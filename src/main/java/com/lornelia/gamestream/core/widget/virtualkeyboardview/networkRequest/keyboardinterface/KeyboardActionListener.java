/*
 * Pure alias of KeyboardResultCallback; implementers supply onSuccess and onError.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

public interface KeyboardActionListener extends KeyboardResultCallback {
}
