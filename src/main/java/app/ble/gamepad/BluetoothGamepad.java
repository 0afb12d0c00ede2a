/*
 * Connects an Android device to a Bluetooth LE gamepad and turns its notification packets into
 * button, stick, motion, key and mode callbacks on the public listener fields. connect() picks a
 * route in order: an already connected HID-profile device, then the bonded devices, then an LE
 * scan. The scan accepts the first device whose name passes BleUtils.isGamepadName and whose
 * advertisement carries a pairing flag. Each connection attempt sets connectState to connecting
 * and arms a 3 second timeout that falls through to the next bonded device. Once services are
 * discovered, notifications are enabled after 100 ms and the version is requested at 1000 ms, and
 * handleNotification parses every notification by its length and header bytes. Several Handlers
 * and two short-lived threads share the connection fields, so the order of connect, connection
 * callback, service discovery and notifications matters.
 */
package app.ble.gamepad;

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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BluetoothGamepad {
    private final Context context;
    /**
     * Current GATT client. disconnect() keeps it so connectTo can reuse it for the same address;
     * closeGatt releases and clears it when the link reports disconnected.
     */
    private BluetoothGatt gatt;
    /**
     * Set true once the link is up and cleared by disconnect and closeGatt. Scan results and
     * connect() are ignored while it is true.
     */
    private boolean connected = false;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Address of the device gatt belongs to. connectTo compares against it to choose between
     * gatt.connect() and a fresh connectGatt.
     */
    private String deviceAddress;
    /**
     * Holds one of the CONN_STATE_ constants. The 3 second connect timeouts act only while it
     * still reads connecting, so moving it to connected or closed makes a pending timeout do
     * nothing.
     */
    private int connectState = CONN_STATE_CLOSED;
    /**
     * Set when the notify descriptor write is issued. writeData and polling do nothing until it is
     * true.
     */
    private boolean notificationsEnabled = false;
    /**
     * Built with the constructing thread's Looper, as are the other Handlers here, so this object
     * must be created on a thread that has one. It runs the connect timeouts, the notification and
     * version delays, and disconnectAsync.
     */
    private final Handler handler = new Handler();
    /**
     * Reused for every poll command, so its three bytes are overwritten before each write.
     */
    private final byte []commandBuffer = new byte[3];
    /**
     * Name read from the connected device. handleNotification and sendPollCommand choose packet
     * layouts and polling by substrings of it, and the empty default blocks all dispatch until a
     * connection sets it.
     */
    private String deviceName = "";

    /**
     * True right after a connection, so the first mode report calls modeListenerHandler once; it
     * is cleared when that report is handled.
     */
    private boolean modeReported = true;
    /**
     * Bonded devices still to try, in order. The head is tried first, and a failed or filtered
     * entry is removed. A successful connection clears the list.
     */
    private final List<BluetoothDevice> bondedDevices = new ArrayList<>(1);

    /**
     * Shows each String posted by showMessage as a long Toast on this Handler's thread. sendRumble
     * also uses it to run its write there.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj != null) {
                Toast.makeText(context, (String)msg.obj, Toast.LENGTH_LONG).show();
            }
            return false;
        }
    });

    // gamepad listeners
    public MotionListener motionListener;
    public KeyboardListener keyboardListener;
    public ModeListener modeListener;
    public GamepadListener gamepadListener;
    public StickListener stickListener;
    public RawStickListener rawStickListener;
    public StickMoveListener stickMoveListener;
    public ButtonListener buttonListener;

    /**
     * Set only by destroy. The polling loop checks it on each pass.
     */
    private boolean stopRequested = false;
    /**
     * Receives the polling thread's once-a-second messages and sends the poll command on this
     * Handler's thread, so the write never runs on the polling thread.
     */
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sendPollCommand();
        }
    };

    /**
     * Holds the delayed stopScanTask. A message sent to it starts a scan on its thread.
     */
    private final Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startScan();
        }
    };
    /**
     * Ends a scan that found nothing within the limit: the listener is told there is no
     * connection, and then the scan stops. stopScan removes this task, so a scan that found a
     * device does not report false.
     */
    private final Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            if (gamepadListener != null)
                gamepadListener.valueChangedHandler(false);
            stopScan();
        }
    };
    /**
     * Accepts a result only when four things hold: the name passes isGamepadName, no connection
     * exists or is under way, and the advertisement has a pairing flag. The scan is then stopped
     * at once, and the device is handed to scanResultHandler rather than connected from inside the
     * scan callback.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            boolean isnameok = false;
            if(device != null)
            {
                if(BleUtils.isGamepadName(device.getName())) isnameok = true;
            }
            if (device != null && isnameok && !connected && connectState != CONN_STATE_CONNECTING) {
                // check if device is in pairing mode
                if(hasPairingFlag(scanRecord)) {
                    stopScan();
                    Message msg = new Message();
                    msg.obj = device;
                    scanResultHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Re-checks the connection state because results matched before the scan stopped may already
     * be queued. Only the first one that still finds the state closed and unconnected starts
     * connectTo.
     */
    private final Handler scanResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof BluetoothDevice && !connected && connectState != CONN_STATE_CONNECTING) {

                BluetoothDevice device = (BluetoothDevice)msg.obj;
                connectTo(device.getAddress());
            }
        }
    };

    /**
     * Last mode passed to modeListener. It starts at 0, so mode 0 on the first packets fires
     * nothing and only changes are reported.
     */
    private int lastModeValue = 0;
    /**
     * Merged from currentPadMode, which mode-report packets set, and currentKeyMode, which regular
     * packets set, at the end of handleNotification.
     */
    private int currentMode = 0;
    private int currentKeyMode = 0;
    private int currentPadMode = 0;
    /**
     * Key codes held after the last dispatchKeys call. The next call compares against it so it
     * emits only press and release transitions.
     */
    private final List<Integer> pressedKeyCodes = new ArrayList<>();

    /**
     * Button states updated by dispatchButtons. Each must exist before the first packet arrives,
     * which the constructor ensures through initButtons.
     */
    public ButtonState btnA;
    public ButtonState btnB;
    public ButtonState btnX;
    public ButtonState btnY;
    public ButtonState btnLt;
    public ButtonState btnRt;
    public ButtonState btnLb;
    public ButtonState btnRb;
    public ButtonState btnSelect;
    public ButtonState btnStart;
    public ButtonState btnThumbL;
    public ButtonState btnThumbR;
    public ButtonState btnBack;
    public ButtonState btnMenu;
    public ButtonState btnHome;
    public ButtonState btnC;
    public ButtonState btnZ;

    public ButtonState btnM1;
    public ButtonState btnM2;
    public ButtonState btnM3;
    public ButtonState btnM4;
    public ButtonState btnM5;
    public ButtonState btnM6;

    /**
     * dpadCross holds the four direction buttons. The thumbstick states receive normalised stick
     * positions from dispatchSticks and dispatchStick.
     */
    public DpadState dpadCross;
    public DpadState dpadThumbstickL;
    public DpadState dpadThumbstickR;
    public DpadState dpadThumbstickS;

    /**
     * Finds the first byte equal to 1 and tests the byte after it: the result is true when either
     * of that byte's two low bits is set. For a record starting 02 01 06, index 1 matches and 0x06
     * has bit 1 set, so the result is true; later bytes are not examined. A null record gives
     * false.
     */
    private boolean hasPairingFlag(byte []scanRecord) {
        if (scanRecord != null) {
            for (int i = 0; i < scanRecord.length; ++i) {
                if (scanRecord[i] == 1) {
                    byte flags = scanRecord[i + 1];
                    return (flags & 0x01) > 0 || (flags & 0x02) > 0;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing while the adapter is running discovery. Otherwise it starts an LE scan with
     * leScanCallback and arms the 8 second stop task. The adapter must be non-null; startScanAsync
     * checks that before calling.
     */
    private void startScan() {
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startLeScan(leScanCallback);
            // limit LE scan to 8 seconds max
            scanHandler.postDelayed(stopScanTask, 8000);
        }
    }

    /**
     * Returns early when the adapter is off or absent. Otherwise it stops the LE scan and cancels
     * the pending stop task, so that task cannot report a lost connection later.
     */
    private void stopScan() {
        if (!isAdapterEnabled())
            return;
        bluetoothAdapter.stopLeScan(leScanCallback);
        scanHandler.removeCallbacks(stopScanTask);
    }

    /**
     * Public entry that stops a running scan together with its timeout.
     */
    public void cancelScan() {
        stopScan();
    }

    /**
     * Connects by address. For the address gatt already belongs to, it asks the existing gatt to
     * reconnect; for any other address it opens a new GATT client with autoConnect false. Both
     * routes set connectState to connecting and arm a 3 second timeout.
     */
    private void connectTo(String address) {
        if (bluetoothAdapter != null && address != null) {
            // The reuse path works only while closeGatt has not run, since closeGatt clears both
            // deviceAddress and gatt.
            if (address.equals(deviceAddress) && gatt != null) {
                // just try to reconnect
                if (gatt.connect()) {
                    connectState = CONN_STATE_CONNECTING;
                    // after a timeout, try the next bonded device
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Still connecting after 3 s means the attempt is dropped: the device
                            // is removed from bondedDevices and the next one is tried if any
                            // remain. With bonded devices [A, B], if A times out it is removed and
                            // B is tried; if B also times out the list is empty and nothing more
                            // happens.
                            if (connectState == CONN_STATE_CONNECTING) {
                                connectState = CONN_STATE_CLOSED;
                                if (bondedDevices.isEmpty()) {
                                    return;
                                }
                                bondedDevices.remove(gatt.getDevice());
                                if (bondedDevices.isEmpty()) {
                                    return;
                                }
                                connectFirstBondedDevice();
                            }
                        }
                    }, 3000);
                }
                else {
                    // gatt.connect() returned false. No timeout is armed, so connectState keeps
                    // its previous value.
                    showMessage("手柄连接失败");
                }
            } else {
                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                if (device == null) {
                    showMessage("手柄连接失败");
                    return;
                }
                // deviceAddress is stored right after connectGatt returns, so gatt and the address
                // stay paired for the reuse test above.
                gatt = device.connectGatt(context, false, gattCallback);
                deviceAddress = address;
                connectState = CONN_STATE_CONNECTING;
                // after a timeout, try the next bonded device
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same 3 second fall-through to the next bonded device as in the reuse
                        // branch.
                        if (connectState == CONN_STATE_CONNECTING) {
                            connectState = CONN_STATE_CLOSED;
                            if (bondedDevices.isEmpty()) {
                                return;
                            }
                            bondedDevices.remove(gatt.getDevice());
                            if (bondedDevices.isEmpty()) {
                                return;
                            }
                            connectFirstBondedDevice();
                        }
                    }
                }, 3000);
            }
        }
    }

    /**
     * Same flow as connectTo, but for a device object already in hand from the HID proxy or the
     * bonded list, so no address lookup is done. The address argument is still used for the reuse
     * test and stored.
     */
    private void connectDevice(BluetoothDevice device, String address) {
        if (bluetoothAdapter != null && address != null) {
            if (address.equals(deviceAddress) && gatt != null) {
                // just try to reconnect
                if (gatt.connect()) {
                    connectState = CONN_STATE_CONNECTING;
                    // after a timeout, try the next bonded device
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same 3 second timeout behaviour as in connectTo.
                            if (connectState == CONN_STATE_CONNECTING) {
                                connectState = CONN_STATE_CLOSED;
                                if (bondedDevices.isEmpty()) {
                                    return;
                                }
                                bondedDevices.remove(gatt.getDevice());
                                if (bondedDevices.isEmpty()) {
                                    return;
                                }
                                connectFirstBondedDevice();
                            }
                        }
                    }, 3000);
                }
                else {
                    showMessage("手柄连接失败");
                }
            } else {
                final BluetoothDevice tdevice = device;
                if (tdevice == null) {
                    showMessage("手柄连接失败");
                    return;
                }
                gatt = device.connectGatt(context, false, gattCallback);
                deviceAddress = address;
                connectState = CONN_STATE_CONNECTING;
                // after a timeout, try the next bonded device
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same 3 second timeout behaviour as in connectTo.
                        if (connectState == CONN_STATE_CONNECTING) {
                            connectState = CONN_STATE_CLOSED;
                            if (bondedDevices.isEmpty()) {
                                return;
                            }
                            bondedDevices.remove(gatt.getDevice());
                            if (bondedDevices.isEmpty()) {
                                return;
                            }
                            connectFirstBondedDevice();
                        }
                    }
                }, 3000);
            }
        }
    }

    /**
     * Tries the head of bondedDevices if BleUtils.isNameAllowed accepts its name. Otherwise it
     * removes the head and recurses, so filtered entries are skipped until one passes or the list
     * is empty. The head stays in the list while it is being tried, which lets the timeout remove
     * it.
     */
    private void connectFirstBondedDevice() {
        if (!bondedDevices.isEmpty()) {
            BluetoothDevice device = bondedDevices.get(0);
            if(BleUtils.isNameAllowed(this.context, device.getName())) {
                connectDevice(device, device.getAddress());
            }
            else
            {
                bondedDevices.remove(device);
                connectFirstBondedDevice();
            }
        }
    }
    /**
     * Continues an existing list if entries are left. Otherwise it fills the list from the
     * adapter's bonded devices whose names pass isGamepadName. With no candidates it closes the
     * HID proxy and falls back to an LE scan.
     */
    private void connectBondedDevices() {
        if (!bondedDevices.isEmpty()) {
            connectFirstBondedDevice();
        } else {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                if (BleUtils.isGamepadName(device.getName())) {
                    bondedDevices.add(device);
                }
            }
            if (!bondedDevices.isEmpty())
                connectFirstBondedDevice();
            else {
                closeProfile();
                startScanAsync();
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Waits up to 20 × 20 ms = 400 ms for the gatt field. This covers a connected
                // event that arrives before connectGatt's return value is stored; if the field is
                // still null, the event is ignored.
                for (int i = 20; BluetoothGamepad.this.gatt == null && i > 0; --i) {
                    try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                if (BluetoothGamepad.this.gatt == null)
                    return;
                // Leaving the connecting state makes any pending 3 second timeout do nothing, and
                // clearing bondedDevices stops later fall-through attempts.
                connectState = CONN_STATE_CONNECTED;

                deviceName = BluetoothGamepad.this.gatt.getDevice().getName();

                bondedDevices.clear();
                // The discovery result arrives in onServicesDiscovered, which starts notifications
                // and the version request.
                BluetoothGamepad.this.gatt.discoverServices();

                connected = true;

                // Re-arms the one-time mode report for this connection.
                modeReported = true;
                if (gamepadListener != null)
                    gamepadListener.valueChangedHandler(true);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect releases the GATT client through closeGatt, so the next connection
                // opens a new one.
                connectState = CONN_STATE_CLOSED;
                closeGatt();
                if (gamepadListener != null)
                    gamepadListener.valueChangedHandler(false);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only the version characteristic is handled. Its bytes are taken as UTF-8 text and
            // passed on unchanged.
            if (characteristic.getUuid().equals(BleUtils.VERSION_CHARACTERISTIC)) {
                final String version = new String(characteristic.getValue(), StandardCharsets.UTF_8);
                if (gamepadListener != null)
                    gamepadListener.value_Gamepad_Version(version);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification goes through handleNotification on the thread that delivers this
            // callback.
            handleNotification(characteristic.getValue());
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The delays order the steps: notifications are enabled at 100 ms and the version is
            // requested at 1000 ms, so a version that comes back by notification can already be
            // received. A failed discovery leaves the link connected with neither step run.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableNotifications();
                    }
                }, 100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestVersion();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Chooses a parser by packet length and header. Packets of three bytes or fewer are dropped. A
     * 20-byte packet starting 0xAC 0xC0 is a mode report; other 20-byte packets count only when
     * bytes 18 and 19 are 0xFE and 0x00, and 14-byte packets have no trailer check. Every packet
     * then reruns the mode merge at the end.
     */
    private void handleNotification(byte[] data) {
        if (data.length <= 3) return;
        // special condition with version number
        if (data.length >= 18 && (data[0] & 0xFF) == 0xAC && (data[1] & 0xFF) == 0xC0) {
            BluetoothGattService service = gatt.getService(BleUtils.SERVICE);
            if (service != null) {
                if (service.getCharacteristics().size() == 1) {
                    int majorVersion = (data[16] & 0xFF) >> 4;
                    int minorVersion = data[16] & 0x0F;
                    int patchVersion = (data[17] & 0xFF) >> 4;
                    int buildVersion = data[17] & 0x0F;
                    String version = String.format(
                            Locale.getDefault(),
                            "%d.%d.%d.%d",
                            majorVersion,
                            minorVersion,
                            patchVersion,
                            buildVersion
                    );
                    if (gamepadListener != null)
                        gamepadListener.value_Gamepad_Version(version);
                }
            }
        }
        // In a mode report, bit 0x40 or 0x04 of byte 9 sets the pad mode to 1; otherwise it is 0.
        if (data.length == 20) {
            // data mode report
            if ((data[0] & 0xFF) == 0xAC && (data[1] & 0xFF) == 0xC0) {
                if ((data[9] & 0x40) != 0 || (data[9] & 0x04) != 0)
                    currentPadMode = 1;
                else
                    currentPadMode = 0;
                // Byte 11 values 0 to 3 are passed to modeListenerHandler once per connection. Any
                // other value clears modeReported without a callback.
                if (modeReported && gatt != null && gatt.getDevice() != null) {
                    modeReported = false;
                    deviceName = gatt.getDevice().getName();

                    if((data[11] & 0xFF) == 0x00)
                    {
                        if (gamepadListener != null)
                            gamepadListener.modeListenerHandler(deviceName,0);
                    }
                    else if((data[11] & 0xFF) == 0x01)
                    {
                        if (gamepadListener != null)
                            gamepadListener.modeListenerHandler(deviceName,1);
                    }
                    else if((data[11] & 0xFF) == 0x02)
                    {
                        if (gamepadListener != null)
                            gamepadListener.modeListenerHandler(deviceName,2);
                    }
                    else if((data[11] & 0xFF) == 0x03)
                    {
                        if (gamepadListener != null)
                            gamepadListener.modeListenerHandler(deviceName,3);
                    }
                }
            } else {
                // regular
                if ((data[18] & 0xFF) == 0xFE && (data[19] & 0xFF) == 0x00) {
                    // A null or empty name skips dispatch entirely, so packets that arrive before
                    // a name is known are ignored.
                    if(deviceName != null) {
                        if (deviceName.length() > 0) {
                            if ((data[9] & 0x80) == 0x80) {
                                // Bit 0x80 of byte 9 normally routes the packet to dispatchKeys.
                                // Devices whose lower-cased name contains both substrings of
                                // either pair still use the full layout through dispatchPacketA.
                                if ((deviceName.toLowerCase().contains("apex") && deviceName.toLowerCase().contains("2"))
                                        || (deviceName.toLowerCase().contains("wee") && deviceName.toLowerCase().contains("3"))) {
                                    currentKeyMode = 0;
                                    dispatchPacketA(data);
                                } else {
                                    currentKeyMode = 1;
                                    dispatchKeys(data);
                                }
                            } else {
                                currentKeyMode = 0;
                                dispatchPacketA(data);
                            }
                        }
                    }
                }
            }
        }
        else if(data.length == 14)
        {
            // Same split as for 20-byte regular packets, without the trailer check.
            if(deviceName != null) {
                if (deviceName.length() > 0) {
                    if ((data[9] & 0x80) == 0x80) {
                        if ((deviceName.toLowerCase().contains("apex") && deviceName.toLowerCase().contains("2"))
                                || (deviceName.toLowerCase().contains("wee") && deviceName.toLowerCase().contains("3"))) {
                            currentKeyMode = 0;
                            dispatchPacketA(data);
                        } else {
                            currentKeyMode = 1;
                            dispatchKeys(data);
                        }
                    } else {
                        currentKeyMode = 0;
                        dispatchPacketA(data);
                    }
                }
            }
        }

        // Equal values are kept as they are; otherwise the non-zero one wins, with key mode
        // checked first. Key 1 with pad 0 gives 1, key 0 with pad 1 gives 1, and both 0 gives 0.
        if(currentPadMode == currentKeyMode)
        {
            currentMode = currentKeyMode;
        }
        else
        {
            if(currentKeyMode > 0)
                currentMode = currentKeyMode;
            else if(currentPadMode > 0)
            {
                currentMode = currentPadMode;
            }
        }
        // modeListener hears only changes, so repeated packets in the same mode stay silent.
        if(lastModeValue != currentMode) {
            lastModeValue = currentMode;
            if(modeListener != null) {
                modeListener.onMode(currentMode);
            }
        }
    }

    /**
     * Full-layout packet. Bytes 4, 5, 8 and 9 are button bit masks, bytes 0 to 3 are the two
     * sticks, and bytes 6 and 7 are a third stick. Bytes 11 to 13 are passed to the motion
     * listener without masking. Reads reach index 13, which both accepted packet lengths cover.
     */
    private void dispatchPacketA(byte []data)
    {
        dispatchButtons(data[4], data[5], data[8], data[9]);
        dispatchSticks(data[0], data[1], data[2], data[3]);
        dispatchStick(data[6], data[7]);
        if(motionListener != null) {
            motionListener.motionEventHandler(data[11], data[12], data[13]);
        }
    }

    /**
     * Third stick. For the two name patterns it reports the raw 0..255 position to stickListener,
     * then centres it on 0x80, applies a 20 unit dead zone and a gain of 1.4, stores the result on
     * dpadThumbstickS and tells stickMoveListener. Other devices get only the raw values, through
     * rawStickListener.
     */
    private void dispatchStick(int dx, int dy) {
        int x = (dx & 0xFF);
        int y = (dy & 0xFF);

        if ((deviceName.toLowerCase().contains("apex") && deviceName.toLowerCase().contains("2"))
                || (deviceName.toLowerCase().contains("wee") && deviceName.toLowerCase().contains("3"))) {

            // raw stick event
            if (stickListener != null) {
                stickListener.onStick(dpadThumbstickS, x, y);
            }

            // Casting back to byte keeps the centred value in -128..127: x = 0 gives -128 and x =
            // 0xFF gives 127.
            byte vx = (byte)(x - 0x80);
            byte vy = (byte)(y - 0x80);

            // Distance from centre, truncated. The dead zone scales both axes by (length − 20) /
            // length, so the direction is kept.
            int length = (int)Math.sqrt(vx * vx + vy * vy);

            int fvx = 0;
            int fvy = 0;
            int deadzone = 20;
            // Example: vx = 127 and vy = 0 give length 127. Then vx = 127·107/127 = 107, and
            // 107·1.4 = 149.8 truncates to 149, which is clamped to 127. The stored value is
            // 127/128 ≈ 0.99. Inside the dead zone both outputs stay 0.
            if (length > deadzone) {
                vx = (byte) ((vx * (length - deadzone)) / length);
                vy = (byte) ((vy * (length - deadzone)) / length);
                fvx = clampAxis((int) (vx * 1.4f));
                fvy = clampAxis((int) (vy * 1.4f));
            }

            float vx0 = fvx / 128.0f;
            float vy0 = fvy / 128.0f;

            dpadThumbstickS.setValue(vx0, vy0);
            if (stickMoveListener != null) {
                stickMoveListener.onStickMove(dpadThumbstickS, vx0, vy0);
            }
        }
        else
        {
            if (rawStickListener != null) {
                rawStickListener.onRawStick(x, y);
            }
        }
    }

    /**
     * Limits the value to ±127, so the /128 normalisation always stays below 1 in magnitude; -200
     * gives -127.
     */
    private int clampAxis(int v) {
        if (Math.abs(v) > 127) {
            return v > 0 ? 127 : -127;
        }
        return v;
    }

    /**
     * Left and right sticks. Raw 0..255 positions go to stickListener first. Each stick is then
     * centred on 128 and passed through the same dead zone, gain and clamp as dispatchStick,
     * stored on its thumbstick state and reported to stickMoveListener. Values are sent on every
     * packet, whether or not they changed.
     */
    private void dispatchSticks(int lx, int ly, int rx, int ry) {

        if (stickListener != null) {
            stickListener.onStick(dpadThumbstickL, (lx & 0xFF), (ly & 0xFF));
            stickListener.onStick(dpadThumbstickR, (rx & 0xFF), (ry & 0xFF));
        }

        int lvx = (lx & 0xFF) - 128;
        int lvy = (ly & 0xFF) - 128;
        int rvx = (rx & 0xFF) - 128;
        int rvy = (ry & 0xFF) - 128;

        int flvx = 0;
        int flvy = 0;

        int length = (int)Math.sqrt(lvx * lvx + lvy * lvy);
        int deadzone = 20;
        // Small offsets shrink a lot: lvx = 24 gives length 24, then 24·4/24 = 4, and 4·1.4 = 5.6
        // truncates to 5, so the axis is 5/128 ≈ 0.04.
        if (length > deadzone) {
            byte vx = (byte) ((lvx * (length - deadzone)) / length);
            byte vy = (byte) ((lvy * (length - deadzone)) / length);
            flvx = clampAxis((int) (vx * 1.4f));
            flvy = clampAxis((int) (vy * 1.4f));
        }

        {
            float vx = flvx / 128.0f;
            float vy = flvy / 128.0f;

            dpadThumbstickL.setValue(vx,vy);
            if (stickMoveListener != null) {
                stickMoveListener.onStickMove(dpadThumbstickL, vx, vy);
            }
        }

        int frvx = 0;
        int frvy = 0;

        // The right stick reuses the left stick's dead zone and the length variable.
        length = (int)Math.sqrt(rvx * rvx + rvy * rvy);
        if (length > deadzone) {
            byte vx = (byte) ((rvx * (length - deadzone)) / length);
            byte vy = (byte) ((rvy * (length - deadzone)) / length);
            frvx = clampAxis((int) (vx * 1.4f));
            frvy = clampAxis((int) (vy * 1.4f));
        }

        {
            float vx = frvx / 128.0f;
            float vy = frvy / 128.0f;

            dpadThumbstickR.setValue(vx,vy);
            if (stickMoveListener != null) {
                stickMoveListener.onStickMove(dpadThumbstickR, vx, vy);
            }
        }

    }

    /**
     * Edge-triggered: each bit updates its state and calls buttonListener only when it differs
     * from the stored pressed flag, so a held button fires once. b0 bits 0 to 3 are up, down,
     * right and left, and bits 4 to 7 are A, B, Select and X. b1 bits 0 to 7 are Y, Start, LB, RB,
     * LT, RT, ThumbL and ThumbR. b2 bits 0, 3 and 4 are Menu, Home and Back. b3 bits 0 to 7 are C,
     * Z and M1 to M6.
     */
    private void dispatchButtons(int b0, int b1, int b2, int b3) {

        // The packet carries only on and off, so values are fixed at 1.0 for pressed and 0.0 for
        // released.
        if ((b1 & (1 << 4)) != 0x00) {
            if (!btnLt.pressed) {
                btnLt.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnLt, 1.0f, true);
                }
            }
        }
        else {
            if (btnLt.pressed) {
                btnLt.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnLt, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 2)) != 0x00) {
            if (!btnLb.pressed) {
                btnLb.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnLb, 1.0f, true);
                }
            }
        }
        else {
            if (btnLb.pressed) {
                btnLb.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnLb, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 5)) != 0x00) {
            if (!btnRt.pressed) {
                btnRt.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnRt, 1.0f, true);
                }
            }
        }
        else {
            if (btnRt.pressed) {
                btnRt.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnRt, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 3)) != 0x00) {
            if (!btnRb.pressed) {
                btnRb.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnRb, 1.0f, true);
                }
            }
        }
        else {
            if (btnRb.pressed) {
                btnRb.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnRb, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 0)) != 0x00) {
            if (!dpadCross.up.pressed) {
                dpadCross.up.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.up, 1.0f, true);
                }
            }
        }
        else {
            if (dpadCross.up.pressed) {
                dpadCross.up.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.up, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 3)) != 0x00) {
            if (!dpadCross.left.pressed) {
                dpadCross.left.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.left, 1.0f, true);
                }
            }
        }
        else {
            if (dpadCross.left.pressed) {
                dpadCross.left.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.left, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 1)) != 0x00) {
            if (!dpadCross.down.pressed) {
                dpadCross.down.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.down, 1.0f, true);
                }
            }
        } else {
            if (dpadCross.down.pressed) {
                dpadCross.down.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.down, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 2)) != 0x00) {
            if (!dpadCross.right.pressed) {
                dpadCross.right.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.right, 1.0f, true);
                }
            }
        } else {
            if (dpadCross.right.pressed) {
                dpadCross.right.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(dpadCross.right, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 0)) != 0x00) {
            if (!btnY.pressed) {
                btnY.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnY, 1.0f, true);
                }
            }
        } else {
            if (btnY.pressed) {
                btnY.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnY, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 7)) != 0x00) {
            if (!btnX.pressed) {
                btnX.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnX, 1.0f, true);
                }
            }
        } else {
            if (btnX.pressed) {
                btnX.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnX, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 4)) != 0x00) {
            if (!btnA.pressed) {
                btnA.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnA, 1.0f, true);
                }
            }
        } else {
            if (btnA.pressed) {
                btnA.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnA, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 5)) != 0x00) {
            if (!btnB.pressed) {
                btnB.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnB, 1.0f, true);
                }
            }
        } else {
            if (btnB.pressed) {
                btnB.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnB, 0.0f, false);
                }
            }
        }

        if ((b0 & (1 << 6)) != 0x00) {
            if (!btnSelect.pressed) {
                btnSelect.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnSelect, 1.0f, true);
                }
            }
        } else {
            if (btnSelect.pressed) {
                btnSelect.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnSelect, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 1)) != 0x00) {
            if (!btnStart.pressed) {
                btnStart.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnStart, 1.0f, true);
                }
            }
        } else {
            if (btnStart.pressed) {
                btnStart.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnStart, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 7)) != 0x00) {
            if (!btnThumbR.pressed) {
                btnThumbR.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnThumbR, 1.0f, true);
                }
            }
        } else {
            if (btnThumbR.pressed) {
                btnThumbR.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnThumbR, 0.0f, false);
                }
            }
        }

        if ((b1 & (1 << 6)) != 0x00) {
            if (!btnThumbL.pressed) {
                btnThumbL.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnThumbL, 1.0f, true);
                }
            }
        } else {
            if (btnThumbL.pressed) {
                btnThumbL.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnThumbL, 0.0f, false);
                }
            }
        }

        if ((b2 & (1 << 4)) != 0x00) {
            if (!btnBack.pressed) {
                btnBack.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnBack, 1.0f, true);
                }
            }
        } else {
            if (btnBack.pressed) {
                btnBack.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnBack, 0.0f, false);
                }
            }
        }

        if ((b2 & (1 << 3)) != 0x00) {
            if (!btnHome.pressed) {
                btnHome.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnHome, 1.0f, true);
                }
            }
        } else {
            if (btnHome.pressed) {
                btnHome.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnHome, 0.0f, false);
                }
            }
        }

        if ((b2 & (1 << 0)) != 0x00) {
            if (!btnMenu.pressed) {
                btnMenu.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnMenu, 1.0f, true);
                }
            }
        } else {
            if (btnMenu.pressed) {
                btnMenu.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnMenu, 0.0f, false);
                }
            }
        }

        if ((b3 & (1 << 0)) != 0x00) {
            if (!btnC.pressed) {
                btnC.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnC, 1.0f, true);
                }
            }
        } else {
            if (btnC.pressed) {
                btnC.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnC, 0.0f, false);
                }
            }
        }

        if ((b3 & (1 << 1)) != 0x00) {
            if (!btnZ.pressed) {
                btnZ.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnZ, 1.0f, true);
                }
            }
        } else {
            if (btnZ.pressed) {
                btnZ.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnZ, 0.0f, false);
                }
            }
        }

        if ((b3 & (1 << 2)) != 0x00) {
            if (!btnM1.pressed) {
                btnM1.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM1, 1.0f, true);
                }
            }
        } else {
            if (btnM1.pressed) {
                btnM1.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM1, 0.0f, false);
                }
            }
        }

        if ((b3 & (1 << 3)) != 0x00) {
            if (!btnM2.pressed) {
                btnM2.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM2, 1.0f, true);
                }
            }
        } else {
            if (btnM2.pressed) {
                btnM2.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM2, 0.0f, false);
                }
            }
        }


        if ((b3 & (1 << 4)) != 0x00) {
            if (!btnM3.pressed) {
                btnM3.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM3, 1.0f, true);
                }
            }
        } else {
            if (btnM3.pressed) {
                btnM3.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM3, 0.0f, false);
                }
            }
        }

        if ((b3 & (1 << 5)) != 0x00) {
            if (!btnM4.pressed) {
                btnM4.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM4, 1.0f, true);
                }
            }
        } else {
            if (btnM4.pressed) {
                btnM4.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM4, 0.0f, false);
                }
            }
        }

        if ((b3 & (1 << 6)) != 0x00) {
            if (!btnM5.pressed) {
                btnM5.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM5, 1.0f, true);
                }
            }
        } else {
            if (btnM5.pressed) {
                btnM5.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM5, 0.0f, false);
                }
            }
        }


        // b3 is byte 9, whose 0x80 bit sends packets from other devices to dispatchKeys. M6 can
        // therefore read as pressed only for devices matching the two name patterns.
        if ((b3 & (1 << 7)) != 0x00) {
            if (!btnM6.pressed) {
                btnM6.setState(1.0f, true);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM6, 1.0f, true);
                }
            }
        } else {
            if (btnM6.pressed) {
                btnM6.setState(0.0f, false);
                if (buttonListener != null) {
                    buttonListener.onButtonChanged(btnM6, 0.0f, false);
                }
            }
        }
    }

    /**
     * Key-code layout. Bytes 1 to 5 each carry a key code or 0, and the bits of byte 8 map to
     * fixed codes 108 to 115. The bits of byte 9 map to 100 to 106 only while its 0x80 bit is set,
     * which holds for every packet routed here. Motion values come from bytes 11 to 13 as 0..255.
     */
    private void dispatchKeys(byte []data)
    {
        List<Integer> tempKeyCodes = new ArrayList<Integer>();

        int flagLT = 0;
        int flagRT = 0;
        int flagLS = 0;
        int flagRS = 0;
        int flagL1 = 0;

        int flagRX = 0;
        int flagRY = 0;
        int flagRZ = 0;

        if((data[1] & 0xFF) != 0) flagLT = data[1] & 0xFF;
        if((data[2] & 0xFF) != 0)  flagRT = data[2] & 0xFF;
        if((data[3] & 0xFF) != 0)  flagLS = data[3] & 0xFF;
        if((data[4] & 0xFF) != 0)  flagRS = data[4] & 0xFF;
        if((data[5] & 0xFF) != 0)  flagL1 = data[5] & 0xFF;

        flagRX = (data[11] & 0xFF);
        flagRY = (data[12] & 0xFF);
        flagRZ = (data[13] & 0xFF);

        // The slot order L1, RS, LS, RT, LT sets the order of the press events built below.
        if(flagL1 != 0) tempKeyCodes.add(flagL1);
        if(flagRS != 0) tempKeyCodes.add(flagRS);
        if(flagLS != 0) tempKeyCodes.add(flagLS);
        if(flagRT != 0) tempKeyCodes.add(flagRT);
        if(flagLT != 0) tempKeyCodes.add(flagLT);

        // Each set bit of byte 8 adds one code; byte 8 = 0x03 adds 109 and 108.
        if((data[8] & 0x01) != 0) tempKeyCodes.add(109);
        if((data[8] & 0x02) != 0) tempKeyCodes.add(108);
        if((data[8] & 0x04) != 0) tempKeyCodes.add(111);
        if((data[8] & 0x08) != 0) tempKeyCodes.add(110);
        if((data[8] & 0x10) != 0) tempKeyCodes.add(113);
        if((data[8] & 0x20) != 0) tempKeyCodes.add(112);
        if((data[8] & 0x40) != 0) tempKeyCodes.add(115);
        if((data[8] & 0x80) != 0) tempKeyCodes.add(114);

        if((data[9] & 0x80) != 0) if((data[9] & 0x01) != 0) tempKeyCodes.add(100);
        if((data[9] & 0x80) != 0) if((data[9] & 0x04) != 0) tempKeyCodes.add(102);
        if((data[9] & 0x80) != 0) if((data[9] & 0x02) != 0) tempKeyCodes.add(101);
        if((data[9] & 0x80) != 0) if((data[9] & 0x10) != 0) tempKeyCodes.add(103);
        if((data[9] & 0x80) != 0) if((data[9] & 0x08) != 0) tempKeyCodes.add(104);
        if((data[9] & 0x80) != 0) if((data[9] & 0x20) != 0) tempKeyCodes.add(105);
        if((data[9] & 0x80) != 0) if((data[9] & 0x40) != 0) tempKeyCodes.add(106);

        ArrayList<GamepadKeyEvent> events = new ArrayList<>();

        // raise up the pressed keys
        for (int i = 0; i < pressedKeyCodes.size(); ++i) {
            // Releases are listed before presses. Example: held [109] and now [108] give a release
            // of 109 followed by a press of 108.
            if (!tempKeyCodes.contains(pressedKeyCodes.get(i))) {
                GamepadKeyEvent event = new GamepadKeyEvent();
                event.setKeyCode(pressedKeyCodes.get(i));
                event.setPressed(false);
                // valid is false for codes 100 to 106 and 108 to 111, and true for every other
                // code, per isUnmappedKey.
                event.setValid(isUnmappedKey(pressedKeyCodes.get(i)));
                events.add(event);
            }
        }
        // send the pressed keys
        for (int i = 0; i < tempKeyCodes.size(); ++i) {
            if (!pressedKeyCodes.contains(tempKeyCodes.get(i))) {
                GamepadKeyEvent event = new GamepadKeyEvent();
                event.setKeyCode(tempKeyCodes.get(i));
                event.setPressed(true);
                event.setValid(isUnmappedKey(tempKeyCodes.get(i)));
                events.add(event);
            }
        }

        // send the keyboard event
        if (keyboardListener != null)
            keyboardListener.keyBoardMouseEventHandler(events);

        // The listener gets the event list on every packet, even when it is empty. The new set
        // replaces the old one only after events are built, because both loops compare against the
        // previous set.
        pressedKeyCodes.clear();
        pressedKeyCodes.addAll(tempKeyCodes);

        if(motionListener != null) {
            motionListener.motionEventHandler(flagRX, flagRY, flagRZ);
        }
    }

    /**
     * Disconnects, then sets stopRequested so a running polling thread exits at its next loop
     * check. stopRequested is never cleared in this class, so later polling loops exit without
     * posting.
     */
    public void destroy() {
        disconnect();
        stopRequested = true;
    }
    /**
     * True outside 100..106 and 108..111. So 107 and 112 give true, while 100 and 111 give false.
     */
    private boolean isUnmappedKey(int keyCode) {
        return (keyCode < 100 || keyCode > 106) && (keyCode < 108 || keyCode > 111);
    }

    /**
     * Disconnects the gamepad on the handler's thread.
     */
    public void disconnectAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }

    /**
     * Requests a disconnect but keeps gatt and deviceAddress. The local flags drop at once, while
     * gatt is released only when the disconnected callback reaches closeGatt.
     */
    public void disconnect() {
        if (gatt != null) {
            // when disconnecting, the connection can be reopened later by calling gatt.connect().
            // to close the BluetoothGatt, call gatt.close().
            gatt.disconnect();
        }
        connected = false;
        notificationsEnabled = false;
        connectState = CONN_STATE_CLOSED;
    }
    /**
     * Disconnects on handler's thread. It does not call closeGatt itself.
     */
    public void close() {
        this.disconnectAsync();
    }
    /**
     * Releases the GATT client and clears the address, so connectTo cannot take the reuse path
     * afterwards. Does nothing when gatt is already null.
     */
    private void closeGatt() {
        if (gatt == null)
            return;
        deviceAddress = null;
        gatt.close();
        gatt = null;
        connectState = CONN_STATE_CLOSED;
        connected = false;
        notificationsEnabled = false;
    }

    /**
     * Writes the 3-byte poll command once per call while pollRemaining is positive, decrementing
     * it each time. If the link is not connected, notifications are off, or the name lacks both of
     * the two tags, pollRemaining is set to 0, which also ends the polling thread. A message that
     * arrives after the count reached 0 writes nothing.
     */
    private void sendPollCommand() {
        if (!connected || !notificationsEnabled) {
            pollRemaining = 0;
            return;
        }
        if (!deviceName.toLowerCase().contains("d1") && !deviceName.toLowerCase().contains("q1")) {
            pollRemaining = 0;
            return;
        }
        if (pollRemaining > 0) {
            --pollRemaining;
            commandBuffer[0] = (byte)0xAC;
            commandBuffer[1] = (byte)0x6F;
            commandBuffer[2] = (byte)0x00;
            writeData(commandBuffer);
        }
    }

    /**
     * Turns on local notification delivery, then writes the enable value to the notify descriptor
     * so the device starts sending. notificationsEnabled is set once the write is issued, not when
     * it completes. A missing service or characteristic shows the error message and disconnects.
     */
    private void enableNotifications() {
        if (gatt == null)
            return;
        BluetoothGattService service = gatt.getService(BleUtils.SERVICE);
        if (service == null) {
            showMessage("手柄连接出错");
            disconnect();
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUtils.NOTIFY_CHARACTERISTIC);
        if (characteristic == null) {
            showMessage("手柄连接出错");
            disconnect();
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUtils.NOTIFY_DESCRIPTOR);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
        notificationsEnabled = true;
        // Each new notification session gets five polls.
        pollRemaining = 5;
        startPolling();
    }

    /**
     * Volatile because the polling thread reads it while Handler threads write it.
     */
    private volatile int pollRemaining = 5;

    /**
     * Background loop that posts one message to pollHandler each second while polls remain and no
     * stop was requested; starting from 5, it runs about five seconds. The decrement happens on
     * pollHandler's thread, so the loop can post once more than needed, and sendPollCommand
     * ignores such extras.
     */
    private void startPolling() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopRequested && pollRemaining > 0) {
                    try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
                    pollHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * The main service's characteristic count picks the route. More than one means the version is
     * read from VERSION_CHARACTERISTIC and arrives in onCharacteristicRead. Otherwise sendRumble
     * writes a command, and the version comes back in a notification that handleNotification
     * decodes.
     */
    private void requestVersion() {
        if (gatt == null)
            return;
        BluetoothGattService service = gatt.getService(BleUtils.SERVICE);
        if (service != null) {
            if (service.getCharacteristics().size() > 1) {
                // read the version from its own characteristic
                BluetoothGattCharacteristic characteristic = gatt.getService(BleUtils.VERSION_SERVICE).getCharacteristic(BleUtils.VERSION_CHARACTERISTIC);
                gatt.readCharacteristic(characteristic);
            } else {
                // otherwise send a command; the version arrives in a notification
                sendRumble();
            }
        }
    }

    /**
     * The same count rule as requestVersion picks the target: WRITE_CHARACTERISTIC when the
     * service has several characteristics, and NOTIFY_CHARACTERISTIC otherwise. The write is
     * skipped silently before notifications are enabled or when the characteristic is missing; a
     * missing service disconnects.
     */
    private void writeData(byte[] data) {
        if (gatt == null || !notificationsEnabled)
            return;
        BluetoothGattService service = gatt.getService(BleUtils.SERVICE);
        if (service == null) {
            showMessage("Rx service not found!");
            disconnect();
            return;
        }
        BluetoothGattCharacteristic characteristic;
        if (service.getCharacteristics().size() > 1) {
            characteristic = service.getCharacteristic(BleUtils.WRITE_CHARACTERISTIC);
        } else {
            characteristic = service.getCharacteristic(BleUtils.NOTIFY_CHARACTERISTIC);
        }
        if (characteristic == null)
            return;
        characteristic.setValue(data);
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Values held by connectState.
     */
    private final static int CONN_STATE_CLOSED = 0;
    private final static int CONN_STATE_CONNECTING = 1;
    private final static int CONN_STATE_CONNECTED = 2;

    /**
     * Buttons are created before any packet can arrive. The adapter stays null when the system has
     * no Bluetooth service, and connect() then reports no connection.
     */
    public BluetoothGamepad(Context context) {
        this.context = context;
        initButtons();
        initAdapter();
    }

    /**
     * Leaves bluetoothAdapter null if BluetoothManager or its adapter is unavailable.
     */
    public void initAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null)
            return;
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
        }
    }

    /**
     * Creates one state object per input, each tagged with its KeyCodes key. Calling it again
     * replaces the objects the public fields point to.
     */
    public void initButtons() {
        btnThumbL     = new ButtonState(KeyCodes.Key.BTN_THUMBL);
        btnThumbR     = new ButtonState(KeyCodes.Key.BTN_THUMBR);
        btnSelect     = new ButtonState(KeyCodes.Key.BTN_SELECT);
        btnStart      = new ButtonState(KeyCodes.Key.BTN_START);

        btnA          = new ButtonState(KeyCodes.Key.BTN_A);
        btnB          = new ButtonState(KeyCodes.Key.BTN_B);
        btnX          = new ButtonState(KeyCodes.Key.BTN_X);
        btnY          = new ButtonState(KeyCodes.Key.BTN_Y);

        btnLt         = new ButtonState(KeyCodes.Key.BTN_LT);
        btnRt         = new ButtonState(KeyCodes.Key.BTN_RT);
        btnLb         = new ButtonState(KeyCodes.Key.BTN_LB);
        btnRb         = new ButtonState(KeyCodes.Key.BTN_RB);

        btnBack       = new ButtonState(KeyCodes.Key.BTN_BACK);
        btnMenu       = new ButtonState(KeyCodes.Key.BTN_MENU);
        btnHome       = new ButtonState(KeyCodes.Key.BTN_HOME);

        btnC          = new ButtonState(KeyCodes.Key.BTN_C);
        btnZ          = new ButtonState(KeyCodes.Key.BTN_Z);

        btnM1         = new ButtonState(KeyCodes.Key.BTN_M1);
        btnM2         = new ButtonState(KeyCodes.Key.BTN_M2);
        btnM3         = new ButtonState(KeyCodes.Key.BTN_M3);
        btnM4         = new ButtonState(KeyCodes.Key.BTN_M4);
        btnM5         = new ButtonState(KeyCodes.Key.BTN_M5);
        btnM6         = new ButtonState(KeyCodes.Key.BTN_M6);

        dpadCross     = new DpadState(KeyCodes.Key.DPAD_CROSS_KEY);
        dpadThumbstickL = new DpadState(KeyCodes.Key.DPAD_THUMBSTICK_L);
        dpadThumbstickR = new DpadState(KeyCodes.Key.DPAD_THUMBSTICK_R);
        dpadThumbstickS = new DpadState(KeyCodes.Key.DPAD_THUMBSTICK_S);
    }

    /**
     * Same as destroy.
     */
    public void reset() {
        destroy();
    }

    /**
     * Posts a 4-byte command to messageHandler's thread; bytes 2 and 3 stay zero. writeData drops
     * it if notifications are not yet enabled, which is why requestVersion runs at 1000 ms, after
     * the enable at 100 ms.
     */
    public void sendRumble() {
        this.messageHandler.post(new Runnable() {
            @Override
            public void run() {
                byte [] buffer = new byte[4];
                buffer[0] = (byte) 0xBA;
                buffer[1] = (byte) 0xC0;
                writeData(buffer);
            }
        });
    }

    public String getTag() {return BleUtils.TAG;}
    /**
     * profileType stays -1 while no proxy is held, and closeProfile relies on that.
     */
    public int profileType = -1;
    public BluetoothProfile profileProxy = null;
    /**
     * Asks the adapter for a proxy of profile 4. The result arrives later in onServiceConnected,
     * which decides the next step.
     */
    public void requestProfileProxy() {
        this.bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                profileType = profile;
                profileProxy = proxy;
                try {
                    // Uses the first connected device whose name passes isGamepadName. If devices
                    // are connected but none match, the proxy is closed and a scan starts.
                    if (proxy.getConnectedDevices().size() > 0) {
                        // a device is already connected over HID
                        for (BluetoothDevice device : proxy.getConnectedDevices()) {
                            if (BleUtils.isGamepadName(device.getName())) {
                                // connect to this device
                                connectDevice(device, device.getAddress());
                                closeProfile();
                                return;
                            }
                        }
                        closeProfile();
                        startScanAsync();
                    } else {
                        closeProfile();
                        startScanAsync();
                    }
                }
                catch(Exception ee) {
                    // Any exception while reading the proxy falls back to the bonded device list.
                    // The proxy stays open on this path unless connectBondedDevices finds no
                    // candidate.
                    connectBondedDevices();
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, 4); // HID PROFILE
    }

    /**
     * True as soon as one bonded device's name passes isGamepadName; a null or empty bonded set
     * gives false. Requires a non-null adapter.
     */
    public boolean hasBondedGamepad() {
        Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
        if(deviceSet != null)
        {
            if(deviceSet.size() > 0)
            {
                Iterator<?> iter = deviceSet.iterator();
                while (iter.hasNext())
                {
                    BluetoothDevice mdev = (BluetoothDevice)iter.next();
                    if(mdev != null)
                    {
                        if(BleUtils.isGamepadName(mdev.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts the scan on a new thread, and only if nothing is connected or connecting at that
     * moment. A null adapter does nothing.
     */
    public void startScanAsync() {
        if (bluetoothAdapter != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!connected && connectState == CONN_STATE_CLOSED) {
                        startScan();
                    }
                }
            }).start();
        }
    }

    /**
     * Reports false to gamepadListener when the platform is below API 18, the adapter is missing,
     * or Bluetooth is off. While no connection or notification session exists, it goes through the
     * HID proxy when BleUtils.hasPermission allows, and otherwise straight to an LE scan. Calling
     * it while connected does nothing.
     */
    public void connect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.showMessage("系统不支持");
            if (gamepadListener != null)
                gamepadListener.valueChangedHandler(false);
            return;
        }
        if (bluetoothAdapter == null)
        {
            if (gamepadListener != null)
                gamepadListener.valueChangedHandler(false);
            return;
        }
        if(!bluetoothAdapter.isEnabled())
        {
            if (gamepadListener != null)
                gamepadListener.valueChangedHandler(false);
            return;
        }
        else {
            if (!connected && !notificationsEnabled) {
                if(BleUtils.hasPermission(this.context)) {
                    requestProfileProxy();
                }
                else {
                    startScanAsync();
                }
            }
        }
    }
    /**
     * Any exception from the adapter counts as disabled.
     */
    private boolean isAdapterEnabled() {
        try {
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
        return false;
    }

    /**
     * Closes the held proxy once and resets both fields, so repeated calls do nothing.
     */
    public void closeProfile() {
        if(profileType >= 0) {
            if(profileProxy != null) {
                bluetoothAdapter.closeProfileProxy(profileType, profileProxy);
                profileType = -1;
                profileProxy = null;
            }
        }
    }

    /**
     * Posts the text to messageHandler, so the Toast is shown on that Handler's thread whichever
     * thread calls this.
     */
    private void showMessage(String text) {
        Message message = new Message();
        message.obj = text;
        message.what = 0;
        messageHandler.sendMessage(message);
    }
}
