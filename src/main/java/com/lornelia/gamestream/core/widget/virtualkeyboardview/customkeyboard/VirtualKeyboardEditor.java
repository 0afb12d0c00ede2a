/*
 * Runs an on-screen virtual game keyboard in two modes: one for play and one for editing its
 * layout. The constructor inflates a single layout into the given container and registers on the
 * event bus. initKeyboard finds the views, wires the listeners and builds the KeyboardController
 * that stores, converts and lays out keys, so it must run before any other call touches views or
 * the controller. setupKeyboard keeps copies of the keyboard and key data and a load mode, then
 * loadKeyboard picks editing (5, 6) or play (7). Clicks, bus events and callbacks all change
 * shared fields, and a background idle timer plus a main-looper handler fold menus and hide the
 * title bar after delays.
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
import android.widget.SeekBar;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.AddSwitchKeyEvent;
import com.lornelia.gamestream.core.bean.DismissSettingFragment;
import com.lornelia.gamestream.core.bean.GameHandleTouchEvent;
import com.lornelia.gamestream.core.bean.NKeySettingBean;
import com.lornelia.gamestream.core.bean.SKeySettingBean;
import com.lornelia.gamestream.core.bean.SwitchKeySettingBean;
import com.lornelia.gamestream.core.bean.VkeyboardEditState;
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.event.InterruptComboKeyEvent;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelper;
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil;
import com.lornelia.gamestream.core.widget.network.AutoHideConfig;
import com.lornelia.gamestream.core.widget.network.EditModeEvent;
import com.lornelia.gamestream.core.widget.network.EditStateEvent;
import com.lornelia.gamestream.core.widget.network.GameTeachEvent;
import com.lornelia.gamestream.core.widget.network.KeyStateEvent;
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent;
import com.lornelia.gamestream.core.widget.network.KeyboardEvent;
import com.lornelia.gamestream.core.widget.network.SkillCircleCreateEvent;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ComboKey;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GuideDismissListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.KeyboardController;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCreateView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.HandleKeyAddView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.HandlerCombinationCreateView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleCreateView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.VkeyboardTitleItem;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.NKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeySettingFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseKeyboardView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.LineManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance receives view clicks, background touches, key-dialog requests from the drag layer,
 * controller callbacks and gamepad key picks, because it implements every one of those listener
 * interfaces; each path lands in the same fields.
 */
public class VirtualKeyboardEditor extends BaseKeyboardView implements View.OnTouchListener, View.OnClickListener, CustomMoveLayout.ShowDialogListener, KeyboardCallback, HandleKeyAddView.OnHandleAddListener {

    /**
     * Static, so every instance shares it; initKeyboard sets it from 61dp, and it sizes each
     * plain, group and combo key added later, which means it is zero until initKeyboard has run.
     */
    public static int keyDefaultWidth;
    public static int keyDefaultHeight;

    private Activity activity;
    private KeyboardController keyboardController;

    /**
     * Stays -1 until setupKeyboard runs; the layout toggle buttons change it to 3 or 0, and
     * showSaveDialog writes it into currentKeyboardInfo before saving unless it is still -1.
     */
    private int keyboardEditType = -1;

    /**
     * Type passed to the latest setupKeyboard; the layout toggles leave it unchanged, so it keeps
     * the type the editor was opened with for the edit-button switch-key check and for tracking.
     */
    private int lastKeyboardType;

    /**
     * Built by a JSON round trip in setupKeyboard from the caller's object, or as a default when
     * none is given.
     */
    private KeyboardInfo currentKeyboardInfo;

    /**
     * Key data for the keyboard being shown; setupKeyboard builds it the same way as the keyboard
     * info, or as an empty KeysInfo at content size.
     */
    private KeysInfo currentKeysInfo;

    /**
     * Snapshot that backupKeyboard takes and restoreBackup reads; for types 0 and 3 the keys come
     * from the views on screen and not from currentKeysInfo.
     */
    private KeyboardInfo backupKeyboardInfo;
    private KeysInfo backupKeysInfo;

    private View rootView;
    /**
     * Transparency on a 0 to 128 scale, taken from KeyboardConstants and updated by the seek bar.
     */
    private int transValue;

    private View titleEditView;
    private View titleEditShowView;

    private View editContent;

    private View handleContent;

    private LinearLayout otherLayout;
    private LinearLayout rockerLayout;
    private View mouseLayout;

    private LinearLayout handleRockerLayout;
    private HandleKeyAddView handleKeyAddView;

    private RelativeLayout menuHideLayout;
    private ImageView menuPullImage;

    private RelativeLayout lineRootView;
    private View lineBg;

    private FrameLayout titleLayout;

    private RelativeLayout titleShowLayout;

    private RelativeLayout titleRestoreLayout;

    private RelativeLayout titleHideLayout;
    private ImageView titlePullImage;

    private CustomDragViewHelper dragViewHelper;

    private View keyboardBg;

    private VkeyboardTitleItem mouseTitle;
    private VkeyboardTitleItem othersTitle;
    private VkeyboardTitleItem configTitle;
    private VkeyboardTitleItem editTitle;
    private VkeyboardTitleItem gameTeachTitle;

    private WordKeyboard wordKeyboard;

    private FrameLayout guideLayout;
    private Fragment guideFragment;

    private SeekBar transSeekBar;

    private EditorListener editorListener;

    private SaveKeyboardDialog saveDialog;

    private GuideDismissListener guideDismissListener;

    /**
     * Rockers are added with these 145dp bounds, which initKeyboard computes.
     */
    private int rockerDefaultWidth, rockerDefaultHeight;

    /**
     * 234dp bounds for a new skill circle; half the width is also passed to the circle as its
     * size.
     */
    private int dialogWidth, dialogHeight;
    /**
     * Every new key starts at this spot, 20dp from the left and 100dp from the top, and the user
     * drags it from there.
     */
    private int defaultKeyLeft, defaultKeyTop;

    private ViewGroup container;
    private FragmentManager mFragmentManager;

    /**
     * Passed to buildKeysInfo together with the line root view whenever keys are rebuilt from the
     * screen.
     */
    private List<LineConfig> lineConfigs = new ArrayList<>();
    private LineManager keyLineManager;

    private CombinationCreateView combinationCreateView;
    private HandlerCombinationCreateView handleCombinationCreateView;

    private SkillCircleCreateView skillCircleCreateView;

    /**
     * Main-looper handler that runs HideRunnable; setTitleVisibility creates it lazily and
     * releaseKeyboard clears it, so it can be rebuilt after a release.
     */
    private Handler autoHandler;

    private HideRunnable hideRunnable;

    /**
     * Set from the add flag of loadKeyboard; it picks a 15 second first hide delay instead of 3
     * seconds, and HideRunnable clears it so later shows use 3 seconds.
     */
    private boolean useLongHideDelay;

    private ExitListener exitListener;

    private boolean handMode;

    private BaseKeySettingFragment.KeySettingCallback keySettingCallback;

    /**
     * Snapshots taken when the user toggles between the game layout and the gamepad layout in edit
     * mode, so toggling back can reload what was on screen; save and exit both discard them.
     */
    private KeysInfo gameKeysInfo;
    private KeysInfo handKeysInfo;

    // 5 and 6 open the editor directly, 7 opens the keyboard for use
    private int loadMode = 5;

    /**
     * Snapshot taken when the title hide button is pressed; the restore button reloads it only
     * when both parts are non-null.
     */
    private KeyboardInfo hiddenKeyboardInfo;
    private KeysInfo hiddenKeysInfo;
    /**
     * While true, a shown title uses the restore bar (exit, list, restore) instead of the normal
     * title row.
     */
    private boolean titleHidden;

    /**
     * Selects the add panel in setEditMode: 1 mouse, 2 rocker, 3 others, 4 gamepad key, 5 gamepad
     * rocker, 7 word keyboard; any other value, 0 and 8 included, hides all five panels.
     */
    private int currentMode = 0;
    /**
     * loadKeysInUse sets it after converting a type 1 or 2 keyboard for play; the edit button then
     * converts the keys again before editing and clears it.
     */
    private boolean needReload = false;
    /**
     * Becomes true after setupKeyboard or a layout toggle; showSaveDialog passes it once to the
     * dialog and then clears it.
     */
    private boolean needRefresh = false;

    private ExecutorService timerExecutor;
    /**
     * Seconds since the last background touch while editing; volatile because the timer thread
     * increments it and the UI thread resets it to 0.
     */
    private volatile long idleCounter = 0L;
    /**
     * Loop condition of the idle timer task; a task that sees true stops before its next tick.
     */
    private volatile boolean timerStopped = false;
    /**
     * Created with the instance, so it delivers the timer's menu messages on the looper of the
     * constructing thread.
     */
    private UiHandler uiHandler = new UiHandler();
    /**
     * Updated from KeyStateEvent; while true, background touches are not forwarded to the game.
     */
    private boolean touchMoved = false;

    private NKeySettingFragment normalKeySettingFragment;
    private SKeySettingFragment skillKeySettingFragment;
    private GStreamApp gStreamApp;

    private KeyViewCallback virtualKeyboardCall;
    /**
     * Last state passed to setViewState; setPullTitleVisibility compares it with 100 to decide
     * whether to restart the countdown.
     */
    private int viewState = KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN;

    /**
     * While true, typed and gamepad keys go to the combination creator instead of becoming new
     * keys, and setEditMode leaves the word keyboard as it is.
     */
    private boolean inCombination = false;
    /**
     * Copied onto every KeysInfo loaded by the edit and play paths; loadKeyboard sets it.
     */
    private String openFrom = "";


    /**
     * The inflate call attaches the layout to the container, so the views are on screen before
     * initKeyboard runs; rootView is always null in a new object, so the guard always inflates.
     */
    public VirtualKeyboardEditor(Activity activity, ViewGroup container, FragmentManager mFragmentManager) {
        super(activity);
        this.activity = activity;
        this.container = container;
        this.mFragmentManager = mFragmentManager;
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.dl_custom_gamekeyboard, this.container, true);
        }
        // releaseKeyboard undoes this registration and setContainerVisibility redoes it, so
        // subscribers only work between a visible container and a release.
        EventBus.getDefault().register(this);
    }

    /**
     * Converts the fixed dp sizes to pixels before initViews and the controller use them; a second
     * call rebuilds the controller and line manager over the same views.
     */
    public void initKeyboard() {
        defaultKeyLeft = CommonUtils.dip2px(activity, 20.0F);
        defaultKeyTop = CommonUtils.dip2px(activity, 100.0F);
        keyDefaultWidth = CommonUtils.dip2px(activity, 61.0F);
        keyDefaultHeight = CommonUtils.dip2px(activity, 61.0F);

        rockerDefaultWidth = CommonUtils.dip2px(activity, 145.0F);
        rockerDefaultHeight = CommonUtils.dip2px(activity, 145.0F);

        dialogWidth = CommonUtils.dip2px(activity, 234.0F);
        dialogHeight = CommonUtils.dip2px(activity, 234.0F);

        initViews();

        // The longer content side becomes the width and the shorter side the height, so lines are
        // laid out for landscape whatever orientation is reported; for example 1080 by 2340
        // becomes 2340 wide and 1080 high.
        keyLineManager = new LineManager(activity,
                Math.max(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT),
                Math.min(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT), lineRootView);

        // The controller shares the drag layer and the line manager with this view; the later key
        // loading, clearing and building calls all go through it.
        keyboardController = new KeyboardController(activity, this, dragViewHelper, keyLineManager);
        keyboardController.setRockerListeners(this, this, this);
        keyboardController.onCreate();
        keyboardController.refreshScreenSize();


        // Every guide fragment shown by this class gets this listener; it hides the guide frame
        // and removes the fragment only if it is still added, so a second dismiss does nothing.
        guideDismissListener = new GuideDismissListener() {
            @Override
            public void onDismiss() {
                guideLayout.setVisibility(View.GONE);
                if (guideFragment != null && guideFragment.isAdded())
                    mFragmentManager.beginTransaction().remove(guideFragment).commitAllowingStateLoss();
            }
        };


    }

    /**
     * Reloads with add false and an empty origin, so the first title hide delay is 3 seconds and
     * loaded keys carry an empty openFrom.
     */
    public void reloadKeyboard(){
        loadKeyboard(false,"");
    }

    /**
     * Stops the idle loop through its flag. shutdown does not interrupt the running task, so the
     * loop ends on its next check, within about a second. It also drops pending hide callbacks,
     * clears the shared selected-key set and leaves the event bus.
     */
    public void releaseKeyboard(){
        idleCounter = 0;
        timerStopped = true;
        if (timerExecutor != null) {
            timerExecutor.shutdown();
            timerExecutor = null;
        }
        if(autoHandler!=null) {
            autoHandler.removeCallbacksAndMessages(null);
            autoHandler = null;
        }
        if(hideRunnable!=null)
            hideRunnable = null;
        stopPullAnimation();
        KeyboardController.selectedKeyIds.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores the keyboard saved by {@link #backupKeyboard()}.
     */
    public void restoreBackup(){
        // Clears the keys on screen, then sets up the backup with load mode 7, so reloadKeyboard
        // brings it back in play mode with the title bar shown.
        if(backupKeyboardInfo==null&&backupKeysInfo==null)
            return;
        keyboardController.clearKeyboard(lineRootView);
        setupKeyboard(7,backupKeyboardInfo,backupKeysInfo,backupKeyboardInfo.getKeyboard_type());
        reloadKeyboard();
        editorListener.onKeysUpdated(backupKeyboardInfo,backupKeysInfo);
        titleHidden = false;
        setTitleVisibility(View.VISIBLE);
    }

    public void refreshKeyboard(){
        reloadKeyboard();
    }

    public void showTitle(){
        setTitleVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the title bar; a shown title hides itself again after a delay.
     * @param visibility
     */
    private void setTitleVisibility(int visibility){
        // For user type 2 without control type 1, every title bar stays hidden and no auto-hide is
        // scheduled, whatever visibility was asked for.
        if (ConstantData.DL_USER_TYPE == 2 &&
                ConstantData.DL_CONTROL_TYPE != 1) {
            titleLayout.setVisibility(View.GONE);
            titleHideLayout.setVisibility(View.GONE);
            titleShowLayout.setVisibility(View.GONE);
            titleRestoreLayout.setVisibility(View.GONE);
            return;
        }

        // Each show removes the pending hide and posts a new one, so the delay counts from the
        // latest show; for example two shows one second apart hide 3 seconds after the second.
        if (visibility == View.VISIBLE) {
            if (autoHandler != null && hideRunnable != null) {
                autoHandler.removeCallbacks(hideRunnable);
            }

            if (autoHandler == null) {
                autoHandler = new Handler(Looper.getMainLooper());
            }

            if (hideRunnable == null) {
                hideRunnable = new HideRunnable();
            }

            // 15000 ms when the keyboard was loaded with the add flag, otherwise 3000 ms.
            autoHandler.postDelayed(hideRunnable, useLongHideDelay ? 15000L : 3000L);
        } else {
            cancelAutoHide();
        }

        titleLayout.setVisibility(visibility);
        // The pull tab is always hidden here; only setPullTitleVisibility shows it, and
        // HideRunnable calls that after the delay.
        titleHideLayout.setVisibility(View.GONE);
        if (visibility == View.VISIBLE) {
            // In the hidden state the restore bar replaces the normal title row, and the two never
            // show together.
            titleShowLayout.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
            titleRestoreLayout.setVisibility(titleHidden ? View.VISIBLE : View.GONE);
        } else {
            titleShowLayout.setVisibility(View.GONE);
            titleRestoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the add panel that is shown in edit mode.
     * @param mode
     */
    private void setEditMode(int mode) {
        // Mode 7 opens the word keyboard. For other modes, outside combination editing, the word
        // keyboard is hidden and the skill circle panel goes back to its create page.
        currentMode = mode;
        if (currentMode == 7) {
            wordKeyboard.show(false);
        } else if (!inCombination) {
            wordKeyboard.hide();
            skillCircleCreateView.showCreatePanel();
        }

        // Each panel is visible only for its own mode, so at most one add panel shows at a time.
        mouseLayout.setVisibility(currentMode == 1 ? View.VISIBLE : View.GONE);
        rockerLayout.setVisibility(currentMode == 2 ? View.VISIBLE : View.GONE);
        otherLayout.setVisibility(currentMode == 3 ? View.VISIBLE : View.GONE);
        handleRockerLayout.setVisibility(currentMode == 5 ? View.VISIBLE : View.GONE);
        handleKeyAddView.setVisibility(currentMode == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty name keeps the label set earlier and only changes visibility.
     */
    public void showEditTitle(boolean show,String name){
        if(!TextUtils.isEmpty(name)){
            gameTeachTitle.setName(name);
        }
        gameTeachTitle.setVisibility(show?View.VISIBLE:View.GONE);
    }





    /**
     * On show, edit modes 5 and 6 open the edit guide while the first-edit preference is still
     * true (its default). Mode 7 either consumes a pending guideShown flag and removes the guide,
     * or shows the play guide.
     */
    public void setContainerVisibility(int visibility){
        if(visibility == View.VISIBLE){
            if(loadMode == 5||loadMode == 6) {
                if(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard",true))
                    showEditGuide("editGuide");
            }else if(loadMode == 7){
                if (KeyboardConstants.guideShown) {
                    KeyboardConstants.guideShown = false;
                    guideLayout.setVisibility(View.GONE);
                    if(guideFragment!=null&&guideFragment.isAdded())
                        mFragmentManager.beginTransaction().remove(guideFragment).commitAllowingStateLoss();
                }else{
                    showUseGuide();
                }
            }
            // Registers again here because releaseKeyboard unregisters; the isRegistered check
            // avoids registering twice.
            if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
        // Hiding only changes the container's visibility and leaves the event bus registration in
        // place.
        container.setVisibility(visibility);
    }

    /**
     * STATUS_HIDDEN makes the whole key layer fully transparent, and any other state makes it
     * opaque again; keys stay in place either way.
     */
    public void setViewState(int viewState){
        this.viewState = viewState;
        if(viewState == KeyboardHideCountTimerUtil.STATUS_HIDDEN)
            dragViewHelper.setAlpha(0.0F);
        else
            dragViewHelper.setAlpha(1.0F);
    }

    /**
     * Passes null direction modes, so it is only meant for the rocker types that addRockerKey
     * builds without direction callbacks (105 to 108 here).
     */
    private void loadKeyboardType(int mode){
        addRockerKey(mode, null, null);
    }

    /**
     * Adds a guide line: 0 horizontal, 1 vertical.
     * @param mode
     */
    private void addLine(int mode){
        // Closes any open add panel first; each direction allows at most five lines, so a sixth
        // horizontal line only shows the limit toast.
        setEditMode(0);
        if(mode == 0&&keyLineManager.getHorizontalCount()>=5){
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }

        if(mode == 1&&keyLineManager.getVerticalCount()>=5){
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        keyLineManager.addDefaultLine(mode);
    }

    /**
     * The static isEditing flag is what onTouch and the word keyboard check, so this is the single
     * switch between play and edit behaviour.
     */
    private void setEditing(boolean edit){
        KeyboardConstants.isEditing = edit;
        // With a key setting page open, the keys stay hidden; otherwise 102 is posted while
        // editing and 100 after it.
        if(KeyboardConstants.keySettingOpen){
            EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_HIDDEN));
        }else {
            EventBus.getDefault().post(new AutoHideConfig(edit?102:100));
        }
        EventBus.getDefault().post(new EditStateEvent(edit));
        titleEditView.setVisibility(edit?View.VISIBLE:View.GONE);
        if(!edit) menuHideLayout.setVisibility(View.GONE);

        setKeyboardPanelVisible(edit);

        // Guide lines and their background exist only in edit mode, so they never cover the game
        // during play.
        lineRootView.setVisibility(edit?View.VISIBLE:View.GONE);
        lineBg.setVisibility(edit?View.VISIBLE:View.GONE);

        // The idle timer runs only while editing; leaving edit mode sets its stop flag and zeroes
        // the counter.
        if(edit){
            startIdleTimer();
        }else {
            timerStopped = false;
            stopIdleTimer();
        }
    }

    /**
     * Does nothing without a current keyboard. For types 0 and 3 it rebuilds keys from the views
     * on screen and sizes them to landscape; for other types it copies currentKeysInfo. It then
     * clears the screen and hides the title, so restoreBackup is the way back.
     */
    public void backupKeyboard(){
        if(currentKeyboardInfo==null)
            return;
        backupKeyboardInfo = JsonUtils.fromJsonOrNull(JsonUtils.toJson(currentKeyboardInfo), KeyboardInfo.class);
        if(currentKeyboardInfo.getKeyboard_type() == 0
                ||3 == currentKeyboardInfo.getKeyboard_type()){
            backupKeysInfo = getKeysInfoByType(currentKeyboardInfo.getKeyboard_type());
            if(backupKeysInfo!=null) {
                backupKeysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT));
                backupKeysInfo.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT));
            }
        }else {
            backupKeysInfo = JsonUtils.fromJsonOrNull(JsonUtils.toJson(currentKeysInfo), KeysInfo.class);
        }

        keyboardController.clearKeyboard(lineRootView);
        setTitleVisibility(View.GONE);
    }

    /**
     *
     * @param from
     * @param keyboardInfo
     * @param keysInfo
     * @param keyboardType
     */
    public void setupKeyboard(int from,KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyboardType) {
        // Types 2 and 3 count as gamepad layouts, which makes setKeyboardPanelVisible show the
        // gamepad panel.
        handMode = keyboardType == 2 || keyboardType == 3;
        // Only stores state and touches no view, so loadKeyboard (or reloadKeyboard) must follow
        // for anything to appear.
        needRefresh = true;
        loadMode = from;
        lastKeyboardType = keyboardType;
        keyboardEditType = lastKeyboardType;

        // The switch flag is cleared for types 1 and 2 and set for every other type.
        if(keyboardEditType == 1 || keyboardEditType == 2){
            KeyboardConstants.switchKeyboardFlag = false;
        } else {
            KeyboardConstants.switchKeyboardFlag = true;
        }

        if(keysInfo!=null) {
            currentKeysInfo = JsonUtils.fromJsonOrNull(JsonUtils.toJson(keysInfo), KeysInfo.class);
        }else {
            // Without key data the editor starts empty at the current content size.
            currentKeysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        }

        if(keyboardInfo!=null) {
            currentKeyboardInfo = JsonUtils.fromJsonOrNull(JsonUtils.toJson(keyboardInfo), KeyboardInfo.class);
        }else {
            // Without keyboard info a default name and image are used, and the given type is
            // written in so later saves keep it.
            currentKeyboardInfo = new KeyboardInfo("",
                    0, "", KeyboardConstants.defaultKeyboardName,
                    KeyboardConstants.defaultKeyboardName, KeyboardConstants.defaultKeyboardImage);
            currentKeyboardInfo.setKeyboard_type(keyboardType);
        }
    }

    /**
     * Closes the keyboard.
     * @param isManual when false the hidden keyboard state is discarded as well
     */
    private void closeKeyboard(boolean isManual){
        // A null drag layer means initKeyboard has not run, so there is nothing to close.
        if(dragViewHelper==null) {
            return;
        }
        if(editorListener!=null)
            editorListener.onCancelEdit();
        // A manual close keeps the hidden snapshot and title state, so a later restore can still
        // bring them back; any other close drops them.
        if(!isManual) {
            titleHidden = false;
            this.hiddenKeyboardInfo = null;
            this.hiddenKeysInfo = null;
        }
        keyboardController.clearKeyboard(lineRootView);
        setEditing(false);
        setTitleVisibility(View.GONE);
        container.setVisibility(View.GONE);
        // Ends with releaseKeyboard, so the bus is unregistered until setContainerVisibility shows
        // the container again.
        releaseKeyboard();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While editing, a background touch resets the idle counter, closes add panels and folds
        // the menu into its pull tab. It returns false so the touch is not consumed.
        if(KeyboardConstants.isEditing) {
            idleCounter = 0;
            setEditMode(0);
            showEditMenu(false);
            if (KeyboardConstants.skillCircleMode) {
                showSkillCircleMenu(false);
            }
            return false;
        }else {
            // forward the touch to the game unless a key is being moved
            if(!touchMoved){
                GameHandleTouchEvent gameHandleTouchEvent = new GameHandleTouchEvent(event);
                EventBus.getDefault().post(gameHandleTouchEvent);
            }
            return true;
        }
    }

    /**
     * Builds a style 6 switch key, the style hasSwitchKey looks for, at the default position with
     * the size from the event, then opens the save dialog at once.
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
        config.setKeyMainId(event.getKeyId());
        config.setSwitchKeyboards(event.getSwitchKeyboards());
        config.setKeyMode(6);
        config.setKeyLeft(defaultKeyLeft);
        config.setKeyTop(defaultKeyTop);
        config.setKeyWidth(event.getWidth());
        config.setKeyHeight(event.getHeight());
        dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview, defaultKeyLeft, defaultKeyTop, event.getWidth(), event.getHeight())
                .setVirtualKeyboardCallback(virtualKeyboardCall)
                .setKeyConfig(config)
                .addKeyLayout();
        showSaveDialogNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSetting(DismissSettingFragment event) {
        // Only type 0 is handled, and only the normal key setting fragment is dismissed; the skill
        // and switch fragments are left open.
        if (event.getType() == 0) {
            BaseKeySettingFragment fragment = normalKeySettingFragment;
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMoved(KeyStateEvent event) {
        touchMoved = event.isMoved();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetContentSize(ResetFrameSizeEvent resetFrameSizeEvent){
        // Small-screen resizes are ignored, so the line manager keeps its full-size bounds.
        if(resetFrameSizeEvent.isSmallScreen()) return;
        if(keyLineManager!=null)
            keyLineManager.setSize(resetFrameSizeEvent.getWidth(), resetFrameSizeEvent.getHeight());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditState(VkeyboardEditState vkeyboardEditState){
        setEditMode(vkeyboardEditState.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNormalKeySetting(NKeySettingBean normalKeySet){
        // Created on first use and reused by every later setting fragment. An alias change opens
        // the combination editor with group 2. Sub-key changes either start skill circle creation
        // or, when they come from the normal setting, go straight onto the drag layer.
        if(keySettingCallback==null){
            keySettingCallback = new BaseKeySettingFragment.KeySettingCallback() {

                @Override
                public void onAliasChanged(String alias, int key, int mode) {
                    addCombinationKey(alias, key, 2, mode);
                }

                @Override
                public void onSubKeysChanged(List<? extends SubKeyConfig> subKeyConfigs, int skillCircleIndex, boolean fromNormal) {
                    if(!fromNormal){
                        enterSkillCircleMode(true);
                        skillCircleCreateView.show(true, skillCircleIndex, (List) subKeyConfigs);
                    }else {
                        dragViewHelper.setSubKeyConfigs((List) subKeyConfigs, skillCircleIndex);
                    }
                }
            };
        }
        // Style 3 keys get a new SkillKeySettingFragment each time; every other style gets an
        // NKeySettingFragment kept in a field so closeSetting can dismiss it.
        if(normalKeySet.getKeyStyle() == 3) {
            SkillKeySettingFragment skillKeySettingFragment = new SkillKeySettingFragment();
            skillKeySettingFragment.setContext(activity);
            skillKeySettingFragment.setAliasCallback(keySettingCallback);
            // The commit only schedules the transaction, so the key data is bound to the fragment
            // object before it is attached.
            mFragmentManager.beginTransaction().replace(R.id.flt_key_setting, skillKeySettingFragment)
                    .commitAllowingStateLoss();
            skillKeySettingFragment.setupKeyData(normalKeySet, currentKeyboardInfo,gStreamApp!=null?gStreamApp.getGameAccountInfo():null);
        }else {
            normalKeySettingFragment = new NKeySettingFragment();
            normalKeySettingFragment.setContext(activity);
            normalKeySettingFragment.setAliasCallback(keySettingCallback);
            mFragmentManager.beginTransaction().replace(R.id.flt_key_setting, normalKeySettingFragment)
                    .commitAllowingStateLoss();
            normalKeySettingFragment.bindKeyBean(normalKeySet, currentKeyboardInfo,gStreamApp!=null?gStreamApp.getGameAccountInfo():null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSkillKeySetting(SKeySettingBean skillKeySet){
        // One SKeySettingFragment is kept and reused, and only its bound config changes between
        // calls.
        if(skillKeySettingFragment==null) {
            skillKeySettingFragment = new SKeySettingFragment();
            skillKeySettingFragment.setContext(activity);
        }
        mFragmentManager.beginTransaction().replace(R.id.flt_key_setting,skillKeySettingFragment)
                .commitAllowingStateLoss();
        skillKeySettingFragment.bindConfig(skillKeySet,currentKeyboardInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSwitchKeySetting(SwitchKeySettingBean switchKeySet){
        // For a new switch key on a restricted keyboard, a toast is shown and the touched key view
        // is deselected so it does not stay highlighted.
        if(!switchKeySet.isSwitchkeyboardEdit() && isSwitchRestricted(switchKeySet.getMethod())) {
            ToastHelper.getInstance().show(activity, "\u6682\u4e0d\u652f\u6301\u5b98\u65b9\u952e\u76d8\u8fdb\u884c\u952e\u76d8\u5207\u6362\u7684\u7f16\u8f91");
            if(switchKeySet.getCustomMoveLayout() != null
                    && switchKeySet.getCustomMoveLayout().getChildAt(0) != null
                    && switchKeySet.getCustomMoveLayout().getChildAt(0) instanceof CustomKeyViewNew){
                ((CustomKeyViewNew)switchKeySet.getCustomMoveLayout().getChildAt(0)).setSelected(false);
            }
            return;
        }
        SwitchKeySettingFragment switchkeySettingFragment = new SwitchKeySettingFragment();
        switchkeySettingFragment.setContext(activity);
        mFragmentManager.beginTransaction().replace(R.id.flt_key_setting,switchkeySettingFragment)
                .commitAllowingStateLoss();
        switchkeySettingFragment.setupKeySetting(switchKeySet,getCurrentKeyboardInfo());
    }

    @Override
    public void showToast(String message){
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void onClick(View v) {
        // Saving opens the dialog in its non-immediate mode and drops both layout snapshots, so a
        // later toggle starts again from the screen.
        if(v.getId() == R.id.dl_custom_game_keyboard_save||
                v.getId() == R.id.dl_handle_keyboard_save) {
            showSaveDialog(false);
            gameKeysInfo = null;
            handKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "1");
        }else if(v.getId() == R.id.dl_custom_game_keyboard_menu_pull){
            // The pull tab reopens whichever menu is active: the skill circle panel in that mode,
            // otherwise the edit menu.
            if (KeyboardConstants.skillCircleMode) {
                showSkillCircleMenu(true);
            } else {
                showEditMenu(true);
            }
        }else if(v.getId() == R.id.dl_custom_game_line_bg){
            hideMenuIfShown();
        }else if(v.getId() == R.id.dl_custom_game_keyboard_mouse){
            setEditMode(1);
            hideMenuIfShown();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "17");
        }else if(v.getId() == R.id.dl_custom_game_keyboard_keyboard){
            setEditMode(7);
            hideMenuIfShown();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "16");
        }else if (v.getId() == R.id.dl_custom_game_keyboard_course || v.getId() == R.id.dl_handle_keyboard_course) {
            // Mode 8 matches no panel, so all add panels close while the course page of the edit
            // guide opens.
            setEditMode(8);
            hideMenuIfShown();
            showEditGuide("editCourse");
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "13");
        }else if(v.getId() == R.id.dl_custom_game_keyboard_rocker){
            setEditMode(2);
            hideMenuIfShown();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "18");
        }else if (v.getId() == R.id.dl_custom_game_keyboard_others) {
            setEditMode(3);
            hideMenuIfShown();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "19");
        }else if (v.getId() == R.id.dl_handle_keyboard_handle) {
            setEditMode(4);
            hideMenuIfShown();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "11");
        }else if(v.getId() == R.id.dl_handle_keyboard_rocker){
            setEditMode(5);
            hideMenuIfShown();
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "12");
        }else if(v.getId() == R.id.dl_custom_game_keyboard_exit ||
                v.getId() == R.id.dl_handle_keyboard_exit) {
            // With an exit listener the host decides what exit does; without one the editor goes
            // back to play mode itself with the title shown.
            if(exitListener!=null) {
                exitListener.onExitAction("exit");
            }else {
                setTitleVisibility(View.VISIBLE);
                setEditMode(0);
                setEditing(false);
            }
            gameKeysInfo = null;
            handKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "3");
            Map<String,Object> map = new HashMap<>(1);
            map.put("setting_diykeyboard_result", "0");
            DLAnalysisAgent.getInstance().AnalysysTrack(activity,"setting_diykeyboard_result", map);
        }else if(v.getId() == R.id.dl_virtual_title_siwtch){
            if(editorListener!=null)
                editorListener.onSwitchKeyboard();
            TrackUtil.trackKeyboardTitle("21");
        }else if(v.getId() == R.id.dl_virtual_title_hide){
            // Asks for keys to stay visible, switches the title to its restore bar, snapshots the
            // keyboard the same way backupKeyboard does, and clears the screen; with no current
            // keyboard it closes fully instead.
            EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_ALWAYS_SHOWN));
            titleHidden = true;
            setTitleVisibility(View.VISIBLE);
            if(currentKeyboardInfo !=null) {
                hiddenKeyboardInfo = JsonUtils.fromJsonOrNull(JsonUtils.toJson(currentKeyboardInfo),KeyboardInfo.class);
                GSLog.info("vkvkvk \u9690\u85cf keyboardType = " + hiddenKeyboardInfo.getKeyboard_type()+" , "+currentKeyboardInfo.getKeyboard_type());
                if(currentKeyboardInfo.getKeyboard_type() == 0 || 3 == currentKeyboardInfo.getKeyboard_type())
                {
                    hiddenKeysInfo = getKeysInfoByType(currentKeyboardInfo.getKeyboard_type());
                    if(hiddenKeysInfo!=null) {
                        hiddenKeysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT));
                        hiddenKeysInfo.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT));
                    }
                }else{
                    hiddenKeysInfo = JsonUtils.fromJsonOrNull(JsonUtils.toJson(currentKeysInfo), KeysInfo.class);
                }
                keyboardController.clearKeyboard(lineRootView);
            }else {
                closeKeyboard(false);
            }
        }else if(v.getId() == R.id.item_use_restore_exit){
            // Closes and drops the hidden snapshot, then destroys the controller, so initKeyboard
            // is needed before this editor is used again.
            closeKeyboard(false);
            keyboardController.onDestroy();
            TrackUtil.trackKeyboardTitle("25");
        }else if(v.getId() == R.id.item_use_restore_list){
            if(editorListener!=null)
                editorListener.onSwitchKeyboard();
        }else if(v.getId() == R.id.item_use_restore_restore){
            // Reloads the hidden snapshot in play mode only when both parts exist; in every case
            // the title goes back to the normal row and the countdown restarts.
            EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN));
            if (hiddenKeyboardInfo != null && hiddenKeysInfo != null) {
                GSLog.info("vkvkvk \u8fd8\u539f\uff1a " + hiddenKeyboardInfo.getKeyboard_type());
                keyboardController.clearKeyboard(lineRootView);
                setupKeyboard(7, hiddenKeyboardInfo, hiddenKeysInfo, hiddenKeyboardInfo.getKeyboard_type());
                reloadKeyboard();
                editorListener.onKeysUpdated(hiddenKeyboardInfo,hiddenKeysInfo);
            }
            titleHidden = false;
            setTitleVisibility(View.VISIBLE);
        }else if(v.getId() == R.id.dl_virtual_title_edit){
            // A type 1 or 2 keyboard that already holds a switch key opens the save dialog right
            // away.
            if ((keyboardEditType == 1 || keyboardEditType == 2)
                    && hasSwitchKey(lastKeyboardType)) {
                showSaveDialogNow();
            }
            if(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard",true))
                showEditGuide("editGuide");
            // A keyboard converted for play is converted again for editing and reported to the
            // listener. If that conversion returns null, the method returns early and edit mode is
            // not entered.
            if(needReload) {
                needReload = false;
                keyboardController.clearKeyboard(lineRootView);

                KeysInfo keysInfo = keyboardController.convertKeysInfo(activity, currentKeyboardInfo, currentKeysInfo);
                if (keysInfo == null) return;
                keysInfo.setOpenFrom(openFrom);
                keyboardController.loadKeysInfo(keysInfo);

                if (editorListener != null)
                    editorListener.onKeysUpdated(currentKeyboardInfo, keysInfo);
            }
            if (editorListener != null)
                editorListener.onStartEdit();
            setTitleVisibility(View.GONE);
            setEditing(true);
            TrackUtil.trackKeyboardTitle("22");
        }else if(v.getId() == R.id.dl_virtual_title_config_keyboard){
            if(virtualKeyboardCall!=null)
                virtualKeyboardCall.onShowConfigKeyboard();
            TrackUtil.trackKeyboardTitle("23");
        }else if(v.getId() == R.id.dl_virtual_title_word_keyboard){
            EventBus.getDefault().post(new KeyboardEvent("softKeyboard", "3"));
        }else if(v.getId() == R.id.dl_custom_game_mouse_left){
            setEditMode(0);
            addKeyView(activity.getString(R.string.dl_keylabel_leftkey), 2);
        }else if(v.getId() == R.id.dl_custom_game_mouse_right){
            setEditMode(0);
            addKeyView(activity.getString(R.string.dl_keylabel_rightkey), 2);
        }else if(v.getId() == R.id.dl_custom_game_mouse_middle){
            setEditMode(0);
            addKeyView(activity.getString(R.string.dl_keylabel_middlekey), 2);
        }else if(v.getId() == R.id.dl_custom_game_scroller_up){
            setEditMode(0);
            addKeyView(activity.getString(R.string.dl_keylabel_scroll_up_show), 3);
        }else if(v.getId() == R.id.dl_custom_game_scroller_down){
            setEditMode(0);
            addKeyView(activity.getString(R.string.dl_keylabel_scroll_down_show), 3);
        }else if(v.getId() == R.id.dl_custom_game_rocker_drag_arrow){
            setEditMode(0);
            addRockerKey(102, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE);
        }else if(v.getId() == R.id.dl_custom_game_rocker_drag_wasd){
            setEditMode(0);
            addRockerKey(101, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE);
        }else if(v.getId() == R.id.dl_custom_game_rocker_key_arrow){
            setEditMode(0);
            addRockerKey(104, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE);
        }else if(v.getId() == R.id.dl_custom_game_rocker_key_wasd){
            setEditMode(0);
            addRockerKey(103, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE);
        }else if(v.getId() == R.id.dl_custom_game_other_vline){
            addLine(1);
        }else if(v.getId() == R.id.dl_custom_game_other_hline){
            addLine(0);
        }else if(v.getId() == R.id.dl_custom_game_combo){
            addComboKeys(null);
        }else if(v.getId() == R.id.dl_custom_game_other_fire){
            addKeyView(activity.getString(R.string.dl_keylabel_keyboard_fire), 4);
        }else if(v.getId() == R.id.dl_custom_game_other_switch){
            // Only one switch key is allowed per keyboard, so once the layout holds one, this
            // button only shows a toast.
            if (keyboardEditType != -1 && hasSwitchKey(keyboardEditType)) {
                ToastHelper.getInstance().show(activity, "\u6682\u65f6\u4ec5\u652f\u6301\u5173\u8054\u4e00\u4e2a\u952e\u76d8~");
                return;
            }
            addSwitchKey();
        }else if(v.getId() == R.id.dl_custom_game_other_combination){
            addCombinationKey("", -1, 1, 1);
        }else if(v.getId() == R.id.dl_custom_game_keyboard_title_hide){
            setPullTitleVisibility(View.GONE);
            setTitleVisibility(View.VISIBLE);
        }else if(v.getId() == R.id.dl_custom_game_other_skill_circle){
            enterSkillCircleMode(false);
        }else if(v.getId() == R.id.dl_virtual_title_game_teach){
            EventBus.getDefault().post(new GameTeachEvent());
        }else if(v.getId() == R.id.dl_custom_game_switch){
            // Switches to the gamepad layout. It snapshots the game keys on screen as type 0, then
            // loads the last gamepad snapshot or, the first time, the default gamepad keyboard
            // converted by the controller. Type 3 is then what the next save writes.
            setEditMode(0);
            keyboardEditType = 3;
            gameKeysInfo = getKeysInfoByType(0);
            handMode = true;
            setKeyboardPanelVisible(true);

            needRefresh = true;
            keyboardController.clearKeyboard(lineRootView);
            if (handKeysInfo == null) {
                VKeyboardHelper.getInstance();
                KeyboardInfo defOfficalHandKeyboardInfo = VKeyboardHelper.getDefOfficalHandKeyboardInfo();
                VKeyboardHelper.getInstance();
                handKeysInfo = keyboardController.convertKeysInfo(activity, defOfficalHandKeyboardInfo, VKeyboardHelper.getDefOfficalHandKeysInfo());
            }
            keyboardController.loadKeysInfo(handKeysInfo);
            if (editorListener != null) {
                // The listener gets the current info when it is already a gamepad keyboard;
                // otherwise it gets a default info marked type 3.
                if(currentKeyboardInfo.getKeyboard_type() == 3){
                    editorListener.onKeysUpdated(currentKeyboardInfo, handKeysInfo);
                }else {
                    KeyboardInfo defaultInfo = new KeyboardInfo("", 0, "",
                            KeyboardConstants.defaultKeyboardName, KeyboardConstants.defaultKeyboardName,
                            KeyboardConstants.defaultKeyboardImage);
                    defaultInfo.setKeyboard_type(3);
                    editorListener.onKeysUpdated(defaultInfo, handKeysInfo);

                }
            }
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "14");
        }else if(v.getId() == R.id.dl_handle_keyboard_switch){
            // Reverse switch: snapshots the gamepad keys as type 3 and reloads the game snapshot
            // if there is one. The screen stays empty when none exists.
            setEditMode(0);
            keyboardEditType = 0;
            handKeysInfo = getKeysInfoByType(3);
            handMode = false;
            setKeyboardPanelVisible(true);

            needRefresh = true;
            keyboardController.clearKeyboard(lineRootView);
            if (gameKeysInfo != null) {
                keyboardController.loadKeysInfo(gameKeysInfo);
            }
            if (editorListener != null) {
                // For a type 0 keyboard with no game snapshot, an empty type 0 KeysInfo at content
                // size is created, so the listener never receives null keys on this path.
                if(currentKeyboardInfo.getKeyboard_type() == 0){
                    if (gameKeysInfo == null) {
                        gameKeysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH,
                                ConstantData.DL_CONTENT_HEIGHT);
                        gameKeysInfo.setKeyboard_type(0);
                    }
                    editorListener.onKeysUpdated(currentKeyboardInfo, gameKeysInfo);
                }else {
                    KeyboardInfo defaultInfo = new KeyboardInfo("", 0, "",
                            KeyboardConstants.defaultKeyboardName, KeyboardConstants.defaultKeyboardName,
                            KeyboardConstants.defaultKeyboardImage);
                    defaultInfo.setKeyboard_type(0);
                    editorListener.onKeysUpdated(defaultInfo,gameKeysInfo);

                }
            }
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "20");
        } else if (v.getId() == R.id.dl_handle_keyboard_combination) {
            setEditMode(0);
            // Method 5 sends the combination to the gamepad creator instead of the word keyboard
            // one.
            addCombinationKey("", -1, 1, 5);
            TrackUtil.tranceEditKeyboardAction(currentKeyboardInfo, "15");
        }else if(v.getId() == R.id.llt_ls_combination){
            setEditMode(0);
            // Gamepad rockers: 105 is built as a left rocker with direction sub-views, while 107
            // and 106 come from the rocker layout.
            loadKeyboardType(105);
        }else if(v.getId() == R.id.llt_ls){
            setEditMode(0);
            loadKeyboardType(107);
        }else if(v.getId() == R.id.llt_rs){
            setEditMode(0);
            loadKeyboardType(106);
        }
    }

    /**
     * Delivers the idle timer's messages on the handler's looper: 100 reopens the edit menu and
     * 101 the skill circle panel.
     */
    private class UiHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                showEditMenu(true);
            }else if(msg.what == 101){
                showSkillCircleMenu(true);
            }
        }
    }

    @Override
    public void onKeyboardEvent(EditModeEvent event) {
        if(event.isShow()) {
            if (KeyboardConstants.skillCircleMode) {
                showSkillCircleMenu(true);
            } else {
                showEditMenu(true);
            }
        }else {
            idleCounter = 0;
            if (KeyboardConstants.skillCircleMode) {
                showSkillCircleMenu(false);
            } else {
                showEditMenu(false);
            }



            if (event.getType() == EditModeEvent.TYPE_CANCEL) {
                hideMenuIfShown();
            }
        }
    }



    public void onStringEvent(String s) {

    }

    /**
     * In skill circle mode the pull tab is left alone. The pull animation starts or stops only
     * when the tab's visibility actually changes, so repeated calls do not restart it.
     */
    private void showEditMenu(boolean show) {
        setKeyboardPanelVisible(show);
        if (menuHideLayout == null || KeyboardConstants.skillCircleMode) {
            return;
        }

        if (show) {
            if(menuHideLayout.getVisibility() == View.VISIBLE){
                stopPullAnimation();
            }
            menuHideLayout.setVisibility(View.GONE);
        } else {
            if(menuHideLayout.getVisibility() == View.GONE){
                startPullAnimation(menuPullImage);
            }
            menuHideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same tab logic as showEditMenu, but it toggles the skill circle panel and works in any mode.
     */
    private void showSkillCircleMenu(boolean show) {
        skillCircleCreateView.setVisibility(show ? View.VISIBLE: View.GONE);
        if(menuHideLayout == null){
            return;
        }
        if (show) {
            if(menuHideLayout.getVisibility()==View.VISIBLE){
                stopPullAnimation();
            }
            menuHideLayout.setVisibility(View.GONE);
        } else {
            if(menuHideLayout.getVisibility()==View.GONE){
                startPullAnimation(menuPullImage);
            }
            menuHideLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * handMode picks the gamepad panel or the game panel when showing; hiding always hides both.
     */
    private void setKeyboardPanelVisible(boolean show){
        titleEditShowView.setVisibility(show?View.VISIBLE:View.GONE);
        if(show){
            if (handMode){
                handleContent.setVisibility(View.VISIBLE);
                editContent.setVisibility(View.GONE);
            } else {
                handleContent.setVisibility(View.GONE);
                editContent.setVisibility(View.VISIBLE);
            }
        }else {
            handleContent.setVisibility(View.GONE);
            editContent.setVisibility(View.GONE);
        }
    }

    /**
     * Showing folds the title into an animated pull tab and restarts the countdown when the view
     * state is 100. Hiding stops the animation, cancels the pending hide and keeps keys always
     * shown.
     */
    private void setPullTitleVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
            startPullAnimation(titlePullImage);
            if (getViewState() == 100)
                EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN));
        } else {
            stopPullAnimation();
            cancelAutoHide();
            EventBus.getDefault().post(new AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_ALWAYS_SHOWN));
        }

        titleHideLayout.setVisibility(visibility);
    }

    public void setGStreamApp(GStreamApp gStreamApp) {
        this.gStreamApp = gStreamApp;
    }

    @Override
    public void onStatusEvent(KeyTransparencyEvent keyTransparencyEvent) {
        if(transSeekBar!=null){
            transSeekBar.setProgress((int) (keyTransparencyEvent.getTransparency()*1.0/1.28));
        }
    }

    public void setEditorListener(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    /**
     * Builds key data from the views currently on screen through the controller, so a call right
     * after clearKeyboard reflects an empty layout.
     */
    public KeysInfo getKeysInfoByType(int type){
        return keyboardController.buildKeysInfo(lineConfigs,lineRootView, type);
    }

    /**
     * Parses the key_info JSON list and looks for a style 6 key; null data, empty text or an empty
     * list all give false.
     */
    public boolean hasSwitchKey(int type){
        KeysInfo keysInfo = getKeysInfoByType(type);
        if (keysInfo != null && !TextUtils.isEmpty(keysInfo.getKey_info())) {
            List<KeyConfig> keyList = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
            }.getType());
            if(keyList!=null&&keyList.size()!=0){
                for (KeyConfig key : keyList) {
                    if (key.getKeyStyle() == 6) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private void showSaveDialogNow(){
        showSaveDialog(true);
    }

    private void showSaveDialog(boolean toSave){
        // A finishing activity gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog and its listener are built once. Results 0 and add trigger a save exit after
        // 2 seconds, result 1 an upload exit after 4 seconds, and other results are ignored while
        // an exit listener is set.
        if (saveDialog == null) {
            saveDialog = new SaveKeyboardDialog(activity, new SaveKeyboardDialog.SaveListener() {
                @Override
                public void onSaveResult(String action) {
                    if(exitListener!=null) {
                        if (action.equals("0") || action.equals("add")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitListener.onExitAction("save");
                                }
                            },2000L);
                        } else if (action.equals("1")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitListener.onExitAction("upload");
                                }
                            },4000L);
                        }
                    }else {
                        setTitleVisibility(View.VISIBLE);
                        setEditing(false);
                        setEditMode(0);
                    }
                }
            });
            saveDialog.setGameboard(this);
        }
        saveDialog.showDialog(toSave);
        // The edit type is written into the keyboard info before handing it over, so a toggled
        // layout is saved under its new type.
        if(keyboardEditType!=-1) {
            int originType = currentKeyboardInfo.getKeyboard_type();
            if(originType!=keyboardEditType)
                currentKeyboardInfo.setKeyboard_type(keyboardEditType);
        }
        // Keys are rebuilt from the screen for the current edit type; needRefresh goes along only
        // once, then resets.
        saveDialog.editKeyboard(currentKeyboardInfo,needRefresh,getKeysInfoByType(keyboardEditType));
        needRefresh = false;
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * True once setupKeyboard has produced both parts.
     */
    public boolean isKeyboardReady(){
        return currentKeyboardInfo!=null&&currentKeysInfo!=null;
    }

    /**
     * Counts every child of the drag layer, so the threshold applies to child views and not only
     * to keys.
     */
    public boolean hasFewKeys(){
        return dragViewHelper.getChildCount()<2;
    }

    public void resetKeyboard(){
        // A manual close keeps the hidden snapshot, unlike the close done by the restore bar's
        // exit button.
        closeKeyboard(true);
    }

    public int getKeyboardEditType() {
        return keyboardEditType;
    }

    public KeyboardInfo getCurrentKeyboardInfo() {
        return currentKeyboardInfo;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * After the delay the title folds into its pull tab, and the long first delay is used up, so
     * later shows wait 3 seconds.
     */
    private class HideRunnable implements Runnable{
        @Override
        public void run() {
            useLongHideDelay = false;
            setTitleVisibility(View.GONE);
            setPullTitleVisibility(View.VISIBLE);
        }
    }

    /**
     * Host callbacks: onKeysUpdated gets the keyboard and keys each time a different layout is
     * loaded in, and onCloseEditor comes from hideAddLayouts.
     */
    public interface EditorListener{
        void onStartEdit();
        void onCancelEdit();
        void onKeysUpdated(KeyboardInfo keyboardInfo,KeysInfo keysInfo);
        void onSwitchKeyboard();
        void onCloseEditor();
    }

    public interface ExitListener{
        void onExitAction(String action);
    }


    /**
     * The limit check runs first, then an empty label is ignored; the new key gets style 0 and
     * sits at the default position.
     */
    private void addKeyView(String keyAlias, int keyMode) {
        if(isKeyCountFull()){
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (TextUtils.isEmpty(keyAlias))
            return;
        KeyConfig keyConfig = new KeyConfig();
        keyConfig.setKeyName(keyAlias);
        keyConfig.setKeyShape(2);
        keyConfig.setKeyStyle(0);
        keyConfig.setComboIndex(1);
        keyConfig.setKeyMode(keyMode);
        dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview, defaultKeyLeft, defaultKeyTop, keyDefaultWidth, keyDefaultHeight)
                .setVirtualKeyboardCallback(virtualKeyboardCall)
                .setKeyConfig(keyConfig).addKeyLayout();
    }

    private boolean isSwitchRestricted(int method) {
        // Since && binds tighter than ||, this is true for edit type 2 with any method, or for
        // method 2 with edit type 1; for example method 1 with type 2 gives true.
        return method == 2 && keyboardEditType == 1 || keyboardEditType == 2;
    }


    private void addSwitchKey(){
        if(isKeyCountFull()){
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        // No key view is placed here; it opens the switch key setting with a size step, and
        // addSwitchKeyView adds a key when an AddSwitchKeyEvent arrives.
        otherLayout.setVisibility(View.GONE);
        int width = CommonUtils.dip2px(activity,ConstantData.VK_NORMAL_MIN_SIZE/2.0F);
        // The step splits the pixel range between the halved min and max sizes into 18 parts; for
        // example, with 60 and 96 px it is (96 − 60) / 18 = 2.
        int step = (CommonUtils.dip2px(activity,ConstantData.VK_NORMAL_MAX_SIZE/2.0F) - width)/ 18;
        KeyboardConstants.switchKeyboardFlag = true;
        showSwitchKeySetting(new SwitchKeySettingBean(5,null,step,(int)(step*1.0f),1,true));

    }

    @Override
    public void showKeyDialog(String name, int id, int method) {
        addCombinationKey(name,id,2,method);
    }

    @Override
    public void showSubKeyDialog(List<SubKeyConfig> list, int index, boolean fromSetting) {
        if(!fromSetting){
            enterSkillCircleMode(true);
            skillCircleCreateView.show(true, index, list);
        }else {
            dragViewHelper.setSubKeyConfigs(list, index);
        }
    }

    /**
     * Method 5 uses the gamepad creator and no word keyboard; other methods open the word keyboard
     * with options beside the standard creator. Either way the rest of the edit UI hides until the
     * creator's exit callback.
     */
    private void addCombinationKey(String name, int id, int groupID,  int method){
        inCombination = true;
        combinationCreateView.setKeyboardType(keyboardEditType);
        if (method == 5)
            handleCombinationCreateView.show(name, id, groupID);
        else {
            wordKeyboard.showWithOptions(false, true);
            combinationCreateView.show(name, id, groupID);
        }
        otherLayout.setVisibility(View.GONE);
        setKeyboardPanelVisible(false);
        menuHideLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        // The combination guide shows while its preference is true (the default), and never for
        // gamepad combinations.
        if (SPController.getInstance().getBooleanValue("key_combination_guide", true) && method != 5) {
            showCombinationGuide();
        }
    }

    @Override
    public void onHandleKey(int type, String key) {
        if (inCombination)
            handleCombinationCreateView.setKey(key);
        else {
            setEditMode(0);
            if (type == 1)
                loadKeyboardType(108);
            else if (type == 0)
                addKeyView(key, 5);
        }
    }



    private boolean isKeyCountFull(){
        // One child is not counted, so the layer is full at 51 children; for example 51 children
        // give 50 and adding stops.
        return dragViewHelper.getChildCount()-1>=50;
    }

    private void showEditGuide(String pageName){
        guideLayout.setVisibility(View.VISIBLE);
        // Types 2 and 3 get the gamepad guide and other types the game guide; each call replaces
        // whatever guide the frame held.
        if(keyboardEditType == 3 || keyboardEditType == 2){
            guideFragment = KeyboardHandEditGuideFragment.newInstance(pageName);
            ((KeyboardHandEditGuideFragment)guideFragment).setGuideListener(guideDismissListener);
        }else {
            guideFragment = KeyboardEditGuideFragment.newInstance(pageName,handMode);
            ((KeyboardEditGuideFragment)guideFragment).setDismissListener(guideDismissListener);
        }
        mFragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie,guideFragment)
                .commitAllowingStateLoss();
    }

    private void showUseGuide(){
        guideLayout.setVisibility(View.VISIBLE);
        guideFragment = KeyboardUseGuideFragment.newInstance();
        ((KeyboardUseGuideFragment) guideFragment).setDismissListener(guideDismissListener);
        mFragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie,guideFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Acts only while the guide line layer is visible, and then unselects any pending line.
     */
    private void hideMenuIfShown() {
        if (lineRootView != null &&
                lineRootView.getVisibility() == View.VISIBLE) {
            keyLineManager.unselectPending();
        }
    }




    /**
     * Looks up each view from the inflated root and points all click and touch sources at this
     * object, so onClick and onTouch tell sources apart by id. The sub-views are set up last
     * because they need rootView and the listeners.
     */
    private void initViews() {
        dragViewHelper = rootView.findViewById(R.id.dl_custom_game_keyboard);
        lineRootView = rootView.findViewById(R.id.dl_custom_game_line_rootview);
        lineBg = rootView.findViewById(R.id.dl_custom_game_line_bg);
        keyboardBg = rootView.findViewById(R.id.dl_custom_game_keyboard_bg);
        titleEditView = rootView.findViewById(R.id.dl_custom_game_keyboard_title_edit);
        titleEditShowView = rootView.findViewById(R.id.dl_custom_game_keyboard_title_edit_show);
        editContent = rootView.findViewById(R.id.llt_edit_content);
        handleContent = rootView.findViewById(R.id.llt_content_handle);
        menuHideLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_menu_hide);
        menuPullImage = rootView.findViewById(R.id.dl_custom_game_keyboard_menu_pull);
        mouseLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_mouselayout);
        rockerLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_rockerlayout);
        otherLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_otherlayout);
        handleRockerLayout = rootView.findViewById(R.id.llt_handle_rocker);
        handleKeyAddView = rootView.findViewById(R.id.rlt_handle_key);
        titleLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_title);
        titleRestoreLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_title_restore);
        titleShowLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_title_show);
        titleHideLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_title_hide);
        titlePullImage = rootView.findViewById(R.id.dl_custom_game_keyboard_title_pull);
        guideLayout = rootView.findViewById(R.id.dl_virtual_edit_gudie);
        mouseTitle = rootView.findViewById(R.id.dl_custom_game_keyboard_mouse);
        othersTitle = rootView.findViewById(R.id.dl_custom_game_keyboard_others);
        configTitle = rootView.findViewById(R.id.dl_virtual_title_config_keyboard);
        editTitle = rootView.findViewById(R.id.dl_virtual_title_edit);
        gameTeachTitle = rootView.findViewById(R.id.dl_virtual_title_game_teach);
        handleKeyAddView.setOnHandleAddListener(this);
        lineRootView.setVisibility(View.GONE);
        dragViewHelper.setShowDialogListener(this);

        keyboardBg.setOnTouchListener(this);
        lineBg.setOnClickListener(this);
        menuHideLayout.setOnClickListener(this);
        titleHideLayout.setOnClickListener(this);
        mouseTitle.setOnClickListener(this);
        othersTitle.setOnClickListener(this);
        configTitle.setOnClickListener(this);
        editTitle.setOnClickListener(this);
        gameTeachTitle.setOnClickListener(this);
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

        //mouse
        rootView.findViewById(R.id.dl_custom_game_mouse_left).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_right).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_middle).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_scroller_down).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_scroller_up).setOnClickListener(this);

        //rocker
        rootView.findViewById(R.id.dl_custom_game_rocker_drag_wasd).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_drag_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_key_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_key_wasd).setOnClickListener(this);

        //course
        rootView.findViewById(R.id.dl_custom_game_keyboard_course).setOnClickListener(this);

        //others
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

        // The course entry hides when this stored flag is true, and shows when it is false or
        // missing.
        boolean isNetboom = SPController.getInstance().getBooleanValue("key_is_netboom", false);
        rootView.findViewById(R.id.dl_custom_game_keyboard_course).setVisibility(isNetboom ? View.GONE : View.VISIBLE);

        initTransparency();
        initWordKeyboard();
        initCombinationViews();
        initSkillCircleView();
    }



    /**
     * Both creators share one callback. A save with a logic id of zero or more binds the
     * combination to an existing key; otherwise it adds a new group key, with the group id used as
     * its method.
     */
    private void initCombinationViews() {
        combinationCreateView = rootView.findViewById(R.id.combination_create_view);
        handleCombinationCreateView = rootView.findViewById(R.id.handle_combination_create_view);

        CombinationCreateView.CombinationCallback combinationCallback = new CombinationCreateView.CombinationCallback() {
            @Override
            public void onCombinationSaved(String name, int method, int groupID, int logicID) {
                if (logicID >= 0)
                    dragViewHelper.bindComboKey(name, logicID, groupID);
                else
                    addGroupKey(name, groupID);
            }

            @Override
            public void exit() {
                // Exit ends combination mode and closes both creators and the word keyboard, then
                // shows the edit panel again.
                inCombination = false;
                combinationCreateView.hide();
                wordKeyboard.hide();
                setKeyboardPanelVisible(true);
                handleCombinationCreateView.hide();
            }

            @Override
            public void onPageAction(int pageNum, String name) {
                TrackUtil.tranceCombinationEdit(lastKeyboardType, currentKeyboardInfo, pageNum, name);
            }
        };
        combinationCreateView.setCombinatinCallback(combinationCallback);
        handleCombinationCreateView.setCombinatinCallback(combinationCallback);
        handleCombinationCreateView.setOnHandleAddListener(this);
    }

    /**
     * Counts idle seconds while editing and folds the menu after a few of them.
     */
    private void startIdleTimer(){
        // The single-thread executor runs queued tasks one after another, and each call submits a
        // new counting loop.
        if(timerExecutor == null){
            timerExecutor = Executors.newSingleThreadExecutor();
        }
        timerStopped = false;

        idleCounter = 0;
        if(uiHandler==null)
            uiHandler = new UiHandler();
        timerExecutor.execute(new Runnable() {

            @Override
            public void run() {

                // Counts one tick per second. The equality checks fire once per idle stretch: at 2
                // seconds in skill circle mode or 3 seconds otherwise. A touch resets the counter
                // to 0, so the message can fire again.
                while (!timerStopped){
                    idleCounter++;
                    // A missing handler stops the loop, since its messages would have nowhere to
                    // go.
                    if(uiHandler == null){
                        timerStopped = true;
                        return;
                    }
                    if(KeyboardConstants.skillCircleMode){
                        if(idleCounter == 2){
                            uiHandler.sendEmptyMessage(101);
                        }
                    }else {
                        if(idleCounter == 3){
                            uiHandler.sendEmptyMessage(100);
                        }
                    }
                    // Past 2^30 the counter drops back to 4, which is above both thresholds, so
                    // the wrap sends no message.
                    if(idleCounter>(1024*1024*1024)){
                        idleCounter = 4;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void stopIdleTimer(){
        // The running loop notices on its next check, so it can tick once more before stopping.
        timerStopped = true;
        idleCounter = 0;
    }

    /**
     * Removes only the pending title hide and keeps the handler for later shows.
     */
    private void cancelAutoHide() {
        if (autoHandler != null && hideRunnable != null) {
            autoHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * The exit callback leaves skill circle mode and shows the edit menu; a reverse exit also
     * removes the views made during creation. Both clear the shared selection.
     */
    private void initSkillCircleView(){
        skillCircleCreateView = rootView.findViewById(R.id.skillcircle_create_view);

        skillCircleCreateView.setOnSkillCircleCallback(new SkillCircleCreateView.SkillCircleCallback() {
            @Override
            public void onExit(boolean isReverse) {
                EventBus.getDefault().post(new SkillCircleCreateEvent(false));
                KeyboardConstants.skillCircleMode = false;
                showSkillCircleMenu(false);
                showEditMenu(true);

                if(isReverse) keyboardController.removeCreatedViews();
                KeyboardController.selectedKeyIds.clear();
            }

            @Override
            public void onKeyPanelToggled(boolean show) {
                if(show)
                    wordKeyboard.show(false);
                else {
                    wordKeyboard.hide();
                    skillCircleCreateView.showCreatePanel();
                }
            }

            @Override
            public boolean validateSave(boolean createNew, boolean isNormal, int circleIndex) {
                // A save needs free room and 2 to 8 selected keys; for example one or nine
                // selected keys only show the tips toast.
                if (isKeyCountFull()) {
                    showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
                    return false;
                }
                List<SubKeyConfig> list = keyboardController.collectSelectedKeys();
                if (CommonUtils.isListEmpty(list) || list.size() < 2 || list.size() > 8) {
                    ToastHelper.getInstance().show(activity, activity.getString(R.string.dl_skillcircle_create_tips));
                    return false;
                }
                // Normal saves put the sub keys onto an existing key. Others add a new circle at
                // the default position with a fresh index, using type 3 for a new circle and 4
                // otherwise.
                if (isNormal)
                    dragViewHelper.setSubKeyConfigs(list, circleIndex);
                else {
                    SkillCircleView skillCircle = new SkillCircleView(activity);
                    skillCircle.setData("", "", list, keyboardController.allocateSkillIndex(),
                            createNew ? 3 : 4).setSize(dialogWidth / 2, true);
                    dragViewHelper.setViewBounds(skillCircle, defaultKeyLeft, defaultKeyTop, dialogWidth, dialogHeight, true)
                            .setVirtualKeyboardCallback(virtualKeyboardCall)
                            .addKeyLayout();
                }
                // The selected source keys are removed from the layout after saving, and a non-new
                // save also leaves skill circle mode.
                keyboardController.removeSelectedViews(list);
                KeyboardController.selectedKeyIds.clear();
                if (!createNew)
                    onExit(false);
                return true;
            }

            @Override
            public void onSubKeysLoaded(List<SubKeyConfig> list) {
                keyboardController.layoutSubKeys(list);
            }

            @Override
            public void onPageChanged(int pageNum, String name) {
                TrackUtil.tranceSkillCircleEdit(lastKeyboardType, currentKeyboardInfo, pageNum, name);
            }
        });
    }

    /**
     * Hides the rest of the edit UI while the skill circle creator is up; the guide shows while
     * its preference is true, which is its default.
     */
    private void enterSkillCircleMode(boolean isH5){
        KeyboardConstants.skillCircleMode = true;
        EventBus.getDefault().post(new SkillCircleCreateEvent(true,isH5));
        skillCircleCreateView.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.GONE);
        setKeyboardPanelVisible(false);
        menuHideLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        SPController controller = SPController.getInstance();
        boolean isShow = controller.getBooleanValue("key_skill_circle_guide",true);

        if(isShow) {
            showSkillGuide();
        }
    }


    /**
     * Replaces any guide already in the guide frame, like the other guide methods.
     */
    private void showCombinationGuide(){
        guideLayout.setVisibility(View.VISIBLE);
        guideFragment = KeyboardCombinationGuideFragment.newInstance();
        ((KeyboardCombinationGuideFragment) guideFragment).setDismissListener(guideDismissListener);
        mFragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie,guideFragment)
        .commitAllowingStateLoss();
    }

    private void showSkillGuide(){
        guideLayout.setVisibility(View.VISIBLE);
        guideFragment = KeyboardSkillGuideFragment.newInstance();
        ((KeyboardSkillGuideFragment) guideFragment).setDismissListener(guideDismissListener);
        mFragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie,guideFragment)
        .commitAllowingStateLoss();
    }

    /**
     * Stored transparency runs 0 to 128 and the bar 0 to 100; for example 128 gives progress 100.
     */
    private void initTransparency(){
        this.transValue = KeyboardConstants.transparency;
        transSeekBar = rootView.findViewById(R.id.dl_seekbar_trans);
        transSeekBar.setProgress((int) (KeyboardConstants.transparency/1.28));
        transSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress 0-100 maps to a transparency value of 0-128
                if(fromUser){
                    if (progress==100){
                        transValue = 128;
                    }else{
                        transValue = (int) (progress*1.28);
                    }
                    KeyboardConstants.transparency = transValue;
                    KeyTransparencyEvent keyTransparencyEvent = new KeyTransparencyEvent(transValue);
                    EventBus.getDefault().post(keyTransparencyEvent);
                }else{
                    return;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The value is saved to preferences only when the drag ends, while every step during
            // the drag is broadcast.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                KeyboardConstants.transparency = transValue;
                SPController.getInstance().setIntValue("key_trans_num",transValue);
                TrackUtil.trackTrans("2");
            }
        });
    }



    /**
     * Of the keyboard callbacks, only onKey does anything, and only while editing.
     */
    private void initWordKeyboard() {
        wordKeyboard = rootView.findViewById(R.id.dl_word_keyboard);
        wordKeyboard.setSingleKeyCallback(new CustomKeyboard.SingleKeyCallback() {
            @Override
            public void switchToGameKeyboard() {
            }

            @Override
            public void switchOtherLayout(int where) {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onKey(boolean longPressed, String charInfo, int code, int action) {
                if (KeyboardConstants.isEditing) {
                    // The caps lock label is replaced by the Caps label, and single characters are
                    // uppercased, so a becomes A; longer labels stay as they are.
                    if (charInfo.equals(activity.getString(R.string.dl_keylabel_capslock)))
                        charInfo = activity.getString(R.string.dl_keylabel_Caps);
                    if (charInfo.length() == 1)
                        charInfo = charInfo.toUpperCase();
                    if (inCombination)
                        combinationCreateView.setKey(charInfo);
                    else
                        addKeyView(charInfo, 1);
                }
            }

        });
    }

    /**
     * Loads the current keys into the editor when it was opened for adding a keyboard.
     */
    private void saveCurrentKeys() {
        if (currentKeysInfo == null) return;
        if (currentKeysInfo.getKeyboard_type() == 0
                || 3 == currentKeysInfo.getKeyboard_type()) {
            currentKeysInfo.setOpenFrom(openFrom);
            keyboardController.loadKeysInfo(currentKeysInfo);
        } else if (currentKeysInfo.getKeyboard_type() == 1
                || currentKeysInfo.getKeyboard_type() == 2) {

            KeysInfo keysInfo = keyboardController.convertKeysInfo(activity, currentKeyboardInfo, currentKeysInfo, true);
            if (keysInfo == null) return;
            keysInfo.setOpenFrom(openFrom);
            keyboardController.loadKeysInfo(keysInfo);

            if (editorListener != null)
                editorListener.onKeysUpdated(currentKeyboardInfo, keysInfo);
        }
    }

    /**
     * Loads the keys of the keyboard that is in use.
     */
    private void loadKeysInUse() {

        if (currentKeysInfo == null) return;
        GSLog.info("vkvkvk loadvirtualKeyUse : " + currentKeysInfo.getKeyboard_type());
        if (currentKeysInfo.getKeyboard_type() == 0
                || 3 == currentKeysInfo.getKeyboard_type()) {

            currentKeysInfo.setOpenFrom(openFrom);
            keyboardController.loadKeysInfo(currentKeysInfo);
        } else if (currentKeysInfo.getKeyboard_type() == 1
                || currentKeysInfo.getKeyboard_type() == 2) {
            needReload = true;
            KeysInfo keysInfo = keyboardController.convertKeysInfo(activity, currentKeyboardInfo, currentKeysInfo, false);
            if (keysInfo == null) return;
            keysInfo.setOpenFrom(openFrom);
            keyboardController.loadKeysInfo(keysInfo);
        }
    }


    /**
     * Method 5 gives style 4 and every other method style 2; the key has a group name but no
     * display name.
     */
    private void addGroupKey(String groupName, int method) {
        if(isKeyCountFull()){
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        GSLog.info("vkvkvk combinationKeys = " + groupName);
        int style;
        if (method == 5)
            style = 4;
        else
            style = 2;
        KeyConfig config = new KeyConfig();
        config.setKeyShape(2);
        config.setKeyStyle(style);
        config.setKeyGroupName(groupName);
        config.setComboIndex(1);
        config.setKeyMode(method);
        dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview, defaultKeyLeft, defaultKeyTop, keyDefaultWidth, keyDefaultHeight)
                .setVirtualKeyboardCallback(virtualKeyboardCall)
                .setKeyConfig(config)
                .addKeyLayout();
    }

    /**
     * Adds a combo key; without keys a default sequence is used.
     * @param comboKeys
     */
    private void addComboKeys(List<ComboKey>  comboKeys){

        // Without keys, a default sequence of three keys is used, each with a press time and a
        // delay in milliseconds.
        if(isKeyCountFull()){
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        otherLayout.setVisibility(View.GONE);
        if(comboKeys == null) {
            comboKeys = new ArrayList<>();
            comboKeys.add(new ComboKey("A", 100L, 50000L));
            comboKeys.add(new ComboKey("B", 100L, 50000L));
            comboKeys.add(new ComboKey("\u6eda\u8f6e\u4e0b", 500L, 0L));
        }
       // The controller hands out the combo index, so each new combo key gets its own.
       int comboIndex = keyboardController.allocateComboIndex();
        GSLog.info("vkvkvk combo index = "+comboIndex);
        KeyConfig config = new KeyConfig();
        config.setKeyName(activity.getString(R.string.dl_keylabel_keyboard_combo));
        config.setKeyShape(2);
        config.setKeyStyle(5);
        config.setComboKey(comboKeys);
        config.setComboIndex(comboIndex);
        config.setKeyMode(0);
        dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview, defaultKeyLeft, defaultKeyTop, keyDefaultWidth, keyDefaultHeight)
                .setVirtualKeyboardCallback(virtualKeyboardCall)
                .setKeyConfig(config)
                .addKeyLayout();
    }

    /**
     * Adds a rocker of the given type.
     * @param position
     */
    private void addRockerKey(int position, CRockerView.DirectionMode directionMode, CRockerView.ShakerDirectionMode mode){
        if(isKeyCountFull()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if(position == 105){
            CLeftRockerView rockerView = new CLeftRockerView(activity);
            GSLog.info("vkvkvk left rocker : "+rockerDefaultWidth+" , "+rockerDefaultHeight);
            dragViewHelper.setViewBounds(rockerView,defaultKeyLeft,defaultKeyTop,rockerDefaultWidth,rockerDefaultHeight,true)
                    .setRockerType(position)
                    .setAngleChangeListener((CRockerView.OnAngleChangeListener) this)
                    .addKeyLayout();
            rockerView.setSize(rockerDefaultWidth, rockerDefaultHeight);
            rockerView.getUpView().setVirtualKeyboardCall(virtualKeyboardCall);
            rockerView.getLeftView().setVirtualKeyboardCall(virtualKeyboardCall);
            rockerView.getRightView().setVirtualKeyboardCall(virtualKeyboardCall);
            rockerView.getDownView().setVirtualKeyboardCall(virtualKeyboardCall);
        }else if(position == 106 || position == 107
                || position == 108) {
            GSLog.info("vkvkvk handle rocker : "+rockerDefaultWidth+" , "+rockerDefaultHeight);
            dragViewHelper.addKeyFromResource(R.layout.dl_custom_game_rocker,defaultKeyLeft,defaultKeyTop,rockerDefaultWidth,rockerDefaultHeight)
            .setRockerType(position)
            .setAngleChangeListener((CRockerView.OnAngleChangeListener) this)
            .addKeyLayout();
        }else {
            dragViewHelper.addKeyFromResource(R.layout.dl_custom_game_rocker,defaultKeyLeft,defaultKeyTop,rockerDefaultWidth,rockerDefaultHeight)
                    .setRockerType(position)
                    .setRockerCallbacks(directionMode, mode, this)
                    .addKeyLayout();
        }
    }


    /**
     * Only changes visibility; the click is still routed through onClick.
     */
    public void setConfigTitleVisible(boolean isVisible) {
        configTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Posts an InterruptComboKeyEvent first. Mode 5 enters editing with whatever is on screen.
     * Mode 6 also loads the current keys and tells the listener editing began. Mode 7 loads the
     * keys for play, shows the title and closes the key setting flag.
     */
    public void loadKeyboard(boolean add, String openFrom) {
        EventBus.getDefault().post(new InterruptComboKeyEvent(true));
        this.needReload = false;
        this.useLongHideDelay = add;
        this.openFrom = openFrom;
        GSLog.info("vkvkvk loadkeyboard = " + (currentKeysInfo == null ? "null" : JsonUtils.toJson(currentKeysInfo)));
        if (loadMode == 5) {
            setEditing(true);
            this.setTitleVisibility(View.GONE);
        } else if (loadMode == 6) {
            this.titleHidden = false;
            setEditing(true);
            this.setTitleVisibility(View.GONE);
            saveCurrentKeys();
            if (editorListener != null)
                editorListener.onStartEdit();
        } else if (loadMode == 7) {
            this.titleHidden = false;
            setEditing(false);
            this.setTitleVisibility(View.VISIBLE);
            loadKeysInUse();
            KeyboardConstants.keySettingOpen = false;
        }
    }

    @Override
    public void hideAddLayouts() {
        mouseLayout.setVisibility(View.GONE);
        rockerLayout.setVisibility(View.GONE);
        if (editorListener != null) {
            editorListener.onCloseEditor();
        }
    }

    @Override
    public void setVirtualKeyboardCall(KeyViewCallback virtualKeyboardCall) {
        super.setVirtualKeyboardCall(virtualKeyboardCall);
        this.virtualKeyboardCall = virtualKeyboardCall;
        if(keyboardController != null){
            keyboardController.setVirtualKeyboardCall(virtualKeyboardCall);
        }
    }







}
