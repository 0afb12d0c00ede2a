/*
 * Hosts a phone or email registration form in fl_register_content and sends the register button to
 * the form on screen. initView wires the four buttons and then shows the phone form. It does so
 * every time the activity is created, including on recreation. Each show method sets the flags so
 * that exactly one is true, creates a new fragment, restyles the two buttons and replaces the
 * container's content. registerCloudComputer calls the fragment matching the true flag.
 */
package com.lornelia.cloud;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lornelia.cloud.fragment.RegisterByEmailFragment;
import com.lornelia.cloud.fragment.RegisterByMobFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTittle;
	private ImageButton btnReturn;
	private Button btnRegisterByMob, btnRegisterByMail, btnRegister;
	/**
	 * Both flags are false only until initView calls showMobRegister. After that, exactly one of
	 * them is true.
	 */
	private boolean bMobIsClick = false, bMailIsClick = false;
	private RegisterByMobFragment byMobFragment;
	private RegisterByEmailFragment byEmailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_pc);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.img_pageup);
		tvTittle = (TextView) findViewById(R.id.tv_title);
		tvTittle.setText(getResources().getString(R.string.register));

		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegisterByMail = (Button) findViewById(R.id.btn_register_mail);
		btnRegisterByMob = (Button) findViewById(R.id.btn_register_phone);

		btnRegisterByMail.setOnClickListener(this);
		btnRegisterByMob.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnReturn.setOnClickListener(this);

		// This call comes after the buttons are looked up because it sets their backgrounds.
		showMobRegister(); // 默认手机注册
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pageup:
			finish();
			break;
		case R.id.btn_register:
			registerCloudComputer();
			break;
		case R.id.btn_register_mail:
			showEmailRegister();
			break;
		case R.id.btn_register_phone:
			showMobRegister();
			break;
		default:
			break;
		}

	}

	// 注册
	private void registerCloudComputer() {
		// After tapping the mail button, bMailIsClick is true, so byEmailFragment, the fragment
		// created by that same tap, does the registration.
		if (bMobIsClick) {
			byMobFragment.registerCloudComputerByMob();
		} else if (bMailIsClick) {
			byEmailFragment.registerCloudComputerByEmail();
		}
	}

	// 显示用户邮箱注册
	@SuppressWarnings("deprecation")
	private void showEmailRegister() {
		bMailIsClick = true;
		bMobIsClick = false;
		if (byEmailFragment == null) {
			byEmailFragment = null;
		}
		// A new fragment is created each time, so fields typed in an earlier email form are not
		// kept.
		byEmailFragment = new RegisterByEmailFragment();
		btnRegisterByMail.setBackgroundResource(R.drawable.selectbtuuon);
		btnRegisterByMob.setBackgroundResource(R.drawable.unselectbtuuon);
		// replace takes out the phone fragment if it is present. commit schedules the change
		// rather than running it at once.
		getFragmentManager().beginTransaction().replace(R.id.fl_register_content, byEmailFragment).commit();
	}

	// 显示用户手机注册
	@SuppressWarnings("deprecation")
	private void showMobRegister() {
		bMailIsClick = false;
		bMobIsClick = true;
		if (byMobFragment == null) {
			byMobFragment = null;
		}
		byMobFragment = new RegisterByMobFragment();
		btnRegisterByMob.setBackgroundResource(R.drawable.selectbtuuon);
		btnRegisterByMail.setBackgroundResource(R.drawable.unselectbtuuon);
		getFragmentManager().beginTransaction().replace(R.id.fl_register_content, byMobFragment).commit();
	}
}
