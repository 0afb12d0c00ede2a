/*
 * Binds four views of a queue-assist activity to its fields and routes taps on two of them to its
 * methods. The linear row and the float item each get a click listener that calls setQueueAssist()
 * or setFloatPermission() on the activity. The binding keeps those two views itself, so that
 * unbind() can remove the listeners after it has nulled the activity's fields.
 */
package com.lornelia.cloud.app.ququeassist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public class QueueAssistActivity_ViewBinding implements Unbinder {
    /**
     * Kept apart from the activity's field so that the listener can still be removed in unbind()
     * after that field is nulled.
     */
    private View floatPermissionView;
    private QueueAssistActivity target;
    private View queueAssistView;

    @UiThread
    public QueueAssistActivity_ViewBinding(QueueAssistActivity queueAssistActivity) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(queueAssistActivity, queueAssistActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        QueueAssistActivity queueAssistActivity = this.target;
        if (queueAssistActivity != null) {
            this.target = null;
            queueAssistActivity.mLLQueueAssist = null;
            queueAssistActivity.mIvQueueAssist = null;
            queueAssistActivity.mJtvQueueAssistTip = null;
            queueAssistActivity.mSivFloat = null;
            // The listener captures the activity, so leaving it attached would keep the activity
            // reachable from this view.
            this.queueAssistView.setOnClickListener(null);
            this.queueAssistView = null;
            this.floatPermissionView.setOnClickListener(null);
            this.floatPermissionView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public QueueAssistActivity_ViewBinding(final QueueAssistActivity queueAssistActivity, View view) {
        this.target = queueAssistActivity;
        // One lookup serves both the field and the click target, and the description string names
        // both for the error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_auxiliary_queue, "field 'mLLQueueAssist' and method 'setQueueAssist'");
        queueAssistActivity.mLLQueueAssist = Utils.castView(findRequiredView, R.id.ll_auxiliary_queue, "field 'mLLQueueAssist'", LinearLayout.class);
        this.queueAssistView = findRequiredView;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, so a double tap does not run setQueueAssist() twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                queueAssistActivity.setQueueAssist();
            }
        });
        queueAssistActivity.mIvQueueAssist = Utils.findRequiredViewAsType(view, R.id.iv_auxiliary_queue, "field 'mIvQueueAssist'", ImageView.class);
        queueAssistActivity.mJtvQueueAssistTip = Utils.findRequiredViewAsType(view, R.id.jtv_queue_assist_tip, "field 'mJtvQueueAssistTip'", TextView.class);
        // Same pattern as the queue row: a single view is both the mSivFloat field and the trigger
        // for setFloatPermission().
        View findRequiredView2 = Utils.findRequiredView(view, R.id.siv_float, "field 'mSivFloat' and method 'setFloatPermission'");
        queueAssistActivity.mSivFloat = Utils.castView(findRequiredView2, R.id.siv_float, "field 'mSivFloat'", SimpleItemView.class);
        this.floatPermissionView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                queueAssistActivity.setFloatPermission();
            }
        });
    }
}
