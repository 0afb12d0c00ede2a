/*
 * Swaps between a text label and a spinning progress bar inside one inflated layout, and disables
 * clicks while the progress shows. By default the inner text container's clickability is toggled.
 * Once a click listener is set on this view itself, showProgress and showText toggle this view's
 * clickability instead. The progress bar starts hidden.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhihu.matisse.R;

/**
 *
 * <p>Description: 点击后文字转进度的view</p>
 **/
public class TextProgressView extends FrameLayout {


    private HeychatCommonProgressBar progressBar;
    private TextView textView;
    private static final int STATE_TEXT = 0;
    private static final int STATE_PROGRESS = 1;
    private int state;

    /**
     * Becomes true on any setOnClickListener call, null included, and stays true.
     */
    private boolean clickOnSelf = false;//缺省值为点击作用在内部框架布局

    private FrameLayout textContainer;


    public TextProgressView(@NonNull Context context) {
        this(context, null);
    }

    private void hideProgressBar(@Nullable AttributeSet attributeSet) {
        progressBar.setVisibility(View.GONE);
    }

    public TextProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates into this view, so bindViews can find the label, the spinner and the container
        // by id right after.
        layoutInflater.inflate(R.layout.matisse_text_progress, this, true);
        bindViews();
        hideProgressBar(attrs);
    }

    public TextProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void bindViews() {
        textView = (TextView) findViewById(R.id.tv_common_progress_text);
        progressBar = (HeychatCommonProgressBar) findViewById(R.id.common_progress_bar);
        textContainer = (FrameLayout) findViewById(R.id.fl_text_progress);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
        // Whichever view takes the clicks stops being clickable, so taps during progress do not
        // reach its click listener.
        if (clickOnSelf) {
            setClickable(false);
        } else {
            textContainer.setClickable(false);
        }
    }

    public void showText() {
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        if (clickOnSelf) {
            setClickable(true);
        } else {
            textContainer.setClickable(true);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    //如果disable的时候需要显示一种提示提醒样式就在这儿改
    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling always hides the spinner, and passes the state to the label and
        // the container as well as to this view.
        progressBar.setVisibility(GONE);
        if (enabled) {
            textView.setEnabled(true);
            textContainer.setEnabled(true);
        } else {
            textView.setEnabled(false);
            textContainer.setEnabled(false);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickOnSelf = true;
        super.setOnClickListener(l);
    }

    public void disable() {
        this.setEnabled(false);
    }

    public void showMessage(String msg) {
        // Shows the message in place of any progress, then disables the whole view.
        textView.setText(msg);
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        disable();
    }

    public void setText(String str) {
        textView.setText(str);
    }

    public void setText(int strId) {
        textView.setText(strId);
    }
}
