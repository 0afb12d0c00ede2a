/*
 * Connects PasswordSettingView's annotated fields and its title-row click to views found in a
 * source view, and clears them again on unbind. ButterKnife.bind in PasswordSettingView reaches
 * the two-argument constructor; the one-argument form uses the target itself as the source. Each
 * lookup throws, naming the field or method, if the id is missing or the view has another type.
 * Clicks reach the target's click method through a debouncing listener.
 */
package com.lanvivia.voicemodel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class PasswordSettingView_ViewBinding implements Unbinder {
  private PasswordSettingView target;

  private View viewTitleContainer;

  @UiThread
  public PasswordSettingView_ViewBinding(PasswordSettingView target) {
    this(target, target);
  }

  @UiThread
  public PasswordSettingView_ViewBinding(final PasswordSettingView target, View source) {
    this.target = target;

    View view;
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_title_container, "method 'click'");
    viewTitleContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingView target = this.target;
    // unbind works only once: target is nulled just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mIvMore = null;
    target.mEtPwd = null;

    // Removing the listener stops the title row from holding a reference to the target through the
    // anonymous listener.
    viewTitleContainer.setOnClickListener(null);
    viewTitleContainer = null;
  }
}
