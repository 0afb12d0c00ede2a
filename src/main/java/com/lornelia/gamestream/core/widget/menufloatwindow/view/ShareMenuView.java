/*
 * Lists share targets and a copy-link action. Each click passes a fixed channel string to
 * SettingMenuListener.onShare, then logs a tracking event with the source set by setFrom and event
 * id "121". The return button instead closes the sub-page through MenuWindowListener.
 * setOnSettingMenuListener must be called before any share button is clicked, since onClick calls
 * the listener without a null check.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

public class ShareMenuView extends LinearLayout implements View.OnClickListener {

	private final MenuWindowListener menuListener;
	private final Context context;
	private SettingMenuListener settingMenuListener;
	/**
	 * Source label passed as the first tracking argument; it stays null until setFrom is called.
	 */
	private String from;

	public ShareMenuView(Context context, MenuWindowListener listener) {
		super(context);
		this.context = context;
		this.menuListener = listener;
		initViews();
	}

	/**
	 * The share views are kept as locals because they are only wired once here. Each id must exist
	 * in the inflated layout, since setOnClickListener is called on the lookup result directly.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_share, this, true);
		final View btnReturn = this.findViewById(R.id.btn_return);

		final View btnWechat = findViewById(R.id.wechat);
		final View btnQq = findViewById(R.id.qq);
		final View btnWechatMoments = findViewById(R.id.wechat_moments);
		final View btnQqSpace = findViewById(R.id.qq_space);
		final View btnCopyLink = findViewById(R.id.copy_link);

		btnReturn.setOnClickListener(this);
		btnWechat.setOnClickListener(this);
		btnQq.setOnClickListener(this);
		btnWechatMoments.setOnClickListener(this);
		btnQqSpace.setOnClickListener(this);
		btnCopyLink.setOnClickListener(this);
	}

	/**
	 * The channel strings are passed exactly as written, including "QQZoom" and "copyLink", so the
	 * listener must match these spellings.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_return){
			menuListener.onSubPageClose();
		}else if(id == R.id.wechat){//微信
			settingMenuListener.onShare("WeChat");
			TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_wechat), "121");
		}else if(id == R.id.qq){//QQ
			settingMenuListener.onShare("QQ");
			TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_qq), "121");
		}else if(id == R.id.wechat_moments){//朋友圈
			settingMenuListener.onShare("WeChatCircle");
			TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_wechat_circle), "121");
		}else if(id == R.id.qq_space){//QQ空间
			settingMenuListener.onShare("QQZoom");
			TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_qq_zoom), "121");
		}else if(id == R.id.copy_link){//复制链接
			settingMenuListener.onShare("copyLink");
			TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_copy_link), "121");
		}
	}

	public void setFrom(String from) {
		this.from = from;
	}


	public void setOnSettingMenuListener(SettingMenuListener settingMenuListener){
		this.settingMenuListener = settingMenuListener;
	}
}
