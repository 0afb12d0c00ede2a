/*
 * Builds the main button panel of the floating menu: five tab buttons with indicator dots, action
 * buttons such as recharge, pack time, live, logout and leave, and left and right arrows. Clicks
 * are only forwarded to a ButtonMenuListener, which must be supplied through setButtonClick before
 * the first click. The host drives the highlighted state through setButtonChange, which checks a
 * tab in the first radio group, clears the second and moves the single visible dot. Other setters
 * toggle the optional buttons and the side arrow layouts, and swap the discount icon.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.menufloatwindow.ButtonMenuListener;

/**
 * 按钮面板
 */
public class ButtonMenuView extends FrameLayout implements View.OnClickListener {
    private final Context context;
    private RadioGroup group1, group2;
    private RadioButton homePageButton, shortcutKeyButton, operationButton, frameButton,
            functionButton, packTimeButton;
    private RadioButton addTimeButton, broadcastButton, cancelButton;
    private ButtonMenuListener buttonClickListener;
    private LinearLayout leftLayout, rightLayout;
    private ImageView homePageDot, shortcutKeyDot, operationDot, frameDot, functionDot, discountIcon;

    /**
     * 选中时清除第二组的选择
     */
    private RadioGroup.OnCheckedChangeListener group2CheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // RadioGroup reports -1 after a clear, so a clear never triggers a further clear.
            if (checkedId != -1) {
                // Group2's listener is detached during clearCheck so the clear does not call it;
                // group1CheckListener is then attached to group2.
                group2.setOnCheckedChangeListener(null);
                group2.clearCheck();
                group2.setOnCheckedChangeListener(group1CheckListener);

            }
        }
    };

    /**
     * 选中时清除第一组的选择
     */
    private RadioGroup.OnCheckedChangeListener group1CheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Mirror of the listener above with the groups swapped: it silently clears group1 and
            // then attaches group2CheckListener to it.
            if (checkedId != -1) {
                group1.setOnCheckedChangeListener(null);
                group1.clearCheck();
                group1.setOnCheckedChangeListener(group2CheckListener);

            }
        }
    };

    public ButtonMenuView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_button, this, true);

        group1 = findViewById(R.id.rg1);
        group2 = findViewById(R.id.rg2);
        homePageButton = findViewById(R.id.btn_homePage);
        homePageDot = findViewById(R.id.dot_homepage);
        shortcutKeyButton = findViewById(R.id.btn_shortcutkey);
        shortcutKeyDot = findViewById(R.id.dot_shortcutkey);
        operationButton = findViewById(R.id.btn_operation);
        operationDot = findViewById(R.id.dot_operation);
        frameButton = findViewById(R.id.btn_frame);
        frameDot = findViewById(R.id.dot_frame);
        functionButton = findViewById(R.id.btn_function);
        functionDot = findViewById(R.id.dot_function);
        // The recharge and leave buttons are wired for clicks but kept only as locals, so no
        // setter changes them.
        RadioButton btnRecharge = findViewById(R.id.btn_Recharge);
        packTimeButton = findViewById(R.id.btn_packTime);
        addTimeButton = findViewById(R.id.btn_addtime);
        broadcastButton = findViewById(R.id.btn_broadcast);
        cancelButton = findViewById(R.id.btn_cancel);
        RadioButton btnLeave = findViewById(R.id.btn_leave);
        View btnLeftChange = findViewById(R.id.btn_left_change);
        View btnRightChange = findViewById(R.id.btn_right_change);
        leftLayout = findViewById(R.id.left);
        rightLayout = findViewById(R.id.right);
        discountIcon = findViewById(R.id.iv_discount);
        findViewById(R.id.tv_online_duration);

        homePageButton.setOnClickListener(this);
        shortcutKeyButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        packTimeButton.setOnClickListener(this);
        addTimeButton.setOnClickListener(this);
        broadcastButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        btnLeave.setOnClickListener(this);
        btnLeftChange.setOnClickListener(this);
        btnRightChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each listed id calls exactly one listener method, and any other id is ignored. A null
        // listener throws here, so setButtonClick must be called first.
        int id = v.getId();
        if (id == R.id.btn_homePage) {//主页
            buttonClickListener.onHomePageClick();

        } else if (id == R.id.btn_shortcutkey) {//自定义快捷键
            buttonClickListener.onShortcutKeyClick();

        } else if (id == R.id.btn_operation) {//键鼠操作
            buttonClickListener.onOperationClick();

        } else if (id == R.id.btn_frame) {//画面
            buttonClickListener.onFrameClick();

        } else if (id == R.id.btn_function) {//功能
            buttonClickListener.onFunctionClick();

        } else if (id == R.id.btn_Recharge) {//充值

            buttonClickListener.onRechargeClick();

        } else if (id == R.id.btn_packTime) {//组合包
            buttonClickListener.onPackTimeClick();

        } else if (id == R.id.btn_broadcast) {//直播

            buttonClickListener.onLiveClick();

        } else if (id == R.id.btn_cancel) {//退出
            buttonClickListener.onLogoutClick();

        } else if (id == R.id.btn_leave) {//离开
            buttonClickListener.onLeaveClick();

        } else if (id == R.id.btn_left_change) {//向左
            buttonClickListener.onPreviousClick();

        } else if (id == R.id.btn_right_change) {//向右
            buttonClickListener.onNextClick();

        } else if (id == R.id.btn_addtime) {//加时
            // The add-time button uses the same onPackTimeClick callback as the pack-time button.
            buttonClickListener.onPackTimeClick();
        }
    }

    /**
     * Positions 0 to 4 mean home, shortcut keys, operation, frame and function. Each one clears
     * group2, checks its tab and leaves only its own dot visible. Position -1 clears group1 and
     * all dots, and any other value changes nothing. For example, 3 checks frameButton and shows
     * frameDot.
     */
    public void setButtonChange(int position) {
        //主页
        if (position == 0) {
            // check(-1) empties the group's selection, the same as clearCheck.
            group2.check(-1);//取消所有选择
            homePageButton.setChecked(true);

            clearDots();
            homePageDot.setVisibility(VISIBLE);
        }
        //自定义快捷键
        if (position == 1) {
            group2.check(-1);//取消所有选择
            shortcutKeyButton.setChecked(true);

            clearDots();
            shortcutKeyDot.setVisibility(VISIBLE);
        }
        //键鼠操作
        if (position == 2) {
            group2.check(-1);//取消所有选择
            operationButton.setChecked(true);

            clearDots();
            operationDot.setVisibility(VISIBLE);
        }
        //画面
        if (position == 3) {
            group2.check(-1);//取消所有选择
            frameButton.setChecked(true);

            clearDots();
            frameDot.setVisibility(VISIBLE);

        }
        //功能
        if (position == 4) {
            group2.check(-1);//取消所有选择
            functionButton.setChecked(true);

            clearDots();
            functionDot.setVisibility(VISIBLE);

        }
        //离开
        if (position == -1) {
            group1.check(-1);//取消所有选择

            clearDots();
        }
    }

    public void setButtonClick(ButtonMenuListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setIsDiscount(boolean isDiscount) {
        // Chooses one of two background images; the icon stays visible in both cases.
        discountIcon.setBackgroundResource(isDiscount ? R.mipmap.dl_menu_preferential_period : R.mipmap.dl_menu_online_duration);
    }

    public void setLiveBtnVisible(boolean isVisible) {
        broadcastButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setLogoutOutVisible(boolean isVisible) {
        cancelButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Types 1, 2 and 3 show neither button, only pack time, or only add time; any other type
     * leaves both buttons as they were.
     */
    public void setPackAddTime(int type) {
        if (type == 1) {
            packTimeButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.GONE);
        } else if (type == 2) {
            packTimeButton.setVisibility(View.VISIBLE);
            addTimeButton.setVisibility(View.GONE);
        } else if (type == 3) {
            packTimeButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps each dot's space in the layout, so surrounding views do not move when the
     * dot changes.
     */
    public void clearDots() {
        homePageDot.setVisibility(INVISIBLE);
        shortcutKeyDot.setVisibility(INVISIBLE);
        operationDot.setVisibility(INVISIBLE);
        frameDot.setVisibility(INVISIBLE);
        functionDot.setVisibility(INVISIBLE);
    }

    /**
     * GONE removes both arrow layouts from the layout, unlike the dots; showSideLayouts restores
     * them.
     */
    public void hideSideLayouts() {
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    public void showSideLayouts() {
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }
}
