/*
 * Turns a preset's hint string into a concrete keyboard view and wires it into a root ViewGroup. A
 * caller picks the view with getVirtualKeyboardViewInstance or supplies one through
 * setOfficalKeyboardView, then calls initView, which initialises the view against the root and
 * applies the aspect ratio. The call and switch listeners are passed to whichever view is current.
 * The chosen view is held in a field, so every later call acts on the most recent selection.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;

public class OfficalKeyboardHelper {
    private Context mContext;
    private ViewGroup mRootView;
    private FragmentManager fm;
    private IOfficalKeyboardView mKeyboardView;
    /**
     * Width-to-height ratio handed to the view in initView; defaults to 16:9, about 1.78.
     */
    private float mRatio = 16f / 9f;

    public OfficalKeyboardHelper(Context context, ViewGroup rootView, FragmentManager fm) {
        this.mContext = context;
        this.mRootView = rootView;
        this.fm = fm;
    }

    /**
     * Compares name with each hint string in turn and builds a new view for the first match. With
     * no match the field keeps its old value, so the previous view, or null, is returned; a null
     * name throws NullPointerException.
     */
    public IOfficalKeyboardView getVirtualKeyboardViewInstance(String name) {
        if (name.equals(mContext.getString(R.string.dl_offical_keyboard_default_hint))) {
            mKeyboardView = new DefaultVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_apex_hint))) {
            mKeyboardView = new ApexVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_moba_hint))) {
            mKeyboardView = new MobaVirtualKeyboard(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_juediqiucheng_hint))) {
            mKeyboardView = new JueDiQiuShengVirtualKeyboard(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_dnf_hint))) {
            mKeyboardView = new DnfVirtualKeyboard(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_fps_hint))) {
            mKeyboardView = new FpsVirtualKeyboard(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_action_hint))) {
            mKeyboardView = new ActionVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_role_play_hint))) {
            mKeyboardView = new RoleplayVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_racing_hint))) {
            mKeyboardView = new RacingVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_fly_car_hint))) {
            mKeyboardView = new FlycarVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_sport_game_hint))) {
            mKeyboardView = new SportsVirtualKeyboardView(mContext, fm);
        } else if (name.equals(mContext.getString(R.string.dl_offical_keyboard_shouwangxianfeng_hint))) {
            mKeyboardView = new ShouWangXianFengVirtualKeyboard(mContext, fm);
        }
        return mKeyboardView;
    }

    public OfficalKeyboardHelper setOfficalKeyboardView(IOfficalKeyboardView keyboardView) {
        this.mKeyboardView = keyboardView;
        return this;
    }

    /**
     * Does nothing when no view is chosen; otherwise init runs before the ratio is applied, so
     * setRatio must be called before this to take effect.
     */
    public OfficalKeyboardHelper initView() {
        if (mKeyboardView != null) {
            mKeyboardView.init(mContext, mRootView);
            mKeyboardView.setDesiredAspectRatio(mRatio);
        }
        return this;
    }

    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    /**
     * Needs a chosen view: with none set this throws NullPointerException, and so does
     * setSwitchKeyboardListener.
     */
    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        mKeyboardView.setVirtualKeyboardCall(call);
    }

    public void setSwitchKeyboardListener(SwitchKeyboardListener listener) {
        mKeyboardView.setSwitchListener(listener);
    }

    /**
     * Implemented by the caller and handed to the current view through setSwitchListener.
     */
    public interface SwitchKeyboardListener {
        void switchKeyboard();

        void exitKeyboard();
    }
}
