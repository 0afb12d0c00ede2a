/*
 * Shows the coupon screen by inflating its layout and filling the shared title bar with the coupon
 * heading.
 */
package com.lornelia.cloud;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CouponActivity extends BaseCloudComputerActivity implements View.OnClickListener{

	private ImageView imgCoupon;
	private TextView NoneCoupon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		// Runs after setContentView, in the same order MagicBoxActivity.initView uses before it
		// writes tvTitle.
		initTitle();
		tvTitle.setText(getString(R.string.coupon_screen_logo));
	}
	
}
