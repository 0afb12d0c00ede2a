/*
 * Shows a list of image URIs in a swipeable ViewPager under a toolbar that hides itself, and
 * offers save and share for the page on screen. onCreate reads the arguments set by newInstance,
 * and onViewCreated binds the views. onActivityCreated, which needs both, then installs the
 * toolbar, the AutoHideController, the GalleryAdapter and the page listener. Save and share are
 * enabled only while adapter.getFile has a file for the current page, and that is rechecked
 * whenever a page is selected. Saving always goes through a storage-permission request first.
 */
package com.lornelia.cloud.app.gallery;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.support.ActivityStarter;
import com.lornelia.cloud.support.ShareIntentFactory;
import com.lornelia.cloud.support.common.ui.AutoHideController;
import com.lornelia.cloud.service.SaveImageService;
import com.lornelia.cloud.util.FileHelper;
import com.lornelia.cloud.wiget.adapter.GalleryAdapter;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.viewpagertransformers.HorizontalSlideTransformer;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class GalleryFragment extends BaseFragment {

	/**
	 * onRequestPermissionsResult reacts to this code by retrying the save once storage permission
	 * is present.
	 */
	private static final int REQUEST_CODE_STORAGE_PERMISSION = 101;
	/**
	 * Prefixing each argument key with the class name keeps these keys apart from any other keys
	 * in the same bundle.
	 */
	private static final String ARG_PREFIX = GalleryFragment.class.getName() + ".";
	private static final String ARG_IMAGE_LIST = ARG_PREFIX + "image_list";
	private static final String ARG_POSITION = ARG_PREFIX + "position";

	private static final String ARG_SHOW_MENU = ARG_PREFIX + "show_menu";
	private static final String ARG_LABEL = ARG_PREFIX + "label";

	private ArrayList<Uri> images;
	private int position;
	private boolean showMenu;
	private String label;
	private MenuItem menuSave;
	private MenuItem menuShare;

	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.toobar_gallery)
	Toolbar mToolbar;

	@BindInt(android.R.integer.config_mediumAnimTime)
	int mToolbarHideDuration;

	private AutoHideController toolbarVisibility;
	private GalleryAdapter adapter;

	private void requestPermissionAndSave() {// 检查是否有文件写入权限
			// Saves only when the callback reports the permission granted; otherwise it shows the
			// storage-permission hint as a toast.
			PermissionUtils.requestPermission(getActivity(), granted -> {
				if (granted) {
					saveCurrentImage();
				} else {
					String hint = getActivity().getString(R.string.permission_storage_request);
					ToastUtil.show(hint);
				}
			}, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
	}

	private void saveCurrentImage() {
		int currentPosition = mViewPager.getCurrentItem();
		File imgFile = adapter.getFile(currentPosition);
		// A null file means the adapter has nothing on disk for this page yet, so nothing is
		// saved.
		if (imgFile == null) return;


		// images and the pager share indexes, so the Uri at the current position is the one shown,
		// and it is passed along with its file.
		SaveImageService.startSave(images.get(currentPosition), imgFile, getActivity());
	}

	private void shareCurrentImage() {
		File imgFile = adapter.getFile(mViewPager.getCurrentItem());
		if (imgFile == null) return;
		Activity activity = getActivity();
		// Shares a content Uri built from the file by FileHelper, with the game_picture string as
		// the share text.
		ActivityStarter.startActivity(ShareIntentFactory.createShareIntent(FileHelper.getFileUri(imgFile, activity),
				activity.getString(R.string.game_picture)), activity);
	}

	private void updateMenuState() {
		// The menu items exist only after onCreateOptionsMenu. When showMenu is false they stay
		// null, so this returns without touching anything.
		if (menuSave == null || menuShare == null) return;
		int currentPosition = mViewPager.getCurrentItem();
		boolean enable = adapter.getFile(currentPosition) != null;
		menuSave.setEnabled(enable);
		menuShare.setEnabled(enable);
	}

	private void updateTitle() {
		int count = images == null ? 0 : images.size();
		// A single image, or none, leaves the title unchanged; for page index 2 of 5, the format
		// gets 3 and 5.
		if (count <= 1) return;

		getActivity().setTitle(getString(
				R.string.gallery_title_multiple_format,
				mViewPager.getCurrentItem() + 1,
				count
		));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppCompatActivity activity = (AppCompatActivity) getActivity();

		activity.setSupportActionBar(mToolbar);
		// The callback fades the toolbar in and slides it back to 0 when it becomes visible. When
		// hidden, it fades out and moves up by its own bottom edge, so it slides fully off the
		// top.
		toolbarVisibility = new AutoHideController(
				activity,
				3,
				2,
				visible -> {
					if (visible) {
						mToolbar.animate().alpha(1).translationY(0)
								.setDuration(mToolbarHideDuration)
								.setInterpolator(new FastOutSlowInInterpolator())
								.start();
					} else {
						mToolbar.animate().alpha(0).translationY(-mToolbar.getBottom())
								.setDuration(mToolbarHideDuration)
								.setInterpolator(new FastOutSlowInInterpolator())
								.start();
					}
				});
		toolbarVisibility.start();


		adapter = new GalleryAdapter(images, new GalleryAdapter.OnGalleryActionListener() {
			@Override
			public void onImageTap() {
				// Tapping the image toggles the toolbar instead of waiting for the auto-hide.
				toolbarVisibility.toggle();
			}

			@Override
			public void onPageSelected(int position) {
				// Ignores reports about any page other than the one now showing, so the menu
				// reflects only the visible image.
				if (position == mViewPager.getCurrentItem()) {
					updateMenuState();
				}
			}
		});
        mViewPager.setAdapter(adapter);
        // Set after setAdapter, because the pager has no pages to move to before it has an
        // adapter.
        mViewPager.setCurrentItem(position);
        mViewPager.setPageTransformer(true, new HorizontalSlideTransformer());
        // Added after setCurrentItem, so the initial position does not fire it; the title for the
        // first page comes from the explicit call below.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
                updateMenuState();
            }
        });
        // The label, if given, titles the gallery; for several images updateTitle shows the count.
        if (!TextUtils.isEmpty(label)) activity.setTitle(label);
        // Needed because the page listener missed the initial page.
        updateTitle();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		Bundle arg = getArguments();
		// getArguments is used without a null check, so this fragment must be created through
		// newInstance.
		images = arg.getParcelableArrayList(ARG_IMAGE_LIST);
		position = arg.getInt(ARG_POSITION);
		showMenu = arg.getBoolean(ARG_SHOW_MENU);
		label = arg.getString(ARG_LABEL);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		if (showMenu) inflater.inflate(R.menu.gallery, menu);
		// If the menu was not inflated, both lookups return null and updateMenuState returns
		// early.
		menuSave = menu.findItem(R.id.action_save);
		menuShare = menu.findItem(R.id.action_share);

		updateMenuState();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gallery, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up button closes the whole gallery activity.
				getActivity().finish();
				return true;
			case R.id.action_save:
				requestPermissionAndSave();
				return true;
			case R.id.action_share:
				shareCurrentImage();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_CODE_STORAGE_PERMISSION:
				// Goes back through requestPermissionAndSave rather than saving directly, so the
				// save still runs from the permission callback.
				if (CommonUtils.hasStoragePermission(getActivity())) {
					requestPermissionAndSave();
				}
				break;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding here means mViewPager and mToolbar are set before onActivityCreated uses them.
		ButterKnife.bind(this, view);
	}

	public static GalleryFragment newInstance(ArrayList<Uri> images, int position, boolean showMenu, String label) {
		GalleryFragment fragment = new GalleryFragment();

		Bundle arg = new Bundle();
		// Everything travels in the arguments bundle, so onCreate can read it back.
		arg.putParcelableArrayList(ARG_IMAGE_LIST, images);
		arg.putInt(ARG_POSITION, position);

		arg.putBoolean(ARG_SHOW_MENU, showMenu);
		arg.putString(ARG_LABEL, label);

		fragment.setArguments(arg);

		return fragment;
	}

}
