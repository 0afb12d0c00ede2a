// Stand-in for the Umeng community SDK (discontinued vendor jar, not served): told when a community sign-in finished.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onComplete(int stCode, CommUser userInfo);
}
