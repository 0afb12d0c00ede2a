/*
 * A timed-shutdown panel with four preset radio options (types 0 to 3) and a custom option (type
 * 4). show() unbinds the check listeners, positions the panel and calls SiteApi.getTimeOff. The
 * reply checks the matching radio and only then binds the listeners. Checking a radio records
 * selectedType and customMinutes, and the ok button, or setCustom for the custom path, sends
 * SiteApi.setTimeOff. The host is told when each request starts and finishes, and any pending
 * requests are cancelled on detach.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * 定时关机菜单
 */
public class TimedShutdownMenu extends LinearLayout implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	
    private RadioButton radio15Seconds;
	
	private RadioButton radio30Seconds;
	
	private RadioButton radio45Seconds;
	
	private RadioButton radio60Seconds;
	
    private RadioButton radioCustom;
	
	private ImageView okButton;
	
	private ImageView cancelButton;
	
	/**
	 * Listener instances are also request tags, through toString() in cancelRequests. They are
	 * created once in initViews and must stay the same objects.
	 */
	private OnGetTimeOffListener getTimeOffListener;
	
	private OnSetTimeOffListener setTimeOffListener;
	
	private TimedShutdownMenuListener menuListener;

	/**记录选择的档位*/
	private int selectedType;

	/**选择的时间*/
	private int customMinutes;
	
	/**
	 * Set only by show(). A setCustom call made before show() sends null credentials.
	 */
	private String userId;
	
	private String sessionToken;

	public TimedShutdownMenu(Context context) {
		super(context);
		initViews(context);
	}

	public TimedShutdownMenu(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TimedShutdownMenu(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.dl_item_setting_menu_timed_shutdown,
				this);
        radio15Seconds = (RadioButton) findViewById(R.id.rbtn_second_15);
		radio30Seconds = (RadioButton) findViewById(R.id.rbtn_second_30);
		radio45Seconds = (RadioButton) findViewById(R.id.rbtn_second_45);
		radio60Seconds = (RadioButton) findViewById(R.id.rbtn_second_60);
		radioCustom = (RadioButton) findViewById(R.id.rbtn_second_custom);
		// A click listener as well as a check listener. A tap on an already checked custom button
		// fires no check change, but it still reaches onCustomSelected.
		radioCustom.setOnClickListener(this);
		okButton = (ImageView) findViewById(R.id.iv_timed_shutdown_ok);
		cancelButton = (ImageView) findViewById(R.id.iv_timed_shutdown_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		getTimeOffListener = new OnGetTimeOffListener() {
			@Override
			public void onGetTimeOffSuccess(GetTimeOffRes timeOffRes) {
				if(menuListener != null) {
					menuListener.onRequestFinished();
				}
				if (timeOffRes != null && timeOffRes.isSuccess()) {
					int type = timeOffRes.getType();
					// Types 0 to 3 check a preset. Type 4 checks custom and appends the returned
					// value, formatted, to its label. Any other type checks nothing, but is still
					// stored as selectedType.
					switch (type) {
						case 0:
							radio15Seconds.setChecked(true);
							break;
						case 1:
							radio30Seconds.setChecked(true);
							break;
						case 2:
							radio45Seconds.setChecked(true);
							break;
						case 3:
							radio60Seconds.setChecked(true);
							break;
						case 4:
							radioCustom.setChecked(true);
							radioCustom.setText(getResources().getString(R.string.dl_hung_up_custom) + CommonUtils.getCustomTime(radioCustom.getContext(), timeOffRes.getValue()));
							break;
					}
					selectedType = timeOffRes.getType();
				}
				// Bound only after the programmatic setChecked, so loading the saved option does
				// not run onCheckedChanged. Otherwise a saved custom option would call
				// onCustomSelected. The failure path binds the listeners too.
				bindListeners();
				
			}

			@Override
			public void onGetTimeOffFailed(DLFailLog errorMsg) {
				bindListeners();
				if(menuListener != null) {
					menuListener.onRequestFinished();
				}
				String msg = getResources().getString(R.string.dl_the_server_is_busy);
                if (AppInfo.isDevelopMode()) {
					// In develop mode the throwable's message replaces the generic busy text.
					msg = errorMsg.getThrowable().getMessage();
				}
                ToastUtil.getInstance().show(msg);
			}
		};
		
		setTimeOffListener = new OnSetTimeOffListener() {
			@Override
			public void onSetTimeOffSuccess(SetTimeOffRes timeOffRes) {
				if(menuListener != null) {
					menuListener.onRequestFinished();
				}
				// The label and visibility only change when a host listener is set. Only the
				// custom branch calls onSettingSaved. A preset toast formats customMinutes, for
				// example 30.
				if(menuListener != null && timeOffRes != null && timeOffRes.isSuccess()) {
					if(selectedType == 4) {
						radioCustom.setText(getResources().getString(R.string.dl_hung_up_custom) + CommonUtils.getCustomTime(radioCustom.getContext(), customMinutes));
						menuListener.onSettingSaved();
						ToastUtil.getInstance().show(getResources().getString(R.string.dl_has_setting) + CommonUtils.getCustomTime(radioCustom.getContext(), customMinutes));
						setVisibility(GONE);
					} else {
						radioCustom.setText(getResources().getString(R.string.dl_hung_up_custom));
                        ToastUtil.getInstance().show(String.format(getResources().getString(R.string.dl_has_setting_format), customMinutes));
						setVisibility(GONE);
    				}
				}
				// Runs after the branch above. On success a non-empty server message is shown as a
				// further toast, and any other reply shows the busy text.
				if (timeOffRes != null && timeOffRes.isSuccess()) {
					if(!TextUtils.isEmpty(timeOffRes.getMsg())) {
						ToastUtil.getInstance().show(timeOffRes.getMsg());
					}
				} else {
					ToastUtil.getInstance().show(getResources().getString(R.string.dl_the_server_is_busy));
				}
			}

			@Override
			public void onSetTimeOffFaild(DLFailLog errorMsg) {
				if(menuListener != null) {
					menuListener.onRequestFinished();
				}
				String msg = getResources().getString(R.string.dl_the_server_is_busy);
                if (AppInfo.isDevelopMode()) {
					msg = errorMsg.getThrowable().getMessage();
				}
                ToastUtil.getInstance().show(msg);
			}
		};
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each radio change also fires for the button being unchecked. Only the newly checked one
		// counts.
		if(!isChecked) return;
		if (buttonView.getId() == R.id.rbtn_second_15) {
			selectedType = 0;
			customMinutes = 15;
		} else if (buttonView.getId() == R.id.rbtn_second_30) {
			selectedType = 1;
			customMinutes = 30;
		} else if (buttonView.getId() == R.id.rbtn_second_45) {
			selectedType = 2;
			customMinutes = 45;
		} else if (buttonView.getId() == R.id.rbtn_second_60) {
			selectedType = 3;
			customMinutes = 60;
		} else if (buttonView.getId() == R.id.rbtn_second_custom) {
			// Custom does not touch customMinutes. The previous value stays until setCustom
			// replaces it.
			selectedType = 4;
		}
		if (selectedType == 4) {
			if (menuListener != null) {
				menuListener.onCustomSelected();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.equals(radioCustom)) {
			if (menuListener != null) {
				menuListener.onCustomSelected();
			}
		} else if(v.equals(cancelButton)) {
			setVisibility(GONE);
		} else if(v.equals(okButton)) {
			// 0,15秒，1：30秒，2：45秒，3：60秒，4：自定义
			if (selectedType < 4) {
				if (customMinutes != 0) {
					if(menuListener != null) {
						menuListener.onRequestStarted();
					}
					// 直接提交修改时间请求，不需要更新到TextView
                    SiteApi.getInstance().setTimeOff(userId, sessionToken,
							String.valueOf(selectedType), String.valueOf(selectedType), setTimeOffListener);
				} else {
					// 没有更改设置，直接隐藏定时关机设置框
					setVisibility(GONE);
				}
			} else {
				// Custom needs a positive minute count from setCustom. Zero or a negative value
				// only shows a tip.
				if(customMinutes > 0) {
					SiteApi.getInstance().setTimeOff(userId, sessionToken,
							String.valueOf(selectedType), String.valueOf(customMinutes), setTimeOffListener);
					if(menuListener != null) {
						menuListener.onRequestStarted();
					}
				} else {
					ToastUtil.getInstance().show(getResources().getString(R.string.dl_tip_time_zore));
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels pending get and set requests by their listener tags.
		cancelRequests();
	}
	
	public void setCustom(int time) {
		// The request goes out with the current selectedType and the given minutes. A time of 0
		// stores 0 and sends nothing.
		customMinutes = time;

        if (customMinutes != 0) {
            SiteApi.getInstance().setTimeOff(userId, sessionToken,
                    String.valueOf(selectedType), String.valueOf(customMinutes),
                    setTimeOffListener);
			if(menuListener != null) {
				menuListener.onRequestStarted();
			}
		}
	}

	public void setOnTimedShutdownMenuListener(TimedShutdownMenuListener listener) {
		this.menuListener = listener;
	}
	
	public interface TimedShutdownMenuListener {
		
		void onSettingSaved();

		void onRequestStarted();
		
		void onRequestFinished();
		
		void onCustomSelected();
	}
	
	private void cancelRequests() {
		if (getTimeOffListener != null) {
            // A pending get request and a pending set request are each cancelled by their
            // listener's toString() tag.
            SiteApi.getInstance().cancelRequestByTag(getTimeOffListener.toString());
		}
		if (setTimeOffListener != null) {
            SiteApi.getInstance().cancelRequestByTag(setTimeOffListener.toString());
		}
	}
	
	private void bindListeners() {
		// Registers this class for all five radios. It is paired with unbindListeners in show().
		radio15Seconds.setOnCheckedChangeListener(this);
		radio30Seconds.setOnCheckedChangeListener(this);
		radio45Seconds.setOnCheckedChangeListener(this);
		radio60Seconds.setOnCheckedChangeListener(this);
		radioCustom.setOnCheckedChangeListener(this);
	}

	private void unbindListeners() {
		radio15Seconds.setOnCheckedChangeListener(null);
		radio30Seconds.setOnCheckedChangeListener(null);
		radio45Seconds.setOnCheckedChangeListener(null);
		radio60Seconds.setOnCheckedChangeListener(null);
		radioCustom.setOnCheckedChangeListener(null);
	}

	public void show(final int bottomLimit, final float anchorY, String userIds, String sessionId) {
		// Listeners stay off until the getTimeOff reply arrives, so the radios can be set from the
		// server state without side effects.
		unbindListeners();
		this.userId = userIds;
		this.sessionToken = sessionId;
		// This start is matched by onRequestFinished in both getTimeOff callbacks.
		if(menuListener != null) {
			menuListener.onRequestStarted();
		}
		// 先隐藏，达到能获取宽高的目的
		setVisibility(INVISIBLE);
		post(new Runnable() {
			@Override
			public void run() {
				int measuredHeight = getMeasuredHeight();
				// Placement, with anchorY 300 and height 200: Y is 200, centred on the anchor. It
				// goes past bottomLimit: Y = bottomLimit - height. Negative anchor: Y = height.
				if (anchorY + measuredHeight > bottomLimit) {
					setY(bottomLimit - measuredHeight);
				} else if (anchorY < 0) {
					setY(measuredHeight);
				} else {
					setY(anchorY - measuredHeight / 2.0F);
				}
				// The horizontal position is fixed at 130 dp whatever the anchor.
				setX(CommonUtils.dip2px(getContext(), 130.0F));
				setVisibility(VISIBLE);
			}
		});
		// Sent at once, before the positioning runnable runs.
		SiteApi.getInstance().getTimeOff(userId, sessionToken, getTimeOffListener);
	}
}
