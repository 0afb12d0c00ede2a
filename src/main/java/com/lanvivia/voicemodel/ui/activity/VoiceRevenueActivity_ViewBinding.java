/*
 * Connects VoiceRevenueActivity's annotated fields to views found by id under a root view, and
 * attaches click handlers that call the activity's selectMonth, yundou, onCrystal, money and tip
 * methods. Binding happens once in the constructor. unbind may run once; afterwards the activity's
 * fields are null and none of the five clickable views holds a listener pointing back to it.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceRevenueActivity_ViewBinding implements Unbinder {

    private VoiceRevenueActivity target;

    /**
     * Each clickable view is kept so unbind can remove exactly the listener set here.
     */
    private View moneyView;
    private View tipView;
    private View yundouView;
    private View crystalView;
    private View selectionView;


    @UiThread
    public VoiceRevenueActivity_ViewBinding(VoiceRevenueActivity target) {
        // Binds against the whole window, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceRevenueActivity_ViewBinding(final VoiceRevenueActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws right here, naming the field in the
        // message, so layout and fields must stay in step.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
        target.mRevenueView = Utils.findRequiredViewAsType(source, R.id.rc_revenue, "field 'mRevenueView'", RecyclerView.class);
        // empty_status is looked up without a type check because its field is a plain View.
        target.empty_status = Utils.findRequiredView(source, R.id.empty_status, "field 'empty_status'");
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
        // tv_selection is both a field and a click source, so the view is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_selection, "field 'tv_selection' and method 'selectMonth'");
        target.tv_selection = Utils.castView(view, R.id.tv_selection, "field 'tv_selection'", TextView.class);
        selectionView = view;
        // Quick repeat taps are collapsed, which keeps the month picker from being built and shown
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectMonth();
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // These views exist only as click sources, so the lookup message names a method, not a
        // field.
        view = Utils.findRequiredView(source, R.id.btn_yundou, "method 'yundou'");
        yundouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.yundou();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crystal, "method 'onCrystal'");
        crystalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCrystal();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_money, "method 'money'");
        moneyView = view;
        // Debouncing means a quick double tap on the money button starts one presenter request
        // rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.money();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tip, "method 'tip'");
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRevenueActivity target = this.target;
        // Calling unbind twice is an error, caught here before any field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.tv_right_click = null;
        target.mRevenueView = null;
        target.empty_status = null;
        target.tv_money = null;
        target.tv_star = null;
        target.tv_selection = null;
        target.mRefreshLayout = null;

        // The anonymous listeners capture the activity, so clearing them is what lets these views
        // outlive it without holding it.
        selectionView.setOnClickListener(null);
        selectionView = null;
        yundouView.setOnClickListener(null);
        yundouView = null;
        crystalView.setOnClickListener(null);
        crystalView = null;
        moneyView.setOnClickListener(null);
        moneyView = null;
        tipView.setOnClickListener(null);
        tipView = null;

    }
}
