package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static com.lornelia.cloud.activity.OlderScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older password reset and settings screens against the API stand-in. */
public class OlderAccountScreensTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /** Password reset, opened by its start as the user-info presenter opens it: the SMS code and the new password, which then logs in. */
    @Test
    public void passwordIsResetByCode() throws Exception {
        String mobile = "13801100003";
        smsLogin(mobile);
        InstrumentationHookRule.restore();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ForgetPswActivity.start(host, "fix", mobile);
        ForgetPswActivity reset = Robolectric.buildActivity(ForgetPswActivity.class, next(host, ForgetPswActivity.class)).setup().get();
        TextView codeButton = reset.findViewById(R.id.forgetPswAct_getVerifyCode);
        tapLater();
        codeButton.performClick();
        await(() -> server.lastSmsCode(mobile) != null && !codeButton.isEnabled()); // sent, and counting down
        type(reset.findViewById(R.id.forgetPswAct_verifyCode), server.lastSmsCode(mobile));
        type(reset.findViewById(R.id.forgetPswAct_newPsw), "newpass123");
        type(reset.findViewById(R.id.forgetPswAct_newPsw1), "newpass123");
        tapLater();
        reset.findViewById(R.id.forgetPswAct_OkBtn).performClick();
        await(reset::isFinishing);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://bc.cloudplay.example/v1/login/password").post(new okhttp3.FormBody.Builder()
                        .add("mobile", mobile).add("password", "newpass123").build()).build()).execute()) {
            assertTrue(r.body().string().contains("\"token\""));
        }
    }

    /** Settings: the first row's switch, confirmed, turns the automatic node off (or on) at the server. */
    @Test
    public void settingsSwitchTheAutomaticNode() throws Exception {
        String mobile = "13801100005";
        logInAsMember(mobile);
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        ListView rows = settings.findViewById(R.id.settingAct_listView);
        await(() -> rows.getAdapter().getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ShadowToast.getTextOfLatestToast(), 3, rows.getAdapter().getCount()); // the root row only where the server shows it
        boolean automatic = UserPrefs.isAutoSelectIdc();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.settingAct_item_checkBox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_rightBtn).performClick();
        await(() -> UserPrefs.isAutoSelectIdc() != automatic);
    }
}
