/*
 * Declares an empty class with no fields or methods.
 */
package com.lornelia.games.communication.dlstream.av;

public class ByteBufferDescriptor {
}
