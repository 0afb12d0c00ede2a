/*
 * Builds its layout in code: an edit box capped at MAX_NAME_LENGTH characters, above a row holding
 * Cancel then OK. showWithName records the starting name. onClick compares the trimmed entry
 * against that name, so the listener hears only of changed names. One onClick handles both buttons
 * by identity.
 */
package com.lornelia.gamestream.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;

/**
 * Rename dialog of a keyboard in the keyboard list: shows the current name in an edit box; OK
 * hands a changed, non-blank name to the listener and closes, Cancel just closes.
 */
public class KeyboardNameDialog extends Dialog implements View.OnClickListener {
    /** Longest keyboard name accepted. */
    public static final int MAX_NAME_LENGTH = 20;

    public interface OnNameConfirmListener {
        void onNameConfirmed(String oldName, String newName);
    }

    private final EditText nameEdit;
    private final Button okButton;
    private final Button cancelButton;
    private String oldName;
    private OnNameConfirmListener listener;

    public KeyboardNameDialog(Activity activity) {
        super(activity, R.style.dl_style_base_dialog);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        nameEdit = new EditText(activity);
        nameEdit.setSingleLine(true);
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        root.addView(nameEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        okButton = new Button(activity);
        okButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public void setOnNameConfirmListener(OnNameConfirmListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog with the name filled in and selected. */
    public void showWithName(String name) {
        // Stored before showing because onClick compares against it; null becomes empty.
        oldName = name == null ? "" : name;
        nameEdit.setText(oldName);
        // Places the cursor after the last character.
        nameEdit.setSelection(nameEdit.getText().length());
        show();
    }

    /** The name typed, trimmed. */
    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            String name = getName();
            // A blank or all-space entry keeps the dialog open and returns focus to the box.
            if (TextUtils.isEmpty(name)) {
                nameEdit.requestFocus();
                return;
            }
            // The trimmed entry is compared with the untrimmed old name, so an old name " A" left
            // as it is arrives as "A" and still reaches the listener. Without a listener the
            // dialog simply closes.
            if (!name.equals(oldName) && listener != null) {
                listener.onNameConfirmed(oldName, name);
            }
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        }
    }
}
