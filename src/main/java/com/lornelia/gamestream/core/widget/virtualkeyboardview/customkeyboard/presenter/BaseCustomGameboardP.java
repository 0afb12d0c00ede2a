/*
 * Presenter for the custom gamepad screen. It adds, updates and deletes keyboard layouts through
 * KeyboardApiHelper, and it migrates layouts cached in the old KeyboardConfig format to
 * KeyboardConfigNew. It also relays key transparency and menu show/hide events from the EventBus
 * to the view. onCreate must run before any upload, because it registers on the bus and builds
 * both upload listeners; onDestroy undoes this and cancels pending requests. User-started requests
 * show a loading dialog and reply through mUploadListener, while migration uploads are silent and
 * counted by mUploadOldKeyboardListener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.BasePresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.bean.KeyboardConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.LoadingDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyTransparency;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.MenuHideShow;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import java.util.ArrayList;
import java.util.List;

public class BaseCustomGameboardP implements BasePresenter {
    private Constract.IBaseCustomGameboard IBaseCustomGameboard;
    private Activity mActivity;
    private LoadingDialog mLoading;
    private int screenWidth;
    private int screenHeight;

    /**
     * Built in onCreate; before that it is null and would be handed to the request as it is.
     */
    private OnUploadListener mUploadListener;
    private OnUploadListener mUploadOldKeyboardListener;
    // 老键盘个数
    private int oldKeyboardSize = 0;
    // 上传成功的老键盘个数
    private int tempOldKeyboardSize = 0;

    public BaseCustomGameboardP(Activity activity, Constract.IBaseCustomGameboard baseCustomGameboard) {
        this.mActivity = activity;
        this.IBaseCustomGameboard = baseCustomGameboard;
    }

    /**
     * These values are sent with every upload and delete; they stay 0 until this is called.
     */
    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }


    /**
     * Used only by compatOld: shows no dialog, sends the layout as an "add" with an empty keyboard
     * id and save type "0", and routes the reply to the migration listener, which counts
     * successes.
     */
    public void uploadOldKeyboard(KeyboardConfigNew keyboard) {
        KeyboardApiHelper.getInstance().uplaodKeyboard(Constant.dlUserName, keyboard.getAuthorname(), keyboard.getCate_name(),
                screenWidth, screenHeight, keyboard.getKey_name(), keyboard.getKey_info(),
                keyboard.getLine_info(), "0", "", "add", mUploadOldKeyboardListener);
    }


    /**
     * saveType and keyboardId become strings by concatenation, for example 3 and 12 become "3" and
     * "12"; the reply closes the loading dialog in mUploadListener.
     */
    public void uploadKeyboard(KeyboardConfigNew keyboard, int keyboardId, int saveType, String opType) {
        showLoadingDialog();
        KeyboardApiHelper.getInstance().uplaodKeyboard(Constant.dlUserName, keyboard.getAuthorname(), keyboard.getCate_name(),
                screenWidth, screenHeight, keyboard.getKey_name(), keyboard.getKey_info(),
                keyboard.getLine_info(), saveType + "", keyboardId + "", opType, mUploadListener);
    }

    /**
     * Reuses the upload call for deletion, sending empty key info, line info and save type,
     * together with the layout's key id and the given opType.
     */
    public void delKeyboard(KeyboardConfigNew keyboard, String opType) {
        showLoadingDialog();
        // A null author name is sent as an empty string; the other fields are passed as they are.
        String authorname = keyboard.getAuthorname() == null ? "" : keyboard.getAuthorname();
        KeyboardApiHelper.getInstance().uplaodKeyboard(Constant.dlUserName, authorname, keyboard.getCate_name(),
                screenWidth, screenHeight, keyboard.getKey_name(), "",
                "", "", keyboard.getKey_id() + "", opType, mUploadListener);
    }

    /**
     * 兼容老版本
     */
    public void compatOld() {
        // With no user name there is no cache key to read from, so nothing is migrated.
        if (Constant.dlUserName != null) {
            //老版本数据
            List<KeyboardConfig> oldKeyboards = GSCache.getMyConfigListOld(Constant.dlUserName);
            // Both counters are reset on each call so counts from an earlier run cannot satisfy
            // the completion check; if no old layouts exist, oldKeyboardSize stays 0.
            oldKeyboardSize = 0;
            tempOldKeyboardSize = oldKeyboardSize;
            //新版本数据
            if (oldKeyboards != null && oldKeyboards.size() > 0) {
                // Set before any upload starts, so the listener compares its success count against
                // the full number of old layouts.
                oldKeyboardSize = oldKeyboards.size();
                List<KeyboardConfigNew> newKeyboards = new ArrayList<>();
                for (KeyboardConfig config : oldKeyboards) {
                    KeyboardConfigNew newConfig = new KeyboardConfigNew(
                            config.getScreenHeight(),
                            config.getScreenWidth(),
                            config.getConfigName(),
                            config.getClassifyName(),
                            config.getAuthor(),
                            config.getAuthor(),
                            Constant.dlNickName);
                    // TextUtils.isEmpty is true for both null and "", so in either case the real
                    // name falls back to the old author.
                    newConfig.setRealname(TextUtils.isEmpty(Constant.dlNickName) ? config.getAuthor() : Constant.dlNickName);
                    newConfig.setAuthorname(config.getAuthor());
                    List<KeyConfig> oldKeys = config.getKeyConfigList();
                    if (oldKeys != null && oldKeys.size() > 0) {
                        List<KeyConfigNew> newKeys = new ArrayList<>();
                        for (KeyConfig keyConfig : oldKeys) {
                            // Turns edges into position plus size: width is right minus left and
                            // height is bottom minus top; for example, left 100, right 250, top 40
                            // and bottom 120 give top 40, width 150, left 100 and height 80.
                            KeyConfigNew newKeyConfig = new KeyConfigNew(
                                    keyConfig.getKeyPressMode(),
                                    keyConfig.getKeyName(),
                                    keyConfig.getKeyStyle(),
                                    keyConfig.getRockerType(),
                                    keyConfig.getKeyTop(),
                                    keyConfig.getKeyRight() - keyConfig.getKeyLeft(),
                                    keyConfig.getKeyLeft(),
                                    keyConfig.getKeyBottom() - keyConfig.getKeyTop()
                            );
                            newKeys.add(newKeyConfig);
                        }
                        // The converted keys are stored as one JSON string; a layout with no old
                        // keys skips this, so key_info is not set here.
                        String toJsonString = GsonUtil.ToJsonString(newKeys);
                        newConfig.setKey_info(toJsonString);
                    }
                    newKeyboards.add(newConfig);
                }
                // Each upload replies asynchronously to mUploadOldKeyboardListener, possibly after
                // this method has returned.
                for (KeyboardConfigNew newKeyboardConfigNew : newKeyboards) {
                    uploadOldKeyboard(newKeyboardConfigNew);
                }
                // The new list is cached straight away, without waiting for the uploads; the old
                // cache is removed only later, by the listener.
                GSCache.putMyConfigListNew(newKeyboards, Constant.dlUserName);
            }
        }
    }

    private void showLoadingDialog() {
        // Shows nothing if the activity is finishing; the dialog is created once and reused on
        // later calls.
        if (this.mActivity instanceof Activity && !this.mActivity.isFinishing()) {
            if (mLoading == null) {
                mLoading = new LoadingDialog(mActivity);
            }
            mLoading.show();
        }
    }

    /**
     * Delivered on the main thread, and only while the presenter is registered, that is between
     * onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(KeyTransparency keyTransparency) {
        this.IBaseCustomGameboard.setKeyTransparency(keyTransparency);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMenuHideShow(MenuHideShow menuHideShow) {
        this.IBaseCustomGameboard.setMenuHideShow(menuHideShow);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        mUploadListener = new OnUploadListener() {
            @Override
            public void onUploadSuccess(ApiResponse res, String type) {
                dismisLoading();
                // On success the view closes the save dialog, using the server message and the
                // operation type.
                if (res.isSuccess()) {
                    IBaseCustomGameboard.dismissSaveDlg(res.getMsg(), type);
                } else {
                    // For status 10005 with a payload, the view shows a tip dialog carrying the
                    // returned key id; in every other failure only the message is toasted.
                    if (res.getStatus() == 10005) {
                        // The cast assumes that this status always carries a KeyboardPart payload.
                        KeyboardPart data = (KeyboardPart) res.getData();
                        if (data != null) {
                            IBaseCustomGameboard.showSaveTipDlg(res.getMsg(), data.getKey_id());
                        } else {
                            IBaseCustomGameboard.showToast(res.getMsg());
                        }
                    } else {
                        IBaseCustomGameboard.showToast(res.getMsg());
                    }
                }
            }

            @Override
            public void onUploadFaile(String err) {
                dismisLoading();
                IBaseCustomGameboard.showToast(err);
            }
        };
        mUploadOldKeyboardListener = new OnUploadListener() {
            @Override
            public void onUploadSuccess(ApiResponse res, String type) {
                if (res.isSuccess()) {
                    // Only successful replies are counted; a failed reply or onUploadFaile leaves
                    // the count short, so the old cache is kept.
                    tempOldKeyboardSize++;
                }
                // Equal once every old layout has uploaded successfully; the nonzero check stops
                // removal when there was nothing to migrate.
                if (tempOldKeyboardSize == oldKeyboardSize && oldKeyboardSize != 0) {
                    GSCache.removeMyConfigOld(Constant.dlUserName);
                }
            }

            @Override
            public void onUploadFaile(String err) {
            }
        };
    }


    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching the view after destruction.
        EventBus.getDefault().unregister(this);
        dismisLoading();
        if (mUploadListener != null) {
            // Cancels pending requests by a tag built from each listener's toString.
            KeyboardApiHelper.getInstance().cancelRequestByTag(mUploadListener.toString());
        }
        if (mUploadOldKeyboardListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mUploadOldKeyboardListener.toString());
        }
    }

    private void dismisLoading() {
        // Dismisses only a dialog that exists and is currently showing.
        if (this.mActivity instanceof Activity) {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        }
    }


}
