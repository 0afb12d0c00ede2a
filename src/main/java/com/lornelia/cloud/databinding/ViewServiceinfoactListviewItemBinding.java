/*
 * Binds an item rooted in a RelativeLayout that holds a button, an image and a text view. Both
 * inflate overloads create the row and pass it to bind. bind finds the three children by id,
 * throws on the first missing one, and otherwise builds the binding. The fields are final, so a
 * binding stays tied to the row it was created from.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ViewServiceinfoactListviewItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout, matching the cast applied in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  private ViewServiceinfoactListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull ImageView itemImage, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.button = button;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceinfoactListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceinfoactListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the row itself; a non-null parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.view_serviceinfoact_listview_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceinfoactListviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is button, image, text, so if both image and text are missing, the error names the
    // image id.
    missingId: {
      id = R.id.serviceInfoAct_listview_item_btn;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_listview_item_img;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.serviceInfoAct_listview_item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three children are found and throws
      // ClassCastException for any other root type.
      return new ViewServiceinfoactListviewItemBinding((RelativeLayout) rootView, button, itemImage,
          itemText);
    }
    // getResourceName is reached only after a failed lookup and yields the id's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
