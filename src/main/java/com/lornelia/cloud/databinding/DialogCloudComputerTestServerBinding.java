/*
 * Gives typed access to the dialog_cloud_computer_test_server layout: a FrameLayout root with five
 * TextViews, a ProgressBar and a LinearLayout. Both inflate overloads create the tree and call
 * bind, which resolves the seven children by id one after another. The binding is constructed only
 * when all seven are present. If any id is absent, bind throws a NullPointerException naming the
 * first missing resource, and no binding is returned.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogCloudComputerTestServerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView hint;

  /**
   * The generic result of findChildViewById is assigned straight to this TextView type, so a view
   * with id testserver_dlg_onebtn that is not a TextView fails with ClassCastException during
   * bind.
   */
  @NonNull
  public final TextView singleButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView selectedServer;

  @NonNull
  public final TextView title;

  private DialogCloudComputerTestServerBinding(@NonNull FrameLayout root, @NonNull TextView hint,
      @NonNull TextView singleButton, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressText,
      @NonNull TextView selectedServer, @NonNull TextView title) {
    this.root = root;
    this.hint = hint;
    this.singleButton = singleButton;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.selectedServer = selectedServer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCloudComputerTestServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater; addView attaches the root when
   * attachToParent is true and throws a NullPointerException if parent is null.
   */
  @NonNull
  public static DialogCloudComputerTestServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cloud_computer_test_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudComputerTestServerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups follow the order hint, button, progress, progress layout, progress text, selected
    // server, title. If only the title is missing, six succeed, id ends as
    // R.id.testserver_dlg_title, and the break leaves the block without constructing anything.
    missingId: {
      id = R.id.testserver_dlg_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_onebtn;
      TextView singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_selected_server;
      TextView selectedServer = ViewBindings.findChildViewById(rootView, id);
      if (selectedServer == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast of the root comes after all seven lookups, so a wrong root type is
      // reported only when every child was found.
      return new DialogCloudComputerTestServerBinding((FrameLayout) rootView, hint, singleButton,
          progress, progressLayout, progressText, selectedServer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
