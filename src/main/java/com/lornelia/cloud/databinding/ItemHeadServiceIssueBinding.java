/*
 * Wraps the item_head_service_issue layout, whose root is a single TextView. That same view is
 * exposed twice, as getRoot and as the content field.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

import java.util.Objects;

public final class ItemHeadServiceIssueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView content;

  private ItemHeadServiceIssueBinding(@NonNull TextView rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadServiceIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadServiceIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_head_service_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadServiceIssueBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // content and rootView are one object; the layout root is the content view, so no child lookup
    // is made and nothing can be reported missing.
    TextView content = (TextView) rootView;

    return new ItemHeadServiceIssueBinding((TextView) rootView, content);
  }
}
