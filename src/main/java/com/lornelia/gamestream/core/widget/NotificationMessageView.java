/*
 * Displays a dismissable message bar that slides in when a message arrives and animates out when
 * closed. The view starts GONE; showMessage sets the text, makes it visible and plays the in
 * animation, while hide, also triggered by the close icon, plays the out animation whose end
 * listener sets the view GONE. Both animations are loaded on first use and then reused with the
 * same interpolator and duration.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class NotificationMessageView extends LinearLayout {
    private View rootView;

    private TextView messageText;

    private ImageView closeIcon;

    private Context context;

    private Animation inAnimation;

    private Animation outAnimation;

    private final Interpolator interpolator = new FastOutSlowInInterpolator();

    public NotificationMessageView(Context context) {
        this(context, null);
    }

    public NotificationMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaches the layout to this view, so rootView refers to this view and its visibility is
        // this view's visibility.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_notifycation_message_view, this);
        bindViews(rootView);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Hidden until the first showMessage call.
        setVisibility(GONE);
    }

    private void bindViews(View rootView) {
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close_notification_msg);
        messageText = (TextView) rootView.findViewById(R.id.tv_notifycation_msg);
    }

    public void showMessage(String message) {
        // A null or empty message neither changes the text nor shows the bar.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
            rootView.setVisibility(VISIBLE);
            animateIn(rootView);
        }
    }

    public void hide() {
        animateOut(rootView);
    }

    private void animateIn(View view) {
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.notification_msg_top_in);
            inAnimation.setInterpolator(interpolator);
            // 290 ms replaces whatever duration the animation resource sets, and the cached
            // instance keeps it for later calls.
            inAnimation.setDuration(290);
        }
        view.startAnimation(inAnimation);
    }

    private void animateOut(View view) {
        if (outAnimation == null) {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.notification_msg_out);
            outAnimation.setInterpolator(interpolator);
            outAnimation.setDuration(290);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility changes only after the slide-out finishes, so the bar stays on
                    // screen while it animates.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        view.startAnimation(outAnimation);
    }
}
