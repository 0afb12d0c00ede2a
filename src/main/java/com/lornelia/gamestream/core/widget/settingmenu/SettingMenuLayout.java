/*
 * Builds and runs an in-game settings side menu: it inflates the layout, wires the header buttons,
 * live-stream control views and timed-shutdown layers, and feeds a drag-sortable RecyclerView of
 * SettingMenuItem rows to SettingMenuAdapter. loadMenu reads the row list cached for the current
 * start mode, or builds defaults, then reconciles the optional rows with the current flags before
 * handing the list to the adapter. Rows are identified by the selected index in their detail, so
 * every add, find, has, remove and indexOf helper searches by that number. show3 slides the menu
 * in and hideMenu slides it out; hideMenu also saves the row order if a drag happened. loadMenu
 * must run before any add helper, because menuItems stays null until then, and show3 and hideMenu
 * dereference gStreamApp without a null check.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.dlbaselib.adapter.DragItemAdapter;
import com.lornelia.dlbaselib.adapter.callback.ItemTouchCallback;
import com.lornelia.dlbaselib.adapter.listener.OnItemDragListener;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.TrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, information-layer and custom-time listener, forwarding most events to the
 * SettingMenuListener set by setOnSettingMenuListener.
 */
public class SettingMenuLayout extends RelativeLayout
		implements View.OnClickListener, UseInformationLayer.UseInformationListener,
		TimedShutdownCustomSelectLayer.CustomTimeListener {

	private FrameLayout loadingLayout;
	private UseInformationLayer useInformationLayer;
	private RelativeLayout rootLayout;

	private ImageView virtualKeyboardButton;
	private ImageView exitUseButton;
	private ImageView shareButton;
	private ImageView helpButton;
	private FrameLayout helperLayout;
	private ImageView helperShineImage;
	private ImageView arrowUpButton;
	private ImageView arrowDownButton;

	private SettingMenuAdapter menuAdapter;
	private RecyclerView recyclerView;

	private DlLiveControlView liveControlView;
	private DlLiveChatControlView liveChatControlView;

	/**
	 * Both slide animations are loaded lazily on the first show3 or hideMenu call and then reused.
	 */
	private Animation menuInAnimation;
	private Animation menuOutAnimation;
	private ObjectAnimator helperShineAnimator;
	private Context context;
	private SettingMenuListener menuListener;

	private GStreamApp gStreamApp;
	private List<SettingMenuItem> menuItems;
	// 屏幕宽高
	private DisplayMetrics screenMetrics = Resources.getSystem().getDisplayMetrics();
	/**
	 * Mirrors the persisted "key_helper_show_shine" flag; after the first help click it becomes
	 * false and is saved, so the shine is not shown again.
	 */
	private boolean helperShineShown = true;
	/**
	 * Set as soon as any drag starts, even if the row is dropped back in place, so hideMenu may
	 * save an unchanged order.
	 */
	private boolean menuOrderChanged = false;//拖拽排序后为true，关闭菜单时保存一次排序
	/**
	 * These two flags gate show3 and hideMenu: a new slide starts only when neither animation is
	 * running. Both start true so the first show is never blocked.
	 */
	private boolean menuInFinished = true;
	private boolean menuOutFinished = true;

	private LiveListener  liveListener;

	/**
	 * The timed-shutdown menu reports loading and custom-select changes through the listener set
	 * in initView, and the custom layer returns its value through onTimeSelected.
	 */
	private TimedShutdownMenu timedShutdownMenu;
	private TimedShutdownCustomSelectLayer timedShutdownCustomLayer;



	public SettingMenuLayout(Context context) {
		super(context);
		initView(context);
	}

	public SettingMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SettingMenuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Runs from every constructor; it inflates the layout into this view, finds the child views
	 * and registers listeners, so no field it sets is null afterwards.
	 */
	@SuppressLint("ResourceType")
	private void initView(Context context) {
		this.context = context;

		//界面布局加载
		LayoutInflater.from(context).inflate(R.layout.dl_setting_menu_layout, this);
		loadingLayout = (FrameLayout) this.findViewById(R.id.frame_setting_loading);
		useInformationLayer = (UseInformationLayer) findViewById(R.id.use_information_layer);
		useInformationLayer.setOnUserInformationListener(this);

		// Wired before setOnSettingMenuListener can run, so the live listener must null-check
		// menuListener when it fires.
		initLiveViews();//直播加载

		timedShutdownMenu = (TimedShutdownMenu) findViewById(R.id.timed_shutdown_menu);
		timedShutdownCustomLayer = (TimedShutdownCustomSelectLayer)  findViewById(R.id.timed_shutdown_menu_custom);
		timedShutdownCustomLayer.setOnTimedShutdownCustomListener(this);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_setting_menu_root);
		rootLayout.setOnClickListener(this);
		virtualKeyboardButton = (ImageView) findViewById(R.id.iv_virutal_keyboard);
		exitUseButton = (ImageView) findViewById(R.id.iv_exit_use);
		shareButton = (ImageView) findViewById(R.id.iv_share);

		helperLayout = (FrameLayout) findViewById(R.id.flt_helper);
		helperShineImage = (ImageView) findViewById(R.id.iv_helper_shine);
		helpButton = (ImageView) findViewById(R.id.iv_help);
		arrowUpButton = (ImageView) findViewById(R.id.iv_setting_arrow_up);
		arrowDownButton = (ImageView) findViewById(R.id.iv_setting_arrow_down);

		recyclerView = (RecyclerView) findViewById(R.id.rv_setting_menu);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

		DLImageLoader.getInstance().displayImage(helperShineImage, R.drawable.dl_helper_shine);
		helperShineImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// When sharing is off, the share button is removed and the helper layout is centred rather
		// than aligned to the right edge.
		shareButton.setVisibility(AppInfo.isShowShare() ? View.VISIBLE : View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helperLayout.getLayoutParams();
		params.addRule(AppInfo.isShowShare() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
		helperLayout.setLayoutParams(params);

		virtualKeyboardButton.setOnClickListener(this);
		exitUseButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		arrowUpButton.setOnClickListener(this);
		arrowDownButton.setOnClickListener(this);

		// The adapter is created before initDragSort because the drag callback and enableDragItem
		// both need it; it is attached to the list only after drag support is set up.
		menuAdapter = new SettingMenuAdapter();
		initDragSort();
		recyclerView.setAdapter(menuAdapter);
		// The timed-shutdown menu controls only the shared loading overlay and the custom time
		// layer here; the layout itself keeps no timer state.
		timedShutdownMenu.setOnTimedShutdownMenuListener(new TimedShutdownMenu.TimedShutdownMenuListener() {

			@Override
			public void onHideCustomSelect() {
				timedShutdownCustomLayer.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingStart() {
				loadingLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingEnd() {
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void onShowCustomSelect() {
				timedShutdownCustomLayer.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Attaches an ItemTouchHelper to the list and ties dragging to the adapter, using the
	 * R.id.tv_setting_item_normal view as the drag handle.
	 */
	private void initDragSort(){
		SettingMenuLayout.DragSortCallback callback = new SettingMenuLayout.DragSortCallback(menuAdapter);
		// Overriding startDrag lets rows of view type 0xff02 ignore drag starts while every other
		// row can still be picked up.
		ItemTouchHelper helper = new ItemTouchHelper(callback){
			@Override
			public void startDrag(RecyclerView.ViewHolder viewHolder) {
				// 该类型的项不可拖拽
				if(viewHolder.getItemViewType()!=0xff02){
					super.startDrag(viewHolder);
				}
			}
		};
		helper.attachToRecyclerView(recyclerView);
		// Only drag start matters here; it marks the order as changed so hideMenu writes the list
		// back to the cache.
		OnItemDragListener onItemDragListener = new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
				menuOrderChanged = true;
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

			}
			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
			}
		};
		menuAdapter.enableDragItem(helper, R.id.tv_setting_item_normal, true);
		menuAdapter.setOnItemDragListener(onItemDragListener);
	}

	/**
	 * Limits dragging to vertical moves and stops other rows from being dropped onto a 0xff02 row.
	 */
	private class DragSortCallback extends ItemTouchCallback {

		public DragSortCallback(DragItemAdapter adapter) {
			super(adapter);
		}

		/**
		 * Only delegates to the base class.
		 */
		@Override
		public void setDragMoveFlags(int dragMoveFlags) {
			super.setDragMoveFlags(dragMoveFlags);
		}

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// UP|DOWN drag flags with zero swipe flags, so rows can be reordered but never swiped
			// away.
			return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
			// A move onto a 0xff02 target is refused, so other rows cannot take that row's
			// position.
			return target.getItemViewType() == 0xff02 ? false : true;
		}
	}

	/**
	 * One listener instance serves both live views and forwards their state changes to
	 * menuListener, if one is set.
	 */
	private void initLiveViews(){
		liveControlView = (DlLiveControlView) findViewById(R.id.live_control_view);
		liveChatControlView = (DlLiveChatControlView) findViewById(R.id.live_chat_control_view);
		liveListener = new LiveListener() {


			@Override
			public void onLiveStateChanged() {
				if(menuListener != null){
					menuListener.onLiveStateChanged( );
				}
			}
		};

		liveChatControlView.setOnLiveListener(liveListener);
		liveControlView.setOnLiveListener(liveListener);

	}

	/**
	 * Also installs the adapter's item callback, so rows can add or remove their dependent rows
	 * and open the timed-shutdown menu.
	 */
	public void setOnSettingMenuListener(SettingMenuListener menuListener) {
		this.menuListener = menuListener;
		menuAdapter.setMenuListener(this.menuListener);
		menuAdapter.setItemCallback(new SettingMenuAdapter.ItemCallback() {
			@Override
			public void onAddSensitivityItem(int index) {
				SettingMenuLayout.this.addSensitivityItem(index);
			}

			@Override
			public void onAddTouchSwitchItem(int index) {
				SettingMenuLayout.this.addTouchSwitchItem(index);
			}

			// On phones the menu opens at the full screen height and the tapped row's offset,
			// using the app's ids; gStreamApp must already be set by loadMenu or show3, or this
			// call throws.
			@Override
			public void onTimedShutdownClick(float offsetTop, boolean isPhone) {
				if (isPhone) {
					timedShutdownMenu.show4(screenMetrics.heightPixels, offsetTop, gStreamApp.getCid(), gStreamApp.getcType());
					DLAnalysisAgent.getInstance().AnalysysTrack(SettingMenuLayout.this.getContext(), "control_panel_timed_shutdown");
				} else {
					timedShutdownMenu.setVisibility(GONE);
				}
			}

			@Override
			public void onRemoveSensitivityItem() {//设置列表上删除一项
				// 17 is the selected index that addSensitivityItem gives the sensitivity row; the
				// adapter is refreshed because the list is already on screen.
				SettingMenuLayout.this.removeMenuItem(17);
				if (menuAdapter != null)
					menuAdapter.notifyDataSetChanged();
			}

			@Override
			public void onRemoveTouchSwitchItem() {
				// 23 is the touch-switch row added by addTouchSwitchItem.
				SettingMenuLayout.this.removeMenuItem(23);
				if (menuAdapter != null)
					menuAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLiveChatVisibilityChanged(boolean isPlaying) {
				liveChatControlView.setVisibility( isPlaying?VISIBLE:GONE);

			}
		});
	}

	/**
	 * An index below -1 is ignored. If the mouse-mode row (7) already exists, only the
	 * touch-switch row is ensured. Otherwise the row is inserted and its position is saved under
	 * "key_setting_menu_mouse_mode_index". Example: index 4 in non-single-pointer mode puts mouse
	 * mode at 4 and the touch switch at 5.
	 */
	private void addMouseModeItem(int index) {//index == -1 表示添加到末尾
		GSLog.info("vkvkvk add mouse : " + index);
		if (index < -1) {
			GSLog.info("vkvkvk add have added : " + index);
			return;
		}
		// Single-pointer mode is assumed when nothing is stored; in that mode no touch-switch row
		// is added.
		boolean isSinglePointer = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
		if (hasMenuItem(7)) {
			GSLog.info("vkvkvk addMouseModeItem0 = "+index + " \uff0c "+isSinglePointer);
			if (!isSinglePointer) {
				// When appending (-1) the touch switch is appended too; otherwise it goes directly
				// after the given position.
				int index2 = index != -1 ? index += 1 : -1;
				addTouchSwitchItem(index2);
			}
			return;
		}
		SettingMenuItem menuItem = new SettingMenuItem();
		menuItem.itemType = "setting_menu_type_operate_type";
		SettingMenuItem.MenuItemDetail itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象的值
		itemDetail.setLabel(context.getString(R.string.dl_operate_mode));
		itemDetail.setValue(context.getString(R.string.dl_operate_mode_tip));
		itemDetail.setSelectedIndex(7);
		menuItem.menuItemDetail = itemDetail;
		if (index == -1) {
			menuItems.add(menuItem);
			// On append the saved position is the new last index, so for a 9-row list the row
			// lands at 9 and 9 is stored.
			SPController.getInstance().setIntValue("key_setting_menu_mouse_mode_index", menuItems.size() - 1);
		} else {
			menuItems.add(index, menuItem);
			SPController.getInstance().setIntValue("key_setting_menu_mouse_mode_index", index);
		}
		if (!isSinglePointer) {
			index = index != -1 ? index += 1 : -1;
			addTouchSwitchItem(index);
		}
	}
	/**
	 * Skips duplicates and indices below -1. It does not notify the adapter, because its callers
	 * in loadMenu pass the whole list to the adapter afterwards.
	 */
	private void addTaskManagerItem(int index) {
		if (index < -1 || hasMenuItem(2)) {
			return;
		}
		SettingMenuItem menuItem = new SettingMenuItem();
		menuItem.itemType = "setting_menu_type_normal";
		SettingMenuItem.MenuItemDetail itemDetail = new SettingMenuItem.MenuItemDetail();
		itemDetail.setLabel(context.getString(R.string.dl_task_manager));
		itemDetail.setValue(context.getString(R.string.dl_task_manager_tip));
		itemDetail.setSelectedIndex(2);
		menuItem.menuItemDetail = itemDetail;
		if (index == -1) {
			menuItems.add(menuItem);
		} else {
			menuItems.add(index, menuItem);
		}
	}

	/**
	 * Unlike the task-manager and game-repair helpers, this notifies the adapter itself, because
	 * the adapter callback can call it while the list is displayed.
	 */
	private void addSensitivityItem(int index) {
		if (index < -1 || hasMenuItem(17)) {//数据监测
			return;
		}
		SettingMenuItem menuItem = new SettingMenuItem();//代表这一项
		menuItem.itemType = "setting_menu_type_sensitivity";//陀螺仪灵敏度
		SettingMenuItem.MenuItemDetail itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象的值
		itemDetail.setLabel(context.getString(R.string.dl_sensitivity));
		itemDetail.setValue(context.getString(R.string.dl_sentivity_tips));
		itemDetail.setSelectedIndex(17);//17
		menuItem.menuItemDetail = itemDetail;
		if (index == -1) {
			menuItems.add(menuItem);
		} else {
			//添加到指定位置
			menuItems.add(index, menuItem);
		}

		if (menuAdapter != null)
			menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Same shape as addSensitivityItem; a second call does nothing because hasMenuItem(23) is then
	 * true.
	 */
	private void addTouchSwitchItem(int index){
		if (index < -1 || hasMenuItem(23)) {//数据监测
			return;
		}
		SettingMenuItem menuItem = new SettingMenuItem();//代表这一项
		menuItem.itemType = "setting_menu_type_switch";
		SettingMenuItem.MenuItemDetail itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_touch_btn_switch));//文字
		itemDetail.setValue(context.getString(R.string.dl_touch_lr_tips));
		itemDetail.setSelectedIndex(23);
		menuItem.menuItemDetail = itemDetail;//给menuItem项加上这一项
		if (index == -1) {
			menuItems.add(menuItem);//添加进入menuItems的list
		} else {
			menuItems.add(index, menuItem);//添加进入menuItems的list
		}

		if (menuAdapter != null)
			menuAdapter.notifyDataSetChanged();
	}


	/**
	 * Linear scan that returns the first row whose detail has this selected index, or null for a
	 * null or empty list or no match.
	 */
	private SettingMenuItem findMenuItem(int selectIndex) {
		if (menuItems == null || menuItems.size() == 0) {
			return null;
		}
		for (SettingMenuItem menuItem : menuItems) {
			if (selectIndex == menuItem.menuItemDetail.getSelectedIndex()) {
				return menuItem;
			}
		}
		return null;
	}

	/**
	 * Same scan as findMenuItem but returns only whether a match exists; every add helper uses it
	 * to avoid duplicates.
	 */
	private boolean hasMenuItem(int selectIndex) {//根据索引判断是否存在menuItem
		if (menuItems == null || menuItems.size() == 0) {
			return false;
		}
		for (SettingMenuItem menuItem : menuItems) {
			if (selectIndex == menuItem.menuItemDetail.getSelectedIndex()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first matching row and does not notify the adapter; callers refresh
	 * themselves.
	 */
	private void removeMenuItem(int selectIndex) {//根据索引删除对应的menuItem
		if (menuItems == null || menuItems.size() == 0) {
			return;
		}
		SettingMenuItem item = null;
		for (SettingMenuItem menuItem : menuItems) {//从菜单list中取出menuItem，判断是否为要删除的选项，如果是将其添加进新的item变量
			if (selectIndex == menuItem.menuItemDetail.getSelectedIndex()) {
				item = menuItem;
				break;
			}
		}
		if(item!=null)menuItems.remove(item);//删除菜单list中的menuItem
	}

	/**
	 * Returns the list position of the first matching row, or -1; refreshMenuItems uses it to
	 * insert new rows in front of the leave row (21).
	 */
	public int indexOfMenuItem(int selectIndex){
		int index = -1;

		if (menuItems == null || menuItems.size() == 0) {
			return index;
		}
		for (int i=0;i<menuItems.size();i++) {
			if (selectIndex == menuItems.get(i).menuItemDetail.getSelectedIndex()) {
				index = i;
				break;
			}
		}
		return index;
	}


	//加载到adapter中的数据
	public void loadMenu(GStreamApp appInfo) {
		// The app is stored first, because createDefaultMenuItems and refreshMenuItems read
		// gStreamApp for force-pointer mode.
		gStreamApp = appInfo;
		// Without an app the cache is read with start mode -1.
		int type = -1;
		if(gStreamApp!=null){
			type = gStreamApp.getStartMode();//进入游戏的模式
		}
		// The cache is keyed by start mode, and hideMenu writes back under the same key, so a
		// saved drag order returns on the next load.
		menuItems = GSCache.getSettingMenuItems(type);//从缓存中获取菜单条目
		if ((menuItems == null) || (menuItems.size() == 0)) {
			createDefaultMenuItems(context);
		}
		// Runs even on fresh defaults. There the optional rows already exist, so it mostly
		// relabels; for mouse mode it only ensures the touch switch, because row 7 is present.
		refreshMenuItems();
		menuAdapter.setNewData(menuItems);
	}

	/**
	 * Builds the default order: leave (21), process switching (1), task manager (2) in desktop
	 * mode, game repair (22) if enabled, sensor assistant (16), sensitivity (17) if the gyroscope
	 * is on, mouse speed (5), picture quality (6), mouse mode (7) unless pointer mode is forced,
	 * vibration (18), monitoring (8), word keyboard (20), audio (19), and full screen (9).
	 */
	private void createDefaultMenuItems(Context context) {

		// The list is replaced before the helper calls below, because they add to menuItems
		// directly.
		menuItems = new ArrayList<>();
		//得到视图的矩形
		Rect visibleRect = new Rect(0, 0, screenMetrics.widthPixels, screenMetrics.heightPixels);
		// The full-screen switch is offered only when the width-to-height ratio is not exactly
		// 1.7777778f; 1920 by 1080 gives that value and omits it, while 2340 by 1080 (about 2.17)
		// keeps it.
		boolean hasNoWideScreen = visibleRect.width() * 1.0f / visibleRect.height() != 1.7777778f;

		// The gyroscope counts as on only when the stored value is not 1, and the default is 1, so
		// the sensitivity row is left out until another value is stored.
		boolean isOpenGyroscope = SPController.getInstance().getIntValue("key_gyroscope_mode", 1) != 1;

		//离开桌面
		SettingMenuItem menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_normal";//普通类型

		SettingMenuItem.MenuItemDetail itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		// Cached lists keep the old label, so refreshMenuItems sets this label again on every
		// load.
		if(KeyboardConstants.isDesktopMode){
			itemDetail.setLabel(this.context.getString(R.string.dl_leave_desktop));
		}else{
			itemDetail.setLabel(this.context.getString(R.string.dl_leave_temporarily));// 暂时离开
		}
		itemDetail.setValue(context.getString(R.string.dl_leave_desktop_tip));
		itemDetail.setSelectedIndex(21);//21
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		//进程快速切换
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_normal";//普通类型

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_process_switching));
		itemDetail.setValue(context.getString(R.string.dl_process_switching_tip));
		itemDetail.setSelectedIndex(1);//1
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		if(KeyboardConstants.isDesktopMode){
			addTaskManagerItem(-1);
		}

		if (ConfigFromApp.IS_SHOW_GAME_REPAIR) {
			addGameRepairItem(-1);
		}

		//陀螺仪辅助
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_sensor_assistant";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_sensor_assistant));
		itemDetail.setValue(context.getString(R.string.dl_sensor_assistant_tip));
		itemDetail.setSelectedIndex(16);
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);
		//陀螺仪灵敏度
		if (isOpenGyroscope) {
			addSensitivityItem(-1);
		}

		//鼠标移速
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_mouse_speed";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_mouse_speed));
		itemDetail.setValue(context.getString(R.string.dl_mouse_speed_tip_new));
		itemDetail.setSelectedIndex(5);//5
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		//画质选择
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_picture_quality";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_picture_quality_selection));
		itemDetail.setValue(context.getString(R.string.dl_picture_quality_selection_tip));
		itemDetail.setSelectedIndex(6);//6
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);
		//鼠标模式
		if(gStreamApp == null || !gStreamApp.isForcePointerMode()){
			addMouseModeItem(-1);
		}

		//震动开关
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_switch";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_vibration_switch));
		itemDetail.setValue(context.getString(R.string.dl_vibration_tip));
		itemDetail.setSelectedIndex(18);
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		//实时监控
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_switch";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_real_timemonitoring));
		itemDetail.setValue(context.getString(R.string.dl_real_monitor_tip));
		itemDetail.setSelectedIndex(8);
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		//文字键盘
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_switch";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_wrodkeyboard_switch));
		itemDetail.setValue(context.getString(R.string.dl_wrodkeyboard_switch_tip));
		itemDetail.setSelectedIndex(20);
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		//语音开关
		menuItem = new SettingMenuItem();//代表這一项
		menuItem.itemType = "setting_menu_type_switch";

		itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_audio_switch));
		itemDetail.setValue(context.getString(R.string.dl_audio_switch_tip));
		itemDetail.setSelectedIndex(19);
		menuItem.menuItemDetail = itemDetail;
		menuItems.add(menuItem);

		//全屏显示开关
		if(hasNoWideScreen){
			menuItem = new SettingMenuItem();//代表這一项
			menuItem.itemType = "setting_menu_type_switch";

			itemDetail = new SettingMenuItem.MenuItemDetail();//每一个item对象
			itemDetail.setLabel(context.getString(R.string.dl_full_screen_display));
			itemDetail.setValue(context.getString(R.string.dl_full_screen_display_tip));
			itemDetail.setSelectedIndex(9);
			menuItem.menuItemDetail = itemDetail;
			menuItems.add(menuItem);
		}
	}

	/**
	 * Skips duplicates and indices below -1; -1 appends and any other index inserts there without
	 * notifying the adapter.
	 */
	private void addGameRepairItem(int index) {
		if (index < -1 || hasMenuItem(22)) {
			return;
		}
		SettingMenuItem menuItem = new SettingMenuItem();
		menuItem.itemType = "setting_menu_type_normal";// 普通类型

		SettingMenuItem.MenuItemDetail itemDetail = new SettingMenuItem.MenuItemDetail();// 每一个item对象
		itemDetail.setLabel(context.getString(R.string.dl_game_repair));
		itemDetail.setValue(context.getString(R.string.dl_game_repair_tip));
		itemDetail.setSelectedIndex(22);
		menuItem.menuItemDetail = itemDetail;
		if (index == -1) {
			menuItems.add(menuItem);
		} else {
			menuItems.add(index, menuItem);
		}
	}


	/**
	 * Stores the app, rebinds the information layer and resets the adapter before sliding in. The
	 * slide is skipped while any menu animation runs, but the shine and live-view setup below
	 * still run.
	 */
	public void show3(GStreamApp gStreamApp) {
		this.gStreamApp = gStreamApp;

		if (menuInAnimation == null) {
			menuInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_left_in);
			menuInAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					menuInFinished = false;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					menuInFinished = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		// Both flags must be true, so a tap during the slide-out cannot restart the slide-in
		// midway.
		if (menuInFinished && menuOutFinished) {
			this.useInformationLayer.bindData(gStreamApp);
			menuAdapter.resetData();
			rootLayout.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);

			this.startAnimation(menuInAnimation);
		}
		// The stored flag is re-read on every show, so a help click from an earlier session keeps
		// the shine hidden.
		helperShineShown = SPController.getInstance().getBooleanValue("key_helper_show_shine", true);
		if (helperShineShown) {
			this.showHelperShine();
		}
		// gStreamApp is dereferenced here without a check, so show3 needs a non-null app; every
		// "PRODUCT" substring is removed before the code is passed on.
		if (!TextUtils.isEmpty(gStreamApp.getProductCode())) {
			liveControlView.setGameCode(gStreamApp.getProductCode().replace("PRODUCT", ""));
		}
		liveControlView.setVoiceParam(DlLiveChat.getInstance().getLiveArgs());
		liveChatControlView.setVoiceParam(DlLiveChat.getInstance().getLiveArgs());

	}

	/**
	 * Clears pending help first, then slides out if no animation is running; the views are hidden
	 * only when that animation ends.
	 */
	public void hideMenu() {

		if (menuAdapter != null) {
			menuAdapter.clearPendingHelp();
		}
		if (menuOutAnimation == null) {
			menuOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_left_out);
			menuOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					menuOutFinished = false;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding happens at the animation end, not at start, so the slide-out stays
					// visible while it plays.
					SettingMenuLayout.this.rootLayout.setVisibility(View.GONE);
					SettingMenuLayout.this.setVisibility(View.GONE);

					if (helperShineShown) {
						hideHelperShine();
					}
					menuOutFinished = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

		}


		// If a slide-in is still running this call starts no animation, but the order save below
		// still runs.
		if (menuInFinished && menuOutFinished) {
			this.startAnimation(menuOutAnimation);
		}

		// The flag is cleared before saving so the order is written once per change; gStreamApp
		// must be non-null here for getStartMode.
		if(menuOrderChanged){
			menuOrderChanged=!menuOrderChanged;
			GSCache.putSettingMenuItems(menuItems,gStreamApp.getStartMode());
			DLAnalysisAgent.getInstance().AnalysysTrack(context, "control_panel_diysort");
		}
	}

	/**
	 * Cancelling stops the looping animator so it does not keep running while the image is hidden.
	 */
	public void hideHelperShine() {
		helperShineImage.setVisibility(View.GONE);
		if (helperShineAnimator != null) {
			helperShineAnimator.cancel();
		}
	}

	/**
	 * The animator is built once and restarted on later calls; it steps the image level from 1 to
	 * 25 each second with linear timing and repeats without end.
	 */
	public void showHelperShine() {
		helperShineImage.setVisibility(View.VISIBLE);
		if (helperShineAnimator == null) {
			helperShineAnimator = ObjectAnimator.ofInt(helperShineImage, "imageLevel", 1, 25);
			helperShineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			helperShineAnimator.setInterpolator(new LinearInterpolator());
			helperShineAnimator.setRepeatMode(ObjectAnimator.RESTART);
			helperShineAnimator.setDuration(1000L);
		}
		helperShineAnimator.start();
	}

	/**
	 * All clicks are ignored while no menuListener is set, including a tap on the root area that
	 * would otherwise close the menu.
	 */
	@Override
	public void onClick(View view) {
		if (menuListener == null) {
			return;
		}
		if (view.equals(rootLayout)) {
			hideMenu();
		} else  if (view.equals(virtualKeyboardButton)) {
			menuListener.onVirtualKeyboardClick();
		} else  if (view.equals(exitUseButton)) {//退出
			this.menuAdapter.clearPendingHelp();
			// The listener receives true when the information layer is not currently shown.
			menuListener.onExitUseClick(!this.useInformationLayer.isInformationShown());
		} else  if (view.equals(shareButton)) {
			menuListener.onShareClick("");
		} else  if (view.equals(helpButton)) {
			// Pending help is cleared before help mode is toggled. The first help click also turns
			// off the shine and saves that choice.
			menuAdapter.clearPendingHelp();
			menuAdapter.toggleHelpMode();
			DLAnalysisAgent.getInstance().AnalysysTrack(helpButton.getContext(), "control_panel_help");
			if (helperShineShown) {
				helperShineShown = false;
				SPController.getInstance().setBooleanValue("key_helper_show_shine", this.helperShineShown);
				hideHelperShine();
			}
			TrackUtil.trackControlPannel("4");
		} else  if (view.equals(arrowUpButton)) {
		} else  if (view.equals(arrowDownButton)) {
		}
	}

	@Override
	public void onInfoCommand(String command) {
		if (menuListener != null) {
			menuListener.onInfoCommand(command);
		}
	}

	@Override
	public void onTextCommand(String action) {
		if (menuListener != null) {
			menuListener.onTextCommand(action);
		}
	}

	/**
	 * The custom time picked in the custom layer is passed straight to the timed-shutdown menu.
	 */
	@Override
	public void onTimeSelected(int time) {
		timedShutdownMenu.setCustom(time);
	}

	@Override
	public void onInfoAction() {
		if (menuListener != null) {
			menuListener.onInfoAction();
		}
	}

	/**
	 * Brings a cached list in line with the current flags. Game repair and task manager are
	 * inserted in front of the leave row (21), so adding both to [21, ...] gives [22, 2, 21, ...],
	 * because the second lookup finds 21 one position lower.
	 */
	private void refreshMenuItems() {
		if (!ConfigFromApp.IS_SHOW_GAME_REPAIR && hasMenuItem(22)) {
			removeMenuItem(22);
		} else if (ConfigFromApp.IS_SHOW_GAME_REPAIR && !hasMenuItem(22)) {
			if (indexOfMenuItem(21) != -1) {
				addGameRepairItem(indexOfMenuItem(21));
			} else {
				addGameRepairItem(-1);
			}
		}
		SettingMenuItem menuItem = findMenuItem(21);
		if (menuItem != null) {
			// Relabels the leave row for the current desktop mode, since cached rows keep whatever
			// label they were saved with.
			menuItem.menuItemDetail.setLabel(KeyboardConstants.isDesktopMode ? this.context.getString(R.string.dl_leave_desktop) : this.context.getString(R.string.dl_leave_temporarily));
		}

		if (!KeyboardConstants.isDesktopMode && hasMenuItem(2)) {
			removeMenuItem(2);
		} else if(KeyboardConstants.isDesktopMode && !hasMenuItem(2)) {
			if (indexOfMenuItem(21) != -1) {
				addTaskManagerItem(indexOfMenuItem(21));
			} else {
				addTaskManagerItem(-1);
			}
		}
		// Forced pointer mode removes the mouse-mode row. Otherwise the row is re-added at its
		// saved position (default 5); if it already exists, only the touch switch is ensured.
		if (gStreamApp != null && gStreamApp.isForcePointerMode() && hasMenuItem(7)) {
			removeMenuItem(7);
		} else if (gStreamApp == null || !gStreamApp.isForcePointerMode()) {
			addMouseModeItem(SPController.getInstance().getIntValue("key_setting_menu_mouse_mode_index", 5));
		}

	}
}
