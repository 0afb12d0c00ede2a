/*
 * Binds the dialog_test_server layout: a FrameLayout root and twelve child views covering a hint,
 * a title, the selected-server text, a loading image, a progress bar with its layout and texts,
 * and three Buttons. inflate builds the tree and passes it to bind. bind looks up every id in a
 * fixed order and builds the binding only when all twelve are present. Otherwise it throws for the
 * first absent id. Every view is required whether or not the dialog shows it.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogTestServerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView testserverDlgHint;

  @NonNull
  public final Button testserverDlgLeftbtn;

  @NonNull
  public final ImageView testserverDlgLoading;

  @NonNull
  public final Button testserverDlgOnebtn;

  @NonNull
  public final ProgressBar testserverDlgProgress;

  @NonNull
  public final TextView testserverDlgProgressFinish;

  @NonNull
  public final LinearLayout testserverDlgProgressLayout;

  @NonNull
  public final TextView testserverDlgProgressText;

  @NonNull
  public final Button testserverDlgRightbtn;

  @NonNull
  public final TextView testserverDlgSelectedServer;

  @NonNull
  public final TextView testserverDlgTitle;

  @NonNull
  public final LinearLayout testserverDlgTwobtn;

  /**
   * Private, so only bind creates instances, and it does so after every lookup has succeeded.
   * Callers can use any field without a null check.
   */
  private DialogTestServerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView testserverDlgHint, @NonNull Button testserverDlgLeftbtn,
      @NonNull ImageView testserverDlgLoading, @NonNull Button testserverDlgOnebtn,
      @NonNull ProgressBar testserverDlgProgress, @NonNull TextView testserverDlgProgressFinish,
      @NonNull LinearLayout testserverDlgProgressLayout, @NonNull TextView testserverDlgProgressText,
      @NonNull Button testserverDlgRightbtn, @NonNull TextView testserverDlgSelectedServer,
      @NonNull TextView testserverDlgTitle, @NonNull LinearLayout testserverDlgTwobtn) {
    this.rootView = rootView;
    this.testserverDlgHint = testserverDlgHint;
    this.testserverDlgLeftbtn = testserverDlgLeftbtn;
    this.testserverDlgLoading = testserverDlgLoading;
    this.testserverDlgOnebtn = testserverDlgOnebtn;
    this.testserverDlgProgress = testserverDlgProgress;
    this.testserverDlgProgressFinish = testserverDlgProgressFinish;
    this.testserverDlgProgressLayout = testserverDlgProgressLayout;
    this.testserverDlgProgressText = testserverDlgProgressText;
    this.testserverDlgRightbtn = testserverDlgRightbtn;
    this.testserverDlgSelectedServer = testserverDlgSelectedServer;
    this.testserverDlgTitle = testserverDlgTitle;
    this.testserverDlgTwobtn = testserverDlgTwobtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself. The parent, when present, only supplies
    // layout params, and the flag is applied below.
    View root = inflater.inflate(R.layout.dialog_test_server, parent, false);
    if (attachToParent) {
      // NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestServerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in the order written, which is also the order in which an error is
    // reported. A layout missing both testserver_dlg_hint and testserver_dlg_title reports only
    // the hint.
    missingId: {
      id = R.id.testserver_dlg_hint;
      TextView testserverDlgHint = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgHint == null) {
        break missingId;
      }

      // The id name mixes case, but the field keeps the lower-case form. Lookup goes by the R.id
      // constant, not by the field name.
      id = R.id.testserver_dlg_leftBtn;
      Button testserverDlgLeftbtn = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgLeftbtn == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_loading;
      ImageView testserverDlgLoading = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgLoading == null) {
        break missingId;
      }

      // The one-button Button and the two-button LinearLayout, looked up further down, are both
      // required. A layout must contain both even if only one is shown at a time.
      id = R.id.testserver_dlg_onebtn;
      Button testserverDlgOnebtn = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgOnebtn == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_progress;
      ProgressBar testserverDlgProgress = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgProgress == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_progress_finish;
      TextView testserverDlgProgressFinish = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgProgressFinish == null) {
        break missingId;
      }

      // Lookup does not depend on visibility, so a progress layout that starts hidden is still
      // found, as long as the id exists in the tree.
      id = R.id.testserver_dlg_progress_layout;
      LinearLayout testserverDlgProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgProgressLayout == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_progress_text;
      TextView testserverDlgProgressText = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgProgressText == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_rightBtn;
      Button testserverDlgRightbtn = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgRightbtn == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_selected_server;
      TextView testserverDlgSelectedServer = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgSelectedServer == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_title;
      TextView testserverDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgTitle == null) {
        break missingId;
      }

      id = R.id.testserver_dlg_twobtn;
      LinearLayout testserverDlgTwobtn = ViewBindings.findChildViewById(rootView, id);
      if (testserverDlgTwobtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all twelve
      // lookups have already succeeded.
      return new DialogTestServerBinding((FrameLayout) rootView, testserverDlgHint,
          testserverDlgLeftbtn, testserverDlgLoading, testserverDlgOnebtn, testserverDlgProgress,
          testserverDlgProgressFinish, testserverDlgProgressLayout, testserverDlgProgressText,
          testserverDlgRightbtn, testserverDlgSelectedServer, testserverDlgTitle,
          testserverDlgTwobtn);
    }
    // id is the first one whose lookup returned null. For example, if the progress views are
    // present but testserver_dlg_rightBtn is absent, the message names that id, and the last three
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
