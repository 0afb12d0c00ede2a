/*
 * Inflates a static hint layout into itself at construction; it keeps no state beyond the context.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;

public class RelayOwnerHintView extends FrameLayout implements View.OnClickListener {

	private final Context context;

	public RelayOwnerHintView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.dl_menu_relay_owner, this, true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
}
