// Stand-in for the Umeng community SDK (discontinued vendor jar, not served): a community user.
package com.umeng.comm.core.beans;

public class CommUser {
    public String id;
    public String name;
    public String iconUrl;
    public Source source;

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }
}
