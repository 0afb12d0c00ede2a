/*
 * Binds the dialog's views and click targets from a root view and later releases them. The
 * constructor looks up each required view by id and assigns it to the dialog's fields, then routes
 * the back and search views through a debouncing click listener to the dialog's onClick. unbind
 * nulls those fields and detaches both listeners; it can run once, since a second call throws.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FlowLayout;

public class GameTagsDialog_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null state marks the binding as cleared.
     */
    private GameTagsDialog target;

    /**
     * Kept so unbind can detach the click listeners set here.
     */
    private View viewToBack;
    private View viewSearch;

    @UiThread
    public GameTagsDialog_ViewBinding(GameTagsDialog target) {
        // Uses the dialog window's decor view as the lookup root, so the content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameTagsDialog_ViewBinding(final GameTagsDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or of the wrong type, naming the field in the
        // message.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tv_used'", TextView.class);
        target.view_tag = Utils.findRequiredView(source, R.id.view_tag, "field 'view_tag'");
        target.tv_flowAll = Utils.findRequiredViewAsType(source, R.id.tv_flowAll, "field 'tv_flowAll'", TextView.class);
        target.flow_view1 = Utils.findRequiredViewAsType(source, R.id.flow_view1, "field 'flow_view1'", FlowLayout.class);
        target.flow_view2 = Utils.findRequiredViewAsType(source, R.id.flow_view2, "field 'flow_view2'", FlowLayout.class);
        target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
        target.flow_view3 = Utils.findRequiredViewAsType(source, R.id.flow_view3, "field 'flow_view3'", FlowLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.to_back, "method 'onClick'");
        viewToBack = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTagsDialog target = this.target;
        // A second call throws here; target is cleared right after so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_tip = null;
        target.tv_used = null;
        target.view_tag = null;
        target.tv_flowAll = null;
        target.flow_view1 = null;
        target.flow_view2 = null;
        target.tvSearchResult = null;
        target.flow_view3 = null;
        target.mEtSearch = null;

        viewToBack.setOnClickListener(null);
        viewToBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
