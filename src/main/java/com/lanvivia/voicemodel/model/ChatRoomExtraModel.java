/*
 * Extra profile data for a chat room user: head wear, sign text, a numeric role and a nameplate
 * URL.
 */
package com.lanvivia.voicemodel.model;

public class ChatRoomExtraModel {
    private String headWear;
    private String sign;
    private int userRole;
    /**
     * Only namePlateUrl starts as an empty string. headWear and sign start null, and userRole
     * starts at 0.
     */
    private String namePlateUrl="";

    public String getHeadWear() {
        return headWear;
    }

    public String getNamePlateUrl() {
        return namePlateUrl;
    }

    public String getSign() {
        return sign;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setNamePlateUrl(String namePlateUrl) {
        this.namePlateUrl = namePlateUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
