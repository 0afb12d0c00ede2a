/*
 * Hosts one of two password-recovery forms, by phone or by email, in fl_getback_content, and sends
 * the confirm button to the form on screen. Each show method creates a new fragment, swaps it in
 * and calls markGetBack. markGetBack keeps the two flags opposite and restyles the tips and the
 * buttons. getPwdBack then calls the fragment whose flag is set. On recreation, restoreGetBack
 * picks up the fragment the fragment manager already holds instead of replacing it, so the flags
 * and fields match what is shown.
 */
package com.lornelia.cloud;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lornelia.cloud.fragment.ForgetPwdEmailBackFragment;
import com.lornelia.cloud.fragment.ForgetPwdMobBackFragment;

/**
 * android.app.Fragment and getFragmentManager come from API level 11, which matches this target.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgPageUp;
	private Button btnByMob, btnByMail, btnCofirm;
	private TextView tvTitle, tvTips;
	/**
	 * Both flags stay false until markGetBack runs. While they are false, getPwdBack calls neither
	 * fragment.
	 */
	private boolean bMobIsClick = false, bEmailIsClick = false;
	private ForgetPwdMobBackFragment mobBackFragment;
	private ForgetPwdEmailBackFragment emailBackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		initView();
		// Phone recovery is shown first (or the restored fragment is picked up), so a flag and its
		// fragment are set before confirm can be pressed.
		if (savedInstanceState == null) {
			showMobGetBack();
		} else {
			restoreGetBack();
		}
	}

	// 恢复已显示的找回方式
	@SuppressWarnings("deprecation")
	private void restoreGetBack() {
		// After recreation the container's fragment is found here. When there is none, f is null,
		// both instanceof tests fail and the phone form is shown.
		Fragment f = getFragmentManager().findFragmentById(R.id.fl_getback_content);
		if (f instanceof ForgetPwdEmailBackFragment) {
			emailBackFragment = (ForgetPwdEmailBackFragment) f;
			markGetBack(true);
		} else if (f instanceof ForgetPwdMobBackFragment) {
			mobBackFragment = (ForgetPwdMobBackFragment) f;
			markGetBack(false);
		} else {
			showMobGetBack();
		}
	}

	void initView() {
		imgPageUp = (ImageButton) findViewById(R.id.img_pageup);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		btnCofirm = (Button) findViewById(R.id.btn_confirm);
		btnByMob = (Button) findViewById(R.id.btn_getback_mob);
		btnByMail = (Button) findViewById(R.id.btn_getback_mail);

		tvTitle.setText(getResources().getString(R.string.getpassword_back));
		imgPageUp.setOnClickListener(this);
		btnCofirm.setOnClickListener(this);
		btnByMail.setOnClickListener(this);
		btnByMob.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pageup:
			finish();
			break;
		case R.id.btn_confirm:
			getPwdBack();
			break;
		case R.id.btn_getback_mail:
			showEmailGetBack();
			break;
		case R.id.btn_getback_mob:
			showMobGetBack();
			break;
		default:
			break;
		}
	}

	// 显示用户邮箱找回
	@SuppressWarnings("deprecation")
	private void showEmailGetBack() {
		if (emailBackFragment == null) {
			emailBackFragment = null;
		}
		// A new fragment is created on each switch, so input typed in an earlier email form does
		// not come back.
		emailBackFragment = new ForgetPwdEmailBackFragment();

		markGetBack(true);
		// replace removes whichever recovery fragment was in the container. commit schedules the
		// transaction rather than running it at once.
		getFragmentManager().beginTransaction().replace(R.id.fl_getback_content, emailBackFragment).commit();
	}

	// 显示手机找回
	@SuppressWarnings("deprecation")
	private void showMobGetBack() {
		if (mobBackFragment == null) {
			mobBackFragment = null;
		}
		mobBackFragment = new ForgetPwdMobBackFragment();

		markGetBack(false);
		getFragmentManager().beginTransaction().replace(R.id.fl_getback_content, mobBackFragment).commit();
	}

	// Marks the chosen way of recovery: the flags, the tips and the two buttons
	private void markGetBack(boolean byMail) {
		// For example, markGetBack(true) sets bEmailIsClick true and bMobIsClick false, hides the
		// tips and gives the mail button the selected background.
		bEmailIsClick = byMail;
		bMobIsClick = !byMail;
		tvTips.setVisibility(byMail ? View.GONE : View.VISIBLE);
		btnByMail.setBackgroundResource(byMail ? R.drawable.selectbtuuon : R.drawable.unselectbtuuon);
		btnByMob.setBackgroundResource(byMail ? R.drawable.unselectbtuuon : R.drawable.selectbtuuon);
	}

	// 找回密码
	private void getPwdBack() {
		// 手机找回
		if (bMobIsClick) {
			// The show and restore methods set this field together with its flag, so the flag
			// always points at an assigned fragment.
			mobBackFragment.getBackThrowMob();
		}
		// 邮箱找回
		else if (bEmailIsClick) {
			emailBackFragment.getBackThrowEmail();
		}
	}
}
