/*
 * Hosts one virtual-keyboard key (its first child view) and lets the user drag, click and resize
 * it while editing is on. onTouchEvent follows a drag in raw screen coordinates, clamps each step
 * inside the content area with moveWithinBounds, and writes the result back as width, height and
 * left/top margins. On a click without a drag it posts a settings bean on the default EventBus
 * that describes the key. The snap* fields are the shared working rectangle: drags, guide-line
 * snapping, edge scaling and setTempOriginal all write it, and setOriginalSize copies it into the
 * original* fields that resetLayout restores. Resizes return a limit code and pass the new size or
 * level down to the child, while guide lines, region settings and skill-circle requests arrive as
 * bus events.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.NKeySettingBean;
import com.lornelia.gamestream.core.bean.SKeySettingBean;
import com.lornelia.gamestream.core.bean.SwitchKeySettingBean;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.network.EditModeEvent;
import com.lornelia.gamestream.core.widget.network.RegionInvalidEvent;
import com.lornelia.gamestream.core.widget.network.SkillCircleCreateEvent;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.KeyLabelChecker;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义虚拟键盘按键View，支持点击，移动，缩放
 */
public class CustomMoveLayout extends RelativeLayout {

    /**
     * Size of the area the key must stay inside; starts from ConstantData, can be replaced by
     * setBounds, and is the clamp for moves, snapping and scaling.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Working rectangle in parent coordinates. It is set on ACTION_DOWN, by each drag step, by a
     * successful snap and by edge scaling, and is then written out as size plus left/top margins.
     */
    private int snapLeft;
    private int snapRight;
    private int snapTop;
    private int snapBottom;
    /**
     * Copy of the working rectangle taken by setOriginalSize; resetLayout lays the key out at this
     * rectangle again.
     */
    private int originalLeft;
    private int originalRight;
    private int originalTop;
    private int originalBottom;

    /**
     * Display name and real name of the key, sent only inside SKeySettingBean when a rocker or
     * mouse-scroll key is clicked.
     */
    private String keyName;
    private String keyRealName;
    /**
     * Raw screen point where the last applied drag step ended. Raw coordinates are needed because
     * event.getX() is relative to this view, and the view itself moves while the user drags it.
     */
    private float lastRawX;
    private float lastRawY;


    /**
     * 按键宽度范围
     */
    private int minWidth;
    /**
     * Together with minWidth, this bounds both scale methods; scaleFromEdges also bounds height to
     * these values times heightWidthRatio.
     */
    private int maxWidth;

    /**
     * When heightLimited is on, shrinking stops once the height is at or below heightLimit (limit
     * code 3), and smaller results are grown up to it.
     */
    private boolean heightLimited;
    private int heightLimit;

    /**
     * Width unit sent with each settings bean; the height sent is this value times
     * heightWidthRatio, truncated, so 40 with ratio 1.5 gives 60.
     */
    private int perWidthLength;

    /**
     * 当前大小等级
     */
    private int keySizeLevel;
    /**
     * Level saved by setOriginalSize and put back into keySizeLevel by resetLayout.
     */
    private int defaultSizeLevel;

    /**
     * Chooses which settings bean a click posts (see setKeyStyle).
     */
    private int keyStyle;
    private int rockerType;
    /**
     * Passed unchanged to DeleteListener.onDelete by notifyDelete.
     */
    private int identity = 0;

    /**
     * 按键是否已贴紧
     */
    private boolean snapped = false;

    /**
     * 最大大小等级限制
     */
    private int maxLimitLevel = -1;

    /**
     * 高宽比
     */
    private float heightWidthRatio = 1;

    /**
     * 本次触摸是否仍为点击（未发生拖动）
     */
    private boolean clickPending = false;
    /**
     * Pixel distance a finger may move on both axes and still count as a click. With 10, a move of
     * 9 px across and 3 px down is still a click, but 10 px on either axis starts a drag.
     */
    private int clickSensitive = 10;

    /**
     * 参考线View列表
     */
    private final List<KeyView> lineViews = new ArrayList<>();

    /**
     * Compared with 5 in the click path to pick mouse-scroll and lock-style handling.
     */
    private int keyMode = 1;
    /**
     * Value 2, the default, makes both scale methods force width and height to be equal.
     */
    private int keyShape = 2;

    /**
     * Skill-circle view that a click on keyStyle 3 selects and opens; without it such a click
     * posts nothing.
     */
    private SkillCircleView keyView;

    /**
     * A non-empty list turns on the invalid-region check on ACTION_DOWN.
     */
    private List<SubKeyConfig> subKeyConfigs;

    /**
     * Both values come only from RegionInvalidEvent, so every key on the bus shares the same
     * settings.
     */
    private float invalidRadius = 0f;
    private boolean invalidRegionEnabled = false;

    /**
     * Only stored and returned through its accessors.
     */
    private int switchKeyBoardMethod = 0;

    public CustomMoveLayout(Context context) {
        this(context, null);
    }

    public CustomMoveLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so each instance picks up the default content size and registers
     * on the bus at construction time.
     */
    public CustomMoveLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBounds();
    }

    /**
     * One shared instance is posted on every touch event while editing, so no event object is
     * allocated per move.
     */
    private static final EditModeEvent defaultRegionConfig = new EditModeEvent(false, EditModeEvent.DEFAULT_TYPE);

    @Override
    protected void onAttachedToWindow() {
        // Registration already happened in initBounds, so the isRegistered check avoids
        // registering twice; after a detach has unregistered the view, attaching it again
        // registers it again.
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops a removed key from receiving line, region and skill-circle
        // events.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void initBounds() {
        contentWidth = ConstantData.DL_CONTENT_WIDTH;
        contentHeight = ConstantData.DL_CONTENT_HEIGHT;
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is posted before the action is looked at, so it goes out on down, move and up
        // alike.
        if (KeyboardConstants.isEditing) {
            EventBus.getDefault().post(defaultRegionConfig);
        }
        int action = event.getAction();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a click from the view's current laid-out rectangle and
                // the raw touch point.
                clickPending = true;
                snapLeft = getLeft();
                snapRight = getRight();
                snapTop = getTop();
                snapBottom = getBottom();

                lastRawX = rawX;
                lastRawY = rawY;
                // With the region enabled and sub-keys present, a press outside the circle of
                // invalidRadius around the view center is refused. The center uses integer halves,
                // so a 101x101 view has center (50, 50); with radius 30 a touch at (90, 50) is 40
                // away and refused. Returning false on ACTION_DOWN means the rest of the gesture
                // is not delivered here.
                if (invalidRegionEnabled && !CommonUtils.isListEmpty(subKeyConfigs) && !isWithinRadius(
                        event.getX(), event.getY(), (snapRight - snapLeft) / 2, (snapBottom - snapTop) / 2, invalidRadius)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Outside edit mode, moves never change the layout.
                if (KeyboardConstants.isEditing) {

                    // The distance is measured from lastRawX/Y, which stays at the down point
                    // until the first drag step. Because the test also needs clickPending, once a
                    // drag has started every later move is applied, however small.
                    if (Math.abs(rawX - lastRawX) < clickSensitive && Math.abs(rawY - lastRawY) < clickSensitive && clickPending) {
                        clickPending = true;
                    } else {
                        clickPending = false;
                        // 拖动按键时才响应
                        float newRawX = event.getRawX();
                        float newRawY = event.getRawY();
                        float movedX = newRawX - lastRawX;
                        float movedY = newRawY - lastRawY;
                        // The casts truncate toward zero, so a step of -3.7 px moves -3 and the
                        // remainder is carried into the next step.
                        lastRawX += (int) movedX;
                        lastRawY += (int) movedY;
                        // The step is clamped into the content area first, then the clamped
                        // rectangle becomes the size and left/top margins. Right and bottom
                        // margins are set to zero.
                        moveWithinBounds((int) movedX, (int) movedY);
                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getLayoutParams();
                        lp1.width = snapRight - snapLeft;
                        lp1.height = snapBottom - snapTop;
                        lp1.setMargins(snapLeft, snapTop, 0, 0);
                        setLayoutParams(lp1);
                        requestLayout();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Only an ACTION_UP that ends a gesture still counted as a click, in edit mode,
                // opens settings; ACTION_CANCEL and drags only go on to snapping.
                if (clickPending && action == MotionEvent.ACTION_UP) {
                    if (KeyboardConstants.isEditing) {
                        // In skill-circle mode a click toggles the circle on a key child, or shows
                        // a toast on a rocker child; other children get nothing.
                        if (KeyboardConstants.skillCircleMode) {
                            if (getChildAt(0) instanceof CustomKeyViewNew) {
                                ((CustomKeyViewNew) getChildAt(0)).toggleSkillCircle();
                            } else if (getChildAt(0) instanceof CRockerView) {
                                // 摇杆无法创建技能圈，给出提示
                                ToastHelper.getInstance().showToast(getContext(), getResources().getString(R.string.dl_grey_cannot_create_skill_circle));
                            }
                        } else {
                            switch (keyStyle) {
                                case 0: // 普通按键

                                    if (getChildAt(0)!=null&&getChildAt(0) instanceof CustomKeyViewNew){
                                        ((CustomKeyViewNew)getChildAt(0)).setSelected(true);
                                    }
                                    // keyStyleNew becomes 1 when the child's key mode is 2 or 3,
                                    // when its shape is 1, or when this layout's keyMode is 5 and
                                    // the label needs the lock style. The label is the child's
                                    // real name, or its display name when the real name is empty.
                                    int keyStyleNew = 0;
                                    if (getChildAt(0)!=null&&getChildAt(0) instanceof CustomKeyViewNew){
                                        CustomKeyViewNew newCustomKeyViewNew = (CustomKeyViewNew) getChildAt(0);
                                        if (newCustomKeyViewNew.getKeyMode() == 2
                                                || newCustomKeyViewNew.getKeyMode() == 3) {
                                            keyStyleNew = 1;
                                        }
                                        if (newCustomKeyViewNew.getKeyShape() == 1) {
                                            keyStyleNew = 1;
                                        }
                                        if (keyMode == 5 && KeyLabelChecker.INSTANCE.needsLockStyle(TextUtils.isEmpty(newCustomKeyViewNew.getKeyRealName())?newCustomKeyViewNew.getKeyName():newCustomKeyViewNew.getKeyRealName())) {
                                            keyStyleNew = 1;
                                        }
                                    }
                                    //鼠标滚动判断
                                    if (keyMode == 5
                                            && getChildAt(0)!=null&& getChildAt(0) instanceof CustomKeyViewNew
                                            && KeyLabelChecker.INSTANCE.isMouseScrollKey(TextUtils.isEmpty(((CustomKeyViewNew)getChildAt(0)).getKeyRealName())? ((CustomKeyViewNew) getChildAt(0)).getKeyName() :((CustomKeyViewNew) getChildAt(0)).getKeyRealName())) {
                                        EventBus.getDefault().post(new SKeySettingBean(keyStyle, keyMode, keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio), keyName, keyRealName, "", null, 1, rockerType));
                                    }else{
                                        EventBus.getDefault().post(new NKeySettingBean(keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio), keyStyleNew,keyStyle));
                                    }
                                    break;
                                case 1: // 摇杆
                                    // Rocker settings carry both names and rockerType, along with
                                    // the same size values as the other beans.
                                    EventBus.getDefault().post(new SKeySettingBean(keyStyle, keyMode, keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio), keyName, keyRealName, "", null, 1, rockerType));
                                    break;
                                case 2: // 系统快捷键

                                    if (getChildAt(0)!=null&&getChildAt(0) instanceof CustomKeyViewNew){
                                        ((CustomKeyViewNew)getChildAt(0)).setSelected(true);
                                    }
                                    // System shortcut keys always send style flag 0.
                                    EventBus.getDefault().post(new NKeySettingBean(keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio),0,keyStyle));
                                    break;
                                case 3: // 闪电视角

                                    // Lightning-view keys are selected and opened on the circle
                                    // view before their settings are posted with style flag 1.
                                    if (keyView != null) {
                                        keyView.setKeySelected(true);
                                        keyView.setSkillOpen(true);
                                        EventBus.getDefault().post(new NKeySettingBean(keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio),1,keyStyle));
                                    }
                                    break;
                                case 4: // 录制功能

                                    if (getChildAt(0)!=null&&getChildAt(0) instanceof CustomKeyViewNew){
                                        ((CustomKeyViewNew)getChildAt(0)).setSelected(true);
                                    }
                                    EventBus.getDefault().post(new NKeySettingBean(keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio),0,keyStyle));
                                    break;
                                case 5: //鼠标


                                    if (getChildAt(0)!=null&&getChildAt(0) instanceof CustomKeyViewNew){
                                        ((CustomKeyViewNew)getChildAt(0)).setSelected(true);
                                    }
                                    EventBus.getDefault().post(new NKeySettingBean(keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio),0,keyStyle));
                                    break;
                                case 6: //窗口切换
                                    if (getChildAt(0)!=null&&getChildAt(0) instanceof CustomKeyViewNew){
                                        ((CustomKeyViewNew)getChildAt(0)).setSelected(true);
                                    }
                                    // Window-switch keys post SwitchKeySettingBean with a fixed 2
                                    // and the global switch-keyboard mode, not the NKeySettingBean
                                    // used by the other styles.
                                    EventBus.getDefault().post(new SwitchKeySettingBean(keySizeLevel, CustomMoveLayout.this, perWidthLength, (int) (perWidthLength * heightWidthRatio),2,KeyboardConstants.switchKeyboardMode));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Snapping runs on every release, after clicks too. It tests the current laid-out
                // position, and the layout is rewritten only when snapped is set. Each drag step
                // clears snapped in moveWithinBounds, so after a click with no drag it still holds
                // its value from the previous gesture.
                snapToLines(0, 0);
                if (snapped) {
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getLayoutParams();
                    lp1.width = snapRight - snapLeft;
                    lp1.height = snapBottom - snapTop;
                    lp1.setMargins(snapLeft, snapTop, 0, 0);
                    setLayoutParams(lp1);
                    requestLayout();
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 检查滑动后位置是否需要贴紧参考线
     *
     * @param addedX 水平偏移
     * @param addedY 垂直偏移
     */
    private void snapToLines(int addedX, int addedY) {
        if (lineViews != null && lineViews.size() > 0) {
            int tempLeft = getLeft() + addedX;
            int tempTop = getTop() + addedY;
            int tempRight = getRight() + addedX;
            int tempBottom = getBottom() + addedY;

            for (KeyView lineView : lineViews) {
                LineConfig lineConfig = lineView.getLineConfig();
                if (lineConfig != null) {
                    if (lineConfig.getLineDirection() == 0) {

                        // Example: line top 200, thickness 4, padding 10 gives the band 190 to
                        // 214; a key top at 195 falls in it and moves to 204.
                        if ((tempLeft + getWidth() >= lineConfig.getLineLeft())
                                && (tempLeft <= lineConfig.getLineLeft() + lineConfig.getLineLength())
                                && (tempTop >= lineConfig.getLineTop() - lineView.getLinePadding()
                                && tempTop <= lineConfig.getLineTop() + lineView.getLineThick() + lineView.getLinePadding())) {
                            tempTop = lineConfig.getLineTop() + lineView.getLineThick();
                            tempBottom = tempTop + getHeight();
                            snapped = true;
                            // A top match skips this line's bottom test, so a key small enough to
                            // have both edges in the band sits below the line.
                            continue;
                        }
                        if ((tempLeft + getWidth() >= lineConfig.getLineLeft())
                                && (tempLeft <= lineConfig.getLineLeft() + lineConfig.getLineLength())
                                && (tempBottom >= lineConfig.getLineTop() - lineView.getLinePadding()
                                && tempBottom <= lineConfig.getLineTop() + lineView.getLineThick() + lineView.getLinePadding())) {
                            tempBottom = lineConfig.getLineTop();
                            tempTop = tempBottom - getHeight();
                            snapped = true;
                        }

                    } else if (lineConfig.getLineDirection() == 1) {

                        if ((tempTop + getHeight() >= lineConfig.getLineTop())
                                && (tempTop <= lineConfig.getLineTop() + lineConfig.getLineLength())
                                && (tempLeft >= lineConfig.getLineLeft() - lineView.getLinePadding()
                                && tempLeft <= lineConfig.getLineLeft() + lineView.getLineThick() + lineView.getLinePadding())) {
                            tempLeft = lineConfig.getLineLeft() + lineView.getLineThick();
                            tempRight = tempLeft + getWidth();
                            snapped = true;
                            continue;
                        }
                        if ((tempTop + getHeight() >= lineConfig.getLineTop())
                                && (tempTop <= lineConfig.getLineTop() + lineConfig.getLineLength())
                                && (tempRight >= lineConfig.getLineLeft() - lineView.getLinePadding()
                                && tempRight <= lineConfig.getLineLeft() + lineView.getLineThick() + lineView.getLinePadding())) {
                            tempRight = lineConfig.getLineLeft();
                            tempLeft = tempRight - getWidth();
                            snapped = true;
                        }
                    }
                }
            }
            // Without a match in this pass and with snapped still false, the working rectangle is
            // left as it is.
            if (!snapped) {
                return;
            }
            //是否将按键View移回边界内
            if (tempLeft < 0) {
                tempRight = 0 + getWidth();
                tempLeft = 0;
            }
            if (tempRight > contentWidth) {
                tempRight = contentWidth;
                tempLeft = contentWidth - getWidth();
            }
            if (tempTop < 0) {
                tempTop = 0;
                tempBottom = 0 + getHeight();
            }
            if (tempBottom > contentHeight) {
                tempBottom = contentHeight;
                tempTop = contentHeight - getHeight();
            }
            

            snapLeft = tempLeft;
            snapTop = tempTop;
            snapRight = tempRight;
            snapBottom = tempBottom;

        } else {
            // With no guide lines at all, snapped is cleared so the release does not rewrite the
            // layout.
            snapped = false;
        }
    }

    // 中心向四周缩放
    public int enlargeCentered(int vX, int vY, int keySizeLevel) {
        
        this.keySizeLevel = keySizeLevel;
        return scaleCentered(vX, vY, 0);
    }

    // 中心向四周缩放
    public int shrinkCentered(int vX, int vY, int keySizeLevel) {
        
        this.keySizeLevel = keySizeLevel;
        return scaleCentered(vX, vY, 1);
    }

    /**
     * 中心向四周缩放
     * @param velocityX 每次缩放的宽度
     * @param velocityY 每次缩放的高度
     * @param enlargeOrShrink 0为放大，1为缩小
     */
    private int scaleCentered(int velocityX, int velocityY, int enlargeOrShrink) {
        GSLog.info("vkvkvk scaleCenter per = " + velocityX + " , " + velocityY + " , " + enlargeOrShrink + " , " + keyShape);
        int limitCode = 0;
        if (getWidth() >= maxWidth && enlargeOrShrink == 0) {
            //已经无法放大
            keySizeLevel--;
            limitCode = 1;
            return limitCode;
        } else if (getWidth() <= minWidth && enlargeOrShrink == 1) {
            //已经无法缩小
            keySizeLevel++;
            limitCode = 2;
            return limitCode;
        } else if (maxLimitLevel > 0 && keySizeLevel > maxLimitLevel) {
            //超过大小等级限制
            keySizeLevel = maxLimitLevel;
            limitCode = 0;
            return limitCode;
        } else {
            if (heightLimited && getHeight() <= heightLimit && enlargeOrShrink == 1) {
                //超过高度限制，无法缩小
                keySizeLevel++;
                limitCode = 3;
                return limitCode;
            } else {

                int previousWidth = getWidth();
                int previousHeight = getHeight();

                //转换为所需大小矩形的宽高
                if (keyShape == 2 && previousWidth != previousHeight) {
                    //保持为正圆形 //此处可能导致超过宽高范围
                    previousWidth = Math.min(previousWidth, previousHeight);
                    previousHeight = previousWidth;
                }
                
                // Each side moves by the velocity, so the size changes by twice the velocity:
                // 100x100 with velocity 10 becomes 120x120 when enlarged or 80x80 when shrunk.
                if (enlargeOrShrink == 0) {
                    //放大
                    previousWidth = previousWidth + 2 * velocityX;
                    previousHeight = previousHeight + 2 * velocityY;
                } else if (enlargeOrShrink == 1) {
                    //缩小
                    previousWidth = previousWidth - 2 * velocityX;
                    previousHeight = previousHeight - 2 * velocityY;
                }

                // A size at or above the content size becomes exactly the content size.
                if (previousWidth < contentWidth) {
                    //宽度合法
                    //do nothing
                } else {
                    previousWidth = contentWidth;
                }
                if (previousHeight < contentHeight) {
                    //高度合法
                    //do nothing
                } else {
                    previousHeight = contentHeight;
                }

                // Raising the height to the limit recomputes the width from the ratio: limit 60
                // with ratio 1.5 gives width 40.
                if (heightLimited) {
                    //高度被限制时
                    if (previousHeight < heightLimit ) {
                        //小于高度限制,将高度扩大到高度限制处
                        previousHeight = heightLimit;
                        previousWidth = (int) (previousHeight / heightWidthRatio);
                    }
                }


                // Only width and height are written; the margins stay as they were.
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getLayoutParams();
                lp1.width = previousWidth;
                lp1.height = previousHeight;
                setLayoutParams(lp1);
                
                // Without a child the new size is laid out but not passed on to any child.
                if (getChildAt(0) == null) {
                    
                    return limitCode;
                }
                // The child follows the new size: a rocker gets the pixel size, a key view gets
                // the level, and a skill circle gets half the width as its radius.
                if (getChildAt(0) instanceof CLeftRockerView) {
                    ((CLeftRockerView) getChildAt(0)).updateSize(previousWidth, previousHeight);
                } else if (getChildAt(0) instanceof CustomKeyViewNew) {
                    ((CustomKeyViewNew) getChildAt(0)).applyLevel(keySizeLevel);
                } else if (getChildAt(0) instanceof SkillCircleView) {
                    ((SkillCircleView)(getChildAt(0))).updateRadius(previousWidth * 0.5f, false);
                }
                return limitCode;
            }
        }
    }


    // 边框缩放，从两边或上下边往内收，扩大则相反，实际使用宽高，但默认为以均等比例的方式缩放
    public int enlargeFromEdges(int velocityX, int velocityY, int keySizeLevel) {
        
        this.keySizeLevel = keySizeLevel;
        return scaleFromEdges(velocityX, velocityY,
                0);
    }

    // 边框缩放，从两边或上下边往内收，扩大则相反，实际使用宽高，但默认为以均等比例的方式缩放
    public int shrinkFromEdges(int velocityX, int velocityY, int keySizeLevel) {
        
        this.keySizeLevel = keySizeLevel;
        return scaleFromEdges(velocityX, velocityY,
                1);
    }

    /**
     * Moves each edge by the velocity, shifts the rectangle back inside the content area, then
     * pulls or pushes opposite edges equally to fit the size bounds. The rectangle becomes the
     * working rectangle and the layout, and the child is updated. Codes 1 and 2 leave keySizeLevel
     * alone; only code 3 steps it up by one.
     */
    private int scaleFromEdges(int velocityX, int velocityY, int enlargeOrShrink) {

        int limitCode = 0;
        if (getWidth() >= maxWidth && enlargeOrShrink == 0) {
            //已经无法放大,限制code统一为1
            limitCode = 1;
            return limitCode;
        } else if (getWidth() <= minWidth && enlargeOrShrink == 1) {
            //已经无法缩小,限制code统一为2
            limitCode = 2;
            return limitCode;
        } else {
            if (heightLimited && getHeight() <= heightLimit && enlargeOrShrink == 1) {
                //超过高度限制，无法缩小
                keySizeLevel++;
                limitCode = 3;
                return limitCode;
            }

            int previousLeft = 0;
            int previousRight = 0;
            int previousTop = 0;
            int previousBottom = 0;

            //转换为所需大小矩形的左边距和右边距
            if (enlargeOrShrink == 0) {
                //放大
                previousLeft = getLeft() - velocityX;
                previousTop = getTop() - velocityY;
                previousRight = getRight() + velocityX;
                previousBottom = getBottom() + velocityY;
            } else if (enlargeOrShrink == 1) {
                //缩小
                previousLeft = getLeft() + velocityX;
                previousTop = getTop() + velocityY;
                previousRight = getRight() - velocityX;
                previousBottom = getBottom() - velocityY;
            }
            
            //判断左边距是否合法
            if (previousLeft >= 0) {
                //合法
            } else {
                previousRight += (0 - previousLeft);
                previousLeft = 0;
            }

            //判断右边距是否合法
            if (previousRight <= contentWidth) {
                //合法
            } else {
                previousLeft -= (previousRight - contentWidth);
                previousRight = contentWidth;
            }

            //判断上边距是否合法
            if (previousTop >= 0) {
                //合法
            } else {
                previousBottom += (0 - previousTop);
                previousTop = 0;
            }

            //判断下边距是否合法
            if (previousBottom <= contentHeight) {
                //合法
            } else {
                previousTop -= (previousBottom - contentHeight);
                previousBottom = contentHeight;
            }

            //高度超过最大高度时，上下向中心收缩
            if (previousBottom - previousTop > maxWidth * heightWidthRatio) {
                int tempLen = (int) ((previousBottom - previousTop - maxWidth * heightWidthRatio) / 2);
                previousTop += tempLen;
                previousBottom -= tempLen;
            }


            // With an odd excess the truncated half leaves the width 1 px above maxWidth.
            if (previousRight - previousLeft > maxWidth) {
                int tempLen = (previousRight - previousLeft - maxWidth) / 2;
                previousLeft += tempLen;
                previousRight -= tempLen;
            }


            // The minimum height and the height limit grow both edges equally, also by truncated
            // halves.
            if (previousBottom - previousTop < minWidth * heightWidthRatio) {
                int tempLen = (int) ((minWidth * heightWidthRatio - (previousBottom - previousTop)) / 2);
                previousTop -= tempLen;
                previousBottom += tempLen;
            }

            

            if (heightLimited && (previousBottom - previousTop < heightLimit)) {
                int tempLen = (heightLimit - (previousBottom - previousTop)) / 2;
                previousTop -= tempLen;
                previousBottom += tempLen;
            }


            // Width below minWidth grows by half the shortfall on each side.
            if (previousRight - previousLeft < minWidth) {
                int tempLen = (minWidth - (previousRight - previousLeft)) / 2;
                previousLeft -= tempLen;
                previousRight += tempLen;
            }


            snapLeft = previousLeft;
            snapTop = previousTop;
            snapRight = previousRight;
            snapBottom = previousBottom;

            int newWidth = snapRight - snapLeft;
            int newHeight = snapBottom - snapTop;
            // A circular key uses the shorter side for both, anchored at the snapped left and top,
            // while the working rectangle keeps its unequal sides.
            if (keyShape == 2 && newWidth != newHeight) {
                //保持为正圆形，取较短的那条边
                newWidth = Math.min(newWidth, newHeight);
                newHeight = newWidth;
            }

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getLayoutParams();
            lp1.width = newWidth;
            lp1.height = newHeight;
            lp1.setMargins(snapLeft, snapTop, 0, 0);
            setLayoutParams(lp1);
            
            if (getChildAt(0) == null) {
                
                return limitCode;
            }
            // The rocker size and the circle radius come from the working rectangle, so a circle's
            // radius is half its height before the square adjustment.
            if (getChildAt(0) instanceof CLeftRockerView) {
                ((CLeftRockerView) getChildAt(0)).updateSize(snapRight - snapLeft, snapBottom - snapTop);
            } else if (getChildAt(0) instanceof CustomKeyViewNew) { // 自定义按键
                ((CustomKeyViewNew) getChildAt(0)).applyLevel(keySizeLevel);
            } else if (getChildAt(0) instanceof SkillCircleView) { // 技能按键
                ((SkillCircleView)(getChildAt(0))).updateRadius((snapBottom - snapTop) * 0.5f, false);
            }
            return limitCode;
        }
    }


    /**
     * 查看移动后是否超出边界
     *
     * @param addedX 水平偏移
     * @param addedY 垂直偏移
     */
    private void moveWithinBounds(int addedX, int addedY) {
        int tl = getLeft() + addedX;
        int tt = getTop() + addedY;
        int tr = getRight() + addedX;
        int dm = getBottom() + addedY;
        //是否将按键View移回边界内
        if (tl < 0) {
            tl = 0;
            tr = 0 + getWidth();
        }
        if (tr > contentWidth) {
            tl = contentWidth - getWidth();
            tr = contentWidth;
        }
        if (tt < 0) {
            tt = 0;
            dm = 0 + getHeight();
        }
        if (dm > contentHeight) {
            tt = contentHeight - getHeight();
            dm = contentHeight;
        }
        snapLeft = tl;
        snapTop = tt;
        snapRight = tr;
        snapBottom = dm;
        snapped = false;
    }

    /**
     * 判断是否在指定半径范围内，半径不大于0时视为在范围内
     */
    private boolean isWithinRadius(float x, float y, float cirX, float cirY, float radius) {
        if (radius <= 0f) {
            return true;
        }
        float dx = cirX - x;
        float dy = cirY - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * @param keyShape 为2时缩放保持宽高相等
     */
    public void setKeyShape(int keyShape) {
        this.keyShape = keyShape;
    }

    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    /**
     * 设置按键类型
     *
     * @param keyStyle 0:普通按键，1:摇杆，2:系统按键，3:闪电视角
     */
    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    /**
     * The rocker type of the key in this layout, sent with its settings (SKeySettingBean).
     */
    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    /**
     * Returns the same field as getKeyStyle.
     */
    public int getmKeyStyle() {
        return keyStyle;
    }

    /**
     * 设置身份标识
     *
     * @param identity 0为普通按键标识，1为对角线按键标识
     */
    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * 获取高宽比
     *
     * @return 高宽比
     */
    public float getHeightWidthRadio() {
        return heightWidthRatio;
    }

    /**
     * Being sticky, the most recently posted list reaches a key when it registers, even when that
     * key is created after the lines were posted. The entries are copied into this view's own
     * list, so later changes to the posted list do not reach it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setLineViewList(List<KeyView> lineViewList) {
        lineViews.clear();
        lineViews.addAll(lineViewList);
    }

    /**
     * 设置最大大小限制
     */
    public void setMaxLimitLevel(int maxLimitLevel) {
        this.maxLimitLevel = maxLimitLevel;
    }

    /**
     * 设置默认宽度单位
     */
    public void setPerWidthLength(int perWidthLength) {
        this.perWidthLength = perWidthLength;
    }

    /**
     * 设置高宽比
     *
     * @param heightWidthRadio 高宽比
     */
    public void setHeightWidthRadio(float heightWidthRadio) {
        this.heightWidthRatio = heightWidthRadio;
    }

    /**
     * 设置大小等级
     */
    public void setKeySizeLevel(int keySizeLevel) {
        this.keySizeLevel = keySizeLevel;
    }

    /**
     * 设置删除监听
     *
     * @param deleteListener 删除回调
     */
    public void setOnDeleteMoveLayout(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyDelete() {
        if (deleteListener != null) {
            deleteListener.onDelete(identity);
        }
    }

    private DeleteListener deleteListener = null;

    /**
     * 删除按键的回调接口
     */
    public interface DeleteListener {
        void onDelete(int identity);
    }


    /**
     * 通知对话框上ui的回调接口
     */

    public interface ShowDialogListener {
        void showKeyDialog(String realKeyName, int keyShape, int keyMode);

        void showSubKeyDialog(List<SubKeyConfig> subKeyConfigs, int keyShape, boolean showLeft);

        /** Nothing here asks the listener to close its dialog; a listener may still offer it. */
        default void dismissDialog() {
        }
    }

    /**
     * 弹出对话框的回调接口
     */
    private ShowDialogListener dialogListener = null;

    public void setShowDialogListener(ShowDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Forwards to the listener, or does nothing when none is set.
     */
    public void showDialog(String realKeyName,int keyShape, int keyMode) {

        if (dialogListener != null) {

            dialogListener.showKeyDialog(realKeyName, keyShape, keyMode);
        }
    }

    /**
     * Forwards to the listener, or does nothing when none is set.
     */
    public void showSubKeyDialog(List<SubKeyConfig> subKeyConfigs, int keyShape, boolean showLeft) {
        if (dialogListener != null) {

            dialogListener.showSubKeyDialog(subKeyConfigs, keyShape, showLeft);
        }
    }

    /**
     * 还原初始布局
     */
    public void resetLayout() {
        requestLayout();
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getLayoutParams();
        lp1.width = originalRight - originalLeft;
        lp1.height = originalBottom - originalTop;
        lp1.setMargins(originalLeft, originalTop, 0, 0);
        setLayoutParams(lp1);
        keySizeLevel = defaultSizeLevel;
        if (getChildAt(0) == null) {
            
            return;
        }
        if (getChildAt(0) instanceof CLeftRockerView) {
            ((CLeftRockerView) getChildAt(0)).updateSize(originalRight - originalLeft, originalBottom - originalTop);
        } else if (getChildAt(0) instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) getChildAt(0)).applyLevel(keySizeLevel);
        } else if (getChildAt(0) instanceof SkillCircleView) {
            ((SkillCircleView)(getChildAt(0))).updateRadius((originalBottom - originalTop) * 0.5f, false);
        }
    }

    /**
     * Content limits used by every later move, snap and scale; the current layout is not clamped
     * again here.
     */
    public void setBounds(int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    /**
     * Copies the working rectangle rather than the laid-out position, so it records whatever the
     * last drag, snap or edge scale left in it.
     */
    public void setOriginalSize(int keySizeLevel) {
        originalBottom = snapBottom;
        originalLeft = snapLeft;
        originalRight = snapRight;
        originalTop = snapTop;
        defaultSizeLevel = keySizeLevel;
    }

    /**
     * Keeps the key's laid-out place, size and level, which cancelScale goes back to (the older
     * settings dialog, CustomVirtualSettingDialog).
     */
    public void setTempOriginal() {
        // Reads the laid-out position, which reflects the last completed layout pass.
        snapLeft = getLeft();
        snapTop = getTop();
        snapRight = getRight();
        snapBottom = getBottom();
        setOriginalSize(keySizeLevel);
    }

    /** One size level smaller: each edge moves in by perLength (times the height ratio up and down). */
    public int scaleReduce(int perLength) {
        // Example: perLength 10 with ratio 1.5 moves the left and right edges by 10 and the top
        // and bottom edges by 15.
        return shrinkFromEdges(perLength, (int) (perLength * heightWidthRatio), keySizeLevel - 1);
    }

    /** One size level larger: each edge moves out by perLength (times the height ratio up and down). */
    public int scaleExpend(int perLength) {
        return enlargeFromEdges(perLength, (int) (perLength * heightWidthRatio), keySizeLevel + 1);
    }

    /** Back to what setTempOriginal kept. */
    public void cancelScale() {
        resetLayout();
    }

    public void setMinWidth(int miniWidth) {
        minWidth = miniWidth;
    }

    public void setMaxWidthLength(int maxWidthLength) {
        maxWidth = maxWidthLength;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMaxWidthLength() {
        return maxWidth;
    }

    public int getMaxLimitLevel() {
        return maxLimitLevel;
    }

    public int getKeyShape() {
        return keyShape;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    /**
     * The first argument switches the height limit on or off; the second is the limit in pixels,
     * compared with the laid-out height.
     */
    public void setHeightLimit(boolean isTop, int top) {
        heightLimited = isTop;
        heightLimit = top;
    }

    /**
     * Replaces the pixel threshold that separates a click from a drag.
     */
    public void setClickSensitive(int clickSensitive) {
        this.clickSensitive = clickSensitive;
    }

    public void setKeyNames(String keyName, String keyRealName) {
        this.keyName = keyName;
        this.keyRealName = keyRealName;
    }

    /**
     * The circle view is used when a lightning-view key is clicked; the sub-key list enables the
     * invalid-region check.
     */
    public void setKeyViewAndSubKeys(SkillCircleView keyView, List<SubKeyConfig> subKeyConfigs) {
        this.keyView = keyView;
        this.subKeyConfigs = subKeyConfigs;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidRegion(RegionInvalidEvent event) {
        invalidRadius = event.getInvalidRadius();
        invalidRegionEnabled = event.isInvalidRegionEnabled();
    }

    public int getSwitchKeyBoardMethod() {
        return switchKeyBoardMethod;
    }

    public void setSwitchKeyBoardMethod(int switchKeyBoardMethod) {
        this.switchKeyBoardMethod = switchKeyBoardMethod;
    }

    /**
     * Tracks whether this layout currently holds the cover view added over the rocker.
     */
    private boolean skillCircleShown = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skillCircleCreate(SkillCircleCreateEvent event) {
        if (!(getChildAt(0) instanceof CRockerView)) {
            return;
        }
        if (event.isCreate()) {
            //弹出技能圆圈
            if (getChildCount() == 1 && !skillCircleShown) {
                //使用遮罩层挡住摇杆,以免可以移动
                View cover = new View(getContext());
                cover.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                cover.setBackground(getResources().getDrawable(R.drawable.dl_key_cannot_selected));
                addView(cover);
                // The flag flips together with the child count, keeping the two guards in step.
                skillCircleShown = !skillCircleShown;
            }
        } else {
            //取消技能圆圈
            if (getChildCount() == 2 && skillCircleShown) {
                removeViewAt(1);
                skillCircleShown = !skillCircleShown;
            }
        }
    }
}
