/*
 * Builds and drives the in-stream menu overlay: a full-screen background, a tap-to-close mask and
 * one of four body layouts chosen by menuType, each holding a view flipper. In type 1 the flipper
 * holds five swipeable pages, and a sub-panel is appended after them at index 5. Types 2 to 4 hold
 * one root view, with a sub-panel at index 1. Three listener objects are built before any child
 * view and route clicks from pages and panels back into the show, page and close methods here,
 * which also report to a SettingMenuController. showMenu plays the entry animation. Dismissal is
 * posted to ShowMenuRunnable, whose animation listener restores the flipper and hides the layout.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal;
import com.lornelia.base.db.SPControllerLocal;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.CViewFlipper;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ChargeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ClientSettingView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ContinuePlayView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ControllerSettingView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ControllerView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.CustomHomeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.CustomMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ExtraFunctionView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FrameRateView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FrameSettingView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FunctionMenuView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.FunctionView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.GameBodyView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.GameFloatView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.HomeLayoutView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.HomePageView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.KeyMapView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.LiveView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.LogoutView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.MenuHeaderView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.MouseView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.OperationView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.RecordView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ScreenFrameView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.SensitivityView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.ShortcutPanelView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.SomatosensoryModeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.SomatosensoryView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.TouchModeView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.TrackPanelView;
import com.lornelia.gamestream.core.widget.menufloatwindow.view.VoicePanelView;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuController;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.evvovia.gamestream.core.constant.ConstantData;

/**
 * 菜单栏悬浮窗布局View
 *
 */
public class FloatMenuLayoutLocal extends FrameLayout implements View.OnTouchListener {

    /**
     * 背景View，覆盖整个屏幕
     */
    private View backgroundView;

    /**
     * 遮罩View，点击此处会关闭菜单栏
     */
    private View maskView;


    /**
     * Flipper inside whichever body refreshMenuViews attached. It is reassigned on every menu type
     * change and read directly by ShowMenuRunnable's animation listener. In type 1, children 0 to
     * 4 are the home, shortcut, function-menu, custom and somatosensory-mode pages, and index 5
     * holds an open sub-panel. In types 2 to 4, child 0 is the root view and index 1 the
     * sub-panel.
     */
    CViewFlipper viewFlipper;

    /**
     * Duration label found in the type 1 or type 2 body. It stays null until the first such
     * refresh, and onOnlineDurationChanged drops updates while it is null.
     */
    private TextView onlineDurationView;

    /**
     * Shared by every sub-panel, the type 3 and 4 root views and GamePlayManager. It must exist
     * before createViews runs because those views receive it in their constructors.
     */
    private MenuActionListener menuActionListener;
    /**
     * Receives page, recharge, leave, live, continue-play and logout clicks from the type 1 body,
     * the type 2 header and the type 3 and 4 root views.
     */
    private MenuClickListener menuClickListener;
    /**
     * Given only to the home page. It forwards item clicks to handleMenuItemClick and starts
     * home-page customisation.
     */
    private HomeMenuCallback homeMenuCallback;
    private CustomMenuView customView;


    public ScreenFrameView screenFrameView;

    public FrameRateView frameRateView;


    /**
     * Played on dismissal by ShowMenuRunnable, which loads it on first use. The same instance is
     * reused, and its listener is replaced on each dismissal.
     */
    Animation bottomInAnimation;//菜单栏动画
    /**
     * Played on the body when the menu opens; showMenu loads it once and reuses it.
     */
    private Animation bottomOutAnimation;
    /**
     * 当前页面索引
     */
    int currentPageIndex = 0;

    /**
     * Null until bindStreamApp is called. showOperationPanel and showTouchModePanel call methods
     * on it directly, so binding must happen before those panels can be opened.
     */
    private GStreamAppLocal streamApp;
    /**
     * Created lazily by showMenu for menu types 1 and 2 only, so code reading it checks for null
     * first. It is released when the layout is detached.
     */
    GamePlayManager gamePlayManager;

    /**
     * Stays false until bindStreamApp runs, so the record view built in createViews first receives
     * false and is updated there.
     */
    private boolean haveRecordPermission;
    /**
     * Set when onFling recognises a horizontal swipe and cleared on each ACTION_DOWN.
     * onInterceptTouchEvent uses it to take the matching ACTION_UP away from child views.
     */
    private boolean flingHandled = false;

    /**
     * Fed both from dispatchTouchEvent, for touches in the menu strip, and from onTouch on the
     * flipper. Its GestureListener turns horizontal flings into page changes.
     */
    private GestureDetector gestureDetector;
    /**
     * Set through setOnSettingMenuListener. Several click handlers and the dismissal listener call
     * it directly, so it must be set before the menu is shown or clicked.
     */
    SettingMenuController settingMenuController;

    /**
     * Body used for menu type 2; its flipper holds menuHeaderView as the root child.
     */
    HomeLayoutView homeLayoutView;
    /**
     * Body used for menu type 3; its flipper holds controllerSettingView as the root child.
     */
    GameBodyView gameBodyView;
    /**
     * Page 1 of the type 1 flipper. Almost every navigation path calls resetState on it. The
     * window-switch item is the exception: it marks the switch as held instead.
     */
    ShortcutPanelView shortcutPanelView;
    private HomePageView homePageView;
    private FunctionMenuView functionMenuView;
    private SomatosensoryModeView somatosensoryModeView;
    private MenuHeaderView menuHeaderView;
    private CustomHomeView customHomeView;
    private ControllerSettingView controllerSettingView;

    /**
     * Body used for menu type 1. setButtonChange is called with currentPageIndex after page
     * changes, and onSubPageShow or onSubPageHide is called as a sub-panel opens or closes.
     */
    GameFloatView floatBodyView;
    /**
     * A second GameBodyView instance, so menu type 4 has its own body and flipper, separate from
     * type 3's. Its flipper holds controllerView.
     */
    GameBodyView localLandscapeBodyView;
    private TouchModeView touchModeView;
    private LogoutView logoutView;
    private ChargeView chargeView;
    private VoicePanelView voicePanelView;
    private TrackPanelView trackPanelView;
    private SensitivityView sensitivityView;
    private FunctionView functionView;
    private OperationView operationView;
    private MouseView mouseView;
    private FrameSettingView frameSettingView;
    private KeyMapView keyMapView;
    private ClientSettingView clientSettingView;
    private RecordView recordView;
    private ExtraFunctionView extraFunctionView;
    private ContinuePlayView continuePlayView;
    private SomatosensoryView somatosensoryView;
    private LiveView liveView;

    private ControllerView controllerView;
    /** 菜单栏类型 */
    int menuType = 1;
    /**
     * Menu type whose views were last attached, or -1 before the first showMenu. showMenu compares
     * it with menuType to decide whether to rebuild. The dismissal code uses it to pick which body
     * to animate and clean up.
     */
    int lastMenuType = -1;

    public FloatMenuLayoutLocal(Context context) {
        this(context, null, 0);
    }

    public FloatMenuLayoutLocal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FloatMenuLayoutLocal(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Listeners are built first because createViews passes them into the child view
        // constructors, which would otherwise receive null.
        initCallbacks();

        createViews();
    }

    /**
     * Shows a sub-panel the same way the other show methods do. Animations are cleared so the jump
     * does not slide. The panel is appended as the flipper's last child, updateDisplayedChild
     * switches to that slot, and the panel is told which menu opened it. Unlike most of them, this
     * one records no tracking event.
     */
    private void showScreenFrame(String from) {
        clearAnimations();
        viewFlipper.addView(screenFrameView);
        updateDisplayedChild();
        screenFrameView.setFrom(from);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBackgroundViews() {
        //背景
        backgroundView = new View(getContext());
        backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_menu_bg_gradient));
        LayoutParams backgroundViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(backgroundViewParams);
        // Consumes every touch that reaches the background, so nothing falls through to the views
        // under the menu.
        backgroundView.setOnTouchListener((v, e) -> true);//触摸事件拦截

        //菜单栏出现时背景和菜单栏区域遮罩
        maskView = new View(getContext());
        // The mask's height depends on DL_CONTENT_HEIGHT, so it is set once on the first layout
        // pass. The listener removes itself so later layouts do not reset the params.
        maskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                maskView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The mask covers the area above the menu strip: content height minus 143 dp. This
                // is the same line dispatchTouchEvent uses to start feeding the gesture detector.
                LayoutParams maskViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143.0F));
                maskView.setLayoutParams(maskViewParams);
            }
        });
        //遮罩只用来退出菜单栏的
        maskView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dismissMenu(true);

            }
        });

    }


    private void showTrackPanel(String from) {
        clearAnimations();
        viewFlipper.addView(trackPanelView);
        updateDisplayedChild();
        trackPanelView.setFrom(from);
        // Each tracking call passes the source label and the code of the panel being opened.
        TrackUtil.trackControlPannel(from, "", "127");
    }

    /**
     * 初始化回调接口
     */
    private void initCallbacks() {
        createMenuActionListener();
        createMenuClickListener();
        createHomeMenuCallback();
    }


    private void showVoicePanel(String from) {
        clearAnimations();
        viewFlipper.addView(voicePanelView);
        updateDisplayedChild();
        voicePanelView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "115");
    }


    /**
     * Rebuilds the child hierarchy for the current menuType. The shared page views are detached
     * from the old flipper first, because a View can have only one parent and addView throws
     * IllegalStateException for a view still attached elsewhere.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void refreshMenuViews() {

        if (viewFlipper != null) {
            viewFlipper.removeAllViews();
        }
        this.removeAllViews();

        // Each branch finds the flipper in its body and installs this layout as its touch
        // listener, so swipes reach the gesture detector. It then adds background, mask and body
        // in that order, so the body draws on top.
        if (menuType == 1) {
            viewFlipper = floatBodyView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            onlineDurationView = floatBodyView.findViewById(R.id.tv_online_duration);

            this.addView(backgroundView);
            this.addView(maskView);
            this.addView(floatBodyView);

            // This page order fixes the indices 0 to 4 that currentPageIndex, the page callbacks
            // and setButtonChange rely on. onCustomizeFinished rebuilds the same order.
            viewFlipper.addView(homePageView);
            viewFlipper.addView(shortcutPanelView);
            viewFlipper.addView(functionMenuView);
            viewFlipper.addView(customView);
            viewFlipper.addView(somatosensoryModeView);

        } else if (menuType == 2) {
            viewFlipper = homeLayoutView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            onlineDurationView = homeLayoutView.findViewById(R.id.tv_online_duration);

            this.addView(backgroundView);
            this.addView(maskView);
            this.addView(homeLayoutView);

            viewFlipper.addView(menuHeaderView);

        } else if (menuType == 3) {
            // Types 3 and 4 have no duration label, so onlineDurationView keeps whatever the last
            // type 1 or 2 refresh found.
            viewFlipper = gameBodyView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);

            this.addView(backgroundView);
            this.addView(maskView);
            this.addView(gameBodyView);

            viewFlipper.addView(controllerSettingView);

        } else if (menuType == 4) {
            viewFlipper = localLandscapeBodyView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);

            this.addView(backgroundView);
            this.addView(maskView);
            this.addView(localLandscapeBodyView);

            viewFlipper.addView(controllerView);

        }
    }

    private void showKeyMapPanel(String from) {
        clearAnimations();
        viewFlipper.addView(keyMapView);
        updateDisplayedChild();
        keyMapView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "102");
    }

    /**
     * Slides to the previous child. In type 1 it also moves currentPageIndex back with
     * wrap-around: from page 0 it goes to -1 and is corrected to 4, matching the flipper's own
     * wrap to its last child.
     */
    private void showPreviousPage() {
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_left_out));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_right_in));
        viewFlipper.showPrevious();

        if (menuType == 1) {
            currentPageIndex--;
            if (currentPageIndex == -1) {
                currentPageIndex = 4;
            }
            floatBodyView.setButtonChange(currentPageIndex);
        }
    }

    private void showOperationPanel(String from) {
        //不能切换模式的时候，提示不能切换模式
        if (streamApp.isForcePointerMode()) {//鼠标模式不能操作
            showToast(getResources().getString(R.string.dl_menu_change_mousemode_invalid));
            return;
        }
        clearAnimations();
        viewFlipper.addView(operationView);
        updateDisplayedChild();
        operationView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "103");
    }

    /**
     * Switches the flipper to the slot a show method has just appended. In type 1 that is index 5,
     * after the five pages, and the body's sub-page header is shown. Types 2 and 3, and a
     * last-shown type of 4, use index 1, after the single root view.
     */
    private void updateDisplayedChild() {
        if (menuType == 1) {
            viewFlipper.setDisplayedChild(5);
            floatBodyView.onSubPageShow();

        } else if (menuType == 2) {
            viewFlipper.setDisplayedChild(1);

        } else if (menuType == 3 || lastMenuType == 4) {
            viewFlipper.setDisplayedChild(1);

        }
    }

    private void showMousePanel(String from) {
        clearAnimations();
        viewFlipper.addView(mouseView);
        updateDisplayedChild();
        mouseView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "105");
    }

    /**
     * Mirror of showPreviousPage. From page 4 the index is first set to -1, so the pre-increment
     * lands on 0; from page 2 it becomes 3.
     */
    private void showNextPage() {
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_right_out));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_left_in));
        viewFlipper.showNext();

        if (menuType == 1) {
            if (currentPageIndex == 4) {
                currentPageIndex = -1;
            }
            int index = ++currentPageIndex;
            floatBodyView.setButtonChange(index);
        }
    }

    private void showFramePanel(String from) {
        clearAnimations();
        viewFlipper.addView(frameSettingView);
        updateDisplayedChild();
        frameSettingView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "106");
    }

    /**
     * Hands the same controller to each sub-panel and root view listed here. The constructor has
     * already run createViews by the time the public setter can call this.
     */
    private void bindSettingMenuListener() {
        shortcutPanelView.setOnSettingMenuListener(settingMenuController);
        functionMenuView.setOnSettingMenuListener(settingMenuController);
        customView.setOnSettingMenuListener(settingMenuController);
        somatosensoryModeView.setOnSettingMenuListener(settingMenuController);
        mouseView.setOnSettingMenuListener(settingMenuController);
        frameSettingView.setOnSettingMenuListener(settingMenuController);
        operationView.setOnSettingMenuListener(settingMenuController);
        touchModeView.setOnSettingMenuListener(settingMenuController);
        chargeView.setOnSettingMenuListener(settingMenuController);
        voicePanelView.setOnSettingMenuListener(settingMenuController);
        trackPanelView.setOnSettingMenuListener(settingMenuController);
        keyMapView.setOnSettingMenuListener(settingMenuController);
        somatosensoryView.setOnSettingMenuListener(settingMenuController);
        sensitivityView.setOnSettingMenuListener(settingMenuController);
        clientSettingView.setOnSettingMenuListener(settingMenuController);
        functionView.setOnSettingMenuListener(settingMenuController);
        recordView.setOnSettingMenuListener(settingMenuController);
        extraFunctionView.setOnSettingMenuListener(settingMenuController);
        liveView.setOnSettingMenuListener(settingMenuController);
        logoutView.setOnSettingMenuListener(settingMenuController);
        gameBodyView.setOnSettingMenuListener(settingMenuController);
        controllerSettingView.setOnSettingMenuListener(settingMenuController);
        localLandscapeBodyView.setOnSettingMenuListener(settingMenuController);
        controllerView.setOnSettingMenuListener(settingMenuController);
        screenFrameView.setOnSettingMenuListener(settingMenuController);
        frameRateView.setOnSettingMenuListener(settingMenuController);
    }

    private void showChargePanel(String from) {
        clearAnimations();
        viewFlipper.addView(chargeView);
        updateDisplayedChild();
        chargeView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "114");
    }

    /**
     * Removes the slide animations left by showPreviousPage or showNextPage, so direct jumps made
     * by addView or setDisplayedChild happen without them.
     */
    private void clearAnimations() {
        viewFlipper.setOutAnimation(null);
        viewFlipper.setInAnimation(null);
    }

    private void createMenuClickListener() {
        menuClickListener = new MenuClickListener() {
            @Override
            public void onRecharge() {
                // Most handlers first drop any sub-panel at index 5, so a newly added panel lands
                // at index 5 again.
                removeOverlayView();

                if (menuType == 1) {
                    // -1 marks that no page is selected. setButtonChange receives it, and
                    // onCloseSubMenu later maps -1 back to the home page.
                    currentPageIndex = -1;
                    floatBodyView.setButtonChange(currentPageIndex);
                    floatBodyView.onSubPageShow();

                }
                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
                // The controller performs the recharge; this listener only resets the menu state
                // and records the click.
                settingMenuController.onClickRecharge();

                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_recharge), "", "122");
            }

            @Override
            public void onSomatosensoryModePage() {
                removeOverlayView();
                // Page handlers set the index, show that flipper child directly and hide the
                // sub-page header. The indices match the page order in refreshMenuViews: here 4,
                // the somatosensory-mode page.
                currentPageIndex = 4;
                floatBodyView.setButtonChange(currentPageIndex);
                viewFlipper.setDisplayedChild(currentPageIndex);
                floatBodyView.onSubPageHide();

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onFunctionMenuPage() {
                removeOverlayView();
                currentPageIndex = 2;
                floatBodyView.setButtonChange(currentPageIndex);
                viewFlipper.setDisplayedChild(currentPageIndex);
                floatBodyView.onSubPageHide();

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onLeave() {
                removeOverlayView();

                if (menuType == 1) {
                    currentPageIndex = -1;
                    floatBodyView.setButtonChange(currentPageIndex);
                    floatBodyView.onSubPageShow();

                }
                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
                settingMenuController.onClickLeave();

                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_leave), "", "126");
            }

            @Override
            public void onHomePage() {
                removeOverlayView();
                currentPageIndex = 0;
                floatBodyView.setButtonChange(currentPageIndex);
                viewFlipper.setDisplayedChild(currentPageIndex);
                floatBodyView.onSubPageHide();

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onLive() {
                removeOverlayView();

                // The live panel is added only in menu type 1; other types just record the click.
                if (menuType == 1) {
                    currentPageIndex = -1;
                    floatBodyView.setButtonChange(currentPageIndex);
                    viewFlipper.addView(liveView);
                    updateDisplayedChild();
                }

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }

                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), "", "124");
            }

            @Override
            public void onPreviousPage() {
                // Uses the same path as a fling, which in type 1 also moves currentPageIndex and
                // updates the body.
                showPreviousPage();

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onNextPage() {
                showNextPage();
                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onCustomPage() {
                removeOverlayView();
                currentPageIndex = 3;
                floatBodyView.setButtonChange(currentPageIndex);
                viewFlipper.setDisplayedChild(currentPageIndex);
                floatBodyView.onSubPageHide();
                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onShortcutPage() {
                removeOverlayView();
                currentPageIndex = 1;
                floatBodyView.setButtonChange(currentPageIndex);
                viewFlipper.setDisplayedChild(currentPageIndex);
                floatBodyView.onSubPageHide();

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onContinuePlay() {
                removeOverlayView();

                // Type 1 also clears the page selection, while type 2 just appends the panel at
                // index 1. Other types add nothing, but the panel below is still filled.
                if (menuType == 1) {
                    currentPageIndex = -1;
                    floatBodyView.setButtonChange(currentPageIndex);
                    viewFlipper.addView(continuePlayView);
                    updateDisplayedChild();

                } else if (menuType == 2) {
                    viewFlipper.addView(continuePlayView);
                    updateDisplayedChild();
                }

                // Mode 1 fills the panel with continue-play data and mode 2 with discount data.
                // When GamePlayManager reports neither, or has not been created yet, the panel
                // keeps whatever data it already had.
                if (gamePlayManager != null) {
                    if (gamePlayManager.isContinuePlay()) {
                        continuePlayView.setContinueData(gamePlayManager.getContinuePlayData(), 1, streamApp);
                        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_continue_play), "", "123");

                    } else if (gamePlayManager.isDiscount()) {
                        continuePlayView.setContinueData(gamePlayManager.getDiscountData(), 2, streamApp);
                        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_discount), "", "123");
                    }
                }

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
            }

            @Override
            public void onLogout() {
                removeOverlayView();
                if (menuType == 1) {
                    currentPageIndex = -1;
                    floatBodyView.setButtonChange(currentPageIndex);
                    viewFlipper.addView(logoutView);
                    updateDisplayedChild();

                } else if (menuType == 2) {
                    viewFlipper.addView(logoutView);
                    updateDisplayedChild();
                }


                // There are three outcomes. If GamePlayManager reports logout as visible, the
                // panel gets the stream app and the controller's logout type. Otherwise, if
                // GameStreamActivity enables the panel, it gets null and 0. Otherwise the
                // controller logs out straight away, with the panel still added.
                if (gamePlayManager != null && gamePlayManager.isLogoutVisible()) {
                    logoutView.setLogoutData(streamApp, settingMenuController.getLogoutType());

                } else if (GameStreamActivity.isLogoutPanelEnabled) {
                    logoutView.setLogoutData(null, 0);

                } else {
                    settingMenuController.onClickLogout(true);
                }

                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.resetState();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_logout), "", "125");
            }
        };
    }

    private void showClientSettingPanel(String from) {
        clearAnimations();
        viewFlipper.addView(clientSettingView);
        updateDisplayedChild();
        clientSettingView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "107");
    }

    /**
     * Dispatches a home-page item code to a panel opener or a controller action, always using the
     * home-page label as the source. Codes not listed only reset the shortcut panel.
     */
    private void handleMenuItemClick(int type) {
        // Every code except 11 resets the shortcut panel first. Code 11 instead asks the
        // controller to switch windows, then marks the panel's window switch as held.
        if (type != 11) {
            if (shortcutPanelView != null && menuType == 1) {
                shortcutPanelView.resetState();
            }
        }

        switch (type) {
            case 41:
                showKeyMapPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 42:
                showSomatosensoryPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 43:
                showSensitivityPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 44:
                showClientSettingPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 45:
                showFunctionPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 23:
                showOperationPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 24: //触摸模式
                showTouchModePanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 25:
                showMousePanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 26:
                showChargePanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 31: //画面设置
                showFramePanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 32:
                showVoicePanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 33:
                showTrackPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 34:
                showScreenFrame(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 35:
                showFrameRatePanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 46: //录屏
                showRecordPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 47:
                showExtraPanel(getResources().getString(R.string.dl_menu_homepage));
                break;
            case 48:
                settingMenuController.showContinuePlayWidget();
                break;
            // For codes 11 to 22 the controller action runs only when a controller is set, but the
            // click is tracked either way.
            case 11:
                if (settingMenuController != null) {
                    settingMenuController.onWindowSwitch(false, false);
                }
                if (shortcutPanelView != null && menuType == 1) {
                    shortcutPanelView.setIsWindowSwitchHolded(true);
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "104");
                break;
            case 15:
                if (settingMenuController != null) {
                    settingMenuController.switchTouchMode32();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "111");
                break;
            case 16:
                if (settingMenuController != null) {
                    settingMenuController.switchTouchMode16();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "112");
                break;
            case 13:
                if (settingMenuController != null) {
                    settingMenuController.setSomatosensoryRight();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "109");

                break;
            case 14:
                if (settingMenuController != null) {
                    settingMenuController.setSomatosensoryLeft();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "110");

                break;
            case 12:
                if (settingMenuController != null) {
                    settingMenuController.resetSomatosensory();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "108");

                break;
            case 22:
                if (settingMenuController != null) {
                    settingMenuController.openSomatosensory();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "101");

                break;
            case 21:
                if (settingMenuController != null) {
                    settingMenuController.closeSomatosensory();
                }
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "100");
                break;
            case 900:
                settingMenuController.onClickLiveHf();
                break;
        }
    }

    /**
     * 移除第5个位置上的子菜单页面
     */
    private void removeOverlayView() {
        clearAnimations();

        // Only type 1 keeps its sub-panel at index 5. In the other types, the panel at index 1 is
        // left in place here.
        if (menuType == 1) {
            if (viewFlipper.getChildAt(5) != null) {
                viewFlipper.removeViewAt(5);
            }
        }
    }

    private void showSomatosensoryPanel(String from) {
        clearAnimations();
        viewFlipper.addView(somatosensoryView);
        updateDisplayedChild();
        // The sensor config is copied into the panel only the first time the panel opens with a
        // stream app whose config is present. sensorConfigPending then stays false, so later
        // openings skip the copy.
        if (streamApp != null && streamApp.getSensorConfigBean() != null) {
            if (sensorConfigPending) {
                // 只同步一次体感配置
                somatosensoryView.setSensorConfig(streamApp.getSensorConfigBean().getIs_somatosensory_model(), streamApp.getSensorConfigBean().getSomatosensory_key_model());
                sensorConfigPending = false;
            }
        }
        somatosensoryView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "117");
    }

    private void showExtraPanel(String from) {
        clearAnimations();
        viewFlipper.addView(extraFunctionView);
        updateDisplayedChild();
        extraFunctionView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "121");
    }

    /**
     * True until showSomatosensoryPanel first copies the sensor config; nothing here sets it back
     * to true.
     */
    boolean sensorConfigPending = true;

    /**
     * 初始化菜单操作回调
     */
    private void createMenuActionListener() {
        menuActionListener = new MenuActionListener() {
            @Override
            public void onFrameSetting() {//画面设置
                // Action handlers pass the label of the menu they came from (frame, function or
                // operation) as the source for the panel and its tracking event.
                showFramePanel(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onMouse() {//鼠标操作
                showMousePanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onCloseSubMenu() {
                // Type 1 removes the sub-panel and returns to the page the user was on, or to the
                // home page when none was selected, hiding the sub-page header.
                if (menuType == 1) {
                    if (viewFlipper.getChildAt(5) != null) {
                        viewFlipper.removeViewAt(5);
                    }
                    if (currentPageIndex == -1) {
                        currentPageIndex = 0;
                        floatBodyView.setButtonChange(currentPageIndex);
                    }
                    viewFlipper.setDisplayedChild(currentPageIndex);
                    floatBodyView.onSubPageHide();

                } else if (menuType == 2 || menuType == 3 || lastMenuType == 4) {
                    if (viewFlipper.getChildAt(1) != null) {
                        viewFlipper.removeViewAt(1);
                    }
                }
            }

            @Override
            public void onRecord() {
                showRecordPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onScreenFrame() {//屏幕调节
                showScreenFrame(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onCharge() {
                showChargePanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onDismissMenu() {
                // Only the type 1 menu closes on this request; other types ignore it.
                if (menuType == 1) {
                    dismissMenu(true);
                }
            }

            @Override
            public void onTouchMode() {
                showTouchModePanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onClickLiveHf() {
                settingMenuController.onClickLiveHf();
            }

            @Override
            public void onExtraFunction() {
                showExtraPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onClientSetting() {
                showClientSettingPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onOnlineDurationChanged(String text) {
                // Updates that arrive before a type 1 or 2 refresh has found the label are
                // dropped.
                if (onlineDurationView == null) {
                    return;
                }
                // View.post queues the text change on the UI thread, so this callback can be
                // invoked from any thread.
                onlineDurationView.post(() -> onlineDurationView.setText(text));

            }

            @Override
            public void onSomatosensory() {
                showSomatosensoryPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onKeyMap() {
                showKeyMapPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onSensitivity() {
                showSensitivityPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onTrackPanel() {
                showTrackPanel(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onVoice() {
                showVoicePanel(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onFrameRate() {
                showFrameRatePanel(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void onOperation() {
                showOperationPanel(getResources().getString(R.string.dl_menu_operation));
            }

            @Override
            public void onPackInfoChanged(boolean isDiscount, int packAddTime) {
                // Posted so the body updates run on the UI thread. gamePlayManager is read when
                // the runnable executes, not when the callback arrives.
                floatBodyView.post(() -> {
                    floatBodyView.setIsDiscount(isDiscount);
                    floatBodyView.setPackAddTime(packAddTime);
                    floatBodyView.setLogoutOutVisible(gamePlayManager.isLogoutVisible());
                });
                if (menuHeaderView != null) {
                    menuHeaderView.post(() -> {
                        menuHeaderView.setPackAddTime(packAddTime);
                        menuHeaderView.setLogoutVisible(gamePlayManager.isLogoutVisible());
                    });
                }
            }

            @Override
            public void onFunction() {
                showFunctionPanel(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void onRefresh() {

            }
        };
    }

    private void showToast(String msg) {
        ToastHelper.getInstance().show(getContext(), msg);
    }


    private void createHomeMenuCallback() {
        homeMenuCallback = new HomeMenuCallback() {
            @Override
            public void onMenuItemClick(int type) {
                handleMenuItemClick(type);
            }

            @Override
            public void onCustomizeHomePage() {
                //初始化自定义页面
                viewFlipper.removeAllViews();
                removeView(floatBodyView);
                addView(customHomeView);
                customHomeView.initData();
                customHomeView.setCustomizeHomePageClick(new CustomHomeClickListener() {
                    @Override
                    public void onCustomizeFinished() {
                        // On finish the body comes back and the five pages are re-added in the
                        // order refreshMenuViews uses. The home page is refreshed, and the
                        // selection is reset to page 0.
                        removeView(customHomeView);
                        addView(floatBodyView);
                        floatBodyView.onSubPageHide();
                        viewFlipper.addView(homePageView);
                        homePageView.refresh();
                        viewFlipper.addView(shortcutPanelView);
                        viewFlipper.addView(functionMenuView);
                        viewFlipper.addView(customView);
                        viewFlipper.addView(somatosensoryModeView);
                        currentPageIndex = 0;
                        floatBodyView.setButtonChange(currentPageIndex);
                    }
                });

                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "99");
            }
        };
    }

    private void showFunctionPanel(String from) {
        clearAnimations();
        viewFlipper.addView(functionView);
        updateDisplayedChild();
        functionView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "119");
    }

    private void showSensitivityPanel(String from) {
        //陀螺仪模式为1时不能调整灵敏度
        if (1 == SPControllerLocal.getInstance().getIntValue("key_gyroscope_mode", 1)) {
            showToast(getResources().getString(R.string.dl_menu_sensitivity_invalid));
            return;
        }

        clearAnimations();
        viewFlipper.addView(sensitivityView);
        updateDisplayedChild();
        sensitivityView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "118");

    }

    private void showTouchModePanel(String from) {
        //鼠标模式或强制指针模式下不能切换左右手
        if (SPControllerLocal.getInstance().getBooleanValue("key_mouse_mode", true) || streamApp.isForcePointerMode()) {
            showToast(getResources().getString(R.string.dl_menu_touch_lr_invalid));
            return;
        }

        clearAnimations();
        viewFlipper.addView(touchModeView);
        updateDisplayedChild();
        touchModeView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "113");

    }

    private void createViews() {

        initBackgroundViews();

        // Each sub-panel is built once here and reused across openings and menu types. A panel is
        // attached to a flipper only when it is shown.
        floatBodyView = new GameFloatView(getContext(), menuClickListener);
        homePageView = new HomePageView(getContext());
        homePageView.setHomePageClick(homeMenuCallback);
        shortcutPanelView = new ShortcutPanelView(getContext());
        functionMenuView = new FunctionMenuView(getContext(), menuActionListener);
        customView = new CustomMenuView(getContext(), menuActionListener);
        somatosensoryModeView = new SomatosensoryModeView(getContext(), menuActionListener);
        mouseView = new MouseView(getContext(), menuActionListener);
        frameSettingView = new FrameSettingView(getContext(), menuActionListener);
        operationView = new OperationView(getContext(), menuActionListener);
        touchModeView = new TouchModeView(getContext(), menuActionListener);
        chargeView = new ChargeView(getContext(), menuActionListener);
        voicePanelView = new VoicePanelView(getContext(), menuActionListener);
        trackPanelView = new TrackPanelView(getContext(), menuActionListener);
        screenFrameView = new ScreenFrameView(getContext(), menuActionListener);
        frameRateView = new FrameRateView(getContext(), menuActionListener);
        keyMapView = new KeyMapView(getContext(), menuActionListener);
        somatosensoryView = new SomatosensoryView(getContext(), menuActionListener);
        sensitivityView = new SensitivityView(getContext(), menuActionListener);
        clientSettingView = new ClientSettingView(getContext(), menuActionListener);
        functionView = new FunctionView(getContext(), menuActionListener);
        recordView = new RecordView(getContext(), menuActionListener);
        // haveRecordPermission is still false at this point; bindStreamApp sets the real value
        // later.
        recordView.setHaveRecordPermission(haveRecordPermission);
        extraFunctionView = new ExtraFunctionView(getContext(), menuActionListener);
        continuePlayView = new ContinuePlayView(getContext(), menuActionListener);
        liveView = new LiveView(getContext(), menuActionListener);
        logoutView = new LogoutView(getContext(), menuActionListener);
        // One detector serves both the flipper's touch listener and dispatchTouchEvent.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());


        customHomeView = new CustomHomeView(getContext());
        homeLayoutView = new HomeLayoutView(getContext());
        menuHeaderView = new MenuHeaderView(getContext(), menuClickListener);

        gameBodyView = new GameBodyView(getContext());
        controllerSettingView = new ControllerSettingView(getContext(), menuActionListener, menuClickListener);
        localLandscapeBodyView = new GameBodyView(getContext());
        controllerView = new ControllerView(getContext(), menuActionListener, menuClickListener);
    }

    /**
     * Same sequence as the other show methods, but it records no tracking event.
     */
    private void showFrameRatePanel(String from) {
        clearAnimations();
        viewFlipper.addView(frameRateView);
        updateDisplayedChild();
        frameRateView.setFrom(from);
    }

    private void showRecordPanel(String from) {
        clearAnimations();
        viewFlipper.addView(recordView);
        updateDisplayedChild();
        recordView.setFrom(from);
        TrackUtil.trackControlPannel(from, "", "120");
    }

    /**
     * 绑定串流应用信息
     */
    public void bindStreamApp(GStreamAppLocal stream, boolean haveRecordPermission) {
        streamApp = stream;
        // setBtnBodyFeelAssistVis receives true only when the config flag equals the string "1". A
        // null stream app or config leaves the button as it was.
        if(streamApp!=null&&streamApp.getSensorConfigBean()!=null){
            somatosensoryModeView.setBtnBodyFeelAssistVis(streamApp.getSensorConfigBean().getIs_somatosensory().equals("1"));
        }

        // Stored for later and pushed straight into the existing record view.
        this.haveRecordPermission = haveRecordPermission;
        recordView.setHaveRecordPermission(haveRecordPermission);
        // Copies the frame-scale preference (default true) into the global ConstantData flag each
        // time a stream app is bound.
        ConstantData.IS_ENABLE_FRAME_SCALE = SPControllerLocal.getInstance().getBooleanValue("key_frame_scale", true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Touches at or below the menu strip line (content height minus 143 dp) go to the gesture
        // detector before normal dispatch, so swipes also work over the body's child views. For
        // example, with a content height of 1080 px and dip2px returning 286, only events with y
        // of 794 or more are fed to it.
        if (e.getY() >= ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143.0F)) {
            gestureDetector.onTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Both helpers are released when the layout leaves the window. gamePlayManager may never
        // have been created if only types 3 and 4 were shown.
        if (gamePlayManager != null) {
            gamePlayManager.release();
        }

        if (recordView != null) {
            recordView.release();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture starts with flingHandled cleared. If a fling was recognised, the final
        // ACTION_UP is intercepted, so the child under the finger gets ACTION_CANCEL instead of a
        // click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            flingHandled = false;

        } else if (flingHandled && ev.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the flipper so the whole gesture reaches the detector.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX1, float velocityY1) {

            // Either event can be null when the detector did not see the down event; the fling is
            // then ignored.
            if (e1 == null || e2 == null) {
                return false;
            }

            // A fling needs more than 100 px of horizontal travel and a horizontal speed above 100
            // px/s. A finger moving left, say from x 500 to x 350 (150 px), shows the previous
            // page; moving right shows the next.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX1) > 100) {

                // Pages change only in type 1 with no sub-panel at index 5; in types 2 to 4 the
                // fling just drops any slide animations.
                if (viewFlipper.getChildAt(5) == null && menuType == 1) {
                    showPreviousPage();

                } else if (menuType == 2 || menuType == 3 || menuType == 4) {
                    clearAnimations();
                }

                // Set even when no page changed, so the release still does not produce a click.
                flingHandled = true;

            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX1) > 100) {

                if (viewFlipper.getChildAt(5) == null && menuType == 1) {
                    showNextPage();

                } else if (menuType == 2 || menuType == 3 || menuType == 4) {
                    clearAnimations();
                }

                flingHandled = true;
            }

            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true for the down event lets the detector's onTouchEvent report the
            // gesture start as handled.
            return true;
        }
    }

    /**
     * 设置菜单栏类型，用来展示不同类型菜单
     */
    public void setMenuType(int menuType) {
        // Takes effect at the next showMenu, which rebuilds the hierarchy if the type differs from
        // lastMenuType.
        this.menuType = menuType;
    }

    /**
     * 设置监听事件
     */
    public void setOnSettingMenuListener(SettingMenuController settingMenuController) {
        this.settingMenuController = settingMenuController;

        // Binding happens at once, and each call replaces the controller on every listed panel.
        bindSettingMenuListener();
    }

    /**
     * 展示菜单
     */
    public void showMenu() {
        // Acts as a toggle: when the menu is already visible, the call dismisses it with reset
        // instead.
        if (this.getVisibility() == VISIBLE) {
            dismissMenu(true);
        } else {
            this.setVisibility(VISIBLE);

            if (bottomOutAnimation == null) {
                bottomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_out);
            }

            if (menuType == 1) {
                // The hierarchy is rebuilt only on the first show or after the menu type has
                // changed. Otherwise the existing views are kept, including any sub-panel left
                // open.
                if (lastMenuType != menuType) {
                    refreshMenuViews();
                }

                floatBodyView.setVisibility(VISIBLE);
                floatBodyView.startAnimation(bottomOutAnimation);

                // Only types 1 and 2 create a GamePlayManager, and it is built with
                // menuActionListener.
                if (gamePlayManager == null) {
                    gamePlayManager = new GamePlayManager(getContext(), menuActionListener);
                }

            } else if (menuType == 2) {
                if (lastMenuType != menuType) {
                    refreshMenuViews();
                }

                homeLayoutView.setVisibility(VISIBLE);
                homeLayoutView.startAnimation(bottomOutAnimation);

                if (gamePlayManager == null) {
                    gamePlayManager = new GamePlayManager(getContext(), menuActionListener);
                }

            } else if (menuType == 3) {
                if (lastMenuType != menuType) {
                    refreshMenuViews();
                }

                gameBodyView.setVisibility(VISIBLE);
                gameBodyView.startAnimation(bottomOutAnimation);

            } else if (menuType == 4) {
                if (lastMenuType != menuType) {
                    refreshMenuViews();
                }

                localLandscapeBodyView.setVisibility(VISIBLE);
                localLandscapeBodyView.startAnimation(bottomOutAnimation);

            }

            // Recorded after the views are attached, so the dismissal path animates and cleans up
            // the body actually on screen.
            lastMenuType = menuType;
        }
    }


    /**
     * 关闭菜单
     */
    public void dismissMenu(boolean reset) {
        // -100 is the close type this path hands through to the controller's onMenuDismissed.
        startMenuAnimation(reset, -100);
    }

    /**
     * 执行关闭菜单的动画
     */
    public void startMenuAnimation(boolean reset, int closeType) {
        // Posting defers the exit animation to a later pass of the UI message queue, so it runs on
        // the UI thread after the current event finishes.
        post(new ShowMenuRunnable(this, reset, closeType));
    }


}
