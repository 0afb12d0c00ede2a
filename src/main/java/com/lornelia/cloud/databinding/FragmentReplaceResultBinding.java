/*
 * Binds the two text views of the replacement result layout, R.layout.fragment_replace_result,
 * under a LinearLayout root. inflate builds the tree and calls bind, which looks up tv_i_know and
 * then tv_result, throwing with the name of whichever is missing first.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/** 换新结果的fragment */
public final class FragmentReplaceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvResult;

  private FragmentReplaceResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIKnow,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.tvIKnow = tvIKnow;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the root is added to the parent by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_replace_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplaceResultBinding bind(@NonNull View rootView) {
    int id;
    // If tv_i_know is missing, the break fires before tv_result is checked, so only the first
    // absent id is reported.
    missingId: {
      id = R.id.tv_i_know;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the bound root has another type.
      return new FragmentReplaceResultBinding((LinearLayout) rootView, tvIKnow, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
