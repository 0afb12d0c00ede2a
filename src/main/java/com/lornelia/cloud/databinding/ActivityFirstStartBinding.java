/*
 * Binds the views of activity_first_start, which are inflated straight into a container the caller
 * supplies rather than under a root of their own. inflate adds the layout's views to parent and
 * then binds parent itself, so getRoot returns that container and the four fields are found among
 * its descendants.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.widget.pageindicatorview.PageIndicatorView;

public final class ActivityFirstStartBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout adFr;
    @NonNull
    public final PageIndicatorView pivFirstStart;
    @NonNull
    public final TextView tvFirstEnterNovice;
    @NonNull
    public final ViewPager viewPagerFirstStart;

    private ActivityFirstStartBinding(@NonNull View rootView, @NonNull FrameLayout adFr,
                                      @NonNull PageIndicatorView pivFirstStart, @NonNull TextView tvFirstEnterNovice,
                                      @NonNull ViewPager viewPagerFirstStart) {
        this.rootView = rootView;
        this.adFr = adFr;
        this.pivFirstStart = pivFirstStart;
        this.tvFirstEnterNovice = tvFirstEnterNovice;
        this.viewPagerFirstStart = viewPagerFirstStart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required: the explicit check throws a NullPointerException naming it before any
     * inflation, and the two-argument inflate attaches the layout's views to it at once, so there
     * is no separate attach step.
     */
    @NonNull
    public static ActivityFirstStartBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value of inflate is ignored; bind runs on parent, which now holds the
        // inflated views.
        inflater.inflate(R.layout.activity_first_start, parent);
        return bind(parent);
    }

    @NonNull
    public static ActivityFirstStartBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ad_fr;
            FrameLayout adFr = ViewBindings.findChildViewById(rootView, id);
            if (adFr == null) {
                break missingId;
            }

            id = R.id.piv_first_start;
            PageIndicatorView pivFirstStart = ViewBindings.findChildViewById(rootView, id);
            if (pivFirstStart == null) {
                break missingId;
            }

            id = R.id.tv_first_enter_novice;
            TextView tvFirstEnterNovice = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstEnterNovice == null) {
                break missingId;
            }

            id = R.id.view_pager_first_start;
            ViewPager viewPagerFirstStart = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerFirstStart == null) {
                break missingId;
            }

            // No cast is applied, so any View whose descendants carry the four ids is accepted as
            // the root.
            return new ActivityFirstStartBinding(rootView, adFr, pivFirstStart, tvFirstEnterNovice,
                    viewPagerFirstStart);
        }
        // Reports only the first missing id, in lookup order from ad_fr to view_pager_first_start.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
