/*
 * A TextSwitcher that cycles through loading tips, showing the next one every 3 seconds with
 * bottom-in and top-out animations. setLoadingText appends tips and starts a repeating task on a
 * Handler shared by all instances. The task reschedules itself while running is true. Detaching
 * clears the flag and removes this instance's pending task.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.LoadingTips;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Context context;
    private final List<String> texts = new ArrayList();
    private int currentIndex = -1;
    /**
     * Static and created lazily on the thread that first starts a cycle, so it runs tasks on that
     * thread's looper.
     */
    private static Handler mainHandler;
    private boolean running;
    /**
     * Kept so onDetachedFromWindow can remove exactly this instance's callback.
     */
    private Runnable task;

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initAnimations();
    }

    public TextSwitchView(Context context) {
        this(context, (AttributeSet)null);
    }

    private void initAnimations() {
        this.setFactory(this);
        this.setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.dl_anim_bottom_in_300));
        this.setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.dl_anim_top_out_300));
    }

    private void startTextCycle() {
        if (mainHandler == null) {
            mainHandler = new Handler();
        }

        // The first run is posted at once, so the first tip appears immediately and each later one
        // 3000 ms after the previous.
        this.task = new Runnable() {
            public void run() {
                TextSwitchView.this.showNextText();
                if (TextSwitchView.this.running) {
                    mainHandler.postDelayed(this, 3000L);
                }

            }
        };
        mainHandler.post(this.task);
    }

    /**
     * Advances and wraps the index, so the tips repeat in order; currentIndex starts at -1, so the
     * first call shows index 0. setLoadingText always adds at least one entry before a cycle
     * starts.
     */
    public void showNextText() {
        ++this.currentIndex;
        if (this.currentIndex == this.texts.size()) {
            this.currentIndex = 0;
        }

        this.setText(this.texts.get(this.currentIndex));
    }

    /**
     * The switcher calls this for each child view it creates, so every tip uses centred 12 sp
     * white text.
     */
    public View makeView() {
        TextView view = new TextView(this.context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        view.setTextColor(this.getResources().getColor(R.color.dl_white));
        return view;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.running = false;
        if (mainHandler != null) {
            // The handler is shared, so only this instance's pending task is cleared.
            mainHandler.removeCallbacks(this.task);
        }

    }

    /**
     * Tips are appended to those already held, so later calls extend the rotation. A list that
     * CommonUtils.isListEmpty reports as empty adds the default tip instead.
     */
    public void setLoadingText(List<LoadingTips> data) {
        if (CommonUtils.isListEmpty(data)) {
            this.texts.add(this.getContext().getString(R.string.dl_default_loading_tips));
        } else {
            for (LoadingTips tip : data) {
                this.texts.add(tip.getContent());
            }
        }

        // Only the first call while not running starts a cycle, which avoids stacking a second
        // repeating task.
        if (!this.running) {
            this.running = true;
            this.startTextCycle();
        }
    }
}
