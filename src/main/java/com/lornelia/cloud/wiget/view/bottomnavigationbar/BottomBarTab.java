package com.lornelia.cloud.wiget.view.bottomnavigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.cloud.R;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.util.GlideImageLoader;

/**
 * 底部选项卡（在主页首页有底部栏按钮）
 */
public class BottomBarTab extends FrameLayout {
  /**
   * -1 until BottomBar assigns a position in addTab.
   */
  private int tabPosition = -1;
  private ImageView iconView;
  private TextView titleView;
  private TextView badgeView;
  private ImageView tipView;
  private Object unselectedIcon, selectedIcon;
  private String selectColor; // 选中后字体颜色
  private FrameLayout.LayoutParams badgeParams,redDotParams;
  private CharSequence title;
  private Context context;
  private int msgRemind;  // 是否显示消息提示

  public BottomBarTab(Context context, @DrawableRes int iconResId, CharSequence title) {
    this(context, iconResId, 0, title, 0,false);
  }

  public BottomBarTab(Context context, Object iconResId, Object selectIconResId, CharSequence title,String selectColor,
                      int msgRemind, boolean isRedDot) {
      this(context, null, iconResId,selectIconResId, title, selectColor, msgRemind,isRedDot);
  }

  public BottomBarTab(Context context, Object iconResId, Object selectIconResId, CharSequence title, int msgRemind,
                      boolean isRedDot) {
    this(context, null, iconResId,selectIconResId, title, null, msgRemind,isRedDot);
  }

  public BottomBarTab(Context context, AttributeSet attrs, Object iconResId, Object selectIconResId, CharSequence title,String selectColor,
                      int msgRemind, boolean isRedDot) {
      this(context, attrs, 0, iconResId,selectIconResId, title,selectColor, msgRemind,isRedDot);
  }

  public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, Object iconResId, Object selectIconResId,
                      CharSequence title,String selectColor,  int msgRemind, boolean isRedDot) {
    super(context, attrs, defStyleAttr);
    init(context, iconResId,selectIconResId, title, selectColor, msgRemind,isRedDot);
  }

  /**
   * 初始化界面
   * @param context 上下文
   * @param iconResId 未选择的图标id
   * @param selectIconResId 已选择的图标id
   * @param title 标题文字
   * @param selectColor 选中后字体颜色
   * @param msgRemind 是否显示消息提示
   * @param isRedDot  是否显示红点
   */
  private void init(Context context, Object iconResId, Object selectIconResId, CharSequence title, String selectColor, int msgRemind, boolean isRedDot) {
    this.context = context;
    unselectedIcon = iconResId;
    selectedIcon = selectIconResId;
    this.selectColor = selectColor;
    this.msgRemind = msgRemind;
    this.title = title;
      // Borderless touch feedback from the theme; the TypedArray is recycled once the drawable is
      // read.
      TypedArray outValue = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
    setBackground(outValue.getDrawable(0));
    outValue.recycle();
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER);
    FrameLayout.LayoutParams paramF = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    paramF.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(paramF);

    iconView = new ImageView(context);
      int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27,
              getResources().getDisplayMetrics());
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(iconSize,iconSize);
      // A null icon means no image is loaded here.
      if (this.unselectedIcon !=null){
          GlideImageLoader.loadObjectImage(DalongApplication.getInstance(), this.unselectedIcon,iconView);

      }


    iconView.setLayoutParams(param);
    linearLayout.addView(iconView);


    titleView = new TextView(context);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // A zero-dp margin leaves no gap between icon and title.
      int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
              getResources().getDisplayMetrics());
    lp.topMargin = paddingTop;
    titleView.setTextSize(10);
    titleView.setTextColor(ContextCompat.getColor(context,R.color.dl_tab_unselect));
    titleView.setLayoutParams(lp);
    linearLayout.addView(titleView);
    addView(linearLayout);

    // Badge height is 20dp, and its minimum width matches, so short counts form a circle or pill.
    int badgeHeight = ViewUtils.dip2px(context,20);
    int redDotHeight = getResources().getDimensionPixelOffset(R.dimen.px13);
    int padding = ViewUtils.dip2px(context,5);
    badgeView = new TextView(context);
    badgeView.setBackgroundResource(R.drawable.dl_bubble_msg_bg);
      badgeView.setMinWidth(badgeHeight);
    badgeView.setTextColor(Color.WHITE);
    badgeView.setPadding(padding, 0, padding, 0);
    badgeView.setGravity(Gravity.CENTER);
      badgeParams = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.WRAP_CONTENT, badgeHeight);

      redDotParams = new FrameLayout.LayoutParams(redDotHeight,redDotHeight);

    badgeParams.gravity = Gravity.CENTER;
      badgeParams.leftMargin = ViewUtils.dip2px(context, 17);
      badgeParams.bottomMargin = ViewUtils.dip2px(context, 14);
      redDotParams.gravity = Gravity.CENTER;
      redDotParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.px20);
      redDotParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.px30);
    badgeView.setLayoutParams(badgeParams);
    badgeView.setVisibility(GONE);
    addView(badgeView);
    tipView = new ImageView(context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.px55);
      params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.px30);
    tipView.setLayoutParams(params);
    addView(tipView);
  }

  /**
   * 获得消息提示
   */
  public int getMsgRemind() {
      return msgRemind;
  }

  /**
   * 设置消息提示
   */
  public void setmMsgRemind(int msgRemind) {
      this.msgRemind = msgRemind;
  }

  /**
   * 获取位置
   * @return 位置
   */
  public int getTabPosition() {
    return tabPosition;
  }

  /**
   * 设置位置
   * @param tabPosition 位置
   */
  public void setTabPosition(int tabPosition) {
    this.tabPosition = tabPosition;
    // Only position 0 starts selected, so the first tab added shows as active.
    setSelected(tabPosition == 0);
  }

  /**
   * 获取消息数量
   * @return 消息数量
   */
  public int getUnreadCount() {
    // Reverses the badge text: empty gives 0, "99+" gives 99, and any non-numeric text gives 0.
    if(TextUtils.isEmpty(badgeView.getText())){
      return 0;
    }else{
        if (badgeView.getText().toString().equals("99+")){
            return 99;
        }
      try {
        return Integer.parseInt(badgeView.getText().toString());
      }catch (Exception e){
        return 0;
      }

    }
  }

  /**
   * 显示消息数量
   * @param unreadCount 消息数量
   */
  public void setUnreadCount(int unreadCount) {
    // Zero or negative counts hide the badge and store "0" as its text.
    if (unreadCount <= 0){
        badgeView.setText(String.valueOf(0));
        badgeView.setVisibility(GONE);
    }else{
      // Restores the badge size, since setRedDot swaps the same view to the small dot params.
      badgeView.setLayoutParams(badgeParams);
        badgeView.setVisibility(VISIBLE);
        // Counts above 99 show "99+"; 150 displays "99+" and getUnreadCount then returns 99.
        if (unreadCount > 99){
            badgeView.setText("99+");
        }else{
            badgeView.setText(String.valueOf(unreadCount));
        }

    }
  }

  /**
   * 显示红点
   * @param unreadCount 显示或隐藏
   */
  public void setRedDot(boolean unreadCount) {
      // The red dot and the count badge share one view, so only one of them can show at a time.
      badgeView.setLayoutParams(redDotParams);
    badgeView.setVisibility(unreadCount ? VISIBLE : GONE);
  }
  /**
   * Takes a View visibility constant such as VISIBLE or GONE.
   */
  public void setImageTipVisible(int visible) {
    tipView.setVisibility(visible);
  }

  public void setTipImage(int resId, int width, int height) {
    tipView.setImageResource(resId);
    // A width or height of 0 or less keeps the current value, WRAP_CONTENT unless changed.
    if (width > 0 || height > 0) {
      ViewGroup.LayoutParams lp = tipView.getLayoutParams();
      if (width > 0) {
        lp.width = width;
      }
      if (height > 0) {
        lp.height = height;
      }
      tipView.setLayoutParams(lp);
    }
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // The title is applied only here, so setmTitle takes effect at the next selection change.
    titleView.setText(title);
    if (selected) {
        // A non-null icon object goes to the image loader; null falls back to tinting the icon
        // view.
        if (selectedIcon != null){
            GlideImageLoader.loadObjectImage(DalongApplication.getInstance(), this.selectedIcon,iconView);
        } else {
            iconView.setColorFilter(ContextCompat.getColor(context,R.color.cl_3781ff));
        }
        // A set but malformed selectColor falls back to #3781ff inside parseColor.
        if (!TextUtils.isEmpty(selectColor)) {
            titleView.setTextColor(parseColor(selectColor));
        } else {
            titleView.setTextColor(ContextCompat.getColor(context,R.color.cl_3781ff));
        }
    } else {
        if (unselectedIcon != null){
            GlideImageLoader.loadObjectImage(DalongApplication.getInstance(), this.unselectedIcon,iconView);
        } else {
            iconView.setColorFilter(ContextCompat.getColor(context,R.color.titlebar_text_color));
        }
        titleView.setTextColor(ContextCompat.getColor(context,R.color.titlebar_text_color));

    }
  }

  public Object getmResIcon() {
    return unselectedIcon;
  }

  /**
   * These setters only store values. Icons, title and colours are redrawn only on the next
   * setSelected.
   */
  public void setmResIcon(Object iconResId) {
    this.unselectedIcon = iconResId;
  }

  public Object getmResSelectIcon() {
    return selectedIcon;
  }

  public void setmResSelectIcon(Object selectIconResId) {
    this.selectedIcon = selectIconResId;
  }

    public String getmSelectColor() {
        return selectColor;
    }

    public void setmSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public CharSequence getmTitle() {
    return title;
  }

  public void setmTitle(CharSequence title) {
    this.title = title;
  }

    /**
     * Invalid strings make Color.parseColor throw; "#FF5722" parses, "abc" returns #3781ff.
     */
    private int parseColor(String colorStr){
        int color = Color.parseColor("#3781ff");
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
