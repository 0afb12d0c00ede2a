/*
 * Holds a LinearLayout view tree built from R.layout.activity_test and exposes eight views under
 * it: four Buttons, an EditText, an ImageView, a DLTitleBar and a TextView. inflate builds the
 * tree and always ends in bind, so every instance has passed the same id checks. bind also works
 * on a tree inflated elsewhere, provided it has a LinearLayout root and all eight ids.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTest0;

  @NonNull
  public final Button btnTest1;

  @NonNull
  public final Button btnTest2;

  @NonNull
  public final Button btnTest3;

  @NonNull
  public final EditText etNotifyCount;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnTest0,
      @NonNull Button btnTest1, @NonNull Button btnTest2, @NonNull Button btnTest3,
      @NonNull EditText etNotifyCount, @NonNull ImageView ivTest, @NonNull DLTitleBar titleBar,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnTest0 = btnTest0;
    this.btnTest1 = btnTest1;
    this.btnTest2 = btnTest2;
    this.btnTest3 = btnTest3;
    this.etNotifyCount = etNotifyCount;
    this.ivTest = ivTest;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching, leaving it to the caller to add
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params, and false keeps
    // it from adding the view. The explicit addView follows, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // Lookups run in field order, btn_test0 through tv_content, and id is reassigned before each
    // one; with btn_test2 and iv_test both missing, the break happens at btn_test2 and only that
    // id is named.
    missingId: {
      id = R.id.btn_test0;
      Button btnTest0 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest0 == null) {
        break missingId;
      }

      id = R.id.btn_test1;
      Button btnTest1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest1 == null) {
        break missingId;
      }

      id = R.id.btn_test2;
      Button btnTest2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest2 == null) {
        break missingId;
      }

      id = R.id.btn_test3;
      Button btnTest3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest3 == null) {
        break missingId;
      }

      id = R.id.et_notify_count;
      EditText etNotifyCount = ViewBindings.findChildViewById(rootView, id);
      if (etNotifyCount == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityTestBinding((LinearLayout) rootView, btnTest0, btnTest1, btnTest2,
          btnTest3, etNotifyCount, ivTest, titleBar, tvContent);
    }
    // Turns the numeric id left by the break into its package:id/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
