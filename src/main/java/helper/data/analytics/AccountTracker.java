package helper.data.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the analytics agent which account is signed in: the user name becomes the distinct id
 * (aliased from the original id, if any) and the vip grade and the way of signing in go to the
 * user's profile.
 */
public class AccountTracker {

    /**
     * @param originalId the id the agent knew the user by before, or empty
     * @param account    the signed-in user name
     * @param vipGrade   the user's vip grade, null when unknown
     * @param loginType  0 when signed in with a stored token, 1 with the account's password
     */
    public static void setAccount(Context context, String originalId, String account, String vipGrade, int loginType) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        AnalysysAgent.alias(context, account, originalId);
        Map<String, Object> profile = new HashMap<>(2);
        profile.put("login_type", loginType);
        if (!TextUtils.isEmpty(vipGrade)) {
            profile.put("vip_grade", vipGrade);
        }
        AnalysysAgent.profileSet(context, profile);
    }
}
