package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.logIn;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static com.lornelia.cloud.activity.OlderScreenSteps.type;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older login (which starts the older screens' socket and keeps the typed password coded) joined to
 * the current screens it opens and to the phone binding, against the API stand-in.
 */
@Config(shadows = DeviceSleepClock.class)
public class OlderLoginJoinsTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /** The older mine tab's last row opens the current about screen, which shows the app's version. */
    @Test
    public void theOlderMineTabOpensTheCurrentAboutScreen() throws Exception {
        LoginActivity login = logIn(server, "13803000001", "secret123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        tapLater();
        ((BottomBar) home.findViewById(R.id.bottom_bar_home)).getTabs().get(3).performClick();
        ((ListView) home.findViewById(R.id.mineFrag_listView)).performItemClick(null, 10, 10);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(home, AboutUsActivity.class)).setup().get();
        TextView version = about.findViewById(R.id.tv_version_name);
        await(() -> version.getText().length() > 0);
        assertFalse(about.isFinishing());
    }

    /** User info's phone change after the older login: the bound phone's code is checked, and the new phone may be typed. */
    @Test
    public void theBoundPhoneIsCheckedAfterTheOlderLogin() throws Exception {
        String mobile = "13803000002";
        logIn(server, mobile, "secret123");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        EditText phone = bind.findViewById(R.id.bindPhoneAct_phoneNum);
        tapLater();
        bind.findViewById(R.id.bindPhoneAct_getVerifyCode).performClick();
        await(() -> server.lastSmsCode(mobile) != null);
        type(bind.findViewById(R.id.bindPhoneAct_verifyCode), server.lastSmsCode(mobile));
        tapLater();
        bind.findViewById(R.id.bindPhoneAct_OkBtn).performClick();
        await(phone::isEnabled);
    }
}
