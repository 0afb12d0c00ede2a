/*
 * Lets GalleryPresenter reach the gallery's toolbar and pager and install a pager adapter at a
 * start page, on top of LoadingView.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import androidx.appcompat.widget.Toolbar;

import com.lornelia.base.LoadingView;
public interface GalleryView extends LoadingView {
    Toolbar getToolbar();

    ViewPager getViewPager();

    void setupViewPager(PagerAdapter galleryVpAdapter, int currentItem);
}
