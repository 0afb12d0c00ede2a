package com.lornelia.cloud.util;

import android.text.TextUtils;

import com.lornelia.cloud.bean.Meal;

import java.util.ArrayList;
import java.util.List;

/**
 * The type User session.
 */
public class UserSession {

    /**
     * The constant VISITOR_TYPE.
     */
    public static final String VISITOR_TYPE = "visitor";
    /**
     * The constant MEMBER_TYPE.
     */
    public static final String MEMBER_TYPE = "member";

    private static List<String> productCodes = new ArrayList<>();
    private static String vipCode = "0";
    private static String userType = VISITOR_TYPE;
    private static String pushTag;

    /**
     * Sets meals.
     *
     * @param meals the meals
     */
    public static void setMeals(List<Meal> meals) {
        if (meals != null) {
            productCodes.clear();
            for (Meal m : meals) {
                productCodes.add(m.getProductcode());
            }
            AppCacheStore.saveUserMealCodes(productCodes);
        }
    }

    /**
     * Gets productcodes.
     *
     * @return the productcodes
     */
    public static List<String> getProductCodes() {
        if (productCodes == null || productCodes.size() == 0) {
            List<String> pcs = AppCacheStore.loadUserMealCodes();
            if (pcs != null) {
                productCodes.addAll(pcs);
            }
        }
        return productCodes;
    }


    /**
     * Contains product code boolean.
     *
     * @param pc the pc
     * @return the boolean
     */
    public static boolean containsProductCode(String pc) {
        if (pc != null) {
            for (String code : getProductCodes()) {
                if (code != null && code.equals(pc)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets vip code.
     *
     * @param code the code
     */
    public static void setVipCode(String code) {
        vipCode = code;
        AppCacheStore.putString("UserVIP_Key", code);
    }


    /**
     * Gets vip code.
     *
     * @return the vip code
     */
    public static String getVipCode() {
        if ("0".equals(vipCode)) {
            String vc = AppCacheStore.getString("UserVIP_Key");
            if (vc != null) {
                vipCode = vc;
            }
        }
        return vipCode;
    }

    /** The VIP level (as the vip code). */
    public static String getVipLevel() {
        return getVipCode();
    }

    /** A VIP is a user whose VIP level is set and not "0". */
    public static boolean isVip() {
        String level = getVipCode();
        return !TextUtils.isEmpty(level) && !"0".equals(level);
    }

    /** A new user is one who has not become a VIP yet (the home ads' audience "new users"). */
    public static boolean isNewUser() {
        return !isVip();
    }

    /** Whether the next connect runs the network speed test first (until a test result was uploaded). */
    private static boolean needTestNet = true;

    public static boolean isNeedTestNet() {
        return needTestNet;
    }

    public static void setNeedTestNet(boolean need) {
        needTestNet = need;
    }

    /**
     * Sets push tag.
     *
     * @param tag the tag
     */
    public static void setPushTag(String tag) {
        pushTag = tag;
        AppCacheStore.putString("PushTag_Key", tag);
    }

    /**
     * Gets push tag.
     *
     * @return the push tag
     */
    public static String getPushTag() {
        if (TextUtils.isEmpty(pushTag)) {
            pushTag = AppCacheStore.getString("PushTag_Key");
        }
        return pushTag;
    }

    /**
     * Sets user type.
     *
     * @param type the type
     */
    public static void setUserType(String type) {
        if (VISITOR_TYPE.equals(type) || MEMBER_TYPE.equals(type)) {
            userType = type;
            AppCacheStore.putString("UserType_Key", userType);
        }
    }

    /**
     * Gets user type.
     *
     * @return the user type
     */
    public static String getUserType() {
        if (VISITOR_TYPE.equals(userType)) {
            String ut = AppCacheStore.getString("UserType_Key");
            if (ut != null) {
                userType = ut;
            }
        }
        return userType;
    }


    /**
     * The signed-in user's id: the account name (phone) the older login keeps as "UserPhoneNum";
     * unicast push messages carry it as their message id.
     */
    public static String getUserId() {
        return SpUtils.getString("UserPhoneNum", "");
    }

}
