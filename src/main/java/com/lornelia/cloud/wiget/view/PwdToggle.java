/*
 * A password field row combining an EditText, a show/hide toggle, an action text and a bottom
 * line, all inflated from one layout. The view itself listens for the toggle, action-text clicks,
 * focus changes and text changes. On each edit the text is filtered down to letters, digits and
 * listed punctuation. Input is capped at 15 characters unless setEditMaxLength changes it. Focus
 * changes and action-text clicks are passed on to listeners set by callers.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lornelia.cloud.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义密码checkbox,输入框的顶层view
 * 定义视图类公用
 */
public class PwdToggle extends LinearLayout
        implements ToggleButton.OnCheckedChangeListener
        , View.OnFocusChangeListener
        , View.OnClickListener
        , TextWatcher {
    private EditText inputEdit;
    private ToggleButton toggleButton;
    private TextView actionText;
    private View bottomLine;
    private OnInputFocusChangeListener focusChangeListener;
    private OnTextClickListener textClickListener;

    public interface OnInputFocusChangeListener {
        /**
         * edittext获取焦点
         */
        void onFocusGained();

        /**
         * edittext失去焦点
         */
        void onFocusLost();
    }

    /**
     * actionText的监听点击事件
     */
    public interface OnTextClickListener {
        /**
         * 点击事件监听
         */
        void onTextClick();
    }

    public PwdToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated before initViews so the findViewById lookups succeed.
        LayoutInflater.from(context).inflate(R.layout.view_psw_input, this);
        initViews();
    }

    /**
     * 初始化控件,添加事件监听
     */
    private void initViews() {
        inputEdit = findViewById(R.id.view_id_psw_input);
        toggleButton = findViewById(R.id.view_id_psw_toggle);
        actionText = findViewById(R.id.view_id_psw_text);
        bottomLine = findViewById(R.id.bottom_line);
        // The view registers itself as the listener for the toggle, the action text, text changes
        // and focus.
        toggleButton.setOnCheckedChangeListener(this);
        actionText.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
        // setFilters replaces the whole filter array, so a later setEditMaxLength call overrides
        // this limit of 15.
        this.setEditMaxLength(15);
    }

    public void setInputStyle(int hintColor, Drawable bottomLineDr) {
        inputEdit.setHintTextColor(hintColor);
        bottomLine.setBackground(bottomLineDr);
    }

    /**
     * 获取用户输入的密码
     */
    public String getInputPsw() {
        return inputEdit.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) { // 显示密码
            // Shown text combines the text class with the visible-password variation. Hidden text
            // combines it with the password variation so the input is masked.
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else { // 隐藏密码
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        inputEdit.setSelection(inputEdit.getText().length());// 保持光标在输入内容的最后
    }

    @Override
    public void onClick(View view) {
        // Only the action text has this listener, so every click here is an action-text click.
        textClickListener.onTextClick();
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // With no listener set, focus changes are ignored.
        if (focusChangeListener == null) {
            return;
        }
        if (focused) {
            focusChangeListener.onFocusGained();
        } else {
            focusChangeListener.onFocusLost();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters after every edit. Typing "ab c" drops the space, since it is not in the allowed
        // class, and leaves "abc" with the cursor at 3. The setText below fires this method again,
        // but the second pass finds nothing to remove, so it stops.
        String editable = inputEdit.getText().toString();
        String str = stringFilter(editable.toString());
        if (!editable.equals(str)) {
            inputEdit.setText(str);
            //设置新的光标所在位置
            inputEdit.setSelection(str.length());
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }


    public void setEditMaxLength(int maxLength) {
        // Replaces every existing filter, including the default of 15.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditTextHintColor(int color) {
        // Takes a color resource ID, unlike setHintColor, which takes a color value.
        inputEdit.setHintTextColor(this.getResources().getColor(color));
    }

    public void setEdtTextTextColor(int color) {
        inputEdit.setTextColor(this.getResources().getColor(color));
    }

    public void setHint(String value) {
        inputEdit.setHint(value);
    }

    public void setHintColor(int id) {
        // Takes a color value directly, not a resource ID.
        inputEdit.setHintTextColor(id);
    }

    public void setLeftDrawable(Drawable drawable) {
        // Null is ignored, so an existing drawable is not cleared.
        if (drawable != null) {
            inputEdit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setOnInputFocusChangeListener(OnInputFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        textClickListener = listener;
    }


    public void setTextView(String text) {
        actionText.setText(text);
    }

    public void setTextViewTextColor(int id) {
        actionText.setTextColor(getResources().getColor(id));
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setTextVisible(int flag) {
        actionText.setVisibility(flag);
    }

    public void setToggleBackground(int id) {
        // Takes a drawable resource ID.
        toggleButton.setBackgroundDrawable(getResources().getDrawable(id));
    }


    /**
     * 筛选特殊字符
     */
    private static String stringFilter(String str) {
        // The negated class matches any character outside letters, digits and the listed ASCII and
        // full-width punctuation. Each match is removed, and the result is trimmed. The pattern is
        // compiled again on every call.
        String regEx = "[^A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\[\\].\\\\<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        //使用Matcher类中的replaceAll()方法将所有特殊字符换成""
        str = matcher.replaceAll("").trim();
        return str;
    }

}
