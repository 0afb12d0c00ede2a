/*
 * Gives typed access to the dialog_city_setting layout: a LinearLayout root holding an inner
 * LinearLayout, a TextView and two WheelViews. Inflating builds the tree and hands it to bind.
 * bind finds the four children by id in a fixed order and throws, with the resource name of the
 * first missing one, if any lookup returns null; otherwise the private constructor stores them
 * all.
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

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.cloud.R;

public final class DialogCitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView commit;

  /**
   * cityWheel and provinceWheel share the WheelView type and differ only by id, wheel_city and
   * wheel_province, so swapping the ids in the layout would swap the fields without any error
   * here.
   */
  @NonNull
  public final WheelView cityWheel;

  @NonNull
  public final WheelView provinceWheel;

  private DialogCitySettingBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contentLayout, @NonNull TextView commit,
      @NonNull WheelView cityWheel, @NonNull WheelView provinceWheel) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.commit = commit;
    this.cityWheel = cityWheel;
    this.provinceWheel = provinceWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at addView; otherwise the
   * parent only feeds layout parameters to the inflater.
   */
  @NonNull
  public static DialogCitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_city_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCitySettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Example: with wheel_city missing, ll_content and tv_commit resolve, id becomes
    // R.id.wheel_city, the break skips wheel_province and the return, and the exception names
    // wheel_city.
    missingId: {
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.wheel_city;
      WheelView cityWheel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheel == null) {
        break missingId;
      }

      id = R.id.wheel_province;
      WheelView provinceWheel = ViewBindings.findChildViewById(rootView, id);
      if (provinceWheel == null) {
        break missingId;
      }

      return new DialogCitySettingBinding((LinearLayout) rootView, contentLayout, commit, cityWheel,
          provinceWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
