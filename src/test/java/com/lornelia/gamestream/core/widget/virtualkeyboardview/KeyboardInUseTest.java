/*
 * Builds the keyboard editor over a bare FragmentActivity and loads one saved keyboard whose keys
 * come from a JSON string. It then waits until the editor's keyboard layer is laid out, and most
 * tests touch its one key through dispatchTouchEvent. Everything the keys send goes into a single
 * static list through a KeyViewCallback. That callback writes plain presses and macro steps in the
 * same key format, and gamepad buttons as text by name. Macro and pair steps run on the main
 * looper, so those tests advance it before comparing.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import static com.lornelia.gamestream.core.widget.virtualkeyboardview.OfficialKeyboardPickTest.await;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyCodeUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A keyboard in use on the stream screen: its keys are laid out by the editor in use mode and a
 * touch sends the key to the stream's input (the presenter's KeyViewCallback), down then up; its rocker
 * presses the keys of the direction it is moved to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class KeyboardInUseTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    /** A keyboard of one key, Space. */
    private static final String SPACE = "[{\"keyMode\":1,\"keyName\":\"Space\",\"keyShape\":2,\"keyStyle\":0,\"keyLeft\":1500,"
            + "\"keyTop\":700,\"keyWidth\":160,\"keyHeight\":160,\"comboIndex\":1}]";

    /** Static: the macro keys' dispatcher is shared by every keyboard. */
    private static final List<String> sent = new ArrayList<>();

    /**
     * Records strings in the shape the assertions expect. onComboKey writes its value and edit
     * flag in the same key format as onKey, so a macro's steps read like a plain key's press and
     * release.
     */
    private final KeyViewCallback input = new KeyViewCallback() {
        public void onMouseButtonScroll(byte value) { sent.add("scroll " + value); }
        public void onJoystick(double angle, float distance, int vibrateCount) { }
        public void onSwitchKeyboard(KeyConfig keyConfig) { }
        public void onMouse(Byte flag, boolean pressed) { sent.add("mouse " + flag + " " + pressed); }
        public void onKey(Integer flags, boolean pressed) { sent.add("key " + flags + " " + pressed); }
        public void onComboKey(String name, Integer value, boolean edit, int type) { sent.add("key " + value + " " + edit); }
        public void onText(String name, boolean pressed) { sent.add("text " + name + " " + pressed); }
        public void onMouseMove(boolean up, float offsetX, float offsetY) { }
        public void onShowConfigKeyboard() { }
    };

    /**
     * Goes through dispatchTouchEvent, so the view's own touch handling sees the event, with
     * coordinates local to the view.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Shows a keyboard of the given keys in use, as the stream screen shows one picked from the list. */
    private ViewGroup useKeyboard(String keyInfo) throws Exception {
        return useKeyboard(0, keyInfo);
    }

    /** The same for a keyboard of this type (2 or 3: a handle keyboard). */
    private ViewGroup useKeyboard(int type, String keyInfo) throws Exception {
        // restore runs before anything is built. sent is cleared because the static list outlives
        // each test instance.
        InstrumentationHookRule.restore();
        sent.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The content size set here is the same 1920×1080 that the saved keyboard below records,
        // and it is set before the editor is made.
        ConstantData.DL_CONTENT_WIDTH = 1920;
        ConstantData.DL_CONTENT_HEIGHT = 1080;
        // KeyCodeUtil is initialised before the editor is built, ahead of any key being created.
        KeyCodeUtil.init(activity.getApplicationContext());
        // entry 7 of the list: use
        VirtualKeyboardEditor board = new VirtualKeyboardEditor(activity, container, activity.getSupportFragmentManager());
        board.initKeyboard();
        KeyboardInfo info = new KeyboardInfo("赛车方向键", 3, "竞速", "official", "official", "官方");
        KeysInfo keys = new KeysInfo(502, "赛车方向键", 1920, 1080, type, keyInfo, "[]");
        board.setupKeyboard(7, info, keys, type);
        // The container is made visible and the input callback is set before reloadKeyboard, after
        // which the keys appear.
        board.setContainerVisibility(View.VISIBLE);
        board.setVirtualKeyboardCall(input);
        board.reloadKeyboard();
        ViewGroup keyboard = activity.findViewById(R.id.dl_custom_game_keyboard);
        // The keyboard layer is child 1 of dl_custom_game_keyboard. Waiting for a second child
        // with a non-zero width means the keys have been laid out, so their getWidth() can be
        // used.
        await(() -> keyboard.getChildCount() == 2 && keyboard.getChildAt(1).getWidth() > 0);
        return (ViewGroup) keyboard.getChildAt(1);
    }

    @Test
    public void touchingAKeyOfTheKeyboardInUseSendsItsKeyCode() throws Exception {
        View space = useKeyboard(SPACE).getChildAt(0);
        // (20, 20) is local to the key, so it lands inside the key wherever the key is placed on
        // screen.
        touch(space, MotionEvent.ACTION_DOWN, 20, 20);
        touch(space, MotionEvent.ACTION_UP, 20, 20);
        int code = space.getResources().getInteger(R.integer.dl_keycode_space);
        assertEquals("key " + code + " true", sent.get(0));
        assertEquals("key " + code + " false", sent.get(1));
    }

    @Test
    public void movingTheRockerOfTheKeyboardInUsePressesItsDirectionKeys() throws Exception {
        // a WASD rocker (style 1, type 103)
        View rocker = useKeyboard("[{\"keyMode\":1,\"keyName\":\"\",\"keyShape\":2,\"keyStyle\":1,\"rockerType\":103,"
                + "\"keyLeft\":200,\"keyTop\":600,\"keyWidth\":300,\"keyHeight\":300,\"comboIndex\":1}]").getChildAt(0);
        // The rocker is saved square, 300 by 300, so its width serves for both axes. With w = 300,
        // the finger goes from the centre (150, 150) to (150, 15), straight up, which on a WASD
        // rocker is W alone.
        int w = rocker.getWidth();
        touch(rocker, MotionEvent.ACTION_DOWN, w / 2f, w / 2f);
        touch(rocker, MotionEvent.ACTION_MOVE, w / 2f, w * 0.05f);
        touch(rocker, MotionEvent.ACTION_UP, w / 2f, w * 0.05f);
        int up = rocker.getResources().getInteger(R.integer.dl_keycode_w);
        // The whole list is compared, so no other direction key may be pressed on the way.
        assertEquals(java.util.Arrays.asList("key " + up + " true", "key " + up + " false"), sent);
    }

    @Test
    public void pressingAMacroKeyOfTheKeyboardInUseSendsItsKeysInTurn() throws Exception {
        // a macro key (style 5): A held 100 ms, 100 ms pause, then B
        View macro = useKeyboard("[{\"keyMode\":0,\"keyName\":\"macro\",\"keyShape\":2,\"keyStyle\":5,\"keyLeft\":1500,"
                + "\"keyTop\":700,\"keyWidth\":160,\"keyHeight\":160,\"comboIndex\":1,\"comboKey\":["
                + "{\"keyName\":\"A\",\"holdInterval\":100,\"interval\":100},"
                + "{\"keyName\":\"B\",\"holdInterval\":100,\"interval\":0}]}]").getChildAt(0);
        touch(macro, MotionEvent.ACTION_DOWN, 20, 20);
        touch(macro, MotionEvent.ACTION_UP, 20, 20);
        // Only A's press is sent during the touch; the rest of the macro waits on the main looper.
        assertEquals(1, sent.size());
        // A held for 100 ms, the 100 ms pause, and B held for 100 ms add up to about 300 ms, well
        // inside the second of looper time run here.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int a = macro.getResources().getInteger(R.integer.dl_keycode_a);
        int b = macro.getResources().getInteger(R.integer.dl_keycode_b);
        assertEquals(java.util.Arrays.asList("key " + a + " true", "key " + a + " false",
                "key " + b + " true", "key " + b + " false"), sent);
    }

    @Test
    public void aMacroKeyHandedANewInputSendsItsKeysThere() throws Exception {
        // as a later stream screen hands its keys a new input
        CustomKeyViewNew macro = (CustomKeyViewNew) useKeyboard("[{\"keyMode\":0,\"keyName\":\"macro\",\"keyShape\":2,\"keyStyle\":5,"
                + "\"keyLeft\":1500,\"keyTop\":700,\"keyWidth\":160,\"keyHeight\":160,\"comboIndex\":1,\"comboKey\":["
                + "{\"keyName\":\"A\",\"holdInterval\":100,\"interval\":0}]}]").getChildAt(0);
        final List<String> later = new ArrayList<>();
        // The new callback replaces the one the editor gave, after the key was built, and only
        // this one is checked.
        macro.setVirtualKeyboardCall(new KeyViewCallback() {
            public void onMouseButtonScroll(byte value) { }
            public void onJoystick(double angle, float distance, int vibrateCount) { }
            public void onSwitchKeyboard(KeyConfig keyConfig) { }
            public void onMouse(Byte flag, boolean pressed) { }
            public void onKey(Integer flags, boolean pressed) { }
            public void onComboKey(String name, Integer value, boolean edit, int type) { later.add("key " + value + " " + edit); }
            public void onText(String name, boolean pressed) { }
            public void onMouseMove(boolean up, float offsetX, float offsetY) { }
            public void onShowConfigKeyboard() { }
        });
        touch(macro, MotionEvent.ACTION_DOWN, 20, 20);
        touch(macro, MotionEvent.ACTION_UP, 20, 20);
        // A's release comes 100 ms later on the main looper, so idling a second lets it reach the
        // new callback.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int a = macro.getResources().getInteger(R.integer.dl_keycode_a);
        assertEquals(java.util.Arrays.asList("key " + a + " true", "key " + a + " false"), later);
    }

    @Test
    public void touchingAGamepadKeyOfAHandleKeyboardInUseSendsItsButton() throws Exception {
        // as the editor saves a handle keyboard: type 3, the key's mode not kept
        View a = useKeyboard(3, SPACE.replace("\"keyMode\":1,\"keyName\":\"Space\"", "\"keyMode\":0,\"keyName\":\"A\"")).getChildAt(0);
        touch(a, MotionEvent.ACTION_DOWN, 20, 20);
        touch(a, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(java.util.Arrays.asList("text A true", "text A false"), sent);
    }

    @Test
    public void pressingAGamepadCombinationOfAHandleKeyboardInUsePressesItsButtonsTogether() throws Exception {
        // This is a style 4 key whose group name joins A and B with @; its own name is empty, so
        // the group is what it presses.
        View pair = useKeyboard(3, SPACE.replace("\"keyName\":\"Space\",\"keyShape\":2,\"keyStyle\":0",
                "\"keyName\":\"\",\"keyGroupName\":\"A@B\",\"keyShape\":2,\"keyStyle\":4")).getChildAt(0);
        touch(pair, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pair, MotionEvent.ACTION_UP, 20, 20);
        // Idling a second before comparing lets any posted step of the pair run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both presses come before both releases, and each pair follows the group's order.
        assertEquals(java.util.Arrays.asList("text A true", "text B true", "text A false", "text B false"), sent);
    }

    @Test
    public void aNamedCombinationKeyWithoutItsKeysIsShown() throws Exception {
        View named = useKeyboard(SPACE.replace("\"keyName\":\"Space\",\"keyShape\":2,\"keyStyle\":0",
                "\"keyName\":\"Jump\",\"keyShape\":2,\"keyStyle\":2")).getChildAt(0);
        // Style 2 with a name but no comboKey list still gives a CustomKeyViewNew that keeps style
        // 2.
        assertEquals(2, ((CustomKeyViewNew) named).getKeyStyle());
    }

    @Test
    public void slidingOnASkillCircleInUseSendsTheSkillKeyUnderTheFinger() throws Exception {
        // a skill circle (style 3) of Q and E: Q on the right half from the top, E on the left
        View circle = useKeyboard("[{\"keyMode\":1,\"keyName\":\"\",\"keyShape\":2,\"keyStyle\":3,\"keyLeft\":1500,"
                + "\"keyTop\":600,\"keyWidth\":300,\"keyHeight\":300,\"comboIndex\":1,\"skillIndex\":1,\"keySkills\":["
                + "{\"keyName\":\"Q\",\"keyStyle\":0},{\"keyName\":\"E\",\"keyStyle\":0}]}]").getChildAt(0);
        int w = circle.getWidth();
        touch(circle, MotionEvent.ACTION_DOWN, w / 2f, w / 2f);
        // lifted in the centre: nothing
        touch(circle, MotionEvent.ACTION_UP, w / 2f, w / 2f);
        assertEquals(0, sent.size());
        touch(circle, MotionEvent.ACTION_DOWN, w / 2f, w / 2f);
        // With w = 300, the finger moves from (150, 150) to (60, 90), 90 left of centre and 60 up,
        // which falls in E's left half.
        touch(circle, MotionEvent.ACTION_MOVE, w * 0.2f, w * 0.3f);
        touch(circle, MotionEvent.ACTION_UP, w * 0.2f, w * 0.3f);
        int e = circle.getResources().getInteger(R.integer.dl_keycode_e);
        assertEquals(java.util.Arrays.asList("key " + e + " true", "key " + e + " false"), sent);
    }

    @Test
    public void aKeyboardInUseShowsItsUseGuideWhoseLastStepEndsIt() throws Exception {
        // getRootView reaches the window's root, where the guide views are looked up.
        View root = useKeyboard(SPACE).getRootView();
        // walkGuide is given the guide's four step buttons in order, from the first step's button
        // to the last.
        OfficialKeyboardPickTest.walkGuide(root, R.id.dl_gkeyboard_course_1_iknow, R.id.dl_gkeyboard_course_2_next,
                R.id.dl_gkeyboard_course_3_next, R.id.dl_gkeyboard_course_4_iknow);
        assertEquals(View.GONE, root.findViewById(R.id.dl_virtual_edit_gudie).getVisibility());
    }
}
