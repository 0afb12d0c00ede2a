/*
 * Binds a HomePageActivityNew's bottom bar, view pager and guide RecyclerView from a root view,
 * throwing if any required id is missing, and clears all three fields on unbind. The one-argument
 * constructor searches the activity window, so it should run after the content view is set. A
 * second unbind throws because the target has already been nulled.
 */
package com.lornelia.cloud.app.home.newhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;

public class HomePageActivityNew_ViewBinding implements Unbinder {
    private HomePageActivityNew target;

    /**
     * Uses the window's decor view as the root, so the lookups cover the whole activity layout.
     */
    @UiThread
    public HomePageActivityNew_ViewBinding(HomePageActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePageActivityNew_ViewBinding(HomePageActivityNew target, View source) {
        // Stored so that unbind can reach the same activity's fields later.
        this.target = target;

        target.mBottomBarHome = Utils.findRequiredViewAsType(source, R.id.bottom_bar_home,
                "field 'mBottomBarHome'", BottomBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeact_viewPager,
                "field 'mViewPager'", ViewPager.class);
        target.mRvGuide = Utils.findRequiredViewAsType(source, R.id.rv_guide,
                "field 'mRvGuide'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageActivityNew target = this.target;
        // The target is nulled below; a repeated unbind therefore fails here rather than clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomBarHome = null;
        target.mViewPager = null;
        target.mRvGuide = null;
    }
}
