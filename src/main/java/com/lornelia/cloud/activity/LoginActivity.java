/*
 * Shows the login screen over a looping background video and routes the user to login,
 * registration, password reset or visitor browsing. Button taps either go to the presenter or
 * start other activities, and the presenter reports back through the LoginView methods near the
 * end. When the soft keyboard opens, a keyboard listener measures the free space below the login
 * body and slides the body and logo up just enough, then reverses this on hide. Visitor mode
 * starts Home and then asks the server for a tourist account keyed by device id, opening the web
 * socket once it arrives. Preferences hold the last typed user name and a first-launch marker
 * written on destroy.
 */
package com.lornelia.cloud.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.TouristsAccount;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.presenter.LoginPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.GuideUtil;
import com.lornelia.cloud.util.KeyboardHelper;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.cloud.wiget.view.CustomVideoView;
import com.lornelia.cloud.wiget.view.PwdToggle;
import com.fennevia.util.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:
 */
public class LoginActivity extends BActivity<HomeContract.LoginView, LoginPresenter> implements ViewTreeObserver.OnGlobalLayoutListener, HomeContract.LoginView{
    /**
     * Extra that visitorLook puts on the Home intent, marking that Home was entered from this
     * screen.
     */
    public static final String KEY_FROM_LOGIN_PAGE = "com.lornelia.cloud.activity.KEY_FROM_LOGIN_PAGE";
    @BindView(R.id.loginAct_userName)
    EditText mNameEdit;
    @BindView(R.id.loginAct_pwdToggle)
    PwdToggle mPwdToggle;
    @BindView(R.id.loginAct_visitorLook)
    TextView mVisitorBtn;
    @BindView(R.id.loginAct_background)
    CustomVideoView mVideoView;
    @BindView(R.id.loginAct_layout)
    LinearLayout mContentRootLayout;
    @BindView(R.id.loginAct_appIcon)
    ImageView mLogoImg;
    @BindView(R.id.ll_login_body)
    LinearLayout mLlLoginBody;
    /**
     * 上推的缩放比例
     */
    private float scaleFactor = 0.8f;
    /**
     * 动画的执行时长
     */
    private static final int ANIMATION_DURATION = 232;

    /**
     * 是否允许点击 「随便看看」 进入
     */
    private boolean allowVisitorMode;
    /**
     * Intent extra written by launch and read in initViews with a default of true; false hides the
     * visitor button.
     */
    private static final String KEY_ALLOW_VISITOR_MODE = "AllowVisitorMode";

    /**
     * Static, so all instances share it. onResume sets it and onDestroy clears it, and pausing
     * leaves it true.
     */
    public static boolean resumed = false;

    /**
     * Helper that watches the content root for the keyboard showing and hiding; its listener is
     * removed in onDestroy.
     */
    private KeyboardHelper keyboardHelper;
    private KeyboardHelper.KeyboardListener keyboardListener;

    /**
     * screenHeight feeds the keyboard listener. scrollOffset and bodyLocation are cached by
     * onGlobalLayout on first measurement and reused afterwards.
     */
    private int screenHeight;
    private int scrollOffset;
    private int[] bodyLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MobclickAgent.openActivityDurationTrack(true);
        // The window is panned rather than resized for the keyboard; the body movement itself is
        // animated by the listener set up in initViews.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
        checkFirstLaunch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void checkFirstLaunch() {
        // The marker is only written in onDestroy, so the guide shows on every creation until this
        // screen has been destroyed once.
        String hasLaunched = SpUtils.get(this, "firstLauncher","");
        if(TextUtils.isEmpty(hasLaunched)){
            GuideUtil.showGuide(0,LoginActivity.this);
        }
    }

    private void initViews() {
        playBackgroundVideo();
        mVisitorBtn.setFocusable(true);
        mVisitorBtn.requestFocus();
        // Prefills the last user name saved under UserInputName.
        mNameEdit.setText(SpUtils.get(this, "UserInputName",""));
        allowVisitorMode = getIntent().getBooleanExtra(KEY_ALLOW_VISITOR_MODE, true);
        mPwdToggle.setInputStyle(getResources().getColor(R.color.white), getResources().getDrawable(R.color.white));
        // The visitor entry is hidden when the caller disallowed it or when App already holds an
        // account.
        if(!allowVisitorMode || !TextUtils.isEmpty(App.getAccount())){
            mVisitorBtn.setVisibility(View.GONE);
        }
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        keyboardListener = new KeyboardHelper.KeyboardListener() {

            @Override
            public void onKeyboardShow(int height) {
                // This is a fresh local array, separate from the bodyLocation field, so each
                // keyboard show re-measures the body position.
                int[] bodyLocation = new int[2];
                mLlLoginBody.getLocationOnScreen(bodyLocation);
                int x = bodyLocation[0];
                int y = bodyLocation[1];
                // keyboardY is the free space between the body's bottom and the screen bottom.
                // Example: a 1920 screen with the body top at 1200 and height 500 leaves 220 free.
                // A 700 px keyboard exceeds that, so the body and logo move up 480, while a 200 px
                // keyboard fits and nothing moves.
                int keyboardY = screenHeight - (y + mLlLoginBody.getHeight());
                if (height > keyboardY) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLlLoginBody, "translationY",
                            0, -(height - keyboardY));
                    animator.setDuration(ANIMATION_DURATION);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                    // The logo rises by the same distance while shrinking to scaleFactor, in
                    // parallel with the body's own animation.
                    raiseLoginBody(mLogoImg, height - keyboardY);
                }
            }

            @Override
            public void onKeyboardHide() {
                // Starts from the current translation, so a body that was never raised animates
                // from 0 to 0.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLlLoginBody, "translationY",
                        mLlLoginBody.getTranslationY(), 0);
                animator.setDuration(ANIMATION_DURATION);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                restoreLoginBody(mLogoImg);
            }
        };

        // Keyboard detection is based on the activity's content root view.
        keyboardHelper = new KeyboardHelper(findViewById(android.R.id.content));
        keyboardHelper.addKeyboardListener(keyboardListener);
        mPwdToggle.setHint(getString(R.string.psw));
        mPwdToggle.setTextVisible(View.VISIBLE);
        mPwdToggle.setTextView(getResString(R.string.forggetPsw));
        mPwdToggle.setTextViewTextColor(R.color.white_90);
        mPwdToggle.setEdtTextTextColor(R.color.white_90);
        mPwdToggle.setEditTextHintColor(R.color.white_90);
        mPwdToggle.setLeftDrawable(getContext().getResources().getDrawable(R.mipmap.loginact_pwd_new));
        mPwdToggle.setOnTextClickListener(new PwdToggle.OnTextClickListener() {
            @Override
            public void onTextClick() {
                // The forgot-password text opens ResetPwdActivity unless FastClickUtil reports a
                // rapid repeat tap.
                if (!FastClickUtil.isFastClick()){
                    ResetPwdActivity.start(LoginActivity.this);
                }
            }
        });
    }

    private void registerLayoutListener() {
        mContentRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 播放背景视频
     */
    private void playBackgroundVideo() {
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName()
                + "/2131230721"));

        mVideoView.start();
        // Restarting on completion makes the video loop. onStop stops playback, and onRestart
        // calls this method again.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVideoView.start();
            }
        });
    }

    /**
     * 执行布局变化时的动画
     *
     * @param fromY 开始位置
     * @param toY   结束位置
     */
    private void animateScroll(int fromY, int toY) {
        // Interpolates integer scroll positions over 200 ms and scrolls the root layout to each
        // one, which moves its children rather than the layout itself.
        ValueAnimator animator = ValueAnimator.ofInt(fromY, toY);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                mContentRootLayout.scrollTo(0, value);
            }
        });

        animator.start();
    }

    @Override
    protected void onRestart() {
        // Playback was stopped in onStop, so the video is reloaded and started before the activity
        // returns.
        playBackgroundVideo();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        mVideoView.stopPlayback();
        super.onStop();
    }


    /**
     * 升起登陆框动画
     */
    private void raiseLoginBody(View bodyView, float screenKeyboardH) {
        // With the pivot at the bottom centre, the bottom edge stays in place while scaling, so
        // the view shrinks towards its base as it rises.
        bodyView.setPivotY(bodyView.getHeight());
        bodyView.setPivotX(bodyView.getWidth()/2);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator obAnimatorTranslateY = ObjectAnimator.ofFloat(bodyView, "translationY",
                0,
                -screenKeyboardH);
        ObjectAnimator obAnimatorScalX = ObjectAnimator.ofFloat(bodyView, "scaleX", 1, scaleFactor);
        ObjectAnimator obAnimatorScalY = ObjectAnimator.ofFloat(bodyView, "scaleY", 1, scaleFactor);
        // All three animators start together and run for ANIMATION_DURATION.
        animatorSet.play(obAnimatorTranslateY).with(obAnimatorScalX).with(obAnimatorScalY);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.start();
    }

    /**
     * 恢复登陆框动画
     */
    private void restoreLoginBody(View bodyView) {
        // There is nothing to undo if the logo was never raised, for example when the keyboard fit
        // below the body.
        if (bodyView.getTranslationY() == 0) {
            return;
        }
        bodyView.setPivotY(bodyView.getHeight());
        bodyView.setPivotX(bodyView.getWidth()/2);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator obAnimatorTranslateYOut = ObjectAnimator.ofFloat(bodyView, "translationY",
                bodyView.getTranslationY(), 0);
        // Scale restarts from scaleFactor, the end value that raiseLoginBody leaves.
        ObjectAnimator obAnimatorScalX = ObjectAnimator.ofFloat(bodyView, "scaleX", scaleFactor, 1);
        ObjectAnimator obAnimatorScalY = ObjectAnimator.ofFloat(bodyView, "scaleY", scaleFactor, 1);
        animatorSet.play(obAnimatorTranslateYOut).with(obAnimatorScalX).with(obAnimatorScalY);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.start();
    }

    /**
     * 共用启动方法
     */
    public static void launch(Context context, boolean allowVisitorMode) {
        // Entry point for callers; allowVisitorMode becomes the intent extra read in initViews.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_ALLOW_VISITOR_MODE, allowVisitorMode);
        context.startActivity(intent);
    }

    @OnClick(R.id.loginAct_registerBtn)
    public void register() {
        // Debounced with FastClickUtil, so the analytics event is sent only when the register
        // screen actually opens.
        if (!FastClickUtil.isFastClick()) {
            MobclickAgent.onEvent(this,"DL_01");
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }
    @OnClick(R.id.loginAct_loginBtn)
    public void login() {
        // Passes the raw name and password text to the presenter, which answers through the
        // LoginView callbacks below.
        mPresenter.login(mNameEdit.getText().toString(),mPwdToggle.getInputPsw());
    }

    /**
     * 随便看看
     */
    @OnClick(R.id.loginAct_visitorLook)
    public void visitorLook() {
        // Home is started and the user type is set before the tourist request is made. This screen
        // then finishes at once, so the request's callback can arrive after finish.
        startActivity(new Intent(this,HomeActivity.class)
                .putExtra(KEY_FROM_LOGIN_PAGE,true));
        UserSession.setUserType("visitor");
        MobclickAgent.onEvent(getApplicationContext(),"DL_04");
        if (UserSession.getUserType().equals("visitor")) {
            requestTouristsAccount();
        }
        finish();
    }

    private void requestTouristsAccount() {
        // auth is computed while the map holds only device_unique and is then added to it, so the
        // signature covers the device id but not itself.
        HashMap<String,String> map =  new HashMap<>();
        map.put("device_unique",DeviceIdUtils.getDeviceId(getContext()));
        map.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(map)));
        ApiClient.getApi().create_tourists_system(map).enqueue(new Callback<TouristsAccount>() {
            @Override
            public void onResponse(Call<TouristsAccount> call, Response<TouristsAccount> response) {
                // On success the tourist user name is stored and the web socket connects.
                // Otherwise the server's message is shown, falling back to a generic server error
                // when the body is missing or has no message.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    //游客模式
                    String uname = response.body().getData().getUname();
                    SpUtils.put(getContext(), "tourists_uname", uname);
                    WebSocketUtil.startConnect(getApplicationContext());
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                    showMessage(response.body().getMsg());
                } else {
                    showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<TouristsAccount> call, Throwable t) {
                // Any transport failure, not only a timeout, shows the timeout message.
                showMessage(getString(R.string.net_timeOut));
            }
        });
    }


    /**
     * Whether the login goes on to Home: when this screen was opened at the start or after a logout
     * (visitors allowed), no Home is under it.
     */
    @Override
    public boolean isBound() {
        return isVisitorMode();
    }

    @Override
    public boolean isVisitorMode() {
        // Echoes the intent flag read in initViews, defaulting to true.
        return allowVisitorMode;
    }

    @Override
    public void showSnackbar(String content, int style, int dismissTime) {
        // style picks one of DLSnackbar's predefined looks, and anchoring to the decor view shows
        // it over the whole window.
        DLSnackbar.make(getWindow().getDecorView(), content, dismissTime)
                .setPreDefinedStyle(style)
                .show();
    }

    @Override
    public void showToast(String text) {
        DLSnackbar.make(getWindow().getDecorView(), text, DLSnackbar.LENGTH_SHORT).show();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window can supply the token; the password field is used here.
        imm.hideSoftInputFromWindow(mPwdToggle.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // A visitor pressing back is sent to Home and this screen finishes, in place of the
        // default back behaviour.
        if (UserSession.getUserType().equals("visitor")) {
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Removes the keyboard listener and writes the first-launch marker that checkFirstLaunch
        // tests.
        keyboardHelper.removeKeyboardListener(keyboardListener);
        SpUtils.put(LoginActivity.this, "firstLauncher","firstLauncher");
    }

    @Override
    public void onGlobalLayout() {
        // Keyboard height is the root view height minus the bottom of the visible frame; anything
        // at or under 120 px counts as no keyboard.
        Rect rect = new Rect();
        // 获取可视区域
        mContentRootLayout.getWindowVisibleDisplayFrame(rect);

        // The body position is captured once, on the first layout pass, before any scrolling.
        if (bodyLocation == null) {
            bodyLocation = new int[2];
            mLlLoginBody.getLocationOnScreen(bodyLocation);
        }

        // 实际上的可视高度
        int showRealHeight = mContentRootLayout.getRootView().getHeight();
        // 以可视高度算出键盘高度
        int keyboardHeight = showRealHeight - rect.bottom;

        if (scrollOffset == 0 && keyboardHeight > 120) {
            // Computed only on the first keyboard show, as how far the body's bottom lies below
            // the keyboard's top. Example: a root of 1920, a keyboard of 700, and a body top of
            // 1200 with height 500 give 1200 + 500 − 1220 = 480.
            scrollOffset = bodyLocation[1] + mLlLoginBody.getHeight() - (showRealHeight - keyboardHeight);
        }

        if (keyboardHeight > 120) {
            if (mContentRootLayout.getScrollY() != scrollOffset) {
                AppLog.debug("TAG","");
            }
            // Each layout pass that reports a keyboard animates the scroll from 0 to the cached
            // offset.
            animateScroll(0, scrollOffset);
        } else {
            // When the keyboard closes, the layout scrolls back only if it is not already at 0.
            if (mContentRootLayout.getScrollY() != 0) {
                animateScroll(scrollOffset, 0);
            }
        }
    }
}
