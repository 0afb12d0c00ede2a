/*
 * Shows a modal spinner: a rotating image and an optional hint line, with the dialog sized larger
 * when a hint is given. A context that is a LifecycleOwner is observed, and the dialog dismisses
 * itself when that owner is destroyed. Plain show goes through showWithMessage(null).
 */
package com.lornelia.cloud.wiget.dialog;

import android.annotation.SuppressLint;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;

@SuppressLint("RestrictedApi")
public class LoadingDialog extends BaseViewDialog implements GenericLifecycleObserver {

	private final ImageView loadingImage;
	private final TextView hintView;
	private final Animation rotateAnimation;

	public LoadingDialog(Context context){
		super(context, R.layout.dialog_loading);
		if (context instanceof LifecycleOwner) {
			// Only LifecycleOwner contexts get automatic dismissal on destroy; for any other
			// context the caller must dismiss.
			Lifecycle lifeCycle = ((LifecycleOwner) context).getLifecycle();
			lifeCycle.addObserver(this);
		}
		setTitleVisible(false);
		setCloseVisible(false);
		this.loadingImage = (ImageView) findView(R.id.dialog_loading_img);
		this.hintView = (TextView) findView(R.id.dialog_loading_hint);
		this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
	}

	@Override
	public void show() {
		// Routes plain show through the message path, so the small size and hidden hint apply.
		showWithMessage(null);
	}

	public void setHintText(String text){
		if( TextUtils.isEmpty(text) ){
			this.hintView.setVisibility(View.GONE);
		}
		else{
			this.hintView.setVisibility(View.VISIBLE);
			this.hintView.setText(text);
		}
	}

	public void showWithMessage(String hint) {
		// For example, with no hint or an empty one the size is 250 × 160, and with "Loading" it
		// is 430 × 200; an empty string counts as no hint, as in setHintText.
		int width = 250;
		int height = 160;
		if(hint != null && !hint.equals("")){
			width = 430;
			height = 200;
		}
		setSize(width, height);

		super.show();

		setHintText(hint);
		// The animation restarts on every show and is stopped in dismiss.
		this.loadingImage.startAnimation(this.rotateAnimation);
	}

	@Override
	public void dismiss() {
		// clearAnimation runs only if super.dismiss returns normally, and any exception is
		// ignored.
		try {
			super.dismiss();
			this.loadingImage.clearAnimation();
		} catch (Exception e) {

		}
	}

	@Override
	public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		// Removing the observer on destroy keeps the lifecycle from holding the dialog; the dialog
		// is dismissed only if it is still showing.
		if (event == Lifecycle.Event.ON_DESTROY) {
			source.getLifecycle().removeObserver(this);
			if (isShowing()) {
				dismiss();
			}
		}
	}
}
