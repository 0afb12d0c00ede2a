/*
 * Holds typed references to the views of the activity_expand_detail layout, so callers can reach
 * them without their own id lookups. A caller gets an instance either from inflate, which builds
 * the layout from resources and hands its root to bind, or from bind directly on a view tree that
 * already exists. bind fetches all twenty-two child views by id in a fixed order. It fails fast
 * with a NullPointerException naming the first id it cannot find, so a binding that is returned
 * never holds a null view. Every field is final and set once in the private constructor.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityExpandDetailBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed only through getRoot; it is typed as
     * RelativeLayout because bind casts the supplied root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final DLTitleBar titleBar;
    /**
     * A second DLTitleBar looked up under its own id title_bar2, separate from titleBar; bind
     * requires both to be present.
     */
    @NonNull
    public final DLTitleBar titleBar2;
    @NonNull
    public final TextView tvApply;
    @NonNull
    public final TextView tvApplyHint;
    @NonNull
    public final TextView tvArchive;
    @NonNull
    public final TextView tvBuyExpand;
    @NonNull
    public final TextView tvExpandFire;
    @NonNull
    public final TextView tvExpandName;
    @NonNull
    public final TextView tvFireHint;
    @NonNull
    public final TextView tvFunction;
    @NonNull
    public final TextView tvFunctionHint;
    @NonNull
    public final TextView tvHaveBuy;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvIdHint;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceHint;
    @NonNull
    public final TextView tvStartGame;
    @NonNull
    public final TextView tvTypeDes;
    @NonNull
    public final View vLine;
    @NonNull
    public final FrameLayout wbExpandDetail;
    /**
     * Looked up under the id webViewAct_progressBar, whose name differs from this field's name, so
     * search the layout for that id when moving or renaming this view.
     */
    @NonNull
    public final ProgressBar webViewProgressBar;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the references are stored as given, with no further checks.
     */
    private ActivityExpandDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg, @NonNull DLTitleBar titleBar,
                                        @NonNull DLTitleBar titleBar2, @NonNull TextView tvApply, @NonNull TextView tvApplyHint, @NonNull TextView tvArchive,
                                        @NonNull TextView tvBuyExpand, @NonNull TextView tvExpandFire, @NonNull TextView tvExpandName,
                                        @NonNull TextView tvFireHint, @NonNull TextView tvFunction, @NonNull TextView tvFunctionHint,
                                        @NonNull TextView tvHaveBuy, @NonNull TextView tvId, @NonNull TextView tvIdHint, @NonNull TextView tvPrice,
                                        @NonNull TextView tvPriceHint, @NonNull TextView tvStartGame, @NonNull TextView tvTypeDes, @NonNull View vLine,
                                        @NonNull FrameLayout wbExpandDetail, @NonNull ProgressBar webViewProgressBar) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.titleBar = titleBar;
        this.titleBar2 = titleBar2;
        this.tvApply = tvApply;
        this.tvApplyHint = tvApplyHint;
        this.tvArchive = tvArchive;
        this.tvBuyExpand = tvBuyExpand;
        this.tvExpandFire = tvExpandFire;
        this.tvExpandName = tvExpandName;
        this.tvFireHint = tvFireHint;
        this.tvFunction = tvFunction;
        this.tvFunctionHint = tvFunctionHint;
        this.tvHaveBuy = tvHaveBuy;
        this.tvId = tvId;
        this.tvIdHint = tvIdHint;
        this.tvPrice = tvPrice;
        this.tvPriceHint = tvPriceHint;
        this.tvStartGame = tvStartGame;
        this.tvTypeDes = tvTypeDes;
        this.vLine = vLine;
        this.wbExpandDetail = wbExpandDetail;
        this.webViewProgressBar = webViewProgressBar;
    }

    /**
     * Returns the same RelativeLayout instance that was passed to bind; callers set it as content
     * or add it to a container themselves.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from any
     * container.
     */
    @NonNull
    public static ActivityExpandDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach set to false even when the caller asks to attach, so
     * parent only supplies layout params for the root; the root is then added by hand. parent must
     * be non-null whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ActivityExpandDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_expand_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExpandDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a lookup fails, the break leaves the block
        // with id still set to that failed id, which the code after the block turns into a
        // resource name.
        int id;
        // Each lookup below breaks out of this labeled block on null, skipping the return and
        // landing on the throw at the end; reaching the return means all twenty-two views were
        // found.
        missingId:
        {
            id = R.id.iv_bg;
            // findChildViewById searches the descendants of rootView for the id and yields null
            // when none matches. The result is assigned straight to the declared type, so a view
            // of another class under this id fails with a ClassCastException rather than a null.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.title_bar;
            DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar2;
            DLTitleBar titleBar2 = ViewBindings.findChildViewById(rootView, id);
            if (titleBar2 == null) {
                break missingId;
            }

            id = R.id.tv_apply;
            TextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }

            id = R.id.tv_apply_hint;
            TextView tvApplyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyHint == null) {
                break missingId;
            }

            id = R.id.tv_archive;
            TextView tvArchive = ViewBindings.findChildViewById(rootView, id);
            if (tvArchive == null) {
                break missingId;
            }

            id = R.id.tv_buy_expand;
            TextView tvBuyExpand = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyExpand == null) {
                break missingId;
            }

            id = R.id.tv_expand_fire;
            TextView tvExpandFire = ViewBindings.findChildViewById(rootView, id);
            if (tvExpandFire == null) {
                break missingId;
            }

            id = R.id.tv_expand_name;
            TextView tvExpandName = ViewBindings.findChildViewById(rootView, id);
            if (tvExpandName == null) {
                break missingId;
            }

            id = R.id.tv_fire_hint;
            TextView tvFireHint = ViewBindings.findChildViewById(rootView, id);
            if (tvFireHint == null) {
                break missingId;
            }

            id = R.id.tv_function;
            TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
            if (tvFunction == null) {
                break missingId;
            }

            id = R.id.tv_function_hint;
            TextView tvFunctionHint = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionHint == null) {
                break missingId;
            }

            id = R.id.tv_have_buy;
            TextView tvHaveBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvHaveBuy == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_id_hint;
            TextView tvIdHint = ViewBindings.findChildViewById(rootView, id);
            if (tvIdHint == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_hint;
            TextView tvPriceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceHint == null) {
                break missingId;
            }

            id = R.id.tv_start_game;
            TextView tvStartGame = ViewBindings.findChildViewById(rootView, id);
            if (tvStartGame == null) {
                break missingId;
            }

            id = R.id.tv_type_des;
            TextView tvTypeDes = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeDes == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.wb_expand_detail;
            FrameLayout wbExpandDetail = ViewBindings.findChildViewById(rootView, id);
            if (wbExpandDetail == null) {
                break missingId;
            }

            id = R.id.webViewAct_progressBar;
            ProgressBar webViewProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (webViewProgressBar == null) {
                break missingId;
            }

            // The supplied root must be a RelativeLayout; any other root type throws
            // ClassCastException here even after all children were found.
            return new ActivityExpandDetailBinding((RelativeLayout) rootView, ivBg, titleBar, titleBar2,
                    tvApply, tvApplyHint, tvArchive, tvBuyExpand, tvExpandFire, tvExpandName, tvFireHint,
                    tvFunction, tvFunctionHint, tvHaveBuy, tvId, tvIdHint, tvPrice, tvPriceHint,
                    tvStartGame, tvTypeDes, vLine, wbExpandDetail, webViewProgressBar);
        }
        // getResourceName turns the failed int id into a full resource name of the form
        // package:id/entry. For example, if tv_price were absent, the lookups from iv_bg through
        // tv_id_hint would succeed, id would hold R.id.tv_price, and the message would end in
        // id/tv_price; only that first missing id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
