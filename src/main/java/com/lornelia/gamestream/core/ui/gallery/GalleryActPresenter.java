/*
 * Drives a full-screen image pager. onCreate reads an image URL list and a start index from the
 * launching intent and installs the toolbar as the action bar. It wires a system-UI helper so that
 * tapping a page toggles the system bars, and the toolbar slides in or out with them. A
 * page-change listener keeps the current index and the "(n/total)" title in step, and shows a
 * first- or last-image toast when the user drags against either end. getCurrentImageUrl reads the
 * index kept by that listener; the remaining lifecycle hooks do nothing.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.systemuihelper.SystemUiHelper;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.GalleryVpAdapter;

import java.util.ArrayList;

public class GalleryActPresenter implements IActivityPresenter {

    private final GalleryActivity mActivity;
    private final IGalleryActView mIView;
    private SystemUiHelper mSystemUiHelper;

    private ArrayList<String> mImageList;
    private int mToolbarHideDuration;
    /** ViewPager当前index，默认为0 */
    private int mCurrentPageIndex;

    /** 是否再拖动中，是则提示最后一页、首页*/
    private boolean mIsDrag = false;
    /**
     * Set when an edge toast goes out and cleared 2000 ms later, so the many scroll callbacks of
     * one drag give at most one toast every two seconds.
     */
    private boolean mIsShowTip = false;

    /** 图片的集合长度 */
    private int mImageListSize;

    GalleryActPresenter(GalleryActivity activity, IGalleryActView iView) {
        this.mActivity = activity;
        this.mIView = iView;
        // Read once here so that both toolbar animations share the platform's medium animation
        // duration.
        mToolbarHideDuration = ViewUtils.getMediumAnimTime(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity.setSupportActionBar(mIView.getToolbar());
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The callback moves the toolbar with the system bars. When visible, it fades to full
        // alpha at its laid-out place. When hidden, it fades out and shifts up by its own bottom
        // edge, so a toolbar at the top ends just above the screen.
        mSystemUiHelper = new SystemUiHelper(mActivity,
                3, 2,
                new SystemUiHelper.OnVisibilityChangeListener() {
                    @Override
                    public void onVisibilityChange(boolean visible) {
                        if (visible) {
                            mIView.getToolbar().animate()
                                    .alpha(1)
                                    .translationY(0)
                                    .setDuration(mToolbarHideDuration)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                        } else {
                            mIView.getToolbar().animate()
                                    .alpha(0)
                                    .translationY(-mIView.getToolbar().getBottom())
                                    .setDuration(mToolbarHideDuration)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                        }
                    }
                });
        // Starts with the bars and the toolbar shown.
        mSystemUiHelper.show();

        // Requires the launching intent to carry the list; the start index defaults to 0 when the
        // extra is absent.
        mImageList = mActivity.getIntent().getStringArrayListExtra("extra_image_list");
        int position = mActivity.getIntent().getIntExtra("extra_image_position",0);
        mCurrentPageIndex = position;
        mIView.initContainer(new GalleryVpAdapter(mImageList, new GalleryVpAdapter.OnTapListener() {
            @Override
            public void onTap() {
                mSystemUiHelper.toggle();
            }
        }), position);
        // Cached after the adapter is built; the scroll listener and updateTitle both read it.
        mImageListSize = mImageList.size();
        mIView.getVpGallery().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // A single-image gallery has no edges to warn about.
                if (mImageListSize <= 1) {
                    return;
                }
                // While dragging, a zero pixel offset means the page is not moving, as when
                // pulling past the first or last page. The toast is shown only at those two
                // positions, but the two-second gate is armed either way.
                if (mIsDrag && positionOffsetPixels == 0 && !mIsShowTip) {
                    mIsShowTip = true;
                    if (position == 0) {
                        mIView.showToast(mActivity.getString(R.string.dl_tip_first_image));
                    } else if (position == mImageListSize - 1) {
                        mIView.showToast(mActivity.getString(R.string.dl_tip_last_image));
                    }
                    mIView.getVpGallery().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsShowTip =false;
                        }
                    },2000);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and the title is one-based, so page 0 of 5 reads (1/5).
                updateTitle(position + 1);
                mCurrentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 1 is ViewPager.SCROLL_STATE_DRAGGING; the settling and idle states both clear
                // the flag.
                mIsDrag = state == 1;
            }
        });
        // The listener is attached after initContainer, so the title for the start page is set
        // here directly.
        updateTitle(position + 1);
    }

    private void updateTitle(int position) {
        // Leaves the title unchanged for zero or one image, or when there is no action bar.
        if (mImageListSize > 1 && mActivity != null && mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().setTitle(
                    mActivity.getString(R.string.dl_gallery_title)
                            + "(" + position + "/" + mImageListSize + ")");
        }
    }

    /**
     * Returns the URL at the index last recorded by onPageSelected, or at the intent's start index
     * if no page has been selected since.
     */
    String getCurrentImageUrl() {
        return mImageList.get(mCurrentPageIndex);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void releaseResouse() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
