/*
 * The layout starts hidden and holds one marquee line. showMessage sets current, shows the line,
 * restarts the hide timer and reports the message for tracking. A tap opens current's link, and
 * the hide timer sets current back to null. All of this runs on the view's message queue, through
 * postDelayed and click callbacks.
 */
package com.lornelia.gamestream.core.widget.messageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 电台: shows a pushed message as a marquee over the stream for DISPLAY_TIME ms; a newer message
 * replaces it. A message with a link opens it on click; every shown message is reported for
 * tracking.
 */
public class RadioMessageLayout extends FrameLayout {

    /**
     * For example, a message shown at 0 s hides at 15 s unless another arrives first.
     */
    static final long DISPLAY_TIME = 15000L;

    private final MarqueeView marqueeView;
    private RadioCallback radioCallback;
    /**
     * The message now on screen, or null after hiding; a tap and getCurrent both read it.
     */
    private RadioMsgHelper.BaseBean current;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing current here means a later tap or getCurrent sees nothing.
            setVisibility(GONE);
            current = null;
        }
    };

    public interface RadioCallback {
        void onRadioClick(String adTitle, String adUrl);

        void onRadioTrack(String adName, String adId, String adUrl);
    }

    public RadioMessageLayout(Context context) {
        this(context, null);
    }

    public RadioMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        marqueeView = new MarqueeView(context);
        marqueeView.setGravity(Gravity.CENTER_VERTICAL);
        // The line spans the full width so the marquee has room to scroll.
        addView(marqueeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Stays hidden until the first message with text arrives.
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads current once into a local, so the checks and the callback all use the same
                // bean.
                RadioMsgHelper.BaseBean bean = current;
                // A tap on a message without a link does nothing.
                if (bean != null && radioCallback != null && !TextUtils.isEmpty(bean.getUrl())) {
                    radioCallback.onRadioClick(bean.getTitle(), bean.getUrl());
                }
            }
        });
    }

    public void setRadioCallback(RadioCallback radioCallback) {
        this.radioCallback = radioCallback;
    }

    /**
     * A message without text is ignored.
     */
    public void showMessage(RadioMsgHelper.MessagBean messagBean) {
        if (messagBean == null || messagBean.getData() == null
                || TextUtils.isEmpty(messagBean.getData().getContent())) {
            return;
        }
        // A newer message simply replaces the previous one on screen.
        current = messagBean.getData();
        marqueeView.setContent(current.getContent());
        setVisibility(VISIBLE);
        // The old timer is dropped so each message gets the full time; a message at 0 s followed
        // by another at 10 s hides at 25 s, not 15 s.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, DISPLAY_TIME);
        // Tracking fires on every showing, replacements included, and the id may be null.
        if (radioCallback != null) {
            radioCallback.onRadioTrack(current.getTitle(), current.getId(), current.getUrl());
        }
    }

    public RadioMsgHelper.BaseBean getCurrent() {
        return current;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending hide so it cannot run after detach; current keeps its last value.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
