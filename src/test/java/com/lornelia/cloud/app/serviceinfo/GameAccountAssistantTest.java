package com.lornelia.cloud.app.serviceinfo;

import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.await;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.awaitDialog;
import static com.lornelia.cloud.app.serviceinfo.ConnectTestSupport.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity;
import com.lornelia.cloud.app.accountassistant.GameAccountAdd.GameAccountAddActivity;
import com.lornelia.cloud.app.accountassistant.GameAccountAdd.GameAccountAddDialog;
import com.lornelia.cloud.app.accountassistant.safetycode.SafetyCodeActivity;
import com.lornelia.cloud.app.accountassistant.safetycode.SafetyCodeVerifyDialog;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AesCipher;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The game-account assistant: accounts the cloud machine logs in to a game with, kept on the phone
 * (the games and their regions from the server), and the safety code guarding them.
 */
public class GameAccountAssistantTest extends AppServerTest {
    @BeforeClass
    public static void runAsOnADevice() {
        ConnectTestSupport.runAsOnADevice();
    }

    /** Taps the row of a list (in a dialog or popup) showing text. */
    public static void tapRow(RecyclerView list, String text) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks text in the bottom list dialog (games, then each level of regions) the add screen opens. */
    private static void pick(String text) throws InterruptedException {
        GameAccountAddDialog dialog = awaitDialog(GameAccountAddDialog.class);
        tapRow(dialog.findViewById(R.id.dialog_bottom_select_id_recyclerview), text);
        assertFalse(dialog.isShowing());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void addAnAccountOnTheDetailPageAndPlayWithIt() throws Exception {
        logInAsMember("13800310341");
        NewServiceInfoActivity detail = openDetail("g1003");
        View bar = detail.findViewById(R.id.tv_assistant);
        await(bar::isShown);
        bar.performClick();

        // no account yet: the assistant's popup; the privacy terms are agreed before adding
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_privacy_choose).performClick();
        popup.getContentView().findViewById(R.id.fl_empty_in).performClick();
        GameAccountAddActivity add = next(detail, GameAccountAddActivity.class);

        // the game and its regions come from the server's list (get_region_list)
        add.findViewById(R.id.account_add_id_game).performClick();
        pick("Puzzle Garden");
        add.findViewById(R.id.account_add_id_region_first).performClick();
        pick("电信");
        add.findViewById(R.id.account_add_id_region_second).performClick();
        pick("电信一区");
        add.findViewById(R.id.account_add_id_region_third).performClick();
        pick("花园一服");
        ((EditText) add.findViewById(R.id.account_add_id_account)).setText("garden_fan");
        ((EditText) add.findViewById(R.id.account_add_id_pwd)).setText("pw-5003");
        add.findViewById(R.id.account_add_id_save).performClick();
        assertTrue(add.isFinishing());
        List<GameAccountInfo> kept = AccountAssistantStore.getGameAccountInfos(detail);
        assertEquals(1, kept.size());
        assertEquals(5003, kept.get(0).getGcode());
        assertEquals("花园一服", kept.get(0).getExtra().getSubname());

        // the popup lists it; choosing it makes it the game's account on the detail page
        RecyclerView accounts = popup.getContentView().findViewById(R.id.rv_account);
        await(() -> accounts.getAdapter().getItemCount() == 1);
        accounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        accounts.layout(0, 0, 1080, 1920);
        accounts.getChildAt(0).findViewById(R.id.iv_bg).performClick();
        assertEquals("Puzzle Garden", ((TextView) bar).getText().toString());
        assertEquals("garden_fan", AccountAssistantStore.getSelectedGameService(detail, "g1003").getGaccount());
    }

    @Test
    public void safetyCodeIsSetThenGuardsTheSwitchAndItsResetIsAskedAndWithdrawn() throws Exception {
        logInAsMember("13800310342");
        // the assistant's requests name the user as the login leaves the number (a key the code hides)
        SpUtils.putValue("UserPhoneNum", "13800310342");
        // opened as the game page of the other version opens it (ServiceInfoFragmentNew.showAccountAssistant)
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AccountAssistantActivity.start(page, "g1003", "", null, 0, -1);
        InstrumentationHookRule.restore();
        AccountAssistantActivity assistant = next(page, AccountAssistantActivity.class);

        // agreeing to the terms with no safety code yet asks for one
        assistant.findViewById(R.id.account_assitant_selection_checkBox).performClick();
        SafetyCodeActivity code = next(assistant, SafetyCodeActivity.class);
        ((EditText) code.findViewById(R.id.safetyAct_id_secrect)).setText("2468");
        ((EditText) code.findViewById(R.id.safetyAct_id_confirm_secrect)).setText("2468");
        code.findViewById(R.id.safetyAct_id_setbtn).performClick();
        assertFalse(SafetyCodeActivity.needsSafetyCode(code));
        assertEquals(View.VISIBLE, code.findViewById(R.id.safetyAct_id_protect_layout).getVisibility());

        // switching the assistant asks for the code first
        CheckBox sync = code.findViewById(R.id.safetyAct_id_switch_state);
        boolean wanted = !sync.isChecked();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        sync.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.safetycode_verify_id_code)).setText("2468");
        ask.findViewById(R.id.safetycode_verify_id_ok).performClick();
        assertFalse(ask.isShowing());
        assertEquals(wanted, sync.isChecked());
        assertEquals(wanted, AccountAssistantStore.autoSyncEnabled);

        // forgotten: the server starts the reset and the screen counts down its hours
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap at a time
        code.findViewById(R.id.safetyAct_id_reset_safetycode).performClick();
        TextView left = code.findViewById(R.id.safetyAct_id_surplus_time);
        await(() -> left.getText().toString().startsWith("重置中"));
        assertTrue(server.safetyCodeResetAsked("13800310342"));
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("重置中，剩余23小时"));

        code.findViewById(R.id.safetyAct_id_reset_safetycode).performClick();
        await(() -> left.getText().length() == 0);
        assertFalse(server.safetyCodeResetAsked("13800310342"));
        assertEquals("重置安全码", ((TextView) code.findViewById(R.id.safetyAct_id_reset_safetycode_text)).getText().toString());
    }

    /** A right code with the skip box left as the dialog opens it: the next change asks for the code again. */
    @Test
    public void aRightCodeSkipsTheNextAskOnlyWhenTheBoxIsTicked() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SpUtils.putValueTo(page, "key_safety_code", AesCipher.encrypt("2468"));
        SafetyCodeVerifyDialog ask = new SafetyCodeVerifyDialog(page);
        ask.setVerifiedListener(() -> { });
        ask.show();
        ((EditText) ask.findViewById(R.id.safetycode_verify_id_code)).setText("2468");
        ask.findViewById(R.id.safetycode_verify_id_ok).performClick();
        assertFalse(ask.isShowing());
        assertTrue(SafetyCodeVerifyDialog.isVerifyRequired(page));
    }

    /** A skip ticked two hours ago still holds: the code is asked again only after 24 hours. */
    @Test
    public void aTickedSkipHoldsForADay() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SpUtils.putValueTo(app, "key_safety_code_24_noverify", true);
        SpUtils.putValueTo(app, "key_safety_code_checked_time", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        assertFalse(SafetyCodeVerifyDialog.isVerifyRequired(app));
    }
}
