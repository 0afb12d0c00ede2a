/*
 * Gives the community SDK a local login: onLogin builds a CommUser from the name and icon URL
 * passed to the constructor, marks it as a self-owned account and reports it with code 200.
 */
package com.lornelia.cloud;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class CommunityLogin extends AbsLoginImpl {
    private String strName;
    private String strIconUrl;

    public CommunityLogin(String strName, String strIconUrl) {
        this.strName = strName;
        this.strIconUrl = strIconUrl;
    }

    @Override
    protected void onLogin(Context context, LoginListener loginListener) {
        //模拟用户登录，生成一个用户
        CommUser commUser = new CommUser(strName);
        commUser.name = strName;
        commUser.source = Source.SELF_ACCOUNT;
        commUser.iconUrl = strIconUrl;
        // Reports completion at once on the calling thread; there is no failure path and no
        // network call.
        loginListener.onComplete(200, commUser);
    }
}
