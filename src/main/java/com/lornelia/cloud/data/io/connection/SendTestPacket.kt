/*
 * Serializes a little-endian short type and then paylen payload bytes into a reused 256-byte
 * buffer, and hands that buffer to an EnetConnection.
 */
package com.lornelia.cloud.data.io.connection

import com.lornelia.base.communication.dlstream.enet.EnetConnection
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SendTestPacket(var type: Short, var paylen: Short, var payload: ByteArray) {
    val serializationBuffer =
        ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN)

    @Throws(IOException::class)
    fun write(conn: EnetConnection) {
        // Locking the shared buffer stops concurrent writes from mixing their bytes. A paylen
        // above 254, the room left after the type, overflows the buffer.
        synchronized(serializationBuffer) {
            serializationBuffer.rewind()
            serializationBuffer.limit(serializationBuffer.capacity())

            //type
            serializationBuffer.putShort(type)

            //payload
            serializationBuffer.put(payload, 0, paylen.toInt())

            // The limit marks the end of the written bytes: with paylen 4 it becomes 2 + 4 = 6.
            serializationBuffer.limit(serializationBuffer.position())
            conn.writePacket(serializationBuffer)
        }
    }
}
