/*
 * Connects to a BLE gamepad and turns its notification packets into button, stick, trigger,
 * keyboard and mouse callbacks. connectGamepad checks the adapter, then either asks a profile
 * proxy for an already connected matching device or runs an eight-second LE scan; a ready scan
 * result is passed through mHandlerRemoteConnect to connectBlueTooth, which opens GATT.
 * mGattCallback then drives service discovery, the TX notification subscription, a firmware
 * version read and up to five heartbeat writes. Each notification goes through onUpdateKeyValue,
 * which picks the gamepad or keyboard-mouse decoder by packet length and a flag bit. The flags
 * isX9Connected, isUartEnable and mConnectionState are shared by the scan, connect and callback
 * paths and stop them from running twice.
 */
package com.tormeren.sdk.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FDGamepad {

	/**
	 * Button elements whose pressed state updateKey compares against each packet's bits, so
	 * listeners get only press and release edges; initGamepad creates new objects every time it
	 * runs.
	 */
	public FDGamepadButton buttonThumbL, buttonThumbR, buttonSelect, buttonStart, buttonA, buttonB, buttonX, buttonY, buttonMenu, buttonHome, buttonBack,
			buttonC, buttonZ, buttonLT, buttonRT, buttonLB, buttonRB, buttonM1, buttonM2, buttonM3, buttonM4;
	/**
	 * The dpad's up, down, left and right are driven as buttons by updateKey; the two sticks get
	 * normalised axis values from updateJoystick.
	 */
	public FDGamepadDirectionPad dpad, leftStick, rightStick;
	/**
	 * Any listener may be left null; every dispatch site checks for null first. Data listeners are
	 * called on whichever thread delivers the GATT notification.
	 */
	public FDEventButtonListener buttonEventHandler;
	public FDEventStateListener valueChangedHandler;
	public FDEventAxisListener axisEventHandler;
	public FDEventModeListener modeChangedHandler;
	/**
	 * Receives the raw 0–255 stick bytes before any dead zone or scaling is applied.
	 */
	public FDEventAxisListener_255 axisEventHandler_255;
	public FDEventKM_KeyListener keyBoardMouseEventHandler;
	/**
	 * In gamepad mode it gets bytes 11–13 as signed values (0xFF arrives as -1); in keyboard-mouse
	 * mode they are masked first (0xFF arrives as 255).
	 */
	public FDEventMotionListener mouseEventHandler;
	public FDEventLinearListener linearChangedHandler;
	
	private Activity mActivity = null;
	/**
	 * Set true once GATT reports STATE_CONNECTED and cleared by disconnectBlueTooth and close;
	 * while true, scan results and queued connects are ignored.
	 */
	private boolean isX9Connected = false;
	/**
	 * Built on the constructing thread's looper; disconnect, close and the post-discovery steps
	 * are posted here so they run one after another on that thread.
	 */
	private Handler mEventHandler = new Handler();
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
	/**
	 * Set when the TX notification is requested; sendDataToBlueTooth and the heartbeat loop both
	 * require it.
	 */
	private boolean isUartEnable = false;
	/**
	 * Reused buffer for the three-byte heartbeat, overwritten on every send.
	 */
	private byte[] hb_buf = new byte[3];
	/**
	 * showMessage routes through this handler so a toast requested from a worker or GATT thread is
	 * shown on the handler's own thread.
	 */
	private Handler mSelfHandler = new Handler() {
		public void handleMessage(final Message msg) {
			if (msg.obj != null)
				Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_LONG).show();
		};
	};
	/**
	 * Set by destroyBleClient and never reset in this class, so from then on the heartbeat thread
	 * exits at its next loop check.
	 */
	private boolean isFinish = false;
	/**
	 * The heartbeat thread only posts empty messages here; the actual write in sendCommandUART
	 * runs on this handler's thread.
	 */
	public Handler mCommandHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sendCommandUART();
		}
	};

	/**
	 * Used for postDelayed of the scan timeout and for removing it again.
	 */
	private Handler mBleScanHandler = new Handler() {
		public void handleMessage(final Message msg) {
			scanBluetoothRemoteDevices();
		};
	};

	/**
	 * Address passed to the last connectGatt; a later connect to the same address reuses
	 * mBluetoothGatt through connect(). close() clears it.
	 */
	private String mBluetoothDeviceAddress;
	/**
	 * Dead-zone radius in raw units, where a stick axis spans about -128 to 127 after centring.
	 */
	private static final int JOYSTICK_XY_BLE_THREDHOLD = 20;
	/**
	 * Fires 8000 ms after a scan starts unless stopScanBlueToothDevices removed it first, so
	 * listeners hear false only when no ready device was found in time.
	 */
	private Runnable mStopScanRunable = new Runnable() {
		@Override
		public void run() {
			if (valueChangedHandler != null) {
				valueChangedHandler.valueChangedHandler(false);
			}
			
			stopScanBlueToothDevices();
		}
	};
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			if (device == null) {
				return;
			}
			// isFDMDevice returns false for a null name, so unnamed advertisers are skipped here.
			if (!isFDMDevice(device.getName())) {
				return;
			}

			if (isX9Connected) {
				return;
			}

			if (mConnectionState == BluetoothProfile.STATE_CONNECTING) {
				return;
			}
			// Only advertisers whose flags report a discoverable mode are connected to.
			if (checkRemoteDeviceReady(scanRecord)) {
				// Stopping the scan also cancels the timeout runnable, so a successful find does
				// not also report false.
				stopScanBlueToothDevices();

				// The device is handed to mHandlerRemoteConnect instead of being connected here;
				// that handler repeats the connected and connecting checks, since state can change
				// between the two.
				Message msg = new Message();
				msg.obj = device;
				mHandlerRemoteConnect.sendMessage(msg);
			}
		}
	};
	private Handler mHandlerRemoteConnect = new Handler() {
		public void handleMessage(final Message msg) {
			if (msg.obj != null && msg.obj instanceof BluetoothDevice) {
				if (isX9Connected) {
					return;
				}
				if (mConnectionState == BluetoothProfile.STATE_CONNECTING) {
					return;
				}
				BluetoothDevice device = (BluetoothDevice) msg.obj;
				// Uses the address overload, which looks the device up again through
				// getRemoteDevice.
				connectBlueTooth(device.getAddress());
			}
		};
	};
	/**
	 * Flag_Type_20 comes from 20-byte packets and Flag_Type_14 from 14-byte packets;
	 * onUpdateKeyValue merges them into peripheralType, and last_peripheralType lets it report
	 * only changes.
	 */
	private int last_peripheralType = 0, peripheralType = 0, Flag_Type_14 = 0, Flag_Type_20 = 0;
	/**
	 * Key ids held in the previous keyboard-mouse packet; dealData_KM compares the new set against
	 * it to emit press and release events.
	 */
	private List<Integer> last_list_km_key = new ArrayList<Integer>();
	/**
	 * Holds the proxy from getProfileProxy until closeProxy releases it; -1 and null mean none is
	 * held.
	 */
	public int mProfile = -1;
	public BluetoothProfile mProxy = null;

	/**
	 * constructor
	 * 
	 * @param activity
	 *            - activity
	 */
	public FDGamepad(Activity activity) {
		// Elements are created before the BLE client so callers can attach to them at once; if no
		// adapter is found, connectGamepad later reports false.
		mActivity = activity;
		initGamepad();
		initBleClient();
	}

	private boolean isQ1(String deviceName) {
		// Case-insensitive substring test, so a name like "XQ1Pad" passes.
		return deviceName.toLowerCase().contains("q1") || deviceName.toLowerCase().contains("d1");
	}

	/**
	 *	connect the gamepad
	 */
	public void connectGamepad() {
		// BLE scanning and GATT exist only from API 18 (JELLY_BEAN_MR2), so older systems report
		// false immediately.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			showMessage("系统不支持");
			if (valueChangedHandler != null) {
				valueChangedHandler.valueChangedHandler(false);
			}
			return;
		}

		if (mBluetoothAdapter == null) {
			if (valueChangedHandler != null) {
				valueChangedHandler.valueChangedHandler(false);
			}
			
			return;
		}

		if (!mBluetoothAdapter.isEnabled()) {
			if (valueChangedHandler != null) {
				valueChangedHandler.valueChangedHandler(false);
			}
			return;
		}

		// Returns silently, without calling valueChangedHandler, when a link or notification
		// stream is already up.
		if (isX9Connected || isUartEnable) {
			return;
		}

		// A bonded matching device is looked for among the proxy's connected devices first;
		// otherwise an LE scan is started.
		if (checkBondConnected()) {
			getProfileProxy();
		} else {
			scanBleDevice();
		}
	}

	/**
	 * disconnect the gamepad
	 */
	public void disconnectGamepad() {
		disconnectBleClient();
	}

	/**
	 * Gamepad Initialization
	 */
	public void initGamepad() {
		// Calling this again replaces every element object, so references held by callers stop
		// receiving updates.
		buttonThumbL = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_THUMBL);
		buttonThumbR = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_THUMBR);
		buttonSelect = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_SELECT);
		buttonStart = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_START);
		buttonA = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_A);
		buttonB = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_B);
		buttonX = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_X);
		buttonY = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_Y);

		buttonLT = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_LT);
		buttonRT = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_RT);
		buttonLB = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_LB);
		buttonRB = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_RB);

		buttonBack = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_BACK);
		buttonMenu = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_MENU);
		buttonHome = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_HOME);

		buttonC = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_C);
		buttonZ = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_Z);
		buttonM1 = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_M1);
		buttonM2 = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_M2);
		buttonM3 = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_M3);
		buttonM4 = new FDGamepadButton(FDGamepadElement.KeyCode.BTN_M4);

		dpad = new FDGamepadDirectionPad(FDGamepadElement.KeyCode.DPAD_CROSS_KEY);
		leftStick = new FDGamepadDirectionPad(FDGamepadElement.KeyCode.DPAD_THUMBSTICK_L);
		rightStick = new FDGamepadDirectionPad(FDGamepadElement.KeyCode.DPAD_THUMBSTICK_R);
	}

	public void onDestroy() {
		destroyBleClient();
	}

	private void showMessage(String message) {
		// what is fixed at 0; the handler only reads obj, and a null obj shows nothing.
		Message msg = new Message();
		msg.obj = message;
		msg.what = 0;
		mSelfHandler.sendMessage(msg);
	}

	public void initBleClient() {
		// Leaves mBluetoothAdapter null when the service or adapter is unavailable; connectGamepad
		// and scanBleDevice check for that.
		final BluetoothManager mBluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);

		if (mBluetoothManager == null) {
			return;
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();

		if (mBluetoothAdapter == null)
			return;

	}

	public void destroyBleClient() {
		// Disconnects first, then sets isFinish so any running heartbeat thread stops.
		disconnectBlueTooth();
		isFinish = true;
	}

	private void sendHeartBeatData() {
		// Each call starts a new thread; enableTXNotification resets commandIndex to 5 just before
		// calling this.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop wakes every second; the handler decrements the count only when a packet
				// is actually sent, so the thread ends after five sends, when UART is disabled, or
				// when isFinish is set.
				while (!isFinish && commandIndex > 0 && isUartEnable) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The count is decremented in sendCommandUART, not here, so a message that
					// arrives while not connected leaves the count unchanged.
					mCommandHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public void disconnectBleClient() {
		// Posting queues the disconnect behind close() tasks and other work already on
		// mEventHandler.
		mEventHandler.post(new Runnable() {
			@Override
			public void run() {
				disconnectBlueTooth();
			}
		});
	}

	private boolean isFDMDevice(final String name) {

		// Matches case-insensitively on either of two name prefixes or a name suffix; a null name
		// is not a match.
		if (name != null
				&& (name.toLowerCase().startsWith("feizhi") || name.toLowerCase().startsWith("tormeren") || name.toLowerCase()
						.endsWith("fdm"))) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * scan for BLE devices
	 */
	public void scanBleDevice() {

		if (mBluetoothAdapter != null) {

			// The scan is started from a new thread, and only when nothing is connected or
			// connecting.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (!isX9Connected && mConnectionState == BluetoothProfile.STATE_DISCONNECTED)
						scanBluetoothRemoteDevices();
				}
			}).start();
		}

	}

	public void cancelScanRemoteDevice() {
		stopScanBlueToothDevices();
	}

	/**
	 * Exceptions thrown while querying the adapter are caught and treated as disabled.
	 */
	private boolean checkBleEnable() {
		try {
			if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	@SuppressWarnings("deprecation")
	private void scanBluetoothRemoteDevices() {
		// Skips starting when classic discovery is running; in that case no timeout is posted
		// either, so no false is reported.
		if (!mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.startLeScan(this.mLeScanCallback);
			this.mBleScanHandler.postDelayed(this.mStopScanRunable, 8000);
		}
	}

	@SuppressWarnings("deprecation")
	private void stopScanBlueToothDevices() {
		if (!checkBleEnable())
			return;
		// stopLeScan must be given the same callback object that startLeScan received.
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		this.mBleScanHandler.removeCallbacks(this.mStopScanRunable);
	}

	/**
	 * Looks for the first byte equal to 0x01, the flags AD type, and tests bits 0 and 1 of the
	 * following byte, the limited and general discoverable flags. For a record starting 0x02 0x01
	 * 0x06 it finds 0x01 at offset 1, reads 0x06, sees bit 1 set and returns true; null or records
	 * without such a byte return false.
	 */
	private boolean checkRemoteDeviceReady(byte[] dataArray) {
		if (dataArray != null) {
			int nDataLength = dataArray.length;
			boolean isReady = false;
			int dataOffset = 0;
			// Stopping one byte short keeps dataOffset + 1 inside the array.
			while (dataOffset < nDataLength - 1) {
				if (dataArray[dataOffset] == 0x01) {
					int value = dataArray[dataOffset + 1];
					isReady = ((value & 0x01) > 0) || ((value & 0x02) > 0);
					break;
				}
				dataOffset++;
			}
			return isReady;
		}
		return false;
	}

	private void onUpdateKeyValue(byte[] gdata) {
		// Packets of three bytes or fewer are dropped before any flag or decoding logic.
		if (gdata.length <= 3) {
			return;
		}
		// A 20-byte packet with header 0xAC 0xC0 only updates Flag_Type_20 from bits 6 and 2 of
		// byte 9: 0x44 or 0x04 gives 1, 0x00 gives 0. It is not decoded further.
		if ((gdata.length == 20) && ((gdata[0] & 0xFF) == 0xAC) && ((gdata[1] & 0xFF) == 0xC0)) {
			if (((gdata[9] & 0x40) == 0) && ((gdata[9] & 0x4) == 0))
				Flag_Type_20 = 0;
			else
				Flag_Type_20 = 1;
		}

		// A 14-byte packet is decoded as keyboard-mouse when bit 7 of byte 9 is set, and as
		// gamepad otherwise.
		if (gdata.length == 14) {
			if ((gdata[9] & 0x80) == 0x80) {
				Flag_Type_14 = 1;
				dealData_KM(gdata);
			} else {
				Flag_Type_14 = 0;
				dealData_GP(gdata);
			}
		}

		// Both flags are 0 or 1, so when they differ one of them is 1; the three branches
		// therefore set peripheralType to their logical OR, e.g. 20-flag 1 and 14-flag 0 give 1.
		if (Flag_Type_20 == Flag_Type_14) {
			peripheralType = Flag_Type_14;
		} else if (Flag_Type_14 > 0) {
			peripheralType = Flag_Type_14;
		} else if (Flag_Type_20 > 0) {
			peripheralType = Flag_Type_20;
		}

		// The mode listener fires only on change; since both start at 0, a plain gamepad stream
		// never fires it.
		if (last_peripheralType != peripheralType) {
			last_peripheralType = peripheralType;
			if (modeChangedHandler != null) {
				modeChangedHandler.modeChangedHandler(peripheralType);
			}
		}
	}

	private void dealData_GP(byte[] gdata) {
		// Byte layout: 0–3 stick axes, 4, 5, 8 and 9 button bits, 6–7 analog values, 11–13 motion
		// values; byte 10 is not read.
		updateKey(gdata[4], gdata[5], gdata[8], gdata[9]);
		updateJoystick(gdata[0], gdata[1], gdata[2], gdata[3]);
		updateLinearKey(gdata[6], gdata[7]);

		if (mouseEventHandler != null)
			mouseEventHandler.motionEventHandler(gdata[11], gdata[12], gdata[13]);
	}

	private void dealData_KM(byte[] gdata) {
		List<Integer> list_km_key = new ArrayList<Integer>();
		int keycode_a = gdata[1] & 0xFF;
		int keycode_b = gdata[2] & 0xFF;
		int keycode_c = gdata[3] & 0xFF;
		int keycode_d = gdata[4] & 0xFF;
		int keycode_e = gdata[5] & 0xFF;
		int keycode_f = gdata[8] & 0xFF;
		int keycode_g = gdata[9] & 0xFF;

		int mouseXMove = gdata[11] & 0xFF;
		int mouseYMove = gdata[12] & 0xFF;
		int mouseWheel = gdata[13] & 0xFF;
		// 按键码处理
		if (keycode_e != 0) {
			list_km_key.add(keycode_e);
		}

		if (keycode_d != 0) {
			list_km_key.add(keycode_d);
		}
		if (keycode_c != 0) {
			list_km_key.add(keycode_c);
		}
		if (keycode_b != 0) {
			list_km_key.add(keycode_b);
		}
		if (keycode_a != 0) {
			list_km_key.add(keycode_a);
		}

		// 修饰键处理
		if ((gdata[8] & (0x1 << 0)) != 0) {
			list_km_key.add(109);
		}
		if ((gdata[8] & (0x1 << 1)) != 0) {
			list_km_key.add(108);
		}
		if ((gdata[8] & (0x1 << 2)) != 0) {
			list_km_key.add(111);
		}
		if ((gdata[8] & (0x1 << 3)) != 0) {
			list_km_key.add(110);
		}
		if ((gdata[8] & (0x1 << 4)) != 0) {
			list_km_key.add(113);
		}
		if ((gdata[8] & (0x1 << 5)) != 0) {
			list_km_key.add(112);
		}
		if ((gdata[8] & (0x1 << 6)) != 0) {
			list_km_key.add(115);
		}
		if ((gdata[8] & (0x1 << 7)) != 0) {
			list_km_key.add(114);
		}
		// 鼠标键值处理
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 0))) != 0)) {
			list_km_key.add(100);
		}
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 2))) != 0)) {
			list_km_key.add(102);
		}
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 1))) != 0)) {
			list_km_key.add(101);
		}
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 4))) != 0)) {
			list_km_key.add(103);
		}
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 3))) != 0)) {
			list_km_key.add(104);
		}
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 5))) != 0)) {
			list_km_key.add(105);
		}
		if (((gdata[9] & ((0x1 << 7))) != 0) && ((gdata[9] & ((0x1 << 6))) != 0)) {
			list_km_key.add(106);
		}

		// 若当前按键list中不包含上条list出现过的元素,则说明上条key已经释放了
		ArrayList<FDKMButton> list_button = new ArrayList<FDKMButton>();
		for (int i = 0; i < last_list_km_key.size(); i++) {
			if (!list_km_key.contains(last_list_km_key.get(i))) {
				FDKMButton button = new FDKMButton();
				button.setKeyId(last_list_km_key.get(i));
				button.setPressed(false);
				button.setComment(isCommonKey(last_list_km_key.get(i)));
				list_button.add(button);
			}
		}
		// 相反,若上条list中不包含本list出现过的元素,则说明本条key已经按下了
		for (int i = 0; i < list_km_key.size(); i++) {
			if (!last_list_km_key.contains(list_km_key.get(i))) {
				FDKMButton button = new FDKMButton();
				button.setKeyId(list_km_key.get(i));
				button.setPressed(true);
				button.setComment(isCommonKey(list_km_key.get(i)));
				list_button.add(button);
			}
		}

		// The listener is called on every keyboard-mouse packet, with an empty list when nothing
		// changed.
		if (keyBoardMouseEventHandler != null) {
			keyBoardMouseEventHandler.keyBoardMouseEventHandler(list_button);
		}

		// The stored set is replaced only after dispatch, so the next packet is compared against
		// this one.
		last_list_km_key.clear();
		last_list_km_key.addAll(list_km_key);
		if (mouseEventHandler != null) {
			mouseEventHandler.motionEventHandler(mouseXMove, mouseYMove, mouseWheel);
		}

	}

	// 当手柄提交上来的是鼠标和修饰键时,返回false,其余按键返回true
	private boolean isCommonKey(int key_id) {
		// Returns false for the 15 ids this class assigns to mouse bits and modifiers, 100–106 and
		// 108–115; a raw key slot holding one of those values is reported the same way.
		switch (key_id) {
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 108:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
			return false;
		default:
			break;
		}
		return true;
	}

	private void updateLinearKey(int linear2, int linear3) {
		// Masking turns the signed byte into 0–255, so 0x80 arrives as 128, not -128.
		int linearValue2 = linear2 & 0xFF;
		int linearValue3 = linear3 & 0xFF;
		if (linearChangedHandler != null)
			linearChangedHandler.linearChangedHandler(linearValue2, linearValue3);
	}

	private void updateKey(int data4, int data5, int data8, int data9) {
		int value5 = data5 & 0xFF;
		int value4 = data4 & 0xFF;
		// Every block below follows one pattern: the element's state changes and the listener
		// fires only when the bit differs from pressed, so identical packets produce no events.
		// Byte 5 bits: 0 Y, 1 Start, 2 LB, 3 RB, 4 LT, 5 RT, 6 ThumbL, 7 ThumbR.
		if ((value5 & (0x1 << 4)) != 0) {
			if (!this.buttonLT.pressed) {
				this.buttonLT.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonLT, 1.0f, true);
			}
		} else {
			if (this.buttonLT.pressed) {
				this.buttonLT.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonLT, 0.0f, false);
			}
		}

		if ((value5 & (0x1 << 2)) != 0) {
			if (!this.buttonLB.pressed) {
				this.buttonLB.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonLB, 1.0f, true);
			}
		} else {
			if (this.buttonLB.pressed) {
				this.buttonLB.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonLB, 0.0f, false);
			}
		}
		if ((value5 & (0x1 << 5)) != 0) {
			if (!this.buttonRT.pressed) {
				this.buttonRT.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonRT, 1.0f, true);
			}
		} else {
			if (this.buttonRT.pressed) {
				this.buttonRT.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonRT, 0.0f, false);
			}
		}

		if ((value5 & (0x1 << 3)) != 0) {
			if (!this.buttonRB.pressed) {
				this.buttonRB.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonRB, 1.0f, true);
			}
		} else {
			if (this.buttonRB.pressed) {
				this.buttonRB.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonRB, 0.0f, false);
			}
		}

		// dpad
		if ((value4 & (0x1 << 0)) != 0) {
			if (!this.dpad.up.pressed) {
				this.dpad.up.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.up, 1.0f, true);
			}
		} else {
			if (this.dpad.up.pressed) {
				this.dpad.up.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.up, 0.0f, false);
			}
		}

		if ((value4 & (0x1 << 3)) != 0) {
			if (!this.dpad.left.pressed) {
				this.dpad.left.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.left, 1.0f, true);
			}
		} else {
			if (this.dpad.left.pressed) {
				this.dpad.left.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.left, 0.0f, false);
			}
		}

		if ((value4 & (0x1 << 1)) != 0) {
			if (!this.dpad.right.pressed) {
				this.dpad.right.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.right, 1.0f, true);
			}
		} else {
			if (this.dpad.right.pressed) {
				this.dpad.right.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.right, 0.0f, false);
			}
		}

		if ((value4 & (0x1 << 2)) != 0) {
			if (!this.dpad.down.pressed) {
				this.dpad.down.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.down, 1.0f, true);
			}
		} else {
			if (this.dpad.down.pressed) {
				this.dpad.down.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.dpad.down, 0.0f, false);
			}
		}

		// face button
		if ((value5 & (0x1 << 0)) != 0) {
			if (!this.buttonY.pressed) {
				this.buttonY.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonY, 1.0f, true);
			}
		} else {
			if (this.buttonY.pressed) {
				this.buttonY.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonY, 0.0f, false);
			}
		}
		
		if ((value4 & (0x1 << 7)) != 0) {
			if (!this.buttonX.pressed) {
				this.buttonX.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonX, 1.0f, true);
			}
		} else {
			if (this.buttonX.pressed) {
				this.buttonX.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonX, 0.0f, false);
			}
		}

		if ((value4 & (0x1 << 4)) != 0) {
			if (!this.buttonA.pressed) {
				this.buttonA.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonA, 1.0f, true);
			}
		} else {
			if (this.buttonA.pressed) {
				this.buttonA.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonA, 0.0f, false);
			}
		}

		if ((value4 & (0x1 << 5)) != 0) {
			if (!this.buttonB.pressed) {
				this.buttonB.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonB, 1.0f, true);
			}
		} else {
			if (this.buttonB.pressed) {
				this.buttonB.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonB, 0.0f, false);
			}
		}

		if ((value4 & (0x1 << 6)) != 0) {
			if (!this.buttonSelect.pressed) {
				this.buttonSelect.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonSelect, 1.0f, true);
			}
		} else {
			if (this.buttonSelect.pressed) {
				this.buttonSelect.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonSelect, 0.0f, false);
			}
		}

		if ((value5 & (0x1 << 1)) != 0) {
			if (!this.buttonStart.pressed) {
				this.buttonStart.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonStart, 1.0f, true);
			}
		} else {
			if (this.buttonStart.pressed) {
				this.buttonStart.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonStart, 0.0f, false);
			}
		}

		if ((value5 & (0x1 << 7)) != 0) {
			if (!this.buttonThumbR.pressed) {
				this.buttonThumbR.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonThumbR, 1.0f, true);
			}
		} else {
			if (this.buttonThumbR.pressed) {
				this.buttonThumbR.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonThumbR, 0.0f, false);
			}
		}

		if ((value5 & (0x1 << 6)) != 0) {
			if (!this.buttonThumbL.pressed) {
				this.buttonThumbL.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonThumbL, 1.0f, true);
			}
		} else {
			if (this.buttonThumbL.pressed) {
				this.buttonThumbL.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonThumbL, 0.0f, false);
			}
		}

		// other button
		int value8 = data8 & 0xFF;
		// Byte 8 bits used here: 0 Menu, 3 Home, 4 Back.
		if ((value8 & (0x1 << 4)) != 0) {
			if (!this.buttonBack.pressed) {
				this.buttonBack.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonBack, 1.0f, true);
			}
		} else {
			if (this.buttonBack.pressed) {
				this.buttonBack.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonBack, 0.0f, false);
			}
		}

		if ((value8 & (0x1 << 3)) != 0) {
			if (!this.buttonHome.pressed) {
				this.buttonHome.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonHome, 1.0f, true);
			}
		} else {
			if (this.buttonHome.pressed) {
				this.buttonHome.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonHome, 0.0f, false);
			}
		}

		if ((value8 & (0x1 << 0)) != 0) {
			if (!this.buttonMenu.pressed) {
				this.buttonMenu.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonMenu, 1.0f, true);
			}
		} else {
			if (this.buttonMenu.pressed) {
				this.buttonMenu.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonMenu, 0.0f, false);
			}
		}

		int value9 = data9 & 0xFF;
		// Byte 9 bits 0–5 are C, Z and M1–M4; bit 7 is always clear here because it routes the
		// packet to the keyboard-mouse decoder instead.
		if ((value9 & (0x1 << 0)) != 0) {
			if (!this.buttonC.pressed) {
				this.buttonC.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonC, 1.0f, true);
			}
		} else {
			if (this.buttonC.pressed) {
				this.buttonC.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonC, 0.0f, false);
			}
		}

		if ((value9 & (0x1 << 1)) != 0) {
			if (!this.buttonZ.pressed) {
				this.buttonZ.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonZ, 1.0f, true);
			}
		} else {
			if (this.buttonZ.pressed) {
				this.buttonZ.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonZ, 0.0f, false);
			}
		}

		if ((value9 & (0x1 << 2)) != 0) {
			if (!this.buttonM1.pressed) {
				this.buttonM1.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM1, 1.0f, true);
			}
		} else {
			if (this.buttonM1.pressed) {
				this.buttonM1.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM1, 0.0f, false);
			}
		}

		if ((value9 & (0x1 << 3)) != 0) {
			if (!this.buttonM2.pressed) {
				this.buttonM2.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM2, 1.0f, true);
			}
		} else {
			if (this.buttonM2.pressed) {
				this.buttonM2.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM2, 0.0f, false);
			}
		}

		if ((value9 & (0x1 << 4)) != 0) {
			if (!this.buttonM3.pressed) {
				this.buttonM3.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM3, 1.0f, true);
			}
		} else {
			if (this.buttonM3.pressed) {
				this.buttonM3.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM3, 0.0f, false);
			}
		}

		if ((value9 & (0x1 << 5)) != 0) {
			if (!this.buttonM4.pressed) {
				this.buttonM4.onValueChanged(1.0f, true);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM4, 1.0f, true);
			}
		} else {
			if (this.buttonM4.pressed) {
				this.buttonM4.onValueChanged(0.0f, false);
				if (this.buttonEventHandler != null)
					this.buttonEventHandler.buttonChangedHandler(this.buttonM4, 0.0f, false);
			}
		}

	}

	private void updateJoystick(int data0, int data1, int data2, int data3) {
		if (axisEventHandler_255 != null) {
			axisEventHandler_255.axisChangedHandler(leftStick, data0 & 0xFF, data1 & 0xFF);
			axisEventHandler_255.axisChangedHandler(rightStick, data2 & 0xFF, data3 & 0xFF);
		}

		// Subtracting 128 centres each 0–255 byte, giving -128 to 127.
		int leftX = (data0 & 0xFF) - 128;
		int leftY = (data1 & 0xFF) - 128;
		int rightX = (data2 & 0xFF) - 128;
		int rightY = (data3 & 0xFF) - 128;

		// The radius is truncated to an int before the dead-zone test.
		int radio = (int) Math.sqrt(leftX * leftX + leftY * leftY);

		// dead zone: values within the threshold radius read as centred
		if (radio > JOYSTICK_XY_BLE_THREDHOLD) {
			// Shrinks the vector by the threshold while keeping its direction, so output starts
			// from 0 at the dead-zone edge. Raw (228, 128) gives (100, 0), radius 100, then 80 *
			// 100 / 100 = 80.
			leftX = 1 * (radio - JOYSTICK_XY_BLE_THREDHOLD) * leftX / radio;
			leftY = 1 * (radio - JOYSTICK_XY_BLE_THREDHOLD) * leftY / radio;

			// The compound assignment truncates back to int: 80 becomes 112, and full deflection
			// 107 becomes 149 before clamping.
			leftX *= 1.4f;
			leftY *= 1.4f;

			// Clamps to ±127, so full deflection ends at 127 in either direction.
			leftX = int2byte(leftX);
			leftY = int2byte(leftY);
		} else {
			leftX = 0;
			leftY = 0;
		}

		// Same dead zone, rescale, gain and clamp for the right stick.
		radio = (int) Math.sqrt(rightX * rightX + rightY * rightY);
		if (radio > JOYSTICK_XY_BLE_THREDHOLD) {
			rightX = 1 * (radio - JOYSTICK_XY_BLE_THREDHOLD) * rightX / radio;
			rightY = 1 * (radio - JOYSTICK_XY_BLE_THREDHOLD) * rightY / radio;

			rightX *= 1.4f;
			rightY *= 1.4f;

			rightX = int2byte(rightX);
			rightY = int2byte(rightY);
		} else {
			rightX = 0;
			rightY = 0;
		}
		// Dividing by 128 gives roughly -0.992 to 0.992; the earlier example 112 maps to 0.875.
		float xValue = leftX / 128.0f;
		float yValue = leftY / 128.0f;
		// Unlike buttons, stick state and axisEventHandler are updated on every gamepad packet,
		// whether or not the values changed.
		this.leftStick.onValueChanged(xValue, yValue);
		if (this.axisEventHandler != null)
			this.axisEventHandler.axisChangedHandler(this.leftStick, xValue, yValue);
		xValue = rightX / 128.0f;
		yValue = rightY / 128.0f;
		this.rightStick.onValueChanged(xValue, yValue);
		if (this.axisEventHandler != null)
			this.axisEventHandler.axisChangedHandler(this.rightStick, xValue, yValue);
	}

	private int int2byte(int temp) {
		// Examples: 149 becomes 127, -151 becomes -127, 50 stays 50; the result is still an int.
		if (Math.abs(temp) > 0x7F) {
			if (temp > 0)
				temp = 0x7F;
			else
				temp = -0x7F;
		}
		return temp;
	}

	public boolean checkBondConnected() {
		// Requires a non-null adapter; connectGamepad checks that before calling. Returns true if
		// any bonded device's name matches, whether or not it is currently connected.
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices != null && pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				if (device != null) {
					final String name = device.getName();
					if (isFDMDevice(name)) {
						return true;
					}
				}
			}
			return false;
		}
		return false;
	}

	public void closeProxy() {
		// Does nothing unless a proxy is held, so calling it twice is harmless.
		if (mProfile >= 0 && mProxy != null) {
			mBluetoothAdapter.closeProfileProxy(mProfile, mProxy);
			mProfile = -1;
			mProxy = null;
		}
	}

	@SuppressWarnings("deprecation")
	public void getProfileProxy() {
		// The listener's onServiceConnected decides between connecting to an already linked device
		// and falling back to a scan; the profile id is the last argument.
		mBluetoothAdapter.getProfileProxy(mActivity, new BluetoothProfile.ServiceListener() {
			@Override
			public void onServiceDisconnected(int profile) {

			}

			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				// Stored so closeProxy can release the proxy on every path below.
				mProfile = profile;
				mProxy = proxy;
				// Connects to the first connected device whose name matches; if none matches, or
				// none is connected, the proxy is closed and an LE scan starts instead.
				if (proxy.getConnectedDevices().size() > 0) {
					for (BluetoothDevice device : proxy.getConnectedDevices()) {
						final String name = device.getName();
						if (isFDMDevice(name)) {
							connectBlueTooth(device, device.getAddress());
							closeProxy();
							return;
						}
					}
					closeProxy();
					scanBleDevice();
				} else {
					closeProxy();
					scanBleDevice();
				}
			}

		}, 4);
	}

	/**
	 * Heartbeats still to send; enableTXNotification sets it to 5, and both the heartbeat loop and
	 * sendCommandUART stop at 0.
	 */
	private int commandIndex = 5;

	private void sendCommandUART() {
		// The count drops before the write is issued, so each attempt uses up one of the five even
		// if the write does not go through.
		if (isX9Connected && (isUartEnable) && (commandIndex > 0)) {
			commandIndex--;
			hb_buf[0] = (byte) 0xAC;
			hb_buf[1] = (byte) 0xEF;
			hb_buf[2] = 0x00;
			sendDataToBlueTooth(hb_buf);
		}
	}

	/**
	 * Send Data to UART
	 * 
	 * @param value
	 *            - byte[]
	 */
	private void sendDataToBlueTooth(byte[] value) {
		// Returns silently without a GATT client or before notifications are enabled.
		if (mBluetoothGatt == null || (!isUartEnable))
			return;
		// A missing UART service or characteristic shows a message and tears the link down.
		BluetoothGattService RxService = mBluetoothGatt.getService(FDConst.RX_SERVICE_UUID);
		if (RxService == null) {
			showMessage("Rx service not found!");
			disconnectBlueTooth();
			return;
		}
		BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(FDConst.RX_CHAR_UUID);
		if (RxChar == null) {
			showMessage("Rx charateristic not found!");
			disconnectBlueTooth();
			return;
		}
		RxChar.setValue(value);
		mBluetoothGatt.writeCharacteristic(RxChar);
	}

	/**
	 * Returns true only when a connect was started; names rejected by isQ1 report false to
	 * valueChangedHandler.
	 */
	private boolean connectBlueTooth(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}

		// Previously connected device. Try to reconnect.
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// Reconnects the existing client for the same address instead of opening another one.
			if (mBluetoothGatt.connect()) {
				mConnectionState = BluetoothProfile.STATE_CONNECTING;
				return true;
			} else {
				showMessage("手柄连接失败");
				return false;
			}
		}

		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

		if (device == null) {
			showMessage("手柄连接失败");
			return false;
		}

		// We want to directly connect to the device, so we are setting the autoConnect parameter to false.

		if (isQ1(device.getName())) {
			// onConnectionStateChange can run before this assignment completes, which is why the
			// callback waits for mBluetoothGatt.
			mBluetoothGatt = device.connectGatt(mActivity, false, mGattCallback);
			mBluetoothDeviceAddress = address;
			mConnectionState = BluetoothProfile.STATE_CONNECTING;
		} else {
			if (valueChangedHandler != null) {
				valueChangedHandler.valueChangedHandler(false);
			}
			return false;
		}

		return true;
	}

	/**
	 * Same flow as the address overload, but it takes the device object directly, as
	 * getProfileProxy supplies it, so getRemoteDevice is not called.
	 */
	public boolean connectBlueTooth(BluetoothDevice device, final String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}

		// Previously connected device. Try to reconnect.
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			if (mBluetoothGatt.connect()) {
				mConnectionState = BluetoothProfile.STATE_CONNECTING;
				return true;
			} else {
				showMessage("手柄连接失败");
				return false;
			}
		}

		if (device == null) {
			showMessage("手柄连接失败");
			return false;
		}

		// We want to directly connect to the device, so we are setting the autoConnect parameter to false.

		if (isQ1(device.getName())) {
			mBluetoothGatt = device.connectGatt(mActivity, false, mGattCallback);
			mBluetoothDeviceAddress = address;
			mConnectionState = BluetoothProfile.STATE_CONNECTING;
		} else {
			if (valueChangedHandler != null) {
				valueChangedHandler.valueChangedHandler(false);
			}
			return false;
		}

		return true;
	}

	public void disconnectBlueTooth() {
		// mBluetoothGatt and the address stay set here; the disconnect callback, when it arrives,
		// runs close() to release them.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}

		// Flags are cleared at once so new scans and connects are not blocked while waiting for
		// that callback.
		isX9Connected = false;
		isUartEnable = false;
		mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// connectGatt may not have returned yet; wait briefly for mBluetoothGatt
				int timeout_cnt = 20;
				// Waits at most 20 × 20 ms = 400 ms; if the field is still null, the state stays
				// unchanged and no listener is told.
				while (mBluetoothGatt == null) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					timeout_cnt--;
					if (timeout_cnt <= 0)
						break;
				}

				if (mBluetoothGatt != null) {
					mConnectionState = BluetoothProfile.STATE_CONNECTED;
					// Discovery completes in onServicesDiscovered, which continues the setup.
					mBluetoothGatt.discoverServices();

					isX9Connected = true;
					if (valueChangedHandler != null) {
						valueChangedHandler.valueChangedHandler(true);
					}
				}

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Releases the client through close() and reports false for both requested and
				// unexpected disconnects.
				mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
				close();
				if (valueChangedHandler != null) {
					valueChangedHandler.valueChangedHandler(false);
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// The notification setup runs at 100 ms and the version read at 1000 ms; the gap
				// keeps the descriptor write and the read from being issued together, since
				// Android's GATT client handles one request at a time. Failed discovery schedules
				// neither.
				mEventHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						enableTXNotification();
					}
				}, 100);

				mEventHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						readDeviceVersion();
					}
				}, 1000);

			}

		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
			// Only the firmware revision read is handled; its bytes are decoded as UTF-8 and
			// passed to value_Gamepad_Version.
			if (characteristic.getUuid().equals(FDConst.FIRMWARE_REVISON_UUID)) {
				final byte[] data = characteristic.getValue();
				try {
					final String version_str = new String(data, "UTF-8");
					if (valueChangedHandler != null) {
						valueChangedHandler.value_Gamepad_Version(version_str);
					}
				} catch (final UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			// Every notification, from any characteristic, goes through onUpdateKeyValue on this
			// callback's thread, so the data listeners run there too.
			onUpdateKeyValue(characteristic.getValue());
		}
	};

	private void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		// The address is cleared at once so the next connect opens a new client instead of reusing
		// this one.
		mBluetoothDeviceAddress = null;
		final BluetoothGatt gatt = mBluetoothGatt;
		mEventHandler.post(new Runnable() {
			@Override
			public void run() {
				gatt.close();
				// The identity check leaves alone a newer client that a reconnect assigned before
				// this posted task ran.
				if (mBluetoothGatt == gatt) {
					mBluetoothGatt = null;
				}
			}
		});
		mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

		isX9Connected = false;
		isUartEnable = false;
	}

	/**
	 * Enable UART on GATT Service
	 */
	private void enableTXNotification() {
		if (mBluetoothGatt == null) {
			return;
		}
		BluetoothGattService RxService = mBluetoothGatt.getService(FDConst.RX_SERVICE_UUID);
		if (RxService == null) {
			showMessage("手柄连接出错");
			disconnectBlueTooth();
			return;
		}
		BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(FDConst.TX_CHAR_UUID);
		if (TxChar == null) {
			showMessage("手柄连接出错");
			disconnectBlueTooth();
			return;
		}
		// Enabling locally only routes notifications to mGattCallback; writing the CCCD descriptor
		// below asks the device itself to send them.
		mBluetoothGatt.setCharacteristicNotification(TxChar, true);

		BluetoothGattDescriptor descriptor = TxChar.getDescriptor(FDConst.CCCD);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);

		// Set without waiting for the descriptor write to finish, so heartbeats can start straight
		// away.
		isUartEnable = true;

		commandIndex = 5;
		sendHeartBeatData();
	}

	public void readDeviceVersion() {
		if (mBluetoothGatt == null) {
			return;
		}
		// Returns silently if the device information service or the revision characteristic is
		// absent; the result arrives in onCharacteristicRead.
		BluetoothGattService RxService = mBluetoothGatt.getService(FDConst.DIS_UUID);
		if (RxService == null) {
			return;
		}
		BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(FDConst.FIRMWARE_REVISON_UUID);
		if (TxChar == null) {
			return;
		}
		mBluetoothGatt.readCharacteristic(TxChar);
	}

	/**
	 * get gamepad version
	 * 
	 * @return the gamepad version
	 */
	public String getGamepadVersion() {
		// Returns the constant held in FDConst, not the revision read from the device.
		return FDConst.GamepadVersion;
	}
}
