/*
 * Runs an on-screen custom gamepad overlay inside a host view group, where the user builds, edits,
 * saves, deletes and then plays with draggable keys, joysticks and guide lines laid over a stream
 * view. Set it up in this order: the constructor, then init(), then setTypeAndItem(), then
 * setVirtualKeyboardState(). That last call picks blank editing, editing a loaded scheme, or play
 * mode, and rescales any stored key and line JSON to the current screen. Menu buttons add views
 * through CustomDragViewHelper and LineViewHelper. Saving walks those views back into a
 * KeyboardConfigNew for BaseCustomGameboardP, whose results return through dismissSaveDlg,
 * showSaveTipDlg and showDelTipDlg. The static Constant.DL_VIRTUAL_KEYBOARD_EDIT flag is shared
 * edit state, and while editing, a one-second background ticker reopens the hidden bottom menu via
 * MyHandler after three idle seconds.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.RatioView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.BaseCustomGameboardP;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SaveConfigDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SaveConfigTipDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseRockerEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.LineView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.LineViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.FireMoveOrNot;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyTransparency;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.MenuHideShow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义虚拟键盘的表示层，负责UI绘制与编辑，键盘方案的上传和删除由BaseCustomGameboardP完成
 */
public class BaseCustomGameboard extends BaseRockerEvent implements View.OnTouchListener,
        View.OnClickListener, CustomMoveLayout.ShowDialogListener, Constract.IBaseCustomGameboard {

    /**
     * Host container that the overlay is inflated into; setCustomGameVisible and exit toggle its
     * visibility to show or hide the whole overlay.
     */
    private ViewGroup rootView;

    /**
     * left and top are the pixel position given to every newly added key or rocker, and
     * keyWidth/keyHeight and rockerWidth/rockerHeight are their default sizes, all read from
     * dimension resources in init(); screenWidth and screenHeight come from Constant and are the
     * target area for both loading and saving.
     */
    private int left, top, keyWidth, keyHeight, rockerWidth, rockerHeight, screenWidth, screenHeight;
    /**
     * Uniform scale factor chosen in load(); it stays 0 until a scheme has been loaded.
     */
    private float screenRatio;
    private final String TAG = "keyboard";
    /**
     * Handed to every text key created here so its presses reach the stream; it has to be set
     * before keys are loaded or added, because each view receives whatever value it holds at that
     * moment.
     */
    public VirtualKeyboardCall mCall;

    /**
     * Container of all draggable key wrappers; child 0 is the background image, so every count
     * here subtracts one and every loop over keys starts at index 1.
     */
    private CustomDragViewHelper mCustomDragViewHelper;
    /**
     * Created lazily on the first save and then reused, together with its listener, for later
     * saves.
     */
    private SaveConfigDialog mSaveConfigDlg;
    private String mUserName;//当前用户名

    private RatioView mBackgroudView;//背景图

    private LinearLayout mEditLayout;//编辑布局栏
    private ImageView mEditLayoutBg;
    private RelativeLayout mMenuHide;
    private ImageView mMenuPull;

    private LinearLayout mMouseLayout;//鼠标等布局栏
    private LinearLayout mRockerLayout;//摇杆布局栏
    private LinearLayout mOtherLayout;//其它按键布局栏(含辅助线和射击键按钮)

    private RelativeLayout mLineRootView; //辅助线
    private View mLineViewBg;
    private LineViewHelper mLineViewHelper; //辅助线辅助类对象

    private WordKeyboard mWordKeyboard;//普通键盘按键布局栏
    /**
     * Taken from the save dialog once it exists; dismissSaveDlg tells it the presenter reported a
     * finished operation.
     */
    private OnSaveStateListener saveStateListener;

    private FrameLayout mUseTitle; //使用的标准栏
    private LinearLayout mUseTitleShow; //展开标准标题栏
    private RelativeLayout mUseTitleHide; //隐藏的标准标题栏
    private ImageView mTitlePull;

    /**
     * Chooses between the first and the second stage of the two-step delete confirmation in
     * showDelTipDlg.
     */
    private boolean isDelAgainTip = false;//是否点击删除方案，再次提示

    /**
     * Scheme picked in the save dialog, kept so the confirm callbacks of the tip dialogs can
     * overwrite or delete it after the dialog returns.
     */
    private KeyboardConfigNew mOldSaveMyKeyboardConfig;
    private SaveConfigTipDialog mSaveConfigTipDlg;
    private SaveConfigTipDialog mDelConfigTipDlg;
    /**
     * Name, category and save mode are captured in the save callback so the overwrite confirmation
     * can later rebuild the scheme with the same values.
     */
    private String mSaveConfigName;
    private String mSaveClassifyName;
    /**
     * Reused buffer for the guide lines gathered in addKeyboard; it is cleared at the start of
     * each collection.
     */
    private List<LineConfig> mLineList = new ArrayList<>();
    /**
     * Scheme assembled by addKeyboard; it is only replaced when the entry type and item allow
     * building one, and when it is null addKeyboard returns without uploading.
     */
    private KeyboardConfigNew mKeyboardConfig;
    // 5代表新建键盘方案
    // 6代表编辑已有键盘方案，需要加载传过来的KeyboardConfig对象实体
    // 7代表使用已有键盘方案，同样需要加载传过来的KeyboardConfig对象实体
    private int mEntryType = 5;
    /**
     * Scheme passed in by setTypeAndItem; it is loaded or used for author data only when it is a
     * KeyboardConfigNew.
     */
    private Object mItem;
    /**
     * Save mode reported by the save dialog, reused when the overwrite confirmation re-runs
     * addKeyboard.
     */
    private int mSaveOrUpload = 0;

    private Activity mActivity;
    private OnShowFunctionListener showFunctionListener;
    private CustomKeyboardSupportListener mCustomKeyboardSupportListener;
    /**
     * Fragment manager used for every guide-fragment transaction.
     */
    private FragmentManager fm;

    /**
     * Keeps the activity, host and fragment manager for later dialogs, resources and guide
     * fragments; init() has to follow before the overlay can be used.
     */
    public BaseCustomGameboard(Activity activity, ViewGroup rootView, FragmentManager fm) {
        super(activity);
        mActivity = activity;
        this.rootView = rootView;
        this.fm = fm;
        // inflate with attachToRoot true returns the root itself, so contentView is rootView and
        // all later findViewById lookups search the host; the null check keeps the layout from
        // being inflated twice.
        if (null == contentView) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dl_custom_gamekeyboard,
                    rootView, true);
        }
        // Registers at once so FireMoveOrNot events arrive from the start; onDestroy unregisters
        // and setCustomGameVisible registers again if needed.
        EventBus.getDefault().register(this);
    }

    /**
     * Presenter created in init(); uploads and deletes go through it and report back through the
     * IBaseCustomGameboard callbacks implemented here.
     */
    private BaseCustomGameboardP mPresenter;

    /**
     * Has to run after construction and before setVirtualKeyboardState: it reads the default
     * sizes, creates the presenter, binds the views, and builds mLineViewHelper, which load() and
     * the line buttons depend on.
     */
    public void init() {
        screenWidth = Constant.DL_SCREEN_WIDTH;
        screenHeight = Constant.DL_SCREEN_HEIGHT;

        left = mActivity.getResources().getDimensionPixelOffset(R.dimen.px40);
        top = mActivity.getResources().getDimensionPixelOffset(R.dimen.px200);
        keyWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.px122);
        keyHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.px122);
        rockerWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.px289);
        rockerHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.px289);
        mPresenter = new BaseCustomGameboardP(mActivity, this);
        mPresenter.onCreate();
        mPresenter.setScreenSize(screenWidth, screenHeight);
        initView();
        // LineViewHelper needs mLineRootView, which only exists after initView(), so this line
        // cannot move above that call.
        mLineViewHelper = new LineViewHelper(mActivity, screenWidth, screenHeight, mLineRootView);

        // One listener shared by both guide fragments; on exit it hides the guide container and
        // removes the fragment only if it is still attached, so a repeated exit does not commit a
        // removal twice.
        mGuideExitListener = new IGuideExitListener() {
            @Override
            public void onGuideExit() {
                mGuideLayout.setVisibility(View.GONE);
                if (null != mGuideFragment && mGuideFragment.isAdded()) {
                    fm.beginTransaction().remove(mGuideFragment).commit();
                }
            }
        };
    }

    /**
     * Looks up all views inside the inflated layout and routes every menu button to onClick; the
     * background view gets onTouch so taps on empty space reach the game or close menus.
     */
    private void initView() {
        mCustomDragViewHelper = (CustomDragViewHelper) contentView.findViewById(R.id.dl_custom_game_keyboard);
        mLineRootView = (RelativeLayout) contentView.findViewById(R.id.dl_custom_game_line_rootview);
        mLineViewBg = contentView.findViewById(R.id.dl_custom_game_line_bg);
        mBackgroudView = (RatioView) contentView.findViewById(R.id.dl_custom_game_keyboard_bg);
        mEditLayout = (LinearLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_editlayout);
        mEditLayoutBg = (ImageView) contentView.findViewById(R.id.dl_custom_game_keyboard_editlayout_bg);
        mMenuHide = (RelativeLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_menu_hide);
        mMenuPull = (ImageView) contentView.findViewById(R.id.dl_custom_game_keyboard_menu_pull);
        mMouseLayout = (LinearLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_mouselayout);
        mRockerLayout = (LinearLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_rockerlayout);
        mOtherLayout = (LinearLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_otherlayout);
        mWordKeyboard = (WordKeyboard) contentView.findViewById(R.id.dl_word_keyboard);
        mUseTitle = (FrameLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_title);
        mUseTitleShow = (LinearLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_title_show);
        mUseTitleHide = (RelativeLayout) contentView.findViewById(R.id.dl_custom_game_keyboard_title_hide);
        mTitlePull = (ImageView) contentView.findViewById(R.id.dl_custom_game_keyboard_title_pull);
        mGuideLayout = (FrameLayout) contentView.findViewById(R.id.dl_virtual_edit_gudie);

        //强制赋值， 保证以前的LineHide代码有效
        mLineRootView.setVisibility(View.GONE);

        // Lets the drag helper report that a key dialog opened, so showedDialog can close the
        // submenus underneath it.
        mCustomDragViewHelper.setShowDialogListener(this);

        // The background receives raw touches: in edit mode they reset the idle timer and collapse
        // menus, and in play mode they are forwarded to the game.
        mBackgroudView.setOnTouchListener(this);
        mLineViewBg.setOnClickListener(this);

        mMenuHide.setOnClickListener(this);
        mUseTitleHide.setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_keyboard_save).setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_keyboard_mouse).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_keyboard).setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_keyboard_rocker).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_others).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_exit).setOnClickListener(this);

        contentView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_edit).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_exit).setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_mouse_left).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_mouse_right).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_mouse_middle).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_scroller_down).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_scroller_up).setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_rocker_drag_wasd).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_rocker_drag_arrow).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_rocker_key_arrow).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_rocker_key_wasd).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_course).setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_other_vline).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_other_hline).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_other_fire).setOnClickListener(this);

        // The tutorial button is hidden when this stored boolean is true; the default of false
        // keeps it visible.
        boolean isNetBoom = SPController.getInstance().getBooleanValue("key_is_netboom", false);
        contentView.findViewById(R.id.dl_custom_game_keyboard_course).setVisibility(isNetBoom ? View.GONE : View.VISIBLE);

        // Each key reported by the on-screen word keyboard adds a text key with that label, but
        // only while the shared edit flag is set; onHide and switchToGameKeyboard do nothing here.
        mWordKeyboard.setSingleKeyCallback(new CustomKeyboard.SingleKeyCallback() {
            @Override
            public void onKey(boolean isDown, String label, int keyCode, int key) {
                if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
                    addKey(label);
                }
            }
            @Override
            public void onHide() {
            }
            @Override
            public void switchToGameKeyboard() {
            }
        });
    }

    /**
     * 加载已存的键盘
     */
    private void loadVirtualKeyboard() {
        // A new scheme has no item, so there is nothing to load.
        if (null == mItem) {
            return;
        }
        // Any other item type is ignored without error.
        if (mItem instanceof KeyboardConfigNew) {
            // 计算缩放比例系数，再遍历添加对应的DragView控件和辅助线
            KeyboardConfigNew mConfig = (KeyboardConfigNew) mItem;
            load(mConfig);
        }
    }

    /**
     * Scales a stored scheme to this screen and recreates its keys and lines. Both the stored size
     * and the screen size are reordered so the longer side counts as width, which lets a scheme
     * recorded in either orientation map the same way. The smaller of the two ratios is applied to
     * both axes so the layout keeps its shape and fits, and the space left on the other axis is
     * split into equal padding on both sides.
     */
    private void load(KeyboardConfigNew mConfig) {
        int loadScreenWidth,loadScreenHeight,tempScreenWidth,tempScreenHeight;
        // Example: a stored size of 1080 by 1920 gives loadScreenWidth 1920 and loadScreenHeight
        // 1080, the same as a stored size of 1920 by 1080.
        if (mConfig.getWidth() >= mConfig.getHeight()) {
            loadScreenWidth = mConfig.getWidth();
        } else {
            loadScreenWidth = mConfig.getHeight();
        }
        if (mConfig.getWidth() < mConfig.getHeight()) {
            loadScreenHeight = mConfig.getWidth();
        } else {
            loadScreenHeight = mConfig.getHeight();
        }
        if (screenWidth >= screenHeight) {
            tempScreenWidth = screenWidth;
        } else {
            tempScreenWidth = screenHeight;
        }
        if (screenWidth < screenHeight) {
            tempScreenHeight = screenWidth;
        } else {
            tempScreenHeight = screenHeight;
        }
        float widthRatio = (float) tempScreenWidth / loadScreenWidth;//宽比例系数
        float heightRatio = (float) tempScreenHeight / loadScreenHeight;//高比例系数
        //取较小的比例系数等比缩放，再计算两边padding，否则会超出屏幕区域
        float deX = 0, deY = 0;//两边padding
        // Example: a scheme stored at 1920x1080 on a 2340x1080 screen gives widthRatio 1.21875 and
        // heightRatio 1.0, so the else branch uses 1.0, deX = (2340 - 1920) / 2 = 210 and deY = 0,
        // and a key stored at left 100 lands at 310.
        if (widthRatio <= heightRatio) {
            // Example: the same scheme on a 1920x1200 screen gives widthRatio 1.0 and heightRatio
            // about 1.11, so the ratio is 1.0 and deY = (1200 - 1080) / 2 = 60.
            screenRatio = widthRatio;//宽度铺满，上下留padding
            deX = 0;
            deY = tempScreenHeight - loadScreenHeight * screenRatio;
            deY = deY / 2;
        } else {//高度铺满，左右留padding
            screenRatio = heightRatio;
            deX = tempScreenWidth - loadScreenWidth * screenRatio;
            deX = deX / 2;
            deY = 0;
        }

        GSLog.info("keyboard widthRatio: " + widthRatio + " , " + heightRatio + " , " + screenRatio);
        GSLog.info("keyboard LOAD: " + screenWidth + " * " + screenHeight + " , " + loadScreenWidth + " * " + loadScreenHeight);

        // The author name is filled in on the loaded item itself, so addKeyboard finds an author
        // when it later re-saves this same object.
        if (TextUtils.isEmpty(mConfig.getAuthorname())) {
            mConfig.setAuthorname(mConfig.getUsername());
        }
        // The key list stays null for an empty key_info string, and the loop below is then
        // skipped.
        List<KeyConfigNew> keyList = null;
        if (!TextUtils.isEmpty(mConfig.getKey_info())) {
            keyList = new Gson().fromJson(mConfig.getKey_info(), new TypeToken<List<KeyConfigNew>>() {
            }.getType());
        }
        if (keyList != null && keyList.size() > 0) {
            for (KeyConfigNew config : keyList) {
                // Style 0 is a text key: its position is scaled and shifted by the padding, its
                // size is only scaled (122 px at ratio 1.5 becomes 183), and the stored press mode
                // is restored.
                if (config.getKeyStyle() == 0) {
                    mCustomDragViewHelper.addDragView(R.layout.dl_custom_textview,
                            (int) ((config.getKeyLeft()) * screenRatio + deX),
                            (int) ((config.getKeyTop()) * screenRatio + deY),
                            (int) (config.getKeyWidth() * screenRatio),
                            (int) (config.getKeyHeight() * screenRatio))
                            .setVirtualKeyboardCall(mCall)
                            .setKeyLabel(config.getKeyName())
                            .setResponseMode(config.getKeyPressMode());// 设置响应模式

                } else if (config.getKeyStyle() == 1) {
                    // 适配：虚拟摇杆、功能键加载
                    int rockerType = config.getRockerType();
                    // Style 1 is a rocker, and its type decides the listener: 101 and 103 use
                    // key-direction mode, 102 and 104 use arrow-direction mode, all with 8
                    // directions, and 100 uses coordinate callbacks; any other type gets no
                    // listener.
                    mCustomDragViewHelper.addDragView(R.layout.dl_custom_game_rocker,
                            (int) ((config.getKeyLeft()) * screenRatio + deX),
                            (int) ((config.getKeyTop()) * screenRatio + deY),
                            (int) (config.getKeyWidth() * screenRatio),
                            (int) (config.getKeyHeight() * screenRatio)).setVirtualKeyboardCall(mCall)
                            .setRockType(rockerType);
                    if (rockerType == 101) {
                        // 适配滑动WASD
                        mCustomDragViewHelper.setOnShakeListener(
                                CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                                CustomRockerView.DirectionMode.DIRECTION_8,
                                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
                    } else if (rockerType == 102) {
                        mCustomDragViewHelper.setOnShakeListener(
                                CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                                CustomRockerView.DirectionMode.DIRECTION_8,
                                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);
                    } else if (rockerType == 104) {
                        mCustomDragViewHelper.setOnShakeListener(
                                CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                                CustomRockerView.DirectionMode.DIRECTION_8,
                                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);
                    } else if (rockerType == 103) {
                        mCustomDragViewHelper.setOnShakeListener(
                                CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                                CustomRockerView.DirectionMode.DIRECTION_8,
                                CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
                    } else if (rockerType == 100) {
                        mCustomDragViewHelper.setOnCoordinateListener(this);
                    }
                }
            }
        }

        // Lines are rescaled in place before being handed to the helper: the length by the ratio
        // only, and left and top by the ratio plus padding, so with ratio 1.0 and deX 210 a line
        // at left 50 becomes 260.
        List<LineConfig> lineList = null;

        if (!TextUtils.isEmpty(mConfig.getLine_info())) {
            lineList = new Gson().fromJson(mConfig.getLine_info(), new TypeToken<List<LineConfig>>() {
            }.getType());
        }
        if (lineList != null && lineList.size() > 0) {
            for (LineConfig config : lineList) {
                config.setLineLength((int) ((config.getLineLength()) * screenRatio));
                config.setLineLeft((int) (config.getLineLeft() * screenRatio + deX));
                config.setLineTop((int) ((config.getLineTop()) * screenRatio + deY));
                mLineViewHelper.addLine(config);
            }
        }
    }

    /**
     * Recorded as the current user of any scheme saved from this overlay.
     */
    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * When showing, the editing entries (5, 6) display the edit guide while the stored first-edit
     * flag is true (default true, not cleared here). The play entry (7) shows the use guide unless
     * the one-shot Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE flag is set; that flag is consumed and
     * also removes any guide already shown. Hiding changes only the host's visibility.
     */
    public void setCustomGameVisible(int visiblity) {
        if (visiblity == View.VISIBLE) {
            if (mEntryType == 5 || mEntryType == 6) {
                boolean isFirst = SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true);
                if (isFirst) {
                    showEditGuide("editGuide");
                }
            } else if (mEntryType == 7) {
                if (Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE) {//此时不显示引导
                    Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = false;
                    mGuideLayout.setVisibility(View.GONE);
                    if (null != mGuideFragment && mGuideFragment.isAdded()) {
                        fm.beginTransaction().remove(mGuideFragment).commit();
                    }
                } else {
                    showUseGuide();
                }
            }
            // onDestroy may have unregistered this object, and the check prevents a second
            // registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        rootView.setVisibility(visiblity);
    }

    /**
     * Single dispatcher for every button bound in initView; each add action first closes the
     * submenus and refuses the add once the key or line limit is reached.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the save dialog; the actual upload happens later through the dialog and tip-dialog
        // callbacks.
        if (id == R.id.dl_custom_game_keyboard_save) {
            save();
        } else if (id == R.id.dl_custom_game_keyboard_menu_hide) {
            //展开底部菜单栏
            setMenuVisibility(true);
        } else if (id == R.id.dl_custom_game_line_bg) {
            //关闭辅助线的菜单
            closeLineMenu();
        } else if (id == R.id.dl_custom_game_keyboard_mouse) {
            //鼠标
            setChildMenuVisible(true, false, false, false);
            // Switching submenus also closes any open guide-line menu so it does not stay above
            // the newly opened one.
            closeLineMenu();
        } else if (id == R.id.dl_custom_game_keyboard_keyboard) {
            //普通键盘
            setChildMenuVisible(false, true, false, false);
            closeLineMenu();
        } else if (id == R.id.dl_custom_game_keyboard_course) {
            //使用教程
            setChildMenuVisible(false, false, false, false);
            closeLineMenu();
            showEditGuide("editCourse");
        } else if (id == R.id.dl_custom_game_keyboard_rocker) {
            //摇杆
            setChildMenuVisible(false, false, true, false);
            closeLineMenu();
        } else if (id == R.id.dl_custom_game_keyboard_others) {
            //辅助线、射击键按钮
            setChildMenuVisible(false, false, false, true);
            closeLineMenu();
        } else if (id == R.id.dl_custom_game_keyboard_exit) {
            //编辑退出
            if (mCustomKeyboardSupportListener != null) {
                mCustomKeyboardSupportListener.onEditExit("exit");
            } else {
                //显示标准层
                mEditLayout.setVisibility(View.GONE);
                mEditLayoutBg.setVisibility(View.GONE);
                setTitleVisible(View.VISIBLE);
                setChildMenuVisible(false, false, false, false);
                setVirtualKeyboardEdit(false);
            }

            // The analytics event is recorded on both exit paths.
            Map<String, Object> params = new HashMap<>(1);
            params.put("setting_diykeyboard_result", "0");
            DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "setting_diykeyboard_result", params);
        } else if (id == R.id.dl_virtual_title_siwtch) {
            //切换至键盘
            if (null != showFunctionListener) {
                showFunctionListener.switchKeyboard();
            }
        } else if (id == R.id.dl_virtual_title_exit) {
            //标准层退出
            exit();
            mPresenter.onDestroy();
        } else if (id == R.id.dl_virtual_title_edit) {
            //标准层直接编辑
            setTitleVisible(View.GONE);
            mEditLayout.setVisibility(View.VISIBLE);
            mEditLayoutBg.setVisibility(View.VISIBLE);
            setVirtualKeyboardEdit(true);
        } else if (id == R.id.dl_custom_game_mouse_left) {
            // 左键
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_leftkey));
        } else if (id == R.id.dl_custom_game_mouse_right) {
            // 右键
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_rightkey));
        } else if (id == R.id.dl_custom_game_mouse_middle) {
            // 中键
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_middlekey));
        } else if (id == R.id.dl_custom_game_scroller_up) {
            // 上滚动
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_scroll_up_show));
        } else if (id == R.id.dl_custom_game_scroller_down) {
            // 下滚动
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_scroll_down_show));
        } else if (id == R.id.dl_custom_game_rocker_drag_arrow) {
            // 拖拽摇杆
            setChildMenuVisible(false, false, false, false);
            // Rockers count against the same 50-item limit as text keys, because isMaxLimit counts
            // every drag child.
            if (isMaxLimit()) {
                showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
                return;
            }
            // New rockers appear at the default position and size; each type is paired with the
            // same direction mode that load() wires for it, so a saved rocker behaves the same
            // after reloading.
            mCustomDragViewHelper.addDragView(R.layout.dl_custom_game_rocker, left, top, rockerWidth, rockerHeight)
                    .setRockType(102)
                    .setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                            CustomRockerView.DirectionMode.DIRECTION_8,
                            CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);
        } else if (id == R.id.dl_custom_game_rocker_drag_wasd) {
            // Type 101 uses key-direction mode, matching its handling in load().
            setChildMenuVisible(false, false, false, false);
            if (isMaxLimit()) {
                showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
                return;
            }
            // 拖拽WASD
            mCustomDragViewHelper.addDragView(R.layout.dl_custom_game_rocker, left, top, rockerWidth, rockerHeight)
                    .setRockType(101)
                    .setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                            CustomRockerView.DirectionMode.DIRECTION_8,
                            CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
        } else if (id == R.id.dl_custom_game_rocker_key_arrow) {//虚拟摇杆按钮
            // Type 104 uses arrow-direction mode, matching its handling in load().
            setChildMenuVisible(false, false, false, false);
            if (isMaxLimit()) {
                showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
                return;
            }
            mCustomDragViewHelper.addDragView(R.layout.dl_custom_game_rocker, left, top, rockerWidth, rockerHeight)
                    .setRockType(104)
                    .setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                            CustomRockerView.DirectionMode.DIRECTION_8,
                            CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);

        } else if (id == R.id.dl_custom_game_rocker_key_wasd) {//功能键按钮
            // Type 103 uses key-direction mode, matching its handling in load().
            setChildMenuVisible(false, false, false, false);
            if (isMaxLimit()) {
                showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
                return;
            }
            mCustomDragViewHelper.addDragView(R.layout.dl_custom_game_rocker, left, top, rockerWidth, rockerHeight)
                    .setRockType(103)
                    .setOnShakeListener(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE,
                            CustomRockerView.DirectionMode.DIRECTION_8,
                            CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
        } else if (id == R.id.dl_custom_game_other_vline) {//垂直辅助线
            // 1 is a vertical line and 0 a horizontal one; addLineView checks the limit for each
            // orientation separately.
            addLineView(1);
        } else if (id == R.id.dl_custom_game_other_hline) {//水平辅助线
            addLineView(0);
        } else if (id == R.id.dl_custom_game_other_fire) {//射击键
            // The fire key is an ordinary text key that differs only in its label.
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_keyboard_fire));
        } else if (id == R.id.dl_custom_game_keyboard_title_hide) {
            // Tapping the collapsed title handle stops its animation and reopens the full title,
            // which collapses again after 3 s.
            setTitlePullVisibility(View.GONE);
            setTitleVisible(View.VISIBLE);
        }
    }

    // 显示和隐藏标题栏，显示3s后上移隐藏
    private void setTitleVisible(int visibility) {
        // Showing the title schedules TitlePullRunnable for 3 s later, which collapses it into the
        // pull handle; hiding cancels that pending post. Either way the collapsed handle is hidden
        // here.
        if (visibility == View.VISIBLE) {//显示标题栏后，经过3s后上移隐藏，再下面显示“下拉”图标
            // The handler and runnable are created lazily because onDestroy nulls both, and a
            // later show recreates them.
            if (null == mHandler) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            if (null == mTitlePullRunnable) {
                mTitlePullRunnable = new TitlePullRunnable();
            }
            // The handler is tied to the main looper, so the delayed runnable changes views on the
            // UI thread.
            mHandler.postDelayed(mTitlePullRunnable, 3000);
        } else {
            removeTitleRunnable();
        }
        mUseTitle.setVisibility(visibility);
        mUseTitleShow.setVisibility(visibility);
        mUseTitleHide.setVisibility(View.GONE);
    }

    /**
     * Showing the handle keeps the title frame visible and animates the pull icon; hiding it stops
     * the animation and any pending collapse.
     */
    private void setTitlePullVisibility(int visibility) {
        if (View.VISIBLE == visibility) {
            mUseTitle.setVisibility(View.VISIBLE);
            startPullAnim(mTitlePull);
        } else {
            cancelPullAnim();
            removeTitleRunnable();
        }
        mUseTitleHide.setVisibility(visibility);
    }

    private Handler mHandler;//标题栏3s隐藏
    private TitlePullRunnable mTitlePullRunnable;

    private void removeTitleRunnable() {
        if (null != mHandler && null != mTitlePullRunnable) {
            mHandler.removeCallbacks(mTitlePullRunnable);
        }
    }

    /**
     * Runs on the main looper 3 s after the title is shown and swaps the full title for the
     * collapsed pull handle.
     */
    private class TitlePullRunnable implements Runnable {
        @Override
        public void run() {
            setTitleVisible(View.GONE);
            setTitlePullVisibility(View.VISIBLE);
        }
    }


    /**
     * Horizontal (0) and vertical (1) lines are each limited to MAX_LIMIT_LINE, counted
     * separately, so up to 5 of each can exist; any other type value reaches the helper without a
     * limit check.
     */
    private void addLineView(int type) {
        setChildMenuVisible(false, false, false, false);
        if (type == 0 && mLineViewHelper.gethLineNum() >= MAX_LIMIT_LINE) {//最大支持5条横线
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (type == 1 && mLineViewHelper.getvLineNum() >= MAX_LIMIT_LINE) {//最大支持5条竖线
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        mLineViewHelper.addLine(type);
    }

    /**
     * The limit is checked before the label, so a full layout shows the limit toast even for an
     * empty label, while an empty label on a non-full layout adds nothing and shows no message.
     */
    private void addNormalKeyView(String label) {
        setChildMenuVisible(false, false, false, false);
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (TextUtils.isEmpty(label)) {
            return;
        }
        // Every new key starts at the same default spot and size, and the user drags it into
        // place.
        mCustomDragViewHelper.addDragView(R.layout.dl_custom_textview, left, top, keyWidth, keyHeight)
                .setVirtualKeyboardCall(mCall)
                .setKeyLabel(label);
    }

    /**
     * 判断是否达到单个键盘方案的最大键数量
     * <p>
     * item中总有一个背景图片，需要减去
     */
    private boolean isMaxLimit() {
        // Example: 51 children means background plus 50 keys, which equals MAX_LIMIT_KEY, so
        // further adds are refused.
        return mCustomDragViewHelper.getChildCount() - 1 >= MAX_LIMIT_KEY;
    }

    /**
     * Shows the chosen submenus and hides the rest, so passing all false closes every submenu; the
     * word keyboard is toggled through its own show(false) and hide() rather than through view
     * visibility.
     */
    private void setChildMenuVisible(boolean mouse, boolean keyboard, boolean rocker, boolean others) {
        if (mouse) {
            mMouseLayout.setVisibility(View.VISIBLE);
        } else {
            mMouseLayout.setVisibility(View.GONE);
        }
        if (keyboard) {
            mWordKeyboard.show(false);
        } else {
            mWordKeyboard.hide();
        }
        if (rocker) {
            mRockerLayout.setVisibility(View.VISIBLE);
        } else {
            mRockerLayout.setVisibility(View.GONE);
        }
        if (others) {
            mOtherLayout.setVisibility(View.VISIBLE);
        } else {
            mOtherLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns without showing anything while the activity is finishing. The dialog and its
     * listener are built once, and each call refreshes the scheme the dialog edits from mItem
     * before showing it.
     */
    private void save() {
        if (mActivity.isFinishing()) {
            return;
        }
        if (null == mSaveConfigDlg) {
            mSaveConfigDlg = new SaveConfigDialog(mActivity, new SaveConfigDialog.OnSaveConfigListener() {
                @Override
                public void saveConfig(KeyboardConfigNew oldKeyboardConfig, String name, String classify,
                                       int saveUpload, String type) {
                    // Values are kept in fields because the overwrite path finishes later, inside
                    // the confirm callback of showSaveTipDlg.
                    mSaveOrUpload = saveUpload;
                    mSaveClassifyName = classify;
                    mSaveConfigName = name;
                    mOldSaveMyKeyboardConfig = oldKeyboardConfig;//用于删除
                    operateKeyConfig(oldKeyboardConfig, name, classify, saveUpload, type);
                }

                @Override
                public void delConfig(KeyboardConfigNew oldKeyboardConfig) {
                    // Stored so the delete confirmation can hand it to the presenter, with the
                    // author name taken from the user name when it is missing.
                    mOldSaveMyKeyboardConfig = oldKeyboardConfig;//用于删除
                    if (null == mOldSaveMyKeyboardConfig.getAuthorname()) {
                        mOldSaveMyKeyboardConfig.setAuthorname(oldKeyboardConfig.getUsername());
                    }
                    if (oldKeyboardConfig != null) {
                        operateKeyConfig(oldKeyboardConfig, "", "", -1, "del");
                    }
                }
            });
            // The state listener belongs to the dialog, so it is fetched once right after the
            // dialog is created.
            saveStateListener = mSaveConfigDlg.getOnSaveStateListener();
        }
        mSaveConfigDlg.setEditKeyboard(mItem);
        mSaveConfigDlg.show();
    }

    /**
     * "edit" asks for overwrite confirmation and saves only on confirm; "add" saves at once, using
     * key id -1 when there is no old scheme; "del" asks for delete confirmation; any other type
     * does nothing. Both "edit" and "del" read the old scheme's name, so they need it to be
     * non-null.
     */
    private void operateKeyConfig(KeyboardConfigNew oldMyKeyboardConfig, String name,
                                  String classify, int saveUpload, String type) {
        if (type.equals("edit")) {
            showSaveTipDlg(mActivity.getString(R.string.dl_gkeyboard_save_tip)
                    + oldMyKeyboardConfig.getKey_name(), oldMyKeyboardConfig.getKey_id());
        } else if (type.equals("add")) {
            addKeyboard(oldMyKeyboardConfig == null ? -1 : oldMyKeyboardConfig.getKey_id(),
                    name, classify, saveUpload, type);
        } else if (type.equals("del")) {
            showDelTipDlg(mActivity.getString(R.string.dl_gkeyboard_del_tip) + oldMyKeyboardConfig
                    .getKey_name(), false);
        }
    }


    /**
     * 新增键盘
     */
    private void addKeyboard(int oldKeyboardId, String keyboardName, String keyboardClassify,
                             int saveUpload, String type) {
        // Builds a KeyboardConfigNew from the views on screen and passes it to the presenter; a
        // child count below 2 means only the background is present, so a toast is shown and
        // nothing is saved.
        int count = mCustomDragViewHelper.getChildCount();
        if (count < 2) {//其中包含一个背景图片
            ToastUtil.getInstance().show(mActivity.getString(R.string.dl_gkeyboard_save_atleast_one));
            return;
        }
        // The longer side is passed first and the shorter second, so the stored size is the same
        // however screenWidth and screenHeight are oriented; for example, 1080 and 2340 pass 2340
        // then 1080.
        int tempWidth = screenWidth <= screenHeight ? screenWidth : screenHeight;
        int tempHeight = screenWidth > screenHeight ? screenWidth : screenHeight;
        // A new scheme names the current user as both user and author, with the global nick name;
        // an edited or reused scheme keeps the loaded item's author and real name but records the
        // current user.
        if (mEntryType == 5) {//新建方案
            mKeyboardConfig = new KeyboardConfigNew(tempHeight, tempWidth, keyboardName, keyboardClassify,
                    mUserName, mUserName, Constant.dlNickName);
        } else if (mEntryType == 6 || mEntryType == 7) {//修改方案
            if (mItem instanceof KeyboardConfigNew) {
                KeyboardConfigNew mConfig = ((KeyboardConfigNew) mItem);
                mKeyboardConfig = new KeyboardConfigNew(tempHeight, tempWidth, keyboardName, keyboardClassify,
                        mUserName, mConfig.getAuthorname(), mConfig.getRealname());
            }
        }
        // Also stops here when an edit or play entry has no KeyboardConfigNew item and no scheme
        // was built earlier.
        if (mKeyboardConfig == null) {
            return;
        }
        List<KeyConfigNew> mKeyList = new ArrayList<>();
        View mView;
        RelativeLayout mViewGroup;
        // Each child is a RelativeLayout wrapping one key view at index 0. Position and size come
        // from the wrapper's current layout bounds (width = right - left, height = bottom - top),
        // in this screen's pixels and unscaled. Text keys store their response mode and label,
        // rockers store their type with an empty label, and wrappers holding anything else are
        // skipped.
        for (int i = 1; i < count; i++) {//count从1开始，0位置的是背景
            mViewGroup = (RelativeLayout) mCustomDragViewHelper.getChildAt(i);
            mView = mViewGroup.getChildAt(0);
            if (mView instanceof CustomKeyView) {
                mKeyList.add(new KeyConfigNew(((CustomKeyView) mView).getRespondMode(),
                        ((CustomKeyView) mView).getText()
                                .toString(), 0, -1,
                        mViewGroup.getTop(),
                        (mViewGroup.getRight() - mViewGroup.getLeft()),
                        mViewGroup.getLeft(),
                        (mViewGroup.getBottom() - mViewGroup.getTop())));
            } else if (mView instanceof CustomRockerView) {
                mKeyList.add(new KeyConfigNew(1, "", 1, ((CustomRockerView) mView).getRockerType(),
                        mViewGroup.getTop(),
                        (mViewGroup.getRight() - mViewGroup.getLeft()),
                        mViewGroup.getLeft(),
                        (mViewGroup.getBottom() - mViewGroup.getTop())));
            }
        }
        // Serialised into the same JSON list form that load() parses back with Gson.
        mKeyboardConfig.setKey_info(GsonUtil.ToJsonString(mKeyList));
        mLineList.clear();
        // Only LineView children are collected, each supplying its own LineConfig.
        count = mLineRootView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (mLineRootView.getChildAt(i) instanceof LineView) {
                mLineList.add(((LineView) mLineRootView.getChildAt(i)).getLineConfig());
            }
        }
        mKeyboardConfig.setLine_info(GsonUtil.ToJsonString(mLineList));
        // oldKeyboardId is -1 for a brand-new scheme, or the id of the scheme to overwrite.
        mPresenter.uploadKeyboard(mKeyboardConfig, oldKeyboardId, saveUpload, type);
    }

    /**
     * Tears the session down: notifies the listener, removes every drag view except the background
     * (which is hidden instead), clears the guide lines, leaves edit mode, hides the overlay and
     * runs onDestroy. Returns early if init() never ran.
     */
    public void exit() {
        if (mCustomDragViewHelper == null) {
            return;
        }
        if (null != showFunctionListener) {
            showFunctionListener.customKeyboardExit();
        }

        int viewCount = mCustomDragViewHelper.getChildCount();
        //倒序删除，避免删除时下标错位
        for (int i = viewCount - 1; i >= 0; i--) {
            if (mCustomDragViewHelper.getChildAt(i).getId() == R.id.dl_custom_game_keyboard_bg) {
                mBackgroudView.setVisibility(View.GONE);
            } else {
                mCustomDragViewHelper.removeView(mCustomDragViewHelper.getChildAt(i));
            }
        }

        // Both the line views and the helper's own line records are cleared, so later line limits
        // start from zero.
        if (mLineRootView.getChildCount() > 0) {
            mLineRootView.removeAllViews();
            mLineViewHelper.removeAllLine();
        }
        setVirtualKeyboardEdit(false);
        setTitleVisible(View.GONE);
        // The edit bar is made visible again so the next editing session starts with it shown.
        mEditLayout.setVisibility(View.VISIBLE);
        mEditLayoutBg.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.GONE);
        onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
            currentSecond = 0;
            setChildMenuVisible(false, false, false, false);
            //触摸虚拟界面隐藏底部菜单栏
            setMenuVisibility(false);
            return false;
        }
        if (mActivity instanceof GameStreamActivity) {
            if (!isFireMove) {
                ((GameStreamActivity) mActivity).onTouchEvent(event);
            }
        }
        return true;
    }

    /**
     * Must be called before setVirtualKeyboardState and before any save, because both branch on
     * the type and read the item.
     */
    public void setTypeAndItem(int type, Object item) {
        mEntryType = type;
        mItem = item;
    }

    /**
     * Only the background view is resized by the ratio; keys keep their pixel positions.
     */
    public void doStretch(float aspectRatio) {
        mBackgroudView.setDesiredAspectRatio(aspectRatio);
    }

    /**
     * Types 5 and 6 enter edit mode with the title hidden, 6 and 7 load mItem, and 7 enters play
     * mode with the title shown; any other value changes nothing.
     */
    public void setVirtualKeyboardState() {
        if (mEntryType == 5) {
            //新键
            setVirtualKeyboardEdit(true);
            mEditLayout.setVisibility(View.VISIBLE);
            mEditLayoutBg.setVisibility(View.VISIBLE);
            setTitleVisible(View.GONE);
            mBackgroudView.setVisibility(View.VISIBLE);
        } else if (mEntryType == 6) {
            //修改
            setVirtualKeyboardEdit(true);
            mEditLayout.setVisibility(View.VISIBLE);
            mEditLayoutBg.setVisibility(View.VISIBLE);
            setTitleVisible(View.GONE);
            mBackgroudView.setVisibility(View.VISIBLE);
            loadVirtualKeyboard();//加载已存的键盘
        } else if (mEntryType == 7) {
            setVirtualKeyboardEdit(false);
            mEditLayout.setVisibility(View.GONE);
            mEditLayoutBg.setVisibility(View.GONE);
            setTitleVisible(View.VISIBLE);
            mBackgroudView.setVisibility(View.VISIBLE);
            loadVirtualKeyboard();//加载已存的键盘
        }
    }

    @Override
    public void setVirtualKeyboardCall(final VirtualKeyboardCall call) {
        // Kept both in the base class and in mCall, which is the value given to text keys created
        // here.
        super.setVirtualKeyboardCall(call);
        this.mCall = call;
    }

    public void setOnShowFunctionListener(OnShowFunctionListener showFunctionListener) {
        this.showFunctionListener = showFunctionListener;
    }

    public void setCustomKeyboardSupportListener(CustomKeyboardSupportListener l) {
        mCustomKeyboardSupportListener = l;
    }

    @Override
    public void showedDialog() {
        mMouseLayout.setVisibility(View.GONE);
        mRockerLayout.setVisibility(View.GONE);
        if (showFunctionListener != null) {
            showFunctionListener.dismissWordkeyboard();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void dismissSaveDlg(String tips, String type) {
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            ToastUtil.getInstance().show(mActivity.getString(R.string.dl_keyboard_upload_tips), 1);
        } else {
            showToast(tips);
        }

        if (null != saveStateListener) {
            saveStateListener.onSaveState(true);
        }

        if (mCustomKeyboardSupportListener != null) {
            if (type.equals("0") || type.equals("add")) {//保存后退出编辑
                // new Handler() binds to the calling thread's looper, and the listener field is
                // read only when the delayed runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCustomKeyboardSupportListener.onEditExit("save");
                    }
                }, 2000);
            } else if (type.equals("1")) {//上传方案后退出编辑
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCustomKeyboardSupportListener.onEditExit("upload");
                    }
                }, 4000);
            }
        } else {
            mEditLayout.setVisibility(View.GONE);
            mEditLayoutBg.setVisibility(View.GONE);
            setTitleVisible(View.VISIBLE);
            setVirtualKeyboardEdit(false);
            //隐藏子菜单
            setChildMenuVisible(false, false, false, false);
        }
    }

    /**
     * Entry point for the word keyboard callback; it uses the same limit as the other adds and
     * places a default-size text key at the default position.
     */
    public void addKey(String label) {
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
        } else {
            mCustomDragViewHelper.addDragView(R.layout.dl_custom_textview, left, top, keyWidth, keyHeight)
                    .setVirtualKeyboardCall(mCall)
                    .setKeyLabel(label);
        }
    }


    @Override
    public void showSaveTipDlg(String msg, int oldId) {
        if (mSaveConfigTipDlg == null) {
            mSaveConfigTipDlg = new SaveConfigTipDialog(mActivity,
                    new SaveConfigTipDialog.OnConfrimListener() {
                        @Override
                        public void onConfim() {
                            addKeyboard((Integer) mSaveConfigTipDlg.getContentTv().getTag(),
                                    mSaveConfigName, mSaveClassifyName, mSaveOrUpload, "edit");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        mSaveConfigTipDlg.showTipDialog(msg);
        // The tag is read only when the user confirms, so setting it right after showing is early
        // enough.
        mSaveConfigTipDlg.getContentTv().setTag(oldId);
    }

    @Override
    public void showDelTipDlg(String tip, boolean bool) {
        isDelAgainTip = bool;
        if (mDelConfigTipDlg == null) {
            mDelConfigTipDlg = new SaveConfigTipDialog(mActivity, new SaveConfigTipDialog.OnConfrimListener() {
                @Override
                public void onConfim() {
                    if (!isDelAgainTip && mOldSaveMyKeyboardConfig.getIs_share() == 1) {
                        showDelTipDlg(mActivity.getString(R.string.dl_gkeyboard_del_again_tip), true);
                    } else {
                        mPresenter.delKeyboard(mOldSaveMyKeyboardConfig, "del");
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        mDelConfigTipDlg.showTipDialog(tip);
    }


    private static final int MAX_LIMIT_KEY = 50;//默认只支持添加50个按键(不包括背景图片)
    /**
     * Limit applied separately to horizontal and to vertical guide lines.
     */
    private static final int MAX_LIMIT_LINE = 5;
    /**
     * Single worker that runs the idle-timer loop; created in startThread and shut down in
     * onDestroy.
     */
    private ExecutorService mSingleThreadExecutor;
    private static final int MENU_SHOW_TIME = 3;//编辑界面3秒无触摸，则菜单自动重新显示
    /**
     * When the counter passes this cap it is set back to MENU_SHOW_TIME + 1, which keeps it above
     * 3 so message 100 is not sent again after the reset.
     */
    private final long MAX_SHOW_TIME = 1073741824L;//计时上限，超过后回到MENU_SHOW_TIME之后重新计数
    /**
     * volatile because the worker increments it while UI-thread touches and menu events reset it
     * to 0.
     */
    private volatile long currentSecond = 0;//在编辑界面开始计时，用于计算3秒
    /**
     * Loop condition of the worker; setting it to true ends the loop at its next check.
     */
    private volatile boolean isPause = false;//是否让子线程暂停计时
    /**
     * Built with Handler(), which binds it to the thread that constructs this object; startThread
     * recreates it after onDestroy has nulled it.
     */
    private volatile MyHandler myHandler = new MyHandler();
    private View contentView;
    private IGuideExitListener mGuideExitListener;
    private FrameLayout mGuideLayout;
    private Fragment mGuideFragment;

    @Override
    public void setKeyTransparency(KeyTransparency keyTransparency) {
        // Re-applies the label and the oval background to every text key, skipping the background
        // at index 0; rockers are left untouched.
        int count = mCustomDragViewHelper.getChildCount();
        if (count < 2) {//只有背景图片
            return;
        }
        RelativeLayout mViewGroup;
        for (int i = 1; i < count; i++) {
            mViewGroup = (RelativeLayout) mCustomDragViewHelper.getChildAt(i);
            if (mViewGroup.getChildAt(0) instanceof CustomKeyView) {
                CustomKeyView keyView = (CustomKeyView) mViewGroup.getChildAt(0);
                keyView.setText(keyView.getText().toString());
                DrawableBgUtil.setBackgroundAsKeyOval(keyView);
            }
        }
    }

    /**
     * 关闭辅助线的菜单
     */
    private void closeLineMenu() {
        // Acts only while the line layer is visible, which is only in edit mode.
        if (null != mLineRootView && mLineRootView.getVisibility() == View.VISIBLE) {
            mLineViewHelper.closeLastAuxi();
        }
    }

    /**
     * 菜单收起展开
     * true 展开
     * false 收起
     */
    @Override
    public void setMenuHideShow(MenuHideShow menuHideShow) {
        // A hide also resets the idle counter, so the menu reappears 3 s later; a TYPE_KEY hide
        // additionally closes the guide-line menu.
        if (menuHideShow.isBshow()) {
            setMenuVisibility(true);
        } else {
            currentSecond = 0;
            setMenuVisibility(false);
            if (menuHideShow.getType() == MenuHideShow.TYPE_KEY) {
                //关闭辅助线的菜单
                closeLineMenu();
            }
        }
    }


    /**
     * 显示或隐藏底部菜单栏
     *
     * @param isCanShow 是否显示底部菜单栏
     */
    private void setMenuVisibility(boolean isCanShow) {
        // The pull animation starts only when the handle was hidden and is cancelled only when it
        // was visible, so repeated calls neither restart nor double-cancel it.
        if (isCanShow) {//显示底部菜单栏，隐藏下拉按钮
            mEditLayout.setVisibility(View.VISIBLE);
            mEditLayoutBg.setVisibility(View.VISIBLE);
            if (null != mMenuHide) {
                if (mMenuHide.getVisibility() == View.VISIBLE) {
                    cancelPullAnim();
                }
                mMenuHide.setVisibility(View.GONE);
            }
        } else {
            //隐藏编辑菜单
            mEditLayout.setVisibility(View.GONE);
            mEditLayoutBg.setVisibility(View.GONE);
            if (null != mMenuHide) {
                if (mMenuHide.getVisibility() == View.GONE) {
                    startPullAnim(mMenuPull);
                }
                mMenuHide.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param isEdit true为编辑状态，false隐藏状态
     */
    private void setVirtualKeyboardEdit(boolean isEdit) {
        // Writes the shared static edit flag read by onTouch and the word keyboard callback;
        // entering edit mode starts the idle timer and shows lines, and leaving stops the timer
        // and hides lines.
        Constant.DL_VIRTUAL_KEYBOARD_EDIT = isEdit;
        if (isEdit) {
            startThread();
            mLineRootView.setVisibility(View.VISIBLE);
        } else {
            isPause = false;
            interruptThread();
            mLineRootView.setVisibility(View.GONE);
        }
    }


    /**
     * 开启子线程，用于计时
     */
    private void startThread() {
        // The executor and handler are recreated lazily because onDestroy nulls them; the counter
        // and flag are reset before the loop is queued.
        if (null == mSingleThreadExecutor) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        if (null == myHandler) {
            myHandler = new MyHandler();
        }
        isPause = false;
        currentSecond = 0;
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Once per second the counter goes up, and at exactly 3 message 100 is posted so
                // the menu is shown from the handler's thread rather than from this worker.
                while (!isPause) {
                    currentSecond++;
                    // A local copy is taken because onDestroy can null the field at any time; a
                    // null handler makes the loop stop itself.
                    MyHandler handler = myHandler;
                    if (handler == null) {
                        isPause = true;
                        return;
                    }
                    if (currentSecond == MENU_SHOW_TIME) {//通知handler显示底部菜单栏
                        handler.sendEmptyMessage(100);
                    }
                    if (currentSecond > MAX_SHOW_TIME) {
                        currentSecond = MENU_SHOW_TIME + 1;
                    }
                    try {
                        // An interruption is only logged and the loop continues; only isPause or a
                        // null handler ends it.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 中断循环子线程
     */
    private void interruptThread() {
        // Nothing is actually interrupted: the flag makes the worker leave after its current
        // sleep, up to about a second later.
        isPause = true;
        currentSecond = 0;
    }

    // 显示编辑引导
    private void showEditGuide(String operation) {
        // Replaces any guide fragment already in the container; the operation string passes
        // through to the fragment ("editGuide" on first entry, "editCourse" from the tutorial
        // button).
        mGuideLayout.setVisibility(View.VISIBLE);
        mGuideFragment = KeyboardEditGuideFragment.newInstance(operation);
        ((KeyboardEditGuideFragment) mGuideFragment).setGuideExitListener(mGuideExitListener);
        fm.beginTransaction().replace(R.id.dl_virtual_edit_gudie, mGuideFragment).commit();
    }

    // 显示自定义键盘使用指南
    private void showUseGuide() {
        // Uses the same container and exit listener as the edit guide, so only one guide is shown
        // at a time.
        mGuideLayout.setVisibility(View.VISIBLE);
        mGuideFragment = KeyboardUseGuideFragment.newInstance();
        ((KeyboardUseGuideFragment) mGuideFragment).setGuideExitListener(mGuideExitListener);
        fm.beginTransaction().replace(R.id.dl_virtual_edit_gudie, mGuideFragment).commit();
    }

    /**
     * Stops the timer executor, whose running loop ends at its next tick once it finds myHandler
     * null, then removes any pending menu message, drops the title handler and runnable, cancels
     * the pull animation and unregisters from EventBus. exit() calls this; setCustomGameVisible
     * and startThread recreate what a later session needs.
     */
    public void onDestroy() {
        currentSecond = 0;
        isPause = false;
        if (null != mSingleThreadExecutor) {
            mSingleThreadExecutor.shutdown();
            mSingleThreadExecutor = null;
        }
        if (myHandler != null) {
            myHandler.removeMessages(100);
            myHandler = null;
        }
        removeTitleRunnable();
        if (null != mHandler) {
            mHandler = null;
        }
        if (null != mTitlePullRunnable) {
            mTitlePullRunnable = null;
        }
        cancelPullAnim();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updated from EventBus on the main thread; while true, play-mode background touches are not
     * forwarded to the game.
     */
    private boolean isFireMove = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMoved(FireMoveOrNot fireMoveOrNot) {
        isFireMove = fireMoveOrNot.isMoved();
    }


    /**
     * Implemented by the host: dismissWordkeyboard is called from showedDialog, customKeyboardExit
     * from exit(), and switchKeyboard from the title switch button.
     */
    public interface OnShowFunctionListener {

        void dismissWordkeyboard();

        void customKeyboardExit();

        void switchKeyboard();
    }

    /**
     * op is "exit" for the exit button, "save" after a save and "upload" after an upload.
     */
    public interface CustomKeyboardSupportListener {
        void onEditExit(String op);
    }

    /**
     * Handles only message 100, sent by the idle-timer worker, which reopens the edit menu.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                //显示编辑菜单
                setMenuVisibility(true);
            }
        }
    }

}
