/*
 * Connects AccountInfoActivity's layout to its fields and click handlers with ButterKnife. The
 * constructor looks up each required view by id and stores it on the activity where a field
 * exists. It then attaches a debounced click listener that calls the matching activity method.
 * unbind reverses this and may run only once. The phone-number item is bound without a click, and
 * the portrait row has a click but no field.
 */
package com.lornelia.cloud.app.accountinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public final class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AccountInfoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewPortraitImg;

  private View viewNickName;

  private View viewAutonymAuthentication;

  private View viewCity;

  private View viewSex;

  private View viewSign;

  private View viewWearShow;

  private View viewPortrait;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and its description string names the field
    // and method in that error; castView then requires the view to be an ImageView.
    view = Utils.findRequiredView(source, R.id.accountInfoAct_item_img, "field 'mPortraitImg' and method 'portraitImgClicked'");
    target.mPortraitImg = Utils.castView(view, R.id.accountInfoAct_item_img, "field 'mPortraitImg'", ImageView.class);
    viewPortraitImg = view;
    // Debounced listener: a rapid burst of taps produces one portraitImgClicked call rather than
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portraitImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfoAct_nickname, "field 'mNickName' and method 'nicknameClicked'");
    target.mNickName = Utils.castView(view, R.id.accountInfoAct_nickname, "field 'mNickName'", SimpleItemView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nicknameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfoAct_autonym_authentication, "field 'mAutonymAuthentication' and method 'autonymAuthentication'");
    target.mAutonymAuthentication = Utils.castView(view, R.id.accountInfoAct_autonym_authentication, "field 'mAutonymAuthentication'", SimpleItemView.class);
    viewAutonymAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autonymAuthentication();
      }
    });
    // The phone-number item gets only a typed field and no listener, so unbind has no click view
    // to clean up for it.
    target.mSivPhoneNum = Utils.findRequiredViewAsType(source, R.id.siv_phone_num, "field 'mSivPhoneNum'", SimpleItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_city, "field 'mSivCity' and method 'citySetting'");
    target.mSivCity = Utils.castView(view, R.id.siv_city, "field 'mSivCity'", SimpleItemView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.citySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_sex, "field 'mSivSex' and method 'sexSetting'");
    target.mSivSex = Utils.castView(view, R.id.siv_sex, "field 'mSivSex'", SimpleItemView.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_sign, "field 'mSivSign' and method 'signSetting'");
    target.mSivSign = Utils.castView(view, R.id.siv_sign, "field 'mSivSign'", SimpleItemView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.wear_show, "field 'wearShow' and method 'wearClick'");
    target.wearShow = Utils.castView(view, R.id.wear_show, "field 'wearShow'", SimpleItemView.class);
    viewWearShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wearClick();
      }
    });
    // This row is only a click target; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.accountInfoAct_portrait, "method 'portraitClicked'");
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portraitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.mPortraitImg = null;
    target.mNickName = null;
    target.mAutonymAuthentication = null;
    target.mSivPhoneNum = null;
    target.mSivCity = null;
    target.mSivSex = null;
    target.mSivSign = null;
    target.wearShow = null;

    // Removing each listener also drops the reference to the activity that the listener captured.
    viewPortraitImg.setOnClickListener(null);
    viewPortraitImg = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewAutonymAuthentication.setOnClickListener(null);
    viewAutonymAuthentication = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewWearShow.setOnClickListener(null);
    viewWearShow = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
  }
}
