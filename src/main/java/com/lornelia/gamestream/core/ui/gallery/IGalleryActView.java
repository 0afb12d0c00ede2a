/*
 * View contract for the gallery screen: exposes the toolbar and pager the presenter animates and
 * listens to, and installs the adapter at a start position.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import androidx.appcompat.widget.Toolbar;

import com.fennevia.basemvp.IBaseView;

public interface IGalleryActView extends IBaseView {

    Toolbar getToolbar();

    ViewPager getVpGallery();

    void initContainer(PagerAdapter pagerAdapter, int position);

}
