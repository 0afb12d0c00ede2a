/*
 * Wires CancellationFillInFragment's layout to its fields and click handling. The constructor
 * looks up each view in the inflated source by resource ID and stores it in a field of the
 * fragment. For eight of those views it also installs a debouncing listener that forwards every
 * click to the single onViewClicked(View). The eight clicked views are kept in this object's own
 * fields so that unbind can detach their listeners later. unbind may run at most once, after the
 * constructor, and it clears both the fragment's view fields and those listeners.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CancellationProcessLayout;
import com.lornelia.cloud.wiget.view.DlGeneralInputLayout;

public class CancellationFillInFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled; unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private CancellationFillInFragment target;
    /**
     * Clickable views held only so that unbind can remove their listeners; the last three (city,
     * example, kf) have no matching field on the fragment.
     */
    private View viewSubmit;
    private View viewChoosePhone;
    private View viewChooseComputer;
    private View viewChooseWifi;
    private View viewChooseNet;
    private View viewChooseCity;
    private View viewExample;
    private View viewKf;

    @UiThread
    public CancellationFillInFragment_ViewBinding(final CancellationFillInFragment target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException, quoting the field or method
        // description, when the ID is absent from source, so the layout must contain every one of
        // these views.
        target.cplProgress = Utils.findRequiredViewAsType(source, R.id.cpl_progress, "field 'cplProgress'", CancellationProcessLayout.class);
        View view;
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast to the field type, and the same reference is reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_submit_application, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit_application, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // Every listener forwards the clicked view itself, so onViewClicked has to tell the eight
        // sources apart by view ID. The debouncing base class ignores clicks that come in quick
        // succession before it hands one to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dlInputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.dl_input_phone_layout, "field 'dlInputPhoneLayout'", DlGeneralInputLayout.class);
        target.dlInputGameLayout = Utils.findRequiredViewAsType(source, R.id.dl_input_game_layout, "field 'dlInputGameLayout'", DlGeneralInputLayout.class);
        target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
        target.tvDd = Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tvDd'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_choose_phone, "field 'tvChoosePhone' and method 'onViewClicked'");
        target.tvChoosePhone = Utils.castView(view, R.id.tv_choose_phone, "field 'tvChoosePhone'", TextView.class);
        viewChoosePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_computer, "field 'tvChooseComputer' and method 'onViewClicked'");
        target.tvChooseComputer = Utils.castView(view, R.id.tv_choose_computer, "field 'tvChooseComputer'", TextView.class);
        viewChooseComputer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_wifi, "field 'tvChooseWifi' and method 'onViewClicked'");
        target.tvChooseWifi = Utils.castView(view, R.id.tv_choose_wifi, "field 'tvChooseWifi'", TextView.class);
        viewChooseWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_net, "field 'tvChooseNet' and method 'onViewClicked'");
        target.tvChooseNet = Utils.castView(view, R.id.tv_choose_net, "field 'tvChooseNet'", TextView.class);
        viewChooseNet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.rlRechargeInfo = Utils.findRequiredViewAsType(source, R.id.rl_recharge_info, "field 'rlRechargeInfo'", RelativeLayout.class);
        // vLine is bound as a plain View, with no cast.
        target.vLine = Utils.findRequiredView(source, R.id.view_line, "field 'vLine'");
        // The city, example and kf views are only click targets, so their descriptions name just
        // the method and nothing is written to the fragment.
        view = Utils.findRequiredView(source, R.id.fl_choose_city, "method 'onViewClicked'");
        viewChooseCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_example, "method 'onViewClicked'");
        viewExample = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf, "method 'onViewClicked'");
        viewKf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target and clears it first, so a second call sees null and throws instead of
        // clearing fields twice.
        CancellationFillInFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the view tree be released while the fragment
        // object lives on, so any fragment code that runs after this must expect nulls.
        target.cplProgress = null;
        target.tvSubmit = null;
        target.dlInputPhoneLayout = null;
        target.dlInputGameLayout = null;
        target.rvPicture = null;
        target.tvDd = null;
        target.tvChoosePhone = null;
        target.tvChooseComputer = null;
        target.tvChooseWifi = null;
        target.tvChooseNet = null;
        target.tvCity = null;
        target.rlRechargeInfo = null;
        target.vLine = null;

        // Removing each listener drops the anonymous class's captured reference to the fragment,
        // so the views no longer keep it reachable and later clicks no longer reach it.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewChoosePhone.setOnClickListener(null);
        viewChoosePhone = null;
        viewChooseComputer.setOnClickListener(null);
        viewChooseComputer = null;
        viewChooseWifi.setOnClickListener(null);
        viewChooseWifi = null;
        viewChooseNet.setOnClickListener(null);
        viewChooseNet = null;
        viewChooseCity.setOnClickListener(null);
        viewChooseCity = null;
        viewExample.setOnClickListener(null);
        viewExample = null;
        viewKf.setOnClickListener(null);
        viewKf = null;
    }
}
