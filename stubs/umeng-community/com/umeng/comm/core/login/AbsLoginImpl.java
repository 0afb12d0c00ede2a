// Stand-in for the Umeng community SDK (discontinued vendor jar, not served): the base of an app's own community sign-in: login() hands over to onLogin.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
    public final void login(Context context, LoginListener listener) {
        onLogin(context, listener);
    }

    protected abstract void onLogin(Context context, LoginListener listener);
}
