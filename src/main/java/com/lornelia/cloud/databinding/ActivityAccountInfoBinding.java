/*
 * Wraps the account-info screen's layout in one object whose public fields hold each needed child
 * view, typed and non-null. A caller either inflates the layout through inflate, which passes the
 * new root to bind, or hands an existing root straight to bind. bind looks up all twelve child ids
 * in a fixed order. It then either builds the binding or throws, naming the first id it could not
 * find. The fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.wiget.view.SimpleItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAccountInfoBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is kept private and exposed only through getRoot, and it is typed
   * LinearLayout because bind casts the root to that type before building.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleItemView autonymAuthentication;

  @NonNull
  public final CircleImageView itemImg;

  @NonNull
  public final SimpleItemView nickname;

  @NonNull
  public final LinearLayout portrait;

  @NonNull
  public final LinearLayout loadingTarget;

  @NonNull
  public final ImageView openImg;

  @NonNull
  public final SimpleItemView city;

  @NonNull
  public final SimpleItemView phoneNum;

  @NonNull
  public final SimpleItemView sex;

  @NonNull
  public final SimpleItemView sign;

  @NonNull
  public final DLTitleBar titleBar;

  @NonNull
  public final SimpleItemView wearShow;

  /**
   * Private, so a binding can only come from bind, after every one of the twelve lookups has
   * returned a view.
   */
  private ActivityAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleItemView autonymAuthentication, @NonNull CircleImageView itemImg,
      @NonNull SimpleItemView nickname, @NonNull LinearLayout portrait,
      @NonNull LinearLayout loadingTarget, @NonNull ImageView openImg, @NonNull SimpleItemView city,
      @NonNull SimpleItemView phoneNum, @NonNull SimpleItemView sex, @NonNull SimpleItemView sign,
      @NonNull DLTitleBar titleBar, @NonNull SimpleItemView wearShow) {
    this.rootView = rootView;
    this.autonymAuthentication = autonymAuthentication;
    this.itemImg = itemImg;
    this.nickname = nickname;
    this.portrait = portrait;
    this.loadingTarget = loadingTarget;
    this.openImg = openImg;
    this.city = city;
    this.phoneNum = phoneNum;
    this.sex = sex;
    this.sign = sign;
    this.titleBar = titleBar;
    this.wearShow = wearShow;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not turn the XML root's layout attributes into layout
   * params, and the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build fitting layout params, but always passes false so
    // the call returns the layout root itself rather than parent. Attaching is done by hand below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids, not only one from inflate. Each lookup's
   * result is cast to the declared field type, so a view of another class under the same id ends
   * in ClassCastException.
   */
  @NonNull
  public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id whose lookup returned
    // null. The lookup order therefore decides what is reported: with both siv_city and wear_show
    // absent, siv_city is named.
    missingId: {
      id = R.id.accountInfoAct_autonym_authentication;
      SimpleItemView autonymAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (autonymAuthentication == null) {
        break missingId;
      }

      id = R.id.accountInfoAct_item_img;
      CircleImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.accountInfoAct_nickname;
      SimpleItemView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.accountInfoAct_portrait;
      LinearLayout portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.ll_loading_target;
      LinearLayout loadingTarget = ViewBindings.findChildViewById(rootView, id);
      if (loadingTarget == null) {
        break missingId;
      }

      id = R.id.simple_item_open_img;
      ImageView openImg = ViewBindings.findChildViewById(rootView, id);
      if (openImg == null) {
        break missingId;
      }

      id = R.id.siv_city;
      SimpleItemView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.siv_phone_num;
      SimpleItemView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.siv_sex;
      SimpleItemView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.siv_sign;
      SimpleItemView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.title_bar;
      DLTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wear_show;
      SimpleItemView wearShow = ViewBindings.findChildViewById(rootView, id);
      if (wearShow == null) {
        break missingId;
      }

      return new ActivityAccountInfoBinding((LinearLayout) rootView, autonymAuthentication, itemImg,
          nickname, portrait, loadingTarget, openImg, city, phoneNum, sex, sign, titleBar,
          wearShow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as an id name, for example one ending in id/wear_show, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
