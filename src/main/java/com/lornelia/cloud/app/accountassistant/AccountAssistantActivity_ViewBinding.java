/*
 * Binds the account assistant screen's views into the activity's fields and sends clicks on the
 * selection checkbox and the privacy view to the activity's handler methods. The constructor looks
 * up each view by id under a root view and keeps the two clickable views so unbind can later
 * detach their listeners and null every field.
 */
package com.lornelia.cloud.app.accountassistant;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class AccountAssistantActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, where null marks the bindings as already cleared.
   */
  private AccountAssistantActivity target;

  private View viewSelectionCheckBox;

  private View viewPrivacy;

  @UiThread
  public AccountAssistantActivity_ViewBinding(AccountAssistantActivity target) {
    // The window's decor view is the root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAssistantActivity_ViewBinding(final AccountAssistantActivity target, View source) {
    this.target = target;

    View view;
    // The checkbox is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.account_assitant_selection_checkBox, "field 'mPrivacyCheck' and method 'selectionCheckClicked'");
    target.mPrivacyCheck = Utils.castView(view, R.id.account_assitant_selection_checkBox, "field 'mPrivacyCheck'", CheckBox.class);
    viewSelectionCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectionCheckClicked();
      }
    });
    target.mNodata = Utils.findRequiredView(source, R.id.account_assistant_id_nodata, "field 'mNodata'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_assistant_id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.account_assistant_id_privacy, "method 'privacyClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAssistantActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyCheck = null;
    target.mNodata = null;
    target.mRecyclerView = null;

    viewSelectionCheckBox.setOnClickListener(null);
    viewSelectionCheckBox = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
