package com.lornelia.cloud.app.imwebsocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Opens and closes the IM socket for the remote computer tab by binding and unbinding
 * MyWebSocketService: the bind creates the service, which connects; the last unbind destroys it,
 * which closes the socket. A second connect while bound does nothing.
 */
public final class ImWebSocketHelper {

    private static ServiceConnection connection;

    private ImWebSocketHelper() {
    }

    public static void connect(Context context) {
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.bindService(new Intent(context, MyWebSocketService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static void disconnect(Context context) {
        if (connection == null) {
            return;
        }
        context.unbindService(connection);
        connection = null;
    }
}
