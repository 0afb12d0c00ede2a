/*
 * Binds an input row rooted in a RelativeLayout with five views: an edit text, a text label, a
 * toggle button, a linear container and a plain view. The inflate overloads build the root,
 * detached or attached, and always end in bind. bind finds each child by id before the private
 * constructor runs and throws on the first one missing. The fields are final, so the binding keeps
 * pointing at these exact instances.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewPswInputBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the received root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView pswText;

  @NonNull
  public final ToggleButton pswToggle;

  private ViewPswInputBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout bodyLayout, @NonNull EditText inputText, @NonNull TextView pswText,
      @NonNull ToggleButton pswToggle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bodyLayout = bodyLayout;
    this.inputText = inputText;
    this.pswText = pswText;
    this.pswToggle = pswToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPswInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root that gets no layout params from a container; the caller adds it
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPswInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout itself; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_psw_input, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPswInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups go bottom line, body, input, label, toggle, so a missing toggle is reported only
    // after the other four were found.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.view_id_psw_body;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.view_id_psw_input;
      // A view with this id that is not an EditText fails here with ClassCastException rather than
      // the missing-view message.
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.view_id_psw_text;
      TextView pswText = ViewBindings.findChildViewById(rootView, id);
      if (pswText == null) {
        break missingId;
      }

      id = R.id.view_id_psw_toggle;
      ToggleButton pswToggle = ViewBindings.findChildViewById(rootView, id);
      if (pswToggle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout, and it is
      // raised only once all five children exist.
      return new ViewPswInputBinding((RelativeLayout) rootView, bottomLine, bodyLayout, inputText,
          pswText, pswToggle);
    }
    // Reached only after a failed lookup; the message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
