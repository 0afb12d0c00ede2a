/*
 * Draws and drives a skill-wheel key. setupSkills or applySkillKey load the alias and sub-keys.
 * onDraw paints a ring split into equal sectors, each labelled with its sub-key name. onTouchEvent
 * tracks the finger through skillAt to highlight a sector, and on release sendSkill turns that
 * sub-key's name into a key code for the KeyViewCallback. The radius is either set explicitly or
 * falls back to half the smaller side in onSizeChanged, and the stroke, text size and inner dead
 * zone all derive from it.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SkillKeyInit;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyCodeUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能轮盘：a ring of skill sub-keys around the centre. Pressing the centre opens the ring, sliding
 * onto a sector picks its sub-key, and lifting the finger sends that key press to the callback.
 * In edit state the ring is only drawn; in hide state nothing is drawn.
 */
public class SkillCircleView extends View {

    /**
     * Only STATE_NORMAL lets touches open the ring. STATE_EDIT forces the ring to be drawn, and
     * STATE_HIDE skips drawing altogether.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_HIDE = 2;

    /**
     * showAliasType: the key shows its word alias, its icon alias, or the default label.
     */
    public static final int ALIAS_WORD = 0;
    public static final int ALIAS_ICON = 1;
    public static final int ALIAS_DEFAULT = 2;

    /**
     * Receives true when the finger goes down, and false when it lifts or the gesture is
     * cancelled.
     */
    public interface OnPressedListener {
        void onPressed(boolean pressed);
    }

    /**
     * Its alpha is reset on every draw, to 255 when the key is selected and to 128 otherwise,
     * replacing the alpha given in the constructor.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private float radius;
    private int state = STATE_NORMAL;
    /**
     * True from finger down until up or cancel, or as set by setSkillOpen. onDraw shows the ring
     * only while this is true or the state is edit.
     */
    private boolean skillOpen;
    private boolean keySelected;
    /**
     * Index of the highlighted sector, or -1 for none. It is reset on down, up and cancel.
     */
    private int selectedSkill = -1;

    private String keyName = "";
    private String iconAlias = "";
    private String label;
    private int skillNumber = 1;
    private int skillIndex = 1;
    private int openState = 1;
    /**
     * A non-empty icon alias wins over a word alias. With neither alias set, the value is
     * ALIAS_DEFAULT.
     */
    private int showAliasType = ALIAS_DEFAULT;
    private List<SubKeyConfig> subKeyConfigs = new ArrayList<>();
    /**
     * Set only by setupSkills. applySkillKey and updateAlias change the live fields but never
     * reassign this one.
     */
    private SkillKeyInit originKey;

    private KeyView keyView;
    private KeyViewCallback keyViewCallback;
    private OnPressedListener onPressedListener;

    public SkillCircleView(Context context) {
        this(context, null);
    }

    public SkillCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = getResources().getString(R.string.dl_keylabel_skill_ring);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#8000D7B1"));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#00D7B1"));
        textPaint.setColor(Color.WHITE);
        // Initialises the lookup that sendSkill uses, before any touch can reach it.
        KeyCodeUtil.init(context);
    }

    /**
     * Loads a saved skill key: its alias (word or icon), sub-keys, skill index and open state.
     * The values are also kept as the original key, which the key settings restore on cancel.
     */
    public void setupSkills(String keyName, String iconAlias, List<SubKeyConfig> skills, int skillIndex, int openState) {
        // The snapshot is built before it is applied, so getOriginKey keeps returning these inputs
        // after later alias edits.
        this.originKey = new SkillKeyInit(keyName, iconAlias, skills, skillIndex, openState);
        applySkillKey(originKey);
    }

    /**
     * Sets up a new skill key built in the editor.
     */
    public SkillCircleView setData(String keyName, String iconAlias, List<SubKeyConfig> skills, int skillIndex, int openState) {
        setupSkills(keyName, iconAlias, skills, skillIndex, openState);
        return this;
    }

    public void applySkillKey(SkillKeyInit skillKey) {
        if (skillKey == null) {
            // A null key leaves every field unchanged and requests no redraw.
            return;
        }
        this.keyName = skillKey.getKeyName() == null ? "" : skillKey.getKeyName();
        this.iconAlias = skillKey.getAliasIcon() == null ? "" : skillKey.getAliasIcon();
        setSubKeyConfigs(skillKey.getSkillKeys());
        this.skillIndex = skillKey.getSkillIndex();
        this.openState = skillKey.getOpenState();
        // For example, icon alias "fire" with name "Q" gives ALIAS_ICON, while an empty icon with
        // name "Q" gives ALIAS_WORD.
        showAliasType = !TextUtils.isEmpty(iconAlias) ? ALIAS_ICON : (!TextUtils.isEmpty(keyName) ? ALIAS_WORD : ALIAS_DEFAULT);
        invalidate();
    }

    /**
     * type 1 sets the word alias, 2 the icon alias, as the key settings report them; each clears the
     * other (0 comes with an empty value and clears both).
     */
    public void updateAlias(int type, String value) {
        // Every type other than 2, including 0 and 1, takes the word branch. A null or empty value
        // there yields ALIAS_DEFAULT.
        if (type == 2) {
            iconAlias = value == null ? "" : value;
            keyName = "";
            showAliasType = ALIAS_ICON;
        } else {
            keyName = value == null ? "" : value;
            iconAlias = "";
            showAliasType = TextUtils.isEmpty(keyName) ? ALIAS_DEFAULT : ALIAS_WORD;
        }
        invalidate();
    }

    public SkillKeyInit getOriginKey() {
        return originKey;
    }

    public int getShowAliasType() {
        return showAliasType;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName == null ? "" : keyName;
        invalidate();
    }

    public String getWordAlias() {
        return keyName;
    }

    public String getIconAlias() {
        return iconAlias;
    }

    public int getSkillIndex() {
        return skillIndex;
    }

    public List<SubKeyConfig> getSubKeyConfigs() {
        return subKeyConfigs;
    }

    public void setSubKeyConfigs(List<SubKeyConfig> subKeyConfigs) {
        // A null list becomes an empty one, so onDraw, skillAt and sendSkill can call size()
        // without checking for null.
        this.subKeyConfigs = subKeyConfigs == null ? new ArrayList<SubKeyConfig>() : subKeyConfigs;
        invalidate();
    }

    public void setVirtualKeyboardCall(KeyViewCallback callback) {
        this.keyViewCallback = callback;
    }

    public void setOnPressedListener(OnPressedListener listener) {
        this.onPressedListener = listener;
    }

    public void setKeyView(KeyView keyView) {
        this.keyView = keyView;
    }

    public SkillCircleView setSize(float size, boolean isBg) {
        updateRadius(size, isBg);
        return this;
    }

    /**
     * When isBg is true no redraw is requested.
     */
    public void updateRadius(float radius, boolean isBg) {
        // A radius set here takes precedence, because onSizeChanged fills it in only while it is
        // still zero or negative.
        this.radius = radius;
        if (!isBg) {
            invalidate();
        }
    }

    public void setSkillNumber(int skillNumber) {
        this.skillNumber = skillNumber;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setKeySelected(boolean keySelected) {
        this.keySelected = keySelected;
        invalidate();
    }

    public void setSkillOpen(boolean open) {
        this.skillOpen = open;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applies only when no radius was given. For example, a 120×80 view gets a radius of 40.
        if (radius <= 0) {
            radius = Math.min(w, h) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In hide state, or before any radius exists, nothing is drawn, not even the ring.
        if (state == STATE_HIDE || radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is a third of the radius, so a radius of 60 gives a stroke of 20.
        float stroke = radius / 3f;
        ringPaint.setStrokeWidth(stroke);
        selectedPaint.setStrokeWidth(stroke);
        ringPaint.setAlpha(keySelected ? 255 : 128);
        // A normal key that is closed draws nothing past this point.
        boolean showRing = skillOpen || state == STATE_EDIT;
        if (!showRing) {
            return;
        }
        // The circle runs through the middle of the stroke, so its outer edge lies at the radius.
        // With radius 60 and stroke 20, r is 50 and the band spans 40 to 60.
        float r = radius - stroke / 2f;
        ringRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, ringPaint);
        int count = subKeyConfigs.size();
        if (count == 0) {
            return;
        }
        // Sectors are equal: four sub-keys give 90 degrees each. A start of -90 puts sector 0 at
        // the top, and the sectors go clockwise.
        float sweep = 360f / count;
        // With a stroke of 20 the text size is 8.
        textPaint.setTextSize(stroke / 2.5f);
        Rect bounds = new Rect();
        for (int i = 0; i < count; i++) {
            float start = -90 + i * sweep;
            // The highlighted arc is drawn on top of the plain ring, over the sector's full sweep.
            if (i == selectedSkill) {
                canvas.drawArc(ringRect, start, sweep, false, selectedPaint);
            }
            String name = subKeyConfigs.get(i).getKeyName();
            // A sub-key without a name still takes up a sector and can be highlighted, but gets no
            // text.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            double mid = Math.toRadians(start + sweep / 2);
            textPaint.getTextBounds(name, 0, name.length(), bounds);
            // Centres the text on the sector's mid-angle point on the ring's centre line. Half the
            // height is added because drawText's y is the baseline.
            canvas.drawText(name, (float) (cx + r * Math.cos(mid)) - bounds.width() / 2f,
                    (float) (cy + r * Math.sin(mid)) + bounds.height() / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Edit or hide state, or the global editing flag, hands the event to View's default
        // handling, so no sector is picked or sent.
        if (state != STATE_NORMAL || KeyboardConstants.isEditing) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                skillOpen = true;
                selectedSkill = -1;
                if (onPressedListener != null) {
                    onPressedListener.onPressed(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving back into the centre gives -1, which clears the highlight.
                selectedSkill = skillAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                selectedSkill = skillAt(event.getX(), event.getY());
                // Lifting inside the centre passes -1, so nothing is sent.
                sendSkill(selectedSkill);
                // fall through: the ring closes
            case MotionEvent.ACTION_CANCEL:
                // Up reaches here after sending, so both up and cancel close the ring and report
                // false to the listener.
                skillOpen = false;
                selectedSkill = -1;
                if (onPressedListener != null) {
                    onPressedListener.onPressed(false);
                }
                invalidate();
                return true;
            default:
                // Other actions are consumed so that the gesture stays with this view.
                return true;
        }
    }

    /**
     * The sector under the finger, counted clockwise from the top; -1 inside the centre.
     */
    private int skillAt(float x, float y) {
        int count = subKeyConfigs.size();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // The dead zone has radius/3, the same as the stroke width. Any distance beyond it picks a
        // sector, even outside the drawn ring.
        if (count == 0 || Math.sqrt(dx * dx + dy * dy) < radius / 3f) {
            return -1;
        }
        // atan2 measures from the positive x axis, with y pointing down. Adding 90 puts 0 at the
        // top and makes angles grow clockwise, matching onDraw's start of -90.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        // Only the upper-left quadrant is negative after the +90. For example, dx=-1 and dy=-1
        // give -135+90 = -45, then 315.
        if (angle < 0) {
            angle += 360;
        }
        // With four sub-keys, 315 / 90 = 3.5, which truncates to sector 3.
        return (int) (angle / (360f / count)) % count;
    }

    /**
     * Presses and releases the picked sub-key. Keys whose label has no numeric code send nothing.
     */
    private void sendSkill(int index) {
        // An index out of range, or a missing callback, sends nothing.
        if (index < 0 || index >= subKeyConfigs.size() || keyViewCallback == null) {
            return;
        }
        SubKeyConfig sub = subKeyConfigs.get(index);
        // The real name is preferred over the displayed name for the code lookup.
        String name = TextUtils.isEmpty(sub.getKeyRealName()) ? sub.getKeyName() : sub.getKeyRealName();
        String code = KeyCodeUtil.getKeyCode(name);
        if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) {
            return;
        }
        // The press and release are sent together at the moment of lifting, so nothing is held
        // while the finger slides.
        keyViewCallback.onKey(Integer.valueOf(code), true);
        keyViewCallback.onKey(Integer.valueOf(code), false);
    }
}
