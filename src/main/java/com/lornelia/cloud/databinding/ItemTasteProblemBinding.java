/*
 * Binds the item_taste_problem layout: a LinearLayout root with a RecyclerView and a TextView
 * found by id. Both inflate overloads call bind, which checks rv_reason and then
 * tv_problem_classify. It constructs the instance only when both exist and otherwise throws with
 * the name of the first missing one.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemTasteProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView reasonList;

  @NonNull
  public final TextView classifyTitle;

  private ItemTasteProblemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView reasonList, @NonNull TextView classifyTitle) {
    this.rootView = rootView;
    this.reasonList = reasonList;
    this.classifyTitle = classifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTasteProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTasteProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_taste_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTasteProblemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_reason;
      // findChildViewById searches below rootView; a null result breaks out with id still set to
      // rv_reason.
      RecyclerView reasonList = ViewBindings.findChildViewById(rootView, id);
      if (reasonList == null) {
        break missingId;
      }

      id = R.id.tv_problem_classify;
      TextView classifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (classifyTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a root of another type
      // fails here.
      return new ItemTasteProblemBinding((LinearLayout) rootView, reasonList, classifyTitle);
    }
    // If rv_reason is found but tv_problem_classify is not, id holds R.id.tv_problem_classify, and
    // its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
