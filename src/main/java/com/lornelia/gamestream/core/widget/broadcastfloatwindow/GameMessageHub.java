/*
 * Holds one shared hub that turns local broadcasts of game messages into listener callbacks.
 * register installs a single receiver for the game-message action on the local broadcast manager.
 * The data extra of each broadcast is parsed from JSON into a Message and handed, in list order,
 * to every MessageReceiver added through addListener. The latest message text is kept for
 * getLastReceiveMsg, and it can also be set directly.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lornelia.gamestream.core.task.DlLiveChat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton
 */
public class GameMessageHub {

    private BroadcastReceiver receiver;

    private final List<MessageReceiver> listeners;

    private Gson gson;



    /**
     * Private so that only SingletonHolder creates the hub; the holder class builds the single
     * instance on the first getInstance call.
     */
    private GameMessageHub() {
        if (gson == null) {
            gson = new Gson();
        }
        listeners = new ArrayList<>(2);
    }

    public static GameMessageHub getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CharSequence lastReceiveMsg;

    private static class SingletonHolder {
        private static final GameMessageHub INSTANCE = new GameMessageHub();
    }

    public void addListener(MessageReceiver listener){
        listeners.add(listener);
    }

    public void removeListener(MessageReceiver listener){
        Iterator<MessageReceiver> iterator = listeners.iterator();
        while (iterator.hasNext()){
            MessageReceiver next = iterator.next();
            // Listeners are matched by identity and only the first match is removed, so a listener
            // that was added twice stays registered once.
            if (next == listener){
                iterator.remove();
                break;
            }
        }
    }

    public CharSequence getLastReceiveMsg() {
        return lastReceiveMsg;
    }

    public void register(Context context) {
        // Only the first call registers a receiver; later calls are ignored, even with another
        // Context.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatchMessage(intent);
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.voice.model.game.message"));
        }
    }

    public void setLastReceiveMsg(CharSequence msg) {
        this.lastReceiveMsg = msg;
    }

    private void dispatchMessage(Intent intent) {
        String _string = intent.getStringExtra("data");
        DlLiveChatControlView.Message msg = gson.fromJson(_string, DlLiveChatControlView.Message.class);

        Iterator<MessageReceiver> iterator = listeners.iterator();
        while (iterator.hasNext()){
            MessageReceiver receiver = iterator.next();
            // This is recomputed from DlLiveChat once per listener, so with no listeners the last
            // message is not updated.
            lastReceiveMsg = DlLiveChat.getInstance().getLastReceiveMsg(msg);
            receiver.onReceive(msg);
        }
    }


}
