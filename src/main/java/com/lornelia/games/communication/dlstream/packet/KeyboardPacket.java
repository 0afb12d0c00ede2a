package com.lornelia.games.communication.dlstream.packet;

import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import static com.lornelia.games.communication.dlstream.input.KeyboardPacket.KEY_DOWN;
import static com.lornelia.games.communication.dlstream.input.KeyboardPacket.KEY_UP;

/**
 * Held keys persist across writes. The wire type byte is 1.
 */
public class KeyboardPacket extends InputPacket {
    private byte modifiers;
    private Queue<Byte> pressedKeys = new LinkedList<Byte>();
    private byte flags;
    private byte[] keyCodes = new byte[6];

    public KeyboardPacket() {
        super((byte) 1);
    }

    /**
     * keyAction selects the action: 0x03 adds a key, 0x04 removes it, and any other value is
     * ignored. The key is keyCode truncated to a byte; modifiers is not stored.
     */
    public void handleKeyEvent(short keyCode, byte keyAction, byte modifiers) {

        byte translated = (byte)keyCode;
        if (keyAction == KEY_DOWN) {
            // key down
            if (!pressedKeys.contains(translated) && pressedKeys.size() < 6) {
                // Duplicates are dropped and at most six keys are held, which keeps writePayload
                // within its six slots.
                pressedKeys.add(translated);
            }

        } else if (keyAction == KEY_UP) {
            // key up

            pressedKeys.remove(translated);
        }


    }

    @Override
    void writePayload(ByteBuffer buffer) {
        buffer.put(this.modifiers);
        // A count byte, then always six key slots, zero-filled past the count: 1 + 1 + 6 + 1 = 9
        // payload bytes.
        buffer.put((byte) this.pressedKeys.size());

        Iterator<Byte> iterator = pressedKeys.iterator();

        int index = 0;

        // clear the key code array by zeroing the buffer
        for(int i = 0; i < 6; i++) {
            this.keyCodes[i] = 0;
        }

        while (iterator.hasNext()) {
            byte keyCode = iterator.next();
            this.keyCodes[index++] = keyCode;
            GSLog.info("-i-> " + index);
        }
        buffer.put(this.keyCodes);
        buffer.put(this.flags);
    }

    /**
     * 1 type byte + 9 payload bytes = 10.
     */
    @Override
    public short getPacketLength() {
        return 10;
    }
}
