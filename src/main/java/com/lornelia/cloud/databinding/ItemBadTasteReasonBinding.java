/*
 * Wraps the item_bad_taste_reason layout, whose root element is itself the one CheckBox, so bind
 * needs no child lookup and just casts the root it is given.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelia.cloud.R;

public final class ItemBadTasteReasonBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Refers to the same CheckBox object as rootView; getRoot and this field are interchangeable.
   */
  @NonNull
  public final CheckBox checkView;

  private ItemBadTasteReasonBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkView) {
    this.rootView = rootView;
    this.checkView = checkView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadTasteReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadTasteReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bad_taste_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadTasteReasonBinding bind(@NonNull View rootView) {
    // Guards the parameter despite its annotation, giving a NullPointerException named rootView; a
    // non-null root of another class fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckBox checkView = (CheckBox) rootView;

    return new ItemBadTasteReasonBinding((CheckBox) rootView, checkView);
  }
}
