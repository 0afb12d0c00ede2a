/*
 * Full-screen dialog that previews a screenshot bitmap and offers two actions: share the image Uri
 * through the system chooser, or launch another app by a fixed package name. The caller sets the
 * bitmap with setBitmap before showing it, because onCreateView reads that bitmap once when it
 * builds the preview. showShareImage then stores the Uri and shows the dialog. The resumed flag,
 * set by showShareImage and onResume and cleared by onPause, keeps the dialog from being shown
 * twice. Either action dismisses the dialog afterwards.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.base.dialog.FixedDialogFragment;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * 截屏分享的Dialog
 */
public class ShareImageDialog extends FixedDialogFragment implements View.OnClickListener {

	/**
	 * Read only in setupPreview, so a bitmap set after the view is created is not displayed.
	 */
	private Bitmap bitmap;
	private ImageView previewImage;
	private LinearLayout shareScreenshotsLayout;
	private LinearLayout twoDimensionLayout;
	/**
	 * Used as EXTRA_STREAM of the share intent, and given only through showShareImage.
	 */
	private Uri imageUri;

	/**
	 * True while the dialog is shown or resumed, so repeated showShareImage calls are ignored
	 * until onPause clears it.
	 */
	private boolean resumed;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature must be requested before the content view is inflated, otherwise the
		// window would keep a title area.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		if (window != null) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setWindowAnimations(R.style.dl_style_anim_control_panel_dialog);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		View view = inflater.inflate(R.layout.dl_dialog_share_image, container);
		// Sizes the window to the full display, for example 1080x1920 pixels, so the dimmed
		// transparent background covers the whole screen.
		WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = getResources().getDisplayMetrics().heightPixels;
		getDialog().getWindow().setAttributes(layoutParams);
		findViews(view);
		setupPreview();
		return view;
	}

	public void setBitmap(Bitmap bmp) {
		bitmap = bmp;
	}

	public void showShareImage(Activity activity, Uri imageUri) {
		// Showing a fragment on a finishing activity can fail, and a second show while the dialog
		// is already up would add a duplicate fragment.
		if (resumed || activity.isFinishing()) return;

		this.imageUri = imageUri;
		show(activity.getFragmentManager(), "shareImage");
		// Set right away instead of waiting for onResume, so a call that arrives before the dialog
		// resumes is also blocked.
		resumed = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	private void findViews(View root) {
		previewImage = root.findViewById(R.id.iv_screen_cut_preview);
		shareScreenshotsLayout = root.findViewById(R.id.ll_share_screenshuts);
		twoDimensionLayout = root.findViewById(R.id.ll_two_dimension_screenshuts);
	}

	private void setupPreview() {
		ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
		// The preview takes 70% of each screen dimension; with integer maths a 1080x1920 display
		// gives 756x1344.
		layoutParams.width = getResources().getDisplayMetrics().widthPixels * 7 / 10;
		layoutParams.height = getResources().getDisplayMetrics().heightPixels * 7 / 10;
		previewImage.setLayoutParams(layoutParams);
		if (bitmap != null) previewImage.setImageBitmap(bitmap);
		shareScreenshotsLayout.setOnClickListener(this);
		twoDimensionLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_share_screenshuts) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			try {
				getActivity().startActivity(Intent.createChooser(intent,
						getActivity().getString(R.string.dl_ShareChooserTitle)));
			} catch (ActivityNotFoundException e) {
				ToastUtil.getInstance().show(getString(R.string.dl_share_screenshuts_failed));
			}

		} else if (v.getId() == R.id.ll_two_dimension_screenshuts) {
			// The package manager is needed to look up the launch intent, so without an activity
			// this branch falls back to the failure toast.
			if (getActivity() == null || getActivity().getPackageManager() == null) {
				ToastUtil.getInstance().show(getString(R.string.dl_open_qq_failed));
			} else {
				Intent qq = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
				// getLaunchIntentForPackage returns null when the package is not installed, and
				// resolveActivity confirms an activity exists before it is started.
				if (qq != null && qq.resolveActivity(getActivity().getPackageManager()) != null) {
					getActivity().startActivity(qq);
				} else {
					ToastUtil.getInstance().show(getString(R.string.dl_open_qq_failed));
				}
			}
		}
		// Reached after either button, so the dialog closes whether the action succeeded or only
		// showed a toast.
		dismiss();
	}

}
