/*
 * Hosts the full-screen virtual keyboard editor. Callers open it through start with an optional
 * keyboard, its keys and a style. initData then hides the system bars, measures the display, sizes
 * the root view and the background, and hands everything to
 * VirtualKeyboardSupport.showCustomGameboard inside mVkeyboardLayout. While the screen is shown,
 * any return of the status or navigation bar schedules hideUiRunnable to hide the bars again. The
 * presenter is created in initData and released in onDestroy.
 */
package com.lornelia.cloud.app.vkeyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.gamestream.core.utils.DLGameSDK;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.support.VirtualKeyboardSupport;

import java.io.Serializable;

public class VKeyboardEditActivity extends BaseAcitivity implements VKeyboardEditContract.EditView, View.OnSystemUiVisibilityChangeListener {
    private static final String KEY_KEYBOARD_CONFIG = "keyboard_config";
    private static final String KEY_KEYS_INFO = "keysInfoKey";
    private static final String KEY_KEYBOARD_STYLE = "keyboard_style";

    @BindView(R.id.vkeyboardAct_id_root_view)
    FrameLayout mRootView;
    @BindView(R.id.vkeyboardAct_id_keyboard)
    RelativeLayout mVkeyboardLayout;
    @BindView(R.id.vkeyboardEditAct_id_bg)
    ImageView mImgBg;
    private KeyboardInfo keyboardInfo;
    private KeysInfo keysInfo;
    private int keyboardStyle;

    private VKeyboardEditContract.EditPresenter presenter;

    /**
     * Filled once in initData, then reused for the root size, the background fit and the width and
     * height given to the editor.
     */
    private final DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    protected void setWindowTheme() {
        // requestWindowFeature only takes effect before content is set on the window. The black
        // decor shows wherever the root view and the background do not cover.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
        }
    }

    /**
     * Passing null for keyboardInfo and keysInfo opens the editor on a new, empty keyboard, as
     * VKeyboardActivity does for both style choices. Both beans travel as Serializable extras.
     */
    public static void start(Context context, KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyboardStyle) {
        Intent intent = new Intent(context, VKeyboardEditActivity.class);
        intent.putExtra(KEY_KEYBOARD_CONFIG, keyboardInfo);
        intent.putExtra(KEY_KEYS_INFO, keysInfo);
        intent.putExtra(KEY_KEYBOARD_STYLE, keyboardStyle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vkeyboard_edit;
    }

    @Override
    protected View getLoadingTargetView() {
        return mVkeyboardLayout;
    }

    @Override
    public void updateState(int state) {

    }


    @Override
    @RequiresApi(api = 17)
    protected void initData(@Nullable Bundle savedInstanceState) {
        enterFullScreen();
        new VKeyboardEditPresenter(this).start();
        // 设置根布局的参数
        int notchInScreenSize = VirtualKeyboardSupport.getInstance().getNotchInScreenSize(this);
        // getRealMetrics needs API 17, the first level above JELLY_BEAN. Real metrics include the
        // space taken by system decor, and they are used only when there is no notch and the
        // device is not all-screen. Otherwise getMetrics gives the size without that decor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (notchInScreenSize == 0 && !VirtualKeyboardSupport.getInstance().isAllScreenDevice(this)) {
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }

        } else {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // The root is pinned to exactly the measured size and centred, so the background and the
        // editor are laid out against the same numbers.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        params.gravity = Gravity.CENTER;
        mRootView.setLayoutParams(params);
        mRootView.requestLayout();

        Intent intent = getIntent();
        Serializable keyboardConfig = intent.getSerializableExtra(KEY_KEYBOARD_CONFIG);
        // A missing extra leaves the field null, which the editor receives as a new keyboard.
        // keyboardStyle falls back to 0.
        if (null != keyboardConfig) {
            keyboardInfo = (KeyboardInfo) keyboardConfig;
        }
        Serializable keysInfoKey = intent.getSerializableExtra(KEY_KEYS_INFO);
        if (null != keysInfoKey) {
            keysInfo = (KeysInfo) keysInfoKey;
        }
        keyboardStyle = intent.getIntExtra(KEY_KEYBOARD_STYLE, 0);

        // The full-screen checkbox in VKeyboardActivity writes this preference. When it is off,
        // the background fits inside the display at a width-to-height ratio of 1.7777778. For
        // 2340x1080: 1080 * 1.7777778 = 1920, which is below 2340, so the height stays 1080 and
        // the width becomes 1920. For 1920x1200: 1200 * 1.7777778 is about 2133, so the width
        // stays 1920 and the height becomes 1080. When it is on, the layout's own size is kept.
        boolean customVkeyboardFullScreen = SpUtils.getValueFrom(this, "key_diy_vkeyboard_full_screen", false);
        if (!customVkeyboardFullScreen) {
            ViewGroup.LayoutParams layoutParams = mImgBg.getLayoutParams();
            if (displayMetrics.widthPixels > displayMetrics.heightPixels * 1.7777778F) {
                layoutParams.height = displayMetrics.heightPixels;
                layoutParams.width = (int) (layoutParams.height * 1.7777778F);
            } else {
                layoutParams.width = displayMetrics.widthPixels;
                layoutParams.height = (int) (layoutParams.width / 1.7777778F);
            }
            mImgBg.setLayoutParams(layoutParams);
        }

        // Without a cached background that has a non-empty image URL, the image view is removed
        // from layout and the black window background shows instead.
        VkeyboardBgBean vkeyboardBg = AppCache.getVkeyboardBg();
        if (vkeyboardBg != null && !TextUtils.isEmpty(vkeyboardBg.getImg_url())) {
            mImgBg.setVisibility(View.VISIBLE);
            GlideImageLoader.loadDrawableImage(this, mImgBg, vkeyboardBg.getImg_url());
        } else {
            mImgBg.setVisibility(View.GONE);
        }
        // 初始化
        showKeyboardEditor();
    }


    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while editing. Registering the listener here is
     * what lets onSystemUiVisibilityChange hide the bars again later.
     */
    private void enterFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Each branch fires when a bar this activity hides has come back: the status bar on any
        // level, the navigation bar from KitKat, or the STATUS_BAR_HIDDEN flag below KitKat. Each
        // case re-hides after 50 ms.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            delayedHide(50);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            delayedHide(50);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                && (visibility & View.STATUS_BAR_HIDDEN) == 0) {
            delayedHide(50);
        }
    }

    private void showKeyboardEditor() {
        // 内部新增或者编辑键盘
        DLGameSDK.initWssToken(DLUserManager.getInstance().getUserToken());
        new VirtualKeyboardSupport().showCustomGameboard(VKeyboardEditActivity.this,
                mVkeyboardLayout,
                getSupportFragmentManager(),
                keyboardInfo, keysInfo, keyboardStyle,
                SpUtils.getValueFrom(this, "UserPhoneNum", ""),
                displayMetrics.widthPixels, displayMetrics.heightPixels);
    }


    /**
     * From KitKat, IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing the
     * hide flags. Older levels only hide the status bar and dim the navigation bar with
     * LOW_PROFILE.
     */
    private final Runnable hideUiRunnable = () -> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    };

    /**
     * Removing any pending run first collapses a burst of visibility changes into one hide. The
     * decor view has no handler before it is attached, and in that case nothing is scheduled.
     */
    private void delayedHide(int millisDelay) {
        Handler handler = getWindow().getDecorView().getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideUiRunnable);
            handler.postDelayed(hideUiRunnable, millisDelay);
        }
    }

    @Override
    public void setPresenter(VKeyboardEditContract.EditPresenter presenter) {
        // Called from the VKeyboardEditPresenter constructor, so presenter is set as soon as
        // initData creates one.
        this.presenter = presenter;
    }
}
