/*
 * Connects a ServiceStatementDialog to its layout: the constructor looks up each view by id,
 * stores it in the matching dialog field, and attaches click listeners that call the dialog's
 * close, cloudBeanCharge, consumeRecord and serviceInfo methods. unbind undoes this, nulling the
 * fields and detaching the listeners, and it may run only once per binding. The dialog's fields
 * and those four methods must therefore be reachable from this package.
 */
package com.lornelia.cloud.app.serviceinfo.scorsystem;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.ConLimitedLinesEditText;

public final class ServiceStatementDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ServiceStatementDialog target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewClose;
    private View viewBeanRecharge;
    private View viewConsumeRecord;
    private View viewServiceInfo;

    @UiThread
    public ServiceStatementDialog_ViewBinding(ServiceStatementDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog's content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceStatementDialog_ViewBinding(final ServiceStatementDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mDialogView = Utils.findRequiredViewAsType(source, R.id.dialog_view, "field 'mDialogView'", RelativeLayout.class);
        target.mStarText = Utils.findRequiredViewAsType(source, R.id.tv_star_text, "field 'mStarText'", TextView.class);
        target.mRbStars = Utils.findRequiredViewAsType(source, R.id.rb_stars, "field 'mRbStars'", CustomRatingBar.class);
        target.mLlBadReasons = Utils.findRequiredViewAsType(source, R.id.ll_bad_reasons, "field 'mLlBadReasons'", LinearLayout.class);
        target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", NestedScrollView.class);
        target.mRvIssue = Utils.findRequiredViewAsType(source, R.id.rv_issue, "field 'mRvIssue'", RecyclerView.class);
        target.mTvCloudBeanLittle = Utils.findRequiredViewAsType(
                source, R.id.tv_cloud_bean_little, "field 'mTvCloudBeanLittle'",TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(
                source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvCloudString = Utils.findRequiredViewAsType(
                source, R.id.cloud_bean_string, "field 'mTvCloudString'",TextView.class);

        target.mTvUsedTime = Utils.findRequiredViewAsType(
                source, R.id.tv_used_time, "field 'mTvUsedTime'", TextView.class);
        target.mTvUsedService = Utils.findRequiredViewAsType(
                source, R.id.tv_used_service, "field 'mTvUsedService'", TextView.class);
        target.mTvUsedDistrict = Utils.findRequiredViewAsType(
                source, R.id.tv_used_district, "field 'mTvUsedDistrict'", TextView.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(
                source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.mTvRecommendTitle = Utils.findRequiredViewAsType(
                source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
        target.mLlRecommend = Utils.findRequiredViewAsType(
                source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
        target.mLlGameServiceInfo = Utils.findRequiredViewAsType(
                source, R.id.ll_game_service_info, "field 'mLlGameServiceInfo'",LinearLayout.class);
        target.mEtDesc = Utils.findRequiredViewAsType(
                source, R.id.et_desc, "field 'mEtDesc'", ConLimitedLinesEditText.class);
        target.mIvArrow = Utils.findRequiredViewAsType(
                source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);

        // Click targets are looked up as plain views, since only their listener is needed; a
        // missing one throws like the fields do.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        viewClose = view;
        // A click that follows another too closely is ignored, so a quick double tap runs close
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_bean_recharge, "method 'cloudBeanCharge'");
        viewBeanRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cloudBeanCharge();
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_consume_record, "method 'consumeRecord'");
        viewConsumeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.consumeRecord();
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_service_info, "method 'serviceInfo'");
        viewServiceInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.serviceInfo();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceStatementDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target leaves the binding without any reference to the dialog.
        this.target = null;

        // Dropping the dialog's view references means any dialog code that reads these fields
        // after unbind sees null.
        target.mDialogView = null;
        target.mStarText = null;
        target.mRbStars = null;
        target.mLlBadReasons = null;
        target.mSvContent = null;
        target.mRvIssue = null;
        target.mTvCloudBeanLittle = null;
        target.mTvBalance = null;
        target.mTvCloudString = null;
        target.mTvUsedTime = null;
        target.mTvUsedService = null;
        target.mTvUsedDistrict = null;
        target.mRvRecommend = null;
            target.mTvRecommendTitle = null;
            target.mLlRecommend = null;
            target.mLlGameServiceInfo = null;
            target.mEtDesc = null;
            target.mIvArrow = null;

            // Listeners are removed before the references are dropped, so these views no longer
            // call back into the dialog.
            viewClose.setOnClickListener(null);
            viewClose = null;
        viewBeanRecharge.setOnClickListener(null);
        viewBeanRecharge = null;
        viewConsumeRecord.setOnClickListener(null);
        viewConsumeRecord = null;
        viewServiceInfo.setOnClickListener(null);
        viewServiceInfo = null;
    }
}
