/*
 * Turns joystick callbacks from CustomRockerView into key presses and mouse moves on a
 * VirtualKeyboardCall. When the direction changes, it releases the keys held only by the old
 * direction and presses every key of the new one. The keys are arrows or W/A/S/D, depending on the
 * shaker mode, and the key codes come from integer resources. Coordinate callbacks pass straight
 * through as mouse moves. Each callback does nothing until setVirtualKeyboardCall supplies a
 * target, and subclasses can also run a looping pull animation on a view.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;

import java.util.ArrayList;

public class BaseRockerEvent implements CustomRockerView.OnShakeListener, CustomRockerView.OnCoordinateListener {

    public VirtualKeyboardCall mCall;
    /**
     * The lists are reused on every callback and cleared before each use. keycodes is the buffer
     * that direction2int returns, so its contents are overwritten by the next call.
     */
    private ArrayList<Integer> curArrayList = new ArrayList<>();
    private ArrayList<Integer> preArrayList = new ArrayList<>();
    private ArrayList<Integer> removeArrayList = new ArrayList<>();
    private ArrayList<Integer> keycodes = new ArrayList<>();

    private TranslateAnimation translateAnimation;

    private Context context;

    public BaseRockerEvent(Context context) {
        this.context = context;
    }

    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        mCall = call;
    }

    @Override
    public void direction(CustomRockerView.Direction direction, CustomRockerView.Direction previousDirection, CustomRockerView.ShakerDirectionMode shakerDirectionMode) {
        if(mCall == null) {
            return;
        }
        preArrayList.clear();
        // Nothing is released when the direction is unchanged or when the joystick leaves the
        // center, which maps to no keys. For example, moving from UP_LEFT to UP in key mode gives
        // pre [W, A] and cur [W]; W is dropped from pre, so A is released and W is pressed.
        if ((previousDirection != direction) && (previousDirection != CustomRockerView.Direction.DIRECTION_CENTER)) {
            // addAll copies the keys here because the direction2int call below clears and refills
            // the same keycodes list.
            preArrayList.addAll(direction2int(previousDirection, shakerDirectionMode));
        }
        curArrayList.clear();
        curArrayList.addAll(direction2int(direction, shakerDirectionMode));
        if(preArrayList.size() > 0) {
            // 去掉preArrayList中与curArrayList中重复的元素
            removeArrayList.clear();
            // Each index in pre whose key also appears in cur is recorded, so that key is not
            // released while the new direction still holds it.
            for(int i = 0; i < preArrayList.size(); i++) {
                for(int j = 0; j < curArrayList.size(); j++) {
                    if(preArrayList.get(i).intValue() == curArrayList.get(j).intValue()) {
                        removeArrayList.add(i);
                    }
                }
            }
            if(removeArrayList.size() > 0) {
                for(int i = 0; i < removeArrayList.size(); i++) {
                    preArrayList.remove(removeArrayList.get(i).intValue());
                }
            }
            // 发送preArrayList抬起事件
            for(Integer keycode : preArrayList) {
                mCall.onDiection(false, keycode);
            }
        }
        // 发送curArrayList按下事件
        for(Integer keycode : curArrayList) {
            // Every key of the current direction is sent as pressed on each call, including keys
            // that were already down.
            mCall.onDiection(true, keycode);
        }
    }

    @Override
    public void onShakerFinish(CustomRockerView.Direction previousDirection, CustomRockerView.ShakerDirectionMode shakerDirectionMode) {
        if(mCall == null) {
            return;
        }
        // When the joystick is let go, every key of the last direction is released, with no
        // comparison needed.
        for(Integer keycode : direction2int(previousDirection, shakerDirectionMode)) {
            mCall.onDiection(false, keycode);
        }

    }

    @Override
    public void coordinate(float coordinateX, float coordinateY) {
        if(mCall != null) {
            mCall.onMouseMove(true, coordinateX,  coordinateY);
        }
    }

    @Override
    public void onCoordinateFinish() {
        if(mCall != null) {
            // A false flag with -1, -1 marks the end of the pointer movement rather than a real
            // position.
            mCall.onMouseMove(false, -1, -1);
        }

    }

    /**
     * Diagonals map to two keys and straight directions to one. DIRECTION_CENTER, and any mode
     * other than arrow or key mode, give an empty list. The returned list is the shared keycodes
     * field, not a new one.
     */
    private ArrayList<Integer> direction2int(CustomRockerView.Direction direction, CustomRockerView.ShakerDirectionMode shakerDirectionMode) {
        keycodes.clear();
        if(shakerDirectionMode == CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE) {
            switch(direction) {
                case DIRECTION_UP:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_up));
                    break;
                case DIRECTION_DOWN:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_down));
                    break;
                case DIRECTION_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_left));
                    break;
                case DIRECTION_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_right));
                    break;
                case DIRECTION_UP_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_up));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_left));
                    break;
                case DIRECTION_UP_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_up));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_right));
                    break;
                case DIRECTION_DOWN_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_left));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_down));
                    break;
                case DIRECTION_DOWN_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_down));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_right));
                    break;
                default:
                    break;
            }
        } else if(shakerDirectionMode == CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE) {
            switch(direction) {
                case DIRECTION_UP:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_w));
                    break;
                case DIRECTION_DOWN:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_s));
                    break;
                case DIRECTION_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_a));
                    break;
                case DIRECTION_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_d));
                    break;
                case DIRECTION_UP_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_w));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_a));
                    break;
                case DIRECTION_UP_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_w));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_d));
                    break;
                case DIRECTION_DOWN_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_a));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_s));
                    break;
                case DIRECTION_DOWN_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_s));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_d));
                    break;
                default:
                    break;
            }
        }
        return keycodes;
    }

    private int getIntegerRes(int id) {
        // The value is read from resources on every call, so the context passed to the constructor
        // must not be null.
        return context.getResources().getInteger(id);
    }


    /**
     * A null view is ignored and leaves any earlier animation in the field untouched.
     */
    protected void startPullAnim(View view) {

        if(null == view) {
            return;
        }

        // Slides the view from 0 to 10 px down over 500 ms and restarts, endlessly. Each call
        // replaces the field, so cancelPullAnim reaches only the latest animation.
        translateAnimation = new TranslateAnimation(0, 0, 0, 10);
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        view.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    /**
     * Returns quietly if startPullAnim never built an animation. The cancelled animation stays in
     * the field.
     */
    protected void cancelPullAnim() {

        if(null == translateAnimation) {
            return;
        }
        translateAnimation.cancel();
    }

}
