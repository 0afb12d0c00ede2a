/*
 * Builds intents that open a full-screen gallery for one or several image URIs, and hosts the
 * GalleryFragment that shows them. The static helpers parse string URIs into a Uri list and put
 * that list and the start index into intent extras. The menu flag and label do not travel in the
 * intent: they go through static fields. createIntentWithUris resets those fields, and
 * startSingleImageWithOptions sets them after the intent is built. initData reads the extras back
 * and passes them, together with the static fields at that moment, into the fragment.
 */
package com.lornelia.cloud.app.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;

import java.util.ArrayList;

/**
 * Displays a given list of images into a ViewPager with swipe to left/right gestures. Can share
 * and save the currently visible image.
 */
public class GalleryActivity
		extends BaseAcitivity {


	public static final String EXTRA_IMAGE_LIST = "extra_image_list";
	public static final String EXTRA_IMAGE_POSITION = "extra_image_position";

	/**
	 * Static, so every launch shares them; their values are read only when initData creates the
	 * fragment, not when the intent is built.
	 */
	private static boolean showMenu = true;
	private static String label ;

	private static Intent createIntentWithUris(Context context,
	                                           int position,
	                                           ArrayList<Uri> uris) {
		// Resetting on every intent build keeps a plain launch from inheriting the menu flag or
		// label left by an earlier startSingleImageWithOptions call.
		showMenu = true;
		label = null;
		return new Intent(context, GalleryActivity.class)
				.putParcelableArrayListExtra(EXTRA_IMAGE_LIST, uris)
				.putExtra(EXTRA_IMAGE_POSITION, position)
				.putExtra("com.lornelia.base.activity.KEY_TRANSITION_MODE", 8)
				;
	}

	public static Intent createSingleImageIntent(String uri, Context context) {
		ArrayList<Uri> imgList = new ArrayList<>();
		imgList.add(Uri.parse(uri));
		return createIntentWithUris(context, 0, imgList);
	}

	public static void startSingleImage(@NonNull Context context, @NonNull
			String uri) {
		Intent intent = createSingleImageIntent(uri ,context);
		context.startActivity(intent);
	}

	public static void startSingleImageWithOptions(@NonNull Context context, @NonNull
			String uri, @NonNull boolean showMenu, String label) {
		Intent intent = createSingleImageIntent(uri ,context );
		// These must be set after createSingleImageIntent, because that call resets both fields;
		// in the other order the options would be lost.
		GalleryActivity.showMenu = showMenu;
		GalleryActivity.label = label;
		context.startActivity(intent);
	}

	public static void startImageList(@NonNull Context context,
									  int startIndex,
									  @NonNull ArrayList<String> uris) {
		context.startActivity(createImageListIntent(context ,startIndex ,uris));
	}

	public static Intent createImageListIntent(Context context,
	                                                   int startIndex,
	                                                   ArrayList<String> uris) {
		// Each string goes through Uri.parse in order, so pager position i shows uris.get(i); an
		// empty list gives an intent with an empty image list.
		ArrayList<Uri> imgList = new ArrayList<>();
		for (String uri : uris) {
			imgList.add(Uri.parse(uri));
		}

		return createIntentWithUris(context,startIndex,imgList);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gallary;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		Intent intent = getIntent();
		ArrayList<Uri> uris = intent.getParcelableArrayListExtra(EXTRA_IMAGE_LIST);
		// Falls back to the first image when no position extra is present.
		int position = intent.getIntExtra(EXTRA_IMAGE_POSITION, 0);

		// Window.setStatusBarColor exists only from API 21, so older devices keep their default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_container, GalleryFragment.newInstance(uris, position ,showMenu, label))
				.commit();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the vertical exit animation replaces the default close
		// transition.
		overridePendingTransition(R.anim.anim_vertical_pop_enter, R.anim.anim_vertical_exit);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Set before super.onCreate so the vertical enter animation applies to this opening.
		overridePendingTransition(R.anim.anim_vertical_enter, R.anim.anim_vertical_pop_exit);
		super.onCreate(savedInstanceState);
	}
}
