/*
 * Builds a titled input row from XML attributes: hint, title, a phone-number mode and a mandatory
 * marker. It also checks the typed text as a mobile number, showing a toast when the check fails.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.StringUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * 自定义单独填入信息layout
 */
public class DlGeneralInputLayout extends LinearLayout {
    private final Context context;
    private EditText inputEdit;

    public DlGeneralInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Attributes are read by index, so the indices must follow the declaration order in
        // R.styleable.DlGeneralInputLayout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DlGeneralInputLayout);
        String hintString = typedArray.getText(0).toString();
        String titleString = typedArray.getText(1).toString();
        boolean assertMandatory = typedArray.getBoolean(3, false);
        boolean assertPhoneInputType = typedArray.getBoolean(2, false);
        // Recycled before inflation; values needed later are already copied into locals.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_dl_general_input,
                this);

        TextView titleTextView = findViewById(R.id.tv_layout_title);
        TextView mandatoryHintTextView = findViewById(R.id.tv_mandatory);
        inputEdit = findViewById(R.id.et_layout_input);

        titleTextView.setText(titleString);
        inputEdit.setHint(hintString);

        if (assertPhoneInputType) {
            // Phone mode also caps input at 11 characters, the length the validators require.
            inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }

        if (assertMandatory) {
            // Only shows the marker; when the flag is false, the layout's own default visibility
            // stays.
            mandatoryHintTextView.setVisibility(VISIBLE);
        }

    }

    /**
     * Empty input shows the "required" toast and returns false. Otherwise the text passes only if
     * it is 11 characters and starts with "1". An 11-digit number starting with 1 passes; a
     * 10-digit one shows the format toast and returns false.
     */
    public boolean validatePhone() {
        if (StringUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtil.showShort("请填写手机号！",1000);
            return false;
        } else {
            if (StringUtils.isBlank(inputEdit.getText()) || inputEdit.getText().length() != 11
                    || !inputEdit.getText().toString().startsWith("1")) {
                ToastUtil.showShort("手机号格式不正确，请重新输入",1000);
            }
            return !StringUtils.isBlank(inputEdit.getText()) && inputEdit.getText().length() == 11
                    && inputEdit.getText().toString().startsWith("1");
        }
    }

    /**
     * Returns the raw text without trimming.
     */
    public String getInputStr() {
        return inputEdit.getText().toString();
    }

    /**
     * Same checks as validatePhone, but type 0 words the toasts for the original number and any
     * other value for the new number.
     */
    public boolean validatePhoneOfType(int type) {
        if (StringUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtil.showShort(
                    type == 0 ? "请填写原手机号！" : "请填写新手机号！",1000);
            return false;
        } else {
            if (StringUtils.isBlank(inputEdit.getText()) || inputEdit.getText().length() != 11
                    || !inputEdit.getText().toString().startsWith("1")) {
                ToastUtil.showShort(
                        type == 0 ? "原手机号格式不正确，请重新输入" : "新手机号格式不正确，请重新输入"
                        ,1000);
            }
            return !StringUtils.isBlank(inputEdit.getText()) && inputEdit.getText().length() == 11
                    && inputEdit.getText().toString().startsWith("1");
        }
    }
}
