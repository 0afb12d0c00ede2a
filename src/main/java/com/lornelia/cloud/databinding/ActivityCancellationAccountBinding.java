/*
 * Binds the account-cancellation screen: a contact item, a hint TextView and a title bar under a
 * LinearLayout root. inflate builds the layout without attaching, attaches it when asked, and
 * passes the root to bind. bind finds the three ids in order or throws, naming the first one
 * missing.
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
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public final class ActivityCancellationAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleItemView contactUs;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Private, reached only from bind once all three views exist, so the final fields are never
   * null.
   */
  private ActivityCancellationAccountBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleItemView contactUs, @NonNull TextView hintText,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.hintText = hintText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cancellation_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The break leaves id on the first lookup that returned null. If both the hint and the title
    // bar are absent, only cancellation_account_act_hint is reported.
    missingId: {
      id = R.id.cancellation_account_act_contact_us;
      // The result is cast to the declared type on assignment, so a different view class under
      // this id throws ClassCastException instead of breaking out.
      SimpleItemView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.cancellation_account_act_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind received a LinearLayout.
      return new ActivityCancellationAccountBinding((LinearLayout) rootView, contactUs, hintText,
          titleBar);
    }
    // getResourceName turns the id of the failed lookup into its resource name, so the message
    // shows the name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
