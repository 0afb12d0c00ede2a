/*
 * Fills ShaveSwankDialog.llContainer from a view tree and nulls it in unbind(). The one-argument
 * form searches the dialog window's decor view.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ShaveSwankDialog_ViewBinding implements Unbinder {
  private ShaveSwankDialog target;

  @UiThread
  public ShaveSwankDialog_ViewBinding(ShaveSwankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShaveSwankDialog_ViewBinding(ShaveSwankDialog target, View source) {
    this.target = target;

    // Throws if ll_container is missing from the tree or is not a LinearLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaveSwankDialog target = this.target;
    // A second unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
