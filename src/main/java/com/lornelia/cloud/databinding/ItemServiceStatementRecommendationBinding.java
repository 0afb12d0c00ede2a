/*
 * Binds the item_service_statement_recommendation layout: a RelativeLayout root with a FlowLayout,
 * a RoundedImageView and a TextView found by id. Both inflate overloads call bind, which looks the
 * three up in order and constructs the instance only when all are present. A missing view stops
 * the lookups at once, and the exception names that id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.FlowLayout;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemServiceStatementRecommendationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final RoundedImageView picture;

  @NonNull
  public final TextView serviceName;

  private ItemServiceStatementRecommendationBinding(@NonNull RelativeLayout rootView,
      @NonNull FlowLayout tagFlow, @NonNull RoundedImageView picture,
      @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.tagFlow = tagFlow;
    this.picture = picture;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceStatementRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceStatementRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.item_service_statement_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceStatementRecommendationBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The lookups run fl_tag, iv_picture, tv_service_name; if fl_tag and tv_service_name are
      // both absent, only fl_tag is reported.
      id = R.id.fl_tag;
      FlowLayout tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      RoundedImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after all three lookups, so a root of the wrong type
      // throws ClassCastException rather than the missing-view exception.
      return new ItemServiceStatementRecommendationBinding((RelativeLayout) rootView, tagFlow,
          picture, serviceName);
    }
    // getResourceName expands the numeric id into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
