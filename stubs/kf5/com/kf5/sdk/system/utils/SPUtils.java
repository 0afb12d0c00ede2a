// Stand-in for the KF5 customer-service SDK (vendor AAR, not served): the signed-in KF5 user's token, id and e-mail, kept for this run.
package com.kf5.sdk.system.utils;

public class SPUtils {
    private static String userToken = "";
    private static int userId;
    private static String userEmail = "";

    public static void saveUserToken(String token) {
        userToken = token == null ? "" : token;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void saveUserId(int id) {
        userId = id;
    }

    public static int getUserId() {
        return userId;
    }

    public static void saveUserEmail(String email) {
        userEmail = email == null ? "" : email;
    }

    public static String getUserEmail() {
        return userEmail;
    }
}
