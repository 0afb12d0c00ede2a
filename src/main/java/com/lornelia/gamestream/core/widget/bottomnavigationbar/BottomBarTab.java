package com.lornelia.gamestream.core.widget.bottomnavigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;

/**
 * Tab for a bottom navigation bar: an icon above a title, an unread bubble or red dot, and an
 * optional image tip, all stacked in this FrameLayout.
 */
public class BottomBarTab extends FrameLayout {

    private ImageView mIcon;
    private FrameLayout.LayoutParams mImageTipParams;
    private ImageView mImgTip;
    private TextView mTvTitle;
    private TextView mTvUnreadCount;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private int mResIcon, mResSelectIcon;
    private boolean mSelectedGif;
    private Context mContext;
    private FrameLayout.LayoutParams tvUnReadParams;
    private FrameLayout.LayoutParams tvUnReadParamsDot;

    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence tag) {
        // The select icon is passed as 0, not -1, so setSelected(true) calls displayImage with 0
        // instead of tinting the icon.
        this(context, icon, 0, tag,false);
    }

    public BottomBarTab(Context context,@DrawableRes int icon,@DrawableRes int selectIcon, CharSequence tag,boolean selectedGif) {
        this(context, null, icon,selectIcon, tag,selectedGif);
    }

    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int icon,@DrawableRes int selectIcon,CharSequence tag,boolean selectedGif) {
        this(context, attrs, 0, icon,selectIcon, tag,selectedGif);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr,
                        @DrawableRes int icon,@DrawableRes int selectIcon, CharSequence tag,boolean selectedGif) {
        super(context, attrs, defStyleAttr);
        init(context, icon,selectIcon, tag,selectedGif);
    }

    private void init(Context context, int icon, int seIcon,CharSequence titleStr,boolean selectedGif) {
        mContext = context;
        this.mResIcon = icon;
        this.mResSelectIcon = seIcon;
        mSelectedGif = selectedGif;
        // The ripple background comes from the theme attribute. The TypedArray is recycled once
        // the drawable has been read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = ta.getDrawable(0);
        setBackground(drawable);
        ta.recycle();

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);

        mIcon = new ImageView(context);
        // 27dp is converted to pixels with the screen density; at density 2.0 the icon is 54x54
        // px.
        int widthHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        // An icon of -1 means no image is loaded here. setSelected then tints mIcon instead of
        // swapping images.
        if (this.mResIcon != -1){
            DLImageLoader.getInstance().displayImage(mIcon, mResIcon);
        }
        mIcon.setLayoutParams(iconParams);
        container.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(titleStr);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.dl_tab_unselect));
        mTvTitle.setLayoutParams(titleParams);
        container.addView(mTvTitle);
        addView(container);

        int tvWidthHeight = ViewUtils.dip2px(context, 20);
        int dotWidthHeight = ViewUtils.dip2px(context, 13);
        int tvWidthHeightPadding = ViewUtils.dip2px(context, 5);
        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.dl_bubble_msg_bg);
        mTvUnreadCount.setMinWidth(tvWidthHeight);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(tvWidthHeightPadding,0,tvWidthHeightPadding,0);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        // There are two layouts for the same view: a count bubble 20dp tall with wrap-content
        // width, and a fixed 13dp dot. Callers switch between them by setting layout params.
        tvUnReadParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tvWidthHeight);
        tvUnReadParamsDot = new FrameLayout.LayoutParams(dotWidthHeight, dotWidthHeight);
        tvUnReadParams.gravity = Gravity.CENTER;
        // With CENTER gravity, a left margin pushes the bubble right and a bottom margin pushes it
        // up, so it sits over the upper right of the icon.
        tvUnReadParams.leftMargin = ViewUtils.dip2px(context, 17);
        tvUnReadParams.bottomMargin = ViewUtils.dip2px(context, 14);
        tvUnReadParamsDot.gravity = Gravity.CENTER;
        tvUnReadParamsDot.leftMargin = ViewUtils.dip2px(context, 10);
        tvUnReadParamsDot.bottomMargin = ViewUtils.dip2px(context, 15);
        mTvUnreadCount.setLayoutParams(tvUnReadParams);
        mTvUnreadCount.setVisibility(GONE);
        addView(mTvUnreadCount);


        mImgTip = new ImageView(context);
        mImageTipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mImageTipParams.gravity = Gravity.CENTER;
        // A right margin under CENTER gravity shifts the tip left of centre.
        mImageTipParams.rightMargin = ViewUtils.dip2px(context, 27);
        mImageTipParams.bottomMargin = ViewUtils.dip2px(context, 15);

        mImgTip.setLayoutParams(mImageTipParams);
        addView(mImgTip);

    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * Reads the count back from the bubble text. Empty or unparsable text gives 0, and "99+" gives
     * 99, so counts above 99 cannot be recovered.
     */
    public int getUnreadCount(){
        if (TextUtils.isEmpty(mTvUnreadCount.getText())){
            return 0;
        }
        String tvUnRead = mTvUnreadCount.getText().toString();
        if (tvUnRead.equals("99+")){
            return 99;
        }else {
            int count = 0;
            try {
                count = Integer.valueOf(mTvUnreadCount.getText().toString());
            } catch (Exception e) {

            }
            return count;
        }

    }

    /**
     * Only a positive width or height replaces the current size. Zero or negative keeps the
     * existing value, which starts as WRAP_CONTENT.
     */
    public void setImageTip(int imgRes,int imgWidth,int imgHeight){
        mImgTip.setImageResource(imgRes);
        if (imgWidth>0||imgHeight>0){
            ViewGroup.LayoutParams imageTipsLayParam = mImgTip.getLayoutParams();
            if (imgWidth>0){
                imageTipsLayParam.width = imgWidth;
            }
            if (imgHeight>0){
                imageTipsLayParam.height = imgHeight;
            }
            mImgTip.setLayoutParams(imageTipsLayParam);
        }
    }

    public void setImageTipVisible(int visibility){
        mImgTip.setVisibility(visibility);
    }

    public void setRedDot(boolean isVisible){
        // The view switches to the dot layout but keeps its current text. setUnreadCount with a
        // positive count switches back to the bubble layout.
        mTvUnreadCount.setLayoutParams(tvUnReadParamsDot);
        mTvUnreadCount.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected){
            // A select icon of -1 keeps the current image and tints it with the primary colour.
            if (mResSelectIcon != -1){
                if (mSelectedGif){
                    DLImageLoader.getInstance().displayGifOnce(mIcon, mResSelectIcon);
                }else {
                    DLImageLoader.getInstance().displayImage(mIcon, mResSelectIcon);
                }
            }else {
                mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.dl_colorPrimary));
            }
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.dl_colorPrimary));
        }else {
            if (mResIcon != -1){
                DLImageLoader.getInstance().displayImage(mIcon, mResIcon);
            }else {
                mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.dl_tab_unselect));
            }
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.dl_tab_unselect));
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;
        // Position 0 is selected as soon as its position is assigned, so the first tab starts
        // selected.
        if (position == 0){
            setSelected(true);
        }
    }

    public void setUnreadCount(int unreadCount) {
        // Zero or negative hides the view, whether it is showing a bubble or a dot, and stores "0"
        // so getUnreadCount returns 0.
        if (unreadCount<=0){
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(GONE);
        }else {
            // Restores the bubble layout in case setRedDot switched the view to the dot size.
            mTvUnreadCount.setLayoutParams(tvUnReadParams);
            mTvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
    }


}
