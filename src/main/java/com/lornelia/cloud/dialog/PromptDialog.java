/*
 * Shows a prompt layer in a wrap-content LayerDialog with its own window animation. The four
 * setters write a title, body text and the two button labels into the layer's views by id.
 */
package com.lornelia.cloud.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.dialoglayer.PromptDialogLayer;

public class PromptDialog extends LayerDialog {

    private final PromptDialogLayer promptLayer;

    public PromptDialog(@NonNull Activity activity) {
        super(activity, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Built after the super call because null content is passed up; setContent then installs
        // it and sizes the window.
        this.promptLayer = new PromptDialogLayer(activity);
        setContent(promptLayer);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.style_queue_page_dialog);
        }
    }

    public void setContentText(String content) {
        promptLayer.setTextById(R.id.tv_prompt_content, content);
    }

    public void setNegativeText(String negativeText) {
        promptLayer.setTextById(R.id.tv_prompt_negative, negativeText);
    }

    public void setPositiveText(String positiveText) {
        promptLayer.setTextById(R.id.tv_prompt_positive, positiveText);
    }


    public void setTitleText(String title) {
        promptLayer.setTextById(R.id.tv_prompt_title, title);
    }

}
