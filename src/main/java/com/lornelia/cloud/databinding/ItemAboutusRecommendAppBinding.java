/*
 * Binds a layout rooted in a RelativeLayout with one ImageView and three TextViews, all required.
 * bind resolves them in the order description, icon, name, open, and throws on the first id it
 * cannot find, reporting that id's resource name; the inflate overloads inflate the layout and
 * delegate to bind, so both paths run the same checks.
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

public final class ItemAboutusRecommendAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutusActItemAppDescription;

  @NonNull
  public final ImageView aboutusActItemAppIcon;

  @NonNull
  public final TextView aboutusActItemAppName;

  @NonNull
  public final TextView aboutusActItemOpenApp;

  private ItemAboutusRecommendAppBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutusActItemAppDescription, @NonNull ImageView aboutusActItemAppIcon,
      @NonNull TextView aboutusActItemAppName, @NonNull TextView aboutusActItemOpenApp) {
    this.rootView = rootView;
    this.aboutusActItemAppDescription = aboutusActItemAppDescription;
    this.aboutusActItemAppIcon = aboutusActItemAppIcon;
    this.aboutusActItemAppName = aboutusActItemAppName;
    this.aboutusActItemOpenApp = aboutusActItemOpenApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutusRecommendAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutusRecommendAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false makes inflate return the inflated root itself; when attachToParent is
    // true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_aboutus_recommend_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutusRecommendAppBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the failed lookup; with the description
    // and icon found but appName missing, id is R.id.aboutusAct_item_appName at the throw.
    missingId: {
      id = R.id.aboutusAct_item_appDescription;
      TextView aboutusActItemAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActItemAppDescription == null) {
        break missingId;
      }

      id = R.id.aboutusAct_item_appIcon;
      ImageView aboutusActItemAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActItemAppIcon == null) {
        break missingId;
      }

      id = R.id.aboutusAct_item_appName;
      TextView aboutusActItemAppName = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActItemAppName == null) {
        break missingId;
      }

      id = R.id.aboutusAct_item_OpenApp;
      TextView aboutusActItemOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutusActItemOpenApp == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemAboutusRecommendAppBinding((RelativeLayout) rootView,
          aboutusActItemAppDescription, aboutusActItemAppIcon, aboutusActItemAppName,
          aboutusActItemOpenApp);
    }
    // Turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
