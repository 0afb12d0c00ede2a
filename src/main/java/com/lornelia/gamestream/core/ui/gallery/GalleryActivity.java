/*
 * Shows a swipeable full-screen gallery of image paths and lets the user save the page in view.
 * The static start and intent helpers put the list and start index into the intent.
 * GalleryPresenter reads them in onCreate, builds the pager and tracks the current position, while
 * this activity owns the views, the options menu and saving. Saving needs storage permission: the
 * save item either saves at once or asks for the permission with request code 101, and the
 * permission result retries the save. The menu flag and title are static fields that are set
 * before launch and read when the menu and views are built.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.base.widget.FriendlyViewPager;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.task.PictureSaver;
import com.lornelia.gamestream.core.tools.ImageSaveTool;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.viewpagertransformers.HorizontalSlideTransformer;

import java.util.ArrayList;

/**
 * 图片画廊界面
 */

public class GalleryActivity extends BaseActivity implements GalleryView {

    //默认显示菜单
    private static boolean showMenu = true;
    /**
     * Both static fields are shared by every instance and keep their values after the activity
     * finishes. Only startWithTitle sets them; the other launch helpers leave them as they are.
     * The title is applied in initViews and cleared by the up button.
     */
    private static String galleryTitle;

    /**
     * Created in onCreate before super.onCreate; it holds the image list and the current position
     * that saving reads.
     */
    private GalleryPresenter presenter;

    private Toolbar toolbar;
    private FriendlyViewPager viewPager;

    /**
     * Saves the image at the presenter's current position, showing a loading dialog until the
     * callback reports the outcome.
     */
    private void saveImage() {
        showLoadingDialog(getString(R.string.dl_tip_downloading));
        ImageSaveTool.saveImage(this, presenter.getCurrentImagePath(), new PictureSaver.SaveCallback() {
            @Override
            public void onPictureSaved(final boolean isSuccess, final String filePath, Uri uri) {
                // runOnUiThread moves hiding the dialog and showing the toast onto the main
                // thread, whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        if (isSuccess) {
                            // On success the toast ends with the saved file path.
                            showToast(getString(R.string.dl_tip_download_img_success) + filePath);
                        } else {
                            showToast(getString(R.string.dl_tip_download_img_failed));
                        }
                    }
                });

            }
        });
    }

    public static void start(@NonNull Context context, int position, @NonNull ArrayList<String> imageList) {
        context.startActivity(createIntent(context, position, imageList));
    }

    public static Intent createIntent(Context context, int position, ArrayList<String> imageList) {
        // Passes a copy of the list into the intent, so later changes to the caller's list don't
        // affect this launch.
        return buildIntent(context, position, new ArrayList<>(imageList));
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void setupViewPager(PagerAdapter pagerAdapter, int currentItem) {
        // The adapter is set before setCurrentItem because the pager can only move to an index its
        // adapter has; the true argument draws pages in reverse order.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        viewPager.setPageTransformer(true, new HorizontalSlideTransformer());
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void findViews() {
        viewPager = (FriendlyViewPager) findViewById(R.id.fvp_gallery);
        toolbar = (Toolbar) findViewById(R.id.toobar_gallery);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dl_activity_gallery;
    }

    @Override
    protected void initViews() {
        if (!TextUtils.isEmpty(galleryTitle)) {
            setTitle(galleryTitle);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older versions keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The presenter is built before super.onCreate, and its onCreate runs after it, because it
        // needs the toolbar and pager fields that findViews sets.
        presenter = new GalleryPresenter(this, this);
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    /**
     * Inflates the save menu only when the static showMenu flag is set; with the flag false there
     * is no save action to pick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (showMenu)
            getMenuInflater().inflate(R.menu.dl_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button finishes the activity and clears any static title, so a later launch
        // without a title doesn't reuse it.
        if (id == android.R.id.home) {
            if (!isFinishing()) {
                finish();
            }

            if (!TextUtils.isEmpty(galleryTitle)) {
                galleryTitle = null;
            }

            return true;
        } else if (id == R.id.action_save_image) {
            // Without storage permission the save waits: request code 101 is matched in
            // onRequestPermissionsResult, which saves only if the permission is now granted.
            if (CommonUtils.hasStoragePermission(this)) {
                saveImage();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        }
        // The save branch falls through to the superclass; only the up branch reports the item as
        // handled itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults, so a denial simply skips
        // saving.
        if (requestCode == 101
                && CommonUtils.hasStoragePermission(this)) {
            saveImage();
        }
    }

    /**
     * The one place that fills the intent extras; the list and position keys must match the ones
     * GalleryPresenter reads.
     */
    private static Intent buildIntent(Context context, int position, ArrayList<String> imageList) {
        return new Intent(context, GalleryActivity.class)
                .putStringArrayListExtra("extra_image_list", imageList)
                .putExtra("extra_image_position", position)
                .putExtra("com.lornelia.base.activity.KEY_TRANSITION_MODE", 8);
    }

    /***
     * 启动只有一张图片的Gallery
     */
    public static void startWithImage(@NonNull Context context, @NonNull String imagePath) {
        context.startActivity(createImageIntent(imagePath, context));
    }

    /**
     * Wraps one path in a list and starts at index 0.
     */
    public static Intent createImageIntent(String imagePath, Context context) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imagePath);
        return buildIntent(context, 0, imageList);
    }

    /***
     * 启动带标题的画廊
     *
     * @param context     上下文
     * @param imagePath   图片路径
     * @param showMenu2   是否显示菜单
     * @param galleryName 画廊名
     */
    public static void startWithTitle(@NonNull Context context, @NonNull String imagePath, @NonNull boolean showMenu2, String galleryName) {
        // Sets the static flags before starting, so they apply to the new activity and stay for
        // later launches until they are changed.
        showMenu = showMenu2;
        galleryTitle = galleryName;
        context.startActivity(createImageIntent(imagePath, context));
    }

}
