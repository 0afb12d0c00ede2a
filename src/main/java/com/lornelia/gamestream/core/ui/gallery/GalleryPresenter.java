/*
 * Drives the gallery screen for GalleryActivity. In onCreate it sets the toolbar as the action
 * bar, ties full-screen toggling to taps on pages, fills the pager from the intent's image list
 * and start index, and keeps the title counter and current position in step with page changes. The
 * activity asks it for the current image path when saving. The other lifecycle callbacks do
 * nothing, so no state is saved or restored beyond what the intent carries.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.immersive.FullScreenHelper;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.GalleryVpAdapter;

import java.util.ArrayList;

/**
 * 画廊Presenter
 */

public class GalleryPresenter implements IActivityPresenter {

    /**
     * Read from the intent in onCreate; getCurrentImagePath indexes it with currentPosition.
     */
    private ArrayList<String> imageList;
    private final GalleryView view;

    private int currentPosition;
    private int imageCount;

    /**
     * isScrolling is true only while the user drags; toastCooldown blocks the edge toast for 2000
     * ms after it is set.
     */
    private boolean isScrolling = false;
    private boolean toastCooldown = false;

    private final int animDuration;
    private final GalleryActivity activity;
    private FullScreenHelper fullScreenHelper;

    GalleryPresenter(GalleryActivity activity, GalleryView view) {
        this.activity = activity;
        this.view = view;
        this.animDuration = ViewUtils.getMediumAnimTime(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {

        activity.setSupportActionBar(view.getToolbar());
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On hide the toolbar fades out and moves up by its bottom coordinate, which takes it off
        // the top edge; on show it returns to alpha 1 and offset 0.
        fullScreenHelper = new FullScreenHelper(activity, 3, 2, new FullScreenHelper.VisibilityListener() {
            @Override
            public void onVisibilityChange(boolean isShowing) {
                if (isShowing) {
                    view.getToolbar().animate().alpha(1f).translationY(0).setDuration(animDuration).setInterpolator(new FastOutSlowInInterpolator()).start();
                } else {
                    view.getToolbar().animate().alpha(0f).translationY(-view.getToolbar().getBottom()).setDuration(animDuration).setInterpolator(new FastOutSlowInInterpolator()).start();
                }
            }
        });

        fullScreenHelper.show();

        // imageList is used below without a null check, so the intent must carry the list extra; a
        // missing position falls back to 0.
        imageList = activity.getIntent().getStringArrayListExtra("extra_image_list");
        int currentItem = activity.getIntent().getIntExtra("extra_image_position", 0);
        currentPosition = currentItem;
        view.setupViewPager(new GalleryVpAdapter(imageList, new GalleryVpAdapter.OnGalleryTapListener() {
            @Override
            public void onTap() {
                fullScreenHelper.toggle();
            }
        }), currentItem);
        // imageCount is set before the page listener and the first title update, which both read
        // it.
        imageCount = imageList.size();

        view.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling or idle clears the flag, so only a drag by the user can raise an edge
                // toast.
                isScrolling = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 如果只有一张图片，不做Toast提醒操作
                if (imageCount > 1
                        && isScrolling
                        && positionOffsetPixels == 0
                        && !toastCooldown) {
                    // A drag with zero pixel offset means the page isn't moving, as happens at
                    // either end. With 3 images, dragging past the last page gives position 2 and
                    // offset 0, so the last-image toast shows. The cooldown is also set when the
                    // position is in the middle, even though no toast shows.
                    toastCooldown = true;
                    if (position == 0) {
                        view.showToast(activity.getString(R.string.dl_tip_first_image));
                    } else if (position == imageCount - 1) {
                        view.showToast(activity.getString(R.string.dl_tip_last_image));
                    }

                    // The reset is posted on the pager, so it runs on the main thread two seconds
                    // later.
                    view.getViewPager().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastCooldown = false;
                        }
                    }, 2000);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The title uses a 1-based number, while currentPosition stays 0-based.
                updateTitle(position + 1);
                currentPosition = position;
            }
        });

        // Sets the first title here because the start page was chosen before the listener was
        // added.
        updateTitle(currentItem + 1);
    }

    private void updateTitle(int position) {
        // Only galleries of more than one image get a counter. For example, pager index 1 of 4
        // calls this with 2 and appends (2/4) to the title string.
        if (imageCount > 1 && activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(activity.getString(
                    R.string.dl_gallery_title) + "(" + position + "/" + imageCount + ")");
        }
    }

    String getCurrentImagePath() {
        // The index is the last selected page, or the start index until a page is selected.
        return imageList.get(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void releaseResouse() {

    }

}
