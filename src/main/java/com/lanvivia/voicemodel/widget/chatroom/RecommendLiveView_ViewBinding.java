/*
 * Binding for RecommendLiveView. The constructor looks up the timer, animation and head views
 * under the source view and assigns them to the target's fields. It also routes clicks on the
 * ll_live view to target.click through a debouncing listener. unbind clears those fields and the
 * listener, and it can run only once.
 */
package com.lanvivia.voicemodel.widget.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class RecommendLiveView_ViewBinding implements Unbinder {
    private RecommendLiveView target;


    private View clickView;

    @UiThread
    public RecommendLiveView_ViewBinding(RecommendLiveView target) {
        // With one argument, the view itself is the root that is searched.
        this(target, target);
    }

    @UiThread
    public RecommendLiveView_ViewBinding(RecommendLiveView target, View source) {
        this.target = target;
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
        target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_live_anim, "field 'mIvAnim'", ImageView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);

        clickView = Utils.findRequiredView(source, R.id.ll_live, "method 'click'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // been processed.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendLiveView target = this.target;
        // A second unbind throws here, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTimer = null;
        target.mIvAnim = null;
        target.mIvHead = null;


        // Removing the listener also drops the listener's reference to the target view.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
