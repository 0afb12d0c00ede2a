/*
 * Walks the account-creation and password-recovery screens. Each test types into EditText fields,
 * clicks, and then checks a dialog or toast along with the user record that the pc field holds.
 * SMS codes are never typed from a known value: the tests wait until pc.smsCode returns one for
 * the given purpose and phone and then type that, so send-verify must be clicked before the code
 * field is filled. Tests that enter through LoginActivity go through login(), which stores a
 * preference first.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lornelia.cloud.ActivatingActivity;
import com.lornelia.cloud.ForgetPasswordActivity;
import com.lornelia.cloud.ForgetPasswordMobActivity;
import com.lornelia.cloud.LoginActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.RegisterActivity;
import com.lornelia.cloud.RegisterByMobActivity;
import com.lornelia.cloud.ResetPasswordActivity;
import com.lornelia.cloud.ResetPwdActivity;
import com.lornelia.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.CloudPcApi;

/** New accounts (by phone or email), their activation, and forgotten passwords. */
public class RegisterAndPasswordTest extends CloudPcScreens {

    /**
     * The view is cast to EditText, so the id must name one on that screen, or a
     * ClassCastException is thrown; an id missing from the screen gives a NullPointerException
     * instead.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static LoginActivity login() {
        // Stores the firstLauncher400 preference, with its key used as its value, before the login
        // screen is opened; every test here that reaches LoginActivity goes through this.
        AppPreferences.savePref(AppPreferences.firstLauncher400, AppPreferences.firstLauncher400, RuntimeEnvironment.getApplication());
        return open(LoginActivity.class, new Intent());
    }

    @Test
    public void registerByPhoneOnceWithAnEmptyFieldThenActivate() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.loginscreen_id_register).performClick();
        RegisterByMobActivity register = open(RegisterByMobActivity.class, next(login, RegisterByMobActivity.class));
        type(register, R.id.registerscreen_id_input_phonenum_mob, "13900000021");
        // A first register click, with only the phone filled in, is expected to stop at the
        // verify-code toast before any account exists.
        register.findViewById(R.id.registerscreen_id_register).performClick();
        awaitToast(string(R.string.forget_pwd_screen_input_verify_code)); // no code typed yet

        register.findViewById(R.id.registerscreen_id_send_verify).performClick();
        // The code is looked up in pc by purpose (register here) and by phone, after the send
        // button has asked for one.
        await(() -> pc.smsCode("register", "13900000021") != null);
        type(register, R.id.registerscreen_input_verify_code, pc.smsCode("register", "13900000021"));
        type(register, R.id.registerscreen_id_input_username_mob, "newphoneuser");
        type(register, R.id.registerscreen_id_input_password_mob, "newpass1");
        register.findViewById(R.id.registerscreen_id_register).performClick();
        // Dismissing the success dialog returns to LoginActivity with the action extra set to
        // register.
        awaitDialog(R.id.dlg_message, string(R.string.dlg_error_mob_register_ok)).findViewById(R.id.dlg_button).performClick();
        Intent back = next(register, LoginActivity.class);
        assertEquals("register", back.getStringExtra("action"));
        // The account is stored under the typed username with the typed phone.
        assertEquals("13900000021", pc.user("newphoneuser").phone());

        // the new account's cloud PC is activated with an invitation code
        pc.addInvitationCode("INVITE-21");
        // Activation uses the invitation code added to pc just before; afterwards the user's state
        // reads 1.
        ActivatingActivity activating = open(ActivatingActivity.class, new Intent());
        type(activating, R.id.activating_screen_id_invitation_code, "INVITE-21");
        activating.findViewById(R.id.activating_screen_id_implement).performClick();
        awaitDialog(R.id.dlg_message, string(R.string.activating_screen_dlg_phone_activating));
        assertEquals("1", pc.user("newphoneuser").state());
    }

    @Test
    public void registerByEmailLeadsToActivating() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        register.findViewById(R.id.btn_register_mail).performClick();
        // The email form is looked for only after the mail button has been clicked, so the test
        // waits for edtEmail to exist.
        await(() -> register.findViewById(R.id.edtEmail) != null);
        type(register, R.id.edtEmail, "mailuser@mail.example");
        type(register, R.id.edtUsername, "mailuser");
        type(register, R.id.edtPassword, "mailpass1");
        register.findViewById(R.id.btn_register).performClick();
        // The sent-mail dialog's OK button leads to ActivatingActivity, and the email is stored on
        // the new user.
        Dialog sent = awaitDialog(R.id.tvContent, string(R.string.send_email));
        sent.findViewById(R.id.btnOk).performClick();
        next(register, ActivatingActivity.class);
        assertEquals("mailuser@mail.example", pc.user("mailuser").email());
    }

    @Test
    public void aForgottenPasswordIsResetByPhone() throws Exception {
        // The user starts with oldpass1; a phone reset with matching new and confirm fields must
        // replace it with newpass23 and greet the user by name.
        pc.addUser("forgetful", "oldpass1", "13900000023", "");
        LoginActivity login = login();
        login.findViewById(R.id.loginscreen_id_forget_password).performClick();
        ForgetPasswordMobActivity forget = open(ForgetPasswordMobActivity.class, next(login, ForgetPasswordMobActivity.class));
        type(forget, R.id.forgetpwdscreen_id_input_phonenum_mob, "13900000023");
        forget.findViewById(R.id.forgetpwdscreen_id_send_verify).performClick();
        await(() -> pc.smsCode("forget", "13900000023") != null);
        type(forget, R.id.forgetpwdscreen_input_verify_code, pc.smsCode("forget", "13900000023"));
        type(forget, R.id.resetpwdscreen_id_new_password, "newpass23");
        type(forget, R.id.resetpwdscreen_id_confirm_password, "newpass23");
        forget.findViewById(R.id.forget_pwd_screen_confirm).performClick();
        awaitDialog(R.id.dlg_message, string(R.string.forget_pwd_screen_honored, "forgetful"));
        assertEquals("newpass23", pc.user("forgetful").password());
    }

    @Test
    public void aForgottenPasswordIsMailedOrResetOnItsOwnScreen() throws Exception {
        CloudPcApi.User user = pc.addUser("mailforget", "oldpass1", "13900000024", "mailforget@mail.example");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        forget.findViewById(R.id.btn_getback_mail).performClick();
        await(() -> forget.findViewById(R.id.edtEmailAddr) != null);
        type(forget, R.id.edtEmailAddr, "mailforget@mail.example");
        forget.findViewById(R.id.btn_confirm).performClick();
        awaitDialog(R.id.tvContent, string(R.string.email_send));
        // After mailing, the account's password equals the one pc records as mailed to that
        // address, so the password was changed to it.
        assertEquals(pc.mailedPassword("mailforget@mail.example"), user.password());

        // by phone: the code checked here, the new password set on the reset screen
        ShadowDialog.getLatestDialog().dismiss();
        forget.findViewById(R.id.btn_getback_mob).performClick();
        await(() -> forget.findViewById(R.id.edtPhoneNum) != null);
        type(forget, R.id.edtPhoneNum, "13900000024");
        forget.findViewById(R.id.tvSendVerify).performClick();
        await(() -> pc.smsCode("forget", "13900000024") != null);
        type(forget, R.id.edtVerifyCode, pc.smsCode("forget", "13900000024"));
        // Here the confirm button only checks the code; the new password is set on
        // ResetPasswordActivity, which opens next.
        forget.findViewById(R.id.btn_confirm).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next(forget, ResetPasswordActivity.class));
        type(reset, R.id.edt_loginnewpassword, "newpass24");
        type(reset, R.id.edt_reloginpassword, "newpass24");
        reset.findViewById(R.id.btn_loginsure).performClick();
        awaitDialog(R.id.tv_changepwd_body, "尊敬的mailforget，恭喜你，修改密码成功!");
        assertEquals("newpass24", user.password());
        // After the reset, the forget code for this phone is gone, so it can't be used a second
        // time.
        assertNull(pc.smsCode("forget", "13900000024"));
    }

    @Test
    public void theChosenEmailRecoveryKeepsItsInputWhenTheScreenIsRecreated() throws Exception {
        // The screen is built with an ActivityController so the test can call recreate on it.
        ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class, new Intent()).setup();
        screen.get().findViewById(R.id.btn_getback_mail).performClick();
        await(() -> screen.get().findViewById(R.id.edtEmailAddr) != null);
        type(screen.get(), R.id.edtEmailAddr, "kept@mail.example");
        // After recreate, screen.get() returns the new activity, and both the email tab and its
        // typed text must come back.
        screen.recreate();
        await(() -> screen.get().findViewById(R.id.edtEmailAddr) != null);
        assertEquals("kept@mail.example", ((EditText) screen.get().findViewById(R.id.edtEmailAddr)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsMailedFromTheResetScreen() throws Exception {
        CloudPcApi.User user = pc.addUser("mailreset", "oldpass1", "13900000025", "mailreset@mail.example");
        ResetPwdActivity reset = open(ResetPwdActivity.class, new Intent());
        type(reset, R.id.edtEmailAddr, "mailreset@mail.example");
        reset.findViewById(R.id.btn_confirm).performClick();
        // The success dialog's button closes the dialog and also finishes the reset screen.
        awaitDialog(R.id.txt_message, string(R.string.reseted_email_success)).findViewById(R.id.btn_conform).performClick();
        assertEquals(pc.mailedPassword("mailreset@mail.example"), user.password());
        assertTrue(reset.isFinishing());
    }
}
