package com.lornelia.cloud.app.setting;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Settings, opened from the mine tab as it opens it, logging the member out. */
public class SettingActivityTest extends AppServerTest {
    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
        logInAsMember("13800000211");
        String token = SpUtils.getValue("UserToken", "");
        InstrumentationHookRule.restore();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();

        activity.findViewById(R.id.tv_logout).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserPrefs.isMember());
        // The server no longer takes the old token.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://apiess.cloudplay.example/api/tech/userdetail.php")
                .post(new FormBody.Builder().add("uname", "13800000211").add("token", token).build())
                .build()).execute()) {
            assertTrue(r.body().string().contains("登录已失效"));
        }
    }
}
