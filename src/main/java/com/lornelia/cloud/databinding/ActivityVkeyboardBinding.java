/*
 * Holds a LinearLayout view tree built from R.layout.activity_vkeyboard and exposes five views
 * under it: a DLTitleBar, an ImageView, a CheckBox, a SimpleItemView and a RecyclerView. inflate
 * creates the tree and calls bind, which finds each id in turn and throws on the first one absent.
 * The private constructor means bind is the only path to an instance.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public final class ActivityVkeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final ImageView vkeyboardActIdAddKeyboard;

  @NonNull
  public final CheckBox vkeyboardActIdFullScreenCheck;

  @NonNull
  public final SimpleItemView vkeyboardActIdKeyboardBg;

  @NonNull
  public final RecyclerView vkeyboardActIdRecycler;

  private ActivityVkeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull DLTitleBar titleBar, @NonNull ImageView vkeyboardActIdAddKeyboard,
      @NonNull CheckBox vkeyboardActIdFullScreenCheck,
      @NonNull SimpleItemView vkeyboardActIdKeyboardBg,
      @NonNull RecyclerView vkeyboardActIdRecycler) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.vkeyboardActIdAddKeyboard = vkeyboardActIdAddKeyboard;
    this.vkeyboardActIdFullScreenCheck = vkeyboardActIdFullScreenCheck;
    this.vkeyboardActIdKeyboardBg = vkeyboardActIdKeyboardBg;
    this.vkeyboardActIdRecycler = vkeyboardActIdRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVkeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; adding getRoot() to a window or container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVkeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout params only, and the addView below attaches the root when
    // asked; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_vkeyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVkeyboardBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its resource name can be reported.
    int id;
    // title_bar is checked first here, so a layout lacking both title_bar and
    // vkeyboardAct_id_recycler reports title_bar; id always holds the last id tried when the break
    // happens.
    missingId: {
      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vkeyboardAct_id_add_keyboard;
      ImageView vkeyboardActIdAddKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vkeyboardActIdAddKeyboard == null) {
        break missingId;
      }

      id = R.id.vkeyboardAct_id_full_screen_check;
      CheckBox vkeyboardActIdFullScreenCheck = ViewBindings.findChildViewById(rootView, id);
      if (vkeyboardActIdFullScreenCheck == null) {
        break missingId;
      }

      id = R.id.vkeyboardAct_id_keyboard_bg;
      SimpleItemView vkeyboardActIdKeyboardBg = ViewBindings.findChildViewById(rootView, id);
      if (vkeyboardActIdKeyboardBg == null) {
        break missingId;
      }

      id = R.id.vkeyboardAct_id_recycler;
      RecyclerView vkeyboardActIdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vkeyboardActIdRecycler == null) {
        break missingId;
      }

      // Built only when all five views were found; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityVkeyboardBinding((LinearLayout) rootView, titleBar,
          vkeyboardActIdAddKeyboard, vkeyboardActIdFullScreenCheck, vkeyboardActIdKeyboardBg,
          vkeyboardActIdRecycler);
    }
    // Converts the failing id into its full package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
