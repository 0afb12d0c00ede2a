package com.lornelia.cloud.app.accountinfo;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.app.accountinfo.modifynickname.ModifyNicknameActivity;
import com.lornelia.cloud.wiget.view.SimpleItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Account info, opened as the mine tab opens it, changing the nickname against the API stand-in. */
public class AccountInfoActivityTest extends AppServerTest {
    private static AccountInfoActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The mine tab opens it so (MineTabFragment.enterAccountInfo).
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(host, AccountInfoActivity.class)).setup().get();
        SimpleItemView nickname = info.findViewById(R.id.accountInfoAct_nickname);
        await(() -> nickname.getTipText().getText().length() > 0);
        return info;
    }

    @Test
    public void nicknameChangeReachesTheServerAndTheScreen() throws Exception {
        logInAsMember("13800000241");
        InstrumentationHookRule.restore();
        AccountInfoActivity info = open();
        assertEquals("用户0241", ((SimpleItemView) info.findViewById(R.id.accountInfoAct_nickname)).getTipText().getText().toString());

        info.findViewById(R.id.accountInfoAct_nickname).performClick();
        Intent edit = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals("用户0241", edit.getStringExtra(ModifyNicknameActivity.EXTRA_NICKNAME));
        ModifyNicknameActivity modify = Robolectric.buildActivity(ModifyNicknameActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.modifyNicknameAct_nickname)).setText("夜行者");
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        modify.initNavigationBar().getmTvRight().performClick();
        await(modify::isFinishing);
        assertTrue(modify.isFinishing());

        // The server holds the new name, and the screen opened again shows it.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://apiess.cloudplay.example/api/tech/userdetail.php")
                .post(new FormBody.Builder().add("uname", "13800000241")
                        .add("token", SpUtils.getValue("UserToken", "")).build()).build()).execute()) {
            assertTrue(r.body().string().contains("夜行者"));
        }
        AccountInfoActivity again = open();
        assertEquals("夜行者", ((SimpleItemView) again.findViewById(R.id.accountInfoAct_nickname)).getTipText().getText().toString());
    }
}
