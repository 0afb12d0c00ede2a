package com.lornelia.cloud.app.quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornelia.base.io.data.SPController;
import com.lornelia.cloud.App;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.bindphonenumber.BindPhoneNumberFragment;
import com.lornelia.cloud.app.quicklogin.onekeylogin.OneKeyLoginFragment;
import com.lornelia.cloud.app.quicklogin.sendtheverificationcode.SendTheVerificationCodeFragment;
import com.lornelia.cloud.app.quicklogin.verificationcodelogin.VerificationCodeLoginFragment;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.wxapi.WXEntryActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

import wechatserver.WeChatServer;

/**
 * Login on QuickLoginActivity, opened as QuickLoginActivity.start opens it, against the API stand-in: by SMS code,
 * its errors (a wrong code, a second code within the minute), WeChat (its stand-in server trading the code for the user) and WeChat without WeChat on the phone, one-key (the operator gateway of the number-auth stand-in) and QQ (the QQ stand-in signed in), with the phone bound
 * after a QQ login.
 */
public class QuickLoginActivityTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the
        // one-key and QQ bind checks take them on the screen's fragments).
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static WeChatServer weChatServer;

    /**
     * WeChat's sign-in calls (api.weixin.qq.com) go to its stand-in. The app's https client checks host names with
     * HttpsURLConnection's default verifier, on Android OkHttp's; the JVM's refuses every name.
     */
    @BeforeClass
    public static void startWeChatServer() throws Exception {
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        weChatServer = WeChatServer.start();
    }

    @AfterClass
    public static void stopWeChatServer() {
        WeChatServer.stop();
    }

    /** DLUserManager and UserPrefs are process-wide: log out as far as they go, for the tests after this one. */
    @After
    public void logOut() {
        DLUserManager.getInstance().saveUserInfo(new DLUserInfo());
        UserPrefs.setUserType("visitor");
        PhoneNumberAuthHelper.setGatewaySimNumber(null);
        Tencent.signInAs(null, null);
    }

    private static QuickLoginActivity open() {
        QuickLoginActivity.start(null, 1); // as from the application (no calling activity)
        InstrumentationHookRule.restore();
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuickLoginActivity activity = Robolectric.buildActivity(QuickLoginActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment current(QuickLoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void assertHomeOpened(QuickLoginActivity activity) {
        assertTrue(activity.isFinishing());
        assertTrue(UserPrefs.isMember());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneKeyLoginWithTheSimsNumberOpensHome() throws Exception {
        String mobile = "13800010001";
        PhoneNumberAuthHelper.setGatewaySimNumber(mobile);
        // One-key login is offered where the app may read the phone state and a SIM is ready
        // (granted on the instrumentation Robolectric checks, the app's hook undone first).
        InstrumentationHookRule.restore();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        QuickLoginActivity activity = open();

        // The one-key page offers the SIM's number.
        assertTrue(current(activity) instanceof OneKeyLoginFragment);
        View page = current(activity).getView();
        assertEquals(mobile, ((EditText) page.findViewById(R.id.et_frag_one_key_login_input_phone_number)).getText().toString());
        agreeToTerms(page);
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        page.findViewById(R.id.tv_frag_one_key_login_send_verification_code).performClick();
        await(activity::isFinishing);

        assertHomeOpened(activity);
        assertFalse(DLUserManager.getInstance().getUserToken().isEmpty());
    }

    /** As the launcher's privacy dialog does once the user agrees: QQ and WeChat are set up then. */
    public static void agreeToPrivacy() {
        SpUtils.putValue("already_agree_use_app", true);
        App.initAll();
    }

    private static void agreeToTerms(View page) {
        if (!SPController.getInstance().getBooleanValue("key_has_read", false)) {
            page.findViewById(R.id.tv_has_read).performClick();
        }
    }

    /** Taps QQ on the SMS page; the QQ stand-in answers as the user agreeing. */
    private static QuickLoginActivity logInWithQq() throws Exception {
        return tapOnTheSmsPage(R.id.ll_qq_login);
    }

    /** Opens the login, agrees to the terms on its SMS page and taps the button there. */
    private static QuickLoginActivity tapOnTheSmsPage(int button) {
        QuickLoginActivity activity = open();
        View page = current(activity).getView();
        agreeToTerms(page);
        page.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void weChatLoginWithoutWeChatOnThePhoneAsksToInstallIt() throws Exception {
        agreeToPrivacy();
        QuickLoginActivity activity = tapOnTheSmsPage(R.id.ll_wechat_login);
        String install = activity.getString(R.string.install_wechat_login);
        await(() -> install.equals(messageBar(activity)));

        assertEquals(install, messageBar(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqLoginBindsAPhoneOnceThenLogsInStraightAway() throws Exception {
        String mobile = "13800010002";
        Tencent.signInAs("QQOPENID0002", "UNION0002");
        agreeToPrivacy();

        // First QQ login: the account has no phone yet, so the bind-phone page asks for one and an SMS code.
        QuickLoginActivity activity = logInWithQq();
        bindPhoneAndOpenHome(activity, mobile);
        assertEquals(mobile, server.boundPhone("3", "UNION0002"));

        // The next QQ login of the same user goes straight in.
        logOut();
        Tencent.signInAs("QQOPENID0002", "UNION0002");
        QuickLoginActivity again = logInWithQq();
        await(again::isFinishing);
        assertHomeOpened(again);
    }

    /** The bind-phone page a login without a phone opens: the phone, its SMS code, then home. */
    private static void bindPhoneAndOpenHome(QuickLoginActivity activity, String mobile) throws Exception {
        await(() -> current(activity) instanceof BindPhoneNumberFragment);
        View phonePage = current(activity).getView();
        ((EditText) phonePage.findViewById(R.id.et_frag_input_bind_phone)).setText(mobile);
        Thread.sleep(1100);
        phonePage.findViewById(R.id.tv_frag_input_bind_phone_send_verification_code).performClick();
        await(() -> current(activity) instanceof SendTheVerificationCodeFragment);
        String code = server.lastSmsCode(mobile);
        assertNotNull("code sent", code);
        View codePage = current(activity).getView();
        ((EditText) codePage.findViewById(R.id.et_input_real)).setText(code);
        Thread.sleep(1100);
        codePage.findViewById(R.id.tv_frag_verification_code_finish).performClick();
        await(activity::isFinishing);
        assertHomeOpened(activity);
    }

    @Test
    public void weChatLoginTradesWeChatsCodeForTheUserAndBindsAPhone() throws Exception {
        String mobile = "13801350001";
        agreeToPrivacy();
        // WeChat is on the phone, signed with WeChat's certificate (the SDK checks it).
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        QuickLoginActivity activity = tapOnTheSmsPage(R.id.ll_wechat_login);
        // The request goes to WeChat; the user agrees there, and WeChat starts the app's entry activity with the code.
        Application app = RuntimeEnvironment.getApplication();
        Intent request = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        agreed.code = weChatServer.authorize("WXOPENID0001", "WXUNION0001", "微信用户");
        agreed.state = new SendAuth.Req(request.getExtras()).state;
        Bundle message = new Bundle();
        agreed.toBundle(message);
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = app.getPackageName();
        reply.content = "weixin://sendresp?appid=" + AppConstants.wechatAppId;
        reply.bundle = message;
        MMessageActV2.send(app, reply);
        Intent entry = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get().isFinishing());

        // The app trades the code for WeChat's user; that account has no phone yet.
        bindPhoneAndOpenHome(activity, mobile);
        assertEquals(mobile, server.boundPhone("4", "WXUNION0001"));
    }

    /** Runs the main looper until done, at most ~10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void smsCodeLoginStoresTheTokenAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = "13800000201";
        QuickLoginActivity activity = open();

        Fragment phonePage = activity.getSupportFragmentManager().findFragmentByTag("VerificationCodeLoginFragment");
        assertNotNull(phonePage);
        View page = phonePage.getView();
        ((EditText) page.findViewById(R.id.et_frag_verification_code_input_phone_number)).setText(mobile);
        agreeToTerms(page); // the flag is process-wide: an earlier test may have agreed already
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        page.findViewById(R.id.tv_frag_verification_code_send_verification_code).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof SendTheVerificationCodeFragment);
        String code = server.lastSmsCode(mobile);
        assertNotNull("code requested", code);

        View codePage = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((EditText) codePage.findViewById(R.id.et_input_real)).setText(code);
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        codePage.findViewById(R.id.tv_frag_verification_code_finish).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        String token = DLUserManager.getInstance().getUserToken();
        assertFalse(token.isEmpty());
        assertFalse(SpUtils.getValueFrom(app, "UserToken", "").isEmpty()); // the token of the second (login_app) login
        assertTrue(UserPrefs.isMember());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSmsPagesConsentLineNamesNoOperatorsTerms() {
        QuickLoginActivity activity = open();
        View page = current(activity).getView();

        // Nothing names an operator: the line names the app's own terms only.
        assertEquals("我已阅读并同意《服务条款》《隐私声明》", shownText(page.findViewById(R.id.ll_has_read_layout)));
    }

    /** The texts of a view's shown TextViews, in reading order. */
    private static String shownText(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The text of the message bar (DLSnackbar) on top of the screen, or null. */
    private static String messageBar(QuickLoginActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof TextView ? ((TextView) top).getText().toString() : null;
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoSecondCodeIsSentWithinTheMinute() throws Exception {
        String mobile = "13800350003";
        QuickLoginActivity activity = open();
        View page = activity.getSupportFragmentManager().findFragmentByTag("VerificationCodeLoginFragment").getView();
        ((EditText) page.findViewById(R.id.et_frag_verification_code_input_phone_number)).setText(mobile);
        agreeToTerms(page);
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        page.findViewById(R.id.tv_frag_verification_code_send_verification_code).performClick();
        await(() -> current(activity) instanceof SendTheVerificationCodeFragment);
        String code = server.lastSmsCode(mobile);
        assertNotNull("code sent", code);

        View codePage = current(activity).getView();
        ((EditText) codePage.findViewById(R.id.et_input_real)).setText(code.equals("00000") ? "11111" : "00000");
        Thread.sleep(1100);
        codePage.findViewById(R.id.tv_frag_verification_code_finish).performClick();
        await(() -> "验证码错误".equals(messageBar(activity)));

        assertEquals("验证码错误", messageBar(activity));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, codePage.findViewById(R.id.frame_fragment_send_the_verification_loading).getVisibility());

        // Back on the phone page, asking again within the minute sends nothing.
        Thread.sleep(1100);
        codePage.findViewById(R.id.ll_fragment_send_the_verification_code_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_leftBtn).performClick();
        await(() -> current(activity) instanceof VerificationCodeLoginFragment);
        View phonePage = current(activity).getView();
        ((EditText) phonePage.findViewById(R.id.et_frag_verification_code_input_phone_number)).setText(mobile);
        Thread.sleep(1100);
        phonePage.findViewById(R.id.tv_frag_verification_code_send_verification_code).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.send_sms_code_error), ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof VerificationCodeLoginFragment);
        assertEquals(code, server.lastSmsCode(mobile));
    }
}
