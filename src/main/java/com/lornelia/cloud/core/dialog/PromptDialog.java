package com.lornelia.cloud.core.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.dialoglayer.PromptDialogLayer;

/**
 * 提示弹窗
 */
public class PromptDialog extends CustomDialog {

    private PromptDialogLayer mPromptDialogLayer;

    public PromptDialog(@NonNull Activity context) {
        super(context, null, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPromptDialogLayer = new PromptDialogLayer(context);
        setView(mPromptDialogLayer);
        // getWindow can be null, and the animation is only applied when a window exists.
        if(getWindow() != null){
            getWindow().setWindowAnimations(R.style.style_queue_page_dialog);
        }
    }

    /**
     * A String argument selects this overload rather than Dialog.setTitle, so the text goes into
     * the layer's title view.
     */
    public void setTitle(String title){
        mPromptDialogLayer.setValue(R.id.tv_prompt_title, title);
    }

    public void setContent(String content){
        mPromptDialogLayer.setValue(R.id.tv_prompt_content, content);
    }

    public void setPositiveBtnText(String text) {
        mPromptDialogLayer.setValue(R.id.tv_prompt_positive, text);
    }

    public void setNegativeBtnText(String text){
        mPromptDialogLayer.setValue(R.id.tv_prompt_negative, text);
    }
}
