/*
 * Connects ServiceDurationRankActivity's view fields to views in its layout by id, and routes taps
 * on the back arrow to onViewClicked. The constructor fills every field and installs the one click
 * listener. unbind nulls the fields, detaches the listener and may succeed only once per instance.
 */
package com.lornelia.cloud.app.serviceinfo.durationrank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceDurationRankActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value marks bindings that are already cleared.
     */
    private ServiceDurationRankActivity target;

    /**
     * Kept only so that unbind can remove the listener installed on the back arrow.
     */
    private View backView;

    @UiThread
    public ServiceDurationRankActivity_ViewBinding(ServiceDurationRankActivity target) {
        // With no explicit root, lookups start from the window's decor view, so the content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceDurationRankActivity_ViewBinding(final ServiceDurationRankActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is absent or the view is not of the
        // expected class. The quoted description names the field in the message.
        target.ivRankSecond = Utils.findRequiredViewAsType(source, R.id.iv_rank_second, "field 'ivRankSecond'", CircleImageView.class);
        target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvSecondName'", TextView.class);
        target.tvSecondDuration = Utils.findRequiredViewAsType(source, R.id.tv_second_duration, "field 'tvSecondDuration'", TextView.class);
        target.ivRankFirst = Utils.findRequiredViewAsType(source, R.id.iv_rank_first, "field 'ivRankFirst'", CircleImageView.class);
        target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
        target.tvFirstDuration = Utils.findRequiredViewAsType(source, R.id.tv_first_duration, "field 'tvFirstDuration'", TextView.class);
        target.ivRankThird = Utils.findRequiredViewAsType(source, R.id.iv_rank_third, "field 'ivRankThird'", CircleImageView.class);
        target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvThirdName'", TextView.class);
        target.tvThirdDuration = Utils.findRequiredViewAsType(source, R.id.tv_third_duration, "field 'tvThirdDuration'", TextView.class);
        target.baseRecycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'baseRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // With ButterKnife's debouncing listener, further taps are ignored until a runnable posted
        // to the view re-enables clicks, so a fast double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceDurationRankActivity target = this.target;
        // A second unbind fails at once. The target reference is cleared before the fields, so any
        // later call also throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRankSecond = null;
        target.tvSecondName = null;
        target.tvSecondDuration = null;
        target.ivRankFirst = null;
        target.tvFirstName = null;
        target.tvFirstDuration = null;
        target.ivRankThird = null;
        target.tvThirdName = null;
        target.tvThirdDuration = null;
        target.baseRecycler = null;

        // Detaching the listener drops the anonymous class's reference to the activity, and
        // nulling the view releases it from this binding.
        backView.setOnClickListener(null);
        backView = null;
    }
}
