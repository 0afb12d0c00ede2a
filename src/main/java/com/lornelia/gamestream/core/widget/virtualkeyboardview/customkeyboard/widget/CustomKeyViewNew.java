/*
 * A FrameLayout that draws one on-screen virtual key and turns touches on it into key, mouse,
 * scroll, text or combination input through a KeyViewCallback. Key data arrives through setKey,
 * setKeyConfig or setKeyInfo. Each copies the fields, then loadFanChart, prepareKey,
 * refreshKeyDisplay and applyLevel run in that order. Together they build the fan chart, derive
 * keyMode and keyCode, choose which labels or icon show, and size them for keyLevel. onTouchEvent
 * then branches on keyStyle, keyMode and respondMode to send the press and release, while
 * main-thread EventBus subscribers react to transparency, combo response, edit, selection and
 * skill-circle events.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.base.widget.autotextview.AutofitTextView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.ComboResponseBean;
import com.lornelia.gamestream.core.bean.GameHandleTouchEvent;
import com.lornelia.gamestream.core.bean.KeySelectBean;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.SelectorUtil;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.utils.helper.AnalogSendKeyHelper;
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil;
import com.lornelia.gamestream.core.widget.network.AutoHideConfig;
import com.lornelia.gamestream.core.widget.network.EditStateEvent;
import com.lornelia.gamestream.core.widget.network.KeyStateEvent;
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent;
import com.lornelia.gamestream.core.widget.network.SkillCircleCreateEvent;
import com.lornelia.gamestream.core.widget.network.SkillCircleStateEvent;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.HapticHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyCodeUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VirtualKeyAliasMap;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ComboKey;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.NormalKeyInit;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.KeyboardController;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.FanChartItem;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.FanChartViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.combo.ComboKeyDispatcher;

import java.util.ArrayList;
import java.util.List;

public class CustomKeyViewNew extends FrameLayout {
    /**
     * Numeric code string sent to the callback, set only by prepareKey from
     * KeyCodeUtil.getKeyCode, so keys in mode 5 or styles 2, 4, 5 and 6 keep whatever it held
     * before. Mouse and scroll paths parse it with Byte.valueOf and key paths with
     * Integer.valueOf, so it must be a number in range for the path it takes.
     */
    private String keyCode;
    private NormalKeyInit originKey;
    /**
     * With 1 the key follows the finger: it presses on ACTION_DOWN and releases on ACTION_UP or
     * ACTION_CANCEL. With 2 it toggles: each down flips pressToggled, only the flip to on sends a
     * press, and the release goes out through releaseKey on the lift that follows a flip to off.
     */
    private int respondMode = 1;
    private int keyMode = 0;
    private String keyName = "";
    /**
     * Scroll code the repeat runnable resends. -100 means none is held, and then the runnable
     * stops re-posting itself.
     */
    private byte heldKeyCode = -100;
    /**
     * Toggle state for respondMode 2. releaseKey clears it.
     */
    private boolean pressToggled = false;
    /**
     * Gate for the repeat runnable. It is true for keys prepareKey marks as scroll keys and is set
     * again on attach for mode 3. It is false after detach, so a runnable still queued then exits
     * without re-posting.
     */
    private boolean repeating = false;
    private Handler handler;
    private Runnable repeatRunnable;
    /**
     * True between the down and the up of a mode 4 touch. While it is true, each event of the
     * gesture is forwarded as a GameHandleTouchEvent.
     */
    private boolean touchPressed = true;

    private Context context;
    private String realKeyName;
    /**
     * Size level read by applyLevel. Level 3 or below uses the small layout with 8 sp alias text,
     * 4 to 6 the medium band, and 7 up the large band.
     */
    private int keyLevel = 5;
    private int keyShape = 2;
    /**
     * Chooses input path and look. Styles 2 and 4 can send their @-separated group through
     * sendComboKeys and may show a fan chart. Style 5 hands comboKeys to ComboKeyDispatcher and
     * pulses. Style 6 is forced into keyMode 6 and, with respondMode 1, calls onSwitchKeyboard.
     */
    private int keyStyle = 0;
    private String iconAlias;
    private int comboIndex = 1;
    private String keyGroupName;
    private List<ComboKey> comboKeys;
    private String keyImageUrl;
    private String keyImagePressUrl;
    private List<SubKeyConfig> skillKeyConfigs;
    private List<SwitchKeyboard> switchKeyboards;
    private boolean skillCircleSelected = false;
    /**
     * True while a CustomSelectedView is the last child. Removal uses removeViewAt(getChildCount()
     * - 1), which holds because the mask is inserted at index 0 and the fan chart at index 1,
     * never at the end.
     */
    private boolean skillCircleViewAdded = false;
    /**
     * Carried in every SkillCircleStateEvent this key posts, so listeners can tell which key
     * changed.
     */
    private int identity;
    /**
     * One event object, created lazily and reused for every mode 4 press and release post.
     */
    private KeyStateEvent keyStateEvent;
    private KeyConfig keyConfig;
    private boolean firstTextGravity = true;
    /**
     * Which label layout is used. It is 2 when iconAlias maps to a drawable id above 0, 1 when
     * realKeyName is set and differs from keyName ignoring case, and 0 otherwise. Each display
     * method recomputes it before applyLevel reads it.
     */
    private int aliasShowType = 0;
    /**
     * keyName with each literal backslash-n pair turned into a newline. It is empty when keyName
     * has none, and keyName is then shown instead.
     */
    private String displayAlias;
    /**
     * The name prepareKey derived keyCode from, returned by getmKeyRealName. It stays empty for
     * keys that prepareKey skips.
     */
    private String cachedRealKeyName = "";
    /**
     * Stays true until applyLevel or applyTextSize first runs at a level other than 4. While it is
     * true, the AutofitTextView maximum size is reset on every call.
     */
    private boolean textSizeInitial = true;
    /**
     * Number of lines in the alias text, from the backslash-n split in refreshKeyDisplay. Anything
     * above 1 switches to a smaller font and a smaller alias weight.
     */
    private int lineCount;
    /**
     * System.identityHashCode of the comboKeys list, taken in setKeyConfig. It is passed to
     * ComboKeyDispatcher.startCombo and compared with ComboResponseBean.getCode, so only the
     * matching key reacts. setKey does not update it.
     */
    private int comboIdentityHash;
    /**
     * Segment count of keyGroupName. Values 2 and 3 pick the two-part or three-part combination
     * background, and other counts leave the background as it was.
     */
    private int comboCount;
    /**
     * Last maximum size band set on aliasText, 10 or 12 sp. It is compared on each level change so
     * that setMaxTextSize runs mainly when the band changes.
     */
    private float textSizeCurrent = 0;
    private View maskView;
    private boolean maskShown = false;
    /**
     * Mask drawable that applyLevel picks to match the _one or _two background it just set.
     * startPulse draws it, so applyLevel must have run before a pulse starts.
     */
    private int maskDrawableRes;
    /**
     * Background alpha computed as KeyboardConstants.keyTransparency / 128, with a floor of 0.5.
     * For example, 96 gives 0.75, while 32 gives 0.25 and is raised to 0.5. It is also the peak
     * alpha of the combo pulse.
     */
    private float keyAlpha;
    private AnimatorSet pulseAnimator;
    /**
     * When true, startPulse builds a new AnimatorSet so the pulse uses the current keyAlpha.
     * setKeyTransparency sets it after the alpha changes.
     */
    private boolean animatorInitialized = false;
    private FanChartViewNew fanChartView;
    /**
     * Parts of keyGroupName split on @, in order, filled by parseFanChartItems. sendComboKeys
     * sends them in this order for both press and release.
     */
    private ArrayList<String> comboKeyCodes;

    /**
     * Receives all input this key produces. While it is null, onTouchEvent refuses touches by
     * returning false.
     */
    public KeyViewCallback virtualKeyboardCall;

    /**
     * These views are looked up once in initViews from the inflated dl_view_vkey layout. The
     * layout methods only change their visibility, weights, text and backgrounds.
     */
    private FrameLayout contentLayout;
    private ImageView officialKeyboardImage;
    private  View keyBackgroundView;
    private  LinearLayout keyLayout;
    private  FrameLayout topContentLayout;
    private  LinearLayout topIconLayout;
    private  LinearLayout topTextLayout;
    private ImageView keyIcon;
    private View iconTopView;
    private View iconBottomView;
    private  AutofitTextView aliasText;
    private AutofitTextView keyNameText;

    public CustomKeyViewNew(@NonNull Context context) {
        this(context, null);
    }

    public CustomKeyViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the view is inflated and registered with EventBus before it
     * is attached. onDetachedFromWindow unregisters it and onAttachedToWindow registers it again.
     */
    public CustomKeyViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Creates the Handler and the repeat runnable once. new Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one; here it is reached from
     * prepareKey for scroll keys. A mode 3 touch posts through handler and repeatRunnable, so it
     * needs this method to have run.
     */
    private void initRepeatRunnable() {
        if (handler == null) handler = new Handler();
        if (repeatRunnable == null) {
            // resends the held scroll code every 30 ms while the key stays down
            repeatRunnable = () -> {
                // Stops when the view is detached or has no callback, and the chain ends because
                // nothing re-posts. At 30 ms per post, a held key scrolls about 33 times a second.
                if (virtualKeyboardCall == null || !repeating) return;
                if (heldKeyCode != -100) {
                    virtualKeyboardCall.onMouseButtonScroll(heldKeyCode);
                    handler.postDelayed(repeatRunnable, 30);
                }
            };
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scroll keys resume their repeat and the subscriptions return when the view is attached again.
        if (keyMode == 3) repeating = true;
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing repeating makes a queued repeat runnable return without re-posting. stopPulse
        // then hides the combo mask and restores the background alpha.
        repeating = false;
        stopPulse();
        // Balances the register call in initViews or onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While input is globally disabled or paused, the touch gets FrameLayout's default
        // handling and nothing reaches the callback. A pulsing style 5 key also stops its pulse.
        if (KeyboardConstants.keyInputDisabled || KeyboardConstants.keyInputPaused) {
            if (keyStyle == 5 && maskShown) {
                stopPulse();
            }
            return super.onTouchEvent(event);
        }

        // Every touch that gets this far keeps the keyboard shown. COUNT_DOWN is posted again on
        // release, or when the touch is refused, which restarts the auto-hide timer.
        EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_ALWAYS_SHOWN));
        // A key with no callback refuses the touch. So does a key with no code, name or real name
        // whose style is not 2, 4 or 6. Returning false on ACTION_DOWN means the rest of that
        // gesture is not delivered to this view.
        if (virtualKeyboardCall == null ||
                (TextUtils.isEmpty(keyCode)
                        && TextUtils.isEmpty(keyName)
                        && TextUtils.isEmpty(realKeyName)
                        && keyStyle != 2
                        && keyStyle != 4
                        && keyStyle != 6)) {
            EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN));
            return false;
        }

        // Style 5 keys press nothing themselves. Each event of the gesture hands comboKeys and
        // comboIdentityHash to ComboKeyDispatcher, and the pressed look and the pulse follow the
        // ComboResponseBean events handled in setComboKeyState.
        if (keyStyle == 5) {
            SPController.getInstance().setBooleanValue("key_is_combo_upload",true);
            ComboKeyDispatcher.INSTANCE.startCombo(comboKeys,comboIdentityHash);
            return true;
        }

        // Mode 4, which prepareKey gives to names isFireKey accepts, sends a mouse button for the
        // touch and forwards the touch stream as GameHandleTouchEvent. It ignores respondMode.
        if (keyMode == 4) {
            if (keyStateEvent == null)
                keyStateEvent = new KeyStateEvent(false);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                HapticHelper.getInstance().vibrate(getContext());
                setPressed(true);
                // keyCode must parse with Byte.valueOf, from -128 to 127, or the press throws
                // NumberFormatException.
                virtualKeyboardCall.onMouse(Byte.valueOf(keyCode), true);
                touchPressed = true;
                keyStateEvent.setKeyDown(touchPressed);
                EventBus.getDefault().post(keyStateEvent);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setPressed(false);
                virtualKeyboardCall.onMouse(Byte.valueOf(keyCode), false);
                EventBus.getDefault().post(new GameHandleTouchEvent(event));
                touchPressed = false;
                keyStateEvent.setKeyDown(touchPressed);
                EventBus.getDefault().post(keyStateEvent);
                EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN));
            }
            // Trace: DOWN sets touchPressed and is forwarded once here. MOVE finds it still true
            // and is forwarded. UP was already forwarded in the release branch and cleared
            // touchPressed, so it is not sent twice.
            if (touchPressed) {
                EventBus.getDefault().post(new GameHandleTouchEvent(event));
            }
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            HapticHelper.getInstance().vibrate(getContext());

            if (!KeyboardConstants.keyInputDisabled) {
                setPressed(true);
            } else {
                setPressed(false);
            }

            // respondMode 1 presses on every ACTION_DOWN, while respondMode 2 presses only when
            // the down flips pressToggled to true. The inner keyMode switches match, except for
            // the setPressed call after onText and the mode 6 case, which only respondMode 1 has.
            switch (respondMode) {
                case 1:
                    switch (keyMode) {
                        case 2:
                            virtualKeyboardCall.onMouse(Byte.valueOf(keyCode), true);
                            break;
                        // Scroll press: sends the code once now, keeps it in heldKeyCode, and
                        // schedules the runnable, which resends it every 30 ms until the release
                        // removes it.
                        case 3:
                            heldKeyCode = Byte.valueOf(keyCode);
                            virtualKeyboardCall.onMouseButtonScroll(heldKeyCode);
                            handler.postDelayed(repeatRunnable, 30);
                            break;
                        // Mode 5 sends label text, realKeyName when set and otherwise keyName,
                        // instead of a numeric code. Style 4 in this mode sends its combination
                        // group with comboMode 5 instead.
                        case 5:
                            if (keyStyle == 4) {
                                sendComboKeys(5, true);
                            } else {
                                virtualKeyboardCall.onText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName, true);
                                setPressed(true);
                            }
                            break;
                        // Mode 6, which setKey and setKeyConfig force for style 6, switches the
                        // keyboard layout through the callback with keyConfig. There is no
                        // matching release, and the lift skips restarting the auto-hide countdown
                        // for this mode.
                        case 6:
                            SPController.getInstance().setBooleanValue("key_is_switch_upload",true);
                            virtualKeyboardCall.onSwitchKeyboard(keyConfig);
                            break;
                        // Default path: style 2 sends its combination group with comboMode 1.
                        // Other keys send keyCode only when KeyLabelChecker.isDigitsOnly accepts
                        // it, so a key whose code is not accepted sends nothing.
                        default:
                            if (keyStyle == 2) {
                                sendComboKeys(1, true);
                            } else if (KeyLabelChecker.INSTANCE.isDigitsOnly(keyCode)) {
                                // In sensor key mode the left and right model keys exclude each
                                // other: pressing one first releases the other, then presses
                                // itself. For example, with the left model key held, pressing the
                                // right one sends release(left), then press(right).
                                // sensorKeyPressed stays true until a default-path key is
                                // released.
                                if (Tool.isOpenKeySensorMode()){
                                    if(keyCode.equals(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_left()))){
                                        KeyboardConstants.sensorKeyPressed = true;
                                        virtualKeyboardCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_right())),false);
                                        virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);

                                    }else if(keyCode.equals(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_right()))){
                                        KeyboardConstants.sensorKeyPressed = true;
                                        virtualKeyboardCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_left())),false);
                                        virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);
                                    }else {
                                        virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);
                                    }
                                }else {
                                    virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);
                                }
                            }
                            break;
                    }
                    break;
                case 2:
                    // Example with respondMode 2. On the first tap, the down flips to true and
                    // presses, and the lift keeps the pressed look. On the second tap, the down
                    // flips to false and sends nothing, and the lift calls releaseKey to send the
                    // release.
                    pressToggled = !pressToggled;
                    if (pressToggled) {
                        switch (keyMode) {
                            case 2:
                                virtualKeyboardCall.onMouse(Byte.valueOf(keyCode), true);
                                break;
                            case 3:
                                heldKeyCode = Byte.valueOf(keyCode);
                                virtualKeyboardCall.onMouseButtonScroll(heldKeyCode);
                                handler.postDelayed(repeatRunnable, 30);
                                break;
                            case 5:
                                if (keyStyle == 4) {
                                    sendComboKeys(5, true);
                                } else {
                                    virtualKeyboardCall.onText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName, true);
                                    // Unlike respondMode 1, the text toggle clears the pressed
                                    // look right after sending. The lift handler then sets it
                                    // again while pressToggled stays true.
                                    setPressed(false);
                                }
                                break;
                            default:
                                if (keyStyle == 2) {
                                    sendComboKeys(1, true);
                                } else if (KeyLabelChecker.INSTANCE.isDigitsOnly(keyCode)) {
                                    if (Tool.isOpenKeySensorMode()){
                                        if(keyCode.equals(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_left()))){
                                            KeyboardConstants.sensorKeyPressed = true;
                                            virtualKeyboardCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_right())),false);
                                            virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);

                                        }else if(keyCode.equals(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_right()))){
                                            KeyboardConstants.sensorKeyPressed = true;
                                            virtualKeyboardCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.getGameStreampApp().getSensorConfigBean().getKey_model_left())),false);
                                            virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);
                                        }else {
                                            virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);
                                        }
                                    }else {
                                        virtualKeyboardCall.onKey(Integer.valueOf(keyCode), true);
                                    }
                                }
                                break;
                        }
                    }
                    break;
            }
        }

        // Release path. Mode 4 and style 5 keys returned earlier, so only the other keys reach it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (keyMode != 6)
                EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN));
            switch (respondMode) {
                // Hold mode releases exactly what the down sent, mirroring the down switch: mouse
                // button up, repeat removed, text up, combination up or key up.
                case 1:
                    setPressed(false);
                    switch (keyMode) {
                        case 2:
                            virtualKeyboardCall.onMouse(Byte.valueOf(keyCode), false);
                            break;
                        case 3:
                            // Removing the callback ends the repeat chain. heldKeyCode keeps its
                            // value, but nothing resends it until the next press posts the
                            // runnable again.
                            handler.removeCallbacks(repeatRunnable);
                            break;
                        case 5:
                            if (keyStyle != 4) {
                                virtualKeyboardCall.onText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName, false);
                                setPressed(false);
                            } else {
                                sendComboKeys(5, false);
                            }
                            break;
                        default:
                            if (keyStyle != 2) {
                                if (KeyLabelChecker.INSTANCE.isDigitsOnly(keyCode)) {
                                    // Every default-path release clears sensorKeyPressed, even
                                    // when the released key is not one of the sensor model keys.
                                    KeyboardConstants.sensorKeyPressed = false;
                                    virtualKeyboardCall.onKey(Integer.valueOf(keyCode), false);
                                }
                            } else {
                                sendComboKeys(1, false);
                            }
                            break;
                    }
                    break;
                case 2:
                    // While toggled on, the key keeps its pressed look across the lift. When the
                    // down just toggled it off, releaseKey sends the release.
                    if (pressToggled && !KeyboardConstants.keyInputDisabled) {
                        setPressed(true);
                    } else {
                        releaseKey();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Sends the release for a respondMode 2 key and clears its toggle. It does nothing for a key
     * with no code and no name unless the key is style 2 or 4. The keyMode branches match the
     * respondMode 1 lift in onTouchEvent, so a key released here ends in the same state as after a
     * hold-mode lift.
     */
    private void releaseKey() {
        if (TextUtils.isEmpty(keyCode) && TextUtils.isEmpty(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName)
                && (keyStyle != 2 && keyStyle != 4)) {
            return;
        }
        pressToggled = false;
        setPressed(false);
        switch (keyMode) {
            case 2:
                virtualKeyboardCall.onMouse(Byte.valueOf(keyCode), false);
                break;
            case 3:
                handler.removeCallbacks(repeatRunnable);
                break;
            case 5:
                if (keyStyle != 4) {
                    virtualKeyboardCall.onText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName, false);
                    setPressed(false);
                } else {
                    sendComboKeys(5, false);
                }
                break;
            default:
                if (keyStyle != 2) {
                    if (KeyLabelChecker.INSTANCE.isDigitsOnly(keyCode)) {
                        KeyboardConstants.sensorKeyPressed = false;
                        virtualKeyboardCall.onKey(Integer.valueOf(keyCode), false);
                    }
                } else {
                    sendComboKeys(1, false);
                }
                break;
        }
    }

    /**
     * Lays out labels, text sizes and background for the given level. Special layouts are tried in
     * order, and the first match returns. The order is: combination keys without an alias (fan
     * chart only), mouse and scroll names, style 6, wide shape 1 outside mode 5, and gamepad icon
     * keys in mode 5. All other keys use the generic layout below, chosen by aliasShowType and
     * level.
     */
    public void applyLevel(final int level) {
        this.keyLevel = level;
        if ((keyStyle == 2 || keyStyle == 4)
                && aliasShowType == 0) {
            if (fanChartView != null) fanChartView.setVisibility(VISIBLE);
            keyNameText.setVisibility(GONE);
            aliasText.setVisibility(GONE);
            keyIcon.setVisibility(GONE);
            return;
        }

        String name = TextUtils.isEmpty(realKeyName) ? keyName : realKeyName;

        if (KeyLabelChecker.INSTANCE.isMouseButtonKey(name) || KeyLabelChecker.INSTANCE.isScrollKey(name)) {
            applyMouseLayout(level);
            return;
        }

        if (keyStyle == 6) {
            applySwitchLayout(level);
            return;
        }

        // Wide keys in mode 5 skip this layout and can still reach the gamepad layouts through
        // applyIconKey.
        if (keyShape == 1 && keyMode != 5) {
            applyWideLayout(level);
            return;
        }

        // applyIconKey runs first for every mode 5 key and may already change the layout. For
        // style 4 its result is ignored, and the generic layout below is applied on top.
        if (keyMode == 5 && applyIconKey(name, level) && keyStyle != 4)
            return;

        // Type 2 shows the icon row, type 1 shows the text row with the real name underneath, and
        // type 0 shows the text row alone.
        if (aliasShowType == 2) {
            topIconLayout.setVisibility(VISIBLE);
            topTextLayout.setVisibility(GONE);
        } else if (aliasShowType == 1) {
            topIconLayout.setVisibility(GONE);
            topTextLayout.setVisibility(VISIBLE);
        } else {
            topTextLayout.setVisibility(VISIBLE);
            keyNameText.setVisibility(GONE);
        }
        setLayoutParam(level);

        // Three bands. Level 3 or below keeps a single small line. Levels 4 to 6 and 7 up add the
        // real-name line when aliasShowType is not 0, and then switch to the _two background and
        // mask.
        if (level <= 3) {
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            keyNameText.setVisibility(GONE);
            maskDrawableRes = R.mipmap.dl_ic_normal_one;
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
        } else if (level <= 6) {
            float maxSize = 10;
            float minSize = 8;
            if (aliasShowType != 0) {
                keyNameText.setVisibility(VISIBLE);
                maskDrawableRes = R.mipmap.dl_ic_normal_two;
                keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_two));
            } else {
                maskDrawableRes = R.mipmap.dl_ic_normal_one;
                keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
            }
            // setMaxTextSize is mainly reset when the band changes. Trace: the first level 5 call
            // sets max 10 and clears textSizeInitial, and a second level 5 call skips it. Level 8
            // then raises it to 12 in the last band. Back at level 5, textSizeCurrent 12 > 10
            // resets it to 10. Level 4 resets it every time and leaves textSizeInitial unchanged.
            if (textSizeInitial || textSizeCurrent > maxSize || level == 4) {
                textSizeCurrent = maxSize;
                if (level != 4) textSizeInitial = false;
                aliasText.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, level == 4 || lineCount > 1 ? minSize : maxSize);
            }
            // Level 4 and multi-line aliases use 8 sp, all others 10 sp. For example, level 5 with
            // a single line gives 10 sp alias text and an 8 sp name.
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, level == 4 || lineCount > 1 ? minSize : maxSize);
            keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, minSize);
        } else {
            float maxSize = 12;
            float minSize = 10;
            if (aliasShowType != 0) {
                keyNameText.setVisibility(VISIBLE);
                maskDrawableRes = R.mipmap.dl_ic_normal_two;
                keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_two));
            } else {
                maskDrawableRes = R.mipmap.dl_ic_normal_one;
                keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
            }
            if (textSizeInitial || textSizeCurrent < maxSize) {
                textSizeInitial = false;
                textSizeCurrent = maxSize;
                aliasText.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxSize);
            }
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxSize);
            keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, minSize);
        }
    }

    /**
     * Sets LinearLayout weights for the generic layout. The alias text takes weight 2 when it
     * spans several lines and 3 otherwise. At level 3 or below, the top area gets 150 and an icon
     * row gets 35/80/35 (top/icon/bottom). Above level 3 with an alias, the top area gets 90 and
     * the icon row 18/64/8. Each changed params object is set back so the layout is requested
     * again.
     */
    private void setLayoutParam(int level) {
        LinearLayout.LayoutParams aliasLp = (LinearLayout.LayoutParams) aliasText.getLayoutParams();
        aliasLp.weight = lineCount > 1 ? 2 : 3;
        aliasText.setLayoutParams(aliasLp);

        if (level <= 3) {
            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
            textLp.weight = 150;
            topContentLayout.setLayoutParams(textLp);
            if (aliasShowType == 2) {
                LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) iconTopView.getLayoutParams();
                topLp.weight = 35;
                iconTopView.setLayoutParams(topLp);
                LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) keyIcon.getLayoutParams();
                iconLp.weight = 80;
                keyIcon.setLayoutParams(iconLp);
                LinearLayout.LayoutParams bottomLp = (LinearLayout.LayoutParams) iconBottomView.getLayoutParams();
                bottomLp.weight = 35;
                iconBottomView.setLayoutParams(bottomLp);
            }
        } else if (aliasShowType != 0) {
            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
            textLp.weight = 90;
            topContentLayout.setLayoutParams(textLp);
            if (aliasShowType == 2) {
                LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) iconTopView.getLayoutParams();
                topLp.weight = 18;
                iconTopView.setLayoutParams(topLp);
                LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) keyIcon.getLayoutParams();
                iconLp.weight = 64;
                keyIcon.setLayoutParams(iconLp);
                LinearLayout.LayoutParams bottomLp = (LinearLayout.LayoutParams) iconBottomView.getLayoutParams();
                bottomLp.weight = 8;
                iconBottomView.setLayoutParams(bottomLp);
            }
        }
    }

    /**
     * Type 2 sets an icon alias, type 1 a text alias, and type 0 removes the alias, then
     * refreshKeyDisplay redraws. Styles 2, 4 and 5 first reset keyName to their default label.
     * Example on a plain key named Space with no real name: type 1 with Jump moves Space to
     * realKeyName and shows Jump, and type 0 then moves Space back to keyName and empties
     * realKeyName.
     */
    public void setKeyAliasType(int type, String data) {
        if (keyStyle == 2 || keyStyle == 4) {
            keyName = context.getString(R.string.dl_keylabel_keyboard_combination);
        } else if (keyStyle == 5) {
            keyName = context.getString(R.string.dl_keylabel_keyboard_combo);
        }

        if (type == 2) {
            iconAlias = data;
        } else if (type == 1) {
            iconAlias = "";
            realKeyName = (TextUtils.isEmpty(realKeyName)) ? keyName : realKeyName;
            keyName = data;
        } else if (type == 0) {
            iconAlias = "";
            keyName = (TextUtils.isEmpty(realKeyName)) ? keyName : realKeyName;
            // Combination keys get an empty name here, so refreshKeyDisplay shows the fan chart
            // again when iconAlias is also empty.
            keyName = (keyStyle == 2 || keyStyle == 4) ? "" : keyName;
            realKeyName = "";
        }
        refreshKeyDisplay();
    }

    /**
     * Used for wide shape 1 keys outside style 5. Only the alias text shows, with displayAlias
     * preferred so multi-line names keep their breaks. applyLevel then picks applyWideLayout for
     * these keys when keyMode is not 5.
     */
    private void applyTextDisplay() {
        if (TextUtils.isEmpty(realKeyName) || keyName.equalsIgnoreCase(realKeyName))
            aliasShowType = 0;
        else aliasShowType = 1;
        keyIcon.setVisibility(GONE);
        aliasText.setVisibility(VISIBLE);
        keyNameText.setVisibility(GONE);
        aliasText.setText(TextUtils.isEmpty(displayAlias) ? keyName : displayAlias);
        applyLevel(keyLevel);
    }

    /**
     * Used for style 6. keyName shows as alias text only when it differs from realKeyName;
     * otherwise the text is blanked, because applySwitchLayout then shows the switch icon instead.
     */
    private void applyTextOnlyDisplay() {
        if (TextUtils.isEmpty(realKeyName) || keyName.equalsIgnoreCase(realKeyName))
            aliasShowType = 0;
        else aliasShowType = 1;
        if (aliasShowType == 1)
            aliasText.setText(TextUtils.isEmpty(keyName) ? realKeyName : keyName);
        else aliasText.setText("");
        applyLevel(keyLevel);
    }

    /**
     * For mode 5 gamepad names. Trigger names show only their alias text, names that isSpecialKey
     * accepts hide the whole key layout, and start and select show only the icon. applyLevel then
     * sets their background and icon.
     */
    private void refreshNameDisplay() {
        if (TextUtils.isEmpty(realKeyName) || keyName.equalsIgnoreCase(realKeyName))
            aliasShowType = 0;
        else aliasShowType = 1;
        String name = TextUtils.isEmpty(realKeyName) ? keyName : realKeyName;
        if (KeyLabelChecker.INSTANCE.isTriggerKey(name)) {
            keyIcon.setVisibility(GONE);
            aliasText.setVisibility(VISIBLE);
            keyNameText.setVisibility(GONE);
            aliasText.setText(TextUtils.isEmpty(displayAlias) ? keyName : displayAlias);
        } else if (KeyLabelChecker.INSTANCE.isSpecialKey(name)) {
            keyLayout.setVisibility(GONE);
        } else if (KeyLabelChecker.INSTANCE.isStartOrSelectKey(name)) {
            keyIcon.setVisibility(VISIBLE);
            aliasText.setVisibility(GONE);
            keyNameText.setVisibility(GONE);
        }
        applyLevel(keyLevel);
    }

    /**
     * Lays out style 6 keys. With a text alias, levels above 3 show the alias over the real name
     * on the _two background, while level 3 or below hides the name line through applyTextSize and
     * uses the _one background. Without a text alias, the switch icon shows on the _one
     * background.
     */
    @SuppressLint("ResourceType")
    private void applySwitchLayout(int level) {
        LinearLayout.LayoutParams aliasLp = (LinearLayout.LayoutParams) aliasText.getLayoutParams();
        aliasLp.weight = lineCount > 1 ? 2 : 3;
        aliasText.setLayoutParams(aliasLp);

        if (aliasShowType == 1) {
            topIconLayout.setVisibility(GONE);
            topTextLayout.setVisibility(VISIBLE);
            keyNameText.setVisibility(VISIBLE);

            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
            textLp.weight = level <= 3 ? 150 : 90;
            topContentLayout.setLayoutParams(textLp);

            applyTextSize(level, true);
            if (level <= 3) {
                keyNameText.setText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName);
                keyBackgroundView.setBackground(null);
                keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
            } else {
                aliasText.setText(TextUtils.isEmpty(displayAlias) ? keyName : displayAlias);
                keyNameText.setText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName);
                keyBackgroundView.setBackground(null);
                keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_two));
            }
        } else {
            topIconLayout.setVisibility(VISIBLE);
            topTextLayout.setVisibility(GONE);
            keyNameText.setVisibility(GONE);

            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
            textLp.weight = 150;
            topContentLayout.setLayoutParams(textLp);

            DLImageLoader.getInstance().displayImage(keyIcon, R.drawable.dl_alias_switch);
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
        }
    }

    /**
     * Copies every field from key and keeps key as originKey, then loadFanChart runs the whole
     * display chain. Style 5 forces shape 2 and style 6 forces keyMode 6 before the chain reads
     * them. Unlike setKeyConfig, it leaves keyConfig and comboIdentityHash as they were and adds
     * no mask view. A null key is ignored.
     */
    public void setKey(NormalKeyInit key) {
        if (key == null) return;
        originKey = key;
        this.keyName = key.getKeyName();
        this.realKeyName = key.getRealKeyName();
        this.iconAlias = key.getAliasIcon();
        this.keyStyle = key.getKeyStyle();
        this.keyGroupName = key.getCombinationKeyName();
        this.comboKeys = key.getCombokeys();
        this.comboIndex = key.getComboIndex();
        this.skillKeyConfigs = key.getSkillKeys();
        this.switchKeyboards = key.getSwitchKeyboards();
        this.keyMode = key.getKeyMode();
        this.keyShape = key.getKeyShape();
        this.keyImageUrl = key.getKeyImageUrl();
        this.keyImagePressUrl = key.getKeyImagePressUrl();

        if (keyStyle == 5) {
            keyShape = 2;
        } else if (keyStyle == 6) {
            keyMode = 6;
        }
        loadFanChart();
    }

    /**
     * Works like setKey but reads a KeyConfig. It builds originKey from the config's fields and
     * keeps the config for the mode 6 switch call. It records comboIdentityHash for combo
     * responses and, for style 5, adds the hidden mask view before the display chain runs.
     */
    public void setKeyConfig(KeyConfig config) {
        if (config == null) return;
        this.keyConfig = config;
        originKey = new NormalKeyInit(keyConfig.getKeyName()
                ,keyConfig.getKeyRealName()
                ,keyConfig.getKeyShape()
                ,keyConfig.getKeyAliasIcon()
                ,keyConfig.getKeyStyle()
                ,keyConfig.getKeyGroupName()
                ,keyConfig.getComboKey()
                ,keyConfig.getComboIndex()
                ,keyConfig.getKeySkills()
                ,keyConfig.getSwitchKeyboards()
                ,keyConfig.getKeyMode()
                ,keyConfig.getKeyImageUrl()
                ,keyConfig.getKeyImagePressUrl());
        this.keyName = keyConfig.getKeyName();
        this.realKeyName = keyConfig.getKeyRealName();
        this.iconAlias = keyConfig.getKeyAliasIcon();
        this.keyStyle = keyConfig.getKeyStyle();
        this.skillKeyConfigs = keyConfig.getKeySkills();
        this.keyGroupName = keyConfig.getKeyGroupName();
        this.comboKeys = keyConfig.getComboKey();
        this.comboIndex = keyConfig.getComboIndex();
        this.switchKeyboards = keyConfig.getSwitchKeyboards();
        this.keyMode = keyConfig.getKeyMode();
        this.keyShape = keyConfig.getKeyShape();
        this.comboIdentityHash = System.identityHashCode(comboKeys);
        this.keyImageUrl = keyConfig.getKeyImageUrl();
        this.keyImagePressUrl = keyConfig.getKeyImagePressUrl();

        if (keyStyle == 5) {
            if(maskView == null){
                ensureMaskView();
            }
            keyShape = 2;
        } else if (keyStyle == 6) {
            keyMode = 6;
        }
        loadFanChart();
    }

    /**
     * For styles 2 and 4 with a group name, creates the fan chart once at child index 1 filling
     * the key, or lays it out again. It then refills the chart items and comboKeyCodes from the
     * group name and forces shape 2. comboCount is set before prepareKey, so refreshKeyDisplay can
     * pick the background. Every path ends in prepareKey.
     */
    private void loadFanChart() {
        if ((keyStyle == 2 || keyStyle == 4) && !TextUtils.isEmpty(keyGroupName)) {
            if (fanChartView == null) {
                fanChartView = new FanChartViewNew(context);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                fanChartView.setLayoutParams(lp);
                addView(fanChartView, 1);
            } else {
                fanChartView.requestLayout();
            }

            if (TextUtils.isEmpty(keyGroupName)) return;
            this.comboCount = KeyLabelChecker.INSTANCE.countSegments(keyGroupName);
            fanChartView.setFanChartData(parseFanChartItems(keyGroupName));
            keyShape = 2;
        }
        prepareKey();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(KeyTransparencyEvent keyTransparencyEvent) {
        if (keyBackgroundView == null) return;
        keyAlpha = Math.max(KeyboardConstants.keyTransparency / 128.0f, 0.5f);
        keyBackgroundView.setAlpha(keyAlpha);
        animatorInitialized = true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComboKeyState(ComboResponseBean response) {
        if(keyStyle != 5){
            return;
        }
        GSLog.info("vkkvkvk respone : "+ response.isResponse() + " , "+ response.getCode() + " , "+ comboIdentityHash);
        if (CommonUtils.isListEmpty(comboKeys) || response.getCode() != comboIdentityHash) return;
        setPressed(response.isResponse());
        if (response.isResponse()) {
            if (!maskShown) {
                startPulse();
            }
        } else {
            stopPulse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditState(EditStateEvent editStateEvent) {
        if (!editStateEvent.isEditing()) return;
        if (maskShown && keyStyle == 5) stopPulse();
    }

    /**
     * Also hands the callback to the shared ComboKeyDispatcher singleton that style 5 touches go
     * through.
     */
    public void setVirtualKeyboardCall(KeyViewCallback keyViewCallback) {
        virtualKeyboardCall = keyViewCallback;
        ComboKeyDispatcher.INSTANCE.attachCallback(keyViewCallback);
    }

    /**
     * 增加遮罩，combination 功能。
     */
    private void ensureMaskView() {
        if (maskView == null) {
            maskView = new View(getContext());
            maskView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Inserted at index 0, so it is drawn beneath the inflated key content. It stays
            // hidden until startPulse.
            addView(maskView, 0);
            maskView.setVisibility(GONE);
        }
    }

    /**
     * Shows the mask and runs an endless cross-fade, 900 ms per cycle: the mask goes keyAlpha →
     * 0.1 → keyAlpha while the background goes 0.1 → keyAlpha → 0.1. Example with keyAlpha 0.8:
     * the mask starts at 0.4 until the first animation frame, then the two alternate between 0.8
     * and 0.1.
     */
    private void startPulse() {
        ensureMaskView();
        maskView.setVisibility(VISIBLE);
        maskView.setBackground(getResources().getDrawable(maskDrawableRes));
        maskView.setAlpha(keyAlpha * 0.5f);
        if (pulseAnimator == null || animatorInitialized) {
            animatorInitialized = true;
            pulseAnimator = new AnimatorSet();
            ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, View.ALPHA, keyAlpha, 0.1f, keyAlpha);
            maskAnim.setInterpolator(new LinearInterpolator());
            maskAnim.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator bgAnim = ObjectAnimator.ofFloat(keyBackgroundView, View.ALPHA, 0.1f, keyAlpha, 0.1f);
            bgAnim.setInterpolator(new LinearInterpolator());
            bgAnim.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setDuration(900);
            pulseAnimator.play(maskAnim).with(bgAnim);
        }
        // Starting only when the set is not running avoids restarting one already in progress.
        if (!pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
        maskShown = true;
    }

    /**
     * Cancels the pulse, hides the mask and puts the background back at keyAlpha, since the
     * animation may have left it anywhere between 0.1 and keyAlpha. It also clears the pressed
     * look.
     */
    private void stopPulse() {
        setPressed(false);
        if (pulseAnimator != null) pulseAnimator.cancel();
        if (maskView != null) maskView.setVisibility(GONE);
        if (keyBackgroundView != null) keyBackgroundView.setAlpha(keyAlpha);
        maskShown = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeySelect(KeySelectBean keySelectBean) {
        if (keySelectBean == null) return;
        if (skillCircleSelected && !keySelectBean.getSelected()) return;
        setSelected(keySelectBean.getSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skillCircleCreate(SkillCircleCreateEvent skillCircleCreateEvent) {

        if (keyLayout == null) return;
        if (skillCircleCreateEvent.isCreating()) {
            if (!KeyLabelChecker.INSTANCE.isSupportedKey(keyMode, keyStyle)) {
                keyLayout.setBackgroundResource(R.drawable.dl_key_cannot_selected);
                aliasText.setTextColor(getResources().getColor(R.color.dl_grey_text));
                keyNameText.setTextColor(getResources().getColor(R.color.dl_grey_text));
            }
        } else {
            skillCircleSelected = false;
            setSelected(skillCircleSelected);

            EventBus.getDefault().post(new SkillCircleStateEvent(false, identity));
            if (!KeyLabelChecker.INSTANCE.isSupportedKey(keyMode, keyStyle)) {
                keyLayout.setBackgroundResource(0);
                aliasText.setTextColor(getResources().getColor(R.color.dl_vkey_alias_color));
                keyNameText.setTextColor(getResources().getColor(R.color.dl_vkey_name_color));
            } else if (KeyLabelChecker.INSTANCE.isSupportedKey(keyMode, keyStyle) && !skillCircleSelected && skillCircleViewAdded) {
                removeViewAt(getChildCount() - 1);
                skillCircleViewAdded = false;
            }
        }
    }

    /**
     * Picks or unpicks this key for a skill circle. At most 8 keys may be picked: a new pick is
     * refused with a toast once KeyboardController.selectedKeyIds holds 8, while an unpick is
     * always allowed. The set is only read here, under its lock, and each pick or unpick posts a
     * SkillCircleStateEvent with identity.
     */
    public void toggleSkillCircle() {
        if (KeyLabelChecker.INSTANCE.isSupportedKey(keyMode, keyStyle)) {
            synchronized (KeyboardController.selectedKeyIds) {
                if (skillCircleSelected || KeyboardController.selectedKeyIds.size() < 8) {
                    skillCircleSelected = !skillCircleSelected;
                    setSelected(skillCircleSelected);

                    GSLog.info("vkvkvk setselected : "+ skillCircleSelected + " , "+ identity );

                    if (skillCircleSelected && !skillCircleViewAdded) {
                        // The overlay is appended as the last child, which every removal through
                        // removeViewAt(getChildCount() - 1) relies on.
                        View selectedBackgroundView = new CustomSelectedView(getContext());
                        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        selectedBackgroundView.setLayoutParams(bgParams);
                        addView(selectedBackgroundView);
                        skillCircleViewAdded = true;

                        EventBus.getDefault().post(new SkillCircleStateEvent(true, identity));
                    } else if (!skillCircleSelected && skillCircleViewAdded) {
                        removeViewAt(getChildCount() - 1);
                        skillCircleViewAdded = false;
                        EventBus.getDefault().post(new SkillCircleStateEvent(false, identity));
                    }

                } else {
                    ToastHelper.getInstance().show(getContext(), getResources().getString(R.string.dl_skillcircle_create_max_eight));
                }
            }
        } else {
            ToastHelper.getInstance().show(getContext(), getResources().getString(R.string.dl_grey_cannot_create_skill_circle));
        }
    }

    /**
     * Rebuilds the labels from keyName, realKeyName and iconAlias. It resets the alpha,
     * capitalizes both names, fills in default labels by style, and builds displayAlias and
     * lineCount. It then hands off to the first matching display method (gamepad, mouse or scroll,
     * switch, wide) or sets aliasShowType and the labels itself. Every branch except the bare
     * combination key ends in applyLevel.
     */
    private void refreshKeyDisplay() {
        GSLog.info("vkvkvk setKeyName = " + keyName + " , " + realKeyName + " , " + iconAlias);
        keyAlpha = Math.max(KeyboardConstants.keyTransparency / 128.0f, 0.5f);
        keyBackgroundView.setAlpha(keyAlpha);
        // Names are capitalized before any label is built, so the shown text and later getKeyName
        // calls both see the capitalized form.
        realKeyName = TextUtils.isEmpty(realKeyName) ? realKeyName : CommonUtils.capitalize(realKeyName);
        keyName = TextUtils.isEmpty(keyName) ? keyName : CommonUtils.capitalize(keyName);
        switch (keyStyle) {
            case 2:
            case 4:
                // A combination key with neither a name nor an icon shows only its fan chart, on
                // the background matching comboCount, and returns before applyLevel. With a name
                // or an icon, the chart is hidden and the real name becomes the combination label.
                if (TextUtils.isEmpty(keyName) && TextUtils.isEmpty(iconAlias)) {
                    if (fanChartView != null) fanChartView.setVisibility(VISIBLE);
                    if (comboCount == 2) {
                        keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_combination_two));
                    } else if (comboCount == 3) {
                        keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_combination_three));
                    }
                    aliasShowType = 0;
                    keyNameText.setVisibility(GONE);
                    aliasText.setVisibility(GONE);
                    keyIcon.setVisibility(GONE);
                    return;
                } else {
                    if (fanChartView != null) fanChartView.setVisibility(GONE);
                    realKeyName = context.getString(R.string.dl_keylabel_keyboard_combination);
                }
                break;
            case 5:
                // Style 5 without a usable icon normalizes the name pair. If both names are empty,
                // keyName becomes the combo label. If only keyName is set, realKeyName becomes the
                // combo label. If both are equal, realKeyName is cleared when they equal the label
                // and set to the label otherwise. With a usable icon, keyName becomes the combo
                // label and realKeyName is cleared.
                if (TextUtils.isEmpty(iconAlias) || VirtualKeyAliasMap.Companion.getInstance().getDrawableId(iconAlias) <= 0) {
                    if (TextUtils.isEmpty(keyName) && TextUtils.isEmpty(realKeyName)) {
                        keyName = context.getString(R.string.dl_keylabel_keyboard_combo);
                    } else if (!TextUtils.isEmpty(keyName) && TextUtils.isEmpty(realKeyName)) {
                        realKeyName = context.getString(R.string.dl_keylabel_keyboard_combo);
                    } else if (!TextUtils.isEmpty(keyName) && keyName.equals(realKeyName)) {
                        if (keyName.equals(context.getString(R.string.dl_keylabel_keyboard_combo))) {
                            realKeyName = "";
                        } else {
                            realKeyName = context.getString(R.string.dl_keylabel_keyboard_combo);
                        }
                    }
                } else {
                    keyName = getContext().getString(R.string.dl_keylabel_keyboard_combo);
                    realKeyName = "";
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(keyName) && TextUtils.isEmpty(realKeyName)) {
                    realKeyName = context.getString(R.string.dl_gkeyboard_switch_keyboard);
                }
                break;
        }
        displayAlias = "";
        // a literal "\n" in the key name marks a line break in the alias text
        if (keyName != null && keyName.contains("\\n")) {
            // Example: the name Jump, a literal backslash and n, then Up gives the parts Jump and
            // Up. displayAlias becomes Jump, a newline, then Up, and lineCount is 2. The split
            // pattern matches one backslash followed by n.
            String[] mutipleAlias = keyName.split("\\\\n");
            for (int i = 0; i < mutipleAlias.length; i++) {
                displayAlias += mutipleAlias[i];
                if (i != mutipleAlias.length - 1)
                    displayAlias += "\n";
            }
            lineCount = mutipleAlias.length;
        } else lineCount = 1;

        // One line per part keeps the breaks in the alias text.
        aliasText.setMaxLines(lineCount);
        if (keyMode == 5
                && KeyLabelChecker.INSTANCE.isGamepadKey(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName)) {
            refreshNameDisplay();
            return;
        }

        // Style 5 is excluded, so a combo key named like a mouse button keeps the combo look.
        if (keyStyle != 5 && (KeyLabelChecker.INSTANCE.isMouseButtonKey(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName)
                || KeyLabelChecker.INSTANCE.isScrollKey(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName))) {
            applyMouseDisplay();
            return;
        }
        if (keyStyle == 6) {
            applyTextOnlyDisplay();
            return;
        }

        if (keyShape == 1 && keyStyle != 5) {
            applyTextDisplay();
            return;
        }

        if (!TextUtils.isEmpty(iconAlias) && VirtualKeyAliasMap.Companion.getInstance().getDrawableId(iconAlias) > 0)
            aliasShowType = 2;
        else if (!TextUtils.isEmpty(realKeyName) && !keyName.equalsIgnoreCase(realKeyName))
            aliasShowType = 1;
        else aliasShowType = 0;

        if (keyStyle == 5){
            GSLog.info("vkvkvk : combo : " + keyName+ " , "+ realKeyName + " , " + aliasShowType);
        }

        if (aliasShowType == 2) {
            // The iconAlias value official replaces the whole content with a network image whose
            // normal and pressed states come from keyImageUrl and keyImagePressUrl.
            if (!TextUtils.isEmpty(iconAlias) && iconAlias.equals("official")) {
                contentLayout.setVisibility(GONE);
                officialKeyboardImage.setVisibility(VISIBLE);
                SelectorUtil.addSeletorFromNet(context, keyImageUrl, keyImagePressUrl, officialKeyboardImage);

            } else {
                contentLayout.setVisibility(VISIBLE);
                officialKeyboardImage.setVisibility(GONE);

                aliasText.setVisibility(GONE);
                keyNameText.setVisibility(VISIBLE);
                keyIcon.setVisibility(VISIBLE);
                keyNameText.setText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName);
                DLImageLoader.getInstance().displayImage(keyIcon, VirtualKeyAliasMap.Companion.getInstance().getDrawableId(iconAlias));
            }
        } else if (aliasShowType == 1) {
            keyIcon.setVisibility(GONE);
            aliasText.setVisibility(VISIBLE);
            keyNameText.setVisibility(VISIBLE);
            aliasText.setText(TextUtils.isEmpty(displayAlias) ? keyName : displayAlias);
            keyNameText.setText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName);
        } else {
            keyIcon.setVisibility(GONE);
            aliasText.setVisibility(VISIBLE);
            keyNameText.setVisibility(GONE);
            // Style 5 keys without an alias show their label followed by comboIndex; for example,
            // comboIndex 2 appends 2 to the combo label.
            if (keyStyle == 5) {
                aliasText.setText(TextUtils.isEmpty(displayAlias) ? (keyName + comboIndex) : (displayAlias + comboIndex));
            } else
                aliasText.setText(TextUtils.isEmpty(displayAlias) ? keyName : displayAlias);

        }
        applyLevel(keyLevel);
    }

    /**
     * Shows mouse and scroll keys. The name line shows the new left or right key label when the
     * name contains the matching string, and the name itself otherwise. The alias line carries
     * text only when a distinct alias exists.
     */
    private void applyMouseDisplay() {
        if (TextUtils.isEmpty(realKeyName) || keyName.equalsIgnoreCase(this.realKeyName))
            aliasShowType = 0;
        else aliasShowType = 1;
        keyIcon.setVisibility(GONE);
        aliasText.setVisibility(VISIBLE);
        keyNameText.setVisibility(VISIBLE);
        String name = TextUtils.isEmpty(realKeyName) ? keyName : realKeyName;
        if (name.contains(context.getString(R.string.dl_keylabel_leftkey))) {
            keyNameText.setText(context.getString(R.string.dl_keylabel_leftkey_new));
        } else if (name.contains(context.getString(R.string.dl_keylabel_rightkey))) {
            keyNameText.setText(context.getString(R.string.dl_keylabel_rightkey_new));
        } else {
            keyNameText.setText(TextUtils.isEmpty(realKeyName) ? keyName : realKeyName);
        }
        if (aliasShowType == 1)
            aliasText.setText(TextUtils.isEmpty(displayAlias) ? keyName : displayAlias);
        else aliasText.setText("");
        applyLevel(keyLevel);
    }

    /**
     * Runs refreshKeyDisplay, then handles keys outside mode 5 and styles 2, 4, 5 and 6. For those
     * it derives keyMode from the shown name: fire gives 4, mouse button gives 2, and scroll gives
     * 3 with the repeat armed. It also gets the numeric keyCode from KeyCodeUtil. Names that match
     * none of these keep their earlier mode.
     */
    private void prepareKey() {
        refreshKeyDisplay();
        if (keyMode != 5) {
            if (keyStyle != 5 && keyStyle != 2 &&
                    keyStyle != 4 && keyStyle != 6) {
                String name = TextUtils.isEmpty(realKeyName) ? keyName : realKeyName;

                if (KeyLabelChecker.INSTANCE.isFireKey(name)) {
                    withKeyMode(4);
                } else if (KeyLabelChecker.INSTANCE.isMouseButtonKey(name)) {
                    withKeyMode(2);
                } else if (KeyLabelChecker.INSTANCE.isScrollKey(name)) {
                    withKeyMode(3);
                    // repeating starts true, so the first press already repeats;
                    // onAttachedToWindow sets it again after a detach.
                    repeating = true;
                    initRepeatRunnable();
                }
                cachedRealKeyName = name;
                this.keyCode = KeyCodeUtil.getKeyCode(name);
            }
        }
    }

    /**
     * Picks the left, right, scroll up, scroll down or middle background, checked in that order,
     * by which label string the name contains, and centres the name line once. At level 3 or below
     * with no distinct alias, it copies the name into the alias line, because applyTextSize then
     * hides the name line.
     */
    private void applyMouseLayout(int level) {
        LinearLayout.LayoutParams aliasLp = (LinearLayout.LayoutParams) aliasText.getLayoutParams();
        aliasLp.weight = lineCount > 1 ? 2 : 3;
        aliasText.setLayoutParams(aliasLp);

        LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
        textLp.weight = level <= 3 ? 150 : 90;
        topContentLayout.setLayoutParams(textLp);

        String name = TextUtils.isEmpty(realKeyName) ? keyName : realKeyName;

        if (name.contains(context.getString(R.string.dl_keylabel_leftkey))) {
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_mouse_left));
        } else if (name.contains(context.getString(R.string.dl_keylabel_rightkey))) {
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_mouse_right));
        } else if (name.contains(context.getString(R.string.dl_keylabel_scroll_up_show))) {
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_scroll_up));
        } else if (name.contains(context.getString(R.string.dl_keylabel_scroll_down_show))) {
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_scroll_down));
        } else if (name.contains(context.getString(R.string.dl_keylabel_middlekey))) {
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_mouse_middle));
        }

        if (firstTextGravity) {
            firstTextGravity = false;
            keyNameText.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        if ((TextUtils.isEmpty(realKeyName) || TextUtils.isEmpty(keyName) || realKeyName.equalsIgnoreCase(keyName))
                && keyNameText.getText() != null) {
            aliasText.setText(level <= 3 ? keyNameText.getText().toString() : "");
        }
        applyTextSize(level, true);
    }


    /**
     * Splits the group on @ into fan chart items and refills comboKeyCodes with the same parts in
     * order. Example: Ctrl@C gives the items Ctrl and C and comboKeyCodes [Ctrl, C]. A trailing @
     * adds no empty item, since String.split drops trailing empty parts. An empty group returns an
     * empty list and leaves comboKeyCodes untouched.
     */
    private List<FanChartItem> parseFanChartItems(String keyGroupName) {
        List<FanChartItem> fanChartItems = new ArrayList<>();
        if (TextUtils.isEmpty(keyGroupName)) return fanChartItems;
        String[] contentDataArray = keyGroupName.split("@");
        if(comboKeyCodes == null){
            comboKeyCodes = new ArrayList<>();
        }else {
            comboKeyCodes.clear();
        }

        if(contentDataArray != null){
            if(contentDataArray.length > 0){
                for (int i = 0; i < contentDataArray.length; i++) {
                    comboKeyCodes.add(contentDataArray[i]);
                    fanChartItems.add(new FanChartItem(contentDataArray[i]));
                }
            }
        }

        return fanChartItems;
    }

    /**
     * Shape 1 keys show only the alias text, over the full top area, on the square background. The
     * name line stays hidden because applyTextSize is called with isShow false.
     */
    private void applyWideLayout(int level) {
        topIconLayout.setVisibility(GONE);
        topTextLayout.setVisibility(VISIBLE);
        keyNameText.setVisibility(GONE);

        LinearLayout.LayoutParams aliasLp = (LinearLayout.LayoutParams) aliasText.getLayoutParams();
        aliasLp.weight = lineCount > 1 ? 2 : 3;
        aliasText.setLayoutParams(aliasLp);

        LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
        textLp.weight = 150;
        topContentLayout.setLayoutParams(textLp);

        applyTextSize(level, false);
        keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_square_key_bg));
    }

    /**
     * Handles mode 5 gamepad names and reports whether a special layout applied. Triggers get the
     * trigger background, turned 180 degrees for the rt and rb labels. Start and select get the
     * icon row on the _one background with their handle icon. Names that isSpecialKey accepts
     * return true with no change here, since refreshNameDisplay hides the key layout for them.
     */
    @SuppressLint("ResourceType")
    private boolean applyIconKey(String name, int level) {

        if (KeyLabelChecker.INSTANCE.isTriggerKey(name)) {
            topIconLayout.setVisibility(GONE);
            topTextLayout.setVisibility(VISIBLE);
            keyNameText.setVisibility(GONE);

            LinearLayout.LayoutParams aliasLp = (LinearLayout.LayoutParams) aliasText.getLayoutParams();
            aliasLp.weight = lineCount > 1 ? 2 : 3;
            aliasText.setLayoutParams(aliasLp);

            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
            textLp.weight = 150;
            topContentLayout.setLayoutParams(textLp);

            applyTextSize(level, false);
            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_lt_bg));
            if (name.equalsIgnoreCase(context.getString(R.string.dl_keylabel_rt)) || name.equalsIgnoreCase(context.getString(R.string.dl_keylabel_rb)))
                keyBackgroundView.setRotation(180);
            return true;
        }

        if (KeyLabelChecker.INSTANCE.isStartOrSelectKey(name)) {
            topIconLayout.setVisibility(VISIBLE);
            topTextLayout.setVisibility(GONE);
            keyNameText.setVisibility(GONE);

            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) topContentLayout.getLayoutParams();
            textLp.weight = 150;
            topContentLayout.setLayoutParams(textLp);
            LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) iconTopView.getLayoutParams();
            topLp.weight = 35;
            iconTopView.setLayoutParams(topLp);
            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) keyIcon.getLayoutParams();
            iconLp.weight = 80;
            keyIcon.setLayoutParams(iconLp);
            LinearLayout.LayoutParams bottomLp = (LinearLayout.LayoutParams) iconBottomView.getLayoutParams();
            bottomLp.weight = 35;
            iconBottomView.setLayoutParams(bottomLp);

            keyBackgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));

            if (name.equalsIgnoreCase(context.getString(R.string.dl_keylabel_select))) {
                DLImageLoader.getInstance().displayImage(keyIcon, R.drawable.dl_alias_handle_select);
            } else if (name.equalsIgnoreCase(context.getString(R.string.dl_keylabel_start))) {
                DLImageLoader.getInstance().displayImage(keyIcon, R.drawable.dl_alias_handle_start);
            }
            return true;
        }

        return KeyLabelChecker.INSTANCE.isSpecialKey(name);
    }

    /**
     * Same three size bands as the generic path in applyLevel, used by the special layouts: 8 sp
     * at level 3 or below, 10 sp up to level 6 (8 sp at level 4 or for multi-line aliases), and 12
     * sp above. isShow also controls the name line: it is hidden in the low band and shown at 8 sp
     * or 10 sp above it.
     */
    private void applyTextSize(int level, boolean isShow) {
        if (level <= 3) {
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            if (isShow)
                keyNameText.setVisibility(GONE);
        } else if (level <= 6) {
            if (textSizeInitial || textSizeCurrent > 10 || level == 4) {
                if (level != 4) textSizeInitial = false;
                textSizeCurrent = 10;
                aliasText.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, level == 4 || lineCount > 1 ? 8 : 10);
            }
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, level == 4 || lineCount > 1 ? 8 : 10);
            if (isShow) {
                keyNameText.setVisibility(VISIBLE);
                keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
        } else {
            if (textSizeInitial || textSizeCurrent < 12) {
                textSizeInitial = false;
                textSizeCurrent = 12;
                aliasText.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (isShow) {
                keyNameText.setVisibility(VISIBLE);
                keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        }
    }

    /**
     * Returns this for chaining; only prepareKey calls it.
     */
    private CustomKeyViewNew withKeyMode(int mode) {
        this.keyMode = mode;
        return this;
    }

    /**
     * Sends each code in comboKeyCodes as a press or a release through AnalogSendKeyHelper, in
     * group order both times. The helper is initialized with the current callback only when it is
     * not yet initialized. comboMode is 1 for style 2 in the default path and 5 for style 4 in
     * mode 5.
     */
    private void sendComboKeys(int comboMode, boolean isDown) {
        SPController.getInstance().setBooleanValue("key_is_combination_upload",true);
        if(!AnalogSendKeyHelper.getInstance().isInit()){
            AnalogSendKeyHelper.getInstance().init(virtualKeyboardCall);
        }
        if(comboKeyCodes != null){
            if(comboKeyCodes.size() > 0){
                for (int i = 0; i < comboKeyCodes.size(); i++) {
                    AnalogSendKeyHelper.getInstance().sendKey(comboKeyCodes.get(i),comboMode,isDown);
                }
            }
        }
    }

    private void initViews(Context c) {
        context = c;
        LayoutInflater.from(context).inflate(R.layout.dl_view_vkey, this);

        contentLayout = findViewById(R.id.dl_view_key_ll_content);
        officialKeyboardImage = findViewById(R.id.dl_view_key_iv_official_keyboard);
        keyBackgroundView = findViewById(R.id.view_background);
        keyLayout = findViewById(R.id.llt_key_view);
        topContentLayout = findViewById(R.id.flt_top_content);
        topIconLayout = findViewById(R.id.llt_top_icon);
        topTextLayout = findViewById(R.id.llt_top_text);
        keyIcon = findViewById(R.id.img_icon);
        iconTopView = findViewById(R.id.view_icon_top);
        iconBottomView = findViewById(R.id.view_icon_bottom);
        aliasText = findViewById(R.id.tv_alias);
        keyNameText = findViewById(R.id.tv_key_name);


        EventBus.getDefault().register(this);
    }

    public int getComboIndex() {
        return comboIndex;
    }

    public List<ComboKey> getComboKeys() {
        return comboKeys;
    }

    public String getIconAlias() {
        return iconAlias;
    }

    public int getIdentity() {
        return identity;
    }

    public String getKeyGroupName() {
        return keyGroupName;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * Returns the name the display and input code work from: realKeyName, or keyName when
     * realKeyName is empty.
     */
    public String getKeyRealName(){
        if(!TextUtils.isEmpty(realKeyName)){
            return realKeyName;
        }else {
            return keyName;
        }
    }
    public int getKeyShape() {
        return keyShape;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    /**
     * The key data last applied with setKey or setKeyConfig.
     */
    public NormalKeyInit getKey() {
        return originKey;
    }

    /**
     * Returns the same object as getKey.
     */
    public NormalKeyInit getOriginKey() {
        return originKey;
    }

    public int getRespondMode() {
        return respondMode;
    }

    public int getShowAliasType() {
        return aliasShowType;
    }

    public List<SubKeyConfig> getSkillKeys() {
        return skillKeyConfigs;
    }

    public List<SwitchKeyboard> getSwitchKeyboards() {
        return switchKeyboards;
    }

    /**
     * Returns what the key currently shows: the alias text when it is non-empty, otherwise the
     * name line's text.
     */
    public CharSequence getText() {

        return !TextUtils.isEmpty(aliasText.getText()) ? aliasText.getText() : keyNameText.getText();
    }

    public KeyConfig getmKeyConfig() {
        return keyConfig;
    }

    public String getmKeyImagePressUrl() {
        return keyImagePressUrl;
    }

    public String getmKeyImageUrl() {
        return keyImageUrl;
    }

    /**
     * Returns the name prepareKey used for keyCode rather than realKeyName itself.
     */
    public String getmKeyRealName() {
        return cachedRealKeyName;
    }

    /**
     * Sets up a plain key from its labels: realKeyName (may be empty) and keyName give the code
     * sent, keyShape and keyStyle its look. A textSize above 0 sets the name's text size in sp.
     */
    public void setKeyInfo(String realKeyName, String keyName, int keyShape, float textSize, int keyStyle) {
        // setKey runs the full display chain first, so the text size applied next overrides the
        // name size set by applyLevel until applyLevel runs again. comboIndex 1 and keyMode 1 are
        // passed, with no combo, skill or switch data.
        setKey(new NormalKeyInit(keyName, realKeyName, keyShape, "", keyStyle, null, null, 1, null, null, 1, null, null));
        if (textSize > 0 && keyNameText != null) {
            keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * Returns this for chaining. onTouchEvent handles only modes 1 and 2; any other value skips
     * both the press and the release switches.
     */
    public CustomKeyViewNew setRespondMode(int mode) {
        this.respondMode = mode;
        return this;
    }

    /**
     * Affects only the style 5 label, and only after the next refreshKeyDisplay.
     */
    public void setComboIndex(int comboIndex) {
        this.comboIndex = comboIndex;
    }

    /**
     * Identity is 0 until set; it is sent in every SkillCircleStateEvent this key posts.
     */
    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
