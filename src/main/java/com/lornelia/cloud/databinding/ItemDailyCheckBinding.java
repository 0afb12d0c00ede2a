/*
 * Binds an inflated item_daily_check layout, a RelativeLayout root, to four looked-up child views
 * plus the root itself, exposed a second time as container. inflate defers to bind, which checks
 * ids in order and throws on the first missing one.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemDailyCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView awardIcon;

  @NonNull
  public final ImageView checkedIcon;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView awardText;

  @NonNull
  public final TextView dayText;

  private ItemDailyCheckBinding(@NonNull RelativeLayout rootView, @NonNull ImageView awardIcon,
      @NonNull ImageView checkedIcon, @NonNull RelativeLayout container,
      @NonNull TextView awardText, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.awardIcon = awardIcon;
    this.checkedIcon = checkedIcon;
    this.container = container;
    this.awardText = awardText;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent; a true
    // flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_daily_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_award;
      ImageView awardIcon = ViewBindings.findChildViewById(rootView, id);
      if (awardIcon == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated and a missing view can never be reported as
      // this one. A root that is not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_award;
      TextView awardText = ViewBindings.findChildViewById(rootView, id);
      if (awardText == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      return new ItemDailyCheckBinding((RelativeLayout) rootView, awardIcon, checkedIcon,
          container, awardText, dayText);
    }
    // Reached only after a break, with id naming the first of iv_award, iv_checked, tv_award and
    // tv_day that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
