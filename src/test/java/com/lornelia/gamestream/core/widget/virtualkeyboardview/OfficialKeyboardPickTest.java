package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.google.gson.JsonParser;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The stream's keyboard list: the official tab shows the server's keyboards, and using one hands
 * its keys to the stream screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfficialKeyboardPickTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Logs in by SMS code; the stream screen is handed the token as ConstantData.WSS_TOKEN. */
    public static void logIn(ApiServer server, String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new FormBody.Builder().add("mobile", mobile).add("type", "4").build()).build()).execute().close();
        String json = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + server.lastSmsCode(mobile) + "\",\"platform_id\":\"2\"}";
        try (okhttp3.Response r = client.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/login/sms")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json)).build()).execute()) {
            String token = JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            DLUserManager.getInstance().refreshToken(token);
            ConstantData.WSS_TOKEN = token;
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConfigListFragment officialList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfigListFragment && ((ConfigListFragment) f).getType2() == 6 && f.getView() != null) {
                return (ConfigListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void usingAnOfficialKeyboardHandsItsKeysToTheStream() throws Exception {
        logIn(server, "13800000301");
        SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        InstrumentationHookRule.restore();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object[]> submitted = new ArrayList<>();
        VirtualKeyboardMainFragment main = new VirtualKeyboardMainFragment();
        main.setOperationListener(new VirtualKeyboardMainFragment.KeyboardOperationListener() {
            public void onDismissRequested() { }
            public void onCreateRequested() { }
            public void onSubmit(IVKeyboardListBean bean, KeysInfo info, int type, String text) {
                submitted.add(new Object[]{bean, info, type});
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();

        await(() -> officialList(activity) != null);
        ConfigListFragment official = officialList(activity);
        RecyclerView list = official.getView().findViewById(R.id.dl_virtual_keyboard_recycler);
        // the word keyboard, the upload entry, then the two official keyboards
        await(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        main.getView().findViewById(R.id.dl_dialog_virtual_main_use).performClick();
        await(() -> !submitted.isEmpty());

        KeyboardInfo picked = (KeyboardInfo) submitted.get(0)[0];
        KeysInfo keys = (KeysInfo) submitted.get(0)[1];
        assertEquals("赛车方向键", picked.getKey_name());
        assertEquals(7, submitted.get(0)[2]);
        assertTrue(keys.getKey_info().contains("\"keyName\":\"Space\""));
    }
}
