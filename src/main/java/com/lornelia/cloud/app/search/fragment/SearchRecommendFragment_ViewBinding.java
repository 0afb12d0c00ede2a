/*
 * Binds the hot-game label of SearchRecommendFragment to its field, looking it up inside the view
 * the fragment passes in. unbind nulls the field, and the binding can be cleared only once: a
 * second call throws IllegalStateException.
 */
package com.lornelia.cloud.app.search.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class SearchRecommendFragment_ViewBinding implements Unbinder {
  private SearchRecommendFragment target;

  @UiThread
  public SearchRecommendFragment_ViewBinding(SearchRecommendFragment target, View source) {
    this.target = target;

    target.mTvLabelHotGame = Utils.findRequiredViewAsType(source, R.id.tv_label_hot_game, "field 'mTvLabelHotGame'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLabelHotGame = null;
  }
}
