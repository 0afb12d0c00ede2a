/*
 * Drives the keyboard editor under Robolectric against the test server from AppServerTest, and
 * checks both the views it lays out and the keyboards the server stores. Each test logs in, then
 * opens an editor through the same start() call a caller uses, sets first-use guide preferences
 * beforehand, taps or drags keys with synthetic touches, and waits on views or server data with
 * await. The editor field is shared state: addKeyToNewKeyboard or the test sets it, and
 * openSetting, saveAs, walkGuide, saveFirstTextName and circleOf read it, so one of those must run
 * first. The two tests that keep their editor in a local variable call none of the helpers that
 * read the field.
 */
package com.lornelia.cloud.app.vkeyboard;

import static com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest.await;
import static com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest.logIn;
import static com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest.runAsOnADevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest;
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager;
import com.lornelia.gamestream.core.widget.textkeyboard.widget.Keyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyAliasFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The keyboard editor as the keyboard settings open it: a key is added and moved, the keyboard is
 * saved to the server, and opening the saved keyboard shows the key where it was left; keys picked
 * on the word keyboard, combinations, macro keys, and the key settings (name, hold mode, stick, switch).
 */
public class VKeyboardEditActivityTest extends AppServerTest {
    /** The keyboard requests' callbacks come on the main thread, as on a device (lists fill while laid out). */
    @BeforeClass
    public static void callbacksOnTheMainThread() {
        // Set once for the whole class, before any test opens an editor.
        runAsOnADevice();
    }

    /**
     * Opens the editor the way a caller does: start() is called on a bare, set-up Activity,
     * Robolectric records the intent instead of launching it, and that intent builds the editor,
     * so the editor gets exactly the extras start() packs. Null info and keys mean a new keyboard,
     * and style is passed as its type.
     */
    private static VKeyboardEditActivity openEditor(KeyboardInfo info, KeysInfo keys, int style) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VKeyboardEditActivity.start(list, info, keys, style);
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(VKeyboardEditActivity.class, started).setup().get();
    }

    /** The key layouts the editor holds (its first child is the background). */
    private static ViewGroup keyLayout(Activity activity, int index) {
        // Index 1 is the first key added and index 2 the second; getChildAt gives null past the
        // last child, so the tests use null to check that a key is absent or was removed.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.dl_custom_game_keyboard)).getChildAt(index);
    }

    private static void touch(View v, int action, float x, float y) {
        // Both times are now and the meta state is 0. The event goes straight to the view, so x
        // and y are in the view's own coordinates, which is why a drag from (10, 10) to (90, 50)
        // moves a key by 80 and 40.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View v) {
        // Down and up at the same point, with no move between them, so the key reads it as a tap
        // and not a drag.
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_UP, 10, 10);
    }

    /** The editor on a new keyboard, its first-edit guide already seen. */
    private static VKeyboardEditActivity openNewEditor() {
        // Type 0 with the guide marked as seen, so no guide covers the add panel.
        return openNewEditor(0, true);
    }

    /** The editor on a new keyboard of this type (2: a handle keyboard), its first-edit guide seen or not. */
    private static VKeyboardEditActivity openNewEditor(int type, boolean guideSeen) {
        // The preference holds whether the first-edit guide is still due, so it is the negation of
        // guideSeen: guideSeen true writes false and no guide shows. It is written before the
        // editor opens.
        SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", !guideSeen);
        InstrumentationHookRule.restore();
        // Null info and keys: there is no saved keyboard to load.
        return openEditor(null, null, type);
    }

    /** Adds a key from the add panel (its tab, then the key) and waits until the key is laid out. */
    private static ViewGroup addKey(Activity editor, int tab, int key) throws InterruptedException {
        // The tab opens its panel of keys, and only then can the key in that panel be clicked.
        editor.findViewById(tab).performClick();
        editor.findViewById(key).performClick();
        // On a new keyboard the added key is the only one, so it sits at index 1. Waiting for a
        // nonzero width means it has been laid out, and only then are the getLeft and getTop
        // values that callers read meaningful.
        await(() -> keyLayout(editor, 1) != null && keyLayout(editor, 1).getWidth() > 0);
        return keyLayout(editor, 1);
    }

    /** The editor of the test, opened by {@link #addKeyToNewKeyboard}. */
    private VKeyboardEditActivity editor;

    /** Logs in, opens the editor on a new keyboard and adds a key from the add panel. */
    private ViewGroup addKeyToNewKeyboard(String mobile, int tab, int key) throws Exception {
        // Logs in before the editor opens, so what the editor saves and lists belongs to this
        // user.
        logIn(mobile);
        // Sets the shared field that the later helpers of the test read.
        editor = openNewEditor();
        return addKey(editor, tab, key);
    }

    /** Taps the key of this label on the word keyboard (the PC keyboard keys are picked from). */
    private static boolean tapWordKey(View view, String label) {
        // A Keyboard view matches when its text equals the label exactly. The labels are lower
        // case ("q"), while the keys added from them carry upper-case names ("Q"), as the tests
        // check.
        if (view instanceof Keyboard && label.contentEquals(((Keyboard) view).getText())) {
            touch(view, MotionEvent.ACTION_DOWN, 5, 5);
            touch(view, MotionEvent.ACTION_UP, 5, 5);
            return true;
        }
        // Depth first, stopping at the first match. The loop re-checks instanceof, so a leaf that
        // is not a ViewGroup never enters it. The result is false when no key has the label, and
        // callers can assert on it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapWordKey(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the key, waits for its setting and returns the setting's copy of the key. */
    private CustomKeyViewNew openSetting(ViewGroup key) throws InterruptedException {
        // The tap opens the key's setting, and the setting's save button appears once it is shown.
        tap(key);
        await(() -> editor.findViewById(R.id.llt_save) != null);
        // The first child of the content area is the setting's copy; the key on the board stays at
        // its own keyLayout index and takes changes only when the setting is saved.
        return (CustomKeyViewNew) ((ViewGroup) editor.findViewById(R.id.cml_key_content)).getChildAt(0);
    }

    /** Saves the editor's keyboard through its save dialog (button of this id) under the first class; the server's copy. */
    private JsonObject saveAs(String name, int saveButton) throws InterruptedException {
        // The button id differs between keyboard kinds: the handle keyboard has its own save
        // button.
        editor.findViewById(saveButton).performClick();
        SaveKeyboardDialog dialog = (SaveKeyboardDialog) ShadowDialog.getLatestDialog();
        ListView classify = dialog.findViewById(R.id.dl_gkeyboard_save_classify_list);
        // The class list fills asynchronously with three entries; clicking a row before then would
        // find no row.
        await(() -> classify.getAdapter() != null && classify.getAdapter().getCount() == 3);
        ((EditText) dialog.findViewById(R.id.dl_gkeyboard_save_configname)).setText(name);
        // Opens the class drop-down, and getView then builds row 0 and clicks it, choosing the
        // first class, whose name the first test checks in cate_name.
        dialog.findViewById(R.id.dl_gkeyboard_save_classify_layout).performClick();
        classify.getAdapter().getView(0, null, classify).performClick();
        // the dialog drops a second tap within 500 ms
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
        dialog.findViewById(R.id.dl_gkeyboard_save_save).performClick();
        // A one-element array, so the lambda below can hand the match back.
        JsonObject[] saved = new JsonObject[1];
        await(() -> {
            // Each poll scans all of the user's stored keyboards; if two share the name, the last
            // one listed wins. The wait ends once one matches, and its JSON is returned.
            for (JsonObject k : server.userKeyboards()) {
                saved[0] = name.equals(k.get("key_name").getAsString()) ? k : saved[0];
            }
            return saved[0] != null;
        });
        return saved[0];
    }

    /** Taps a guide's buttons in turn; the guide is gone and, by its preference, not shown again. */
    private void walkGuide(String preference, int... buttons) throws InterruptedException {
        // Walks the guide on the window's decor view, so guides laid over the window are found
        // too.
        OfficialKeyboardPickTest.walkGuide(editor.getWindow().getDecorView(), buttons);
        // Reading with default true makes a preference that was never written fail, so the
        // assertion proves the guide wrote false.
        assertEquals(false, SPController.getInstance().getBooleanValue(preference, true));
    }

    @Test
    public void aKeyAddedAndMovedIsSavedAndLoadsBackInPlace() throws Exception {
        ViewGroup key = addKeyToNewKeyboard("13800000302", R.id.dl_custom_game_keyboard_mouse, R.id.dl_custom_game_mouse_left);
        int left = key.getLeft();
        int top = key.getTop();
        // Down at (10, 10), then a move and release at (90, 50): a drag of 80 to the right and 40
        // down.
        touch(key, MotionEvent.ACTION_DOWN, 10, 10);
        touch(key, MotionEvent.ACTION_MOVE, 90, 50);
        touch(key, MotionEvent.ACTION_UP, 90, 50);
        // Waits on the left edge only, since the move may be applied after the touch returns; by
        // then the top must already have moved by 40.
        await(() -> key.getLeft() == left + 80);
        assertEquals(top + 40, key.getTop());

        // The returned JSON is the server's copy, found by name.
        JsonObject saved = saveAs("my keys", R.id.dl_custom_game_keyboard_save);
        assertEquals("my keys", saved.get("key_name").getAsString());
        // The name stored for the first class, the one saveAs picks.
        assertEquals("射击", saved.get("cate_name").getAsString());
        // key_info is stored as a JSON string, so it is searched as text for the key's name.
        assertTrue(saved.get("key_info").getAsString().contains("\"keyName\":\"LMB\""));

        // opened again from the user's list, the editor shows the key where it was moved to
        KeyboardInfo[] mine = new KeyboardInfo[1];
        KeysInfo[] keys = new KeysInfo[1];
        // The first entry of the user's list is taken as the keyboard just saved.
        KeyboardRequestManager.getInstance().getMyKeyboardList("", "1", new OnMyKeyboardListListener() {
            public void onKeyboardListFaile(String msg) { }
            public void onKeyboardListSuccess(List<KeyboardInfo> list) { mine[0] = list.get(0); }
        });
        await(() -> mine[0] != null);
        KeyboardRequestManager.getInstance().getKeysInfo("", mine[0], 6, "3", new OnGetKeysInfoListener() {
            public void onSuccess(KeysInfo k, KeyboardInfo info, int status, String from) { keys[0] = k; }
            public void onFail(boolean fromNet, String msg, int status) { }
        });
        await(() -> keys[0] != null);
        // Reopened with the keys the server returned and the keyboard's stored type, as a caller
        // would open it.
        VKeyboardEditActivity reopened = openEditor(mine[0], keys[0], mine[0].getKeyboard_type());
        await(() -> keyLayout(reopened, 1) != null && keyLayout(reopened, 1).getWidth() > 0);
        ViewGroup loaded = keyLayout(reopened, 1);
        // The loaded key keeps the name and the position left by the drag before the save.
        assertEquals("LMB", ((CustomKeyViewNew) loaded.getChildAt(0)).getKeyName());
        assertEquals(left + 80, loaded.getLeft());
        assertEquals(top + 40, loaded.getTop());
    }

    @Test
    public void tappingAKeyOpensItsSettingAndRemoveTakesTheKeyOff() throws Exception {
        // The setting opens on the key just added from the mouse panel.
        CustomKeyViewNew copy = openSetting(addKeyToNewKeyboard("13800090201", R.id.dl_custom_game_keyboard_mouse, R.id.dl_custom_game_mouse_left));
        // the setting shows a copy of the tapped key
        assertEquals("LMB", copy.getKeyName());

        editor.findViewById(R.id.llt_remove).performClick();
        // Removing the key empties its layout index.
        await(() -> keyLayout(editor, 1) == null);
        assertEquals(null, keyLayout(editor, 1));
        // The remove button is gone, so the setting has closed as well.
        assertEquals(null, editor.findViewById(R.id.llt_remove));
    }

    @Test
    public void aRefusedSaveKeepsTheDialogOpenAndStoresNothing() throws Exception {
        // an expired login: the server answers 401
        com.lornelia.cloud.data.io.user.DLUserManager.getInstance().refreshToken("expired");
        // A local editor, so no helper that reads the field is used here.
        VKeyboardEditActivity editor = openNewEditor();
        addKey(editor, R.id.dl_custom_game_keyboard_mouse, R.id.dl_custom_game_mouse_right);
        editor.findViewById(R.id.dl_custom_game_keyboard_save).performClick();
        SaveKeyboardDialog dialog = (SaveKeyboardDialog) ShadowDialog.getLatestDialog();
        ListView classify = dialog.findViewById(R.id.dl_gkeyboard_save_classify_list);
        await(() -> classify.getAdapter() != null && classify.getAdapter().getCount() == 3);
        ((EditText) dialog.findViewById(R.id.dl_gkeyboard_save_configname)).setText("keys");
        // Picks row 1, the second class, without opening the drop-down and without the 600 ms wait
        // that saveAs uses.
        classify.getAdapter().getView(1, null, classify).performClick();
        dialog.findViewById(R.id.dl_gkeyboard_save_save).performClick();
        // After the save click, the latest dialog is the loading dialog; once it hides, the
        // refused request has finished.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());

        // The loading dialog is not the save dialog, and it has closed.
        assertTrue(loading != dialog && !loading.isShowing());
        assertTrue(dialog.isShowing());
        // No keyboard named "keys" reached the server.
        for (JsonObject saved : server.userKeyboards()) {
            assertTrue(!"keys".equals(saved.get("key_name").getAsString()));
        }
    }

    @Test
    public void aSticksSettingResizesItAndClosingUnsavedPutsItsSizeBack() throws Exception {
        // A stick from the stick panel.
        ViewGroup stick = addKeyToNewKeyboard("13800340001", R.id.dl_custom_game_keyboard_rocker, R.id.dl_custom_game_rocker_key_wasd);
        int width = stick.getWidth();
        tap(stick);
        // The size controls appear only when the stick's setting is open.
        await(() -> editor.findViewById(R.id.tv_increase) != null);
        // the setting shows a stick, with no way to the key editing
        ViewGroup copy = editor.findViewById(R.id.cml_key_content);
        assertTrue(copy.getChildAt(0) instanceof CRockerView);
        assertEquals(View.GONE, editor.findViewById(R.id.tv_edit_key).getVisibility());
        TextView level = editor.findViewById(R.id.tv_level_num);
        // The size level as shown, parsed as an int; one increase must show it plus one.
        int before = Integer.parseInt(level.getText().toString());

        editor.findViewById(R.id.tv_increase).performClick();
        assertEquals(String.valueOf(before + 1), level.getText().toString());
        // Saving closes the setting and leaves the stick on the board wider.
        editor.findViewById(R.id.llt_save).performClick();
        await(() -> editor.findViewById(R.id.tv_increase) == null && stick.getWidth() > width);
        int saved = stick.getWidth();
        assertTrue(saved > width);

        // a step not saved is undone when the setting closes
        tap(stick);
        await(() -> editor.findViewById(R.id.tv_increase) != null);
        editor.findViewById(R.id.tv_increase).performClick();
        // Unlike other keys, whose setting edits a copy, an increase resizes the stick on the
        // board at once.
        await(() -> stick.getWidth() > saved);
        // Closing without saving must bring the width back to the saved value.
        editor.findViewById(R.id.img_close).performClick();
        await(() -> editor.findViewById(R.id.tv_increase) == null && stick.getWidth() == saved);
        assertEquals(saved, stick.getWidth());
    }

    @Test
    public void aSwitchKeyIsBoundToOneOfTheUsersKeyboardsAndOffersSaving() throws Exception {
        logIn("13800340002");
        // The user's keyboard is stored before the editor opens, so the switch list can load it;
        // its id is kept to check the binding.
        int target = server.addUserKeyboard("13800340002", "racing keys");
        VKeyboardEditActivity editor = openNewEditor();
        editor.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        editor.findViewById(R.id.dl_custom_game_other_switch).performClick();
        // Waits for the loading view to exist and then be hidden, meaning the user's keyboard list
        // has loaded.
        await(() -> editor.findViewById(R.id.dl_vk_loading) != null
                && editor.findViewById(R.id.dl_vk_loading).getVisibility() == View.GONE);
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        // saving with no keyboard chosen is refused
        editor.findViewById(R.id.llt_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.dl_keyboard_bind_keyboard), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.findViewById(R.id.llt_save) != null);

        // A RecyclerView creates view holders only when measured and laid out, so it is given an
        // exact 800 by 600 size here.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_keyboard_name);
        assertEquals("racing keys", name.getText().toString());
        // Chooses the first listed keyboard, "racing keys", and saves the setting.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.llt_save).performClick();
        await(() -> keyLayout(editor, 1) != null);

        CustomKeyViewNew key = (CustomKeyViewNew) keyLayout(editor, 1).getChildAt(0);
        // A switch key is style 6; the chosen keyboard is bound as the second of its two switch
        // keyboards.
        assertEquals(6, key.getKeyStyle());
        assertEquals(2, key.getSwitchKeyboards().size());
        assertEquals(target, (int) key.getSwitchKeyboards().get(1).getKey_id());
        // The setting has closed after the save.
        assertEquals(null, editor.findViewById(R.id.llt_save));
        // a new switch key opens the save dialog straight away
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveKeyboardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aKeyPickedOnTheWordKeyboardIsAddedOnce() throws Exception {
        logIn("13801030001");
        editor = openNewEditor();
        editor.findViewById(R.id.dl_custom_game_keyboard_keyboard).performClick();
        // The word-keyboard tab shows the word keyboard at once.
        View keys = editor.findViewById(R.id.dl_word_keyboard);
        assertEquals(View.VISIBLE, keys.getVisibility());
        // True means a Keyboard view with the label "q" was found and tapped.
        assertTrue(tapWordKey(keys, "q"));
        await(() -> keyLayout(editor, 1) != null && keyLayout(editor, 1).getWidth() > 0);

        // one tap, one key (its release adds none)
        assertEquals(null, keyLayout(editor, 2));
        CustomKeyViewNew key = (CustomKeyViewNew) keyLayout(editor, 1).getChildAt(0);
        // The key takes the upper-case name, and key mode 1.
        assertEquals("Q", key.getKeyName());
        assertEquals(1, key.getKeyMode());
    }

    @Test
    public void keysPickedForACombinationBecomeOneCombinationKey() throws Exception {
        logIn("13801030002");
        // True makes the combination guide due.
        SPController.getInstance().setBooleanValue("key_combination_guide", true);
        editor = openNewEditor();
        editor.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        editor.findViewById(R.id.dl_custom_game_other_combination).performClick();
        // the first time, the combination guide shows
        walkGuide("key_combination_guide", R.id.tv_guide11_next_step, R.id.tv_i_know);
        View keys = editor.findViewById(R.id.dl_word_keyboard);
        assertEquals(View.VISIBLE, keys.getVisibility());
        // the picker slides in, then its first field takes the keys
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapWordKey(keys, "q");
        // one key is no combination: nothing is added
        editor.findViewById(R.id.tv_save_combination).performClick();
        assertEquals(null, keyLayout(editor, 1));

        tapWordKey(keys, "e");
        editor.findViewById(R.id.tv_save_combination).performClick();
        // The save both adds the key and hides the picker, so the wait covers both.
        await(() -> keyLayout(editor, 1) != null && keys.getVisibility() == View.GONE);
        CustomKeyViewNew key = (CustomKeyViewNew) keyLayout(editor, 1).getChildAt(0);
        assertEquals(2, key.getKeyStyle());
        // The names of the two picked keys, joined with "@" in the order tapped.
        assertEquals("Q@E", key.getKeyGroupName());
        assertEquals(View.GONE, keys.getVisibility());
    }

    @Test
    public void aCombinationPickedFromItsSecondFieldHasNoEmptyKey() throws Exception {
        logIn("13801030009");
        // False: the guide is already seen.
        SPController.getInstance().setBooleanValue("key_combination_guide", false);
        editor = openNewEditor();
        editor.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        editor.findViewById(R.id.dl_custom_game_other_combination).performClick();
        View keys = editor.findViewById(R.id.dl_word_keyboard);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the second field tapped first: the first stays empty
        editor.findViewById(R.id.combination_create_view).findViewById(R.id.edt_combintion_key2).requestFocus();
        tapWordKey(keys, "q");
        tapWordKey(keys, "e");
        editor.findViewById(R.id.tv_save_combination).performClick();
        await(() -> keyLayout(editor, 1) != null && keys.getVisibility() == View.GONE);
        // The combination holds just the two keys, in the order tapped.
        assertEquals("Q@E", ((CustomKeyViewNew) keyLayout(editor, 1).getChildAt(0)).getKeyGroupName());
    }

    /** The setting's page of text names for the key. */
    private static KeyAliasFragment textNames(Fragment setting) {
        // Among the setting's child fragments, the text-name page is the KeyAliasFragment whose
        // "type" argument is 0; its view must exist before its list can be read. Null is returned
        // until then, so callers wait on it.
        for (Fragment f : setting.getChildFragmentManager().getFragments()) {
            if (f instanceof KeyAliasFragment && f.getArguments().getInt("type") == 0 && f.getView() != null) {
                return (KeyAliasFragment) f;
            }
        }
        return null;
    }

    /** Picks the first text name in the open key setting and saves the setting. */
    private void saveFirstTextName() throws InterruptedException {
        // The open key setting is the fragment in the setting container.
        Fragment setting = editor.getSupportFragmentManager().findFragmentById(R.id.flt_key_setting);
        await(() -> textNames(setting) != null);
        // Measured and laid out so the list creates its view holders.
        RecyclerView names = textNames(setting).getView().findViewById(R.id.recycler_view);
        names.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        names.layout(0, 0, 800, 600);
        // entry 0 is "no name", then the names
        names.findViewHolderForAdapterPosition(1).itemView.performClick();
        editor.findViewById(R.id.llt_save).performClick();
        // The setting closes when the save goes through.
        await(() -> editor.findViewById(R.id.llt_save) == null);
    }

    @Test
    public void aNameChosenInTheKeySettingIsShownOnTheKeyWhenSaved() throws Exception {
        ViewGroup layout = addKeyToNewKeyboard("13801030003", R.id.dl_custom_game_keyboard_mouse, R.id.dl_custom_game_mouse_left);
        openSetting(layout);
        saveFirstTextName();

        CustomKeyViewNew key = (CustomKeyViewNew) layout.getChildAt(0);
        // the key shows its name capitalised
        assertTrue(editor.getString(R.string.dl_alias_bag).equalsIgnoreCase(key.getKeyName()));
        // The real name keeps the key's own name, apart from the shown alias.
        assertEquals("LMB", key.getKeyRealName());
    }

    @Test
    public void holdModeSetInTheKeySettingIsKeptWhenSaved() throws Exception {
        ViewGroup layout = addKeyToNewKeyboard("13801030004", R.id.dl_custom_game_keyboard_mouse, R.id.dl_custom_game_mouse_left);
        openSetting(layout);
        // The hold switch starts unchecked; one click checks it.
        CompoundButton hold = editor.findViewById(R.id.sv_response_mode);
        assertEquals(false, hold.isChecked());
        hold.performClick();
        editor.findViewById(R.id.llt_save).performClick();
        await(() -> editor.findViewById(R.id.llt_save) == null);

        // After the save, the key's respond mode is 2.
        assertEquals(2, ((CustomKeyViewNew) layout.getChildAt(0)).getRespondMode());
    }

    @Test
    public void aMacroKeyIsAddedWithItsKeysWhichItsSettingDoesNotEdit() throws Exception {
        // The combo entry of the others panel adds a macro key.
        ViewGroup layout = addKeyToNewKeyboard("13801030007", R.id.dl_custom_game_keyboard_others, R.id.dl_custom_game_combo);
        CustomKeyViewNew key = (CustomKeyViewNew) layout.getChildAt(0);
        // A macro key is style 5.
        assertEquals(5, key.getKeyStyle());
        // its default keys: A, B, then the wheel down
        assertEquals("A", key.getComboKeys().get(0).getKeyName());
        // Its three default keys, the first one being A.
        assertEquals(3, key.getComboKeys().size());

        openSetting(layout);
        // The edit entry of a macro key shows a toast instead of the key editor.
        editor.findViewById(R.id.tv_nedit_key).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.dl_combokey_not_edit), ShadowToast.getTextOfLatestToast());
        // The setting stays open after the refusal.
        assertTrue(editor.findViewById(R.id.llt_save) != null);
    }

    /** Logs in, adds Q and E from the word keyboard to a new keyboard and enters the skill circle mode. */
    private void enterSkillCircleModeWithQAndE(String mobile) throws Exception {
        logIn(mobile);
        editor = openNewEditor();
        editor.findViewById(R.id.dl_custom_game_keyboard_keyboard).performClick();
        View keys = editor.findViewById(R.id.dl_word_keyboard);
        // Two taps add two keys, at indexes 1 and 2; the wait until index 2 has a width covers
        // both.
        tapWordKey(keys, "q");
        tapWordKey(keys, "e");
        await(() -> keyLayout(editor, 2) != null && keyLayout(editor, 2).getWidth() > 0);
        editor.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        // Enters skill circle mode from the others panel.
        editor.findViewById(R.id.dl_custom_game_other_skill_circle).performClick();
    }

    /** Picks these keys for the circle and saves it; the circle, once it stands in place of the keys. */
    private SkillCircleView circleOf(ViewGroup... keys) throws InterruptedException {
        // Each tap picks one key for the circle.
        for (ViewGroup key : keys) {
            tap(key);
        }
        editor.findViewById(R.id.tv_skill_save).performClick();
        // The two picked keys become one layout: index 2 goes away and index 1 holds the circle.
        await(() -> keyLayout(editor, 2) == null && keyLayout(editor, 1).getChildAt(0) instanceof SkillCircleView);
        return (SkillCircleView) keyLayout(editor, 1).getChildAt(0);
    }

    @Test
    public void keysPickedInSkillCircleModeBecomeOneSkillCircleSavedWithTheKeyboard() throws Exception {
        // True makes the skill circle guide due.
        SPController.getInstance().setBooleanValue("key_skill_circle_guide", true);
        enterSkillCircleModeWithQAndE("13801380001");
        // the first time, the skill circle guide shows; a tap closes it for good
        walkGuide("key_skill_circle_guide", R.id.llt_rootview);

        // one key is no circle
        tap(keyLayout(editor, 1));
        editor.findViewById(R.id.tv_skill_save).performClick();
        assertEquals(editor.getString(R.string.dl_skillcircle_create_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(2, circleOf(keyLayout(editor, 2)).getSubKeyConfigs().size());

        // key_info is searched as text: style 3, and the skills list starting with Q.
        String saved = saveAs("skills", R.id.dl_custom_game_keyboard_save).get("key_info").getAsString();
        assertTrue(saved, saved.contains("\"keyStyle\":3") && saved.contains("\"keySkills\":[{\"keyName\":\"Q\""));
    }

    @Test
    public void aNameChosenInASkillCirclesSettingIsShownOnTheCircleWhenSaved() throws Exception {
        SPController.getInstance().setBooleanValue("key_skill_circle_guide", false);
        enterSkillCircleModeWithQAndE("13801380003");
        // A circle of both keys, at layout index 1.
        SkillCircleView circle = circleOf(keyLayout(editor, 1), keyLayout(editor, 2));
        // Tapping the circle opens the skill key setting, not the ordinary one.
        tap(keyLayout(editor, 1));
        await(() -> editor.getSupportFragmentManager().findFragmentById(R.id.flt_key_setting) instanceof SkillKeySettingFragment);
        saveFirstTextName();

        // a text name, not a picture
        assertTrue(editor.getString(R.string.dl_alias_bag).equalsIgnoreCase(circle.getWordAlias()));
        // An empty icon alias: a text name was chosen, not a picture.
        assertEquals("", circle.getIconAlias());
    }

    @Test
    public void aGamepadKeyAddedToAHandleKeyboardIsSavedAsAHandleKey() throws Exception {
        logIn("13801380002");
        // Type 2 with the guide not yet seen, so the handle guide shows.
        editor = openNewEditor(2, false);
        // the first edit walks through the handle keyboard's guide
        walkGuide("key_is_first_edit_gkeyboard", R.id.dl_handle_next_1, R.id.dl_handle_next_2, R.id.tv_next_step, R.id.dl_handle_i_know);
        // The handle panel, then its A key.
        editor.findViewById(R.id.dl_handle_keyboard_handle).performClick();
        editor.findViewById(R.id.tv_handle_a).performClick();
        await(() -> keyLayout(editor, 1) != null && keyLayout(editor, 1).getWidth() > 0);
        // A gamepad key has key mode 5.
        assertEquals(5, ((CustomKeyViewNew) keyLayout(editor, 1).getChildAt(0)).getKeyMode());

        // Saved through the handle keyboard's own save button.
        JsonObject saved = saveAs("pad", R.id.dl_handle_keyboard_save);
        // saved as the user's own handle keyboard
        assertEquals(3, saved.get("keyboard_type").getAsInt());
        // The stored keys include the gamepad's A.
        assertTrue(saved.get("key_info").getAsString().contains("\"keyName\":\"A\""));
    }

    @Test
    public void gamepadKeysPickedForAHandleCombinationBecomeOneCombinationKey() throws Exception {
        logIn("13801380007");
        editor = openNewEditor(2, true);
        // The handle combination builder is shown at once.
        editor.findViewById(R.id.dl_handle_keyboard_combination).performClick();
        View builder = editor.findViewById(R.id.handle_combination_create_view);
        assertEquals(View.VISIBLE, builder.getVisibility());
        // the builder slides in, then its first field takes the keys
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A and B clicked inside the builder, then its save.
        builder.findViewById(R.id.tv_handle_a).performClick();
        builder.findViewById(R.id.tv_handle_b).performClick();
        builder.findViewById(R.id.tv_save_combination).performClick();
        await(() -> keyLayout(editor, 1) != null);
        CustomKeyViewNew key = (CustomKeyViewNew) keyLayout(editor, 1).getChildAt(0);
        // a gamepad combination (style 4)
        assertEquals(4, key.getKeyStyle());
        // Compared in upper case, so the case of the stored names does not matter.
        assertEquals("A@B", key.getKeyGroupName().toUpperCase());
    }

    @Test
    public void theFirstEditOfAKeyboardWalksThroughTheEditGuide() throws Exception {
        logIn("13801380004");
        // Type 0 with the guide not yet seen.
        editor = openNewEditor(0, false);
        // Five buttons walk the edit guide, after which its preference is false.
        walkGuide("key_is_first_edit_gkeyboard", R.id.dl_gkeyboard_edit_step_1, R.id.dl_gkeyboard_edit_step_2, R.id.dl_gkeyboard_edit_step_3,
                R.id.tv_next_step, R.id.dl_gkeyboard_edit_step_5);
    }
}
