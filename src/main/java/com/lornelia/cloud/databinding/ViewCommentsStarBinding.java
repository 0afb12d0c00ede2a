/*
 * Binds the five star views of the comments star layout under a LinearLayout root. inflate creates
 * the layout and passes its root to bind. bind finds each star by id and returns them as fields,
 * or throws naming the first star it cannot find.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewCommentsStarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View star1;

    @NonNull
    public final View star2;

    @NonNull
    public final View star3;

    @NonNull
    public final View star4;

    @NonNull
    public final View star5;

    private ViewCommentsStarBinding(
            @NonNull LinearLayout rootView,
            @NonNull View vStar1,
            @NonNull View vStar2,
            @NonNull View vStar3,
            @NonNull View vStar4,
            @NonNull View vStar5) {
        this.rootView = rootView;
        this.star1 = vStar1;
        this.star2 = vStar2;
        this.star3 = vStar3;
        this.star4 = vStar4;
        this.star5 = vStar5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommentsStarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommentsStarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only sets layout params here. The root is attached only by the addView
        // below, and only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_comments_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentsStarBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Stars are looked up from v_star_1 to v_star_5, and id is set before each search, so a
        // break leaves id on the first absent star. With stars 2 and 4 both absent, the error
        // names v_star_2.
        missingId: {
            id = R.id.v_star_1;
            View vStar1 = ViewBindings.findChildViewById(rootView, id);
            if (vStar1 == null) {
                break missingId;
            }

            id = R.id.v_star_2;
            View vStar2 = ViewBindings.findChildViewById(rootView, id);
            if (vStar2 == null) {
                break missingId;
            }

            id = R.id.v_star_3;
            View vStar3 = ViewBindings.findChildViewById(rootView, id);
            if (vStar3 == null) {
                break missingId;
            }

            id = R.id.v_star_4;
            View vStar4 = ViewBindings.findChildViewById(rootView, id);
            if (vStar4 == null) {
                break missingId;
            }

            id = R.id.v_star_5;
            View vStar5 = ViewBindings.findChildViewById(rootView, id);
            if (vStar5 == null) {
                break missingId;
            }

            // The root must be a LinearLayout; a different root type throws ClassCastException
            // here even though every star was found.
            return new ViewCommentsStarBinding((LinearLayout) rootView, vStar1, vStar2, vStar3,
                    vStar4, vStar5);
        }
        // getResourceName gives the id's resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
