/*
 * Shows two on/off switches whose states are loaded from SPUtils under the keys "myself" and
 * "foreign", off by default. Tapping a switch flips its flag and reports both current flags to
 * RoomControlListener.onShowSettingChanged. It then redraws both switch images and saves the
 * changed flag back under its key.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;

/**
 * @类描述：开关设置
 */
public class ShaveSettingDialog extends Dialog {

	private ImageView switchMyself;
	private ImageView switchForeign;

	private RoomControlListener listener;

	private Boolean myselfOn;
	private Boolean foreignOn;

	public ShaveSettingDialog(Context context, RoomControlListener listener) {
		super(context, R.style.dark_CommonDialog);
		this.listener = listener;
		initView(context);
	}

	/**
	 * Field initializers run after super() and before the constructor body, so this listener
	 * already exists when initView attaches it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.switch_view1) {
				// The listener is told before the images are refreshed and the flag is saved, and
				// it always receives both flags, not only the one that changed.
				myselfOn = !myselfOn;
				if (listener != null) {
					listener.onShowSettingChanged(myselfOn, foreignOn);
				}

				refreshSwitches();
				SPUtils.putState("myself", myselfOn);
			} else if (id == R.id.switch_view2) {
				foreignOn = !foreignOn;

				if (listener != null) {
					listener.onShowSettingChanged(myselfOn, foreignOn);
				}
				refreshSwitches();
				SPUtils.putState("foreign", foreignOn);
			}
		}
	};

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_shave_set, null);
		setContentView(view);

		switchMyself = view.findViewById(R.id.switch_view1);
		switchForeign = view.findViewById(R.id.switch_view2);

		switchMyself.setOnClickListener(clickListener);
		switchForeign.setOnClickListener(clickListener);

		// The flags are read before refreshSwitches so the first images match the stored state.
		myselfOn = (Boolean) SPUtils.getState("myself", false);
		foreignOn = (Boolean) SPUtils.getState("foreign", false);

		refreshSwitches();

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
		params.gravity = Gravity.CENTER;
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		this.getWindow().setAttributes(params);
	}

	/**
	 * 刷新开关状态
	 */
	private void refreshSwitches() {
		// Each switch shows ic_disturb_on when its flag is true and ic_disturb_no otherwise.
		if (myselfOn) {
			switchMyself.setImageResource(R.mipmap.ic_disturb_on);
		} else {
			switchMyself.setImageResource(R.mipmap.ic_disturb_no);
		}

		if (foreignOn) {
			switchForeign.setImageResource(R.mipmap.ic_disturb_on);
		} else {
			switchForeign.setImageResource(R.mipmap.ic_disturb_no);
		}
	}
}
