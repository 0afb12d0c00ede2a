package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the keyboard editor: turns what the CRockerView rockers report into key events on the
 * KeyViewCallback. Direction rockers press and release W/A/S/D or the arrow keys (two keys on a
 * diagonal), angle rockers (sticks) report their angle and travel, the mouse rocker its offset.
 * Nothing is sent while no callback is set.
 */
public class BaseKeyboardView implements CRockerView.OnDirectionChangeListener,
        CRockerView.OnAngleChangeListener, CRockerView.OnCoordinateListener {

    private final Context context;
    private KeyViewCallback keyViewCallback;
    private TranslateAnimation pullAnimation;

    public BaseKeyboardView(Context context) {
        this.context = context;
    }

    public void setVirtualKeyboardCall(KeyViewCallback keyViewCallback) {
        this.keyViewCallback = keyViewCallback;
    }

    @Override
    public void onDirectionChanged(CRockerView.Direction newDirection, CRockerView.Direction oldDirection,
                                   CRockerView.ShakerDirectionMode type) {
        if (keyViewCallback == null) {
            return;
        }
        List<Integer> pressed = directionKeys(newDirection, type);
        // Keys of the old direction that the new one does not hold are released first; keys both
        // share stay down.
        for (Integer code : directionKeys(oldDirection, type)) {
            if (!pressed.contains(code)) {
                keyViewCallback.onKey(code, false);
            }
        }
        for (Integer code : pressed) {
            keyViewCallback.onKey(code, true);
        }
    }

    @Override
    public void onDirectionReleased(CRockerView.Direction direction, CRockerView.ShakerDirectionMode type) {
        if (keyViewCallback == null) {
            return;
        }
        for (Integer code : directionKeys(direction, type)) {
            keyViewCallback.onKey(code, false);
        }
    }

    @Override
    public void onAngleChanged(double angle, double radian, float distanceRatio, int rockerType) {
        if (keyViewCallback != null) {
            keyViewCallback.onJoystick(angle, distanceRatio, rockerType);
        }
    }

    @Override
    public void onRockerReleased(int rockerType) {
        if (keyViewCallback != null) {
            keyViewCallback.onJoystick(0, 0f, rockerType);
        }
    }

    @Override
    public void onCoordinateChanged(float x, float y) {
        if (keyViewCallback != null) {
            keyViewCallback.onMouseMove(true, x, y);
        }
    }

    @Override
    public void onReleased() {
        if (keyViewCallback != null) {
            keyViewCallback.onMouseMove(false, -1, -1);
        }
    }

    /**
     * Bobs the pull handle (0 to 10 px down, 500 ms, endless) to show that the menu can be pulled
     * out. Each call replaces the running animation.
     */
    protected void startPullAnimation(ImageView view) {
        if (view == null) {
            return;
        }
        stopPullAnimation();
        pullAnimation = new TranslateAnimation(0, 0, 0, 10);
        pullAnimation.setDuration(500);
        pullAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pullAnimation);
    }

    /**
     * Closes the panels for adding keys (mouse, rocker, handle keys) that an editing keyboard
     * shows; a keyboard without them has nothing to close.
     */
    public void hideAddLayouts() {
    }

    protected void stopPullAnimation() {
        if (pullAnimation != null) {
            pullAnimation.cancel();
            pullAnimation = null;
        }
    }

    /**
     * The key codes of a direction: arrows in arrow mode, W/A/S/D in key mode; none for the centre.
     */
    private List<Integer> directionKeys(CRockerView.Direction direction, CRockerView.ShakerDirectionMode type) {
        List<Integer> codes = new ArrayList<>();
        if (direction == null || type == null) {
            return codes;
        }
        boolean arrow = type == CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE;
        int up = arrow ? R.integer.dl_keycode_arrow_up : R.integer.dl_keycode_w;
        int down = arrow ? R.integer.dl_keycode_arrow_down : R.integer.dl_keycode_s;
        int left = arrow ? R.integer.dl_keycode_arrow_left : R.integer.dl_keycode_a;
        int right = arrow ? R.integer.dl_keycode_arrow_right : R.integer.dl_keycode_d;
        switch (direction) {
            case DIRECTION_UP:
                codes.add(code(up));
                break;
            case DIRECTION_DOWN:
                codes.add(code(down));
                break;
            case DIRECTION_LEFT:
                codes.add(code(left));
                break;
            case DIRECTION_RIGHT:
                codes.add(code(right));
                break;
            case DIRECTION_UP_LEFT:
                codes.add(code(up));
                codes.add(code(left));
                break;
            case DIRECTION_UP_RIGHT:
                codes.add(code(up));
                codes.add(code(right));
                break;
            case DIRECTION_DOWN_LEFT:
                codes.add(code(down));
                codes.add(code(left));
                break;
            case DIRECTION_DOWN_RIGHT:
                codes.add(code(down));
                codes.add(code(right));
                break;
            default:
                break;
        }
        return codes;
    }

    private int code(int resId) {
        return context.getResources().getInteger(resId);
    }
}
