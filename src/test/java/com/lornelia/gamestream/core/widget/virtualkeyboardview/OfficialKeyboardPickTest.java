package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * The stream's keyboard list: the official tab shows the server's keyboards, "mine" the user's own,
 * and using one hands its keys to the stream screen.
 */
public class OfficialKeyboardPickTest extends AppServerTest {
    /** Logs in by SMS code; the stream screen is handed the token as ConstantData.WSS_TOKEN. */
    public static void logIn(String mobile) throws Exception {
        ConstantData.WSS_TOKEN = logInByCode(mobile);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a guide's buttons in turn, each once it shows, until the guide is gone. */
    public static void walkGuide(View root, int... buttons) throws InterruptedException {
        for (int button : buttons) {
            await(() -> root.findViewById(button) != null && root.findViewById(button).isShown());
            root.findViewById(button).performClick();
        }
        await(() -> root.findViewById(buttons[0]) == null);
        assertEquals(null, root.findViewById(buttons[0]));
    }

    public static ConfigListFragment officialList(FragmentActivity activity) {
        return list(activity, 6);
    }

    /** The shown list of this type (6 official, 3 the user's own). */
    private static ConfigListFragment list(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfigListFragment && ((ConfigListFragment) f).getType() == type && f.getView() != null) {
                return (ConfigListFragment) f;
            }
        }
        return null;
    }

    /** The list's Retrofit callbacks come on the main thread, as on a device. */
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** What the list handed on to be used: keyboard, keys, type. */
    private final List<Object[]> submitted = new ArrayList<>();

    /** Opens the stream's keyboard list (its guide already seen) in an activity of its own. */
    private VirtualKeyboardMainFragment openKeyboardList() throws InterruptedException {
        SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        InstrumentationHookRule.restore();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VirtualKeyboardMainFragment main = new VirtualKeyboardMainFragment();
        main.setOperationListener(new VirtualKeyboardMainFragment.KeyboardOperationListener() {
            public void onDismissRequested() { }
            public void onCreateRequested() { }
            public void onSubmit(IVKeyboardListBean bean, KeysInfo info, int type, String text) {
                submitted.add(new Object[]{bean, info, type});
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        // the pages are made once the list is laid out
        await(() -> officialList(activity) != null);
        return main;
    }

    /**
     * Waits until the list of this type shows at least count entries, laid out (the list may load again while it is
     * laid out, which leaves no entry to tap until the next pass), then taps the one at position.
     */
    public static void tapEntry(FragmentActivity activity, int type, int count, int position) throws InterruptedException {
        await(() -> list(activity, type) != null);
        RecyclerView list = list(activity, type).getView().findViewById(R.id.dl_virtual_keyboard_recycler);
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
            return list.getAdapter().getItemCount() >= count && list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void usingAnOfficialKeyboardHandsItsKeysToTheStream() throws Exception {
        logIn("13800000301");
        VirtualKeyboardMainFragment main = openKeyboardList();
        // the word keyboard, the upload entry, then the two official keyboards
        tapEntry(main.getActivity(), 6, 4, 3);
        main.getView().findViewById(R.id.dl_dialog_virtual_main_use).performClick();
        await(() -> !submitted.isEmpty());

        KeyboardInfo picked = (KeyboardInfo) submitted.get(0)[0];
        KeysInfo keys = (KeysInfo) submitted.get(0)[1];
        assertEquals("赛车方向键", picked.getKey_name());
        assertEquals(7, submitted.get(0)[2]);
        assertTrue(keys.getKey_info().contains("\"keyName\":\"Space\""));
    }

    @Test
    public void aKeyboardOfTheUsersOwnIsPickedUnderMineItsNameShownInFullAndUsed() throws Exception {
        logIn("13801030005");
        server.addUserKeyboard("13801030005", "my racing keys");
        VirtualKeyboardMainFragment main = openKeyboardList();
        ((ViewGroup) main.getView().findViewById(R.id.dl_tab_container)).getChildAt(2).performClick();
        tapEntry(main.getActivity(), 3, 1, 0);
        // holding its name shows it in full
        android.widget.TextView name = main.getView().findViewById(R.id.dl_virtual_main_keyboard_name);
        long now = android.os.SystemClock.uptimeMillis();
        name.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        android.widget.PopupWindow tip = Shadows.shadowOf(main.getActivity().getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("my racing keys", ((android.widget.TextView) tip.getContentView().findViewById(R.id.dl_pop_text)).getText().toString());

        main.getView().findViewById(R.id.dl_dialog_virtual_main_use).performClick();
        await(() -> !submitted.isEmpty());

        KeyboardInfo picked = (KeyboardInfo) submitted.get(0)[0];
        assertEquals("my racing keys", picked.getKey_name());
        assertEquals(3, picked.getType());
        assertEquals("my racing keys", ((KeysInfo) submitted.get(0)[1]).getKey_name());
    }

    @Test
    public void aKeyboardOfTheUsersOwnDeletedUnderMineIsGoneFromTheServer() throws Exception {
        logIn("13801030027");
        int keyId = server.addUserKeyboard("13801030027", "my old keys");
        VirtualKeyboardMainFragment main = openKeyboardList();
        ((ViewGroup) main.getView().findViewById(R.id.dl_tab_container)).getChildAt(2).performClick();
        tapEntry(main.getActivity(), 3, 1, 0);
        main.getView().findViewById(R.id.dl_virtual_main_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_positive).performClick();
        await(() -> server.userKeyboards().stream().noneMatch(k -> k.get("key_id").getAsInt() == keyId));

        assertTrue(server.userKeyboards().stream().noneMatch(k -> k.get("key_id").getAsInt() == keyId));
    }

    @Test
    public void aUsedKeyboardCollectedUnderMineShowsCollectedUnderRecent() throws Exception {
        logIn("13801030019");
        server.addUserKeyboard("13801030019", "my flying keys");
        // the stream screen has opened its cache, which keeps the recent keyboards
        GSCache.init(RuntimeEnvironment.getApplication());
        VirtualKeyboardMainFragment main = openKeyboardList();
        ViewGroup tabs = main.getView().findViewById(R.id.dl_tab_container);
        tabs.getChildAt(2).performClick();
        tapEntry(main.getActivity(), 3, 1, 0);
        main.getView().findViewById(R.id.dl_dialog_virtual_main_use).performClick();
        await(() -> !submitted.isEmpty());
        android.widget.TextView collect = main.getView().findViewById(R.id.dl_virtual_collect);
        main.getView().findViewById(R.id.dl_virtual_collect_layout).performClick();
        await(() -> "已收藏".equals(collect.getText().toString()));

        tabs.getChildAt(3).performClick();
        tapEntry(main.getActivity(), 4, 1, 0);
        assertEquals("已收藏", collect.getText().toString());
    }

    @Test
    public void theListsSettingsSetTheKeysTransparencyAndTheBodyFeelingMode() throws Exception {
        logIn("13801380005");
        VirtualKeyboardMainFragment main = openKeyboardList();
        main.getView().findViewById(R.id.dl_dialog_virtual_main_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_keyboard_setting_trans).performClick();
        android.app.Dialog trans = ShadowDialog.getLatestDialog();
        // the slider runs from opaque (0) to clear (100); half way is 64 of 128
        ((SeekBar) trans.findViewById(R.id.dl_keyboard_transdlg_seekbar)).setProgress(50);
        trans.findViewById(R.id.dl_virtual_func_cancel).performClick();
        assertEquals(64, SPController.getInstance().getIntValue("key_trans_num", 128));

        main.getView().findViewById(R.id.dl_dialog_virtual_main_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_keyboard_setting_bodyfeeling).performClick();
        android.app.Dialog sensor = ShadowDialog.getLatestDialog();
        // the third mode (absolute) asks for a starting angle too
        sensor.findViewById(R.id.dl_dialog_sensor_mode3).performClick();
        assertEquals(4, SPController.getInstance().getIntValue("key_gyroscope_mode", 1));
        assertEquals(View.VISIBLE, sensor.findViewById(R.id.dl_dialog_sensor_angle_group).getVisibility());
    }
}
