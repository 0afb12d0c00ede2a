// Stand-in for the Umeng community SDK (discontinued vendor jar, not served): where a community user's account comes from.
package com.umeng.comm.core.beans;

public enum Source {
    SELF_ACCOUNT, QQ, WEIXIN, SINA
}
