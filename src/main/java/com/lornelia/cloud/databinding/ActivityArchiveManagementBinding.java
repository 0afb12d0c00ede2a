/*
 * Collects the archive-management screen's views into one binding: an action button row, two
 * RecyclerViews, five TextViews and a title bar. inflate builds the layout and passes its root to
 * bind. bind resolves the nine ids in order and either returns a fully filled binding or throws,
 * naming the first absent id. Every field is final and non-null once built.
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
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityArchiveManagementBinding implements ViewBinding {
  /**
   * Root of the tree this binding was made from, returned by getRoot. bind assumes the layout's
   * top element is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBtnLayout;

  @NonNull
  public final RecyclerView explainList;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView noListDataText;

  @NonNull
  public final DLTitleBar titleBar;

  /**
   * Only bind calls this, after checking that all nine views exist, so none of the fields can hold
   * null.
   */
  private ActivityArchiveManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBtnLayout, @NonNull RecyclerView explainList,
      @NonNull RecyclerView list, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView cancelText, @NonNull TextView deleteText, @NonNull TextView noListDataText,
      @NonNull DLTitleBar titleBar) {
    this.rootView = rootView;
    this.actionBtnLayout = actionBtnLayout;
    this.explainList = explainList;
    this.list = list;
    this.firstText = firstText;
    this.secondText = secondText;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.noListDataText = noListDataText;
    this.titleBar = titleBar;
  }

  /**
   * Returning LinearLayout rather than View is allowed because a covariant return type still
   * satisfies ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchiveManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchiveManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, the inflater would return parent instead
    // of the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_archive_management, parent, false);
    // Attaching after inflation keeps root as the layout's own top view. parent is dereferenced
    // only on this branch, so it may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchiveManagementBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // When a lookup fails, control jumps past the return below to the throw, with id still naming
    // the failed lookup. For example, if archive_management_tv2 is absent, the recycler checks
    // before it have passed and the exception names tv2.
    missingId: {
      id = R.id.archive_management_ll_action_btn;
      LinearLayout actionBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnLayout == null) {
        break missingId;
      }

      id = R.id.archive_management_recyclerview_explain;
      RecyclerView explainList = ViewBindings.findChildViewById(rootView, id);
      if (explainList == null) {
        break missingId;
      }

      // The two RecyclerViews are told apart only by their ids, explain versus list, so swapping
      // the ids in the layout would swap what the fields hold without any error.
      id = R.id.archive_management_recyclerview_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.archive_management_tv1;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.archive_management_tv2;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.archive_management_tv_action_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.archive_management_tv_action_del;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.archive_management_tv_no_list_data;
      TextView noListDataText = ViewBindings.findChildViewById(rootView, id);
      if (noListDataText == null) {
        break missingId;
      }

      // title_bar is the same id the other bindings look up, which works because each lookup
      // searches only beneath this binding's own root.
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast to LinearLayout fails with
      // ClassCastException if the root is of another class.
      return new ActivityArchiveManagementBinding((LinearLayout) rootView, actionBtnLayout,
          explainList, list, firstText, secondText, cancelText, deleteText, noListDataText,
          titleBar);
    }
    // Resolving the name needs the id to exist in the app's resources. The result is thrown as a
    // NullPointerException instead of returning a binding with an empty field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
