/*
 * Binds an inflated item_daily_check_day_7 layout, a RelativeLayout root, to three child views
 * found by id. Both inflate overloads end in bind, which checks iv_day_7_award, iv_rule and
 * tv_day_7_award in that order. It builds the binding only if all three are present.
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

public final class ItemDailyCheckDay7Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView day7AwardIcon;

  @NonNull
  public final ImageView ruleIcon;

  @NonNull
  public final TextView day7AwardText;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ItemDailyCheckDay7Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView day7AwardIcon, @NonNull ImageView ruleIcon,
      @NonNull TextView day7AwardText) {
    this.rootView = rootView;
    this.day7AwardIcon = day7AwardIcon;
    this.ruleIcon = ruleIcon;
    this.day7AwardText = day7AwardText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyCheckDay7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyCheckDay7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, which bind needs; attaching, if asked,
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_daily_check_day_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyCheckDay7Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_day_7_award;
      ImageView day7AwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (day7AwardIcon == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ruleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleIcon == null) {
        break missingId;
      }

      id = R.id.tv_day_7_award;
      TextView day7AwardText = ViewBindings.findChildViewById(rootView, id);
      if (day7AwardText == null) {
        break missingId;
      }

      return new ItemDailyCheckDay7Binding((RelativeLayout) rootView, day7AwardIcon, ruleIcon,
          day7AwardText);
    }
    // For example, if iv_day_7_award is found but iv_rule is not, id holds R.id.iv_rule and
    // tv_day_7_award is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
