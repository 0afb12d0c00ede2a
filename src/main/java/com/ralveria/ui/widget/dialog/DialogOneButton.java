/*
 * Builds a single-button message dialog with a title and up to three description lines, filled in
 * by one of three setters. Two of the setters also move the text container to fixed scaled
 * coordinates using AbsoluteLayout parameters, while the third only fills the texts. Key events
 * are normalized through KeyMapper and turned into DialogActionCallback calls.
 */
package com.ralveria.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.ralveria.ui.AppResources;
import com.ralveria.ui.baseUi.DimenUtil;
import com.ralveria.ui.baseUi.MRelativeLayout;
import com.ralveria.ui.baseUi.MTextView;
import com.ralveria.ui.data.KeyMapper;
import com.ralveria.ui.widget.dialog.callback.DialogActionCallback;

public class DialogOneButton extends MRelativeLayout {

    public static final String logTag = "xlh*DialogOneButton";

    private MTextView titleText;
    private MTextView descriptionText;
    private MTextView descriptionTwoText;
    private MTextView descriptionThreeText;
    private Button confirmButton;
    private int buttonStyle;
    private DialogActionCallback callback = null;
    /**
     * The text group, looked up in initViews and repositioned by the layout setters.
     */
    private MRelativeLayout textContainer = null;

    public DialogOneButton(Context context) {
        super(context);
        initViews();
    }

    public DialogOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogOneButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with this as the root, so the views are attached here and the lookups below
        // find them.
        inflater.inflate(AppResources.Layout.view_dialog_onebutton, this);
        titleText = (MTextView) findViewById(AppResources.Id.dialog_one_title);
        descriptionText = (MTextView) findViewById(AppResources.Id.dialog_one_discirt);
        descriptionTwoText = (MTextView) findViewById(AppResources.Id.dialog_one_discirt_1);
        descriptionThreeText = (MTextView) findViewById(AppResources.Id.dialog_one_discirt_2);

        // Full white at alpha 95 out of 255, so the three description lines draw at about 37
        // percent opacity while the title keeps its layout color.
        descriptionText.setTextColor(Color.argb(95, 255, 255, 255));
        descriptionTwoText.setTextColor(Color.argb(95, 255, 255, 255));
        descriptionThreeText.setTextColor(Color.argb(95, 255, 255, 255));

        textContainer = (MRelativeLayout) findViewById(AppResources.Id.dialog_one_all_text);
    }

    public void setCallBack(DialogActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Fills the title and the first description, then places the text container at scaled x 440
     * and y 295, with scaled width 1050 and a height that wraps its content.
     */
    public void setTextsWithLayout(String title, String description, String unusedText) {
        titleText.setText(title);
        descriptionText.setText(description);
        textContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(
                DimenUtil.scale(1050), LayoutParams.WRAP_CONTENT, DimenUtil.scale(440), DimenUtil.scale(295)
        ));
    }

    /**
     * Also fills the second line and moves the container up to scaled y 233, which is 62 scaled
     * units above the one-line layout, keeping the same x and width.
     */
    public void setTextsWithShortLayout(String title, String description, String descriptionTwo, String unusedText) {
        titleText.setText(title);
        descriptionText.setText(description);
        descriptionTwoText.setText(descriptionTwo);
        textContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(
                DimenUtil.scale(1050), LayoutParams.WRAP_CONTENT, DimenUtil.scale(440), DimenUtil.scale(233)
        ));
    }

    /**
     * Only sets the four texts. The container keeps whatever layout parameters it already had,
     * including any set by the other two setters.
     */
    public void setAllTexts(String title, String description, String descriptionTwo, String descriptionThree, String unusedText) {
        titleText.setText(title);
        descriptionText.setText(description);
        descriptionTwoText.setText(descriptionTwo);
        descriptionThreeText.setText(descriptionThree);
    }

    /**
     * Key codes come from KeyMapper.normalizeKeyEvent, and callbacks fire on ACTION_DOWN only. Back
     * reports onCancel and returns false; center reports onNegative and consumes the event.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        int keyCode = KeyMapper.normalizeKeyEvent(event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (callback != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    callback.onCancel();
                }
            } break;
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (callback != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    callback.onNegative();
                }
                // Center is consumed on both key-down and key-up, but only key-down calls the
                // callback.
                result = true;
            } break;
        }
        return result;
    }
}
