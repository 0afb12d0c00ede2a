/*
 * Hosts the in-game floating menu: a full-screen layer with a touch-blocking background, a
 * tap-to-dismiss strip above the bottom panel, and one of four panel hosts chosen by menuType,
 * each holding its own CViewFlipper. The constructor builds the listener objects first and then
 * every page, passing those listeners in, so page buttons call back into this layout to open sub
 * pages, switch tabs or close the menu. toggleMenu shows the panel and rebuilds the children only
 * when menuType differs from the type last shown; hideMenu animates the panel out and tidies the
 * flipper when the animation ends. For type 1 the flipper holds five tab pages at indices 0 to 4,
 * displayedIndex tracks the selected tab, and a sub page is appended at index 5; types 2 to 4 hold
 * one base page with a sub page at index 1. Callers are expected to supply
 * setOnSettingMenuListener and setGameInfo before opening the menu, since several handlers read
 * settingMenuListener and streamApp directly.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BroadcastView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ButtonMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BodyFeelAssistView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.BodyFeelSensitiveView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.CViewFlipper;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.CustomizeHomePageView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.DeputyControlView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ExitSessionView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FrameMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FrameScaleSwitchView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FunctionMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.GameRecoveryView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.HomePageView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.MasterControlView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.MouseSpeedView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.OperationView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PackTimeMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PictureQualityMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PointModeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.PressVibrationMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.RealtimeMonitorMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.RelayOwnerHintView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.RelayOwnerView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ShareMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ShortcutKeyView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.SmartKeyboardView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.StopRelayView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.StretchVideoView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.TouchLeftRightView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.VoiceBlackView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.WatchModeView;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

/**
 * info :  功能菜单悬浮窗主类
 */
public class FloatMenuLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Looked up inside the current host view by rebuildLayout, so it stays null until the first
     * toggleMenu show and is replaced whenever the type changes; the flipper helpers assume a menu
     * has been shown once.
     */
    private CViewFlipper viewFlipper;

    /**
     * Duration label inside the type 1 or type 2 host; rebuildLayout leaves it untouched for types
     * 3 and 4, and onOnlineDurationChanged skips updates while it is null.
     */
    private TextView onlineDurationText;
    /**
     * Created lazily by toggleMenu when a type 1 or 2 menu opens, stopped in the hide animation's
     * end handler and released on detach; the logout and pack-time handlers read it for
     * cancelability and messages.
     */
    private SessionTimeController timeController;

    private SettingMenuListener settingMenuListener;
    /**
     * Holds 0 to 4 for the selected type 1 tab in flipper order (home, shortcut, operation, frame,
     * function), or -1 when a button opened a page that belongs to no tab; onSubPageClose and
     * hideMenu treat -1 as no tab to return to.
     */
    private int displayedIndex = 0; // 用于对底部滑动索引的获取
    /**
     * Stays false until setGameInfo runs, so the voice blacklist page built in initViews starts
     * with false and is updated there.
     */
    private boolean haveRecordPermission;
    private GStreamApp streamApp;
    /**
     * 1 is the button menu with five tabs and 2 to 4 are single-page hosts, as built in
     * rebuildLayout; a new value only changes what is on screen at the next toggleMenu show.
     */
    private int menuType = 1;
    private MenuWindowListener menuWindowListener;
    private ButtonMenuListener buttonMenuListener;
    private ProgressCallback progressCallback;

    private View backgroundView; // 渐变背景view
    private View dismissView;

    private GestureDetector gestureDetector; // 手势监听
    /**
     * Set by onFling and cleared on each ACTION_DOWN; while it is true, onInterceptTouchEvent
     * takes the ACTION_UP so the child under the finger does not treat the end of a swipe as a
     * tap.
     */
    private boolean flinging = false;

    private ButtonMenuView buttonMenuView; // 按钮菜单view
    private HomePageView homePageView; // 主页面view
    private ShortcutKeyView shortcutKeyView; // 快捷键页面
    private OperationView operationView; // 操作页面
    private FrameMenuView frameMenuView; // 画面页面
    private FunctionMenuView functionMenuView; // 功能页面
    private MouseSpeedView mouseSpeedView; // 鼠标速度设置页面
    private PictureQualityMenuView pictureQualityMenuView; // 画面质量页面
    private PointModeView pointModeView; // 鼠标模式页面
    private TouchLeftRightView touchLeftRightView; // 触屏左右页面
    private PressVibrationMenuView pressVibrationMenuView; //按压震动设置页面
    private StretchVideoView stretchVideoView; // 拉伸窗口页面
    private FrameScaleSwitchView frameScaleSwitchView;//比例切换视图
    public WatchModeView watchModeView; //体感模式选择
    private GameRecoveryView gameRecoveryView; // 游戏修复页面
    private BodyFeelAssistView bodyFeelAssistView; // 体感辅助设置页面
    private BodyFeelSensitiveView bodyFeelSensitiveView; // 体感灵敏度设置页面
    private RealtimeMonitorMenuView realtimeMonitorView; // 实时监控页面
    private SmartKeyboardView smartKeyboardView; // 智能键盘页面
    private VoiceBlackView voiceBlackView; // 语音黑名单页面
    private ShareMenuView shareMenuView; // 分享页面
    private PackTimeMenuView packTimeMenuView; // 续时页面
    private BroadcastView broadcastView; // 直播页面
    private ExitSessionView exitSessionView; // 退出会话页面
    private RelayOwnerHintView relayOwnerHintView; // 助手待机页面
    private RelayOwnerView relayOwnerView; // 助手页面
    private StopRelayView stopRelayView; // 阻止当前助手页面
    private CustomizeHomePageView customizeHomePageView; // 主页自定义页面
    private MasterControlView masterControlView;//主控管理页面
    private StopRelayView stopRelayViewAlt; // 阻止当前管理页面
    private DeputyControlView deputyControlView;//从控管理页面

    private Animation bottomOutAnimation; // 菜单弹出的底部动画
    private Animation bottomInAnimation;  // 菜单收起的底部动画

    public FloatMenuLayout(Context context) {
        this(context, null, 0);
    }

    public FloatMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The listeners must exist before initViews, because the pages receive menuWindowListener,
        // buttonMenuListener and progressCallback at construction; with the order reversed they
        // would be handed null.
        initListeners();
        initViews();
    }

    private void createProgressListener() {
        // Home page callback: item taps arrive as an action id routed to dispatchMenuAction, and
        // onComplete switches the panel into home page customization mode.
        progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int type) {
                dispatchMenuAction(type);
            }

            @Override
            public void onComplete() {
                // Detaches the five tab pages and the button host, then puts the customization
                // view directly into this layout in the host's place, above the background and
                // dismiss views.
                viewFlipper.removeAllViews();
                removeView(buttonMenuView);
                addView(customizeHomePageView);

                customizeHomePageView.reloadItems();
                // When customization finishes, the button host and the five tabs come back in the
                // same order rebuildLayout uses, so indices 0 to 4 still match displayedIndex; the
                // home page is refreshed to show the edited items and the first tab is selected
                // again.
                customizeHomePageView.setCustomizeHomePageClick(new ActionCallback() {
                    @Override
                    public void onAction() {
                        removeView(customizeHomePageView);
                        addView(buttonMenuView);
                        buttonMenuView.showSideLayouts();
                        viewFlipper.addView(homePageView);
                        homePageView.refreshItems();
                        viewFlipper.addView(shortcutKeyView);
                        viewFlipper.addView(operationView);
                        viewFlipper.addView(frameMenuView);
                        viewFlipper.addView(functionMenuView);
                        displayedIndex = 0;
                        buttonMenuView.setButtonChange(displayedIndex);
                    }
                });
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "99");
            }
        };
    }

    private void createButtonMenuListener() {
        // Handles the bottom buttons. Tab buttons set displayedIndex to their page's flipper index
        // and show it; the others hand off to settingMenuListener or open a sub page with no tab
        // highlighted. Every handler releases the shortcut page's window switch when the type is
        // 1, and relayOwnerView, masterControlView and deputyControlView share this listener, so
        // the menuType checks here decide what happens on those hosts.
        buttonMenuListener = new ButtonMenuListener() {
            @Override
            public void onRechargeClick() {
                // resetFlipper drops any type 1 sub page at index 5 and clears the animations, so
                // the switch that follows is instant and index 5 is free for the next page.
                resetFlipper();
                if (menuType == 1) {
                    // -1 is the no-tab value used across this class; the side layouts are hidden
                    // as they are for any page outside the tabs.
                    displayedIndex = -1;
                    buttonMenuView.setButtonChange(displayedIndex);
                    buttonMenuView.hideSideLayouts();
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                settingMenuListener.onRecharge();
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_recharge), "", "122");
            }

            @Override
            public void onFunctionClick() {
                resetFlipper();
                // Index 4 is functionMenuView, the fifth page rebuildLayout adds; the other tab
                // handlers use 0 home, 1 shortcut, 2 operation and 3 frame, and these numbers must
                // stay in step with that add order.
                displayedIndex = 4;
                buttonMenuView.setButtonChange(displayedIndex);
                viewFlipper.setDisplayedChild(displayedIndex);
                buttonMenuView.showSideLayouts();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onOperationClick() {
                resetFlipper();
                displayedIndex = 2;
                buttonMenuView.setButtonChange(displayedIndex);
                viewFlipper.setDisplayedChild(displayedIndex);
                buttonMenuView.showSideLayouts();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onLeaveClick() {
                resetFlipper();
                if (menuType == 1) {
                    displayedIndex = -1;
                    buttonMenuView.setButtonChange(displayedIndex);
                    buttonMenuView.hideSideLayouts();
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                settingMenuListener.onLeaveDesktop();
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_leave), "", "126");
            }

            @Override
            public void onHomePageClick() {
                resetFlipper();
                displayedIndex = 0;
                buttonMenuView.setButtonChange(displayedIndex);
                viewFlipper.setDisplayedChild(displayedIndex);
                buttonMenuView.showSideLayouts();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onLiveClick() {
                resetFlipper();
                if (menuType == 1) {
                    displayedIndex = -1;
                    buttonMenuView.setButtonChange(displayedIndex);
                    // Only type 1 opens the broadcast page, appended at index 5 after resetFlipper
                    // freed that slot; for other types the tap is only tracked.
                    viewFlipper.addView(broadcastView);
                    syncDisplayedChild();
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), "", "124");
            }

            @Override
            public void onPreviousClick() {
                // Unlike the tab buttons, previous and next skip resetFlipper and slide with
                // animation.
                slideToPrevious();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onNextClick() {
                slideToNext();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onFrameClick() {
                resetFlipper();
                displayedIndex = 3;
                buttonMenuView.setButtonChange(displayedIndex);
                viewFlipper.setDisplayedChild(displayedIndex);
                buttonMenuView.showSideLayouts();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onShortcutKeyClick() {
                resetFlipper();
                displayedIndex = 1;
                buttonMenuView.setButtonChange(displayedIndex);
                viewFlipper.setDisplayedChild(displayedIndex);
                buttonMenuView.showSideLayouts();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onPackTimeClick() {
                resetFlipper();
                // Types 1 and 2 both append the pack-time page as a sub page, at index 5 or index
                // 1; type 1 also clears the tab highlight.
                if (menuType == 1) {
                    displayedIndex = -1;
                    buttonMenuView.setButtonChange(displayedIndex);
                    viewFlipper.addView(packTimeMenuView);
                    syncDisplayedChild();
                } else if (menuType == 2) {
                    viewFlipper.addView(packTimeMenuView);
                    syncDisplayedChild();
                }

                // The Anliang state is checked before the time-slot state, so when both hold the
                // page shows the Anliang message with mode 1; when neither holds, showPackTime is
                // not called and the page keeps its previous content.
                if (timeController != null) {
                    if (timeController.isAnliangEnabled()) {
                        packTimeMenuView.showPackTime(timeController.getAnliangMsg(), 1, streamApp);
                        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_continue_play), "", "123");
                    } else if (timeController.isTimeSlotStatus()) {
                        packTimeMenuView.showPackTime(timeController.getTimeSlotMsg(), 2, streamApp);
                        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_discount), "", "123");
                    }
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void onLogoutClick() {
                resetFlipper();
                if (menuType == 1) {
                    displayedIndex = -1;
                    buttonMenuView.setButtonChange(displayedIndex);
                    viewFlipper.addView(exitSessionView);
                    syncDisplayedChild();
                } else if (menuType == 2) {
                    viewFlipper.addView(exitSessionView);
                    syncDisplayedChild();
                }
                // A cancelable session runs the exit page's logout flow with the current stream
                // state; otherwise the app quits straight away via onQuit(true). timeController
                // comes from toggleMenu, which creates it only for types 1 and 2.
                if (timeController.isCancelable()) {
                    exitSessionView.startLogout(streamApp, settingMenuListener.getStreamState());
                } else {
                    settingMenuListener.onQuit(true);
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_logout), "", "125");
            }
        };
    }

    /**
     * Builds every page once; rebuildLayout and the show helpers reattach the same instances, so
     * page state carries over between openings. Only buttonMenuView, homePageView, relayOwnerView,
     * masterControlView and deputyControlView get buttonMenuListener or progressCallback here,
     * while most sub pages get menuWindowListener.
     */
    private void initViews() {
        initBackground();

        buttonMenuView = new ButtonMenuView(getContext());
        buttonMenuView.setButtonClick(buttonMenuListener);

        homePageView = new HomePageView(getContext());
        homePageView.setHomePageClick(progressCallback);
        shortcutKeyView = new ShortcutKeyView(getContext());
        operationView = new OperationView(getContext(), menuWindowListener);
        frameMenuView = new FrameMenuView(getContext(), menuWindowListener);
        functionMenuView = new FunctionMenuView(getContext(), menuWindowListener);

        mouseSpeedView = new MouseSpeedView(getContext(), menuWindowListener);

        pictureQualityMenuView = new PictureQualityMenuView(getContext(), menuWindowListener);

        pointModeView = new PointModeView(getContext(), menuWindowListener);

        touchLeftRightView = new TouchLeftRightView(getContext(), menuWindowListener);

        pressVibrationMenuView = new PressVibrationMenuView(getContext(), menuWindowListener);

        stretchVideoView = new StretchVideoView(getContext(), menuWindowListener);
        frameScaleSwitchView = new FrameScaleSwitchView(getContext(), menuWindowListener);

        watchModeView = new WatchModeView(getContext(), menuWindowListener);

        gameRecoveryView = new GameRecoveryView(getContext(), menuWindowListener);

        bodyFeelAssistView = new BodyFeelAssistView(getContext(), menuWindowListener);
        bodyFeelSensitiveView = new BodyFeelSensitiveView(getContext(), menuWindowListener);

        realtimeMonitorView = new RealtimeMonitorMenuView(getContext(), menuWindowListener);

        smartKeyboardView = new SmartKeyboardView(getContext(), menuWindowListener);

        voiceBlackView = new VoiceBlackView(getContext(), menuWindowListener);
        // haveRecordPermission still holds its default false at this point, since setGameInfo can
        // only run after construction; setGameInfo updates the page later.
        voiceBlackView.setHaveRecordPermission(haveRecordPermission);

        shareMenuView = new ShareMenuView(getContext(), menuWindowListener);
        packTimeMenuView = new PackTimeMenuView(getContext(), menuWindowListener);

        broadcastView = new BroadcastView(getContext(), menuWindowListener);

        exitSessionView = new ExitSessionView(getContext(), menuWindowListener);

        // The detector drives tab swipes through GestureListener.onFling; both dispatchTouchEvent
        // and onTouch pass events to it.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        customizeHomePageView = new CustomizeHomePageView(getContext());

        relayOwnerHintView = new RelayOwnerHintView(getContext());
        // These hosts reuse buttonMenuListener, so their buttons run the same handlers as the type
        // 1 bottom bar, and the menuType branches inside those handlers choose the behaviour.
        relayOwnerView = new RelayOwnerView(getContext(), buttonMenuListener);

        stopRelayView = new StopRelayView(getContext());
        masterControlView = new MasterControlView(getContext(), menuWindowListener, buttonMenuListener);

        // A second StopRelayView instance serves type 4, so it carries deputyControlView
        // independently of the type 3 instance with masterControlView.
        stopRelayViewAlt = new StopRelayView(getContext());
        deputyControlView = new DeputyControlView(getContext(), menuWindowListener, buttonMenuListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBackground() {
        // Full-size gradient layer that rebuildLayout adds first, behind everything else.
        backgroundView = new View(getContext());
        // 渐变背景
        backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_menu_bg_gradient));
        FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(backLp);
        // ignoreTouch always returns true, so the background consumes every touch that reaches it
        // and such touches go no further.
        backgroundView.setOnTouchListener((view, motionEvent) -> ignoreTouch(view, motionEvent));

        dismissView = new View(getContext());
        // The height is set only after the first global layout: full width and DL_CONTENT_HEIGHT
        // minus 143dp, the area above the bottom band where dispatchTouchEvent feeds the gesture
        // detector. With DL_CONTENT_HEIGHT 1080 and a density of 3, that is 1080 minus 429, or 651
        // px. The listener removes itself so this runs once.
        dismissView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dismissView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143));
                dismissView.setLayoutParams(ll);
            }
        });
        dismissView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A tap above the panel closes the menu and, for type 1, returns it to the home
                // tab.
                hideMenu(true);
            }
        });
    }

    private void initListeners() {
        createMenuWindowListener();

        createButtonMenuListener();

        createProgressListener();
    }

    private void createMenuWindowListener() {
        // Callbacks from the pages: most open a sub page tagged with the label of the tab that
        // hosts the button, and the time callbacks update the bottom bar from the time controller.
        menuWindowListener = new MenuWindowListener() {

            @Override
            public void onPictureQualityClick() {
                // The label names the tab the page was opened from; each show helper passes it to
                // setFrom and to tracking.
                showPictureQuality(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onMouseSpeedClick() {
                showMouseSpeed(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onSubPageClose() {
                // Type 1 closes the page in slot 5 and returns to the tab in displayedIndex, or to
                // the home tab when none was selected. The other branch closes the page at index 1
                // above the single base page.
                if (menuType == 1) {
                    if (viewFlipper.getChildAt(5) != null) {
                        viewFlipper.removeViewAt(5);
                    }
                    if (displayedIndex == -1) {
                        displayedIndex = 0;
                        buttonMenuView.setButtonChange(displayedIndex);
                    }

                    viewFlipper.setDisplayedChild(displayedIndex);
                    buttonMenuView.showSideLayouts();
                } else if (menuType == 2 || menuType == 3 || previousMenuType == 4) {
                    if (viewFlipper.getChildAt(1) != null) {
                        viewFlipper.removeViewAt(1);
                    }
                }
            }

            @Override
            public void onVoiceBlackClick() {
                showVoiceBlack(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onWatchModeClick() {
                showWatchMode(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onPressVibrationClick() {
                showPressVibration(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onCloseMenu() {
                // Only the type 1 menu closes on this callback; the other hosts stay open.
                if (menuType == 1) {
                    hideMenu(true);
                }
            }

            @Override
            public void onTouchLeftRightClick() {
                showTouchLeftRight(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onShareClick() {
                showShare(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onRealtimeMonitorClick() {
                showRealtimeMonitor(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onBodyFeelAssistClick() {
                showBodyFeelAssist(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onGameRecoveryClick() {
                showGameRecovery(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onBodyFeelSensitiveClick() {
                showBodyFeelSensitive(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onFrameScaleClick() {
                showFrameScale(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onStretchVideoClick() {
                showStretchVideo(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onPointModeClick() {
                showPointMode(getResources().getString(R.string.dl_menu_operation));
            }

            @Override
            public void onSmartKeyboardClick() {
                showSmartKeyboard(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onPackTimeChanged(boolean isDiscount, int newAddTime) {
                // View.post queues the updates on the UI thread's message queue, so the bar
                // changes after the current work rather than inline; relayOwnerView, when present,
                // gets the same add time and logout visibility.
                buttonMenuView.post(() -> {
                    buttonMenuView.setIsDiscount(isDiscount);
                    buttonMenuView.setPackAddTime(newAddTime);
                    buttonMenuView.setLogoutOutVisible(timeController.isCancelable());
                });
                if (relayOwnerView != null) {
                    relayOwnerView.post(() -> {
                        relayOwnerView.setPackAddTime(newAddTime);
                        relayOwnerView.setLogoutVisible(timeController.isCancelable());
                    });
                }
            }

            @Override
            public void onOnlineDurationChanged(String timeText) {
                // Null until rebuildLayout has run for type 1 or 2.
                if (onlineDurationText == null) {
                    return;
                }
                onlineDurationText.post(() -> onlineDurationText.setText(timeText));
            }
        };
    }

    /**
     * Each show helper follows the same steps: clear the animations so the jump is instant, append
     * the page to the end of the flipper, display it with syncDisplayedChild, then pass on the
     * origin label. For type 1 the page lands at index 5 only while the flipper holds just the
     * five tabs, which resetFlipper, onSubPageClose and hideMenu arrange by removing index 5.
     */
    private void showPictureQuality(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(pictureQualityMenuView);
        syncDisplayedChild();
        pictureQualityMenuView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "106");
    }

    private void showMouseSpeed(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(mouseSpeedView);
        syncDisplayedChild();
        mouseSpeedView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "105");
    }

    private void showVoiceBlack(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(voiceBlackView);
        syncDisplayedChild();
        voiceBlackView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "120");
    }

    private void showWatchMode(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(watchModeView);
        syncDisplayedChild();
        watchModeView.setFrom(from);
    }

    private void showPressVibration(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(pressVibrationMenuView);
        syncDisplayedChild();
        pressVibrationMenuView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "114");
    }

    private void showTouchLeftRight(String from) {
        // Opens only when the stored key_mouse_mode preference is false (it reads as true when
        // unset) and the game does not force pointer mode; otherwise a toast says the option is
        // unavailable. streamApp comes from setGameInfo.
        if (!SPController.getInstance().getBooleanValue("key_mouse_mode", true)
                && !streamApp.isForcePointerMode()) {
            clearFlipperAnimations();
            viewFlipper.addView(touchLeftRightView);
            syncDisplayedChild();
            touchLeftRightView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "113");
        } else {
            showToast(getResources().getString(R.string.dl_menu_touch_lr_invalid));
        }
    }

    private void showShare(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(shareMenuView);
        syncDisplayedChild();
        shareMenuView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "121");
    }

    private void showRealtimeMonitor(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(realtimeMonitorView);
        syncDisplayedChild();
        realtimeMonitorView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "107");
    }

    private void showBodyFeelSensitive(String from) {
        // A stored key_gyroscope_mode of 1, which is also the value read when unset, blocks the
        // sensitivity page with a toast and adds nothing; any other value opens it.
        if (1 == SPController.getInstance().getIntValue("key_gyroscope_mode", 1)) {
            showToast(getResources().getString(R.string.dl_menu_sensitivity_invalid));
            return;
        }
        clearFlipperAnimations();
        viewFlipper.addView(bodyFeelSensitiveView);
        syncDisplayedChild();
        bodyFeelSensitiveView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "118");
    }

    private void showBodyFeelAssist(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(bodyFeelAssistView);
        syncDisplayedChild();
        // The game's somatosensory mode flags are applied at most once per layout:
        // sensorInitPending stays true until an opening finds both streamApp and its sensor
        // config, and later openings keep whatever the page already holds.
        if (streamApp != null && streamApp.getSensorConfigBean() != null && sensorInitPending) {
            bodyFeelAssistView.applyModeFlag(streamApp.getSensorConfigBean().getIs_somatosensory_model(), streamApp.getSensorConfigBean().getSomatosensory_key_model());
            sensorInitPending = false;
        }
        bodyFeelAssistView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "117");
    }

    private void showGameRecovery(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(gameRecoveryView);
        syncDisplayedChild();
        gameRecoveryView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "102");
    }

    private void showFrameScale(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(frameScaleSwitchView);
        syncDisplayedChild();
        frameScaleSwitchView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "127");
    }

    private void showStretchVideo(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(stretchVideoView);
        syncDisplayedChild();
        stretchVideoView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "115");
    }

    private void showPointMode(String from) {
        // Forced pointer mode blocks the mouse mode page with a toast, and nothing is added to the
        // flipper.
        if (streamApp.isForcePointerMode()) {
            showToast(getResources().getString(R.string.dl_menu_change_mousemode_invalid));
            return;
        }
        clearFlipperAnimations();
        viewFlipper.addView(pointModeView);
        syncDisplayedChild();
        pointModeView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "103");
    }

    private void showSmartKeyboard(String from) {
        clearFlipperAnimations();
        viewFlipper.addView(smartKeyboardView);
        syncDisplayedChild();
        smartKeyboardView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "119");
    }

    /**
     * Hands the setting listener to each page that acts on settings; buttonMenuView, homePageView,
     * relayOwnerHintView, relayOwnerView and customizeHomePageView do not get it here. It runs
     * after construction, so every listed page already exists.
     */
    private void bindSettingListener() {
        shortcutKeyView.setOnSettingMenuListener(settingMenuListener);
        operationView.setOnSettingMenuListener(settingMenuListener);
        frameMenuView.setOnSettingMenuListener(settingMenuListener);
        functionMenuView.setOnSettingMenuListener(settingMenuListener);
        mouseSpeedView.setOnSettingMenuListener(settingMenuListener);
        pictureQualityMenuView.setOnSettingMenuListener(settingMenuListener);
        pointModeView.setOnSettingMenuListener(settingMenuListener);
        touchLeftRightView.setOnSettingMenuListener(settingMenuListener);
        pressVibrationMenuView.setOnSettingMenuListener(settingMenuListener);
        stretchVideoView.setOnSettingMenuListener(settingMenuListener);
        frameScaleSwitchView.setOnSettingMenuListener(settingMenuListener);
        gameRecoveryView.setOnSettingMenuListener(settingMenuListener);
        bodyFeelAssistView.setOnSettingMenuListener(settingMenuListener);
        bodyFeelSensitiveView.setOnSettingMenuListener(settingMenuListener);
        realtimeMonitorView.setOnSettingMenuListener(settingMenuListener);
        smartKeyboardView.setOnSettingMenuListener(settingMenuListener);
        voiceBlackView.setOnSettingMenuListener(settingMenuListener);
        shareMenuView.setOnSettingMenuListener(settingMenuListener);
        broadcastView.setOnSettingMenuListener(settingMenuListener);
        exitSessionView.setOnSettingMenuListener(settingMenuListener);
        stopRelayView.setOnSettingMenuListener(settingMenuListener);
        masterControlView.setOnSettingMenuListener(settingMenuListener);
        stopRelayViewAlt.setOnSettingMenuListener(settingMenuListener);
        deputyControlView.setOnSettingMenuListener(settingMenuListener);
        watchModeView.setOnSettingMenuListener(settingMenuListener);
    }

    // ---- Utility helpers ----

    private void clearFlipperAnimations() {
        // Without animations setDisplayedChild swaps pages instantly; slideToPrevious and
        // slideToNext install their own each time, and those would otherwise play again on the
        // next jump.
        viewFlipper.setOutAnimation(null);
        viewFlipper.setInAnimation(null);
    }

    private void resetFlipper() {
        clearFlipperAnimations();
        // Only type 1 keeps a sub page at index 5; for other types only the animations are
        // cleared, and their index 1 sub page is left for onSubPageClose or hideMenu to remove.
        if (menuType == 1 && viewFlipper.getChildAt(5) != null) {
            viewFlipper.removeViewAt(5);
        }
    }

    private void showToast(String message) {
        ToastHelper.getInstance().show(getContext(), message);
    }

    /**
     * The background view uses this to swallow touches; both arguments are ignored.
     */
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only events at or below the top of the 143dp bottom band feed the gesture detector,
        // which is the area dismissView leaves uncovered; with the numbers above, that is y from
        // 651 px down. super still dispatches every event, so children handle taps as normal.
        if (ev.getY() >= ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143)) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture clears the fling flag; when the current gesture was a fling, the release
        // is intercepted so the child never receives a completed tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            flinging = false;
        } else if (flinging && ev.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Set on the active flipper by rebuildLayout; returning true consumes every touch on the
        // flipper itself, so the rest of the gesture keeps arriving here and reaches the detector.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setMenuType(int type) {
        // Only stored; rebuildLayout runs at the next toggleMenu show if this differs from
        // previousMenuType. Until then, handlers that branch on menuType read the new value while
        // the old layout is still attached.
        this.menuType = type;
    }

    public void setGameInfo(GStreamApp gameBean, boolean isHaveRecordPermission) {
        this.streamApp = gameBean;
        if (gameBean != null && gameBean.getSensorConfigBean() != null) {
            // The body-feel assist button on the function page is shown only when the sensor
            // config flag equals "1"; with no game or config the button keeps its current state.
            functionMenuView.setBtnBodyFeelAssistVis(gameBean.getSensorConfigBean().getIs_somatosensory().equals("1"));
        }
        this.haveRecordPermission = isHaveRecordPermission;
        voiceBlackView.setHaveRecordPermission(isHaveRecordPermission);
        // Copies the stored key_frame_scale preference, which reads as true when unset, into the
        // shared ConstantData flag each time game info is set.
        ConstantData.IS_ENABLE_FRAME_SCALE = SPController.getInstance().getBooleanValue("key_frame_scale", true);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
        bindSettingListener();
    }

    // ---- UI layout helpers ----

    /**
     * 重构视图布局
     */
    @SuppressLint("ClickableViewAccessibility")
    private void rebuildLayout() {
        // Emptying the old flipper first detaches the reused pages, because ViewGroup.addView
        // throws when a child already has a parent; type 1 reuses the same flipper, so without
        // this the five tabs could not be added again.
        if (viewFlipper != null) {
            viewFlipper.removeAllViews();
        }
        // The add order below sets the stacking: the background at the bottom, the dismiss strip
        // above it and the panel host on top.
        removeAllViews();

        if (menuType == 1) {
            // Each host carries its own flipper under R.id.view_flipper, so the field switches to
            // the new host's flipper, which then gets this layout's touch listener.
            viewFlipper = buttonMenuView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            onlineDurationText = buttonMenuView.findViewById(R.id.tv_online_duration);

            addView(backgroundView);
            addView(dismissView);
            addView(buttonMenuView);

            // This add order fixes the tab indices used throughout: 0 home, 1 shortcut, 2
            // operation, 3 frame, 4 function.
            viewFlipper.addView(homePageView);
            viewFlipper.addView(shortcutKeyView);
            viewFlipper.addView(operationView);
            viewFlipper.addView(frameMenuView);
            viewFlipper.addView(functionMenuView);
        } else if (menuType == 2) {
            viewFlipper = relayOwnerHintView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            onlineDurationText = relayOwnerHintView.findViewById(R.id.tv_online_duration);

            addView(backgroundView);
            addView(dismissView);
            addView(relayOwnerHintView);
            viewFlipper.addView(relayOwnerView);
        } else if (menuType == 3) {
            // Types 3 and 4 have no duration label lookup, so onlineDurationText keeps whatever
            // the last type 1 or 2 build set.
            viewFlipper = stopRelayView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);

            addView(backgroundView);
            addView(dismissView);
            addView(stopRelayView);
            viewFlipper.addView(masterControlView);
        } else if (menuType == 4) {
            viewFlipper = stopRelayViewAlt.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);

            addView(backgroundView);
            addView(dismissView);
            addView(stopRelayViewAlt);
            viewFlipper.addView(deputyControlView);
        }
    }

    /**
     * 切换到上一页
     */
    private void slideToPrevious() {
        // The animations are loaded fresh for each slide and stay set until clearFlipperAnimations
        // runs.
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_left_out));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_right_in));
        viewFlipper.showPrevious();
        // The index wraps over 0 to 4: from 0 it steps to -1 and becomes 4, in step with
        // showPrevious wrapping from the first child to the last while only the five tabs are
        // present.
        if (menuType == 1) {
            displayedIndex--;
            if (displayedIndex == -1) {
                displayedIndex = 4;
            }
            buttonMenuView.setButtonChange(displayedIndex);
        }
    }

    /**
     * 同步 viewFlipper 的显示 index
     */
    private void syncDisplayedChild() {
        // Shows the page just appended: index 5 for type 1, with the side layouts hidden, or index
        // 1 above the single base page for the other types.
        if (menuType == 1) {
            viewFlipper.setDisplayedChild(5);
            buttonMenuView.hideSideLayouts();
        } else if (menuType == 2) {
            viewFlipper.setDisplayedChild(1);
        } else if (menuType == 3 || previousMenuType == 4) {
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * 切换到下一页
     */
    private void slideToNext() {
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_right_out));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_left_in));
        viewFlipper.showNext();
        // Wraps the other way: from 4 it is set to -1 and the increment makes it 0; from 2 it
        // simply becomes 3.
        if (menuType == 1) {
            if (displayedIndex == 4) {
                displayedIndex = -1;
            }
            displayedIndex++;
            buttonMenuView.setButtonChange(displayedIndex);
        }
    }

    // ---- Action dispatching ----

    // actionId 为主页功能项的编号
    private void dispatchMenuAction(int actionId) {
        // Every action except 11 first releases the shortcut page's window switch; action 11
        // instead switches the window and then marks the switch as held.
        if (actionId != 11 && shortcutKeyView != null && menuType == 1) {
            shortcutKeyView.releaseWindowSwitch();
        }
        // Ids 11 to 16, 21 and 22 forward to settingMenuListener; ids 23 to 26, 31 to 34 and 41 to
        // 47 open the matching sub page with the home page label as origin; 48 starts home page
        // customization. Any other id does nothing beyond the release above. For example, id 25
        // opens the mouse speed page through showMouseSpeed.
        switch (actionId) {
            case 11:
                if (settingMenuListener != null) {
                    settingMenuListener.onSwitchWindow(false, false);
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.setIsWindowSwitchHolded(true);
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "104");
                break;
            case 12:
                if (settingMenuListener != null) {
                    settingMenuListener.onIntegral();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "108");
                break;
            case 13:
                if (settingMenuListener != null) {
                    settingMenuListener.onCutScreen();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "109");
                break;
            case 14:
                if (settingMenuListener != null) {
                    settingMenuListener.onDownload();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "110");
                break;
            case 15:
                if (settingMenuListener != null) {
                    settingMenuListener.onScreenshot();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "111");
                break;
            case 16:
                if (settingMenuListener != null) {
                    settingMenuListener.onShareScreenshot();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "112");
                break;
            case 21:
                if (settingMenuListener != null) {
                    settingMenuListener.onShowKeyboard();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "100");
                break;
            case 22:
                if (settingMenuListener != null) {
                    settingMenuListener.onShowWordKeyboard();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "101");
                break;
            case 23:
                showPointMode(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 24:
                showTouchLeftRight(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 25:
                showMouseSpeed(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 26:
                showPressVibration(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 31:
                showPictureQuality(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 32:
                showStretchVideo(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 33:
                showFrameScale(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 34:
                showWatchMode(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 41:
                showGameRecovery(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 42:
                showBodyFeelAssist(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 43:
                showBodyFeelSensitive(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 44:
                showRealtimeMonitor(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 45:
                showSmartKeyboard(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 46:
                showVoiceBlack(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 47:
                showShare(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 48:
                settingMenuListener.onCustomizeHomePage();
                break;
        }
    }

    /**
     * Type the menu was last shown with, -1 before the first show. toggleMenu compares against it
     * to decide whether to rebuild, and hideMenu uses it to animate the host actually on screen
     * even after setMenuType has changed menuType.
     */
    private int previousMenuType = -1;

    /**
     * True until showBodyFeelAssist has applied the game's sensor mode flags.
     */
    boolean sensorInitPending = true;

    /**
     * 菜单显示时收起，隐藏时弹出
     */
    public void toggleMenu() {
        // The visibility of the whole layout picks the direction; hiding goes through hideMenu
        // with a reset to the home tab.
        if (getVisibility() == VISIBLE) {
            hideMenu(true);
        } else {
            setVisibility(VISIBLE);
            // The show animation is loaded once and reused for every host type.
            if (bottomOutAnimation == null) {
                bottomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_out);
            }
            if (menuType == 1) {
                if (previousMenuType != menuType) {
                    rebuildLayout();
                }
                buttonMenuView.setVisibility(VISIBLE);
                // The live button is shown only while DlLiveChat reports live state 0.
                buttonMenuView.setLiveBtnVisible(DlLiveChat.getInstance().getLiveState() == 0);
                buttonMenuView.startAnimation(bottomOutAnimation);
                // The time controller is created at the first type 1 or 2 opening and asked for
                // fresh user info at every such opening; types 3 and 4 skip it.
                if (timeController == null) {
                    timeController = new SessionTimeController(getContext(), menuWindowListener);
                }
                timeController.requestUserInfo(streamApp);
            } else if (menuType == 2) {
                if (previousMenuType != menuType) {
                    rebuildLayout();
                }
                relayOwnerHintView.setVisibility(VISIBLE);
                relayOwnerHintView.startAnimation(bottomOutAnimation);
                if (timeController == null) {
                    timeController = new SessionTimeController(getContext(), menuWindowListener);
                }
                timeController.requestUserInfo(streamApp);

            } else if (menuType == 3) {
                if (previousMenuType != menuType) {
                    rebuildLayout();
                }
                stopRelayView.setVisibility(VISIBLE);
                stopRelayView.startAnimation(bottomOutAnimation);
            } else if (menuType == 4) {
                if (previousMenuType != menuType) {
                    rebuildLayout();
                }
                stopRelayViewAlt.setVisibility(VISIBLE);
                stopRelayViewAlt.startAnimation(bottomOutAnimation);
            }
            // Recorded only when showing, so later hide and rebuild checks compare against the
            // layout actually built. A menuType outside 1 to 4 makes the layout visible with
            // nothing rebuilt and is still recorded here.
            previousMenuType = menuType;
        }
    }

    public void hideMenu(boolean resetToHome) {
        // -100 is the firstPlay value passed on to onMenuClosed when the caller gives none.
        hideMenu(resetToHome, -100);
    }

    public void hideMenu(boolean resetToHome, int firstPlay) {
        // The window switch is released even when the method returns early below.
        if (shortcutKeyView != null && menuType == 1) {
            shortcutKeyView.releaseWindowSwitch();
        }
        // With resetToHome false a hidden menu is left alone; with true the close animation and
        // cleanup run even if the menu is already hidden.
        if (!resetToHome && getVisibility() != VISIBLE) {
            return;
        }
        if (bottomInAnimation == null) {
            bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_in);
        }
        // Before any show previousMenuType is -1, so no view starts the animation and none of the
        // cleanup in onAnimationEnd runs.
        if (previousMenuType == 1) {
            buttonMenuView.startAnimation(bottomInAnimation);
        } else if (previousMenuType == 3) {
            stopRelayView.startAnimation(bottomInAnimation);
        } else if (previousMenuType == 2) {
            relayOwnerHintView.startAnimation(bottomInAnimation);
        } else if (previousMenuType == 4) {
            stopRelayViewAlt.startAnimation(bottomInAnimation);
        }
        // The listener is attached just after startAnimation; the animation begins only on the
        // next frame, so onAnimationEnd still reaches it. Each call replaces the listener on the
        // shared animation, so the latest resetToHome and firstPlay values are the ones used.
        bottomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (previousMenuType == 1) {
                    buttonMenuView.setVisibility(GONE);
                    // A full reset drops any sub page and returns to tab 0, so the next opening
                    // starts on the home page.
                    if (resetToHome) {
                        if (viewFlipper.getChildAt(5) != null) {
                            viewFlipper.removeViewAt(5);
                        }
                        displayedIndex = 0;
                        viewFlipper.setDisplayedChild(displayedIndex);
                        buttonMenuView.setButtonChange(displayedIndex);
                        buttonMenuView.showSideLayouts();
                    } else {
                        // Otherwise there are three cases: a sub page opened from a tab is closed
                        // and that tab shown again (a sub page over tab 3 returns to
                        // frameMenuView); with no sub page the current tab stays; a sub page
                        // opened from a non-tab button, with displayedIndex -1, stays on screen
                        // with the side layouts hidden, so the menu reopens on it.
                        if (viewFlipper.getChildAt(5) != null && displayedIndex != -1) {
                            viewFlipper.removeViewAt(5);
                            viewFlipper.setDisplayedChild(displayedIndex);
                            buttonMenuView.showSideLayouts();
                        } else if (viewFlipper.getChildAt(5) == null) {
                            viewFlipper.setDisplayedChild(displayedIndex);
                            buttonMenuView.showSideLayouts();
                        } else if (viewFlipper.getChildAt(5) != null && displayedIndex == -1) {
                            viewFlipper.setDisplayedChild(5);
                            buttonMenuView.hideSideLayouts();
                        }
                    }
                } else if (previousMenuType == 2) {
                    // Type 2 drops its index 1 sub page whatever resetToHome says, and types 3 and
                    // 4 below do the same.
                    if (viewFlipper.getChildAt(1) != null) {
                        viewFlipper.removeViewAt(1);
                    }
                } else if (previousMenuType == 3 || previousMenuType == 4) {
                    if (viewFlipper.getChildAt(1) != null) {
                        viewFlipper.removeViewAt(1);
                    }
                }
                // The layout is hidden only after the animation ends; then the session timer stops
                // and settingMenuListener, which must already be set, learns of the close along
                // with firstPlay.
                setVisibility(GONE);
                if (timeController != null) {
                    timeController.stopTimer();
                }
                settingMenuListener.onMenuClosed(firstPlay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 快速滑动时触发的手势
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The first event can be null when the detector did not see the down event; such
            // flings are ignored.
            if (e1 == null || e2 == null) {
                return false;
            }
            // A swipe counts when it covers more than 100 px horizontally at above 100 px/s. Right
            // to left, for example x 500 to 350, calls slideToPrevious; left to right calls
            // slideToNext. Type 1 slides only when no sub page sits at index 5, and types 2 to 4
            // only clear animations. flinging is set for every counted swipe, including a type 1
            // swipe over a sub page, so the release is still swallowed.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100) {
                if (viewFlipper.getChildAt(5) == null && menuType == 1) {
                    slideToPrevious();
                } else if (menuType == 2 || menuType == 3 || menuType == 4) {
                    clearFlipperAnimations();
                }
                flinging = true;
            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 100) {
                if (viewFlipper.getChildAt(5) == null && menuType == 1) {
                    slideToNext();
                } else if (menuType == 2 || menuType == 3 || menuType == 4) {
                    clearFlipperAnimations();
                }
                flinging = true;
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown marks the down event as handled in the value the
            // detector's onTouchEvent returns.
            return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching releases the time controller and unregisters the voice blacklist page from its
        // event bus.
        super.onDetachedFromWindow();
        if (timeController != null) {
            timeController.release();
        }
        if (voiceBlackView != null) {
            voiceBlackView.unregisterEventBus();
        }
    }
}
