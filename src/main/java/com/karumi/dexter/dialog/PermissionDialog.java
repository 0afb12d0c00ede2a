/*
 * Shows a non-cancelable permission dialog whose title, message and button texts can be set before
 * or after the layout exists: setters store values in fields and also update the views once
 * onCreate has found them. The window width is set to 70% of the screen, and which buttons show is
 * decided once in onCreate from the listeners set so far. When animate is on, onStart plays the
 * entry animation on the window's content view, and dismiss plays the exit animation, whose end
 * listener then closes the dialog through dismissNow.
 */
package com.karumi.dexter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.karumi.dexter.R;
import com.karumi.dexter.animation.DialogAnimations;
import com.karumi.dexter.animation.DisplayUtils;

/**
 * A simple permission dialog with a title, a message and optional positive and negative buttons.
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * When onCreate runs, a null listener hides its button, and both null hides the whole button
     * group.
     */
    private PositiveListener positiveListener;
    private NegativeListener negativeListener;

    /**
     * These are held so that values set before onCreate can be applied once the views are
     * inflated.
     */
    private CharSequence title, message;
    private CharSequence positiveText, negativeText; // confirmText + cancelText
    private TextView titleView, messageView;
    private LinearLayout buttonGroup;
    private TextView positiveButton, negativeButton;
    private View dividerView;
    private boolean animate;

    /**
     * This is null until onCreate runs; dismissWithAnimation checks it so that a dismiss before
     * creation closes the dialog at once.
     */
    private View contentView; // content view of the dialog window
    /**
     * Built once per dialog in init; the exit set carries the listener that finishes the dismiss.
     */
    private AnimationSet enterAnimation, exitAnimation; // Entering && Exiting

    /* the theme argument is not used; the dialog always uses its own style. */
    public PermissionDialog(Context context) { this(context, 0); }
    public PermissionDialog(Context context, int themeResId) {
        super(context, R.style.style_permission_dialog);
        init();
    }

    /**
     * Runs from the constructor, before onCreate, so the exit listener is already attached before
     * any dismiss can happen.
     */
    private void init() {
        enterAnimation = DialogAnimations.createShowAnimation(getContext());
        exitAnimation = DialogAnimations.createDismissAnimation(getContext());

        setupExitListener();
        setCancelable(false); // won't be cancelable
        setCanceledOnTouchOutside(false); // not dismissed by touching outside
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the dialog layout
        View view = View.inflate(getContext(), R.layout.layout_permission_dialog, null);
        setContentView(view);
        adjustDialogWidth();
        // The animations move the window's content frame rather than the inflated layout, so the
        // whole dialog body fades and scales.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        /* Find the views */
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_content);
        // dialog buttons
        buttonGroup = view.findViewById(R.id.ll_bottom_btn_group);
        dividerView = view.findViewById(R.id.view_divider);
        positiveButton = view.findViewById(R.id.tv_positive_btn);
        negativeButton = view.findViewById(R.id.tv_negative_btn);
        // Clicks are forwarded to the listeners in onClick
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Apply the texts set before the views were created
        titleView.setText(title);
        messageView.setText(message);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);

        // This runs only here, so listeners added or cleared after onCreate leave the button
        // layout as it was.
        updateButtonVisibility();
    }

    /**
     * Calls Dialog.dismiss directly, bypassing the overridden dismiss so the exit animation is not
     * started again.
     */
    private void dismissNow() {
        super.dismiss();
    }

    /**
     * Example: with only a negative listener, the divider and positive button are hidden and the
     * negative button gets the single-button background. With both listeners set, no branch
     * matches and the layout's defaults stay.
     */
    private void updateButtonVisibility() {
        if (PermissionDialog.this.positiveListener == null && PermissionDialog.this.negativeListener == null) {
            buttonGroup.setVisibility(View.GONE); // no listeners: hide all buttons
        } else if (PermissionDialog.this.positiveListener == null && PermissionDialog.this.negativeListener != null) {
            dividerView.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(R.drawable.sel_def_gray);
        } else if (PermissionDialog.this.positiveListener != null && PermissionDialog.this.negativeListener == null) {
            dividerView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.sel_def_gray);
        }
    }

    /**
     * Sets the dialog width to 70% of the screen width.
     */
    private void adjustDialogWidth() {
        WindowManager.LayoutParams window = getWindow().getAttributes();
        // Example: a 1080 px wide screen gives (int)(1080 * 0.7) = 756 px, with any fraction
        // truncated.
        window.width = (int) ( (DisplayUtils.getScreenSize(getContext()).x) * 0.7);
        getWindow().setAttributes(window);
    }


    // public methods
    public PermissionDialog setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    // Message
    public PermissionDialog setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            messageView.setText(this.message);
        }
        return this;
    }
    public PermissionDialog setMessage(int id) {
        return this.setMessage(getContext().getText(id));
    }

    @Override protected void onStart() {
        super.onStart();
        playEnterAnimation(animate);
    }

    /**
     * With animate on, the dialog stays open until the exit animation ends, because the real
     * dismiss happens in the animation's end listener.
     */
    @Override public void dismiss() {
        dismissWithAnimation(animate);
    }

    // Enter and exit animations
    private void playEnterAnimation(boolean animate) {
        // onStart follows onCreate, so contentView is already set here.
        if(animate) contentView.startAnimation(enterAnimation);
    }

    private void dismissWithAnimation(boolean animate) {
        if(animate && contentView != null) {
            contentView.startAnimation(exitAnimation);
        } else dismissNow();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.title = title;
        // An empty or null title updates the field and the window title but leaves the title
        // view's text unchanged.
        if (this.titleView != null && !TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
        }
    }
    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        // Passes the resolved text on, which calls super.setTitle a second time with the same
        // text.
        this.setTitle(getContext().getText(id));
    }

    private void setupExitListener() {
        exitAnimation.setAnimationListener(new AnimationSet.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }

            @Override public void onAnimationEnd(Animation animation) {
                // dismiss once the exit animation has finished
                contentView.post(new Runnable() {
                    @Override public void run() {
                        PermissionDialog.this.dismissNow();
                    }
                });
            }

            @Override public void onAnimationRepeat(Animation animation) { }
        });
    }

    public PermissionDialog setPositiveButton(CharSequence text, PositiveListener positiveListener) {
        this.positiveText = text; this.positiveListener = positiveListener;
        // Empty text is stored but not pushed into an existing button, which keeps its previous
        // label.
        if(this.positiveButton != null && !TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(positiveText);
        }
        return this;
    }
    public PermissionDialog setPositiveButton(int id, PositiveListener positiveListener) {
        this.positiveText = getContext().getText(id);
        this.positiveListener = positiveListener;

        if (this.positiveButton != null && !TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(this.positiveText);
        }
        return this;
    }

    public PermissionDialog setNegativeButton(CharSequence text, NegativeListener negativeListener) {
        this.negativeText = text;
        this.negativeListener = negativeListener;
        if (this.negativeButton != null && !TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(this.negativeText);
        }
        return this;
    }
    public PermissionDialog setNegativeButton(int id, NegativeListener negativeListener) {
        this.negativeText = getContext().getText(id);

        this.negativeListener = negativeListener;

        if (this.negativeButton != null && !TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(this.negativeText);
        }
        return this;
    }

    /**
     * Dispatches by view id to the listener stored for that button, passing the dialog so the
     * listener can dismiss it.
     */
    @Override public void onClick(View view) {
        if(view.getId() == R.id.tv_positive_btn) {
            positiveListener.onClick(this);
        } else if(view.getId() == R.id.tv_negative_btn) {
            negativeListener.onClick(this);
        }
    }

    public interface PositiveListener { void onClick(PermissionDialog dialog); }
    public interface NegativeListener { void onClick(PermissionDialog dialog); }
}
