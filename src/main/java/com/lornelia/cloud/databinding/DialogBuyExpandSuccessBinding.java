/*
 * Wraps the dialog_buy_expand_success layout, whose LinearLayout root is the only view it exposes.
 * The inflate overloads build the tree and pass it to bind, which checks nothing but the root
 * itself.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class DialogBuyExpandSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private DialogBuyExpandSuccessBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBuyExpandSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static DialogBuyExpandSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_expand_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyExpandSuccessBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView; a non-null root that is
    // not a LinearLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogBuyExpandSuccessBinding((LinearLayout) rootView);
  }
}
