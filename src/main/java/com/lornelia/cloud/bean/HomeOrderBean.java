/*
 * Holds a reservation reply's flag, title and list of HomeGameBean entries through plain getters
 * and setters with no checks. The setter stores the list reference as given, and the getter
 * returns that same reference.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Reply of a game reservation.
 */
public class HomeOrderBean {

    private boolean isRet;
    private String title;
    private List<HomeGameBean> list;

    /**
     * The getter has the doubled prefix isIsRet. It returns false until setIsRet is called, since
     * a boolean field starts false.
     */
    public boolean isIsRet() {
        return isRet;
    }

    public void setIsRet(boolean isRet) {
        this.isRet = isRet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeGameBean> getList() {
        return list;
    }

    public void setList(List<HomeGameBean> list) {
        this.list = list;
    }
}
