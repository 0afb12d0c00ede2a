/*
 * Wires InviteRelayDialog to its layout for ButterKnife. The constructor looks up the EditText and
 * both buttons in the source view, keeps the buttons, and routes their clicks to the dialog's
 * onClick. unbind reverses all of it exactly once.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class InviteRelayDialog_ViewBinding implements Unbinder {
  private InviteRelayDialog target;

  private View viewCancel;

  private View viewInvite;

  @UiThread
  public InviteRelayDialog_ViewBinding(InviteRelayDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRelayDialog_ViewBinding(final InviteRelayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText, and it
    // names the field in the message.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRelayDialog target = this.target;
    // A second unbind fails here instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}
