// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): reliable (sequenced) room messages. Without a server, a sent message is stored here with the next
// sequence number and answered as sent, and asking for messages returns the stored latest of each type.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoGetReliableMessageCallback;
import com.zego.zegoliveroom.callback.IZegoReliableMessageCallback;
import com.zego.zegoliveroom.callback.IZegoSendReliableMessageCallback;
import com.zego.zegoliveroom.entity.ZegoReliableMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoomReliableMessage {
    private static final ZegoLiveRoomReliableMessage INSTANCE = new ZegoLiveRoomReliableMessage();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ZegoReliableMessage> latest = new HashMap<>();
    private IZegoReliableMessageCallback callback;

    public static ZegoLiveRoomReliableMessage getInstance() {
        return INSTANCE;
    }

    public void setReliableMessageCallback(IZegoReliableMessageCallback callback) {
        this.callback = callback;
    }

    /**
     * The room ID in the send callback is null here, while the real SDK names the room.
     */
    public boolean sendReliableMessage(String msg, String type, long latestSeq, final IZegoSendReliableMessageCallback cb) {
        final ZegoReliableMessage message = new ZegoReliableMessage();
        synchronized (latest) {
            ZegoReliableMessage old = latest.get(type);
            message.type = type;
            message.content = msg;
            message.latestSeq = (old == null ? 0 : old.latestSeq) + 1;
            message.sendTime = System.currentTimeMillis();
            latest.put(type, message);
        }
        main.post(() -> {
            if (cb != null) {
                cb.onSendReliableMessage(0, null, message.type, message.latestSeq);
            }
        });
        return true;
    }

    public boolean getReliableMessage(String[] types, final IZegoGetReliableMessageCallback cb) {
        final List<ZegoReliableMessage> list = new ArrayList<>();
        synchronized (latest) {
            if (types != null) {
                for (String type : types) {
                    ZegoReliableMessage m = latest.get(type);
                    if (m != null) {
                        list.add(m);
                    }
                }
            }
        }
        main.post(() -> {
            if (cb != null) {
                cb.onGetReliableMessage(0, null, list.toArray(new ZegoReliableMessage[0]));
            }
        });
        return true;
    }
}
