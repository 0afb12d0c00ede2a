/*
 * Provides the shared frame for the built-in virtual keyboards. init makes the given root visible
 * and inflates a base layout once, and initView inflates the subclass layout named by
 * setContentViewId into its content area. initView also wires a title bar, a use-guide fragment
 * and a touch surface. The title bar collapses to a pull handle three seconds after it is shown,
 * and tapping the handle brings it back and restarts that timer. Background touches go to
 * GameStreamActivity unless a FireMoveOrNot event flagged a move. The instance stays on the
 * EventBus from construction until removeView, and each KeyTransparency event re-styles every key
 * by its label and the runtime subclass.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.fennevia.util.AppLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.widget.RatioView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.KeyboardUseGuideFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.BaseRockerEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.FireMoveOrNot;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyTransparency;

import java.util.ArrayList;
import java.util.List;

public class BaseOfficalKeyboardView extends BaseRockerEvent implements IOfficalKeyboardView, View.OnClickListener, View.OnTouchListener {
    private Context context;
    /**
     * rootView, contentView and mCall are public so subclasses can look up and bind their own keys
     * after super.init.
     */
    public ViewGroup rootView;
    public View contentView;
    /**
     * Must be set by the subclass before init, because initView inflates this layout id.
     */
    private int contentViewId;

    private ViewGroup mOfficalContent;
    private CustomKeyView mTitleEsc;
    private LinearLayout mTitleShow;
    private RelativeLayout mTitleHide;
    private ImageView mTitlePull;
    private FrameLayout mGuideLayout;
    private Fragment mGuideFragment;
    private FragmentManager fm;
    /**
     * Receives switch and exit requests from the title bar; when null, switch does nothing and
     * exit only hides the root.
     */
    public OfficalKeyboardHelper.SwitchKeyboardListener mListener;

    /**
     * Created lazily on the main looper and dropped in release; together with mTitlePullRunnable
     * it schedules the delayed title collapse.
     */
    private Handler mHandler;
    private TitleRunnable mTitlePullRunnable;
    private IGuideExitListener mGuideExitListener;
    public VirtualKeyboardCall mCall;
    private RatioView mRatioView;
    /**
     * Reused buffer that getChildView fills with leaf views on each KeyTransparency event.
     */
    private List<View> childViews;

    /**
     * Registers on the EventBus immediately, so every instance has to pass through removeView to
     * be unregistered.
     */
    public BaseOfficalKeyboardView(Context context, FragmentManager manager) {
        super(context);
        this.fm = manager;
        EventBus.getDefault().register(this);
    }

    @Override
    public void init(Context context, ViewGroup rootView) {
        // Makes the root visible again, which undoes the exit button hiding it.
        rootView.setVisibility(View.VISIBLE);
        this.context = context;
        this.rootView = rootView;
        // The base layout is inflated only on the first init. A repeated init reuses contentView
        // but still runs initView, which inflates the subclass layout into the content area again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dl_offical_keyboard_base, rootView, true);
        }

        initView();
    }


    private void initView() {
        mOfficalContent = (ViewGroup) contentView.findViewById(R.id.dl_offical_keyboard_content);
        // With attachToRoot true, inflate returns the parent, so inflateView is mOfficalContent
        // and the background lookup below searches the whole content area.
        View inflateView = LayoutInflater.from(context).inflate(contentViewId, mOfficalContent, true);
        mTitleEsc = (CustomKeyView) contentView.findViewById(R.id.dl_virtual_title_esc);
        // The title Esc key gets the Esc style and is bound to mCall as it is now, so the call
        // must be set before init for this key to report presses.
        DrawableBgUtil.setBackgroundAsEsc(mTitleEsc);
        if (mTitleEsc != null) {
            mTitleEsc.setVirtualKeyboardCall(mCall);
        }
        mTitleShow = (LinearLayout) contentView.findViewById(R.id.dl_virtual_title_show);
        mTitleHide = (RelativeLayout) contentView.findViewById(R.id.dl_virtual_title_hide);
        mTitlePull = (ImageView) contentView.findViewById(R.id.dl_virtual_title_pull);
        mTitleHide.setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_exit).setOnClickListener(this);
        mGuideLayout = (FrameLayout) contentView.findViewById(R.id.dl_virtual_gudie_layout);

        // Every touch on the keyboard background is routed to onTouch.
        mRatioView = (RatioView) inflateView.findViewById(R.id.dl_virtual_keyboard_bg);
        mRatioView.setOnTouchListener(this);


        // When the guide ends, its container is hidden and the fragment is removed only while it
        // is still added, so a repeated exit does not remove it twice.
        mGuideExitListener = new IGuideExitListener() {
            @Override
            public void onGuideExit() {
                mGuideLayout.setVisibility(View.GONE);
                if (mGuideFragment != null && mGuideFragment.isAdded()) {
                    fm.beginTransaction().remove(mGuideFragment).commit();
                }
            }
        };

        // The flag is used once: one open skips the guide and clears it, so the next init shows
        // the guide again unless the flag is set anew.
        if (Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE) {
            Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = false;
            mGuideLayout.setVisibility(View.GONE);
            if (mGuideFragment != null && mGuideFragment.isAdded()) {
                fm.beginTransaction().remove(mGuideFragment).commit();
            }
        } else {
            showUseGuide();
        }
        // Showing the title bar also arms the three-second collapse timer.
        setTitleShowVisibility(View.VISIBLE);
    }


    /**
     * Only the VISIBLE path schedules the collapse and hides the pull handle; any other value just
     * applies to mTitleShow.
     */
    private void setTitleShowVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            if (mTitlePullRunnable == null) {
                mTitlePullRunnable = new TitleRunnable();
            }
            // Example: if the bar is shown at time t, TitleRunnable runs at t plus 3000 ms and
            // swaps the bar for the animated pull handle.
            mHandler.postDelayed(mTitlePullRunnable, 3 * 1000);
            mTitleHide.setVisibility(View.GONE);
        }
        mTitleShow.setVisibility(visibility);

    }

    /**
     * VISIBLE swaps in the pull handle and starts its animation. Any other value stops the
     * animation and cancels a pending collapse before the handle's visibility is set.
     */
    private void setTitlePullVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mTitleHide.setVisibility(View.VISIBLE);
            mTitleShow.setVisibility(View.GONE);
            startPullAnim(mTitlePull);
        } else {
            cancelPullAnim();
            removeTitleRunnable();
        }
        mTitleHide.setVisibility(visibility);
    }


    /**
     * Does nothing if the timer was never armed or after release has cleared the handler.
     */
    private void removeTitleRunnable() {
        if (mHandler != null && mTitlePullRunnable != null) {
            mHandler.removeCallbacks(mTitlePullRunnable);
        }
    }

    protected void setTitleEscVisible(int visible) {
        mTitleEsc.setVisibility(visible);
    }

    public void setContentViewId(int id) {
        this.contentViewId = id;
    }


    @Override
    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        super.setVirtualKeyboardCall(call);
        this.mCall = call;
    }

    /**
     * Removes children from last to first so the indices stay valid while the list shrinks, then
     * leaves the EventBus. After this, no KeyTransparency or FireMoveOrNot events arrive.
     */
    @Override
    public void removeView() {
        int count = rootView.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            rootView.removeView(rootView.getChildAt(i));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setSwitchListener(OfficalKeyboardHelper.SwitchKeyboardListener listener) {
        this.mListener = listener;
    }

    /**
     * Needs initView to have run, since mRatioView is only looked up there.
     */
    @Override
    public void setDesiredAspectRatio(float ratio){
        mRatioView.setDesiredAspectRatio(ratio);
    }

    /**
     * Cancels a pending collapse and drops the handler and runnable. A later VISIBLE title call
     * would create both again, and the EventBus registration is left to removeView.
     */
    @Override
    public void release() {
        removeTitleRunnable();
        if (mHandler != null) {
            mHandler = null;
        }
        if (mTitlePullRunnable != null) {
            mTitlePullRunnable = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Exit hides the whole root before notifying the listener, so the keyboard disappears even
        // without a listener.
        if (v.getId() == R.id.dl_virtual_title_siwtch) {
            if (mListener != null) {
                mListener.switchKeyboard();
            }
        } else if (v.getId() == R.id.dl_virtual_title_exit) {
            rootView.setVisibility(View.GONE);
            if (mListener != null)
                mListener.exitKeyboard();
        } else if (v.getId() == R.id.dl_virtual_title_hide) {
            setTitlePullVisibility(View.GONE);
            setTitleShowVisibility(View.VISIBLE);
        }
    }

    /**
     * Written only by FireMoveOrNot events; while it is true, background touches are swallowed
     * instead of forwarded.
     */
    private boolean isFireMove =  false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches reach the activity only when the context is a GameStreamActivity; returning true
        // consumes the event in every case.
        if(context instanceof GameStreamActivity && !isFireMove ){
           ((GameStreamActivity)context).onTouchEvent(event);
        }
        return true;
    }

    /**
     * Rebuilds key backgrounds on each KeyTransparency event without reading the event's contents.
     * It collects the leaf views under rootView and styles each CustomKeyView or CheckBox by its
     * label, using rules picked by the runtime subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTrans(KeyTransparency keyTrans) {
        // The list is emptied first so that repeated events do not process the same views twice.
        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            childViews.clear();
        }
        getChildView(rootView);
        for (int i = 0; i < childViews.size(); i++) {
            View childView = childViews.get(i);
            String text;
            CustomKeyView keyView;
            if (childView instanceof CustomKeyView) {
                 keyView = (CustomKeyView) childView;
                // A null key text becomes an empty string so the label checks below cannot fail on
                // null; key labels are not trimmed here.
                text = keyView.getText() == null ? "" : keyView.getText().toString();
                // The instanceof chain runs in order and the first matching subclass wins;
                // subclasses without a branch fall through to setBackground.
                if(this instanceof DnfVirtualKeyboard &&
                        text.contains(context.getString(R.string.dl_keylabel_blank_space))){
                    DrawableBgUtil.setBackgroundAsKeyOval(keyView);
                }else if (this instanceof RacingVirtualKeyboardView || this instanceof FlycarVirtualKeyboardView) {
                    if (text.contains(context.getString(R.string.dl_keylabel_blank_space))
                            || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_ctrl))
                            || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_shift))) {
                        DrawableBgUtil.setBackgroundAsKeyOval(keyView);
                    } else {
                        setBackground(text, childView);
                    }
                } else if (this instanceof ApexVirtualKeyboardView) {
                    // For the Apex keyboard, space, Shift and Ctrl become ovals, Tab takes the Esc
                    // style, and any other label goes through setBackground.
                    if (text.contains(context.getString(R.string.dl_keylabel_blank_space))
                            || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_shift))
                            || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_ctrl))) {
                        DrawableBgUtil.setBackgroundAsKeyOval(keyView);
                    }else if(text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_tab))){
                        DrawableBgUtil.setBackgroundAsEsc(keyView);
                    }else{
                        setBackground(text, childView);
                    }
                } else if (this instanceof ShouWangXianFengVirtualKeyboard) {
                    if (text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_shift))
                            || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_ctrl))) {
                        DrawableBgUtil.setBackgroundAsKeyOval(keyView);
                    } else {
                        setBackground(text, childView);
                    }
                } else if(this instanceof LengendVirtualKeyboard){
                    // The Lengend keyboard styles its menu-style keys like Esc and its run/walk
                    // and target-switch keys as ovals, matched by substring.
                    if (text.contains(context.getString(R.string.dl_keyboard_role))
                            || text.contains(context.getString(R.string.dl_keyboard_packsack))
                            || text.contains(context.getString(R.string.dl_keyboard_skill))
                            || text.contains(context.getString(R.string.dl_keyboard_tast))
                            || text.contains(context.getString(R.string.dl_keyboard_activity))
                            || text.contains(context.getString(R.string.dl_keyboard_setting_tip))) {
                        DrawableBgUtil.setBackgroundAsEsc(keyView);
                    } else if (text.contains(context.getString(R.string.dl_lengend_siwtch_run_walk))
                            || text.contains(context.getString(R.string.dl_lengend_switch_target))) {
                        DrawableBgUtil.setBackgroundAsKeyOval(keyView);
                    } else {
                        setBackground(text, childView);
                    }
                }else if(this instanceof ActionVirtualKeyboardView){
                    if (text.contains(context.getString(R.string.dl_keylabel_scroll_up_show))
                            || text.contains(context.getString(R.string.dl_keylabel_scroll_down_show))){
                        // scroll keys keep their own background
                    }else{
                        setBackground(text, childView);
                    }
                } else if(this instanceof MobaVirtualKeyboard){
                    // Here the resource string is the receiver, so the comparison works on the
                    // key's own text.
                    if(context.getString(R.string.dl_keylabel_tab).equalsIgnoreCase(text)){
                        DrawableBgUtil.setBackgroundAsEsc(keyView);
                    }else{
                        setBackground(text, childView);
                    }
                }else if(this instanceof FpsVirtualKeyboard){
                    if(context.getString(R.string.dl_keylabel_ctrl).equalsIgnoreCase(text)){
                        DrawableBgUtil.setBackgroundAsKeyOval(keyView);
                    }else{
                        setBackground(text, childView);
                    }
                }else{
                    setBackground(text, childView);
                }
            } else if (childView instanceof CheckBox) {
                // CheckBox labels are trimmed, unlike key labels. Only the aim checkbox on
                // JueDiQiuShengVirtualKeyboard becomes an oval, and leaf views of any other type
                // are left untouched.
                CheckBox checkBox = (CheckBox) childView;
                text = checkBox.getText() == null ? "" : checkBox.getText().toString().trim();
                if (this instanceof JueDiQiuShengVirtualKeyboard && text.contains(context.getString(R.string.dl_keyboard_aim))) {
                    DrawableBgUtil.setBackgroundAsKeyOval(checkBox);
                } else {
                    setBackground(text, childView);
                }
            }
        }

    }

    /**
     * Gives the default style by label. Exact case-insensitive matches pick Esc or the rectangle
     * modifier style. Substring checks then pick the space style or leave scroll, switch and exit
     * labels without a new background, and all other labels become ovals. It reads the context set
     * in init.
     */
    public void setBackground(String text, View childView) {
        if (text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_esc))) {
            DrawableBgUtil.setBackgroundAsEsc(childView);
        } else if (text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_shift))
                || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_ctrl))
                || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_alt))
                || text.equalsIgnoreCase(context.getString(R.string.dl_keylabel_tab))) {
            DrawableBgUtil.setBackgroundAsRectangleShift(childView);
        } else {
            if(text.contains(context.getString(R.string.dl_keylabel_blank_space))){
                DrawableBgUtil.setBackgroundAsRectangleSpace(childView);
            }else if(text.contains(context.getString(R.string.dl_keylabel_scroll_up_show))
                    || text.contains(context.getString(R.string.dl_keylabel_scroll_down_show))
                    || text.contains(context.getString(R.string.dl_keyboard_switch))
                    || text.contains(context.getString(R.string.dl_keyboard_exit))){
                //全透明
            }else{
                DrawableBgUtil.setBackgroundAsKeyOval(childView);
            }
        }
    }

    /**
     * Unlike getChildView, builds a fresh pre-order list that holds the intermediate ViewGroups as
     * well as the leaves.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Adds only leaf views to childViews, depth first. Example: a root holding a LinearLayout with
     * keys A and B yields [A, B], and a non-ViewGroup argument adds itself.
     */
    private void getChildView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    ViewGroup childViewGroup = (ViewGroup) childView;
                    getChildView(childViewGroup);
                } else {
                    childViews.add(childView);
                }
            }
        } else {
            childViews.add(view);
        }
    }

    /**
     * Each call creates a new guide fragment and replaces whatever the guide container holds,
     * passing it the exit listener that later hides the container.
     */
    private void showUseGuide() {
        AppLog.d("BY000", "showUseGuide...");
        mGuideLayout.setVisibility(View.VISIBLE);
        mGuideFragment = KeyboardUseGuideFragment.newInstance();
        ((KeyboardUseGuideFragment) mGuideFragment).setGuideExitListener(mGuideExitListener);
        fm.beginTransaction().replace(R.id.dl_virtual_gudie_layout, mGuideFragment).commit();
    }

    /**
     * Posted when the title bar is shown and run on the main looper three seconds later, unless
     * removeTitleRunnable cancels it first.
     */
    private class TitleRunnable implements Runnable {
        @Override
        public void run() {
            setTitlePullVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread, which is the same thread onTouch reads the flag on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMoved(FireMoveOrNot fireMoveOrNot){
        isFireMove = fireMoveOrNot.isMoved();
    }
}
