/*
 * Draws a round area and a knob that follows the finger, then turns each touch into knob offsets
 * and direction reports. onTouchEvent sends down and move events to moveKnob, which keeps the knob
 * inside its travel circle. moveKnob reports the knob's pixel offset, works out an angle, and
 * sorts that angle into four or eight sectors. currentDirection is the state shared between
 * moveKnob and release: it is the direction reported last, it becomes the previous direction in
 * the next report, and it goes back to centre on each touch-down and release. setOnShakeListener
 * also sets the sector count and the key mode used for those reports.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.R;

/**
 * Rocker of the official keyboards and the older custom keyboards: a round area with a knob that
 * follows the finger. Types 101/103 drive W/A/S/D (key mode), 102/104 the arrow keys, and 100
 * reports the knob's offset as mouse moves. Directions go to the OnShakeListener, offsets to the
 * OnCoordinateListener.
 */
public class CustomRockerView extends View {

    /**
     * MOVE reports every move; STATE_CHANGE only a change of direction.
     */
    public enum CallBackMode {
        CALL_BACK_MODE_MOVE,
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_4,
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    /**
     * KEY_MODE maps directions to W/A/S/D, ARROW_MODE to the arrow keys.
     */
    public enum ShakerDirectionMode {
        SHAKER_DIRECTION_KEY_MODE,
        SHAKER_DIRECTION_ARROW_MODE
    }

    public interface OnShakeListener {
        /**
         * The knob entered direction; previousDirection is the one it left.
         */
        void direction(Direction direction, Direction previousDirection, ShakerDirectionMode shakerDirectionMode);

        /**
         * The rocker was let go while holding previousDirection.
         */
        void onShakerFinish(Direction previousDirection, ShakerDirectionMode shakerDirectionMode);
    }

    public interface OnCoordinateListener {
        /**
         * Knob offset from the centre in pixels.
         */
        void coordinate(float coordinateX, float coordinateY);

        void onCoordinateFinish();
    }

    private final Point centerPoint = new Point();
    private final Point knobPoint = new Point();
    private float outerRadius;
    private float innerRadius;

    private Drawable areaDrawable;
    private Drawable knobDrawable;

    /**
     * setRockerType only swaps the artwork. The sector count and the key mode passed to listeners
     * change only through setOnShakeListener, so a type-101 rocker still reports arrow mode until
     * that call is made.
     */
    private int rockerType = 102;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private ShakerDirectionMode shakerDirectionMode = ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE;
    /**
     * Starts as CENTER, so the first report of a touch names CENTER as the previous direction.
     */
    private Direction currentDirection = Direction.DIRECTION_CENTER;
    private OnShakeListener onShakeListener;
    private OnCoordinateListener onCoordinateListener;

    public CustomRockerView(Context context) {
        this(context, null);
    }

    public CustomRockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        knobDrawable = getResources().getDrawable(R.mipmap.dl_rocker_center);
        // Loads the area artwork for the default type so the view draws before any caller sets a
        // type.
        setRockerType(rockerType);
    }

    public int getRockerType() {
        return rockerType;
    }

    /**
     * Picks the artwork of the type: the drag area for the mouse rocker (100), W/A/S/D for 101 and
     * 103, the eight arrows for 102 and 104.
     */
    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
        int area;
        // Any type other than 101 to 104, including 100 and values such as 105, falls through to
        // the drag artwork.
        if (rockerType == 101 || rockerType == 103) {
            area = R.mipmap.dl_rocker_wasd;
        } else if (rockerType == 102 || rockerType == 104) {
            area = R.mipmap.dl_rocker_8p;
        } else {
            area = R.mipmap.dl_rocker_drag;
        }
        areaDrawable = getResources().getDrawable(area);
        // Redraws with the new area artwork, which can happen while the knob is off centre.
        invalidate();
    }

    /**
     * Returns the view so this call can be chained with the listener setters.
     */
    public CustomRockerView setCallBackMode(CallBackMode mode) {
        this.callBackMode = mode;
        return this;
    }

    public void setOnShakeListener(DirectionMode directionMode, ShakerDirectionMode shakerDirectionMode,
                                   OnShakeListener listener) {
        this.directionMode = directionMode;
        this.shakerDirectionMode = shakerDirectionMode;
        this.onShakeListener = listener;
    }

    public void setOnCoordinateListener(OnCoordinateListener listener) {
        this.onCoordinateListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size (wrap_content or a maximum), each side becomes 400 px whatever
        // limit the parent offers.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : 400;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : 400;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 400x300 view the centre is (200,150), the outer radius 150, the knob radius
        // 65.625, and so the knob can travel 84.375 px. Any size change puts the knob back in the
        // centre.
        centerPoint.set(w / 2, h / 2);
        outerRadius = Math.min(w, h) / 2f;
        innerRadius = outerRadius * 7 / 16;
        knobPoint.set(centerPoint.x, centerPoint.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areaDrawable != null) {
            // The area is drawn as a square around the outer circle, so on a non-square view it
            // fills only the shorter side.
            areaDrawable.setBounds((int) (centerPoint.x - outerRadius), (int) (centerPoint.y - outerRadius),
                    (int) (centerPoint.x + outerRadius), (int) (centerPoint.y + outerRadius));
            areaDrawable.draw(canvas);
        }
        if (knobDrawable != null) {
            knobDrawable.setBounds((int) (knobPoint.x - innerRadius), (int) (knobPoint.y - innerRadius),
                    (int) (knobPoint.x + innerRadius), (int) (knobPoint.y + innerRadius));
            knobDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from CENTER, so a direction left over from an earlier
                // touch is never named as previous.
                currentDirection = Direction.DIRECTION_CENTER;
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        // The view always returns true, which consumes the down event so the move and up events
        // keep coming here.
        return true;
    }

    /**
     * Places the knob at the touch, held inside the area, and reports the offset and the
     * direction. A touch on the centre itself reports nothing.
     */
    private void moveKnob(float x, float y) {
        float dx = x - centerPoint.x;
        float dy = y - centerPoint.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Touches within 1 px of the centre leave the knob, the reports and currentDirection as
        // they were, and this guard also keeps the division below away from zero.
        if (distance < 1) {
            return;
        }
        float travel = outerRadius - innerRadius;
        if (distance > travel) {
            // Scales the offset back onto the travel circle. With a travel of 84.375, a touch 120
            // px to the right gives 120*84.375/120 = 84.375, and the int cast stores 84.
            knobPoint.set((int) (centerPoint.x + dx * travel / distance), (int) (centerPoint.y + dy * travel / distance));
        } else {
            knobPoint.set((int) x, (int) y);
        }
        invalidate();
        if (onCoordinateListener != null) {
            // The reported offset is the clamped and truncated knob offset, not the raw finger
            // position, so its length never goes beyond the travel radius.
            onCoordinateListener.coordinate(knobPoint.x - centerPoint.x, knobPoint.y - centerPoint.y);
        }
        // Screen y grows downward: 0 is right, 90 down, 180 left, 270 up.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        Direction direction = toDirection(angle);
        // In MOVE mode every move is reported, even when the direction has not changed, and then
        // both arguments match. In STATE_CHANGE mode only entering a new sector is reported.
        if (onShakeListener != null && (callBackMode == CallBackMode.CALL_BACK_MODE_MOVE || direction != currentDirection)) {
            onShakeListener.direction(direction, currentDirection, shakerDirectionMode);
        }
        currentDirection = direction;
    }

    private Direction toDirection(double angle) {
        if (directionMode == DirectionMode.DIRECTION_4) {
            // Four 90-degree sectors centred on the axes. An angle of 50 gives DOWN here, but
            // DOWN_RIGHT in the eight-way table below.
            if (angle >= 315 || angle < 45) {
                return Direction.DIRECTION_RIGHT;
            } else if (angle < 135) {
                return Direction.DIRECTION_DOWN;
            } else if (angle < 225) {
                return Direction.DIRECTION_LEFT;
            }
            return Direction.DIRECTION_UP;
        }
        // Eight 45-degree sectors. An angle of 300 falls in the 292.5 to 337.5 band and gives
        // UP_RIGHT.
        if (angle >= 337.5 || angle < 22.5) {
            return Direction.DIRECTION_RIGHT;
        } else if (angle < 67.5) {
            return Direction.DIRECTION_DOWN_RIGHT;
        } else if (angle < 112.5) {
            return Direction.DIRECTION_DOWN;
        } else if (angle < 157.5) {
            return Direction.DIRECTION_DOWN_LEFT;
        } else if (angle < 202.5) {
            return Direction.DIRECTION_LEFT;
        } else if (angle < 247.5) {
            return Direction.DIRECTION_UP_LEFT;
        } else if (angle < 292.5) {
            return Direction.DIRECTION_UP;
        }
        return Direction.DIRECTION_UP_RIGHT;
    }

    /**
     * The listeners get the last direction held, then the knob returns to the centre.
     */
    private void release() {
        // The finish report is skipped when the touch never left the centre, for example a tap
        // within 1 px of it. The coordinate finish is sent on every release.
        if (onShakeListener != null && currentDirection != Direction.DIRECTION_CENTER) {
            onShakeListener.onShakerFinish(currentDirection, shakerDirectionMode);
        }
        if (onCoordinateListener != null) {
            onCoordinateListener.onCoordinateFinish();
        }
        currentDirection = Direction.DIRECTION_CENTER;
        // The knob goes back to the centre with no further coordinate report; onCoordinateFinish
        // is the only signal that it has returned.
        knobPoint.set(centerPoint.x, centerPoint.y);
        invalidate();
    }
}
