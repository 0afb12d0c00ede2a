package com.lornelia.cloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lornelia.cloud.util.WebSocketConnectionManager;

/**
 * Keeps the user socket (pushes of queue and time messages) connected while the app runs: each
 * start connects it again unless the user signed out. start may throw IllegalStateException when
 * the system refuses to start a service from the background.
 */
public class DLPushDaemoService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, DLPushDaemoService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DLPushDaemoService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WebSocketConnectionManager manager = WebSocketConnectionManager.getInstance();
        if (manager.isDisconnected()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        manager.connect();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
