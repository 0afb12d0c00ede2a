/*
 * Shows an on-screen keyboard panel that slides in and out, turns key taps into press and release
 * key codes through KeyCodeMapper, and forwards them to an InputPanelListener. Letter and function
 * keys report through onKey and onRelease. Page, shift, hide and modifier keys report through
 * onClick. Both paths end in dispatchKeys and notifyCharCount. Shared state is the open status,
 * the four modifier flags, the case flag and the current page (inputType), which resetModifiers
 * returns to defaults after a hide finishes.
 */
package com.lornelia.gamestream.core.widget.textkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.wordkeyboard.listener.InputPanelListener;
import com.lornelia.gamestream.core.widget.textinput.mapper.KeyCodeMapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DLKeyboardView extends FrameLayout implements Keyboard.KeyEventListener, View.OnClickListener {
    private Animation showAnimation;
    private Animation hideAnimation;
    private FrameLayout keyRootContainer;
    private LinearLayout functionLayout;
    private SeekBar alphaSeekBar;
    private TextView alphaText;
    private TextView previewText;
    private LinearLayout pasteLayout;
    private LinearLayout accountAssistLayout;

    /**
     * Screen position of the preview bubble, measured on the first showPreview and reused for
     * every later key.
     */
    private int[] previewLocation;

    private View baseLayout;
    private View symbolLayout;
    private View symbol2Layout;
    private View winLayout;
    private View win2Layout;

    /**
     * Modifier flags; each one is flipped only in toggleModifier, which also sends the matching
     * press or release.
     */
    private boolean CTRL_LEFT_ON;
    private boolean CTRL_RIGHT_ON;
    private boolean ALT_LEFT_ON;
    private boolean ALT_RIGHT_ON;
    /**
     * True means the collected letter codes have been shifted down by 32 from the 97..122 range,
     * so the 'a' key then carries 65; starts false.
     */
    private boolean lowerCase;
    /**
     * Current page, one of the values documented on setInputType.
     */
    protected int inputType;
    protected boolean autoHideBlank = true;
    private int openStatus = 0; // 0: closed, 1: opened

    private InputPanelListener listener;

    private Keyboard shiftKey;
    private Keyboard ctrlLeftKey;
    private Keyboard ctrlRightKey;
    private Keyboard altLeftKey;
    private Keyboard altRightKey;

    private final KeyCodeMapper keyMapper;

    /**
     * Holds only the keys whose code was 97..122 when collectLetterKeys ran; updateKeyCase
     * rewrites their codes in place.
     */
    protected List<Keyboard> keyboards;

    /**
     * Every view found by these ids gets this view as its click listener, so onClick handles them;
     * ids missing from the inflated layout are skipped.
     */
    private final int[] keyIds = {R.id.kb_shift, R.id.kb_cancel, R.id.kb_symbol, R.id.kb_win, R.id.kb_symbol_next,
            R.id.kb_symbol_return, R.id.kb_symbol_2_return, R.id.kb_symbol_2_previous, R.id.kb_win_next, R.id.kb_win_return,
            R.id.kb_win_2_return, R.id.kb_win_2_previous, R.id.kb_ctrl_l, R.id.kb_ctrl_r, R.id.kb_alt_l, R.id.kb_alt_r,
            R.id.kb_win_2_next, R.id.kb_win_previous, R.id.kb_symbol_previous, R.id.kb_symbol_2_next,};

    public DLKeyboardView(@NonNull Context context) {
        this(context, null);
    }

    public DLKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        System.currentTimeMillis();
        keyMapper = new KeyCodeMapper();
        // Inflates the layout chosen by getLayoutId into this view; bindViews and init then look
        // up children in it.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Must run before init, which reads alphaSeekBar, keyRootContainer and functionLayout.
        bindViews();
        setViewVisible(this.previewText, false);
        init();
        bindKeys();
        // Layouts have to be bound before setInputType, which otherwise finds null views and shows
        // no page.
        bindLayouts();
        setInputType(1001);
        // The panel starts hidden until show is called.
        setViewVisible(this, false);
    }

    /**
     * Another layout must still contain the views that init uses without a null check, such as the
     * paste and account assist rows and the key container.
     */
    protected int getLayoutId() {
        return R.layout.dl_view_keyboard;
    }

    protected void bindViews() {
        this.previewText = (TextView) findViewById(R.id.tv_preview);
        findViewById(R.id.view_hide_keyboard);
        this.alphaSeekBar = (SeekBar) findViewById(R.id.sb_alpha);
        this.alphaText = (TextView) findViewById(R.id.tv_alpha);
        this.keyRootContainer = (FrameLayout) findViewById(R.id.fl_key_root_container);
        this.functionLayout = (LinearLayout) findViewById(R.id.ll_function);
    }

    /**
     * Can run more than once: the letter key list is emptied and refilled, and all listeners are
     * set again.
     */
    public void init() {
        if (this.keyboards == null) {
            this.keyboards = new ArrayList<>();
        } else {
            this.keyboards.clear();
        }
        // Installs the root click handler that closes the alpha bar or hides the panel on a tap
        // outside the keys.
        setAutoClickBlankHide(this.autoHideBlank);

        this.pasteLayout = (LinearLayout) findViewById(R.id.ll_paste);
        this.pasteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DLKeyboardView.this.listener != null) {
                    DLKeyboardView.this.listener.onPaste();
                    // After the paste callback the code -1020 is passed to notifyCharCount; with
                    // no listener set neither happens.
                    DLKeyboardView.this.notifyCharCount(-1020);
                }
            }
        });
        this.accountAssistLayout = (LinearLayout) findViewById(R.id.ll_account_assist);
        // Hidden under any of the start flags checked by isAccountAssistHidden, shown otherwise.
        this.accountAssistLayout.setVisibility(this.isAccountAssistHidden()?View.GONE:View.VISIBLE);
        this.accountAssistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DLKeyboardView.this.listener != null) {
                    DLKeyboardView.this.listener.onAssistantKeyClick();
                    DLKeyboardView.this.notifyCharCount(-1021);
                }
            }
        });
        findViewById(R.id.tv_alpha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DLKeyboardView.this.listener != null) {
                    DLKeyboardView.this.listener.onTransChanged();
                }
                // A tap on the alpha label swaps it for the seek bar; a blank-area tap or any
                // listener callback swaps back.
                DLKeyboardView.this.setAlphaPanelVisible(true);
            }
        });
        // Applies the seek bar's current progress at once, so the alpha matches before the user
        // moves it.
        setKeyAlpha(this.alphaSeekBar.getProgress());
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DLKeyboardView.this.setKeyAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs after the list is cleared above, so letter keys are not added twice.
        collectLetterKeys();
    }

    private boolean isAccountAssistHidden() {
        return ConstantData.IS_ZSWK || ConstantData.START_MODE == 1 || ConstantData.START_MODE == 2 ||
                ConstantData.START_MODE == 8 || ConstantData.START_MODE == 4 || ConstantData.START_MODE == 5;
    }

    /**
     * Expects three nested levels: rows and groups that are all LinearLayouts, with keys inside
     * the groups; any other child type at the row or group level throws ClassCastException. Every
     * Keyboard gets this view as its KeyEventListener, but only letters enter the list.
     */
    protected void collectLetterKeys() {
        for (int i = 0; i < this.keyRootContainer.getChildCount(); i++) {
            LinearLayout lineLayout = (LinearLayout) this.keyRootContainer.getChildAt(i);
            for (int in = 0; in < lineLayout.getChildCount(); in++) {
                LinearLayout groupLayout = (LinearLayout) lineLayout.getChildAt(in);
                for (int j = 0; j < groupLayout.getChildCount(); j++) {
                    View view = groupLayout.getChildAt(j);
                    if (view instanceof Keyboard) {
                        Keyboard keyboard = (Keyboard) view;
                        keyboard.setListener(this);
                        // letter keys 'a'..'z'
                        if (keyboard.getCode() >= 97 && keyboard.getCode() <= 122) {
                            this.keyboards.add(keyboard);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the click listener on the whole panel, so taps that no child key consumes land
     * here.
     */
    public void setAutoClickBlankHide(boolean autoHide) {
        this.autoHideBlank = autoHide;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open alpha bar is closed first, so a blank tap never hides the panel while
                // the bar shows.
                if (DLKeyboardView.this.alphaSeekBar.getVisibility() == View.VISIBLE) {
                    DLKeyboardView.this.setAlphaPanelVisible(false);
                } else if (DLKeyboardView.this.autoHideBlank) {
                    // Reason 12 reaches onKeyboardHidden once the hide animation ends.
                    DLKeyboardView.this.hide(12);
                }
            }
        });
    }

    /**
     * 1001 letters, 1002 symbols, 1004 symbols page 2, 1003 win keys, 1005 win keys page 2
     */
    protected void setInputType(int inputType) {
        // Exactly one of the five pages is visible for a documented value; any other value hides
        // all five. Null layouts are skipped by setViewVisible.
        this.inputType = inputType;
        setViewVisible(this.baseLayout, inputType == 1001);
        setViewVisible(this.symbolLayout, inputType == 1002);
        setViewVisible(this.symbol2Layout, inputType == 1004);
        setViewVisible(this.winLayout, inputType == 1003);
        setViewVisible(this.win2Layout, inputType == 1005);
    }

    public void show() {
        // A second show while the panel is open is ignored unless the panel has been moved down by
        // at least 280 dp, which is 560 px at density 2.
        if (this.openStatus == 1 && getTranslationY() < dpToPx(280.0f)) {
            return;
        }
        this.openStatus = 1;
        // The paste row appears only when the clipboard holds text at the moment the panel opens.
        String clipboardText = CommonUtils.getClipboardText(getContext());
        if (TextUtils.isEmpty(clipboardText)) {
            this.pasteLayout.setVisibility(View.GONE);
        } else {
            this.pasteLayout.setVisibility(View.VISIBLE);
        }
        setViewVisible(this, true);
        // Each animation is loaded once and then reused.
        if (this.showAnimation == null) {
            this.showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_out);
        }
        startAnimation(this.showAnimation);
    }

    /**
     * The reason is handed to onKeyboardHidden when the animation ends; in this class 11 comes
     * from the hide key, 12 from a blank tap and 13 from sendEnter.
     */
    public void hide(final int reason) {
        if (this.openStatus == 0) {
            return;
        }
        // Set before the animation starts, so a show during the animation sees the panel as closed
        // and can reopen it.
        this.openStatus = 0;
        if (this.hideAnimation == null) {
            this.hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_in);
        }
        startAnimation(this.hideAnimation);
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (DLKeyboardView.this.listener != null) {
                    DLKeyboardView.this.listener.onKeyboardHidden(reason);
                }
                // If show ran while the animation played, openStatus is 1 again and the panel
                // keeps its state and stays visible.
                if (DLKeyboardView.this.openStatus == 0) {
                    // Releases held modifiers, restores the case and returns to the letter page
                    // before the panel goes away.
                    DLKeyboardView.this.resetModifiers();
                    DLKeyboardView.this.setViewVisible(DLKeyboardView.this, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setListener(final InputPanelListener listener) {
        // A null listener is ignored and the previous one stays in place.
        if (listener != null) {
            // wraps the listener so that any callback first closes the alpha seek bar
            this.listener = (InputPanelListener) Proxy.newProxyInstance(InputPanelListener.class.getClassLoader(), new Class[]{InputPanelListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Runs for every method called on the proxy, including Object methods, and the
                    // wrapped listener then receives the same arguments.
                    if (DLKeyboardView.this.alphaSeekBar.getVisibility() == View.VISIBLE) {
                        DLKeyboardView.this.setAlphaPanelVisible(false);
                    }
                    return method.invoke(listener, args);
                }
            });
        }
    }

    @Override
    public void onKey(Keyboard keyboard, int code) {
        // When the mapper says this code ends modifiers, each active one is toggled off, which
        // sends its release before the key's own press.
        if (this.keyMapper.releasesModifiers(code)) {
            if (this.CTRL_LEFT_ON) {
                toggleModifier(this.ctrlLeftKey);
            }
            if (this.CTRL_RIGHT_ON) {
                toggleModifier(this.ctrlRightKey);
            }
            if (this.ALT_LEFT_ON) {
                toggleModifier(this.altLeftKey);
            }
            if (this.ALT_RIGHT_ON) {
                toggleModifier(this.altRightKey);
            }
        }
        // The preview is shown first, then press events go out for the mapped codes.
        updatePreview(keyboard, code);
        List<Integer> key_code_list = this.keyMapper.getKeyCodes(code, true);
        dispatchKeys(key_code_list, true);
    }

    @Override
    public void onRelease(int code) {
        // The bubble is hidden on every release, including releases of keys that never showed it.
        setViewVisible(this.previewText, false);
        // Codes -1005 and -1006 send fixed four-key sequences, each key as a press followed by a
        // release, instead of the mapped release of the code itself.
        if (code == -1005) {
            sendKeyCode(119);
            sendKeyCode(119);
            sendKeyCode(119);
            sendKeyCode(KeyCodeMapper.CODE_DOT);
        } else if (code == -1006) {
            sendKeyCode(KeyCodeMapper.CODE_DOT);
            sendKeyCode(99);
            sendKeyCode(111);
            sendKeyCode(109);
        } else {
            List<Integer> key_code_list = this.keyMapper.getKeyCodes(code, false);
            dispatchKeys(key_code_list, false);
        }
        // Reports the original code, not the keys that were sent.
        notifyCharCount(code);
    }

    @Override
    public void onClick(View view) {
        // The cast holds only for registered views that are Keyboard instances; any other view
        // would throw ClassCastException.
        Keyboard keyboard = (Keyboard) view;
        int code = keyboard.getCode();
        switch (code) {
            case KeyCodeMapper.CODE_SHIFT:
                // Reports -1013 when the case flag is true before the toggle and -1012 otherwise.
                notifyCharCount(this.lowerCase ? -1013 : -1012);
                toggleCase();
                break;
            case KeyCodeMapper.CODE_HIDE:
                hide(11);
                break;
            // -1004 and -1002 open the first page of the win and symbol sets; -1017, -1008 and
            // -1019 return to letters.
            case -1004:
                setInputType(1003);
                break;
            case -1002:
                setInputType(1002);
                break;
            case -1010:
            case -1011:
                // -1011 and -1010 move between the two pages of the current set, as
                // switchInputMode decides.
                switchInputMode(code);
                break;
            case -1017:
                setInputType(1001);
                break;
            case -1008:
                setInputType(1001);
                break;
            case KeyCodeMapper.CODE_ALT_RIGHT:
            case KeyCodeMapper.CODE_ALT_LEFT:
            case KeyCodeMapper.CODE_CTRL_RIGHT:
            case KeyCodeMapper.CODE_CTRL_LEFT:
                toggleModifier(keyboard);
                // Switching a modifier also turns a true case flag back to false, restoring the
                // collected letter codes.
                if (this.lowerCase) {
                    toggleCase();
                    break;
                }
                break;
            case -1019:
                setInputType(1001);
                break;
        }
        // Every click also reports its own code, whatever the branch; the mapper decides whether
        // that produces an event.
        notifyCharCount(code);
    }

    /**
     * set the alpha of the key area and the function bar
     *
     * @param progress from 0 to 100
     */
    private void setKeyAlpha(int progress) {
        // The container's floor is 20 and the function bar's is 50: progress 0 gives 0.2 and 0.5,
        // and progress 100 gives 1.0 for both.
        this.keyRootContainer.setAlpha(computeAlpha( 20, progress));
        this.functionLayout.setAlpha(computeAlpha(50, progress));
    }

    /**
     * Maps progress 0..100 linearly from base percent to full opacity: base 20 with progress 50
     * gives (20 + 0.5 * 80) / 100 = 0.6.
     */
    private float computeAlpha(int base, int progress) {
        float alpha = ((base + (progress / 100.0f) * (100 - base)) / 100);
        String format = "getAlpha: " + alpha;
        return alpha;
    }

    private void setKeyBackground(Keyboard keyboard, boolean highlight) {
        // A highlighted modifier reuses the cancel key background.
        keyboard.setBackgroundResource(highlight ? R.drawable.dl_key_bg_cancel : R.drawable.dl_key_bg);
    }

    /**
     * The seek bar and its label never show together: true shows the bar and hides the label,
     * false does the reverse.
     */
    private void setAlphaPanelVisible(boolean isKeyboardAlpha) {
        this.alphaSeekBar.setVisibility(isKeyboardAlpha?View.VISIBLE: View.GONE);
        this.alphaText.setVisibility(isKeyboardAlpha?View.GONE:View.VISIBLE);
    }

    private void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible?View.VISIBLE: View.GONE);
    }

    /**
     * The mapper turns a key code into a count; only values above zero reach onKeyboardEvent, as a
     * decimal string.
     */
    private void notifyCharCount(int keyCode) {
        int charCode = this.keyMapper.getCharCount(keyCode);
        if (charCode > 0 && this.listener != null) {
            this.listener.onKeyboardEvent(String.valueOf(charCode));
        }
    }

    private void toggleCase() {
        this.lowerCase = !this.lowerCase;
        // The shift label follows the flag after it flips.
        this.shiftKey.setText(this.lowerCase ?  R.string.dl_key_lower_case:R.string.dl_key_capital);
        updateKeyCase();
    }

    private void updateKeyCase() {
        for (Keyboard keyboard : this.keyboards) {
            // Each letter code moves by 32, down when the flag becomes true and up when it becomes
            // false, so two toggles restore it: 97 becomes 65 and then 97 again.
            keyboard.setCode(keyboard.getCode() + (this.lowerCase ? -32 : 32));
            // The label is the single character of the new code, read as one byte.
            keyboard.setText(new String(new byte[]{(byte) keyboard.getCode()}));
        }
    }

    /**
     * Centers an 80 dp bubble over the key: a key at screen x 100 with width 60 at density 2 gives
     * left 100 + 30 - 80 = 50, and with the preview at x 0 that is locateX 50 and right edge 210.
     */
    private void showPreview(Keyboard keyboard) {
        int[] location = new int[2];
        // The preview's own screen position is read once and cached, so later moves of the preview
        // are not seen.
        if (this.previewLocation == null) {
            this.previewLocation = new int[2];
            this.previewText.getLocationOnScreen(this.previewLocation);
        }
        keyboard.getLocationOnScreen(location);
        int left = (location[0] + (keyboard.getWidth() / 2)) - (dpToPx(80.0f) / 2);
        int locateX = left - this.previewLocation[0];
        int right = locateX + dpToPx(80.0f);
        int maxWidth = ConstantData.DL_CONTENT_WIDTH;
        // A bubble whose right edge would pass DL_CONTENT_WIDTH is shifted back so that its right
        // edge sits on that width.
        if (right > maxWidth) {
            locateX = maxWidth - dpToPx(80.0f);
        }
        this.previewText.setTranslationX(locateX);
        // Vertically the bubble sits 60 dp above the key's top edge on screen.
        this.previewText.setTranslationY(location[1] - dpToPx(60.0f));
        setViewVisible(this.previewText, true);
    }

    protected int dpToPx(float dp) {
        // Rounds to the nearest pixel: 280 dp at density 1.5 is 420.5, which the cast turns into
        // 420.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * -1011 moves from page one to page two of the symbol or win set, and -1010 moves back; any
     * other page or code leaves the page unchanged.
     */
    protected void switchInputMode(int code) {
        switch (code) {
            case -1011:
                if (this.inputType == 1002) {
                    setInputType(1004);
                    return;
                } else if (this.inputType == 1003) {
                    setInputType(1005);
                    return;
                } else {
                    return;
                }
            case -1010:
                if (this.inputType == 1004) {
                    setInputType(1002);
                    return;
                } else if (this.inputType == 1005) {
                    setInputType(1003);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private void bindLayouts() {
        this.baseLayout = findViewById(R.id.ll_keyboard_base);
        this.symbolLayout = findViewById(R.id.ll_keyboard_symbol);
        this.symbol2Layout = findViewById(R.id.ll_keyboard_symbol_2);
        this.winLayout = findViewById(R.id.ll_keyboard_win);
        this.win2Layout = findViewById(R.id.ll_keyboard_win_2);
    }

    private void bindKeys() {
        for (int id : this.keyIds) {
            View keyView = findViewById(id);
            if (keyView != null) {
                keyView.setOnClickListener(this);
            }
        }
        // The modifier and shift keys are kept for toggleModifier, toggleCase and resetModifiers.
        this.ctrlLeftKey = (Keyboard) findViewById(R.id.kb_ctrl_l);
        this.ctrlRightKey = (Keyboard) findViewById(R.id.kb_ctrl_r);
        this.altLeftKey = (Keyboard) findViewById(R.id.kb_alt_l);
        this.altRightKey = (Keyboard) findViewById(R.id.kb_alt_r);
        this.shiftKey = (Keyboard) findViewById(R.id.kb_shift);
    }

    /**
     * Turning a flag on sends the mapped press events and highlights the key; turning it off sends
     * the release events and clears the highlight. Codes that are not modifiers are ignored.
     */
    private void toggleModifier(Keyboard keyboard) {
        int code = keyboard.getCode();
        switch (keyboard.getCode()) {
            case KeyCodeMapper.CODE_ALT_RIGHT:
                this.ALT_RIGHT_ON = !this.ALT_RIGHT_ON;
                setKeyBackground(keyboard, this.ALT_RIGHT_ON);
                dispatchKeys(this.keyMapper.getKeyCodes(code, this.ALT_RIGHT_ON), this.ALT_RIGHT_ON);
                return;
            case KeyCodeMapper.CODE_ALT_LEFT:
                this.ALT_LEFT_ON = !this.ALT_LEFT_ON;
                setKeyBackground(keyboard, this.ALT_LEFT_ON);
                dispatchKeys(this.keyMapper.getKeyCodes(code, this.ALT_LEFT_ON), this.ALT_LEFT_ON);
                return;
            case KeyCodeMapper.CODE_CTRL_RIGHT:
                this.CTRL_RIGHT_ON = !this.CTRL_RIGHT_ON;
                setKeyBackground(keyboard, this.CTRL_RIGHT_ON);
                dispatchKeys(this.keyMapper.getKeyCodes(code, this.CTRL_RIGHT_ON), this.CTRL_RIGHT_ON);
                return;
            case KeyCodeMapper.CODE_CTRL_LEFT:
                this.CTRL_LEFT_ON = !this.CTRL_LEFT_ON;
                setKeyBackground(keyboard, this.CTRL_LEFT_ON);
                dispatchKeys(this.keyMapper.getKeyCodes(code, this.CTRL_LEFT_ON), this.CTRL_LEFT_ON);
                return;
            default:
                return;
        }
    }

    private void updatePreview(Keyboard keyboard, int code) {
        // Keys on either win page never show a bubble.
        if (this.inputType != 1003  && this.inputType != 1005 ){
            // function keys get no preview bubble
            if (!Arrays.asList(-1, -5, 32, 37, 39, -1007, -1016, -1018, -1002, -1001,
                    -3, -4, -1008, -1017, -1019, -1004, -1010, -1011).contains(code)) {
                this.previewText.setText(keyboard.getText().toString());
                showPreview(keyboard);
                return;
            }
            return;
        }
    }

    /**
     * Sends onPress or onRelease for each mapped code in list order; -10000 entries and a missing
     * listener send nothing.
     */
    private void dispatchKeys(List<Integer> keys, boolean pressed) {
        for (Integer keyCode : keys) {
            // -10000 means no key to send
            if (keyCode != -10000) {
                if (pressed) {
                    if (this.listener != null) {
                        this.listener.onPress(keyCode.intValue());
                    }
                } else if (this.listener != null) {
                    this.listener.onRelease(keyCode.intValue());
                }
            }
        }
    }

    /**
     * Acts as one tap of a code: all mapped presses are sent before all mapped releases.
     */
    private void sendKeyCode(int code) {
        dispatchKeys(this.keyMapper.getKeyCodes(code, true), true);
        dispatchKeys(this.keyMapper.getKeyCodes(code, false), false);
    }

    /**
     * Only hides the panel, reporting reason 13.
     */
    public void sendEnter() {
        hide(13);
    }

    /**
     * Held modifiers are switched off through onClick, so they send releases and report their
     * codes as a tap would. onClick also clears a true case flag, so the check below only catches
     * a flag left on when no modifier was held.
     */
    private void resetModifiers() {
        if (this.CTRL_LEFT_ON) {
            onClick(this.ctrlLeftKey);
        }
        if (this.CTRL_RIGHT_ON) {
            onClick(this.ctrlRightKey);
        }
        if (this.ALT_LEFT_ON) {
            onClick(this.altLeftKey);
        }
        if (this.ALT_RIGHT_ON) {
            onClick(this.altRightKey);
        }
        if (this.lowerCase) {
            toggleCase();
        }
        // Always ends on the letter page.
        setInputType(1001);
    }

    public int getOpenStatus() {
        return this.openStatus;
    }
}
