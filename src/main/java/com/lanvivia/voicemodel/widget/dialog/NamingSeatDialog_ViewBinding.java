/*
 * Connects NamingSeatDialog to its layout: it assigns the pager, dot row and rules button to the
 * dialog's fields and routes clicks on the rules button to click(View). The button view is also
 * kept in rulerDescView so that unbind() can detach its listener after clearing the dialog's
 * fields.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class NamingSeatDialog_ViewBinding implements Unbinder {
    private NamingSeatDialog target;

    private View rulerDescView;

    @UiThread
    public NamingSeatDialog_ViewBinding(NamingSeatDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NamingSeatDialog_ViewBinding(final NamingSeatDialog target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLiDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLiDot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_ruler_desc, "field 'mIvRulerDesc' and method 'click'");
        target.mIvRulerDesc = view;
        rulerDescView = view;
        // Debouncing drops rapid repeat clicks, so a fast double tap reaches click() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NamingSeatDialog target = this.target;
        // Calling unbind twice throws here; rulerDescView is still needed below, so it is cleared
        // only after its listener is removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewPager = null;
        target.mLiDot = null;
        target.mIvRulerDesc = null;

        rulerDescView.setOnClickListener(null);
        rulerDescView = null;
    }
}
