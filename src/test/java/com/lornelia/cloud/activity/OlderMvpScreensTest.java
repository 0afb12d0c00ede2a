package com.lornelia.cloud.activity;

import static com.lornelia.cloud.activity.OlderScreenSteps.await;
import static com.lornelia.cloud.activity.OlderScreenSteps.next;
import static com.lornelia.cloud.activity.OlderScreenSteps.tapLater;
import static com.lornelia.cloud.activity.OlderScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.util.UserSession;
import com.fennevia.view.TitleBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import streamserver.CloudMachineServer;

/** The older MVP screens (c.activity), opened as their callers open them, against the API stand-in. */
public class OlderMvpScreensTest extends AppServerTest {
    @BeforeClass
    public static void asOnADevice() {
        OlderScreenSteps.runAsOnADevice();
    }

    /** DispatchLoginActivity opens the privacy policy: the page loads under the app's name. */
    @Test
    public void webPageLoadsTheAddressItWasOpenedWith() {
        // a new start of the app, not logged in: no earlier test's older login (its session type outlives the test's app)
        UserSession.setUserType(UserSession.VISITOR_TYPE);
        Application app = RuntimeEnvironment.getApplication();
        InstrumentationHookRule.restore();
        WebViewActivity.start(app, null, "file:///android_asset/privacyPolicy.htm");
        Intent started = shadowOf(app).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals(page.getString(R.string.app_name), ((TitleBar) page.findViewById(R.id.webViewAct_titleBar)).getTitle());
        assertEquals("file:///android_asset/privacyPolicy.htm",
                shadowOf((WebView) page.findViewById(R.id.webViewAct_webView)).getLastLoadedUrl());
    }

    /** Login's "forgot password": the phone is checked, the SMS code sent, and the new password logs in. */
    @Test
    public void passwordIsResetWithTheSmsCode() throws Exception {
        String mobile = "13800080001";
        smsLogin(mobile);
        InstrumentationHookRule.restore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.launch(host, false); // as the mine tab opens it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(host, LoginActivity.class)).setup().get();
        tapLater();
        login.findViewById(R.id.loginAct_pwdToggle).findViewById(R.id.view_id_psw_text).performClick();
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next(login, ResetPwdActivity.class)).setup().get();
        type(reset.findViewById(R.id.ResetPwdAct_input_phone), mobile);
        tapLater();
        reset.findViewById(R.id.ResetPwdAct_nextstep).performClick();
        SetNewPwdActivity setPwd = Robolectric.buildActivity(SetNewPwdActivity.class, next(reset, SetNewPwdActivity.class)).setup().get();
        await(() -> server.lastSmsCode(mobile) != null); // sent on opening
        type(setPwd.findViewById(R.id.SetNewPwd_verifycation), server.lastSmsCode(mobile));
        type(setPwd.findViewById(R.id.view_id_psw_input), "newpass123");
        tapLater();
        setPwd.findViewById(R.id.SetNewPwd_savePwd).performClick();
        await(setPwd::isFinishing);

        // The account now signs in with the new password.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://bc.cloudplay.example/v1/login/password").post(new okhttp3.FormBody.Builder()
                        .add("mobile", mobile).add("password", "newpass123").build()).build()).execute()) {
            assertTrue(r.body().string().contains("\"token\""));
        }
    }

    /** The node list shows the lines; picking another one and confirming makes it the user's line. */
    @Test
    public void nodeListSwitchesTheLine() throws Exception {
        String mobile = "13800080002";
        TestServerListActivity list = openNodeList(mobile);
        ListView listView = list.findViewById(R.id.testServerAct_listView);

        View row = listView.getAdapter().getView(1, null, listView).findViewById(R.id.testserver_item_ll);
        TestServerInfo line = (TestServerInfo) row.getTag(R.id.tag_second);
        tapLater();
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.dialog_hint_rightBtn).performClick();
        await(() -> server.lineOf(mobile) != 0);
        assertEquals(Integer.parseInt(line.getId()), server.lineOf(mobile));
        await(() -> list.getString(R.string.change_server_succ).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The node list of a member, once its two lines are there. */
    private static TestServerListActivity openNodeList(String mobile) throws Exception {
        logInAsMember(mobile);
        TestServerListActivity list = Robolectric.buildActivity(TestServerListActivity.class).setup().get();
        await(() -> ((ListView) list.findViewById(R.id.testServerAct_listView)).getAdapter().getCount() == 2);
        return list;
    }

    /** The node list's retest measures each line's delay again: the line whose machine answers (loopback) gets one, the other none. */
    @Test
    public void nodeListRetestsTheDelays() throws Exception {
        CloudMachineServer machine = new CloudMachineServer(0, 9000);
        machine.start();
        try {
            TestServerListActivity list = openNodeList("13801420006");
            ListView listView = list.findViewById(R.id.testServerAct_listView);
            tapLater();
            list.findViewById(R.id.testServerAct_Retest_NetDelay).performClick();
            await(() -> ((TestServerInfo) listView.getAdapter().getItem(0)).getDelay() != null && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, ((TestServerInfo) listView.getAdapter().getItem(1)).getDelay());
        } finally {
            machine.stop();
        }
    }

    /**
     * After the older login, user info's "change phone": the bound phone's code is checked, then the new phone with its
     * code replaces it.
     */
    @Test
    @Config(shadows = DeviceSleepClock.class) // the older login starts the socket's keep-alive thread
    public void boundPhoneIsChangedWithBothCodes() throws Exception {
        String old = "13800080003";
        String fresh = "13800080004";
        OlderScreenSteps.logIn(server, old, "secret123");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        EditText phone = bind.findViewById(R.id.bindPhoneAct_phoneNum);
        assertEquals(old, phone.getText().toString());

        for (String mobile : new String[]{old, fresh}) {
            tapLater();
            bind.findViewById(R.id.bindPhoneAct_getVerifyCode).performClick();
            await(() -> server.lastSmsCode(mobile) != null);
            type(bind.findViewById(R.id.bindPhoneAct_verifyCode), server.lastSmsCode(mobile));
            tapLater();
            bind.findViewById(R.id.bindPhoneAct_OkBtn).performClick();
            if (mobile.equals(old)) {
                await(phone::isEnabled); // the bound phone checked: now the new one
                type(phone, fresh);
            }
        }
        await(bind::isFinishing);

        // The account now signs in with the new phone.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://bc.cloudplay.example/v1/login/password").post(new okhttp3.FormBody.Builder()
                        .add("mobile", fresh).add("password", "secret123").build()).build()).execute()) {
            assertTrue(r.body().string().contains("\"token\""));
        }
    }

    /** The mine tab's plugin entry lists the server's plugins; one not on the phone offers to install. */
    @Test
    public void pluginScreenListsThePlugins() throws Exception {
        PluginInfoActivity plugins = Robolectric.buildActivity(PluginInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PluginInfoActivity.class)).setup().get();
        RecyclerView list = plugins.findViewById(R.id.pluginAct_RecyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("手柄助手", ((TextView) row.itemView.findViewById(R.id.pluginAct_pluginName)).getText().toString());
        assertEquals(plugins.getString(R.string.install),
                ((TextView) row.itemView.findViewById(R.id.pluginAct_installText)).getText().toString());
    }

    /** QQ wallet calls back after the payment: unpaid (cancelled) shows the cancel message and closes. */
    @Test
    public void qqPayResultOfCancelledPaymentCloses() throws Exception {
        Activity result = Robolectric.buildActivity(QpayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QpayResultActivity.class)).setup().get();
        await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(result.isFinishing());
    }
}
