package com.lornelia.cloud.app.accountinfo;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.app.accountinfo.modifynickname.ModifyNicknameActivity;
import com.lornelia.cloud.app.accountinfo.modifysign.ModifySignActivity;
import com.lornelia.cloud.app.wear.activity.WearActivity;
import com.lornelia.cloud.app.wear.fragment.PictureFrameFragment;
import com.lornelia.cloud.wiget.view.SimpleItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Account info, opened as the mine tab opens it, against the API stand-in: changing the nickname and the signature
 * (checked by the voice API, https: Conscrypt off), wearing a head frame, and a new avatar picked in the system's picker.
 */
public class AccountInfoActivityTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the reset login's pages).
        System.setProperty("java.vm.name", "Dalvik");
    }
    private static AccountInfoActivity open() throws Exception {
        InstrumentationHookRule.restore();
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
        logInByResettingThePassword("13800000241"); // the change sends the password the reset stores
        AccountInfoActivity info = open();
        assertEquals("用户0241", ((SimpleItemView) info.findViewById(R.id.accountInfoAct_nickname)).getTipText().getText().toString());

        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one (the reset login's)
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

    @Test
    public void signatureChangeIsCheckedSavedAndShown() throws Exception {
        logInAsMember("13800010011");
        AccountInfoActivity info = open();

        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        info.findViewById(R.id.siv_sign).performClick();
        Intent edit = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(ModifySignActivity.class.getName(), edit.getComponent().getClassName());
        ModifySignActivity sign = Robolectric.buildActivity(ModifySignActivity.class, edit).setup().get();
        ((EditText) sign.findViewById(R.id.modifyNicknameAct_nickname)).setText("周末一起开黑");
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        sign.findViewById(R.id.btn_save).performClick();
        await(sign::isFinishing);
        assertTrue(sign.isFinishing());

        // Account info opened again shows the signature the server now holds.
        AccountInfoActivity again = open();
        await(() -> "周末一起开黑".contentEquals(((SimpleItemView) again.findViewById(R.id.siv_sign)).getTipText().getText()));
        assertEquals("周末一起开黑", ((SimpleItemView) again.findViewById(R.id.siv_sign)).getTipText().getText().toString());
    }

    @Test
    public void headFrameWornInWearShowsOnAccountInfo() throws Exception {
        String mobile = "13800010012";
        logInAsMember(mobile);
        AccountInfoActivity info = open();

        Thread.sleep(1100);
        info.findViewById(R.id.wear_show).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(info).getNextStartedActivityForResult();
        assertEquals(WearActivity.class.getName(), open.intent.getComponent().getClassName());
        WearActivity wear = Robolectric.buildActivity(WearActivity.class, open.intent).setup().get();
        Fragment frames = wear.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PictureFrameFragment).findFirst().get();
        RecyclerView list = frames.getView().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.rl_select).performClick(); // the frame the user has
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        frames.getView().findViewById(R.id.tv_save).performClick();
        await(() -> server.headFrameOf(mobile) == 1);
        assertEquals(1, server.headFrameOf(mobile));
        await(() -> frames.getView().findViewById(R.id.ll_bottom).getVisibility() == android.view.View.GONE);

        // Back on account info, the wear row says a frame is worn.
        wear.onBackPressed();
        assertTrue(wear.isFinishing());
        ShadowActivity shadowWear = Shadows.shadowOf(wear);
        Shadows.shadowOf(info).receiveResult(open.intent, shadowWear.getResultCode(), shadowWear.getResultIntent());
        assertEquals(info.getString(R.string.text_worn),
                ((SimpleItemView) info.findViewById(R.id.wear_show)).getTipText().getText().toString());
    }

    @Test
    public void aPictureChosenInThePickerIsUploadedAsTheAvatar() throws Exception {
        String mobile = "13801050006";
        logInAsMember(mobile);
        AccountInfoActivity info = open();
        // Storage was allowed earlier, so the picker opens at once.
        Shadows.shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        info.findViewById(R.id.accountInfoAct_portrait).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent picker = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(info.getFilesDir(), "me.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Shadows.shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> !server.avatarOf(mobile).isEmpty());

        assertTrue(server.avatarOf(mobile).startsWith("http://static.example/avatars/" + mobile));
    }
}
