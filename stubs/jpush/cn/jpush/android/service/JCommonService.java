// Stand-in for the JPush Android client (cn.jiguang.sdk:jpush + jcore, not served): the service an app declares for the push connection; it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
