/*
 * Binds the dialog_verification layout, a LinearLayout root holding one SlidingLockView from the
 * base widget package. inflate builds the layout and passes its root to bind. bind finds that
 * single child by id and wraps it with the root, or throws naming the id when the child is absent.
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

import com.lornelia.base.widget.SlidingLockView;
import com.lornelia.cloud.R;

public final class DialogVerificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under the id dialog_sliding_lock_view; this binding sets no listener or state on it.
     */
    @NonNull
    public final SlidingLockView slidingLockView;

    /**
     * Private; reached only from bind after the lookup has succeeded.
     */
    private DialogVerificationBinding(@NonNull LinearLayout rootView,
            @NonNull SlidingLockView slidingLockView) {
        this.rootView = rootView;
        this.slidingLockView = slidingLockView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. With attachToParent true the root is added
        // below, so parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVerificationBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view.
        int id;
        missingId: {
            id = R.id.dialog_sliding_lock_view;
            SlidingLockView slidingLockView = ViewBindings.findChildViewById(rootView, id);
            if (slidingLockView == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; a different root type throws
            // ClassCastException.
            return new DialogVerificationBinding((LinearLayout) rootView, slidingLockView);
        }
        // With only one lookup, reaching this line always means dialog_sliding_lock_view was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
