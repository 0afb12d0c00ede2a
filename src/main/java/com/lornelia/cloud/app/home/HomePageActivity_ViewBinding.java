/*
 * Binds the home activity's views with ButterKnife. The constructor looks up the bottom bar,
 * pager, guide layout and guide button in a root view and assigns them to the activity's fields.
 * It also wires the guide button to guideNextClicked. unbind reverses all of this.
 */
package com.lornelia.cloud.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  private View guideNextView;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mBottomBarHome = Utils.findRequiredViewAsType(source, R.id.bottom_bar_home, "field 'mBottomBarHome'", BottomBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeact_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mHomeGuide = Utils.findRequiredViewAsType(source, R.id.homeact_guide, "field 'mHomeGuide'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.homeact_guide_next, "field 'mGuideNext' and method 'guideNextClicked'");
    target.mGuideNext = Utils.castView(view, R.id.homeact_guide_next, "field 'mGuideNext'", ImageView.class);
    guideNextView = view;
    // ButterKnife's debouncing listener drops clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.guideNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBarHome = null;
    target.mViewPager = null;
    target.mHomeGuide = null;
    target.mGuideNext = null;

    // Removing the listener drops the view's reference to the activity.
    guideNextView.setOnClickListener(null);
    guideNextView = null;
  }
}
