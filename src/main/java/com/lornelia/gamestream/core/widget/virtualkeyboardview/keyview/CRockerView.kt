/*
 * Draws an on-screen joystick and turns touches on it into angle, distance, offset and direction
 * callbacks. A press or drag goes from onTouchEvent into updateKnobPosition. That method turns the
 * point into a clockwise angle from the right-hand axis and a distance from the centre, moves or
 * clamps the knob, and hands the values to dispatchMove, which calls the coordinate, angle and
 * direction listeners in that order. Lifting or cancelling recentres the knob and sends release
 * callbacks. setRockerType picks images and label by type code, onMeasure sets the radii and
 * rescales those images, and onDraw paints them from the shared centre, knob, angle and focus
 * state.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.R
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.widget.network.AutoHideConfig
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.BitmapLoader

import java.util.HashMap

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Type codes: 101, 102, 106 and 107 draw a movable knob over a drag ring, 105 a knob over a
 * combination ring, 103 and 104 only a background with a rotating focus overlay, and 108 uses
 * four-way directions with a focus overlay snapped to four angles.
 */
class CRockerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    /**
     * Created on first use by getCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val centerPaint = Paint()
    private val textPaint = Paint()
    private val focusPaint = Paint()

    /**
     * True while a held touch is outside the dead zone; onDraw then paints the rotated focus
     * overlay.
     */
    private var focused: Boolean = false
    /**
     * Set by setRaidus from half the measured width; innerRadius is the knob radius, and
     * outerRadius - innerRadius is how far the knob centre may travel.
     */
    private var outerRadius = 0f
    private var innerRadius = 0f
    /**
     * Gap kept between the knob and the ring edge when the knob is clamped; recomputed as radius /
     * 40.
     */
    private var edgeMargin = 8f
    /**
     * Width from the last measure pass; onMeasure rescales bitmaps only when the new width differs
     * from it.
     */
    private var lastSize = 0
    private var textSize = 40f

    /**
     * centerPoint is the ring centre; knobPoint is where the knob is drawn, either the touch point
     * or that point clamped inside the ring.
     */
    private val centerPoint: Point = Point()
    private val knobPoint: Point = Point()

    /**
     * The original bitmaps keep what setRockerType loaded, and the others hold copies scaled to
     * the current radii, so each resize scales from the source and scaling loss does not build up.
     */
    private var originalBgBitmap: Bitmap? = null
    private var originalFocusBitmap: Bitmap? = null
    private var originalCenterBitmap: Bitmap? = null
    private var bgBitmap: Bitmap? = null
    private var centerBitmap: Bitmap? = null
    private var focusBitmap: Bitmap? = null

    /**
     * Last touch angle in degrees: 0 at the right, 90 straight down, 180 left, 270 up, because
     * screen y grows downward. Read by four-way mode and by the focus rotation.
     */
    private var angle = 0f
    private var angleListener: OnAngleChangeListener? = null
    private var directionListener: OnDirectionChangeListener? = null
    private var coordinateListener: OnCoordinateListener? = null

    private val deg360 = 360f

    /**
     * The 45-degree steps split four-way mode into quarters; the 22.5-degree offsets split
     * eight-way mode into 45-degree sectors centred on each direction.
     */
    private val deg45 = 45f
    private val deg135 = 135f
    private val deg225 = 225f
    private val deg315 = 315f

    private val deg22_5 = 22.5f
    private val deg67_5 = 67.5f
    private val deg112_5 = 112.5f
    private val deg157_5 = 157.5f

    private val deg202_5 = 202.5f
    private val deg247_5 = 247.5f
    private val deg292_5 = 292.5f
    private val deg337_5 = 337.5f

    private val angleMin = 0f

    /**
     * Type code that selects images, label, dead-zone size and direction mode; see setRockerType.
     */
    private var rockerType = 102
    fun getRockerType() = rockerType

    /**
     * Direction last reported to the direction listener. CENTER means none has been reported since
     * the last press or release, so the next sector entered is always reported.
     */
    private var currentDirection = Direction.DIRECTION_CENTER
    private var directionMode = DirectionMode.DIRECTION_8
    private var shakerMode = ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE

    /**
     * Last horizontal offset from the centre and the knob's travel fraction from 0 to 1, both
     * written by updateKnobPosition.
     */
    private var offsetX: Float = 1f
    private var distanceRatio: Float = 1f

    private var label: String = ""

    private val labelColor = Color.parseColor("#2E4957")

    private val bitmapPaint = Paint()

    /**
     * acos of x / distance gives 0 to pi, and the sign flips for points above the centre, so rad
     * runs from -pi to pi and is negative in the upper half. Example with radius 200 (inner 87.5,
     * margin 5): a touch 50 px straight above the centre gives x 0, y -50, rad -pi/2, degrees 270
     * and distanceRatio 50 / 112.5 ≈ 0.44. The knob follows the finger because 50 + 87.5 is not
     * over 195.
     */
    private fun updateKnobPosition(newX: Int, newY: Int) {
        val x = newX - centerPoint.x
        val y = newY - centerPoint.y
        val distance = sqrt((x * x + y * y).toDouble())

        val cosValue = x / distance
        var rad = acos(cosValue)
        val dri = if (newY < centerPoint.y) -1 else 1
        rad *= dri
        val degrees = toNormalizedDegrees(rad)
        angle = degrees.toFloat()

        // Equals x up to rounding, since cos is even and rad keeps the angle of (x, y).
        offsetX = (distance*cos(rad)).toFloat()

        // Capped at 1 once the distance reaches outerRadius - innerRadius.
        distanceRatio = min(distance.toFloat(), outerRadius - innerRadius) / (outerRadius - innerRadius)

        // With radius 200 this triggers beyond 107.5 px from the centre, and the knob is then
        // placed 107.5 px out along the same angle.
        if (distance + innerRadius > outerRadius - edgeMargin) {

            // Clamp the knob to the edge of the outer ring
            val lastX = (centerPoint.x + (outerRadius - innerRadius - edgeMargin) * cos(rad)).toInt()
            val lastY =
                (centerPoint.y + (outerRadius - innerRadius - edgeMargin) * sin(rad)).toInt()

            knobPoint.set(lastX, lastY)

            // Listeners hear only touches outside the dead zone that onTouchEvent computed. Inside
            // it the knob still moves but no callbacks fire. The y passed on is the raw offset and
            // is not clamped.
            if (inRange) {
                this.dispatchMove(degrees, rad, distanceRatio, offsetX, y.toFloat(), false)
            }
        } else {
            knobPoint.set(newX, newY)

            if (inRange) {
                this.dispatchMove(degrees, rad, distanceRatio, offsetX, y.toFloat(), true)
            }
        }
    }

    /**
     * The release callbacks get the last active direction before it is set back to CENTER, so
     * these lines must stay in this order.
     */
    private fun resetRocker() {
        this.focused = false

        angleListener?.onRockerReleased(rockerType)

        directionListener?.onDirectionReleased(currentDirection, shakerMode)
        this.coordinateListener?.onReleased()

        this.currentDirection = Direction.DIRECTION_CENTER
    }

    /**
     * Types 103 and 104 draw no knob or label, even if a centre bitmap is set.
     */
    private fun isCenterVisible(): Boolean {
        return rockerType != 104 && rockerType != 103
    }

    /**
     * Runs on lift or cancel: sends the release callbacks, returns the knob to the centre and
     * redraws.
     */
    private fun resetKnob() {
        this.resetRocker()
        knobPoint.set(centerPoint.x, centerPoint.y)
        invalidate()
    }

    /**
     * Derives every size from one radius. Example radius 200: inner 87.5, edge margin 5, text size
     * 25, centre (200, 200). The centre becomes (radius, radius), replacing the (width/2,
     * height/2) that onMeasure set just before; the two agree for a square view.
     */
    private fun setRaidus(radius: Float) {
        outerRadius = radius
        innerRadius = radius * 7 / 16
        edgeMargin = radius / 40
        textSize = radius * 1 / 8
        centerPoint.x = outerRadius.toInt()
        centerPoint.y = centerPoint.x
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init already registers, so this check stops a second registration on attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * init and onAttachedToWindow register with EventBus, so this unregister is their counterpart.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // A knob still at a zero coordinate is treated as never placed and put at the centre.
        if (knobPoint.x == 0 || knobPoint.y == 0) {
            knobPoint.set(centerPoint.x, centerPoint.y)
        }
        // While the keyboard is edited the knob is forced back to the centre on every draw.
        // dispatchMove returns early then, so no listener is told.
        if (KeyboardConstants.isEditing) {
            updateKnobPosition(centerPoint.x, centerPoint.y)
        }
        // The top-left corner is centre minus outerRadius, which is (0, 0) when the centre is
        // (radius, radius).
        bgBitmap?.let {
            canvas.drawBitmap(
                it,
                centerPoint.x - outerRadius,
                centerPoint.y - outerRadius,
                bitmapPaint
            )
        }

        if (isCenterVisible()) {
            centerBitmap?.let {
                canvas.drawBitmap(
                    it,
                    knobPoint.x - innerRadius,
                    knobPoint.y - innerRadius,
                    centerPaint
                )
                // Centres the label on the knob by shifting it left by half its measured width and
                // down by half its height, since drawText places text by its baseline.
                textPaint.textSize = textSize
                val rect = Rect()
                textPaint.getTextBounds(label, 0, label.length, rect)
                val labelX = knobPoint.x - rect.width() / 2f
                val labelY = knobPoint.y + rect.height() / 2f
                canvas.drawText(label, labelX, labelY, textPaint)
            }
        }
        // Drawn last so the overlay sits over the ring and the knob.
        if (focused) {
            focusBitmap?.let {
                this.drawRotated(it, canvas)
            }
        }
    }

    /**
     * Uses the given size under EXACTLY, otherwise twice the current outer radius, or 400 px
     * before any radius exists. Only the width drives the radius, so an exact 300 x 400 spec gives
     * radius 150.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = if (widthMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            if (outerRadius != 0f) {
                (outerRadius * 2).toInt()
            } else {
                400
            }
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            if (outerRadius != 0f) {
                (outerRadius * 2).toInt()
            } else {
                400
            }
        }
        setMeasuredDimension(widthSize, heightSize)

        // Example: a 300 px source background measured at width 400 is scaled by 400/300 ≈ 1.33 to
        // 400 x 400, and the knob image to 2 * 87.5 = 175 px.
        if (lastSize != widthSize) {
            lastSize = widthSize
            centerPoint.set(widthSize / 2, heightSize / 2)
            this.setRaidus(widthSize / 2f)
            if (bgBitmap != null) {
                bgBitmap = scaleBitmap(
                    originalBgBitmap!!,
                    outerRadius * 2,
                    outerRadius * 2
                )
            }
            if (focusBitmap != null) {
                focusBitmap = scaleBitmap(
                    originalFocusBitmap!!,
                    outerRadius * 2,
                    outerRadius * 2
                )
            }
            if (centerBitmap != null) {
                centerBitmap = scaleBitmap(
                    originalCenterBitmap!!,
                    innerRadius * 2,
                    innerRadius * 2
                )
            }
        }
    }

    /**
     * Set on each touch and read by updateKnobPosition to decide whether listeners are called.
     */
    private var inRange: Boolean = true
    /**
     * Returns true for each handled event, so the later MOVE and UP events of the gesture come
     * back here. While editing, the base View handles touches, and no callbacks or auto-hide
     * messages are sent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        if (KeyboardConstants.isEditing) {
            return super.onTouchEvent(event)
        }
        // Each touch event keeps the keyboard shown; UP and CANCEL switch it back to count-down.
        EventBus.getDefault().post(AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_ALWAYS_SHOWN))
        // A touch counts as in range only outside the central dead zone
        inRange = if (parent != null) {
            // Types 105, 106 and 107 use a smaller dead zone, 0.4 to 0.6 of the size, instead of
            // 0.3 to 0.7.
            if (rockerType != 105 && rockerType != 107 && rockerType != 106) {
                !(event.x > width * 3 / 10f && event.x < width * 7 / 10f
                        && event.y > width * 3 / 10f && event.y < height * 7 / 10f)
            } else {
                !(event.x > width * 4 / 10f && event.x < width * 6 / 10f
                        && event.y > width * 4 / 10f && event.y < height * 6 / 10f)
            }
        } else {
            true
        }
        // The focus overlay therefore shows only while the finger is outside the dead zone.
        this.focused = inRange
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset so that the first sector reached in this gesture is reported even if it
                // matches where the last gesture ended.
                currentDirection = Direction.DIRECTION_CENTER
                // A press within 10 px of the centre on both axes moves nothing and sends nothing.
                if (abs(event.x - centerPoint.x) < 10
                    && abs(event.y - centerPoint.y) < 10
                ) {
                    return true
                }
                updateKnobPosition(event.x.toInt(), event.y.toInt())
                invalidate()
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Restarts the auto-hide count-down, then recentres the knob and fires the release
                // callbacks.
                EventBus.getDefault().post(AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN))
                focused = false
                this.resetKnob()
            }

            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - centerPoint.x) < 10
                    && abs(event.y - centerPoint.y) < 10
                ) {
                    return true
                }
                updateKnobPosition(event.x.toInt(), event.y.toInt())
                invalidate()
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Alpha is transparency / 128 with a floor of 0.5, so 100 gives about 0.78 and 40 gives
     * 0.3125, which is raised to 0.5. ThreadMode.MAIN delivers the event on the main thread, where
     * setAlpha is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(event: KeyTransparencyEvent) {
        var alpha: Float = event.transparency / 128f
        if (alpha <= 0.5f) {
            alpha = 0.5f
        }
        setAlpha(alpha)
    }

    init {
        centerPaint.isAntiAlias = true
        textPaint.isAntiAlias = true
        textPaint.color = labelColor
        textPaint.style = Paint.Style.FILL
        focusPaint.isAntiAlias = true

        bitmapPaint.isAntiAlias = true

        // The limits are set on a shared loader instance, so each rocker created sets them to
        // VK_ROCKER_MAX_SIZE again.
        BitmapLoader.getInstence().apply {
            this.setMaxSize(
                ConstantData.VK_ROCKER_MAX_SIZE.toInt(),
                ConstantData.VK_ROCKER_MAX_SIZE.toInt()
            )
        }

        // The subscription exists from construction, before attachment; onDetachedFromWindow
        // removes it.
        EventBus.getDefault().register(this)
    }

    fun setOnAngleChangeListener(listener: OnAngleChangeListener) {
        this.angleListener = listener
    }

    fun setOnCoordinateListener(listener: OnCoordinateListener) {
        this.coordinateListener = listener
    }

    /**
     * Images are requested at the current radii, which are 0 if the view has not been measured
     * yet; onMeasure rescales from the originals only when the width later changes. Codes with no
     * branch keep the previous bitmaps and label, and 103, 104 and 108 load no centre bitmap and
     * set no label.
     */
    fun setRockerType(type: Int) {
        this.rockerType = type
        when (type) {
            101, 102 -> {
                bgBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_drag,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                centerBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_center,
                    (innerRadius * 2).toInt(), (innerRadius * 2).toInt()
                )
                focusBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_focus,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                label = resources.getString(R.string.dl_keylabel_keyboard_direction)
            }

            105 -> {
                bgBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_left_combination,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                centerBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_center,
                    (innerRadius * 2).toInt(), (innerRadius * 2).toInt()
                )
                focusBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_focus,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                label = resources.getString(R.string.dl_keylabel_keyboard_ls)
            }
            106,
            107 -> {
                bgBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_drag,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )

                centerBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_center,
                    (innerRadius * 2).toInt(), (innerRadius * 2).toInt()
                )

                focusBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_focus,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                label = if (type == 107) {
                    resources.getString(R.string.dl_keylabel_keyboard_ls)
                } else {
                    resources.getString(R.string.dl_keylabel_keyboard_rs)
                }
            }
            103 -> {
                bgBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_wasd,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                focusBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_wasd_focus,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
            }
            104 -> {
                bgBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_8p,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                focusBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_8p_focus,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
            }
            108 -> {
                bgBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_handle_cross,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
                focusBitmap = BitmapLoader.getInstence().loadBitmap(
                    resources, R.mipmap.dl_rocker_handler_cross_pressed,
                    (outerRadius * 2).toInt(), (outerRadius * 2).toInt()
                )
            }
            else -> {
            }
        }
        // The originals are saved after loading so that onMeasure can rescale from them.
        this.originalBgBitmap = bgBitmap
        this.originalCenterBitmap = centerBitmap
        this.originalFocusBitmap = focusBitmap

        // Applies the same alpha rule as setKeyTransparency to the stored global transparency, so
        // a new rocker matches the current setting before any event arrives.
        var alpha: Float = KeyboardConstants.mKeyTransparency / 128f
        if (alpha <= 0.5f) {
            alpha = 0.5f
        }
        setAlpha(alpha)

        // This overwrites any mode given to setDirectionConfig, so setDirectionConfig must be
        // called after setRockerType for its mode to hold.
        this.directionMode =
            if (rockerType == 108) DirectionMode.DIRECTION_4 else DirectionMode.DIRECTION_8
    }

    /**
     * Sets the sector count, the mode returned in every direction callback, and the direction
     * listener.
     */
    fun setDirectionConfig(
        mode: DirectionMode,
        type: ShakerDirectionMode,
        listener: OnDirectionChangeListener,
    ) {
        this.directionMode = mode
        this.shakerMode = type
        this.directionListener = listener
    }

    /**
     * angle is in degrees from 0 to 360, clockwise from the right; radian is the signed value from
     * -pi to pi and is negative above the centre, so 270 degrees arrives with radian -pi/2.
     */
    interface OnAngleChangeListener {
        fun onAngleChanged(angle: Double, radian: Double, distanceRatio: Float, rockerType: Int)
        fun onRockerReleased(rockerType: Int)
    }

    /**
     * Changes carry the new and the previous direction; release carries the last direction
     * reported.
     */
    interface OnDirectionChangeListener {
        fun onDirectionChanged(
            newDirection: Direction,
            oldDirection: Direction,
            type: ShakerDirectionMode,
        )

        fun onDirectionReleased(direction: Direction, type: ShakerDirectionMode)
    }

    /**
     * Offsets are pixels from the centre, x to the right and y downward, taken from the raw touch
     * and not limited to the ring.
     */
    interface OnCoordinateListener {
        fun onCoordinateChanged(x: Float, y: Float)

        fun onReleased()
    }

    enum class DirectionMode {
        DIRECTION_4, DIRECTION_8
    }

    enum class Direction {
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
     * Passed back unchanged to the direction listener with each callback.
     */
    enum class ShakerDirectionMode {
        SHAKER_DIRECTION_KEY_MODE,
        SHAKER_DIRECTION_ARROW_MODE
    }

    /**
     * Returns early while editing. The coordinate and angle listeners hear every call; the
     * direction listener hears only sector changes.
     */
    private fun dispatchMove(
        angle: Double,
        radian: Double,
        distanceRatio: Float,
        offsetX: Float,
        offsetY: Float,
        inRange: Boolean,
    ) {
        if (KeyboardConstants.isEditing) {
            return
        }
        this.coordinateListener?.onCoordinateChanged(offsetX, offsetY)
        this.angleListener?.onAngleChanged(angle, radian, distanceRatio, rockerType)
        if (directionListener == null) {
            return
        }
        when (directionMode) {
            DirectionMode.DIRECTION_8 -> {
                // The eight-way sectors are half-open 45-degree ranges that together cover 0 to
                // 360, so each angle maps to exactly one direction, and right spans 337.5 through
                // the wrap to 22.5. Example: 270 falls in 247.5 to 292.5 and reports UP.
                if (angleMin <= angle && deg22_5 > angle || deg337_5 <= angle && deg360 > angle) {
                    // Reported only when the sector changes, along with the previous direction,
                    // which is then replaced.
                    if (currentDirection != Direction.DIRECTION_RIGHT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_RIGHT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_RIGHT
                    }
                    return
                }
                if (deg292_5 <= angle && deg337_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_UP_RIGHT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_UP_RIGHT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_UP_RIGHT
                    }
                    return
                }
                if (deg247_5 <= angle && deg292_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_UP) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_UP,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_UP
                    }
                    return
                }
                if (deg202_5 <= angle && deg247_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_UP_LEFT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_UP_LEFT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_UP_LEFT
                    }
                    return
                }
                if (deg157_5 <= angle && deg202_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_LEFT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_LEFT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_LEFT
                    }

                    return
                }
                if (deg112_5 <= angle && deg157_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_DOWN_LEFT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_DOWN_LEFT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_DOWN_LEFT
                    }

                    return
                }
                if (deg67_5 <= angle && deg112_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_DOWN) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_DOWN,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_DOWN
                    }

                    return
                }
                if (deg22_5 <= angle && deg67_5 > angle) {
                    if (currentDirection != Direction.DIRECTION_DOWN_RIGHT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_DOWN_RIGHT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_DOWN_RIGHT
                    }

                    return
                }
            }
            DirectionMode.DIRECTION_4 -> {
                // Four-way mode reads the angle field with strict bounds, so exactly 0, 45, 135,
                // 225 or 315 matches no sector and leaves the direction unchanged. Example: 100
                // gives DOWN.
                if (this.angle > angleMin && this.angle < deg45 || this.angle > deg315) {
                    if (currentDirection != Direction.DIRECTION_RIGHT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_RIGHT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_RIGHT
                    }
                    return
                }
                if (this.angle > deg45 && this.angle < deg135) {
                    if (currentDirection != Direction.DIRECTION_DOWN) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_DOWN,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_DOWN
                    }
                    return
                }
                if (this.angle > deg135 && this.angle < deg225) {
                    if (currentDirection != Direction.DIRECTION_LEFT) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_LEFT,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_LEFT
                    }
                    return
                }
                if (this.angle > deg225 && this.angle < deg315) {
                    if (currentDirection != Direction.DIRECTION_UP) {
                        directionListener!!.onDirectionChanged(
                            Direction.DIRECTION_UP,
                            currentDirection,
                            shakerMode
                        )
                        currentDirection = Direction.DIRECTION_UP
                    }
                    return
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns the source unchanged for sizes that are not positive, as when no radius is known
     * yet; otherwise it scales with filtering to the exact target size.
     */
    private fun scaleBitmap(origin: Bitmap, newWidth: Float, newHeight: Float): Bitmap {
        if (newWidth <= 0 || newHeight <= 0) {
            return origin
        }
        val matrix = Matrix()
        matrix.postScale(newWidth / origin.width, newHeight / origin.height)
        return Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, matrix, true)
    }

    /**
     * Rotates the focus overlay about its own centre by angle + 90, so at 270 (straight up) the
     * rotation is 360, which shows the unrotated image.
     */
    private fun drawRotated(drawable: Bitmap, canvas: Canvas) {
        var angle = this.angle
        // The cross rocker snaps its focus to the four main directions
        if (rockerType == 108) {
            // An angle of exactly 0, 45, 135, 225 or 315 matches no branch and keeps its raw
            // value.
            if (angle > angleMin && angle < deg45 || angle > deg315) {
                angle = 0f
            } else if (angle > deg45 && angle < deg135) {
                angle = 90f
            } else if (angle > deg135 && angle < deg225) {
                angle = 180f
            } else if (angle > deg225 && angle < deg315) {
                angle = 270f
            }
        }
        val matrix = Matrix()
        val pivotX = drawable.width / 2f
        val pivotY = drawable.height / 2f
        // Since angle is below 360, the sum stays below 450, and one turn brings anything over 360
        // back into range.
        angle += 90
        if (angle > deg360) {
            angle -= deg360
        }
        matrix.postTranslate(-pivotX, -pivotY)
        matrix.postRotate(angle)
        matrix.postTranslate(pivotX, pivotY)
        canvas.drawBitmap(drawable, matrix, focusPaint)
    }

    /**
     * Converts radians to degrees and lifts negatives by 360, giving 0 to 360: -pi/2 gives -90,
     * then 270.
     */
    private fun toNormalizedDegrees(rad: Double): Double {
        var degrees: Double = rad / Math.PI * 180
        degrees = if (degrees >= 0) degrees else 360 + degrees
        return degrees
    }

    /**
     * Drops cached lookups so the next getCachedView searches again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks the id up with findViewById and caches the result. A null result is stored but
     * searched again on the next call, because a null entry reads as a miss.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        var view = viewCache?.get(resId)

        if (view == null) {
            view = findViewById(resId)

            viewCache?.put(resId, view)
        }

        return view
    }
}
