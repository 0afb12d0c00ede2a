/*
 * Binds the delete icon of SearchGameActivity to its field, and clears it on unbind. The
 * one-argument constructor searches the activity's whole decor view; the two-argument one searches
 * the given view. The lookup fails with an error naming the field if the id is missing or the view
 * is not an ImageView.
 */
package com.lornelia.cloud.app.search.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class SearchGameActivity_ViewBinding implements Unbinder {
  private SearchGameActivity target;

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity target, View source) {
    this.target = target;

    target.mIvSearchDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'mIvSearchDelete'", ImageView.class);
  }

  /**
   * Clearing target before the field makes a second unbind throw IllegalStateException instead of
   * silently succeeding.
   */
  @Override
  public void unbind() {
    SearchGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSearchDelete = null;
  }
}
