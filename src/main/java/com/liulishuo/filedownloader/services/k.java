package com.liulishuo.filedownloader.services;

import android.content.Intent;
import android.os.IBinder;

interface k {

    IBinder a(Intent intent);

    void a(Intent intent, int flags, int id);

    void d();
}
