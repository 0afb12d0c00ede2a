/*
 * Builds a verification code entry from a visible row of cells (VerificationInputView) and a
 * separate EditText that actually receives keyboard input. Typed text is mirrored one character at
 * a time into the code field: the TextWatcher appends to or trims code, then redraws the cells
 * through updateSlots. Pasted full-length text goes through fillFromText instead. A global layout
 * listener infers keyboard visibility from the window's visible frame and clears the EditText's
 * focus when the keyboard hides, which redraws the cells with active false. The listener hears of
 * each deletion and receives the code once it reaches codeLength, while invalid characters shake
 * the row and block input until the animation ends.
 */
package com.lornelia.cloud.core.common.component.verificationcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

public class VerificationView extends RelativeLayout {

    private static final String TAG_NAME = "VerificationView ";
    private static final int DEFAULT_LENGTH = 6;
    private View focusView;
    private EditText editText;
    private boolean focused;
    private CharMode charMode = CharMode.MUMBER;
    private MaskMode maskMode = MaskMode.OPT;
    /**
     * The default of 6 is replaced from the styled attributes. This value becomes the cell count
     * in setupViews and is also the length that completes a code or marks a paste.
     */
    private int codeLength = DEFAULT_LENGTH;
    /**
     * True while the shake animation runs. Both the TextWatcher and fillFromText ignore characters
     * while it is set, so input typed during the 150 ms shake is not added to code.
     */
    private boolean shaking;
    private AttributeSet attrs;
    private int textColor;
    private int activeLineColor;
    private int inactiveLineColor;
    private int hintColor;
    private VerificationInputView inputView;
    private int defStyle;
    private VerificationListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private TextWatcher textWatcher;
    /**
     * This is set to "" only in setupViews, which runs from onFinishInflate, or from the
     * one-argument constructor when the view is built in code. The listeners call
     * code.length(), so they rely on that having run.
     */
    private String code;

    public VerificationView(Context context) {
        super(context);
        initViews(context);
        setupViews();
    }

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initViews(context);
    }

    public VerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        this.defStyle = defStyleAttr;
        initViews(context);
    }

    private void initViews(Context context) {
        if (context==null){
            return;
        }
        inflate(context, R.layout.layout_verification_view, this);
        inputView = (VerificationInputView) findViewById(R.id.verification_input_view);
        editText = (EditText) findViewById(R.id.et_input_real);
        focusView = findViewById(R.id.view_input_view_on_focus);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput, defStyle, 0);
        textColor = typedArray.getColor(6, Color.BLACK);
        hintColor = typedArray.getColor(1, Color.LTGRAY);
        activeLineColor = typedArray.getColor(0, Color.BLACK);
        inactiveLineColor = typedArray.getColor(4, Color.LTGRAY);
        codeLength = typedArray.getInt(2, 6);
        // An attribute value of 1 selects digits-only characters and password masking. Any other
        // value gives free characters or visible text. The defaults, 1 and 2, give digits shown in
        // the clear.
        charMode = typedArray.getInteger(3, 1) == 1 ? CharMode.MUMBER : CharMode.FREE;
        maskMode = typedArray.getInteger(5, 2) == 1 ? MaskMode.PASSWORD : MaskMode.OPT;
        typedArray.recycle();
    }

    private String getPassword() {
        return code.length() == codeLength ? code : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added on each attach and removed in onDetachedFromWindow, so a view that
        // is detached and attached again keeps one TextWatcher and one layout listener. The layout
        // editor skips all of this.
        if (!isInEditMode()){
            observeKeyboard(this, new KeyboardVisibilityListener() {
                @Override
                public void onKeyboardVisibilityChanged(boolean visible) {
                    if (focused!=visible){
                        focused = visible;
                        // When the keyboard goes away, the EditText loses focus. That fires the
                        // focus listener below, which redraws the cells with active false.
                        if (!focused && editText.isFocused()){
                            editText.clearFocus();
                        }
                    }
                }
            });
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateSlots(code, hasFocus);
                }
            });
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    //如果是多验证码输入，进行填充
                    if (s.length() == codeLength && count == codeLength && start == 0 && before == 0){
                        fillFromText(s.toString());
                        return;
                    }
                    if (!shaking){
                        // Any replacement of existing text counts as a deletion and removes only
                        // the last character of code, however many characters were replaced.
                        if(before > 0){
                            //delete
                            if (listener != null){
                                listener.onDelete();
                            }
                            if (!TextUtils.isEmpty(code)){
                                code = code.substring(0, code.length()-1);
                            }
                        }else {
                            //input
                            if (code.length() < codeLength && !TextUtils.isEmpty(s) && isValidChar(s.charAt(s.length() - 1))){
                                char val = s.charAt(s.length() - 1);
                                code += String.valueOf(val);
                                if (code.length() == codeLength && listener != null){
                                    listener.onComplete(getPassword());
                                }
                            }else {
                                onInvalidInput();
                            }
                        }
                        // Redraws from the updated code. For example, code 12 draws 2 in cell 1,
                        // restores the hint in cell 2 and makes cell 2 the active one.
                        updateSlots(code, true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.addTextChangedListener(textWatcher);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutListener != null){
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (textWatcher != null){
            editText.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    public void setOnVerificationListener(VerificationListener listener){
        this.listener = listener;
    }

    private void setupViews(){
        code = "";
        inputView.setPasswordType(maskMode == MaskMode.PASSWORD);
        inputView.setPasswordLength(codeLength);
        inputView.setColors(textColor, hintColor, activeLineColor, inactiveLineColor);
        //恢复初始状态
        inputView.rebuildSlots();

        //点击按钮，获取焦点
        focusView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The cursor moves to the end so the next keystroke appends. The keyboard is
                // forced open only when the layout listener last reported it hidden.
                editText.setSelection(editText.getText().toString().length());
                editText.requestFocus();
                if (!focused){
                    showSoftKeyboard(getContext());
                }
            }
        });
    }

    private void onInvalidInput() {
        shakeView(inputView);
    }

    /**
     * 延迟200ms获取焦点
     */
    public void focusInputDelayed() {
        focusView.postDelayed(new Runnable() {
            @Override
            public void run() {
               // Reuses the click handler, so the delayed call moves the cursor, requests focus
               // and opens the keyboard just as a tap would.
               focusView.performClick();
            }
        }, 200);
    }
    private void showSoftKeyboard(Context context)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    private void fillFromText(String oneCode){
        code = "";
        // Prefixes of length 1 up to the full text are fed through the per-character rules:
        // "12345" gives "1", "12", up to "12345". The first invalid character starts the shake,
        // which skips all remaining prefixes.
        for (int i = 1; i <= oneCode.length(); i++) {
            String subCode = oneCode.substring(0, i);
            if (!shaking){
                if (code.length() < codeLength && !TextUtils.isEmpty(subCode) && isValidChar(subCode.charAt(subCode.length() - 1))){
                    char val = subCode.charAt(subCode.length() - 1);
                    code += String.valueOf(val);
                    if (code.length() == codeLength && listener != null){
                        listener.onComplete(getPassword());
                    }
                }else {
                    onInvalidInput();
                }
                updateSlots(code, true);
            }
        }
    }

    /**
     * 是否为有效字符：数字模式下只允许数字
     * @param character
     */
    private boolean isValidChar(char character){
        return charMode != CharMode.MUMBER || Character.isDigit(character);
    }

    /**
     * 更新输入框布局
     * @param code  验证码
     * @param active    是否处于输入状态
     */
    private void updateSlots(String code, boolean active){
        if (!TextUtils.isEmpty(code)){
            char lastChar = code.charAt(code.length() - 1);
            // Only the last character is drawn, so earlier cells keep what they already show. This
            // matches the watcher adding or removing one character per call.
            inputView.setCharAt(code.length()-1, lastChar);
        }
        // When code is full, clearSlot and updateFocus receive codeLength. clearSlot ignores that
        // out-of-range index, and updateFocus then updates only the last cell's line.
        inputView.clearSlot(code.length());
        inputView.updateFocus(active, code.length());
    }

    /**
     * 左右抖动效果
     * @param view
     */
    private void shakeView(View view) {
        shaking = true;
        // The second translationX replaces the first target and the later setDuration wins. The
        // row therefore moves toward 15 px with a five-cycle interpolator over 150 ms, and the end
        // action clears shaking.
        view.animate().translationX(-15f).translationX(15f).setDuration(30)
                .setInterpolator(new CycleInterpolator(5))
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        shaking = false;
                    }
                }).start();
    }



    private void observeKeyboard(final View rootView, final KeyboardVisibilityListener listener){
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rootView.getRootView().getHeight();
                // The keyboard counts as shown when the hidden strip below the visible frame is
                // more than 15% of the root height. With a 2000 px root and a frame bottom of
                // 1200, the gap of 800 is above the 300 threshold.
                int heightDiff = height - rect.bottom;
                boolean isShown = heightDiff > height * 0.15D;
                listener.onKeyboardVisibilityChanged(isShown);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    enum MaskMode{
        PASSWORD,   //密码模式
        OPT         //验证模式
    }

    enum CharMode{
        MUMBER,     //数字
        FREE        //不限
    }

    public interface KeyboardVisibilityListener{
        void onKeyboardVisibilityChanged(final boolean isShown);
    }

    public interface VerificationListener{
        void onComplete(String code);

        void onDelete();
    }

    public boolean setCode(String content) {
        // Any wrong length rebuilds the cells empty and returns false, leaving the EditText and
        // code as they were.
        if (codeLength <= 0 || TextUtils.isEmpty(content)||content.length() != codeLength){
            inputView.rebuildSlots();
            return false;
        }
        // setText runs the TextWatcher before code is replaced. fillCode then rebuilds every
        // slot from code, replacing whatever the watcher drew.
        editText.setText(content);
        code = content;
        return inputView.fillCode(code);
    }

}
