package com.lornelia.gamestream.core.ui.gamestream;

import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.dlbaselib.util.MyLog;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.StatisticsUser;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.FDKeycodeTranslator;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.task.SendStatisticsToServer;
import com.lornelia.gamestream.core.ui.dialog.DiscountPeriodTipDailog;
import com.lornelia.gamestream.core.ui.dialog.GuideSuspendballZswkDialog;
import com.lornelia.gamestream.core.ui.dialog.QuitSessionDialog;
import com.lornelia.gamestream.core.ui.dialog.RemindTheRechargeDialog;
import com.lornelia.gamestream.core.ui.dialog.RestartDialog;
import com.lornelia.gamestream.core.ui.dialog.StopUsingDialog;
import com.lornelia.gamestream.core.ui.dialog.SystemResetDialog;
import com.lornelia.gamestream.core.ui.dialog.ToMindConsumptionDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.GSDialog;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.textkeyboard.listener.KeyListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardMainFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.OfficalKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.IOfficalKeyboardView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope.GyroscopeManager;
import com.tormeren.sdk.android.FDEventKM_KeyListener;
import com.tormeren.sdk.android.FDEventMotionListener;
import com.tormeren.sdk.android.FDEventStateListener;
import com.tormeren.sdk.android.FDGamepad;
import com.tormeren.sdk.android.FDKMButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameStreamActPresenter implements IActivityPresenter, SurfaceHolder.Callback, NvConnectionListener,
    View.OnSystemUiVisibilityChangeListener, EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

    private final IGameStreamActView mIView;
    private final GameStreamActivity mActivity;
    private NvConnection conn;
    private GStreamApp app;
    private boolean connected = false;
    private int mRenderViewLeft, mRenderViewRight, mRenderViewTop,
            mRenderViewBottom;
    private static Object mExitVirtualKeyboardConent;
	private PromptDialog mOperateDialog;
	private PromptDialog mInputMethodTipDialog;
	private PromptDialog mMouseModeTipDialog;
	private QuitSessionDialog mQuitSessionDialog;
	private ToMindConsumptionDialog mToMindConsumptionDialog;
	private RemindTheRechargeDialog mRemindTheRechargeDialog;
	private StopUsingDialog mStopUsingDialog;
	private SystemResetDialog mSystemResetDialog;
	private RestartDialog mRestartDialog;
	private DiscountPeriodTipDailog mDiscountPeriodTipDialog;
	private GuideSuspendballZswkDialog mGuideSuspendBallZswkDialog;
	/* 飞智支持 */
	private FDGamepad mFDGamepad = null;
	/**
	 * This is written from the gamepad state callback and holds the latest connection state it
	 * reported.
	 */
	public boolean isFDConnected = false;
    private float mFDLastX = 0, mFDLastY = 0;

    private float mRenderScaleX = 1, mRenderScaleY = 1;
    private IOfficalKeyboardView preOfficalKeyboardView;
	private boolean mIsWordkeyboardShowing = false;
	private boolean mIsOfficalkeyboardShowing = false;
	private boolean mIsCustomkeyboardShowing = false;

    /**
     * 陀螺仪初始化
     */
    private void initGyroscopeListener(){
        // When no value is stored, mode 1 is used. Any other mode records the gyroscope analytics
        // events and passes false to setSensorLandscape.
        int sensorMode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if(sensorMode != 1){
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "TLY_rk");
            DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "gyroscope");
            setSensorLandscape(false);
		}else{
			setSensorLandscape(true);
		}

        GyroscopeManager.getInstance().setSensorMode(sensorMode);
		// Defaults are sensitivity 6 and angle 0 when nothing is stored.
		GyroscopeManager.getInstance().setSensorSensitivity(SPController.getInstance().getIntValue("key_gyroscope_sensitivity", 6));
		GyroscopeManager.getInstance().setDefautAngle(SPController.getInstance().getIntValue("key_gyroscope_default_angle",0));
		GyroscopeManager.getInstance().setOnGyroscopeMoveListener(new GyroscopeManager.OnGyroscopeMoveListener() {
			@Override
			public void mouseMoved(float dx, float dy) {
				// The gyroscope path starts from the cursor's current position. It truncates to
				// int and clamps inclusively to the render view bounds.
				int nextMouseX = (int) (mIView.getMouseCursor().getX() + dx);
				int nextMouseY = (int) (mIView.getMouseCursor().getY() + dy);
				if (nextMouseX <= mRenderViewLeft) {
					nextMouseX = mRenderViewLeft;
				} else if (nextMouseX >= mRenderViewRight) {
					nextMouseX = mRenderViewRight;
				}
				if (nextMouseY <= mRenderViewTop) {
					nextMouseY = mRenderViewTop;
				} else if (nextMouseY >= mRenderViewBottom) {
					nextMouseY = mRenderViewBottom;
				}
				mIView.getMouseCursor().setX(nextMouseX);
				mIView.getMouseCursor().setY(nextMouseY);
				MyLog.d("BY111", "Gyroscope -- dx = "+ dx +" , "+dy);
				// The offset from the render view origin is scaled the same way as the gamepad
				// mouse path. The raw dx/dy go along unscaled.
				conn.sendRepairMouseMove(mRenderScaleX * (nextMouseX - mRenderViewLeft), mRenderScaleY * (nextMouseY - mRenderViewTop)
						, 8, false, dx, dy);
			}
		});

	}


    private void sendUserStatistics() {
        // Without app there is no order or user data, so no statistics are sent.
        if (app == null) {
            return;
        }
        StatisticsUser user = new StatisticsUser(app.getOrderId(), app.getUserName(),
                app.getProductCode(), app.getIsVIP(), app.getVIPLevel(),
                app.getPlatformVersion(), app.getAppVersion(), app.getDeviceName(),
                app.getNetType(), app.getHost());
        String sendData = GsonHelper.getGson().toJson(user);
        GSLog.info("BY000 sendStatistics json string : " + sendData);
        new SendStatisticsToServer(app.getHost(), sendData, (byte) 0).startStatistics();
    }

	/**
	 * 初始化飞智sdk
	 */
	private void initFDSDK() {
		// Below API 19 no FDGamepad is created, so mFDGamepad stays null and isFDConnected stays
		// false.
		if(Build.VERSION.SDK_INT < 19) {
			return ;
		}
		mFDGamepad = new FDGamepad(mActivity);
		/*1.配置sdk的状态监听，isConnected 手柄是否连接上*/
		mFDGamepad.valueChangedHandler = new FDEventStateListener() {
			@Override
			public void valueChangedHandler(boolean isConnected) {

				isFDConnected = isConnected;
			}

			@Override
			public void value_Gamepad_Version(String version) {

			}
		};

        /*2.配置键盘鼠标的回调*/
		mFDGamepad.keyBoardMouseEventHandler = new FDEventKM_KeyListener() {
			@Override
			public void keyBoardMouseEventHandler(ArrayList<FDKMButton> kmButtonArray) {
				for(int i = 0; i< kmButtonArray.size(); i++) {

					if(kmButtonArray == null || kmButtonArray.get(i) == null) {
						continue;
					}

                     /*2.1按键转换获取键值*/
					short keyCode = FDKeycodeTranslator.translate(kmButtonArray.get(i).getKeyId());
					boolean isPressed = kmButtonArray.get(i).getPressed();
					// A translated code of 0 has no mapping, and only that entry is skipped.
					if(keyCode == 0) {
						continue;
					}
					// A scroll, a mouse button (codes 1 to 3) or a handled special key ends
					// processing of the whole batch. Only ordinary keys and unmapped entries let
					// the loop reach later buttons.
					if (keyCode == -1) {
						conn.sendMouseScroll((byte) 1);
						return;
					}
					if (keyCode == -2) {
						conn.sendMouseScroll((byte) -1);
						return;
					}
					if (keyCode >= 1 && keyCode <= 3) {
						if (isPressed) {
							conn.sendMouseButtonDown(
									(byte) keyCode, -1, -1);
						} else {
							conn.sendMouseButtonUp(
									(byte) keyCode, -1, -1);
						}
                        return;
                    }
                    if(handleSpecialKeys(keyCode, isPressed)){
                        return;
                    }
					/*2.2 发送键盘键值数据 包括按下还是起来 */
					if(isPressed) {
                        GSLog.info("BY tormeren keyMap = " + keyCode + " down");
                        // 0x03 marks a key press and 0x04 a release, the same codes the text
                        // keyboard sends.
                        conn.sendKeyboardInput(keyCode, (byte) 0x03, getModifierState());
					} else {
                        GSLog.info("BY tormeren keyMap = " + keyCode + " up");
                        conn.sendKeyboardInput(keyCode, (byte) 0x04, getModifierState());
					}
				}

			}
		};

		/*3.配置鼠标移动回调*/
		mFDGamepad.mouseEventHandler = new FDEventMotionListener() {
			@Override
			public void motionEventHandler(int byte0, int byte1, int byte2) {

				// 3.1 解析byte0-byte2获取鼠标移动的数据（12位有符号数）

				int speedX =(((byte0&0xff) | ((byte1<<8)&0xf00)) );
				// Both axes are 12-bit two's-complement values packed into three bytes. X is byte0
				// plus the low nibble of byte1, and Y is the high nibble of byte1 plus byte2. For
				// example, byte0=0xFF and byte1=0x0F give speedX=0xFFF, which sign-extends to -1.
				// byte1=0x10 and byte2=0x00 give speedY=1.
				if( (speedX & 0x800)!=0){  //如果是负数，做符号扩展
					speedX = speedX | 0xfffff000 ;
				}
				//垂直
				int speedY =  (((byte1>>4)&0x0f) | ((byte2<<4)&0xff0)) ;
				if(	(speedY & 0x800)!=0){  //如果是负数，做符号扩展
					speedY = speedY | 0xfffff000 ;
				}
				// A report with no motion sends nothing and leaves mFDLastX/mFDLastY unchanged.
				if(speedX == 0 && speedY == 0){
					return;
				}

				// 3.3发送鼠标移动事件
                float relX = speedX * conn.mouseSpeed;
                float relY = speedY * conn.mouseSpeed;
                // The trail builds on the last clamped position kept here, not on the cursor view.
                // It starts at 0,0, so the first move is clamped to the top-left corner of the
                // render view.
                float mousetrailX = mFDLastX + relX;
                float mousetrailY = mFDLastY + relY;

				if(mousetrailX < mRenderViewLeft){
					mousetrailX = mRenderViewLeft;
                }else if(mousetrailX > mRenderViewRight) {
					mousetrailX = mRenderViewRight;
                }

                if(mousetrailY < mRenderViewTop){
					mousetrailY = mRenderViewTop;
                }else if(mousetrailY > mRenderViewBottom) {
					mousetrailY = mRenderViewBottom;
                }
				// The clamped value is stored so the next report continues from inside the render
				// view and not from an overshoot.
				mFDLastX = mousetrailX;
				mFDLastY = mousetrailY;

				mIView.getMouseCursor().setX(mousetrailX);
				mIView.getMouseCursor().setY(mousetrailY);
                // The position is sent as an offset from the render view's top-left corner,
                // scaled. For example, x=mRenderViewLeft+100 with mRenderScaleX=1.5 sends 150.
                conn.sendRepairMouseMove((mousetrailX - mRenderViewLeft)*mRenderScaleX, (mousetrailY - mRenderViewTop)*mRenderScaleY, 8,
                        false, relX, relY);

			}
		};

	}

    /**
     * 关闭所有dialog
     */
    private void closeAllDialogs() {
        mIView.hideLoadingDialog();
        GSDialog.closeDialogs();
        if(mQuitSessionDialog!=null&&mQuitSessionDialog.isShowing()){
        	mQuitSessionDialog.dismiss();
        }
        if(mToMindConsumptionDialog!=null&&mToMindConsumptionDialog.isShowing()){
        	mToMindConsumptionDialog.dismiss();
        }
        if(mRemindTheRechargeDialog!=null&&mRemindTheRechargeDialog.isShowing()){
        	mRemindTheRechargeDialog.dismiss();
        }
        if(mStopUsingDialog!=null&&mStopUsingDialog.isShowing()){
        	mStopUsingDialog.dismiss();
        }
        if(mSystemResetDialog!=null&&mSystemResetDialog.isShowing()){
        	mSystemResetDialog.dismiss();
        }
        if(mRestartDialog!=null&&mRestartDialog.isShowing()){
        	mRestartDialog.dismiss();
        }
		if(mDiscountPeriodTipDialog!=null&&mDiscountPeriodTipDialog.isShowing()){
			mDiscountPeriodTipDialog.dismiss();
		}
        if(mGuideSuspendBallZswkDialog!=null&&mGuideSuspendBallZswkDialog.isShowing()){
        	mGuideSuspendBallZswkDialog.dismiss();
        }
        if (mOperateDialog !=null && mOperateDialog.isShowing()){
			mOperateDialog.dismiss();
		}
		// These two prompt dialogs close with dismissWithAnimation. The others use dismiss.
		if (mInputMethodTipDialog !=null && mInputMethodTipDialog.isShowing()){
			mInputMethodTipDialog.dismissWithAnimation();
		}
		if (mMouseModeTipDialog !=null && mMouseModeTipDialog.isShowing()){
			mMouseModeTipDialog.dismissWithAnimation();
		}

		// The references are dropped after dismissing, so a later showing builds a new dialog
		// instance.
		mQuitSessionDialog = null;
        mToMindConsumptionDialog = null;
        mRemindTheRechargeDialog = null;
        mSystemResetDialog = null;
        mStopUsingDialog = null;
        mRestartDialog = null;
        mDiscountPeriodTipDialog = null;
        mGuideSuspendBallZswkDialog = null;
		mOperateDialog = null;
		mInputMethodTipDialog = null;
		mMouseModeTipDialog = null;
    }

    private void initWordKeyboard(){
		mIView.getTextKeyboard().setAutoClickBlankHide(true);
		mIView.getTextKeyboard().setListener(new KeyListener() {

			@Override
			public void onPress(int action) {
				conn.sendKeyboardInput((short) action, (byte) 0x03, getModifierState());
			}

			@Override
			public void onRelease(int action) {
				conn.sendKeyboardInput((short) action, (byte) 0x04, getModifierState());
			}

			@Override
			public void onHide(int type) {
				Map<String, Object> subEvent = new HashMap<>(1);
				// 隐藏方式转换为统计值
				if (type == 12) {
					subEvent.put("virturl_keyboard_txt_close", "0");
				} else if (type == 11) {
					subEvent.put("virturl_keyboard_txt_close", "1");
				} else if (type == 13) {
					subEvent.put("virturl_keyboard_txt_close", "2");
				} else {
					subEvent.put("virturl_keyboard_txt_close", "20");
				}
				DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_txt", subEvent);
				mIsWordkeyboardShowing = false;
				// After the text keyboard hides, the official keyboard takes precedence. The
				// custom keyboard is shown again only when keyboard editing is off.
				if(mIsOfficalkeyboardShowing){
					mIView.setVirtualKeyboardVisibility(View.VISIBLE);
				}else if(mIsCustomkeyboardShowing && !Constant.DL_VIRTUAL_KEYBOARD_EDIT){
					mIView.setCustomKeyboardVisibility(View.VISIBLE);
				}


			}

			@Override
			public void onKeyClickEvent(String title) {
				Map<String, Object> subEvent = new HashMap<>(1);
				subEvent.put("virturl_keyboard_txt_click", title);
				DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_txt", subEvent);
			}
		});
	}

	/** 主界面 */
	private VirtualKeyboardMainFragment mVirtualMainFragment;
	public void showMainKeyboardView(){
		if (mIsWordkeyboardShowing) {
			hideWordKeyboard();
		}
		// The fragment is created and attached once. Later calls only show the container and
		// refresh its config data.
		if (mVirtualMainFragment == null) {
			mIView.setVirtualKeyboardMainVisibility(View.VISIBLE);
			mVirtualMainFragment = new VirtualKeyboardMainFragment();
			// commitAllowingStateLoss lets the transaction run even after the activity's state is
			// saved, at the cost of the change not being restored.
			mIView.getGsFragmentManager().beginTransaction().replace(R.id.dl_gamestream_virtual_keyboard_main, mVirtualMainFragment).commitAllowingStateLoss();
			mVirtualMainFragment.setOnPositionClickedListener(new VirtualKeyboardMainFragment.OnPositionClickedListener() {

				@Override
				public void onClicked(Object obj, int position, int type, int option) {
					// type 0 with option 3 and position 0 opens the text keyboard and hides the
					// main view. type 3 with option 3 opens an official keyboard. Types 1, 2 and 4
					// open the custom gameboard with mode 6 for option 2 and mode 7 for option 3.
					if (type == 0) {
						if (option == 3) {
							if (position == 0) {
								showWordKeyboard(true, false);
								mIView.setVirtualKeyboardMainVisibility(View.GONE);
							}
						}
					} else if (type == 3) {
						if (option == 3) {
							if (obj instanceof OfficalKeyboard) {//官方改键盘
								OfficalKeyboard official = (OfficalKeyboard) obj;
								showOfficalKeyboardView(official.getOfficalHint());
							}
						}
					} else if (type == 1
							|| type == 2
							|| type == 4) {
						if (option == 2) {
								showCustomGameboard(6, obj);
						}else if (option == 3) {
								showCustomGameboard(7, obj);
						}
					}

				}

				@Override
				public void onCreateCustom() {
					// Mode 5 is used when creating a new custom layout, so no item is passed.
					showCustomGameboard(5, null);
					DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_create");
				}

				@Override
				public void keyboardMainExit() {
					mIView.setVirtualKeyboardMainVisibility(View.GONE);
				}
			});
		} else {
			mIView.setVirtualKeyboardMainVisibility(View.VISIBLE);
			if (mVirtualMainFragment != null) {
				mVirtualMainFragment.refreshMyConfigData();
			}
		}
	}

	/** 自定义键盘 */
	private BaseCustomGameboard mCustomGameboard;
	private void showCustomGameboard(int type, Object item) {
		mExitVirtualKeyboardConent = item;
		// Any official keyboard view is removed first, so only one keyboard layout is on screen.
		if(preOfficalKeyboardView != null){
			preOfficalKeyboardView.removeView();
		}
		if (mCustomGameboard == null) {
			// The gameboard is fetched and initialised only once. exit() is then called on every
			// show to reset it before the new type and item are applied.
			mCustomGameboard = mIView.getCustomGameboard();
			mCustomGameboard.init();
		}
        mCustomGameboard.exit();
        // The custom keyboard replaces the official one, and stream zoom stays off until
        // customKeyboardExit turns it back on.
        mIsCustomkeyboardShowing = true;
        mIsOfficalkeyboardShowing = false;
        Constant.DL_VIRTUAL_KEYBOARD_SHOW = true;
		mActivity.getStreamView().setSupportZoom(false);

		mCustomGameboard.setTypeAndItem(type, item);
		mCustomGameboard.setCustomGameVisible(View.VISIBLE);
		if(app != null) {
			// The user name is set only when app is present.
			mCustomGameboard.setUserName(app.getUserName());
		}
		mCustomGameboard.setVirtualKeyboardCall(getVirtualKeyboardCall());
		mCustomGameboard.setVirtualKeyboardState();


		mCustomGameboard.setOnShowFunctionListener(new BaseCustomGameboard.OnShowFunctionListener() {

			@Override
			public void dismissWordkeyboard() {
				if (mIsWordkeyboardShowing) {
					hideWordKeyboard();
				}
			}

			@Override
			public void customKeyboardExit() {
				mIsCustomkeyboardShowing = false;
                Constant.DL_VIRTUAL_KEYBOARD_SHOW = false;
				mActivity.getStreamView().setSupportZoom(true);

			}

			@Override
			public void switchKeyboard() {
				showMainKeyboardView();
			}
		});

	}
}
