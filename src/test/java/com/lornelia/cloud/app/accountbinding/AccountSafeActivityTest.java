package com.lornelia.cloud.app.accountbinding;

import static com.lornelia.cloud.app.home.HomePageActivityNewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.bindphone.BindPhoneNumActivity;
import com.lornelia.cloud.app.bindphone.ComplaintActivity;
import com.lornelia.cloud.app.bindphone.ReplacePhoneActivity;
import com.lornelia.cloud.app.bindphone.fragment.ComplaintFragment;
import com.lornelia.cloud.app.bindphone.fragment.ReplacementFillFragment;
import com.lornelia.cloud.app.bindphone.fragment.ReplacementResultFragment;
import com.lornelia.cloud.app.cancellationaccount.CancellationApplicationActivity;
import com.lornelia.cloud.app.cancellationaccount.PayExampleActivity;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationAgreementFragment;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationFillInFragment;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationProcessFragment;
import com.lornelia.cloud.app.changepwd.ChangePwdActivity;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivityTest;
import com.lornelia.cloud.util.SpUtils;
import com.tencent.tauth.Tencent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Account security (opened as settings opens it) against the API stand-in: changing the password with a code sent to
 * the bound phone, replacing the bound phone with codes sent to the old and the new phone, the appeal to replace it without the old phone's code, and the account cancellation
 * application and its withdrawal; binding QQ (the QQ stand-in signed in) and unbinding it.
 */
public class AccountSafeActivityTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the
        // code requests and the phone binding take them on their views).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Account security of a member who logged in by resetting the password: the screen sends the password the reset stores. */
    private static AccountSafeActivity open(String mobile) throws Exception {
        logInByResettingThePassword(mobile);
        InstrumentationHookRule.restore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class,
                new Intent(host, AccountSafeActivity.class)).setup().get();
        TextView phone = safe.findViewById(R.id.tv_phone_number);
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(8);
        await(() -> masked.contentEquals(phone.getText()));
        assertEquals(masked, phone.getText().toString());
        return safe;
    }

    /** Opens account security logged in as mobile, taps its row and builds the screen the row starts. */
    private static <T extends Activity> T openFromAccountSafety(String mobile, int row, Class<T> type) throws Exception {
        AccountSafeActivity safe = open(mobile);
        tap(safe.findViewById(row));
        return next(safe, type);
    }

    /** Builds the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether the server's password login takes mobile with password. */
    private static boolean signsIn(String mobile, String password) throws java.io.IOException {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://bc.cloudplay.example/v1/login/password").post(new okhttp3.FormBody.Builder()
                        .add("mobile", mobile).add("password", password).build()).build()).execute()) {
            return r.body().string().contains("\"token\"");
        }
    }

    /** The page the screen's fragment switcher shows. */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static void type(View layout, String text) {
        ((EditText) layout.findViewById(R.id.et_layout_input)).setText(text);
    }

    /** A tap as the user makes it: not right after another (ActionThrottle, ButterKnife's debouncing). */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(1100); // ActionThrottle drops a tap less than 1 s after the last one
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boundPhoneIsReplacedWithCodesToTheOldAndTheNewPhone() throws Exception {
        String mobile = "13800010021";
        String newPhone = "13800010022";
        ReplacePhoneActivity replace = openFromAccountSafety(mobile, R.id.ll_phone_number, ReplacePhoneActivity.class);
        tap(replace.findViewById(R.id.fl_verification_code)); // "the old phone gets codes"
        BindPhoneNumActivity bind = next(replace, BindPhoneNumActivity.class);

        // The code goes to the bound phone; checked, the screen asks for the new one.
        tap(bind.findViewById(R.id.bindPhoneAct_getVerifyCode));
        await(() -> server.lastSmsCode(mobile) != null);
        ((EditText) bind.findViewById(R.id.bindPhoneAct_verifyCode)).setText(server.lastSmsCode(mobile));
        tap(bind.findViewById(R.id.bindPhoneAct_OkBtn));
        EditText phoneField = bind.findViewById(R.id.bindPhoneAct_phoneNum);
        await(phoneField::isEnabled);
        assertTrue(phoneField.isEnabled());

        phoneField.setText(newPhone);
        tap(bind.findViewById(R.id.bindPhoneAct_getVerifyCode));
        await(() -> server.lastSmsCode(newPhone) != null);
        ((EditText) bind.findViewById(R.id.bindPhoneAct_verifyCode)).setText(server.lastSmsCode(newPhone));
        tap(bind.findViewById(R.id.bindPhoneAct_OkBtn));
        await(bind::isFinishing);

        assertTrue(bind.isFinishing());
        // The account now signs in with the new phone.
        assertTrue(signsIn(newPhone, SpUtils.getValue("UserPsw", "")));
    }

    @Test
    public void appealToReplaceThePhoneIsSubmittedForReview() throws Exception {
        String mobile = "13800010023";
        ReplacePhoneActivity replace = openFromAccountSafety(mobile, R.id.ll_phone_number, ReplacePhoneActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its appeal record
        tap(replace.findViewById(R.id.fl_no_verification_code)); // "the old phone gets no codes"
        ComplaintActivity appeal = next(replace, ComplaintActivity.class);
        await(() -> shown(appeal) instanceof ComplaintFragment);

        // The notice can be confirmed once its countdown ran out.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        tap(shown(appeal).getView().findViewById(R.id.tv_know));
        await(() -> shown(appeal) instanceof ReplacementFillFragment);
        View form = shown(appeal).getView();
        type(form.findViewById(R.id.dl_old_phone_layout), mobile);
        type(form.findViewById(R.id.dl_new_phone_layout), "13800010024");
        type(form.findViewById(R.id.dl_input_game_layout), "原神");
        type(form.findViewById(R.id.dl_email_layout), "player@mail.example");
        ((EditText) form.findViewById(R.id.et_reason)).setText("旧手机号已停用");
        tap(form.findViewById(R.id.tv_submit_application));
        await(() -> shown(appeal) instanceof ReplacementResultFragment);

        assertTrue(shown(appeal) instanceof ReplacementResultFragment);
        JsonObject record = server.replacementOf(mobile);
        assertNotNull(record);
        assertEquals("13800010024", record.get("replacement").getAsString());
        assertEquals(1, record.get("status").getAsInt());
    }

    @Test
    public void cancellationApplicationIsSubmittedForReviewAndCanBeWithdrawn() throws Exception {
        String mobile = "13800010025";
        CancellationApplicationActivity cancel = openFromAccountSafety(mobile, R.id.siv_cancellation_account, CancellationApplicationActivity.class);
        await(() -> shown(cancel) instanceof CancellationAgreementFragment);

        // The agreement: read it out (its countdown), agree, go on.
        View agreement = shown(cancel).getView();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        tap(agreement.findViewById(R.id.tv_read));
        tap(agreement.findViewById(R.id.tv_next));
        await(() -> shown(cancel) instanceof CancellationFillInFragment);
        View form = shown(cancel).getView();
        type(form.findViewById(R.id.dl_input_phone_layout), mobile);
        type(form.findViewById(R.id.dl_input_game_layout), "原神");
        tap(form.findViewById(R.id.tv_example)); // the form's example of a payment record
        next(cancel, PayExampleActivity.class);
        tap(form.findViewById(R.id.tv_submit_application));
        await(() -> shown(cancel) instanceof CancellationProcessFragment);

        assertEquals("注销申请已提交", ((TextView) shown(cancel).getView().findViewById(R.id.tv_application_status)).getText().toString());
        assertEquals("账号138****0025的注销申请已提交，正在审核中，请耐心等待",
                ((TextView) shown(cancel).getView().findViewById(R.id.tv_progress_content)).getText().toString());
        JsonObject application = server.cancellationOf(mobile);
        assertNotNull(application);
        assertEquals(1, application.get("status").getAsInt());

        // Withdrawn from the same page ("撤回申请"), the server keeps it as withdrawn.
        tap(shown(cancel).getView().findViewById(R.id.tv_above));
        await(() -> server.cancellationOf(mobile).get("status").getAsInt() == 4);
        assertEquals(4, server.cancellationOf(mobile).get("status").getAsInt());
    }

    @Test
    public void passwordIsChangedWithACodeSentToTheBoundPhone() throws Exception {
        String mobile = "13800350004";
        ChangePwdActivity change = openFromAccountSafety(mobile, R.id.siv_change_pwd, ChangePwdActivity.class);

        tap(change.findViewById(R.id.changePwdAct_getVerifyCode));
        await(() -> server.lastSmsCode(mobile) != null);
        ((EditText) change.findViewById(R.id.changePwdAct_verifyCode)).setText(server.lastSmsCode(mobile));
        ((EditText) change.findViewById(R.id.changePwdAct_newPsw).findViewById(R.id.view_id_psw_input)).setText("changed2468");
        ((EditText) change.findViewById(R.id.changePwdAct_newPsw_repeat).findViewById(R.id.view_id_psw_input)).setText("changed2468");
        tap(change.findViewById(R.id.changePwdAct_OkBtn));
        await(change::isFinishing);

        assertTrue(change.isFinishing());
        assertEquals(21, Shadows.shadowOf(change).getResultCode());
        // The server takes the new password.
        assertTrue(signsIn(mobile, "changed2468"));
    }

    @Test
    public void qqIsBoundToTheAccountAndUnboundAfterConfirming() throws Exception {
        String mobile = "13801050005";
        // QQ is set up once the privacy terms are agreed to; the QQ stand-in has this user signed in.
        QuickLoginActivityTest.agreeToPrivacy();
        Tencent.signInAs("QQOPENID1050005", "UNION1050005");
        try {
            AccountSafeActivity safe = open(mobile);
            TextView qq = safe.findViewById(R.id.tv_qq_nickname);
            tap(safe.findViewById(R.id.ll_qq_info));
            await(() -> "QQQQOPENID1050005".contentEquals(qq.getText()));

            assertEquals("QQQQOPENID1050005", qq.getText().toString());
            assertEquals(mobile, server.boundPhone("3", "UNION1050005"));

            tap(safe.findViewById(R.id.ll_qq_info));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_positive).performClick();
            await(() -> server.boundPhone("3", "UNION1050005") == null);
            assertNull(server.boundPhone("3", "UNION1050005"));
        } finally {
            Tencent.signInAs(null, null);
        }
    }
}
