/*
 * Shared frame for virtual-keyboard function dialogs. onCreate sets a common layout with a title,
 * a content frame and a cancel control that dismisses the dialog. Subclasses call super.onCreate
 * first, then inflate their own layout into the frame with setContentLayout. setTitle and
 * setContentLayout both rely on views that initView looks up, so they work only after that step.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class BaseVirtualFuncDialog extends Dialog {
    private FrameLayout contentLayout;
    private TextView mTvTitle;

    public BaseVirtualFuncDialog(@NonNull Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_virtual_base_func);
        initView();
    }

    private void initView() {
        contentLayout = (FrameLayout) findViewById(R.id.dl_virtual_func_content);
        mTvTitle = (TextView) findViewById(R.id.dl_virtual_func_title);
        findViewById(R.id.dl_virtual_func_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * mTvTitle is assigned only in initView, so calling this before the dialog has been created
     * throws a NullPointerException.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置内容布局
     * @param context
     * @param layoutId
     */
    protected void setContentLayout(Context context,int layoutId){
        // attachToRoot is true, so the inflated layout becomes a child of contentLayout. This can
        // be called more than once, and each layout is added next to the earlier ones.
        LayoutInflater.from(context).inflate(layoutId,contentLayout,true);
    }
}
