/*
 * Connects the activity's asset_desc_tv field to the TextView with that id. The view is looked up
 * under the window's decor view unless another root is passed, and unbind clears the field again.
 */
package com.lornelia.cloud.app.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class AssetDescriptionActivity_ViewBinding implements Unbinder {

	private AssetDescriptionActivity target;

	@UiThread
	public AssetDescriptionActivity_ViewBinding(AssetDescriptionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AssetDescriptionActivity_ViewBinding(AssetDescriptionActivity target, View source) {
		this.target = target;

		target.asset_desc_tv = Utils.findRequiredViewAsType(source, R.id.asset_desc_tv, "field 'asset_desc_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		AssetDescriptionActivity target = this.target;
		// A second unbind fails here, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.asset_desc_tv = null;
	}
}
