/*
 * Binds RoomUserSpaceView's views in the ButterKnife pattern. The constructor looks up each
 * required view by id in source, casts it, and assigns it to the target's package-private field.
 * It also attaches debouncing click listeners to iv_head, tv_user_desc and tv_desc_expand, and all
 * three call target.click. Those three views are kept so unbind can detach their listeners after
 * nulling the fields. unbind may be called only once.
 */
package com.lanvivia.voicemodel.widget.room.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class RoomUserSpaceView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes a second unbind call fail.
     */
    private RoomUserSpaceView target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View headView;
    private View userDescView;
    private View descExpandView;

    @UiThread
    public RoomUserSpaceView_ViewBinding(RoomUserSpaceView target) {
        // Uses the view itself as the search root, because the constructor of RoomUserSpaceView
        // inflates the layout into itself.
        this(target, target);
    }

    @UiThread
    public RoomUserSpaceView_ViewBinding(final RoomUserSpaceView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'click'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        headView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so click runs
        // once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mSvgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'mSvgWear'", FixSvgaImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mLlAnchor = Utils.findRequiredViewAsType(source, R.id.ll_anchor_level, "field 'mLlAnchor'", LinearLayout.class);
        target.mLlRichLevel = Utils.findRequiredViewAsType(source, R.id.ll_rich_level, "field 'mLlRichLevel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_user_desc, "field 'mTvUserDesc' and method 'click'");
        target.mTvUserDesc = Utils.castView(view, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
        userDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_desc_expand, "field 'mTvDescExpands' and method 'click'");
        target.mTvDescExpands = Utils.castView(view, R.id.tv_desc_expand, "field 'mTvDescExpands'", TextView.class);
        descExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mIvNamePlate = Utils.findRequiredViewAsType(source, R.id.iv_name_plate, "field 'mIvNamePlate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomUserSpaceView target = this.target;
        // A second unbind throws IllegalStateException instead of failing on the already-nulled
        // listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mSvgWear = null;
        target.mTvName = null;
        target.mIvVip = null;
        target.mLlAnchor = null;
        target.mLlRichLevel = null;
        target.mTvUserDesc = null;
        target.mTvDescExpands = null;
        target.mIvNamePlate = null;

        // Detaching the listeners drops the anonymous listeners' references to the target view.
        headView.setOnClickListener(null);
        headView = null;
        userDescView.setOnClickListener(null);
        userDescView = null;
        descExpandView.setOnClickListener(null);
        descExpandView = null;
    }
}
