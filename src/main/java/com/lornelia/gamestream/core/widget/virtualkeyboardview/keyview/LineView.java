/*
 * A draggable, resizable guide line for the virtual keyboard editor: a thin translucent bar
 * centered inside a RelativeLayout that sits in a parent container, plus an adjustment popup with
 * remove, add and reduce buttons that is added to that same parent. Both constructors clamp the
 * length to between half and the whole container extent, then setupViews builds the bar, sizes it
 * through setLineLength and inflates the popup. A tap within a 20 px slop selects the line, shows
 * the popup and notifies the listener. A drag moves the view inside the container, and the popup
 * buttons reach onClick, which removes the line or resizes it by stepSize around its center.
 * LineConfig always stores the bar's coordinates, which are offset by linePadding from the view's
 * own X or Y across the line's thickness.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.event.LineEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.gamestream.core.config.AppConfig;

/**
 * 类描述：虚拟按键移动、改变大小View
 */
public class LineView extends RelativeLayout implements View.OnClickListener {

    /**
     * Only these two values choose a branch in the constructors, setupViews, setLineLength, the
     * drag clamp, updateAuxiPosition and adjustLength.
     */
    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;

    /**
     * Action codes passed to adjustLength to choose between growing and shrinking.
     */
    public static final int ACTION_ADD = 2;
    public static final int ACTION_REDUCE = 3;

    private Context context;
    /**
     * innerParams sizes the bar child and outerParams sizes this view. Both are created in
     * setupViews and changed in place by setLineLength and adjustLength.
     */
    private LayoutParams innerParams, outerParams;

    // 外层滑动条线的direction与长度
    private int direction;
    /**
     * Pixel sizes read in initDimens. The view is lineThick + 2 * linePadding thick, so a touch
     * margin of linePadding lies on each side of the bar.
     */
    private int lineThick;
    private int linePadding;

    // 是否已经选中
    private boolean selected;
    /**
     * Gap between the line view and the popup, used by updateAuxiPosition.
     */
    private int auxiMargin;
    /**
     * Holds the bar position and length written back on drag and resize; stays null when no valid
     * direction or config was given, which is why every write to it is guarded.
     */
    private LineConfig lineConfig;

    // 外层滑动条线的长度
    private int lineLength;

    // 父容器
    private ViewGroup parentGroup;
    // 父容器的宽高
    private int containerWidth;
    /**
     * These bounds limit the length and are also copied into screenSize as the drag limits.
     */
    private int containerHeight;

    /**
     * lineBar is the colored bar child. auxiView is added to parentGroup rather than to this view,
     * so it is positioned in the parent's coordinates next to the line.
     */
    private View lineBar;
    private View auxiView;

    // 每次长度放大或缩小的值
    private int stepSize;

    // 线的删除与选中事件监听
    public LineActionListener listener;

    // 该线的标识符
    private int identify;


    /**
     * dragOffset is the view position minus the raw touch point at ACTION_DOWN, so adding it to
     * later raw points keeps the finger on the same spot of the line; downRaw feeds the slop
     * tests.
     */
    private float dragOffsetX, dragOffsetY;
    private float downRawX, downRawY;
    /**
     * Fixed raw pixel threshold, not scaled by display density.
     */
    private final float touchSlop = 20;
    /**
     * Becomes false as soon as a move leaves the slop, and then ACTION_UP no longer counts as a
     * tap even if the finger returns.
     */
    private boolean pressed = false;
    private Point screenSize = new Point();


    /**
     * Posted on every touch event while AppConfig.isEventEnabled is true.
     */
    private LineEvent event;


    /**
     * 实例化线按键，通过传入left,top值进行定位
     *
     * @param context
     * @param width       父容器宽度
     * @param height      父容器高度
     * @param left        左边距
     * @param top         上边距
     * @param direction   线的方向
     * @param length      线的长度
     * @param parentGroup 父容器
     * @param listener    线的动作监听
     */
    public LineView(Context context, int width, int height, int left, int top, int direction, int length, ViewGroup parentGroup, LineActionListener listener) {
        // initDimens must run before LineConfig is built because linePadding converts the view
        // position into the bar position; for example, a horizontal line with top=100 and
        // linePadding=24 stores a bar top of 124.
        super(context);
        this.context = context;
        this.parentGroup = parentGroup;
        this.lineLength = length;
        this.containerWidth = width;
        this.containerHeight = height;
        // Must follow the container size assignments, because initDimens copies them into
        // screenSize.
        initDimens();
        this.direction = direction;
        this.listener = listener;
        // When direction matches neither constant, lineConfig stays null.
        if (direction == DIRECTION_HORIZONTAL) {
            lineConfig = new LineConfig(left, top + this.linePadding, direction, length);
        } else if (direction == DIRECTION_VERTICAL) {
            lineConfig = new LineConfig(left + this.linePadding, top, direction, length);
        }
        // setupViews clamps lineLength again and derives stepSize, so the length passed in may be
        // changed.
        setupViews(context, left, top);
    }

    /**
     * 实例化线方向按键，通过LineConfig中的信息进行定位
     *
     * @param context
     * @param width       父容器宽度
     * @param height      父容器高度
     * @param lineConfig  线的配置信息
     * @param parentGroup 父容器
     * @param listener    线的动作监听
     */
    public LineView(Context context, int width, int height, LineConfig lineConfig, ViewGroup parentGroup, LineActionListener listener) {
        // Config values are bar coordinates, so linePadding is subtracted before setupViews to
        // recover the view position; for example, a stored left of 524 places a vertical view at
        // 500 when linePadding is 24.
        super(context);

        this.context = context;
        this.parentGroup = parentGroup;
        this.containerWidth = width;
        this.containerHeight = height;
        this.listener = listener;
        // Runs before the null check, so the dimension getters work even for a view built without
        // config.
        initDimens();
        // 没有配置信息时不创建子控件
        if (lineConfig == null) {
            // With no config the view gets no children and no layout params. updateAuxiPosition,
            // hideAuxiView, removeLine and isShowAuxi guard against the missing auxiView.
            return;
        }

        this.lineConfig = lineConfig;
        //长度
        int length = lineConfig.getLineLength();
        //方向
        this.direction = lineConfig.getLineDirection();

        // 防越界处理 水平
        if (direction == DIRECTION_HORIZONTAL) {

            // Clamps to [width / 2, width]; with width 1920, a stored length of 500 becomes 960
            // and 2500 becomes 1920.
            if (length < width / 2) {
                this.lineLength = width / 2;

            } else if (length > width) {
                this.lineLength = width;

            } else {
                this.lineLength = length;
            }

            //绘制水平滑动条
            setupViews(context, this.lineConfig.getLineLeft(), this.lineConfig.getLineTop() - this.linePadding);

            // 防越界处理 垂直
        } else if (direction == DIRECTION_VERTICAL) {

            // Same clamp against the container height, e.g. [540, 1080] for a height of 1080.
            if (length < height / 2) {
                this.lineLength = height / 2;

            } else if (length > height) {
                this.lineLength = height;

            } else {
                this.lineLength = length;
            }

            //绘制垂直滑动条
            setupViews(context, this.lineConfig.getLineLeft() - this.linePadding, this.lineConfig.getLineTop());
        }
    }

    /**
     * 初始化尺寸参数
     */
    private void initDimens() {
        // getDimensionPixelOffset converts each dimension resource to whole pixels.
        this.lineThick = this.getResources().getDimensionPixelOffset(R.dimen.px3);
        this.linePadding = this.getResources().getDimensionPixelOffset(R.dimen.px24);
        this.auxiMargin = this.getResources().getDimensionPixelOffset(R.dimen.px10);
        // screenSize reflects the container size passed to the constructor and is not updated
        // later.
        screenSize.set(containerWidth, containerHeight);
    }

    /**
     * 设置View的布局参数以及添加子控件
     *
     * @param left 布局参数指定的左边距
     * @param top  布局参数指定的上边距
     */
    private void setupViews(Context context, int left, int top) {


        //线的事件
        event = new LineEvent(false, LineEvent.DEFAULT_TYPE);

        // 水平
        if (direction == DIRECTION_HORIZONTAL) {
            // +号或-号每次改变长度的变化值
            this.stepSize = containerWidth / 2 / 5;

            //长度不能小于指定的长度
            if (this.lineLength < containerWidth / 2) {
                // With containerWidth 1920, stepSize is 1920 / 2 / 5 = 192, so five add steps go
                // from the 960 minimum to the 1920 maximum.
                this.lineLength = containerWidth / 2;
            }

            if (this.lineLength > containerWidth) {
                this.lineLength = containerWidth;
            }

            //垂直
        } else if (direction == DIRECTION_VERTICAL) {
            // Vertical mirror: a height of 1080 gives a step of 108 over the range 540 to 1080.
            this.stepSize = containerHeight / 2 / 5;
            if (this.lineLength < containerHeight / 2) {
                this.lineLength = containerHeight / 2;
            }
            if (this.lineLength > containerHeight) {
                this.lineLength = containerHeight;
            }
        }

        // WRAP_CONTENT is only an initial value; setLineLength replaces both params' sizes with
        // exact pixels.
        outerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        innerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centering the bar leaves the linePadding margin on both sides of it inside the thicker
        // outer view.
        innerParams.addRule(CENTER_IN_PARENT);
        // 设置控件位置
        setX(left);
        // The position is in the parent's coordinates.
        setY(top);

        // 内部滚动条线
        lineBar = new View(context);
        // Half-transparent ARGB color for the visible bar.
        lineBar.setBackgroundColor(Color.parseColor("#8000ffd8"));
        // Must run after lineBar and both params exist, because it changes and applies them.
        setLineLength(lineLength);
        addView(lineBar);

        // 调节浮窗
        if (direction == DIRECTION_HORIZONTAL) {
            // Inflated without a root, so the popup gets the parent's default layout params when
            // updateAuxiPosition adds it.
            auxiView = LayoutInflater.from(this.context).inflate(R.layout.dl_virtual_keyboard_hline_auxi, null);
        } else if (direction == DIRECTION_VERTICAL) {
            auxiView = LayoutInflater.from(this.context).inflate(R.layout.dl_virtual_keyboard_vline_auxi, null);
        }
        // All four ids route to onClick; the listener on the popup body makes it consume taps that
        // would otherwise reach views beneath it.
        auxiView.findViewById(R.id.dl_virtual_line_remove).setOnClickListener(this);
        auxiView.findViewById(R.id.dl_virtual_line_add).setOnClickListener(this);
        auxiView.findViewById(R.id.dl_virtual_line_reduce).setOnClickListener(this);
        auxiView.findViewById(R.id.dl_virtual_line_auxi).setOnClickListener(this);

    }

    public LineConfig getLineConfig() {
        return this.lineConfig;
    }

    /**
     * Together with getLinePadding, this lets callers convert between view and bar coordinates.
     */
    public int getLineThick() {
        return this.lineThick;
    }

    public int getLinePadding() {
        return this.linePadding;
    }

    /**
     * 更新调节浮窗位置
     */
    public void updateAuxiPosition() {
        // The popup is shown only for a selected line; dragging an unselected line does not show
        // it.
        if (this.auxiView == null || !selected) {
            return;
        }

        if (auxiView.getParent() == null) {
            // The popup is added once, lazily. hideAuxiView detaches it, and the next call re-adds
            // it on top of the parent's existing children.
            parentGroup.addView(auxiView);
        }

        // Posting defers placement until after layout, so auxiView.getWidth/getHeight are
        // measured; on the first show they would still be 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (LineView.this.direction == DIRECTION_HORIZONTAL) {
                    // Centers the popup along the line, e.g. x 480, length 960, popup width 300
                    // gives 480 + 330 = 810.
                    auxiView.setX(LineView.this.getX() + (LineView.this.lineLength - auxiView.getWidth()) / 2);

                    // 屏幕下方越界，显示在上面
                    if (LineView.this.getY() + LineView.this.lineThick + LineView.this.auxiMargin + LineView.this.linePadding * 2 + auxiView.getHeight() >= LineView.this.containerHeight) {
                        auxiView.setY(LineView.this.getY() - LineView.this.auxiMargin - auxiView.getHeight());

                        // 否者显示在按键下方
                    } else {
                        auxiView.setY(LineView.this.getY() + LineView.this.lineThick + LineView.this.auxiMargin + LineView.this.linePadding * 2);
                    }

                } else if (LineView.this.direction == DIRECTION_VERTICAL) {
                    // Vertical mirror: the popup is centered along the line's height and flips to
                    // the left side when it would cross containerWidth.
                    auxiView.setY(LineView.this.getY() + (LineView.this.lineLength - auxiView.getHeight()) / 2);

                    // 屏幕右边越界，显示在左面
                    if (LineView.this.getX() + LineView.this.lineThick + LineView.this.auxiMargin + LineView.this.linePadding * 2 + auxiView.getWidth() >= LineView.this.containerWidth) {
                        auxiView.setX(LineView.this.getX() - LineView.this.auxiMargin - auxiView.getWidth());

                        // 否者显示在按键右边
                    } else {
                        auxiView.setX(LineView.this.getX() + LineView.this.lineThick + LineView.this.auxiMargin + LineView.this.linePadding * 2);
                    }
                }
            }
        });
    }

    /**
     * 设置滚动条长度
     *
     * @param length 滚动条长度
     */
    public void setLineLength(int length) {
        // No clamping happens here; setupViews clamps before calling, and other callers must keep
        // the length within range themselves.
        this.lineLength = length;

        // 水平
        if (direction == DIRECTION_HORIZONTAL) {
            innerParams.width = length;
            innerParams.height = this.lineThick;
            outerParams.width = length;
            outerParams.height = this.lineThick + this.linePadding * 2;

            // 增大点击移动范围
            lineBar.setPadding(0, 10, 0, 10);

            // 垂直
        } else if (direction == DIRECTION_VERTICAL) {
            innerParams.width = this.lineThick;
            innerParams.height = length;
            outerParams.width = this.lineThick + this.linePadding * 2;
            outerParams.height = length;

            // 增大点击移动范围
            lineBar.setPadding(10, 0, 10, 0);
        }

        // Applying the params also requests a new layout, so the new size takes effect on the next
        // pass.
        lineBar.setLayoutParams(innerParams);
        setLayoutParams(outerParams);
    }

    /**
     * 增加布局视图
     *
     * @param layoutResId 布局资源id
     */
    public void addLayoutView(int layoutResId) {
        // 创建布局视图
        View layoutView = LayoutInflater.from(context).inflate(layoutResId, null);
        // Added after lineBar, so it draws above the bar. addView assigns this layout's own
        // LayoutParams, which makes the cast below valid.
        addView(layoutView);

        // 设置内部元器件大小及居中显示
        LayoutParams params = (LayoutParams) layoutView.getLayoutParams();
        // Fixed raw pixel size, not scaled by display density.
        params.width = 400;
        params.height = 100;

        // 线条是水平的
        if (direction == DIRECTION_HORIZONTAL) {
            // 内容居中而不是左对齐
            this.setGravity(Gravity.CENTER_HORIZONTAL);

            // 线条是垂直的
        } else if (direction == DIRECTION_VERTICAL) {
            // 内容居中而不是左对齐
            this.setGravity(Gravity.CENTER_VERTICAL);
        }
        // Gravity centers the child along the line's direction; the size set above takes effect
        // here.
        layoutView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is posted before any handling, for every action including each move.
        if (AppConfig.isEventEnabled) {
            com.lornelia.base.util.eventbus.org.greenrobot.EventBus.getDefault().post(this.event);
        }

        // Raw screen coordinates are used so the view's own movement does not affect the deltas.
        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downRawX = x;
                downRawY = y;
                dragOffsetX = getX() - event.getRawX();
                dragOffsetY = getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // 未达到滑动距离条件
                if (Math.abs(x - downRawX) < touchSlop && Math.abs(y - downRawY) < touchSlop && pressed) {
                    pressed = true;

                    // 已经移动
                } else {
                    pressed = false;

                    // New view position: the current raw point plus the grip offset recorded at
                    // ACTION_DOWN.
                    float dragedX = event.getRawX() + dragOffsetX;
                    float dragedY = event.getRawY() + dragOffsetY;

                    // 水平
                    if (direction == DIRECTION_HORIZONTAL) {
                        // 防越界处理
                        if (dragedX < 0) {
                            dragedX = 0;
                        }
                        // X keeps the whole measured view inside [0, screen width].
                        if (dragedX + getMeasuredWidth() > screenSize.x) {
                            dragedX = screenSize.x - getMeasuredWidth();
                        }
                        // The view's top may go up to -linePadding so the bar itself can touch the
                        // top edge; at the bottom, with screen 1080, padding 24 and thick 3, the
                        // largest Y is 1053, putting the bar at 1077 to 1080.
                        if (dragedY < -this.linePadding) {
                            dragedY = -this.linePadding;
                        }
                        if (dragedY + this.linePadding + this.lineThick > screenSize.y) {
                            dragedY = screenSize.y - this.lineThick - this.linePadding;
                        }

                        // 更新坐标配置值
                        if (lineConfig != null) {
                            // Stores the bar top, which is the view Y plus linePadding.
                            lineConfig.setLineLeft((int) dragedX);
                            lineConfig.setLineTop((int) (dragedY + this.linePadding));
                        }

                        // 垂直
                    } else if (direction == DIRECTION_VERTICAL) {
                        // 防越界处理
                        if (dragedX + this.linePadding < 0) {
                            dragedX = -this.linePadding;
                        }
                        // Vertical mirror: the bar, not the padded view, is kept within the screen
                        // width, while Y keeps the whole measured height inside.
                        if (dragedX + this.linePadding + this.lineThick > screenSize.x) {
                            dragedX = screenSize.x - this.linePadding - this.lineThick;
                        }
                        if (dragedY < 0) {
                            dragedY = 0;
                        }
                        if (dragedY + getMeasuredHeight() > screenSize.y) {
                            dragedY = screenSize.y - getMeasuredHeight();
                        }

                        // 更新坐标配置值
                        if (lineConfig != null) {
                            // Stores the bar left, which is the view X plus linePadding.
                            lineConfig.setLineLeft((int) (dragedX + this.linePadding));
                            lineConfig.setLineTop((int) dragedY);
                        }
                    }

                    // 移动控件到指定位置
                    setX(dragedX);
                    // The popup follows the line during a drag only when it is selected, because
                    // updateAuxiPosition returns otherwise.
                    setY(dragedY);

                    // 更新调节浮窗位置
                    updateAuxiPosition();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within the slop with no drag counts as a tap and selects the line.
                // ACTION_CANCEL never selects. Selection is cleared only by
                // hideAuxiView.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(x - downRawX) < touchSlop && Math.abs(y - downRawY) < touchSlop && pressed) {
                    // Highlight for the selected state; hideAuxiView replaces it with a
                    // transparent color.
                    this.setBackground(getResources().getDrawable(R.drawable.dl_shape_gkeyboard_linebg));
                    selected = true;
                    // 更新浮动调节框位置
                    updateAuxiPosition();
                    // 监听事件
                    if (listener != null) {
                        // identify is 0 unless setIdentify was called.
                        listener.onLineSelected(this.identify);
                    }
                }
                break;
        }

        // Consuming every action keeps the rest of the gesture coming to this view and stops
        // touches from reaching views beneath it.
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ids come from the popup buttons wired in setupViews.
        if (id == R.id.dl_virtual_line_remove) {
            this.removeLine();
        } else if (id == R.id.dl_virtual_line_add) {
            this.increaseLength();
        } else if (id == R.id.dl_virtual_line_reduce) {
            this.reduceLength();
        } else if (id == R.id.dl_virtual_line_auxi) {
            // 点击调节浮窗本身无操作
        }
    }

    /**
     * 取消选中并隐藏调节浮窗
     */
    public void hideAuxiView() {
        // selected is cleared even when the guard returns, but the background and popup are only
        // reset past the guard.
        selected = false;
        if (this.parentGroup == null || this.auxiView == null) {
            return;
        }

        this.setBackgroundColor(Color.parseColor("#00000000"));
        // Detaching makes isShowAuxi false and lets updateAuxiPosition re-add the popup later.
        this.parentGroup.removeView(this.auxiView);
    }

    /**
     * 关闭调节浮窗（同 hideAuxiView）
     */
    public void closeAuxi() {
        // Alias kept for callers; it behaves exactly like hideAuxiView.
        hideAuxiView();
    }

    /**
     * 调节浮窗是否显示
     */
    public boolean isShowAuxi() {
        // Visibility is judged by whether the popup is attached, not by the selected flag.
        return auxiView != null && auxiView.getParent() != null;
    }

    /**
     * 删除调节按键
     */
    public void removeLine() {
        // A line built without config has no popup and cannot be removed here.
        if (this.parentGroup == null || this.auxiView == null) {
            return;
        }

        // The listener is told before the views are detached, while the view is still in the
        // parent.
        if (listener != null) {
            listener.onLineRemoved(this.identify);
        }
        this.parentGroup.removeView(this.auxiView);
        this.parentGroup.removeView(this);
    }

    /**
     * 增加长度
     */
    public void increaseLength() {
        // The popup is repositioned afterwards because the length and position have changed.
        this.adjustLength(ACTION_ADD, stepSize);
        this.updateAuxiPosition();
    }

    /**
     * 减少长度
     */
    public void reduceLength() {
        // Same as increaseLength, but shrinking; nothing changes at the minimum length.
        this.adjustLength(ACTION_REDUCE, stepSize);
        this.updateAuxiPosition();
    }

    /**
     * 调节滚动条的长度
     *
     * @param action 线条动作
     * @param length 调节的长度
     */
    private void adjustLength(int action, int length) {
        // The measured size reflects the last layout pass and equals the outer params once the
        // view is laid out; left and top receive the new start position.
        int lineSize = length;
        float left = 0, top = 0;

        // 防越界处理
        if (action == ACTION_REDUCE) {
            // Limits are checked against lineLength first, so shrinking at the half-container
            // minimum or growing at full size returns without any change.
            if (direction == DIRECTION_HORIZONTAL && this.lineLength <= this.containerWidth / 2) {
                return;
            }
            else if (direction == DIRECTION_VERTICAL && this.lineLength <= this.containerHeight / 2) {
                return;
            }
        } else if (action == ACTION_ADD) {
            if (direction == DIRECTION_HORIZONTAL && this.lineLength >= this.containerWidth) {
                return;
            }
            else if (direction == DIRECTION_VERTICAL && this.lineLength >= this.containerHeight) {
                return;
            }
        }

        // 水平
        if (direction == DIRECTION_HORIZONTAL) {
            if (action == ACTION_ADD) {
                // Growth is capped at the container: width 1920, measured 1800, step 192 gives
                // 120.
                if (getMeasuredWidth() + lineSize > this.containerWidth) {
                    lineSize = this.containerWidth - getMeasuredWidth();

                }
                // The line grows around its center by shifting left by half the step, pinned to 0
                // or to the right edge; x 100 with step 192 gives 4.
                if (getX() - lineSize / 2 < 0) {
                    left = 0;

                } else if (getX() + getMeasuredWidth() + lineSize / 2 > this.containerWidth) {
                    left = this.containerWidth - lineSize - getMeasuredWidth();

                } else {
                    left = getX() - lineSize / 2;
                }

                // outerParams is applied with setLayoutParams; innerParams is the object lineBar
                // already holds, so changing it in place is picked up by that same layout request.
                outerParams.width += lineSize;
                setX(left);
                setLayoutParams(outerParams);
                innerParams.width += lineSize;
                this.lineLength = outerParams.width;

                // 更新坐标配置值
                if (lineConfig != null) {
                    lineConfig.setLineLeft((int) left);
                    lineConfig.setLineLength(this.lineLength);
                }

            } else if (action == ACTION_REDUCE) {
                // Shrink is capped at the minimum: measured 1000, minimum 960, step 192 gives 40,
                // and left moves right by 20 to keep the center.
                if (getMeasuredWidth() - lineSize < this.containerWidth / 2) {
                    lineSize = getMeasuredWidth() - this.containerWidth / 2;
                }

                left = getX() + lineSize / 2;
                outerParams.width -= lineSize;
                setX(left);
                setLayoutParams(outerParams);
                innerParams.width -= lineSize;
                this.lineLength = outerParams.width;

                // 更新坐标配置值
                if (lineConfig != null) {
                    lineConfig.setLineLeft((int) left);
                    lineConfig.setLineLength(this.lineLength);
                }
            }

            // 垂直
        } else if (direction == DIRECTION_VERTICAL) {
            // Vertical mirror of the horizontal growth, using height and Y.
            if (action == ACTION_ADD) {
                if (getMeasuredHeight() + lineSize > this.containerHeight) {
                    lineSize = this.containerHeight - getMeasuredHeight();
                }

                if (getY() - lineSize / 2 < 0) {
                    top = 0;

                } else if (getY() + getMeasuredHeight() + lineSize / 2 > this.containerHeight) {
                    top = this.containerHeight - lineSize - getMeasuredHeight();
                } else {
                    top = getY() - lineSize / 2;
                }

                outerParams.height += lineSize;
                setY(top);
                setLayoutParams(outerParams);
                innerParams.height += lineSize;
                this.lineLength = outerParams.height;

                // 更新坐标配置值
                if (lineConfig != null) {
                    lineConfig.setLineTop((int) top);
                    lineConfig.setLineLength(this.lineLength);
                }

            } else if (action == ACTION_REDUCE) {
                // Vertical mirror of the capped shrink, moving top down by half the step.
                if (getMeasuredHeight() - lineSize < this.containerHeight / 2) {
                    lineSize = getMeasuredHeight() - this.containerHeight / 2;
                }
                top = getY() + lineSize / 2;
                outerParams.height -= lineSize;
                setY(top);
                setLayoutParams(outerParams);
                innerParams.height -= lineSize;
                this.lineLength = outerParams.height;

                // 更新坐标配置值
                if (lineConfig != null) {
                    lineConfig.setLineTop((int) top);
                    lineConfig.setLineLength(this.lineLength);
                }
            }
        }
    }

    /**
     * 是否已经选中
     *
     * @return 是否选中
     */
    public boolean isLineSelected() {
        return selected;
    }

    /**
     * 设置线的标识符
     *
     * @param identify 线标识符
     */
    public void setIdentify(int identify) {
        // This value is passed to both listener callbacks.
        this.identify = identify;
    }

    /**
     * 获取线的标识符
     *
     * @return 线标识符
     */
    public int getIdentify() {
        return this.identify;
    }

    /**
     * 设置线的动作监听
     *
     * @param listener 线的动作监听
     */
    public void setOnLineRemoveListener(LineActionListener listener) {
        // Replaces the constructor's listener; it receives both the removal and the selection
        // callbacks.
        this.listener = listener;
    }

    /**
     * 辅助线管理者的监听：删除线、点击线
     */
    public static interface OnLineViewListener extends LineActionListener {

        /**
         * Implementers supply removeLine and lineClicked, and the default methods below forward
         * the LineActionListener callbacks to them.
         */
        public void removeLine(int identify);

        public void lineClicked(int identify);

        @Override
        default void onLineRemoved(int identify) {
            removeLine(identify);
        }

        @Override
        default void onLineSelected(int identify) {
            lineClicked(identify);
        }
    }

    /**
     * 线的动作监听接口
     */
    public static interface LineActionListener {

        /**
         * 删除线
         *
         * @param identify 线标识符
         */
        public void onLineRemoved(int identify);

        /**
         * 选择线
         *
         * @param identify 线标识符
         */
        public void onLineSelected(int identify);
    }

}
