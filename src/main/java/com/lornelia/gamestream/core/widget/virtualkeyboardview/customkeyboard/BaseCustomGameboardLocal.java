/*
 * Runs an on-screen virtual game keyboard that loads a stored key layout, lets the user edit it
 * and reports finished layouts to a listener. The user can add keys, mouse buttons, sticks, guide
 * lines, combo keys, combination keys, skill circles and switch keys. The constructor inflates the
 * layout and registers with EventBus. initLayout must run next: it computes the default key sizes,
 * binds the views and builds the LineManager and the presenter that place and serialize keys.
 * Callers then pass the data to applyKeyboardInfo, call loadKeyboard, whose loadMode picks edit or
 * use mode, and show the container with setContainerVisibility. Static AdState flags carry edit
 * mode, skill-circle editing and transparency to the other key views. Two timers fold panels back
 * and hide the title bar, each reaching the UI through a main-thread Handler.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.r0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal;
import com.lornelia.base.db.SPControllerLocal;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.AddSwitchKeyEvent;
import com.lornelia.gamestream.core.bean.CloseSettingEvent;
import com.lornelia.gamestream.core.bean.EditStateEvent;
import com.lornelia.gamestream.core.bean.NormalKeySettingEvent;
import com.lornelia.gamestream.core.bean.SkillKeySettingEvent;
import com.lornelia.gamestream.core.bean.SwitchKeySettingEvent;
import com.lornelia.gamestream.core.bean.TouchEvent;
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.gamestream.core.event.InterruptComboKeyEvent;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelperLocal;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ComboKey;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.BaseCustomGameboardP;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCreateView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.HandleKeyAddView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.HandlerCombinationCreateView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SaveConfigDialogLocal;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleCreateView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.VkeyboardTitleItem;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.ExtendedKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.NormalKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseVirtualKeyboardView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import events.EditModeEvent;
import events.GameTeachEvent;
import events.KeyDragEvent;
import events.KeyboardStateEvent;
import events.MoveEvent;
import events.SkillCircleEditEvent;
import events.SoftKeyboardEvent;
import events.TransparencyEvent;

import gameboard.GameboardView;

import guide.GuideCallback;

import vkeyboard.LineManager;
import vkeyboard.VirtualKeyboardCall;

import vkstate.AdState;

public class BaseCustomGameboardLocal extends BaseVirtualKeyboardView implements View.OnTouchListener, View.OnClickListener, CustomMoveLayout.ShowDialogListener, GameboardView, HandleKeyAddView.OnHandleAddListener {

    /**
     * Default size of a newly added key, 61dp each way, set by initLayout. The fields are static,
     * so every instance shares the value last computed.
     */
    public static int keyWidth;
    public static int keyHeight;

    private Activity activity;
    private ViewGroup container;
    private FragmentManager fragmentManager;
    private View rootView;

    private RelativeLayout lineRootView;
    private View keyboardBg;
    private View lineBg;
    private View titleEdit;
    private View titleEditShow;
    private View mouseLayout;
    private LinearLayout rockerLayout;
    private LinearLayout otherLayout;
    private FrameLayout titleLayout;
    private RelativeLayout titleRestore;
    private RelativeLayout titleShow;
    private RelativeLayout titleHide;
    private RelativeLayout menuHide;
    private ImageView menuPull;
    private ImageView titlePull;
    private VkeyboardTitleItem mouseTitleItem;
    private VkeyboardTitleItem othersTitleItem;
    private VkeyboardTitleItem configTitleItem;
    private VkeyboardTitleItem editTitleItem;
    private VkeyboardTitleItem teachTitleItem;
    private View editContent;
    private View handleContent;

    private HandleKeyAddView handleKeyAddView;
    private LinearLayout handleRockerLayout;

    private FrameLayout guideContainer;
    private Fragment guideFragment;
    private CombinationCreateView combinationCreateView;
    private HandlerCombinationCreateView handleCombinationCreateView;
    private SkillCircleCreateView skillCircleCreateView;

    private GStreamAppLocal gStreamApp;

    private SaveConfigDialogLocal saveConfigDialog;

    private SeekBar transSeekBar;
    private int transValue;

    private KeyboardEditCallback keyboardListener;

    private WordKeyboard wordKeyboard;

    private final String keyboardTag = "keyboard";

    /**
     * Raw list handed to the presenter on every getKeysInfo call; nothing here fills it, so the
     * presenter decides what it holds.
     */
    private List keysList = new ArrayList<>();
    /**
     * Snapshot taken by the title-bar hide button and applied again by the restore button;
     * exitEditMode(false) drops it.
     */
    private KeysInfo hiddenKeysInfo;
    private KeyboardInfo hiddenKeyboardInfo;
    private CustomDragViewHelper dragViewHelper;
    /**
     * Working copies of the layout. applyKeyboardInfo builds them through a JSON round trip, so
     * edits here never touch the caller's objects.
     */
    private KeysInfo currentKeysInfo;
    private KeyboardInfo currentKeyboardInfo;
    private BaseCustomGameboardP presenter;
    /**
     * Type passed to applyKeyboardInfo. Unlike keyboardMode, it does not change when the user
     * switches between the keyboard layout and the handle layout.
     */
    private int keyboardType;

    /**
     * 5 and 6 open the keyboard in edit mode, 7 opens it in use mode.
     */
    private int loadMode = 5;
    /**
     * Whether the title bar stays visible longer before it is hidden automatically.
     */
    private boolean hideDelayLong;

    /**
     * -1 until applyKeyboardInfo runs. The switch buttons in onClick then set it to 3 (handle) or
     * 0 (keyboard), and it chooses the guide, the save type and the switch-key checks.
     */
    private int keyboardMode = -1;

    private LineManager keyboardManager;

    private VirtualKeyboardCall keyboardCallback;

    private GuideCallback guideCallback;

    /**
     * Current add panel: 1 mouse, 2 sticks, 3 others, 4 handle keys, 5 handle sticks, 7 word
     * keyboard. Any other value, such as 0 or 8, shows no panel.
     */
    private int editState = 0;
    /**
     * Selects the handle edit content over the keyboard edit content in setEditPanelVisible; true
     * for keyboard types 2 and 3 or after switching to the handle layout.
     */
    private boolean useHandleLayout;

    /**
     * Mirrors the last MoveEvent. While true, background touches in use mode are not forwarded as
     * TouchEvents.
     */
    private boolean isMoved = false;

    /**
     * Hold the two layouts while the user flips between keyboard and handle in edit mode, so that
     * switching back restores the unsaved keys. Save and exit clear both.
     */
    private KeysInfo handKeysInfo;
    private KeysInfo keysInfoBeforeSwitchHand;

    /**
     * Passed to the save dialog and cleared after each showing. applyKeyboardInfo and both layout
     * switches set it.
     */
    private boolean needSave = false;
    /**
     * True when a type 1 or 2 layout was loaded through conversion for use. The edit button then
     * reloads it through prepareKeysInfo before editing starts.
     */
    private boolean keysInfoLoaded = false;

    /**
     * Snapshot from backupKeyboard, applied again by restoreBackupKeyboard.
     */
    private KeyboardInfo backupKeyboardInfo;
    private KeysInfo backupKeysInfo;
    /**
     * While true, word keyboard presses and handle key picks go into the open combination editor
     * instead of adding keys; the editor's onClose clears it.
     */
    private boolean combinationEditing = false;

    private String openFrom;
    /**
     * Stamped on every keys info passed to presenter.loadKeys.
     */
    private String openFromTag = "";

    /* Seconds without interaction while editing */
    private volatile long idleTime = 0;

    /**
     * Loop flag of the idle counter task. Setting it true ends the loop at its next check, which
     * comes at most about a second later.
     */
    private volatile boolean idleTimerStopped = false;
    private MessageHandler messageHandler = new MessageHandler();
    /**
     * 100 by default; 101 makes the key layer transparent; see setVisibilityState.
     */
    private int visibilityState = 100;

    private AutoHideRunnable hideRunnable;
    private Handler hideHandler;
    /**
     * True after the title-bar hide button. The title bar then shows the restore group instead of
     * the normal group.
     */
    private boolean titleHidden;
    private ExecutorService executor;
    private BaseKeySettingFragment.Callback keySettingCallback;
    /**
     * Cap for idleTime; once passed, the counter drops to 4, above both trigger values, so no fold
     * message is sent again.
     */
    private final long maxIdleTime = 1024L * 1024L * 1024L;
    private NormalKeySettingFragment keySettingFragment;
    private SkillKeySettingFragment skillKeySettingFragment;

    /**
     * Inflating with attachToRoot true makes inflate return the container, so every later
     * findViewById searches the whole container. Views are only looked up in initLayout, which
     * must be called before any other method.
     */
    public BaseCustomGameboardLocal(Activity context, ViewGroup container, FragmentManager fragmentManager) {
        super(context);
        this.activity = context;
        this.container = container;
        this.fragmentManager = fragmentManager;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dl_custom_gamekeyboard, container, true);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Places a new combination key at the default spot and size. Handle combinations (mode 5) get
     * style 4 and keyboard combinations style 2, for example mode 1 from the keyboard editor gives
     * style 2. At 50 keys it shows the limit toast and adds nothing.
     */
    private void addCombinationKey(String keyGroupName, int mode) {
        if (isKeyLimitReached()) {
            this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        GSLog.info("vkvkvk combinationKeys = " + keyGroupName);
        int keyStyle = mode == 5 ? 4 : 2;
        KeyConfig config = new KeyConfig();
        config.setKeyShape(2);
        config.setKeyStyle(keyStyle);
        config.setKeyGroupName(keyGroupName);
        config.setComboIndex(1);
        config.setKeyMode(mode);
        dragViewHelper
                .addLayoutKey(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                .setVirtualKeyboardCall(keyboardCallback)
                .setKeyConfig(config)
                .apply();
    }

    /**
     * type 5 opens the handle combination editor without the word keyboard. Any other type shows
     * the word keyboard so that key presses reach combinationCreateView through initWordKeyboard.
     * The edit panel, the others panel, the menu handle and the title are hidden until the
     * editor's onClose. The guide appears while its preference is unset or true, and never for
     * handle combinations.
     */
    private void showCombinationEdit(String keyGroupName, int combinationIndex, int mode, int type) {
        combinationEditing = true;
        combinationCreateView.setKeyboardType(keyboardMode);
        if (type == 5) {
            handleCombinationCreateView.showEdit(keyGroupName, combinationIndex, mode);
        } else {
            wordKeyboard.showKeyboard(false, true);
            combinationCreateView.showEdit(keyGroupName, combinationIndex, mode);
        }

        otherLayout.setVisibility(View.GONE);
        setEditPanelVisible(false);
        menuHide.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);

        if (SPControllerLocal.getInstance().getBooleanValue("key_combination_guide", true) && type != 5) {
            showCombinationGuide();
        }
    }

    /**
     * With no data, the combo starts with three sample entries. The first two share the timings
     * 100 and 50000; the last has 500 and 0. Each combo gets the next index from the presenter so
     * that its timings can be told apart from other combos. Style 5 and mode 0 mark it as a combo
     * key.
     */
    private void addComboKey(List data) {
        if (isKeyLimitReached()) {
            this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        otherLayout.setVisibility(View.GONE);
        if (data == null) {
            data = new ArrayList<>();
            data.add(new ComboKey("A", 100L, 50000L));
            data.add(new ComboKey("B", 100L, 50000L));
            data.add(new ComboKey("\u6eda\u8f6e\u4e0b", 500L, 0L));
        }
        int comboIndex = presenter.getNextComboIndex();
        GSLog.info("vkvkvk combo index = " + comboIndex);
        KeyConfig config = new KeyConfig();
        config.setKeyName(activity.getString(R.string.dl_keylabel_keyboard_combo));
        config.setKeyShape(2);
        config.setKeyStyle(5);
        config.setComboKey(data);
        config.setComboIndex(comboIndex);
        config.setKeyMode(0);
        dragViewHelper
                .addLayoutKey(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                .setVirtualKeyboardCall(keyboardCallback)
                .setKeyConfig(config)
                .apply();
    }

    /**
     * Leaves the keyboard and releases it; unless keepHiddenState is set, the state saved when hiding is dropped.
     */
    private void exitEditMode(boolean keepHiddenState) {
        // A null dragViewHelper means initLayout never ran, so there is nothing to tear down.
        // hideKeyboard passes true so that a layout hidden from the title bar can still be
        // restored later; every other caller drops the snapshot. release also unregisters from
        // EventBus, so the gameboard receives no events until setContainerVisibility(VISIBLE)
        // registers it again.
        if (dragViewHelper == null) {
            return;
        }
        if (keyboardListener != null) {
            keyboardListener.onKeyboardHidden();
        }
        if (!keepHiddenState) {
            titleHidden = false;
            hiddenKeyboardInfo = null;
            hiddenKeysInfo = null;
        }
        presenter.clearKeys(lineRootView);
        setEditMode(false);
        setTitleBarVisibility(View.GONE);
        container.setVisibility(View.GONE);
        release();
    }

    /**
     * Use-mode load. Types 0 and 3 are loaded as stored. Types 1 and 2 go through convertKeysInfo
     * with false and set keysInfoLoaded, so that editing first reloads them in editable form. Any
     * other type, or a null result from the conversion, leaves the layer empty.
     */
    private void loadVirtualKeyboard() {
        if (currentKeysInfo != null) {
            GSLog.info("vkvkvk loadvirtualKeyUse : " + currentKeysInfo.getKeyboard_type());
            if (currentKeysInfo.getKeyboard_type() == 0 || currentKeysInfo.getKeyboard_type() == 3) {
                currentKeysInfo.setOpenFrom(openFromTag);
                presenter.loadKeys(currentKeysInfo);
            } else if (currentKeysInfo.getKeyboard_type() == 1 || currentKeysInfo.getKeyboard_type() == 2) {
                keysInfoLoaded = true;
                KeysInfo keysInfo = presenter.convertKeysInfo(activity, currentKeyboardInfo, currentKeysInfo, false);
                if (keysInfo != null) {
                    keysInfo.setOpenFrom(openFromTag);
                    presenter.loadKeys(keysInfo);
                }
            }
        }
    }

    /**
     * Opens the switch-key setting for a new key. The size step is the gap between the largest and
     * the smallest half size in pixels, split into 18 steps. For example, with 100px and 28px the
     * step is (100 - 28) / 18 = 4. Calling showSwitchKeySetting directly with isNew true skips its
     * refusal for handle layouts.
     */
    private void showDefaultKeySetting() {
        if (isKeyLimitReached()) {
            this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        otherLayout.setVisibility(View.GONE);
        int mDefMinSize = CommonUtils.dip2px(activity, ConstantData.VK_NORMAL_MIN_SIZE / 2.0f);
        int limitSize = (CommonUtils.dip2px(activity, ConstantData.VK_NORMAL_MAX_SIZE / 2.0f) - mDefMinSize) / 18;
        AdState.defaultKeySetting = true;
        showSwitchKeySetting(new SwitchKeySettingEvent(5, null, limitSize, (int) (limitSize * 1.0f), 1, true));
    }

    /**
     * Like loadVirtualKeyboard but converts types 1 and 2 with true and reports the result through
     * onKeyboardSaved. It leaves keysInfoLoaded unchanged. loadMode 6 uses it.
     */
    private void applyKeysInfo() {
        if (currentKeysInfo != null) {
            if (currentKeysInfo.getKeyboard_type() == 0 || currentKeysInfo.getKeyboard_type() == 3) {
                currentKeysInfo.setOpenFrom(openFromTag);
                presenter.loadKeys(currentKeysInfo);
            } else if (currentKeysInfo.getKeyboard_type() == 1 || currentKeysInfo.getKeyboard_type() == 2) {
                KeysInfo keysInfo = presenter.convertKeysInfo(activity, currentKeyboardInfo, currentKeysInfo, true);
                if (keysInfo != null) {
                    keysInfo.setOpenFrom(openFromTag);
                    presenter.loadKeys(keysInfo);
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardSaved(currentKeyboardInfo, keysInfo);
                    }
                }
            }
        }
    }

    private void cancelHideTimer() {
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * The KeyboardStateEvent(102) is posted before the checks, so it goes out even when the limit
     * is reached or the label is empty. An empty label returns without a toast.
     */
    private void addKey(String label, int mode) {
        EventBus.getDefault().post(new KeyboardStateEvent(102));
        if (isKeyLimitReached()) {
            this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }

        if (TextUtils.isEmpty(label)) return;
        KeyConfig config = new KeyConfig();
        config.setKeyName(label);
        config.setKeyShape(2);
        config.setKeyStyle(0);
        config.setComboIndex(1);
        config.setKeyMode(mode);
        dragViewHelper
                .addLayoutKey(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                .setVirtualKeyboardCall(keyboardCallback)
                .setKeyConfig(config)
                .apply();
    }

    /**
     * The dialog is built once and reused; a finishing activity gets no dialog. On save it returns
     * to use mode with the title bar shown. currentKeyboardInfo must already be set by
     * applyKeyboardInfo. Its type is first aligned with keyboardMode, so a layout switched to the
     * handle is saved as type 3. needSave is handed over and cleared, so it goes to the dialog
     * only once.
     */
    private void showSaveConfigDialog(boolean autoSave) {
        if (activity.isFinishing()) {
            return;
        }
        if (saveConfigDialog == null) {
            saveConfigDialog = new SaveConfigDialogLocal(activity, new SaveConfigDialogLocal.OnSaveListener() {
                @Override
                public void onSaved(String name) {
                    setTitleBarVisibility(View.VISIBLE);
                    setEditMode(false);
                    setEditState2(0);
                }
            });
            saveConfigDialog.setGameboard(this);
        }
        saveConfigDialog.setAutoSave(autoSave);
        if (keyboardMode != -1 && currentKeyboardInfo.getKeyboard_type() != keyboardMode) {
            currentKeyboardInfo.setKeyboard_type(keyboardMode);
        }
        saveConfigDialog.showConfig(currentKeyboardInfo, needSave, getKeysInfo(keyboardMode));
        needSave = false;
    }

    /**
     * The line popup exists only while the line layer is visible, which is only in edit mode.
     */
    private void dismissPopup() {
        if (lineRootView != null && lineRootView.getVisibility() == View.VISIBLE) {
            keyboardManager.dismissSelection();
        }
    }

    private void addRockerKey(int type) {
        addRockerView(type, null, null);
    }

    /**
     * Each guide fragment is kept in guideFragment so that guideCallback.onClose and
     * setContainerVisibility can remove it later.
     */
    private void showCombinationGuide() {
        guideContainer.setVisibility(View.VISIBLE);
        CombinationGuideFragment fragment = CombinationGuideFragment.newInstance();
        guideFragment = fragment;
        fragment.setGuideCallback(guideCallback);
        fragmentManager.r().C(R.id.dl_virtual_edit_gudie, guideFragment).r();
    }

    /**
     * Shows the edit panel and hides the pull handle of the menu, or the other way round.
     */
    private void setMenuVisible(boolean visible) {
        // true shows the edit panel and removes the menu handle; false hides the panel and shows
        // the handle. The pull animations run only when the handle's visibility really changes.
        // While a skill circle is being edited, only the edit panel changes and the handle stays
        // as it is.
        setEditPanelVisible(visible);
        if (menuHide != null && !AdState.skillCircleEditing) {
            if (visible) {
                if (menuHide.getVisibility() == View.VISIBLE) {
                    hideMenuPull();
                }
                menuHide.setVisibility(View.GONE);
                return;
            }
            if (menuHide.getVisibility() == View.GONE) {
                showMenuPull(menuPull);
            }
            menuHide.setVisibility(View.VISIBLE);
        }
    }

    private void showSkillCircleGuide() {
        guideContainer.setVisibility(View.VISIBLE);
        SkillCircleGuideFragment fragment = SkillCircleGuideFragment.newInstance();
        guideFragment = fragment;
        fragment.setGuideCallback(guideCallback);
        fragmentManager.r().C(R.id.dl_virtual_edit_gudie, guideFragment).r();
    }

    /**
     * Shown when the keyboard opens in use mode (loadMode 7), unless AdState.skipUseGuide asks to
     * skip it once.
     */
    private void showHandleEditGuide() {
        guideContainer.setVisibility(View.VISIBLE);
        UseGuideFragment fragment = UseGuideFragment.newInstance();
        guideFragment = fragment;
        fragment.setGuideCallback(guideCallback);
        fragmentManager.r().C(R.id.dl_virtual_edit_gudie, guideFragment).r();
    }

    /**
     * Both editors share one callback. onCreate with a position of 0 or more rewrites the
     * combination key at that position; a negative position, as from the add buttons, which pass
     * -1, adds a new key. onClose resets both editors, hides the word keyboard and shows the edit
     * panel again.
     */
    private void initCombinationViews() {
        combinationCreateView = rootView.findViewById(R.id.combination_create_view);
        handleCombinationCreateView = rootView.findViewById(R.id.handle_combination_create_view);
        CombinationCreateView.CombinationCallback combinationCallback = new CombinationCreateView.CombinationCallback() {
            @Override
            public void onEditAction(int dialogMode, String content) {
                TrackUtil.tranceCombinationEdit(keyboardType, currentKeyboardInfo, dialogMode, content);
            }

            @Override
            public void onClose() {
                combinationEditing = false;
                combinationCreateView.reset();
                wordKeyboard.hideKeyboard();
                setEditPanelVisible(true);
                handleCombinationCreateView.reset();
            }

            @Override
            public void onCreate(String keyGroupName, int combinationIndex, int mode, int position) {
                if (position >= 0) {
                    dragViewHelper.updateCombinationKey(keyGroupName, position, mode);
                    return;
                }
                addCombinationKey(keyGroupName, mode);
            }
        };
        combinationCreateView.setCombinatinCallback(combinationCallback);
        handleCombinationCreateView.setCombinatinCallback(combinationCallback);
        handleCombinationCreateView.setOnHandleAddListener(this);
    }

    /**
     * Closes any add panel first. A layout allows at most 5 horizontal lines (type 0) and 5
     * vertical lines (type 1); a sixth shows the limit toast.
     */
    private void addLine(int lineType) {
        setEditState2(0);
        if (lineType == 0 && keyboardManager.getHorizontalLineCount() >= 5) {
            this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (lineType == 1 && keyboardManager.getVerticalLineCount() >= 5) {
            this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        keyboardManager.addLine(lineType);
    }

    /**
     * Saves with autoSave true; used after a switch key is added and before editing a layout that
     * already has one.
     */
    private void showSaveDialog() {
        showSaveConfigDialog(true);
    }

    /**
     * Same handle logic as setMenuVisible, applied to the skill circle editor instead of the edit
     * panel.
     */
    private void setSkillCircleVisible(boolean visible) {
        skillCircleCreateView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (menuHide == null) {
            return;
        }
        if (visible) {
            if (menuHide.getVisibility() == View.VISIBLE) {
                hideMenuPull();
            }
            menuHide.setVisibility(View.GONE);
            return;
        }
        if (menuHide.getVisibility() == View.GONE) {
            showMenuPull(menuPull);
        }
        menuHide.setVisibility(View.VISIBLE);
    }

    /**
     * onCreate refuses at 50 keys, and also when the circle has fewer than 2 or more than 8
     * sub-keys; for example 1 or 9 keys show the creation tip and return false. When editing, it
     * updates the given layout in place. Otherwise it adds a new circle whose radius is half its
     * width, with data mode 3 when created and 4 otherwise. When isCreate is false, the editor
     * closes itself through onClose(false), which skips presenter.onSkillCircleClosed. The static
     * selectedSkillKeys list is cleared on both create and close.
     */
    private void initSkillCircleView() {
        skillCircleCreateView = rootView.findViewById(R.id.skillcircle_create_view);
        skillCircleCreateView.setOnSkillCircleCallback(new SkillCircleCreateView.OnSkillCircleCallback() {
            @Override
            public void onEditAction(int dialogMode, String content) {
                TrackUtil.tranceSkillCircleEdit(keyboardType, currentKeyboardInfo, dialogMode, content);
            }

            @Override
            public void onClose(boolean isCreate) {
                EventBus.getDefault().post(new SkillCircleEditEvent(false));
                AdState.skillCircleEditing = false;
                setSkillCircleVisible(false);
                setMenuVisible(true);
                if (isCreate) {
                    presenter.onSkillCircleClosed();
                }
                BaseCustomGameboardP.selectedSkillKeys.clear();
            }

            @Override
            public void onKeysChanged(List<SubKeyConfig> list) {
                presenter.setSkillCircleKeys(list);
            }

            @Override
            public void onKeyboardToggle(boolean isShowKeyboard) {
                if (isShowKeyboard) {
                    wordKeyboard.showKeyboard(false);
                    return;
                }
                wordKeyboard.hideKeyboard();
                skillCircleCreateView.clearSelection();
            }

            @Override
            public boolean onCreate(boolean isCreate, boolean isEdit, int limitSize, CustomMoveLayout layout) {
                if (isKeyLimitReached()) {
                    BaseCustomGameboardLocal.this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
                    return false;
                }
                List<SubKeyConfig> configList = presenter.getSkillCircleKeys();
                if (CommonUtils.isListEmpty(configList) || configList.size() < 2 || configList.size() > 8) {
                    ToastHelper.getInstance().show(activity, activity.getString(R.string.dl_skillcircle_create_tips));
                    return false;
                }
                if (isEdit) {
                    dragViewHelper.updateSkillCircle(configList, limitSize, layout);
                } else {
                    SkillCircleView skillCircleView = new SkillCircleView(activity);
                    skillCircleView.setData("", "", configList, presenter.getSkillCircleIndex(), isCreate ? 3 : 4)
                            .setRadius(skillCircleWidth / 2, true);
                    dragViewHelper.addCustomKey(skillCircleView, keyLeft, keyTop, skillCircleWidth, skillCircleHeight, true)
                            .setVirtualKeyboardCall(keyboardCallback)
                            .apply();
                }
                presenter.addSkillCircleKeys(configList);
                BaseCustomGameboardP.selectedSkillKeys.clear();
                if (!isCreate) {
                    onClose(false);
                }
                return true;
            }
        });
    }

    /**
     * Switches the edit mode on or off and tells the rest of the keyboard about it.
     */
    private void setEditMode(boolean editOn) {
        // Posts 102 while editing. When editing ends it posts 101 in secondary mode and 100
        // otherwise. Other views read both the event and AdState.editMode, so the flag is set
        // first.
        AdState.editMode = editOn;
        if (AdState.secondaryMode) {
            EventBus.getDefault().post(new KeyboardStateEvent(!editOn ? 101 : 102));
        } else {
            EventBus.getDefault().post(new KeyboardStateEvent(!editOn ? 100 : 102));
        }
        EventBus.getDefault().post(new EditModeEvent(editOn));

        titleEdit.setVisibility(editOn ? View.VISIBLE : View.GONE);

        // The menu handle is only removed when editing stops; while editing starts it stays as the
        // drag and idle logic left it.
        if (!editOn) {
            menuHide.setVisibility(View.GONE);
        }

        setEditPanelVisible(editOn);

        lineRootView.setVisibility(editOn ? View.VISIBLE : View.GONE);
        lineBg.setVisibility(editOn ? View.VISIBLE : View.GONE);
        // Editing starts the idle counter. Leaving edit mode stops it through resetIdleTimer,
        // which sets the stop flag after the line above clears it.
        if (editOn) {
            startIdleTimer();
            return;
        }
        idleTimerStopped = false;
        resetIdleTimer();
    }

    /**
     * With the && binding tighter than ||, this is true for keyboardMode 2 with any operateType,
     * and for keyboardMode 1 only when operateType is 2.
     */
    private boolean isHandleMode(int operateType) {
        return operateType == 2 && keyboardMode == 1 || keyboardMode == 2;
    }

    /**
     * The seek bar runs from 0 to 100 while the alpha runs from 0 to 128. For example, a stored
     * alpha of 64 shows as progress 64 / 1.28 = 50.
     */
    private void initTransparencySeekBar() {
        transValue = AdState.transAlpha;
        transSeekBar = rootView.findViewById(R.id.dl_seekbar_trans);
        transSeekBar.setProgress((int) (AdState.transAlpha / 1.28));
        transSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Progress 100 is pinned to 128 so that the top of the bar always gives full
                // alpha. Other values scale by 1.28, for example 50 gives 64.
                if (progress == 100) {
                    transValue = 128;
                } else {
                    transValue = (int) (progress * 1.28);
                }
                // Changes the user makes are published as they happen; programmatic updates such
                // as onTransChanged return above, so they cause no event loop.
                AdState.transAlpha = transValue;
                TransparencyEvent event = new TransparencyEvent(transValue);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is stored in preferences only when the drag ends, not on every step.
                AdState.transAlpha = transValue;
                SPControllerLocal.getInstance().setIntValue("key_trans_num", transValue);
                TrackUtil.trackTrans("2");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * VISIBLE shows the title container and the pull handle with its animation. It posts a state
     * event only when the keys are not transparent (state 100). GONE cancels the pending auto-hide
     * and posts 102. titleHide follows the argument either way.
     */
    private void setTitleVisible(int visible) {
        if (visible == View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
            showMenuPull(titlePull);
            if (getVisibilityState() == 100) {
                EventBus.getDefault().post(new KeyboardStateEvent(!AdState.editMode ? 100 : 102));
            }
        } else {
            hideMenuPull();
            cancelHideTimer();
            EventBus.getDefault().post(new KeyboardStateEvent(102));
        }
        titleHide.setVisibility(visible);
    }

    /**
     * Off hides both contents. On shows exactly one of them, picked by useHandleLayout.
     */
    private void setEditPanelVisible(boolean editOn) {
        titleEditShow.setVisibility(editOn ? View.VISIBLE : View.GONE);
        if (!editOn) {
            handleContent.setVisibility(View.GONE);
            editContent.setVisibility(View.GONE);
            return;
        }
        if (useHandleLayout) {
            handleContent.setVisibility(View.VISIBLE);
            editContent.setVisibility(View.GONE);
        } else {
            handleContent.setVisibility(View.GONE);
            editContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view and routes all clicks to onClick and the background touch to onTouch. The
     * sub-initializers at the end need wordKeyboard and the other fields bound first, and
     * initWordKeyboard runs before the combination and skill circle setup whose callbacks use it.
     */
    private void initViews() {
        dragViewHelper = rootView.findViewById(R.id.dl_custom_game_keyboard);
        lineRootView = rootView.findViewById(R.id.dl_custom_game_line_rootview);
        lineBg = rootView.findViewById(R.id.dl_custom_game_line_bg);
        keyboardBg = rootView.findViewById(R.id.dl_custom_game_keyboard_bg);
        titleEdit = rootView.findViewById(R.id.dl_custom_game_keyboard_title_edit);
        titleEditShow = rootView.findViewById(R.id.dl_custom_game_keyboard_title_edit_show);
        editContent = rootView.findViewById(R.id.llt_edit_content);
        handleContent = rootView.findViewById(R.id.llt_content_handle);
        menuHide = rootView.findViewById(R.id.dl_custom_game_keyboard_menu_hide);
        menuPull = rootView.findViewById(R.id.dl_custom_game_keyboard_menu_pull);
        mouseLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_mouselayout);
        rockerLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_rockerlayout);
        otherLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_otherlayout);
        handleRockerLayout = rootView.findViewById(R.id.llt_handle_rocker);
        handleKeyAddView = rootView.findViewById(R.id.rlt_handle_key);
        titleLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_title);
        titleRestore = rootView.findViewById(R.id.dl_custom_game_keyboard_title_restore);
        titleShow = rootView.findViewById(R.id.dl_custom_game_keyboard_title_show);
        titleHide = rootView.findViewById(R.id.dl_custom_game_keyboard_title_hide);
        titlePull = rootView.findViewById(R.id.dl_custom_game_keyboard_title_pull);

        guideContainer = rootView.findViewById(R.id.dl_virtual_edit_gudie);

        mouseTitleItem = rootView.findViewById(R.id.dl_custom_game_keyboard_mouse);
        othersTitleItem = rootView.findViewById(R.id.dl_custom_game_keyboard_others);
        configTitleItem = rootView.findViewById(R.id.dl_virtual_title_config_keyboard);
        editTitleItem = rootView.findViewById(R.id.dl_virtual_title_edit);
        teachTitleItem = rootView.findViewById(R.id.dl_virtual_title_game_teach);

        handleKeyAddView.setOnHandleAddListener(this);
        lineRootView.setVisibility(View.GONE);

        dragViewHelper.setShowDialogListener(this);
        keyboardBg.setOnTouchListener(this);

        lineBg.setOnClickListener(this);
        menuHide.setOnClickListener(this);
        titleHide.setOnClickListener(this);
        mouseTitleItem.setOnClickListener(this);
        othersTitleItem.setOnClickListener(this);
        configTitleItem.setOnClickListener(this);
        editTitleItem.setOnClickListener(this);
        teachTitleItem.setOnClickListener(this);

        rootView.findViewById(R.id.dl_virtual_title_word_keyboard).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_save).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_keyboard).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_rocker).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_exit).setOnClickListener(this);
        rootView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        rootView.findViewById(R.id.dl_virtual_title_hide).setOnClickListener(this);
        rootView.findViewById(R.id.item_use_restore_exit).setOnClickListener(this);
        rootView.findViewById(R.id.item_use_restore_list).setOnClickListener(this);
        rootView.findViewById(R.id.item_use_restore_restore).setOnClickListener(this);

        rootView.findViewById(R.id.dl_custom_game_mouse_left).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_right).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_middle).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_scroller_down).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_scroller_up).setOnClickListener(this);

        rootView.findViewById(R.id.dl_custom_game_rocker_drag_wasd).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_drag_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_key_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_key_wasd).setOnClickListener(this);

        rootView.findViewById(R.id.dl_custom_game_keyboard_course).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_vline).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_hline).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_combo).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_fire).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_switch).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_combination).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_skill_circle).setOnClickListener(this);

        rootView.findViewById(R.id.dl_custom_game_switch).setOnClickListener(this);

        rootView.findViewById(R.id.dl_handle_keyboard_exit).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_handle).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_rocker).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_course).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_switch).setOnClickListener(this);

        rootView.findViewById(R.id.dl_handle_keyboard_combination).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_save).setOnClickListener(this);

        rootView.findViewById(R.id.llt_ls_combination).setOnClickListener(this);
        rootView.findViewById(R.id.llt_ls).setOnClickListener(this);
        rootView.findViewById(R.id.llt_rs).setOnClickListener(this);
        // A stored preference flag hides the course entry on the keyboard edit panel.
        boolean isNetboom = SPControllerLocal.getInstance().getBooleanValue("key_is_netboom", false);
        if (isNetboom) {
            rootView.findViewById(R.id.dl_custom_game_keyboard_course).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.dl_custom_game_keyboard_course).setVisibility(View.VISIBLE);
        }
        initTransparencySeekBar();
        initWordKeyboard();
        initCombinationViews();
        initSkillCircleView();
    }

    /**
     * For user type 2 with a control type other than 1, the whole title bar stays hidden and no
     * auto-hide is scheduled.
     */
    private void setTitleBarVisibility(int visible) {
        if (ConstantData.DL_USER_TYPE == 2 && ConstantData.DL_CONTROL_TYPE != 1) {
            titleLayout.setVisibility(View.GONE);
            titleHide.setVisibility(View.GONE);
            titleShow.setVisibility(View.GONE);
            titleRestore.setVisibility(View.GONE);
            return;
        }
        // Showing the bar first removes any pending auto-hide, so only one is scheduled. It is
        // posted after 15000 ms when hideDelayLong is set and after 3000 ms otherwise.
        // AutoHideRunnable clears hideDelayLong, so only the first showing waits longer.
        if (visible == View.VISIBLE) {
            if (hideHandler != null && hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            if (hideHandler == null) {
                hideHandler = new Handler(Looper.getMainLooper());
            }
            if (hideRunnable == null) {
                hideRunnable = new AutoHideRunnable();
            }
            hideHandler.postDelayed(hideRunnable, hideDelayLong ? 15000L : 3000L);
        } else {
            cancelHideTimer();
        }
        titleLayout.setVisibility(visible);
        titleHide.setVisibility(View.GONE);

        // After the hide button the restore group appears in place of the normal group; hiding the
        // bar hides both.
        if (visible == View.VISIBLE) {
            titleShow.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
            titleRestore.setVisibility(titleHidden ? View.VISIBLE : View.GONE);
        } else {
            titleShow.setVisibility(View.GONE);
            titleRestore.setVisibility(View.GONE);
        }
    }

    /**
     * isNew is sent in the event so that other views can tell a fresh circle from editing an
     * existing one. The guide follows its own preference, which defaults to true.
     */
    private void showSkillCircleEdit(boolean isNew) {
        AdState.skillCircleEditing = true;
        EventBus.getDefault().post(new SkillCircleEditEvent(true, isNew));
        skillCircleCreateView.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.GONE);
        setEditPanelVisible(false);
        menuHide.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);

        if (SPControllerLocal.getInstance().getBooleanValue("key_skill_circle_guide", true)) {
            showSkillCircleGuide();
        }
    }

    /**
     * Key presses become keys only in edit mode. The caps lock label is replaced by its short
     * form, and single characters are upper-cased, so "a" becomes a key named "A". During
     * combination editing the label goes to the editor instead of adding a key with mode 1.
     */
    private void initWordKeyboard() {
        wordKeyboard = rootView.findViewById(R.id.dl_word_keyboard);
        wordKeyboard.setSingleKeyCallback(new CustomKeyboard.SingleKeyCallback() {

            @Override
            public void onKey(boolean isDown, String label, int keydode, int virKeydode) {
                if (AdState.editMode) {
                    if (label.equals(activity.getString(R.string.dl_keylabel_capslock))) {
                        label = activity.getString(R.string.dl_keylabel_Caps);
                    }
                    if (label.length() == 1) {
                        label = label.toUpperCase();
                    }

                    if (combinationEditing) {
                        combinationCreateView.setKey(label);
                        return;
                    }
                    addKey(label, 1);
                }
            }

            @Override
            public void onHide() {
            }

            @Override
            public void switchOtherLayout(int layoutType) {
            }

            @Override
            public void switchToGameKeyboard() {
            }
        });
    }

    /**
     * Shows the add panel that belongs to the given state and hides the others.
     */
    private void setEditState2(int state) {
        // State 7 opens the word keyboard. Other states close it unless a combination is being
        // edited, which needs it for input. Each panel is shown only for its own state, so for
        // example state 3 shows only the others panel and state 0 or 8 hides all of them.
        editState = state;
        if (state == 7) {
            wordKeyboard.showKeyboard(false);
        } else if (!combinationEditing) {
            wordKeyboard.hideKeyboard();
            skillCircleCreateView.clearSelection();
        }
        mouseLayout.setVisibility(editState == 1 ? View.VISIBLE : View.GONE);
        rockerLayout.setVisibility(editState == 2 ? View.VISIBLE : View.GONE);
        otherLayout.setVisibility(editState == 3 ? View.VISIBLE : View.GONE);
        handleRockerLayout.setVisibility(editState == 5 ? View.VISIBLE : View.GONE);
        handleKeyAddView.setVisibility(editState != 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * rockerLeft and rockerTop are used here as the stick's width and height, 145dp each. Type 105
     * is a custom four-way stick, and each of its direction views needs the keyboard call to send
     * input. Types 106, 107 and 108 are handle sticks that report to this class through the handle
     * listener. Types 101 to 104 get an eight-way direction and a shaker mode instead.
     */
    private void addRockerView(int keyType, CRockerView.Direction direction, CRockerView.ShakerMode type) {
        if (isKeyLimitReached()) {
            BaseCustomGameboardLocal.this.showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        KeyConfig config = new KeyConfig();
        config.setRockerType(keyType);
        if (keyType == 105) {
            CLeftRockerView view = new CLeftRockerView(activity);
            GSLog.info("vkvkvk left rocker : " + rockerLeft + " , " + rockerTop);
            dragViewHelper.addCustomKey(view, keyLeft, keyTop, rockerLeft, rockerTop, true)
                    .setRockerConfig(config, false, null, null, null)
                    .setHandleRockerListener(BaseCustomGameboardLocal.this)
                    .apply();
            view.setSize(rockerLeft, rockerTop);
            view.getUpView().setVirtualKeyboardCall(keyboardCallback);
            view.getLeftView().setVirtualKeyboardCall(keyboardCallback);
            view.getRightView().setVirtualKeyboardCall(keyboardCallback);
            view.getDownView().setVirtualKeyboardCall(keyboardCallback);
        } else if (keyType == 107 || keyType == 106 || keyType == 108) {
            GSLog.info("vkvkvk handle rocker : " + rockerLeft + " , " + rockerTop);
            dragViewHelper
                    .addLayoutKey(R.layout.dl_custom_game_rocker, keyLeft, keyTop, rockerLeft, rockerTop)
                    .setRockerConfig(config, false, null, null, null)
                    .setHandleRockerListener(BaseCustomGameboardLocal.this)
                    .apply();
        } else {
            dragViewHelper
                    .addLayoutKey(R.layout.dl_custom_game_rocker, keyLeft, keyTop, rockerLeft, rockerTop)
                    .setRockerConfig(config, false, null, null, null)
                    .setRockerMode(direction, type, BaseCustomGameboardLocal.this)
                    .apply();
        }
    }

    /**
     * The drag layout always holds one child besides the keys.
     */
    private boolean isKeyLimitReached() {
        // With 51 children the layout holds 50 keys, and 50 >= 50 blocks a 51st key.
        return dragViewHelper.getChildCount() - 1 >= 50;
    }

    /**
     * keyboardMode 2 or 3 gets the handle keyboard guide. Other modes get the edit guide, told
     * whether the handle layout is active.
     */
    private void showEditGuide(String type) {
        guideContainer.setVisibility(View.VISIBLE);
        if (keyboardMode != 3 && keyboardMode != 2) {
            EditGuideFragment fragment = EditGuideFragment.newInstance(type, useHandleLayout);
            guideFragment = fragment;
            fragment.setGuideCallback(guideCallback);
        } else {
            HandKeyboardGuideFragment fragment = HandKeyboardGuideFragment.newInstance(type);
            guideFragment = fragment;
            fragment.setGuideCallback(guideCallback);
        }
        fragmentManager.r().C(R.id.dl_virtual_edit_gudie, guideFragment).r();
    }

    public boolean isKeyboardLoaded() {
        return currentKeyboardInfo != null && currentKeysInfo != null;
    }

    /**
     * Fewer than 2 children means only the layout's own child is present, so there are no keys.
     */
    public boolean isLayoutEmpty() {
        return dragViewHelper.getChildCount() < 2;
    }

    /**
     * Parses the live layout's key JSON and returns true at the first style 6 key, which is the
     * style addSwitchKeyView gives switch keys. Empty JSON, or JSON that parses to an empty list,
     * gives false.
     */
    public boolean hasComboStyleKey(int keyMode) {
        KeysInfo keysInfo = getKeysInfo(keyMode);
        if (keysInfo != null && !TextUtils.isEmpty(keysInfo.getKey_info())) {
            List<KeyConfig> list = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
            }.getType());
            if (list == null || list.size() == 0) return false;
            for (KeyConfig config : list) {
                if (config.getKeyStyle() == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadDefaultKeyboard() {
        loadKeyboard(false, "");
    }

    /**
     * Any running combo is interrupted before the layout changes. Mode 5 only enters edit mode and
     * loads no keys. Mode 6 loads the converted keys, enters edit mode and reports onEditFinished.
     * Mode 7 enters use mode with the title bar and loads the keys for use. Any other mode only
     * stores the arguments.
     */
    public void loadKeyboard(boolean hideDelayLong, String openFromTag) {
        EventBus.getDefault().post(new InterruptComboKeyEvent(true));
        keysInfoLoaded = false;
        this.hideDelayLong = hideDelayLong;
        this.openFromTag = openFromTag;
        GSLog.info("vkvkvk loadkeyboard = " + (currentKeysInfo == null ? "null" : GsonUtil.toJson(currentKeysInfo)));
        if (loadMode == 5) {
            setEditMode(true);
            setTitleBarVisibility(View.GONE);
        } else if (loadMode == 6) {
            titleHidden = false;
            setEditMode(true);
            setTitleBarVisibility(View.GONE);
            applyKeysInfo();
            if (keyboardListener != null) {
                keyboardListener.onEditFinished();
            }
        } else if (loadMode == 7) {
            titleHidden = false;
            setEditMode(false);
            setTitleBarVisibility(View.VISIBLE);
            loadVirtualKeyboard();
            AdState.secondaryMode = false;
        }
    }

    public void saveKeysInfo(KeysInfo keysInfo) {
        presenter.loadKeys(keysInfo);
    }

    /**
     * Stops the idle loop and both timers and clears the static skill selection. Unregistering
     * here means setContainerVisibility(VISIBLE) must register again before events such as key
     * settings arrive.
     */
    public void release() {
        idleTime = 0;
        idleTimerStopped = true;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
        if (hideRunnable != null) {
            hideRunnable = null;
        }
        hideMenuPull();
        BaseCustomGameboardP.selectedSkillKeys.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only if backupKeyboard stored something. It applies the snapshot as a use-mode (7)
     * layout, loads it and reports it through onKeyboardSaved, so the listener must be set.
     */
    public void restoreBackupKeyboard() {
        if (backupKeyboardInfo == null && backupKeysInfo == null) {
            return;
        }
        presenter.clearKeys(lineRootView);
        applyKeyboardInfo(7, backupKeyboardInfo, backupKeysInfo, backupKeyboardInfo.getKeyboard_type());
        loadDefaultKeyboard();
        keyboardListener.onKeyboardSaved(backupKeyboardInfo, backupKeysInfo);
        titleHidden = false;
        setTitleBarVisibility(View.VISIBLE);
    }

    public void setGameTeachVisible(boolean show, String teachName) {
        if (!TextUtils.isEmpty(teachName)) {
            teachTitleItem.setName(teachName);
        }
        teachTitleItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the seek bar in step with transparency changes from elsewhere, using the reverse of
     * the 1.28 scale; for example 128 gives progress 100.
     */
    @Override
    public void onTransChanged(TransparencyEvent event) {
        if (transSeekBar != null) {
            transSeekBar.setProgress((int) (event.getValue() / 1.28));
        }
    }

    public void setConfigTitleVisible(boolean show) {
        configTitleItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a style 6, mode 6 switch key at the default spot with the size and target keyboards
     * from the event. It then opens the save dialog with autoSave true, so the new link is stored
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSwitchKeyView(AddSwitchKeyEvent event) {
        KeyConfig config = new KeyConfig();
        config.setKeyName(activity.getString(R.string.dl_gkeyboard_switch_keyboard));
        config.setKeyRealName("");
        config.setKeyShape(2);
        config.setKeyAliasIcon("");
        config.setKeyStyle(6);
        config.setKeyGroupName("");
        config.setComboKey(null);
        config.setComboIndex(1);
        config.setKeySkills(null);
        config.setKeyMainId(event.getKeyMainId());
        config.setSwitchKeyboards(event.getSwitchKeyboards());
        config.setKeyMode(6);
        config.setKeyLeft(keyLeft);
        config.setKeyTop(keyTop);
        config.setKeyWidth(event.getWidth());
        config.setKeyHeight(event.getHeight());
        dragViewHelper
                .addLayoutKey(R.layout.dl_custom_textview, keyLeft, keyTop, event.getWidth(), event.getHeight())
                .setVirtualKeyboardCall(keyboardCallback)
                .setKeyConfig(config)
                .apply();
        showSaveDialog();
    }

    /**
     * Index 1 adds a stick, index 0 a handle button with the given name.
     */
    @Override
    public void onHandleKeyAdd(int index, String name) {
        // While a handle combination is open, the picked button is sent to that editor and nothing
        // is added to the layout.
        if (combinationEditing) {
            handleCombinationCreateView.setKey(name);
            return;
        }
        setEditState2(0);
        if (index == 1) {
            addRockerKey(108);
            return;
        }
        if (index == 0) {
            addKey(name, 5);
        }
    }

    /**
     * Guides only appear when the container becomes visible. Mode 7 either consumes the one-shot
     * skip flag and removes any open guide, or shows the use guide. Modes 5 and 6 show the edit
     * guide while the first-edit preference is unset or true. The isRegistered check avoids
     * registering twice after release has not run.
     */
    public void setContainerVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (loadMode != 5 && loadMode != 6) {
                if (loadMode == 7) {
                    if (AdState.skipUseGuide) {
                        AdState.skipUseGuide = false;
                        guideContainer.setVisibility(View.GONE);
                        if (guideFragment != null && guideFragment.isAdded()) {
                            fragmentManager.r().B(guideFragment).r();
                        }
                    } else {
                        showHandleEditGuide();
                    }
                }
            } else if (SPControllerLocal.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true)) {
                showEditGuide("editGuide");
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        container.setVisibility(visibility);
    }

    /**
     * Keeps the hidden snapshot, unlike the exit buttons, so a hidden layout can still be
     * restored.
     */
    public void hideKeyboard() {
        exitEditMode(true);
    }

    public void setBaseCallback(BaseCallback callback) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSetting(CloseSettingEvent event) {
        // Only type 0 is handled, and it dismisses only the normal key setting fragment; extended
        // and other setting fragments are left open.
        if (event.getType() == 0) {
            BaseKeySettingFragment fragment = keySettingFragment;
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    /**
     * The end of a drag shows the panels again. The start of a drag restarts the idle count and
     * hides the skill circle editor or the edit panel, whichever is in use. Dragging a line also
     * closes its popup.
     */
    @Override
    public void onKeyDragStateChanged(KeyDragEvent event) {
        if (event.isEnd()) {
            if (AdState.skillCircleEditing) {
                setSkillCircleVisible(true);
                return;
            }
            setMenuVisible(true);
            return;
        }
        idleTime = 0;
        if (AdState.skillCircleEditing) {
            setSkillCircleVisible(false);
        } else {
            setMenuVisible(false);
        }
        if (event.getType() == KeyDragEvent.TYPE_LINE) {
            dismissPopup();
        }
    }

    public void setGStreamApp(GStreamAppLocal gStreamApp) {
        this.gStreamApp = gStreamApp;
    }

    /**
     * A new circle opens the editor with the given sub-keys; an existing one is updated in place
     * without opening it.
     */
    @Override
    public void onSkillCircleEdit(List<SubKeyConfig> configs, int limitSize, boolean isEdit, CustomMoveLayout layout) {
        if (!isEdit) {
            showSkillCircleEdit(true);
            skillCircleCreateView.showEdit(true, limitSize, configs, layout);
            return;
        }
        dragViewHelper.updateSkillCircle(configs, limitSize, layout);
    }

    /**
     * State 101 makes the keys transparent.
     */
    public void setVisibilityState(int state) {
        // Only the alpha changes, so transparent keys stay in the layout and still take part in
        // layout queries.
        this.visibilityState = state;
        if (state == 101) {
            dragViewHelper.setAlpha(0.0f);
            return;
        }
        dragViewHelper.setAlpha(1.0f);
    }

    /**
     * Passes the caller's mode as the editor type, so mode 5 opens the handle editor, while the
     * editor mode is fixed at 2.
     */
    @Override
    public void onCombinationEdit(String keyGroupName, int combinationIndex, int mode) {
        showCombinationEdit(keyGroupName, combinationIndex, 2, mode);
    }

    public void setKeyboardListener(KeyboardEditCallback keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * Only stores state; loadKeyboard must be called afterwards to act on loadMode. Keyboard types
     * 2 and 3 use the handle layout; types 1 and 2 turn off the default key setting flag. A null
     * keysInfo becomes an empty layout sized to the content area. A null keyboardInfo becomes a
     * default info of the given type; a copied info keeps the type it already has.
     */
    public void applyKeyboardInfo(int loadMode, KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyboardType) {
        this.useHandleLayout = keyboardType == 2 || keyboardType == 3;
        needSave = true;
        this.loadMode = loadMode;
        this.keyboardType = keyboardType;
        keyboardMode = keyboardType;
        if (keyboardType != 1 && keyboardType != 2) {
            AdState.defaultKeySetting = true;
        } else {
            AdState.defaultKeySetting = false;
        }
        if (keysInfo != null) {
            currentKeysInfo = GsonUtil.fromJson(GsonUtil.toJson(keysInfo), KeysInfo.class);
        } else {
            currentKeysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        }
        if (keyboardInfo != null) {
            currentKeyboardInfo = GsonUtil.fromJson(GsonUtil.toJson(keyboardInfo), KeyboardInfo.class);
            return;
        }
        currentKeyboardInfo = new KeyboardInfo("", 0, "", AdState.defaultKeyboardValue, AdState.defaultKeyboardValue, AdState.defaultKeyboardExtra);
        currentKeyboardInfo.setKeyboard_type(keyboardType);
    }

    public void setOpenFrom(String openFrom) {
        this.openFrom = openFrom;
    }

    /**
     * Closes the mouse and stick add panels when a key's dialog opens, and tells the listener the
     * title was shown.
     */
    @Override
    public void onShowDialog() {
        mouseLayout.setVisibility(View.GONE);
        rockerLayout.setVisibility(View.GONE);
        if (keyboardListener != null) {
            keyboardListener.onTitleShown();
        }
    }

    public void reloadKeyboard() {
        loadDefaultKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMoved(MoveEvent event) {
        isMoved = event.isMoved();
    }

    public void showTitleBar() {
        setTitleBarVisibility(View.VISIBLE);
    }

    /**
     * Counts idle seconds while editing and folds the menus up after a few of them.
     */
    public void startIdleTimer() {
        // The executor is single threaded, so a task submitted while an older loop still runs
        // starts only after that loop ends. idleTime counts up before each check, once a second.
        // In normal editing the message 100 goes out on the third tick, about 2 s after the start.
        // With a skill circle open, 101 goes out on the second tick, about 1 s after the start.
        // Touches and drags set idleTime to 0, so the count starts again and the message can go
        // out again.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        idleTimerStopped = false;
        idleTime = 0;
        if (messageHandler == null) {
            messageHandler = new MessageHandler();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!idleTimerStopped) {
                    idleTime++;
                    // A null handler ends the loop, since the fold messages would have nowhere to
                    // go.
                    if (messageHandler == null) {
                        idleTimerStopped = true;
                        return;
                    }
                    if (AdState.skillCircleEditing) {
                        if (idleTime == 2) {
                            messageHandler.sendEmptyMessage(101);
                        }
                    } else if (idleTime == 3) {
                        messageHandler.sendEmptyMessage(100);
                    }
                    if (idleTime > maxIdleTime) {
                        idleTime = 4;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged; the loop carries on until the stop
                        // flag is set.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public int getKeyboardMode() {
        return keyboardMode;
    }

    public KeyboardInfo getCurrentKeyboardInfo() {
        return currentKeyboardInfo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Folds the panels at once, sending the same message the idle timer would send.
        if (id == R.id.dl_custom_game_keyboard_menu_hide) {
            if (AdState.skillCircleEditing) {
                messageHandler.sendEmptyMessage(101);
                return;
            }
            messageHandler.sendEmptyMessage(100);
            return;
        } else if (id == R.id.dl_custom_game_keyboard_save || id == R.id.dl_handle_keyboard_save) {
            showSaveConfigDialog(false);
            keysInfoBeforeSwitchHand = null;
            handKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "1");
            return;
        } else if (id == R.id.dl_custom_game_keyboard_menu_pull) {
            if (AdState.skillCircleEditing) {
                setSkillCircleVisible(true);
                return;
            }
            setMenuVisible(true);
            return;
        } else if (id == R.id.dl_custom_game_line_bg) {
            dismissPopup();
            return;
        } else if (id == R.id.dl_custom_game_keyboard_mouse) {
            setEditState2(1);
            dismissPopup();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "17");
            return;
        } else if (id == R.id.dl_custom_game_keyboard_keyboard) {
            setEditState2(7);
            dismissPopup();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "16");
            return;
        } else if (id == R.id.dl_custom_game_keyboard_course || id == R.id.dl_handle_keyboard_course) {
            setEditState2(8);
            dismissPopup();
            showEditGuide("editCourse");
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "13");
            return;
        } else if (id == R.id.dl_custom_game_keyboard_rocker) {
            setEditState2(2);
            dismissPopup();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "18");
            return;
        } else if (id == R.id.dl_custom_game_keyboard_others) {
            setEditState2(3);
            dismissPopup();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "19");
            return;
        } else if (id == R.id.dl_handle_keyboard_handle) {
            setEditState2(4);
            dismissPopup();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "11");
            return;
        } else if (id == R.id.dl_handle_keyboard_rocker) {
            setEditState2(5);
            dismissPopup();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "12");
            return;
        } else if (id == R.id.dl_custom_game_keyboard_exit || id == R.id.dl_handle_keyboard_exit) {
            setTitleBarVisibility(View.VISIBLE);
            setEditState2(0);
            setEditMode(false);
            keysInfoBeforeSwitchHand = null;
            handKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "3");
            Map<String, Object> hashMap = new HashMap<>(1);
            hashMap.put("setting_diykeyboard_result", "0");
            DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_diykeyboard_result", hashMap);
            return;
        } else if (id == R.id.dl_virtual_title_siwtch) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardListClick();
            }
            TrackUtil.trackKeyboardTitle("21");
            return;
        } else if (id == R.id.dl_virtual_title_hide) {
            EventBus.getDefault().post(new KeyboardStateEvent(102));
            titleHidden = true;
            setTitleBarVisibility(View.VISIBLE);
            if (currentKeyboardInfo != null) {
                hiddenKeyboardInfo = GsonUtil.fromJson(GsonUtil.toJson(currentKeyboardInfo), KeyboardInfo.class);
                GSLog.info("vkvkvk \u9690\u85cf keyboardType = " + hiddenKeyboardInfo.getKeyboard_type() + " , " + currentKeyboardInfo.getKeyboard_type());
                if (currentKeyboardInfo.getKeyboard_type() == 0 || 3 == currentKeyboardInfo.getKeyboard_type()) {
                    hiddenKeysInfo = getKeysInfo(currentKeyboardInfo.getKeyboard_type());
                    if (hiddenKeysInfo != null) {
                        hiddenKeysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                        hiddenKeysInfo.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                    }
                } else {
                    hiddenKeysInfo = GsonUtil.fromJson(GsonUtil.toJson(currentKeysInfo), KeysInfo.class);
                }
                presenter.clearKeys(lineRootView);
                return;
            }
            exitEditMode(false);
            return;
        } else if (id == R.id.item_use_restore_exit) {
            exitEditMode(false);
            presenter.onDestroy();
            TrackUtil.trackKeyboardTitle("25");
            return;
        } else if (id == R.id.item_use_restore_list) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardListClick();
            }
            return;
        } else if (id == R.id.item_use_restore_restore) {
            EventBus.getDefault().post(new KeyboardStateEvent(AdState.editMode ? 102 : 100));
            if (hiddenKeyboardInfo != null && hiddenKeysInfo != null) {
                GSLog.info("vkvkvk \u8fd8\u539f\uff1a " + hiddenKeyboardInfo.getKeyboard_type());
                presenter.clearKeys(lineRootView);
                applyKeyboardInfo(7, hiddenKeyboardInfo, hiddenKeysInfo, hiddenKeyboardInfo.getKeyboard_type());
                loadDefaultKeyboard();
                keyboardListener.onKeyboardSaved(hiddenKeyboardInfo, hiddenKeysInfo);
            }
            titleHidden = false;
            setTitleBarVisibility(View.VISIBLE);
            return;
        } else if (id == R.id.dl_virtual_title_edit) {
            if ((keyboardMode == 1 || keyboardMode == 2) && hasComboStyleKey(keyboardType)) {
                showSaveDialog();
            }
            if (SPControllerLocal.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true)) {
                showEditGuide("editGuide");
            }
            if (keysInfoLoaded) {
                keysInfoLoaded = false;
                presenter.clearKeys(lineRootView);
                KeysInfo keysInfo = presenter.prepareKeysInfo(activity, currentKeyboardInfo, currentKeysInfo);
                if (keysInfo == null) return;
                keysInfo.setOpenFrom(openFromTag);
                presenter.loadKeys(keysInfo);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardSaved(currentKeyboardInfo, keysInfo);
                }
            }
            if (keyboardListener != null) {
                keyboardListener.onEditFinished();
            }
            setTitleBarVisibility(View.GONE);
            setEditMode(true);
            TrackUtil.trackKeyboardTitle("22");
            return;
        } else if (id == R.id.dl_virtual_title_config_keyboard) {
            if (keyboardCallback != null) {
                keyboardCallback.showConfigKeyboard();
            }
            TrackUtil.trackKeyboardTitle("23");
            return;
        } else if (id == R.id.dl_virtual_title_word_keyboard) {
            EventBus.getDefault().post(new SoftKeyboardEvent("softKeyboard", "3"));
            return;
        } else if (id == R.id.dl_custom_game_mouse_left) {
            setEditState2(0);
            addKey(activity.getString(R.string.dl_keylabel_leftkey), 2);
            return;
        } else if (id == R.id.dl_custom_game_mouse_right) {
            setEditState2(0);
            addKey(activity.getString(R.string.dl_keylabel_rightkey), 2);
            return;
        } else if (id == R.id.dl_custom_game_mouse_middle) {
            setEditState2(0);
            addKey(activity.getString(R.string.dl_keylabel_middlekey), 2);
            return;
        } else if (id == R.id.dl_custom_game_scroller_up) {
            setEditState2(0);
            addKey(activity.getString(R.string.dl_keylabel_scroll_up_show), 3);
            return;
        } else if (id == R.id.dl_custom_game_scroller_down) {
            setEditState2(0);
            addKey(activity.getString(R.string.dl_keylabel_scroll_down_show), 3);
            return;
        } else if (id == R.id.dl_custom_game_rocker_drag_arrow) {
            setEditState2(0);
            addRockerView(102, CRockerView.Direction.DIRECTION_8, CRockerView.ShakerMode.SHAKER_DIRECTION_ARROW_MODE);
            return;
        } else if (id == R.id.dl_custom_game_rocker_drag_wasd) {
            setEditState2(0);
            addRockerView(101, CRockerView.Direction.DIRECTION_8, CRockerView.ShakerMode.SHAKER_DIRECTION_KEY_MODE);
            return;
        } else if (id == R.id.dl_custom_game_rocker_key_arrow) {
            setEditState2(0);
            addRockerView(104, CRockerView.Direction.DIRECTION_8, CRockerView.ShakerMode.SHAKER_DIRECTION_ARROW_MODE);
            return;
        } else if (id == R.id.dl_custom_game_rocker_key_wasd) {
            setEditState2(0);
            addRockerView(103, CRockerView.Direction.DIRECTION_8, CRockerView.ShakerMode.SHAKER_DIRECTION_KEY_MODE);
            return;
        } else if (id == R.id.dl_custom_game_other_vline) {
            addLine(1);
            return;
        } else if (id == R.id.dl_custom_game_other_hline) {
            addLine(0);
            return;
        } else if (id == R.id.dl_custom_game_combo) {
            addComboKey(null);
            return;
        } else if (id == R.id.dl_custom_game_other_fire) {
            addKey(activity.getString(R.string.dl_keylabel_keyboard_fire), 4);
            return;
        } else if (id == R.id.dl_custom_game_other_switch) {
            // A layout may hold only one switch key; a second attempt shows a toast and opens
            // nothing.
            if (keyboardMode != -1 && hasComboStyleKey(keyboardMode)) {
                ToastHelper.getInstance().show(activity, "\u6682\u65f6\u4ec5\u652f\u6301\u5173\u8054\u4e00\u4e2a\u952e\u76d8~");
                return;
            }
            showDefaultKeySetting();
            return;
        } else if (id == R.id.dl_custom_game_other_combination) {
            showCombinationEdit("", -1, 1, 1);
            return;
        } else if (id == R.id.dl_custom_game_keyboard_title_hide) {
            setTitleVisible(View.GONE);
            setTitleBarVisibility(View.VISIBLE);
            return;
        } else if (id == R.id.dl_custom_game_other_skill_circle) {
            showSkillCircleEdit(false);
            return;
        } else if (id == R.id.dl_virtual_title_game_teach) {
            EventBus.getDefault().post(new GameTeachEvent());
            return;
        } else if (id == R.id.dl_custom_game_switch) {
            setEditState2(0);
            keyboardMode = 3;
            keysInfoBeforeSwitchHand = getKeysInfo(0);
            useHandleLayout = true;
            setEditPanelVisible(true);
            needSave = true;
            presenter.clearKeys(lineRootView);
            if (handKeysInfo == null) {
                handKeysInfo = presenter.prepareKeysInfo(activity, VKeyboardHelperLocal.getInstance().getDefOfficalHandKeyboardInfo(), VKeyboardHelperLocal.getInstance().getDefOfficalHandKeysInfo());
            }
            presenter.loadKeys(handKeysInfo);
            if (keyboardListener != null) {
                if (currentKeyboardInfo.getKeyboard_type() == 3) {
                    keyboardListener.onKeyboardSaved(currentKeyboardInfo, handKeysInfo);
                } else {
                    KeyboardInfo keyboardInfo = new KeyboardInfo("", 0, "", AdState.defaultKeyboardValue, AdState.defaultKeyboardValue, AdState.defaultKeyboardExtra);
                    keyboardInfo.setKeyboard_type(3);
                    keyboardListener.onKeyboardSaved(keyboardInfo, handKeysInfo);
                }
            }
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "14");
            return;
        } else if (id == R.id.dl_handle_keyboard_switch) {
            setEditState2(0);
            keyboardMode = 0;
            handKeysInfo = getKeysInfo(3);
            useHandleLayout = false;
            setEditPanelVisible(true);
            needSave = true;
            presenter.clearKeys(lineRootView);
            if (keysInfoBeforeSwitchHand != null) {
                presenter.loadKeys(keysInfoBeforeSwitchHand);
            }
            if (keyboardListener != null) {
                if (currentKeyboardInfo.getKeyboard_type() == 0) {
                    if (keysInfoBeforeSwitchHand == null) {
                        keysInfoBeforeSwitchHand = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
                        keysInfoBeforeSwitchHand.setKeyboard_type(0);
                    }
                    keyboardListener.onKeyboardSaved(currentKeyboardInfo, keysInfoBeforeSwitchHand);
                } else {
                    KeyboardInfo keyboardInfo = new KeyboardInfo("", 0, "", AdState.defaultKeyboardValue, AdState.defaultKeyboardValue, AdState.defaultKeyboardExtra);
                    keyboardInfo.setKeyboard_type(0);
                    keyboardListener.onKeyboardSaved(keyboardInfo, keysInfoBeforeSwitchHand);
                }
            }
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "20");
            return;
        } else if (id == R.id.dl_handle_keyboard_combination) {
            setEditState2(0);
            showCombinationEdit("", -1, 1, 5);
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "15");
            return;
        } else if (id == R.id.llt_ls_combination) {
            setEditState2(0);
            addRockerKey(105);
            return;
        } else if (id == R.id.llt_ls) {
            setEditState2(0);
            addRockerKey(107);
            return;
        } else if (id == R.id.llt_rs) {
            setEditState2(0);
            addRockerKey(106);
        }
    }

    /**
     * In edit mode a background touch restarts the idle count and closes panels, and returns false
     * so the touch is not consumed. In use mode the touch is forwarded to the stream as a
     * TouchEvent unless a move is active, and it is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (AdState.editMode) {
            idleTime = 0;
            setEditState2(0);
            setMenuVisible(false);
            if (AdState.skillCircleEditing) {
                setSkillCircleVisible(false);
            }
            return false;
        }
        if (!isMoved) {
            EventBus.getDefault().post(new TouchEvent(event));
        }
        return true;
    }

    public int getVisibilityState() {
        return visibilityState;
    }

    /**
     * Built by the presenter from the keys on screen and the line layer, so it shows unsaved
     * edits; keyMode sets the type written into the result.
     */
    public KeysInfo getKeysInfo(int keyMode) {
        return presenter.getKeysInfo(keysList, lineRootView, keyMode);
    }

    @Override
    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        // The call is kept for keys added later. It reaches the presenter only if initLayout has
        // already created one.
        super.setVirtualKeyboardCall(call);
        keyboardCallback = call;
        if (presenter != null) {
            presenter.setVirtualKeyboardCall(call);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetContentSize(ResetFrameSizeEvent event) {
        // Line positions are rescaled only for the full-size frame; small-screen resizes leave
        // them unchanged.
        if (!event.isSmallScreen()) {
            if (keyboardManager != null) {
                keyboardManager.resize(event.getWidth(), event.getHeight());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditState(EditStateEvent event) {
        setEditState2(event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNormalKeySetting(NormalKeySettingEvent event) {
        // The callback is made once and shared by every setting fragment. It sends combination and
        // skill circle edits back into this class.
        if (keySettingCallback == null) {
            keySettingCallback = new BaseKeySettingFragment.Callback() {
                @Override
                public void onCombinationEdit(@r0_2 String keyGroupName, int combinationIndex, int mode) {
                    showCombinationEdit(keyGroupName, combinationIndex, 2, mode);
                }

                @Override
                public void onSkillCircleEdit(@r0_2 List<? extends SubKeyConfig> configs, int limitSize, boolean isEdit, CustomMoveLayout layout) {
                    if (!isEdit) {
                        showSkillCircleEdit(true);
                        skillCircleCreateView.showEdit(true, limitSize, (List) configs, layout);
                        return;
                    }
                    dragViewHelper.updateSkillCircle((List) configs, limitSize, layout);
                }
            };
        }
        // Key type 3 gets a new extended setting fragment that is not kept, so closeSetting cannot
        // dismiss it. Every other type replaces keySettingFragment with a new one. The data,
        // including account info when a stream app is set, is passed after the fragment is added.
        if (event.getKeyType() == 3) {
            ExtendedKeySettingFragment fragment = new ExtendedKeySettingFragment();
            fragment.setActivity(activity);
            fragment.setCallback(keySettingCallback);
            fragmentManager.r().C(R.id.flt_key_setting, fragment).r();
            fragment.setData(event, currentKeyboardInfo, gStreamApp != null ? gStreamApp.getGameAccountInfo() : null);
            return;
        }
        keySettingFragment = new NormalKeySettingFragment();
        keySettingFragment.setActivity(activity);
        keySettingFragment.setCallback(keySettingCallback);
        fragmentManager.r().C(R.id.flt_key_setting, keySettingFragment).r();
        keySettingFragment.setData(event, currentKeyboardInfo, gStreamApp != null ? gStreamApp.getGameAccountInfo() : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSkillKeySetting(SkillKeySettingEvent event) {
        // One skill setting fragment is kept and reused for every event.
        if (skillKeySettingFragment == null) {
            skillKeySettingFragment = new SkillKeySettingFragment();
            skillKeySettingFragment.setActivity(activity);
        }
        fragmentManager.r().C(R.id.flt_key_setting, skillKeySettingFragment).r();
        skillKeySettingFragment.setData(event, currentKeyboardInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSwitchKeySetting(SwitchKeySettingEvent keysInfo) {
        // Editing an existing switch key is refused on handle layouts, with a toast, as
        // isHandleMode decides. The tapped key view is deselected so that it does not stay
        // highlighted.
        if (!keysInfo.isNew() && isHandleMode(keysInfo.getOperateType())) {
            ToastHelper.getInstance().show(activity, "\u6682\u4e0d\u652f\u6301\u5b98\u65b9\u952e\u76d8\u8fdb\u884c\u952e\u76d8\u5207\u6362\u7684\u7f16\u8f91");
            if (keysInfo.getKeyLayout() != null && keysInfo.getKeyLayout().getChildAt(0) != null && keysInfo.getKeyLayout().getChildAt(0) instanceof CustomKeyViewNew) {
                ((CustomKeyViewNew) keysInfo.getKeyLayout().getChildAt(0)).setSelected(false);
            }
            return;
        }
        SwitchKeySettingFragment fragment = new SwitchKeySettingFragment();
        fragment.setActivity(activity);
        fragmentManager.r().C(R.id.flt_key_setting, fragment).r();
        fragment.setData(keysInfo, getCurrentKeyboardInfo());
    }

    @Override
    public void showToast(String content) {
        ToastUtil.getInstance().show(content);
    }

    /**
     * Same snapshot rules as the title-bar hide button. Types 0 and 3 are read from the live
     * views, sized landscape; other types are copied. The keys are then cleared and the title bar
     * hidden.
     */
    public void backupKeyboard() {
        if (currentKeyboardInfo == null) return;
        backupKeyboardInfo = GsonUtil.fromJson(GsonUtil.toJson(currentKeyboardInfo), KeyboardInfo.class);
        if (currentKeyboardInfo.getKeyboard_type() == 0 || 3 == currentKeyboardInfo.getKeyboard_type()) {
            backupKeysInfo = getKeysInfo(currentKeyboardInfo.getKeyboard_type());
            if (backupKeysInfo != null) {
                backupKeysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                backupKeysInfo.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
            }
        } else {
            backupKeysInfo = GsonUtil.fromJson(GsonUtil.toJson(currentKeysInfo), KeysInfo.class);
        }
        presenter.clearKeys(lineRootView);
        setTitleBarVisibility(View.GONE);
    }

    /**
     * Default spawn spot 20dp from the left and 100dp from the top, keys 61dp, sticks 145dp and
     * skill circles 234dp square. Views are bound before the LineManager and presenter are built,
     * since both take views from them. The LineManager gets the content area in landscape, longer
     * side as width.
     */
    public void initLayout() {
        keyLeft = CommonUtils.dip2px(activity, 20.0f);
        keyTop = CommonUtils.dip2px(activity, 100.0f);
        keyWidth = CommonUtils.dip2px(activity, 61.0f);
        keyHeight = CommonUtils.dip2px(activity, 61.0f);
        rockerLeft = CommonUtils.dip2px(activity, 145.0f);
        rockerTop = CommonUtils.dip2px(activity, 145.0f);
        skillCircleWidth = CommonUtils.dip2px(activity, 234.0f);
        skillCircleHeight = CommonUtils.dip2px(activity, 234.0f);
        initViews();
        keyboardManager = new LineManager(activity, Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT),
                Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT), lineRootView);
        presenter = new BaseCustomGameboardP(
                activity,
                this,
                dragViewHelper,
                keyboardManager
        );
        presenter.setListeners(this, this, this);
        presenter.onCreate();
        presenter.init();

        // Hides the guide area and removes the current guide fragment, if it is still attached.
        guideCallback = new GuideCallback() {
            @Override
            public void onClose() {
                guideContainer.setVisibility(View.GONE);
                if (guideFragment != null && guideFragment.isAdded()) {
                    fragmentManager.r().B(guideFragment).r();
                }
            }
        };
    }

    /**
     * Only sets the stop flag and clears the count; the running loop ends on its next check.
     */
    public void resetIdleTimer() {
        idleTimerStopped = true;
        idleTime = 0;
    }

    /**
     * Default spawn position and sizes, in pixels, filled by initLayout. rockerLeft and rockerTop
     * serve as stick width and height.
     */
    private int keyLeft;
    private int keyTop;
    private int rockerLeft;
    private int rockerTop;
    private int skillCircleWidth;
    private int skillCircleHeight;

    /* Folds up the menu (100) or the skill circle menu (101) on the main thread */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 100) {
                setMenuVisible(true);
                return;
            }
            if (what == 101) {
                setSkillCircleVisible(true);
            }
        }
    }

    public interface BaseCallback {
    }

    /**
     * The host implements this to react to title-bar actions, layout changes to persist
     * (onKeyboardSaved), hiding and the end of edit setup.
     */
    public interface KeyboardEditCallback {

        void onTitleShown();

        void onKeyboardListClick();

        void onKeyboardSaved(KeyboardInfo keyboardInfo, KeysInfo keysInfo);

        void onKeyboardHidden();

        void onEditFinished();
    }

    /* Hides the title bar and shows its pull handle */
    private class AutoHideRunnable implements Runnable {
        @Override
        public void run() {
            hideDelayLong = false;
            setTitleBarVisibility(View.GONE);
            setTitleVisible(View.VISIBLE);
        }
    }
}
