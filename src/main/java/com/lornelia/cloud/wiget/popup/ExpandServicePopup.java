/*
 * Shows a bottom sheet, two-thirds of the screen tall, that lists items with an on/off switch
 * each. It reports single switches, the toggle-all button and dismissal to an ExpandListener as
 * TYPE_* codes plus a goods id. show fills the adapter, or shows the empty view when there is no
 * data, dims the activity window to 0.5 and shows the sheet at the bottom. dismiss reports
 * TYPE_DISMISS and restores full alpha. ExpandAdapter keeps one switch and one star view per
 * adapter position; toggleAll, hasCheckedSwitch, uncheckSelected and the star callbacks all read
 * these lists. oneKeyOpen records the direction of the last toggle-all.
 */
package com.lornelia.cloud.wiget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.messagenew.adapter.BottomSpaceDecoration;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.wiget.view.ExpandPopSgImageView;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用操作气泡
 */
public class ExpandServicePopup extends BasePopup implements View.OnClickListener {

	/**
	 * Action codes for onExpandAction: dismiss and the one-key codes pass goods id 0, and the
	 * switch codes pass the row's goods id.
	 */
	public static final int TYPE_DISMISS = 0;
	public static final int TYPE_SWITCH_ON = 1;
	public static final int TYPE_SWITCH_OFF = 2;
	public static final int TYPE_ONE_KEY_OPEN = 3;
	private final Context context;
	public static final int TYPE_ONE_KEY_CLOSE = 4;
	private FrameLayout emptyView;
	private ExpandAdapter adapter;
	private TextView oneKeyButton;
	private final ExpandListener listener;
	private boolean expanded;
	/**
	 * true after a toggleAll that switched rows on, false after one that switched them off;
	 * star-view callbacks check it.
	 */
	private boolean oneKeyOpen;
	/**
	 * Shared icon instances for the one-key button; each use sets 16dp bounds because
	 * setCompoundDrawables draws with the drawable's bounds.
	 */
	private final Drawable closeIcon;
	private final Drawable startIcon;

	public interface ExpandListener {
		/**
		 * 应用操作-打开，关闭全部/单个
		 */
		void onExpandAction(int type, int goodsId);
	}

	public ExpandServicePopup(Context context, ExpandListener listener) {
		super(context, R.layout.pop_service_expand);
		this.context = context;
		this.listener = listener;
		closeIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_onekey_close);
		startIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_onekey_start);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setOutsideTouchable(false);
		// The context must be an Activity because of this cast; the height is two-thirds of the
		// screen height, so 1920 gives 1280.
		setHeight(DisplayUtil.getScreenHeight((Activity) context) * 2 / 3);
		initViews();
	}

	private void initViews() {
		TextView tvMall = (TextView) findViewById(R.id.tv_expand_mall);
		oneKeyButton = (TextView) findViewById(R.id.tv_one_key);
		emptyView = (FrameLayout) findViewById(R.id.fl_empty);
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv_service_expand);
		rv.setLayoutManager(new LinearLayoutManager(context));
		rv.addItemDecoration(new BottomSpaceDecoration());
		adapter = new ExpandAdapter();
		adapter.bindToRecyclerView(rv);
		tvMall.setOnClickListener(this);
		oneKeyButton.setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// While isContextAlive() is false, nothing happens and the listener is not called. Any
		// exception from the dismissal, the listener or the alpha reset is printed and swallowed.
		// Example: if the listener throws, the alpha reset after it is skipped.
		try {
			if (isContextAlive()) {
				super.dismiss();
				listener.onExpandAction(TYPE_DISMISS, 0);
				setWindowAlpha(1f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_one_key:
				adapter.toggleAll();
				break;
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.tv_expand_mall:
				Context context = this.context;
				// this.context is an Activity (see the constructor cast), so the activity starts
				// without a new-task flag; the sheet closes after the launch.
				context.startActivity(new Intent(context, ExpandMallActivity.class));
				dismiss();
				break;
		}
	}

	public ExpandAdapter getAdapter() {
		return adapter;
	}

	public void show(View view, ExpandStartListBean ser) {
		// With a null or empty list, only the empty view is shown and the adapter keeps whatever
		// data it had before.
		if (ser == null || ser.getList() == null || ser.getList().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			adapter.setNewData(ser.getList());
		}
		// Dims the window before showing; dismiss sets alpha back to 1.
		setWindowAlpha(0.5f);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

	@Override
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = ((Activity) this.getContext()).getWindow().getAttributes();
		lp.alpha = alpha;
		((Activity) this.getContext()).getWindow().setAttributes(lp);
	}

	public class ExpandAdapter extends BaseRecyclerAdapter<ExpandStartListBean.ListBean, BaseRecyclerViewHolder> {
		/**
		 * Every convert call stores its switch at the row's adapter position, so lookups by
		 * adapter position find the switch last bound there.
		 */
		private final List<Switch> switches = new ArrayList<>();
		private final List<ExpandPopSgImageView> starViews = new ArrayList<>();
		/**
		 * Index in switches of the switch the user last tapped; -1 until a tap.
		 */
		private int checkedIndex = -1;

		public ExpandAdapter() {
			super(R.layout.item_service_expand_pop2);
		}

		// 全部开启或关闭
		public void toggleAll() {
			// If any switch is checked, every clickable switch turns off; otherwise every
			// clickable switch turns on. The one-key code is reported before the switches change.
			// Example: three rows with one checked gives has = true, so oneKeyOpen becomes false,
			// TYPE_ONE_KEY_CLOSE is sent and all clickable switches are unchecked.
			boolean has = hasCheckedSwitch();
			if (!has) {
				oneKeyOpen = true;
			} else {
				oneKeyOpen = false;
			}
			if (oneKeyOpen) {
				listener.onExpandAction(TYPE_ONE_KEY_OPEN, 0);
			} else {
				listener.onExpandAction(TYPE_ONE_KEY_CLOSE, 0);
			}
			// setChecked runs each row's checked-change listener but not its click listener, so no
			// per-item TYPE_SWITCH codes are sent. Non-clickable switches (status 0 goods) are
			// skipped.
			for (Switch s : switches) {
				if (s.isClickable())
					s.setChecked(!has);
			}
		}

		public void uncheckSelected() {
			// Precondition: a switch has been tapped; while checkedIndex is -1, get throws
			// IndexOutOfBoundsException.
			switches.get(checkedIndex).setChecked(false);
		}

		@Override
		protected void convert(BaseRecyclerViewHolder help, ExpandStartListBean.ListBean item) {
			Switch sw = (Switch) help.itemView.findViewById(R.id.switch_expand);
			ImageView ivIcon = (ImageView) help.itemView.findViewById(R.id.iv_expand);
			TextView tvName = (TextView) help.itemView.findViewById(R.id.tv_expand_name);
			TextView tvType = (TextView) help.itemView.findViewById(R.id.tv_expand_type);
			View vBg = help.itemView.findViewById(R.id.v_bg);
			View vBgSg = help.itemView.findViewById(R.id.v_bg_sg);
			String s = "position==" + help.getAdapterPosition() + "item==" + item.toString();
			tvName.setText(item.getGoods_name());
			// Type 4 sets only the label, and types outside 1 to 4 set neither label nor icon.
			switch (item.getType()) {
				case 4:
					tvType.setText("存档");
					break;
				case 3:
					tvType.setText("DLC");
					ivIcon.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_dlc_checked));

					break;
				case 2:
					tvType.setText("工具");
					ivIcon.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_modifire_checked));

					break;
				case 1:
					tvType.setText("模组");
					ivIcon.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_mz_checked));
					break;
			}
			ExpandPopSgImageView ivStarSg = (ExpandPopSgImageView) help.itemView.findViewById(R.id.iv_star_sg);
			int pos = help.getAdapterPosition();
			// Pads the lists up to pos with this row's views, then stores them at pos. Example: if
			// position 2 binds first with empty lists, three entries that all point to this switch
			// are added; entries 0 and 1 are replaced when those rows bind.
			while (switches.size() <= pos) {
				switches.add(sw);
				starViews.add(ivStarSg);
			}
			switches.set(pos, sw);
			starViews.set(pos, ivStarSg);
			// The star view calls back with the adapter position captured at bind time; the switch
			// there is checked only while oneKeyOpen is true.
			ivStarSg.setExpandListener(position -> {
				if (oneKeyOpen)
					switches.get(position).setChecked(true);

			}, help.getAdapterPosition());

			// Runs on a user tap after the state has flipped and reports on or off with the goods
			// id. It then finds this switch in the list by identity; if the switch sits at several
			// padded indexes, the last one wins.
			sw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sw.isChecked()) {
						listener.onExpandAction(TYPE_SWITCH_ON, item.getGoods_id());
					} else {
						listener.onExpandAction(TYPE_SWITCH_OFF, item.getGoods_id());
					}
					for (int i = 0; i < switches.size(); i++) {
						if (switches.get(i).equals(sw)) {
							checkedIndex = i;
						}
					}
				}
			});
			// For status 0 goods this only shows a toast; returning false lets the switch handle
			// the touch as usual.
			sw.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (item.getGoods_status()==0){
						ToastUtils.showMessage("下架商品暂无法启用！");
					}
					return false;
				}
			});
			// Runs for both user taps and setChecked calls.
			sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// For status 1 goods, the row's text colours, icon, backgrounds and star view
					// follow the checked state.
					if (item.getGoods_status()==1){
						setTextColorByState(tvName, isChecked);
						setTextColorByState(tvType, isChecked);
						setIcon(ivIcon, isChecked, item.getType());
						vBg.setVisibility(isChecked ? View.GONE : View.VISIBLE);
						ivStarSg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
						vBgSg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
						if (isChecked) {
							boolean oneKey = oneKeyOpen;
						}
						// Example: if the last checked switch turns off, no switch is checked, so
						// the button changes to 一键启动 with the start icon.
						if (hasCheckedSwitch()) {
							closeIcon.setBounds(0, 0, DisplayUtil.dp2px(mContext, 16), DisplayUtil.dp2px(mContext, 16));
							oneKeyButton.setText("一键关闭");
							oneKeyButton.setCompoundDrawables(closeIcon, null, null, null);
						} else {
							startIcon.setBounds(0, 0, DisplayUtil.dp2px(mContext, 16), DisplayUtil.dp2px(mContext, 16));
							oneKeyButton.setText("一键启动");
							oneKeyButton.setCompoundDrawables(startIcon, null, null, null);
						}
					}else {
						// For goods with status other than 1, any switch to checked is undone at
						// once by unchecking the switch stored for this row's position.
						if (isChecked){
							switches.get(help.getAdapterPosition()).setChecked(false);
						}

					}

				}
			});
			// Comes after setOnClickListener because setting a click listener makes the view
			// clickable again; non-clickable switches are also skipped by toggleAll.
			if(item.getGoods_status()==0){
				sw.setClickable(false);
			}
			// Listeners are attached first, so this change restyles the row. CompoundButton only
			// notifies when the state actually changes.
			if (item.getIs_open() == 1 && item.getGoods_status()==1) {
				sw.setChecked(true);
			} else {
				sw.setChecked(false);
			}
		}

		/**
		 * Scans every stored switch, padded duplicates included; true if any is checked.
		 */
		public boolean hasCheckedSwitch() {
			boolean has = false;
			for (Switch s : switches) {
				if (s.isChecked()) has = true;
			}
			return has;
		}

		/**
		 * 点击选中或取消选中时的图标
		 */
		private void setIcon(ImageView iv, boolean isChecked, int type) {
			String s = "setIvChecked: " + isChecked;

			switch (type) {
				case 1:
					iv.setBackground(isChecked ? ContextCompat.getDrawable(mContext, R.mipmap.ic_mz_unchecked) :
							ContextCompat.getDrawable(mContext, R.mipmap.ic_mz_checked));
					break;
				case 2:
					iv.setBackground(isChecked ? ContextCompat.getDrawable(mContext, R.mipmap.ic_modifire_unchecked) :
							ContextCompat.getDrawable(mContext, R.mipmap.ic_modifire_checked));
					break;
				case 3:
					iv.setBackground(isChecked ? ContextCompat.getDrawable(mContext, R.mipmap.ic_dlc_unchecked) :
							ContextCompat.getDrawable(mContext, R.mipmap.ic_dlc_checked));
					break;
				case 4:
					break;

				default:
					break;
			}
		}

		/**
		 * White text when checked, cl_33 otherwise.
		 */
		private void setTextColorByState(TextView tc, boolean isChecked) {
			tc.setTextColor(isChecked ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.cl_33));
		}
	}
}
