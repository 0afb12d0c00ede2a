/*
 * Routes share requests to an IUMShare implementation installed through init on a lazily created
 * shared instance. Unlike a silent forwarder, it throws when nothing is installed instead of
 * ignoring the call.
 */
package com.lornelia.gamestream.core.task;

import android.app.Activity;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.bean.ShareData;

public class DLUMshare implements INoProguard {

    private static DLUMshare INSTANCE;
    private IUMShare mShare;

    public static DLUMshare getInstance(){
        if (INSTANCE == null){
            synchronized (DLUMshare.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DLUMshare();
                }
            }
        }
        return INSTANCE;
    }

    public void init(IUMShare share) {
        mShare = share;
    }

    public void onShare( Activity activity, String platForm, ShareData data,IUMShare.ShareListener listener) {
        // Calling onShare before init, or after init(null), throws instead of dropping the share.
        if (mShare == null) {
            throw new IllegalArgumentException("init share first");
        }
        mShare.onShare(activity, platForm, data, listener);
    }

}
