package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义拖动view辅助类
 */

public class CustomDragViewHelper extends RelativeLayout implements CustomMoveLayout
        .DeleteListener {
    /**
     * The staged key view, which the chainable setters and addKeyLayout act on; staging a new view
     * replaces it, so configure a key before staging the next one.
     */
    private View mKeyView;// 要设置拖动的view
    /**
     * Every wrapper added by addKeyLayout, in insertion order; onDelete removes entries, and
     * lookups by identity scan this list.
     */
    private List<CustomMoveLayout> mMoveLayouts;// 已添加的移动布局
    private OnViewRemovedListener mDragViewListener;// 删除按键时通知调用方
    private CustomMoveLayout mCurrentLayout;// 当前的按键
    // 位置数据
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    /**
     * Pixel sizes per key family: minimum and maximum width, plus a step equal to one eighteenth
     * of the range, all filled in by initSizes.
     */
    private int mNormalMinSize;
    private int mNormalMaxSize;
    private int mNormalStep;
    private int mRockerMinSize;
    private int mRockerMaxSize;
    private int mRockerStep;
    private int mSkillMinSize;
    private int mSkillMaxSize;
    private int mSkillStep;
    private int mSquareMinSize;
    private int mSquareMaxSize;
    private int mSquareStep;

    /**
     * Container size from the last onDraw, handed to each wrapper as its bounds; it stays 0 until
     * the first draw.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Set by setViewBounds; when true, addKeyLayout clamps the staged width (and the height for
     * square keys) into the family's range.
     */
    private boolean needsSizeClamp;
    /**
     * Identity counter. It is pre-incremented, so the first key gets 1, and it never goes down, so
     * identities of deleted keys are not reused.
     */
    private int mLastIdentify = 0;

    /**
     * Set from height/width in setViewBounds and recomputed for square keys after clamping;
     * addKeyLayout derives the final height as width times this.
     */
    private float mRatio = 1;// 高宽比

    private Context mContext;// 上下文

    /**
     * Copied into every new wrapper; only addKeyFromResourceWithSwitch changes it, and the value
     * carries over to all later adds.
     */
    private int mSwitchKeyboardMethod = 0;

    /**
     * Consumed and reset by addKeyLayout, so it affects only the next key added.
     */
    private boolean mPendingApply = false;

    /**
     * Given to each wrapper when it is built, so it must be set before adding keys; wrappers built
     * earlier keep the old value.
     */
    private CustomMoveLayout.ShowDialogListener mShowDialogListener = null;

    /**
     * Forwards the type to whichever rocker class the staged view is; other view types are
     * ignored, and this is returned for chaining.
     */
    public CustomDragViewHelper setRockerType(int rockerType) {
        if(mKeyView instanceof CRockerView){
            ((CRockerView)mKeyView).setRockerType(rockerType);
            return this;
        }
        if(mKeyView instanceof CLeftRockerView){
            ((CLeftRockerView)mKeyView).setRockerType(rockerType);

        }

        return this;
    }


    /**
     * Identity of the most recently added key, or 0 if none has been added.
     */
    public int getLastIdentify() {
        return mLastIdentify;
    }


    public interface OnViewRemovedListener {
        void onViewRemoved(View child);
    }

    /**
     * Refreshes the stored size on each draw and passes it to every wrapper, so each wrapper knows
     * the area it may move within.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        if (mMoveLayouts != null) {
            int size = mMoveLayouts.size();
            for (int i = 0; i < size; i++) {
                mMoveLayouts.get(i).setBounds(mViewWidth, mViewHeight);
            }
        }
    }

    public void setOnDragViewHelperCall(OnViewRemovedListener listener) {
        mDragViewListener = listener;
    }

    public void setShowDialogListener(CustomMoveLayout.ShowDialogListener listener) {
        mShowDialogListener = listener;
    }

    public CustomDragViewHelper(Context context) {
        this(context, null);
    }

    public CustomDragViewHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CustomDragViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    /**
     * Converts each half-size dp constant to pixels. The step uses integer division, so a 90 px
     * range gives a step of 5; the level formula (width - min) / (2 * step) + 1 then runs from 1
     * at minimum width to 90 / 10 + 1 = 10 at maximum width.
     */
    private void initSizes(Context context) {
        this.mContext = context;
        mMoveLayouts = new ArrayList<>();

        //拉伸的范围转成像素 (dp值 /2)
        mNormalMinSize = CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MIN_SIZE / 2.0F);
        mNormalMaxSize = CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MAX_SIZE / 2.0F);
        mNormalStep = (mNormalMaxSize - mNormalMinSize) / 18;

        mRockerMinSize = CommonUtils.dip2px(mContext, ConstantData.VK_ROCKER_MIN_SIZE / 2.0F);//1:1
        mRockerMaxSize = CommonUtils.dip2px(mContext, ConstantData.VK_ROCKER_MAX_SIZE / 2.0F);
        mRockerStep = (mRockerMaxSize - mRockerMinSize) / 18;

        mSkillMinSize = CommonUtils.dip2px(mContext, ConstantData.VK_SKILL_CIRCLE_MIN_SIZE / 2.0F);//1:1
        mSkillMaxSize = CommonUtils.dip2px(mContext, ConstantData.VK_SKILL_CIRCLE_MAX_SIZE / 2.0F);
        mSkillStep = (mSkillMaxSize - mSkillMinSize) / 18;

        mSquareMinSize = CommonUtils.dip2px(mContext, ConstantData.VK_SQUARE_MIN_SIZE / 2.0F);
        mSquareMaxSize = CommonUtils.dip2px(mContext, ConstantData.VK_SQUARE_MAX_SIZE / 2.0F);
        mSquareStep = (mSquareMaxSize - mSquareMinSize) / 18;
    }

    /**
     * 查找移动布局
     *
     * @param identify
     * @return
     */
    private View findLayoutByIdentity(int identify) {
        // Linear scan that returns the first wrapper with a matching identity, or null if there is
        // none.
        int size = mMoveLayouts.size();
        for (int i = 0; i < size; i++) {
            if (mMoveLayouts.get(i).getIdentity() == identify) {
                return mMoveLayouts.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the list position of the first wrapper whose key style is 6, or -1 if there is no
     * such wrapper.
     */
    private int getSwitchKeyboardIndex() {
        int num = -1;
        for (int i = 0; i < mMoveLayouts.size(); i++) {
            if (mMoveLayouts.get(i).getmKeyStyle() == 6) {
                return i;
            }
        }
        return num;
    }

    /**
     * The argument is a wrapper identity, not a list position. Negative values and unknown
     * identities do nothing; a match is removed from both the view tree and the list, and then the
     * listener is told.
     */
    @Override
    public void onDelete(int index) {
        if (index < 0) {
            return;
        }
        View v = findLayoutByIdentity(index);
        if (v != null) {
            removeView(v);
            mMoveLayouts.remove(v);
            if (mDragViewListener != null) {
                mDragViewListener.onViewRemoved(v);
            }
        }
    }

    /**
     * Only a CustomKeyViewNew receives the config; other staged views ignore it.
     */
    public CustomDragViewHelper setKeyConfig(KeyConfig keyConfig){
        if(mKeyView instanceof CustomKeyViewNew){
            ((CustomKeyViewNew)mKeyView).setKeyConfig(keyConfig);
        }
        return this;
    }

    /**
     * Passing false never clears a flag set earlier, and the flag is set only when the staged view
     * is a CustomKeyViewNew, so call this after staging that view.
     */
    public CustomDragViewHelper setPendingApply(boolean toggle) {
        if (toggle && mKeyView instanceof CustomKeyViewNew) {
            mPendingApply = true;
        }
        return this;
    }

    public CustomDragViewHelper setAngleChangeListener(CRockerView.OnAngleChangeListener onAngleChangeListener){
        if(mKeyView instanceof CRockerView){
            ((CRockerView)mKeyView).setOnAngleChangeListener(onAngleChangeListener);
        }else if(mKeyView instanceof CLeftRockerView){
            ((CLeftRockerView)mKeyView).setOnAngleChangeListener(onAngleChangeListener);
        }
        return this;
    }

    /**
     * Only CRockerView gets the coordinate listener; CLeftRockerView and all other views ignore
     * it.
     */
    public CustomDragViewHelper setCoordinateListener(CRockerView.OnCoordinateListener listener){
        if(mKeyView instanceof CRockerView){
            ((CRockerView)mKeyView).setOnCoordinateListener(listener);
        }
        return this;
    }

    /**
     * As with the coordinate listener, only CRockerView takes the direction settings.
     */
    public CustomDragViewHelper setRockerCallbacks(CRockerView.DirectionMode directionMode,
                                                   CRockerView.ShakerDirectionMode shakerDirectionMode,
                                                   CRockerView.OnDirectionChangeListener directionChangeListener){
        if(mKeyView instanceof CRockerView){
            ((CRockerView)mKeyView).setDirectionConfig(directionMode,
                    shakerDirectionMode,directionChangeListener);
        }
        return this;
    }

    /**
     * Builds the wrapper for the staged view, clamps its size, records style, shape, mode and size
     * level on it, positions it and adds it. It returns the new wrapper, which also becomes
     * mCurrentLayout.
     */
    public CustomMoveLayout addKeyLayout() {
        mCurrentLayout = new CustomMoveLayout(mContext);
        mCurrentLayout.setClickable(true);
        mCurrentLayout.setSwitchKeyBoardMethod(mSwitchKeyboardMethod);
        mCurrentLayout.setMinWidth(mNormalMinSize);
        // Defaults for branches that do not overwrite them; for example, a CRockerView of type 106
        // keeps mode 5.
        int keyMode = 5;
        int keyShape = 2;
        int keyStyle = 0;
        int levelMode = 0;

        // Clamping touches only the width, except for square keys; the height is then rebuilt from
        // width times ratio. So a staged 200x100 normal key with a 150 px maximum becomes 150x75
        // and keeps its aspect ratio.
        if (needsSizeClamp) {
            if (mKeyView instanceof CRockerView || mKeyView instanceof CLeftRockerView) {
                if(mWidth<mRockerMinSize){
                    mWidth = mRockerMinSize;
                }
                if(mWidth>mRockerMaxSize){
                    mWidth = mRockerMaxSize;
                }

            } else if (mKeyView instanceof SkillCircleView) {
                if(mWidth < mSkillMinSize){
                    mWidth = mSkillMinSize;
                }
                if(mWidth > mSkillMaxSize){
                    mWidth = mSkillMaxSize;
                }
            } else if (mKeyView instanceof CustomKeyViewNew) {

                keyShape = ((CustomKeyViewNew) mKeyView).getKeyShape();
                if (keyShape == 1) {
                    if(mWidth<mSquareMinSize){
                        mWidth = mSquareMinSize;
                    }
                    if(mWidth > mSquareMaxSize){
                        mWidth = mSquareMaxSize;
                    }
                    if(mHeight < mSquareMinSize){
                        mHeight = mSquareMinSize;
                    }
                    if(mHeight > mSquareMaxSize){
                        mHeight = mSquareMaxSize;
                    }
                    mCurrentLayout.setHeightLimit(true, mSquareMinSize);
                    // Both sides were clamped separately, so the ratio is recomputed to keep them.
                    // With range 60..150, a staged 50x200 becomes 60x150, giving ratio 2.5 and a
                    // rebuilt height of 150.
                    mRatio = (mHeight * 1.0f / mWidth) * 1.0f;
                } else {
                    if(mWidth<mNormalMinSize){
                        mWidth = mNormalMinSize;
                    }
                    if(mWidth > mNormalMaxSize){
                        mWidth = mNormalMaxSize;
                    }
                }
            } else {
                if(mWidth<mNormalMinSize){
                    mWidth = mNormalMinSize;
                }
                if(mWidth > mNormalMaxSize){
                    mWidth = mNormalMaxSize;
                }
            }
        }

        //修正按键高度
        mHeight = (int) (mWidth * mRatio);

        // Each branch gives the wrapper its family's minimum, maximum and step so later resizing
        // stays in range, then derives the level from width. For example, with rocker minimum 60,
        // step 5 and width 85, the level is 25 / 10 + 1 = 3.
        if (mKeyView instanceof CRockerView) {
            mCurrentLayout.setMinWidth(mRockerMinSize);
            mCurrentLayout.setMaxWidthLength(mRockerMaxSize);
            mCurrentLayout.setPerWidthLength(mRockerStep);
            mCurrentLayout.setHeightWidthRadio(1.0f);
            keyStyle = 1;
            // Like the other branches this adds 1, so a rocker at minimum width gets level 1.
            levelMode = (mWidth - mRockerMinSize) / (2 * mRockerStep) + 1;
            int rockerType = ((CRockerView)mKeyView).getRockerType();

            // Rocker type 106 keeps key mode 5; every other rocker type gets mode 1.
            if(rockerType == 106){
                keyMode = 5;
            }else{
                keyMode = 1;
            }
            mCurrentLayout.setRockerType(((CRockerView)mKeyView).getRockerType());
        } else if (mKeyView instanceof CLeftRockerView) {
            mCurrentLayout.setMinWidth(mRockerMinSize);
            mCurrentLayout.setMaxWidthLength(mRockerMaxSize);
            mCurrentLayout.setPerWidthLength(mRockerStep);
            mCurrentLayout.setHeightWidthRadio(1.0f);
            keyStyle = 1;
            levelMode = (mWidth - mRockerMinSize) / (2 * mRockerStep) + 1;
            // A left rocker is always recorded on the wrapper as type 105, whatever type was set
            // on the view.
            mCurrentLayout.setRockerType(105);
        } else if (mKeyView instanceof SkillCircleView) {
            mCurrentLayout.setMinWidth(mSkillMinSize);
            mCurrentLayout.setMaxWidthLength(mSkillMaxSize);
            mCurrentLayout.setPerWidthLength(mSkillStep);
            mCurrentLayout.setHeightWidthRadio(1.0f);
            keyStyle = 3;
            keyMode = 1;
            levelMode = (mWidth - mSkillMinSize) / (2 * mSkillStep) + 1;
            // The wrapper receives the skill circle's own sub-key list at creation;
            // setSubKeyConfigs can replace it later.
            mCurrentLayout.setKeyViewAndSubKeys(((SkillCircleView) mKeyView),
                    ((SkillCircleView) mKeyView).getSubKeyConfigs());
        } else if (mKeyView instanceof CustomKeyViewNew) {
            if (((CustomKeyViewNew) mKeyView).getKeyShape() == 1) {
                mCurrentLayout.setHeightWidthRadio(mRatio);
                mCurrentLayout.setMinWidth(mSquareMinSize);
                mCurrentLayout.setMaxWidthLength(mSquareMaxSize);
                mCurrentLayout.setPerWidthLength(mSquareStep);
                levelMode = (mWidth - mSquareMinSize) / (2 * mSquareStep) + 1;
            } else {
                mCurrentLayout.setHeightWidthRadio(mRatio);
                mCurrentLayout.setMinWidth(mNormalMinSize);
                mCurrentLayout.setMaxWidthLength(mNormalMaxSize);
                mCurrentLayout.setPerWidthLength(mNormalStep);
                levelMode = (mWidth - mNormalMinSize) / (2 * mNormalStep) + 1;
            }
            // Style, shape and mode read from the key view replace the defaults set above.
            keyStyle = ((CustomKeyViewNew) mKeyView).getKeyStyle();
            keyShape = ((CustomKeyViewNew) mKeyView).getKeyShape();
            keyMode = ((CustomKeyViewNew) mKeyView).getKeyMode();
            mCurrentLayout.setKeyNames(((CustomKeyViewNew) mKeyView).getKeyName(),
                    ((CustomKeyViewNew) mKeyView).getKeyRealName());
            // A combo key (style 2 or 4) that has no name, no real name and no icon alias skips
            // applyLevel; every other custom key gets its level clamped to 1..10.
            if ((keyStyle == 2 || keyStyle == 4) && TextUtils.isEmpty(((CustomKeyViewNew)
                    mKeyView).getKeyName()) && TextUtils.isEmpty(((CustomKeyViewNew) mKeyView)
                    .getKeyRealName()) && TextUtils.isEmpty(((CustomKeyViewNew) mKeyView)
                    .getIconAlias())) {

            } else {
                ((CustomKeyViewNew) mKeyView).applyLevel(levelMode < 1 ? 1 : (levelMode < 10 ?
                        levelMode : 10));
            }
        } else {
            mCurrentLayout.setHeightWidthRadio(mRatio);
            mCurrentLayout.setMinWidth(mNormalMinSize);
            mCurrentLayout.setMaxWidthLength(mNormalMaxSize);
            mCurrentLayout.setPerWidthLength(mNormalStep);
            keyMode = 1;
            levelMode = (mWidth - mNormalMinSize) / (2 * mNormalStep) + 1;
        }
        mCurrentLayout.setKeyStyle(keyStyle);
        mCurrentLayout.setKeyShape(keyShape);
        mCurrentLayout.setKeyMode(keyMode);
        // Levels are clamped to 1..10, covering widths outside the range when clamping was off.
        mCurrentLayout.setKeySizeLevel(levelMode < 1 ? 1 : (levelMode < 10 ? levelMode : 10));
        mCurrentLayout.setShowDialogListener(mShowDialogListener);

        // The wrapper is placed by top-left margins inside this container, and the key view fills
        // the whole wrapper.
        LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
        if (mKeyView instanceof SkillCircleView) {
            SkillCircleView skillCircleView = (SkillCircleView) mKeyView;
            GSLog.info(" SkillCircleView  skillCircleView.getKeyName() " + skillCircleView
                    .getKeyName() + " ,mWidth = " + mWidth + " ,mHeight = " + mHeight + " ," +
                    "mTop = " + mTop + " ,mLeft = " + mLeft);
        }
        layoutParams.setMargins(mLeft, mTop, 0, 0);
        mCurrentLayout.setLayoutParams(layoutParams);
        LayoutParams childLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A view can have only one parent, so each staged view can be added once; stage a new view
        // before calling addKeyLayout again.
        mCurrentLayout.addView(mKeyView, childLayoutParam);
        mCurrentLayout.setOnDeleteMoveLayout(this);

        // The identity is assigned before the wrapper is added and listed, so the lookups used by
        // onDelete and bindComboKey can find it at once.
        mCurrentLayout.setIdentity(++mLastIdentify);
        addView(mCurrentLayout);
        mMoveLayouts.add(mCurrentLayout);


        // The key view gets the same identity as its wrapper, and a pending skill-circle toggle is
        // applied only now that the view is attached.
        if (mKeyView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mKeyView).setIdentity(mLastIdentify);

            if(mPendingApply) ((CustomKeyViewNew) mKeyView).toggleSkillCircle();
        }
        // Cleared for every view type so the flag never carries over to the next key.
        mPendingApply = false;

        return mCurrentLayout;
    }

    /**
     * Inflates the resource and stages it with clamping on; addKeyLayout must still be called to
     * attach it.
     */
    public CustomDragViewHelper addKeyFromResource(int resId, int left, int top, int width, int
            height) {
        return addKeyFromResourceWithFlag(resId, left, top, width, height, true);
    }

    /**
     * The switch method is stored on the helper, so it also applies to keys added later through
     * the other add methods.
     */
    public CustomDragViewHelper addKeyFromResourceWithSwitch(int resId,
                                                             int left, int top, int width, int height, int switchKeyBoardMethod) {
        mSwitchKeyboardMethod = switchKeyBoardMethod;
        return addKeyFromResourceWithFlag(resId, left, top, width, height, true);
    }

    public CustomDragViewHelper addKeyFromResourceWithFlag(int resId, int left, int top, int
            width, int height, boolean needsModifySize) {
        // Inflated with no parent, so the key view carries no layout params from a root;
        // addKeyLayout supplies MATCH_PARENT params.
        mKeyView = LayoutInflater.from(mContext).inflate(resId, null);
        return setViewBounds(mKeyView, left, top, width, height, needsModifySize);
    }

    /**
     * Only stages the view and its bounds; nothing is attached until addKeyLayout runs. The ratio
     * is taken from the given height and width.
     */
    public CustomDragViewHelper setViewBounds(View keyView, int left, int top, int width, int
            height, boolean needsModify) {
        this.mKeyView = keyView;
        this.mLeft = left;
        this.mTop = top;
        this.mWidth = width;
        this.mHeight = height;
        this.needsSizeClamp = needsModify;
        this.mRatio = (mHeight * 1.0f / mWidth) * 1.0f;
        GSLog.info("CustomDragViewHelper setViewBase SkillCircleView left = " + left + " " +
                ",top = " + top + " ,width = " + width + " ,height = " + height);
        return this;
    }

    /**
     * The state is passed on as the key's respond mode, and only for CustomKeyViewNew.
     */
    public CustomDragViewHelper setKeyState(int state) {
        if (mKeyView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mKeyView).setRespondMode(state);
        }
        return this;
    }

    public CustomDragViewHelper setVirtualKeyboardCallback(KeyViewCallback callbackOwner){
        if(mKeyView instanceof CustomKeyViewNew){
            ((CustomKeyViewNew)mKeyView).setVirtualKeyboardCall(callbackOwner);
        }else if(mKeyView instanceof SkillCircleView){
            ((SkillCircleView)mKeyView).setVirtualKeyboardCall(callbackOwner);
        }
        return this;
    }

    /**
     * Turns the key with this identity into a combo key: style 4 when mode is 5, otherwise 2. It
     * sets shape 2 and combo index 1, and keeps its names, icon and mode. The wrapper's first
     * child is cast to CustomKeyViewNew, so the identity must belong to such a key.
     */
    public void bindComboKey(String groupName, int followIndex, int mode) {
        if (followIndex < 0) {
            return;
        }
        View childLayout = findLayoutByIdentity(followIndex);
        if (childLayout != null && childLayout instanceof CustomMoveLayout) {
            CustomMoveLayout moveLayout = (CustomMoveLayout) childLayout;
            int size = moveLayout.getChildCount();
            if (size > 0) {
                CustomKeyViewNew keyView = (CustomKeyViewNew) moveLayout.getChildAt(0);
                int keyStyle = (mode == 5) ? 4 : 2;
                KeyConfig config = new KeyConfig();
                config.setKeyName(keyView.getKeyName());
                config.setKeyRealName(keyView.getKeyRealName());
                config.setKeyShape(2);
                config.setKeyAliasIcon(keyView.getIconAlias());
                config.setKeyStyle(keyStyle);
                config.setKeyGroupName(groupName);
                config.setComboIndex(1);
                config.setKeyMode(keyView.getKeyMode());
                keyView.setKeyConfig(config);
            }
        }
    }

    /**
     * Ignores a negative identity or an empty list. It acts only when the wrapper's first child is
     * a SkillCircleView, and then updates both the view and the wrapper so they hold the same
     * sub-keys.
     */
    public void setSubKeyConfigs(List<SubKeyConfig> subKeyConfigs, int identity) {
        if (identity < 0 || CommonUtils.isListEmpty(subKeyConfigs)) {
            return;
        }
        View childView = findLayoutByIdentity(identity);
        if (childView != null && childView instanceof CustomMoveLayout) {
            CustomMoveLayout layout = (CustomMoveLayout) childView;
            int childCount = layout.getChildCount();
            if (childCount > 0) {
                if (layout.getChildAt(0) instanceof SkillCircleView) {
                    ((SkillCircleView) layout.getChildAt(0)).setSubKeyConfigs(subKeyConfigs);
                    layout.setKeyViewAndSubKeys(((SkillCircleView) layout.getChildAt(0)),
                            subKeyConfigs);
                }
            }
        }
    }
}
