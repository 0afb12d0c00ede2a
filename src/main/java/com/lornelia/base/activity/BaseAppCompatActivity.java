/*
 * Base activity that drives the creation sequence and screen transitions for subclasses. onCreate
 * reads a transition code from the launching Intent and plays its enter animation. It then
 * inflates the subclass layout and calls findViews, initViews and getLoadingTargetView in that
 * order, wrapping the target view in a VaryViewHelperController. The same transition code picks
 * the exit animation when finish runs, and toggleOverridePendingTransition can switch both off.
 * The toggleShow methods swap the target view between loading, empty, error and network-error
 * states and restore it, all through that one controller.
 */
package com.lornelia.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lornelia.base.loading.VaryViewHelperController;
import com.lornelia.gamestream.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public static final int TRANSITION_LEFT = 1;

    public static final int TRANSITION_RIGHT = 2;

    public static final int TRANSITION_TOP = 3;

    public static final int TRANSITION_BOTTOM = 4;

    public static final int TRANSITION_SCALE = 5;

    public static final int TRANSITION_FADE = 6;

    public static final int TRANSITION_ZOOM = 7;

    public static final int TRANSITION_EXPAND_VERTICAL = 8;

    public static final int TRANSITION_LEFT_HOLD = 9;

    public static final int TRANSITION_RIGHT_HOLD = 10;

    /**
     * Intent extra holding one of the TRANSITION_ codes; it is read once in onCreate, and an
     * absent extra leaves the default.
     */
    public static final String KEY_TRANSITION_MODE = "com.lornelia.base.activity.KEY_TRANSITION_MODE";

    @Retention(RetentionPolicy.SOURCE)
    public  @interface MODE_TRANSITION {
    }


    /**
     * Starts as fade. The value it holds when finish runs picks the exit animation, so
     * setOverridePendingTransition after onCreate changes only the exit, because the enter
     * animation has already been applied.
     */
    private int mTransitionIndex = TRANSITION_FADE;

    private InputMethodManager mInputMethodManager;

    /**
     * Created once in initEvent; the toggleShow methods throw while it is still null.
     */
    private VaryViewHelperController mVaryViewHelperController = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Runs before super.onCreate, so the subclass's toggleOverridePendingTransition is called
        // before the activity is created and must not depend on views or fields set up later.
        initTransitionStartAnim();

        super.onCreate(savedInstanceState);

        // Layout inflation follows super.onCreate, where setContentView is meant to be called.
        initEvent(this);
    }

    private void initEvent(Context mContext) {
        mInputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // A layout id of 0 aborts creation with an exception. The order matters: views are looked
        // up before initViews uses them, and getLoadingTargetView is asked last, so it can return
        // a view found there.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            findViews();
            initViews();
            if (mVaryViewHelperController == null)
                mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView
                        ());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout " +
                    "resource Id");
        }
    }

    private void initTransitionStartAnim() {
        Intent intent = this.getIntent();
        // The current index doubles as the default, so a missing extra keeps fade. For example, an
        // extra of 1 switches to slide-left, while an extra of 6 changes nothing.
        int mAnim = intent.getIntExtra(KEY_TRANSITION_MODE, mTransitionIndex);
        boolean animContains = (mAnim != mTransitionIndex);
        if (animContains)
            mTransitionIndex = mAnim;
        performTheAnimation(true);
    }

    protected int getOverridePendingTransition() {
        return mTransitionIndex;
    }

    protected void setOverridePendingTransition(int index) {
        this.mTransitionIndex = index;
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect when called right after finish, so the exit
        // animation must follow super.finish.
        super.finish();
        performTheAnimation(false);
    }

    private void performTheAnimation(boolean isStartIn) {
        // Nothing runs when the subclass returns false, which leaves the system default
        // animations; a code outside 1 to 10 also matches no case. Each direction uses one
        // enter/exit pair on start and the reverse pair on finish. For example, TRANSITION_LEFT
        // starts with slide_left_enter/slide_right_exit and finishes with
        // slide_right_enter/slide_left_exit.
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransition()) {
                case TRANSITION_LEFT:
                    if (isStartIn)
                        overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_right_exit);
                    else
                        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_left_exit);
                    break;
                case TRANSITION_RIGHT:
                    if (isStartIn)
                        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_left_exit);
                    else
                        overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_right_exit);
                    break;
                // The bottom, top, fade, hold and expand modes pair the moving animation with
                // anim_hold on the other side.
                case TRANSITION_BOTTOM:
                    if (isStartIn)
                        overridePendingTransition(R.anim.slide_bottom_enter, R.anim.anim_hold);
                    else
                        overridePendingTransition(R.anim.anim_hold, R.anim.slide_bottom_exit);
                    break;
                case TRANSITION_TOP:
                    if (isStartIn)
                        overridePendingTransition(R.anim.slide_top_enter, R.anim.anim_hold);
                    else
                        overridePendingTransition(R.anim.anim_hold, R.anim.slide_top_exit);
                    break;
                case TRANSITION_FADE:
                    if (isStartIn)
                        overridePendingTransition(R.anim.fade_enter, R.anim.anim_hold);
                    else
                        overridePendingTransition(R.anim.anim_hold, R.anim.fade_exit);
                    break;
                // Scale is the only mode that uses the same pair for both starting and finishing.
                case TRANSITION_SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case TRANSITION_ZOOM:
                    if (isStartIn)
                        overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
                    else
                        overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
                    break;
                case TRANSITION_LEFT_HOLD:
                    if (isStartIn)
                        overridePendingTransition(R.anim.slide_left_hold_enter, R.anim
                                .anim_hold);
                    else
                        overridePendingTransition(R.anim.anim_hold, R.anim
                                .slide_left_hold_exit);
                    break;
                case TRANSITION_RIGHT_HOLD:
                    if (isStartIn)
                        overridePendingTransition(R.anim.slide_right_hold_enter, R.anim
                                .anim_hold);
                    else
                        overridePendingTransition(R.anim.anim_hold, R.anim
                                .slide_right_hold_exit);
                    break;
                case TRANSITION_EXPAND_VERTICAL:
                    if (isStartIn)
                        overridePendingTransition(R.anim.expand_vertical_enter, R.anim.anim_hold);
                    else
                        overridePendingTransition(R.anim.anim_hold, R.anim.expand_vertical_exit);
                    break;

            }
        }
    }

    protected abstract boolean toggleOverridePendingTransition();

    /**
     * Must return a non-zero layout resource, otherwise onCreate throws.
     */
    protected abstract int getLayoutId();

    /**
     * Called once, after initViews, to obtain the view the loading states are swapped into.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViews();

    protected abstract void findViews();

    protected void hideKeyBoard() {
        // Needs a focused view with a window token; otherwise nothing is hidden. The manager is
        // fetched during onCreate, so this must not run before that.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    protected void toggleShowLoading(boolean toggle, String msg) {
        // The controller is null only before initEvent has finished, since that step either builds
        // it or throws.
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");
        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            // Passing false calls restore, whichever state was shown before.
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");
        if (toggle) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle,
                                   String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowNetworkError(boolean toggle,
                                          String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");
        if (toggle) {
            mVaryViewHelperController.showNetworkError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }
}
