/*
 * A row model for a multi-type settings list. The adapter reads getItemType, which maps the string
 * field itemType to one of eight int view types in the range 0xFF01 to 0xFF08. Per-row content
 * lives in the nested MenuItemDetail: a label, a value, a selected index, a default index and an
 * enabled flag. Apart from that, the class holds int click-type codes and the string type names
 * that itemType is expected to take.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem;
import com.lornelia.gamestream.core.bean.INoProguard;

public class SettingMenuItem implements MultiTypeItem, INoProguard {
	
	/**
	 * The click-type codes run from 1 to 9 and then from 16 to 23. No constant here takes 10 to
	 * 15, and they are a separate set from the view-type ints below.
	 */
	public static final int SETTING_MENU_ITEM_CLICK_TYPE_PROCESS_SWITCH = 1;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_TASK_MANAGER = 2;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_ACCOUNT_ASSISTANT = 3;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_TIMED_SHUTDOWN = 4;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_MOUSE_SPEED = 5;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_PICTURE_QUALITY = 6;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_OPERATE_TYPE = 7;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_REAL_MONITOR = 8;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_FULL_SCREEN = 9;

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_SENSOR = 16;   /*重力感应*/

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_SENSITIVITY = 17;   /*移动灵敏度*/

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_VIBRATION = 18;     /*感应反馈*/

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_AUDIO = 19;       /*声音*/

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_WRODKEYBOARD = 20;   /*键盘*/

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_LEAVE_DESKTOP = 21;   /*退出桌面*/

	public static final int SETTING_MENU_ITEM_CLICK_TYPE_GAME_REPAIR = 22;   /*游戏修复*/
	
	public static final int SETTING_MENU_ITEM_CLICK_TYPE_TOUCH_LR = 23;   /*双指滑动触发键左右*/


	/**
	 * These strings are the accepted values of itemType, and they are matched case by case in
	 * getItemType.
	 */
	public static final String SETTING_MENU_TYPE_NORMAL = "setting_menu_type_normal";
	
	public static final String SETTING_MENU_TYPE_SWITCH = "setting_menu_type_switch";
	
	public static final String SETTING_MENU_TYPE_MOUSE_SPEED = "setting_menu_type_mouse_speed";
	
	public static final String SETTING_MENU_TYPE_PICTURE_QUALITY = "setting_menu_type_picture_quality";
	
	/**
	 * The constant is named OPERATE_MODE but its string ends in "operate_type". Matching uses the
	 * string.
	 */
	public static final String SETTING_MENU_TYPE_OPERATE_MODE = "setting_menu_type_operate_type";

	public static final String SETTING_MENU_TYPE_TIMED_SHUTDOWN = "setting_menu_type_timed_shutdown";
	
	/**
	 * Maps to SETTING_MENU_ITEM_TYPE_SENSOR, not to a constant of the same name.
	 */
	public static final String SETTING_MENU_TYPE_SENSOR_ASSISTANT = "setting_menu_type_sensor_assistant";
	
	public static final String SETTING_MENU_TYPE_SENSITIVITY = "setting_menu_type_sensitivity";

	/**
	 * Public and unguarded. Callers fill it directly.
	 */
	public MenuItemDetail menuItemDetail;
	
	/**
	 * Must be non-null. A Java switch on a null String throws NullPointerException inside
	 * getItemType.
	 */
	public String itemType;

	
	/**
	 * The view-type ids handed to the adapter. They are kept in the 0xFF01 to 0xFF08 range, so
	 * they are distinct from the small click-type codes.
	 */
	public static final int SETTING_MENU_ITEM_TYPE_NORMAL = 0xFF01;
	
	public static final int SETTING_MENU_ITEM_TYPE_SWITCH = 0xFF02;
	
	public static final int SETTING_MENU_ITEM_TYPE_MOUSE_SPEED = 0xFF03;
	
	public static final int SETTING_MENU_ITEM_TYPE_PICTURE_QUALITY = 0xFF04;
	
	public static final int SETTING_MENU_ITEM_TYPE_OPERATE_MODE = 0xFF05;
	
	public static final int SETTING_MENU_ITEM_TYPE_TIMED_SHUTDOWN = 0xFF06;
	
	public static final int SETTING_MENU_ITEM_TYPE_SENSOR = 0xFF07;
	
	public static final int SETTING_MENU_ITEM_TYPE_SENSITIVITY = 0xFF08;
	

	@Override
	public int getItemType() {
		// Unmatched strings fall through to the normal type. For example, "abc" yields 0xFF01.
		int type = SETTING_MENU_ITEM_TYPE_NORMAL;
		switch (itemType) {
			case SETTING_MENU_TYPE_NORMAL:
				type = SETTING_MENU_ITEM_TYPE_NORMAL;
				break;
			case SETTING_MENU_TYPE_SWITCH:
				type = SETTING_MENU_ITEM_TYPE_SWITCH;
				break;
			case SETTING_MENU_TYPE_MOUSE_SPEED:
				type = SETTING_MENU_ITEM_TYPE_MOUSE_SPEED;
				break;
			case SETTING_MENU_TYPE_PICTURE_QUALITY:
				type = SETTING_MENU_ITEM_TYPE_PICTURE_QUALITY;
				break;
			case SETTING_MENU_TYPE_OPERATE_MODE:
				type = SETTING_MENU_ITEM_TYPE_OPERATE_MODE;
				break;
			case SETTING_MENU_TYPE_TIMED_SHUTDOWN:
				type = SETTING_MENU_ITEM_TYPE_TIMED_SHUTDOWN;
				break;
			case SETTING_MENU_TYPE_SENSOR_ASSISTANT:
				type = SETTING_MENU_ITEM_TYPE_SENSOR;
				break;
			case SETTING_MENU_TYPE_SENSITIVITY:
				type = SETTING_MENU_ITEM_TYPE_SENSITIVITY;
				break;
		}
		return type;
	}

	public static class MenuItemDetail {
		
		private String label;
		
		/**
		 * Selected and default indices are plain ints. Nothing here checks their range.
		 */
		private int selectedIndex;
		
		private String value;
		
		private int defaultIndex;
		
		/**
		 * Public with no accessors, unlike the other detail fields.
		 */
		public boolean enabled;

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public String getLabel() {
			return label;
		}

		public int getDefaultIndex() {
			return defaultIndex;
		}

		public String getValue() {
			return value;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		public void setDefaultIndex(int defaultIndex) {
			this.defaultIndex = defaultIndex;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setValue(String value) {
			this.value = value;
		}
		
	}

}
