/*
 * Shows either the anchor level card (type 0) or the wealth level card (any other type) for one
 * user level record. The constructor builds and sizes the window and starts a pop-in scale
 * animation. setLevel then stores the record and the type, collapses the description section,
 * sizes the background to the window width and calls updateViews. updateViews picks the texts and
 * background for the type, plays the level's SVGA effect, draws the level as digit icons, and
 * fills the progress bar and experience text from the record's thresholds.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.UserLevelModel;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.widget.DecelerateScaleInterpolator;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 主播等级,财富等级
 *
 */
public class WealthLevelDialog extends Dialog {

    //0 主播等级，1财富等级 默认为0
    private int type = 0;
    private ProgressBar progressBar;
    private LinearLayout statusLayout; //展开、收起布局
    private LinearLayout desLayout;
    private TextView currentSpeedText;
    private TextView experienceText;
    private TextView currentLevelText;
    private TextView levelDesText;
    private TextView content1Text, content2Text, content3Text, tep3Text;
    private LinearLayout levelLayout; //等级icon布局
    private ImageView bgImage; //背景
    private SVGAImageView svgaImage;
    private ImageView lowerArrow; //上下箭头
    /**
     * True means the description section is hidden and the arrow is unrotated; each tap on
     * statusLayout flips it.
     */
    private boolean expanded = true; //默认展开状态
    private Context context;
    /**
     * Indexed by a single decimal digit from 0 to 9, with one icon for each digit of the level.
     */
    private final int[] levelIcons = new int[]{
            R.mipmap.ic_lv_0,
            R.mipmap.ic_lv_1,
            R.mipmap.ic_lv_2,
            R.mipmap.ic_lv_3,
            R.mipmap.ic_lv_4,
            R.mipmap.ic_lv_5,
            R.mipmap.ic_lv_6,
            R.mipmap.ic_lv_7,
            R.mipmap.ic_lv_8,
            R.mipmap.ic_lv_9
    };
    private SvgaKit svgaKit;
    private UserLevelModel.level userLevel;
    private String extraText;

    public WealthLevelDialog(Context context, String extraText) {
        super(context, R.style.dark_CommonDialog);
        this.extraText = extraText;
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wealth_level, null);
        levelLayout = (LinearLayout) view.findViewById(R.id.ll_lv);
        bgImage = (ImageView) view.findViewById(R.id.img_bg_level);
        experienceText = (TextView) view.findViewById(R.id.tv_experience);
        currentSpeedText = (TextView) view.findViewById(R.id.tv_current_speed);
        currentLevelText = (TextView) view.findViewById(R.id.tv_current_level);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        levelDesText = view.findViewById(R.id.tv_level_des);
        content1Text = view.findViewById(R.id.tv_content1);
        content2Text = view.findViewById(R.id.tv_content2);
        content3Text = view.findViewById(R.id.tv_content3);
        tep3Text = view.findViewById(R.id.tep3);
        statusLayout = view.findViewById(R.id.ll_status);
        desLayout = view.findViewById(R.id.ll_des);
        lowerArrow = view.findViewById(R.id.img_lower);
        svgaImage = view.findViewById(R.id.img_svg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svgaImage.getLayoutParams();
        // A fixed 115 dp square for the SVGA effect, set once before any level is loaded.
        lp.width = ScreenUtil.dp2px(115);  //可以设置大小
        lp.height = ScreenUtil.dp2px(115);
        svgaImage.setLayoutParams(lp);
        statusLayout.setOnClickListener((view1) -> {
            if (expanded) {
                expanded = false;
                lowerArrow.setRotation(180);
                desLayout.setVisibility(View.VISIBLE);
            } else {
                expanded = true;
                lowerArrow.setRotation(0);
                desLayout.setVisibility(View.GONE);
            }
        });
        setContentView(view);
        setCancelable(true);                //设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(true);     //设置在点击Dialog外是否取消Dialog
        /** * 设置宽高 */
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ll.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        ll.gravity = Gravity.CENTER;
        ll.windowAnimations = 0;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(ll);
        // Runs during construction, on the decor view, after the window size is set.
        playScaleAnimation(getWindow().getDecorView());
    }

    //弹出时的缩放动画
    private void playScaleAnimation(View view) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes grow together from half size to full size over 2000 ms, shaped by
        // DecelerateScaleInterpolator with 0.4.
        animatorSet.setDuration(2000);
        // 设置插补器
        DecelerateScaleInterpolator decelerateScaleInterpolator = new DecelerateScaleInterpolator(0.4F);
        animatorSet.setInterpolator(decelerateScaleInterpolator);
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.start();
    }

    //设置等级信息
    public void setLevel(UserLevelModel.level userLevel, int type) {
        this.userLevel = userLevel;
        this.type = type;
        // Each new level collapses the description again, so the expanded flag and the views
        // agree.
        expanded = true;
        lowerArrow.setRotation(0);
        desLayout.setVisibility(View.GONE);
        //设置宽高比
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        // Keeps a 1.462 width-to-height ratio based on the window width set in initView; a width
        // of 800 px gives (int)(800 / 1.462) = 547 px of height.
        layoutParams.height = (int) (getWindow().getAttributes().width / 1.462D);
        layoutParams.width = getWindow().getAttributes().width;
        bgImage.setLayoutParams(layoutParams);
        updateViews();
    }

    private void updateViews() {
        if (type == 0) {
            bgImage.setImageResource(R.mipmap.dialog_bg_anchor);
            levelDesText.setText(R.string.anchor_level_des);
            content1Text.setText(R.string.anchor_content1);
            content2Text.setText(R.string.anchor_content2);
        } else {
            bgImage.setImageResource(R.mipmap.dialog_bg_rich);
            levelDesText.setText(R.string.wealth_level_des);
            content1Text.setText(R.string.wealth_content1);
            content2Text.setText(R.string.wealth_content2);
        }
        try {
            // Cleared before the null check, so a null record leaves no digit icons from an
            // earlier level.
            levelLayout.removeAllViews();
            if (userLevel == null) return;
            //播放特效
            loadSvga(userLevel.getLevel_svg());
            int level = userLevel.getLevel();
            // Levels below 1 stop here after the effect starts. No icons are added, and the
            // progress, level and experience text keep whatever they held before.
            if (level < 1) return;
            //升级icon
            ImageView upIcon = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(25), ScreenUtil.dp2px(18));
            LinearLayout.LayoutParams digitLp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(18), ScreenUtil.dp2px(18));
            upIcon.setLayoutParams(lp);
            upIcon.setImageResource(R.mipmap.ic_dl_lv);
            levelLayout.addView(upIcon);
            // Adds one icon per decimal digit. For example, level 12 adds ic_lv_1 then ic_lv_2
            // after the up icon. levelLayout is emptied above before these icons are added.
            String levelStr = level + "";
            for (int i = 0; i < levelStr.length(); i++) {
                String numStr = levelStr.substring(i, i + 1);
                int icon = Integer.parseInt(numStr);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(digitLp);
                imageView.setImageResource(levelIcons[icon]);
                levelLayout.addView(imageView);
            }
            //下一等级还有xx经验
            int difference = userLevel.getNext_value() - userLevel.getValue();
            String num = "Lv" + userLevel.getNext_level();
            String des = getContext().getString(R.string.experience_des, difference, num);
            //距离上一级
            float total = (float) (userLevel.getNext_value() - userLevel.getCurr_value()); //总经验
            // The share of the current level's span already earned: curr_value 100, next_value 200
            // and value 150 give 50 / 100 * 100 = 50 percent. The float division keeps the
            // fraction before the cast.
            int progress = (int) ((userLevel.getValue() - userLevel.getCurr_value()) / total * 100); //当前等级内的进度
            progressBar.setProgress(progress); //进度，百分比
            currentLevelText.setText("Lv" + userLevel.getLevel()); //当前等级
            // Shows the current level's starting threshold over the next one, not the user's own
            // value.
            currentSpeedText.setText(userLevel.getCurr_value() + "/" + userLevel.getNext_value()); //当前经验值和下一级经验值
            //设置显示文字
            int level_num = (difference + "").length();
            SpannableString content = new SpannableString(des);
            // Offsets count characters in the formatted experience_des text. The first span starts
            // at index 3 and covers the digits of difference, and the second starts at 9 +
            // level_num and runs to the end. With difference 50, level_num is 2, so indices 3 to 5
            // and 11 onward are colored.
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#3781FF")), 3, level_num + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#3781FF")), 9 + level_num, des.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            experienceText.setText(content);
        } catch (Exception e) {
            // Any exception inside the block, such as a null view or a span range outside the
            // text, is printed, and the views keep whatever was set before it.
            e.printStackTrace();
        }
    }

    private void loadSvga(String url) {
        // SvgaKit is created on first use and reused for every later level.
        if (svgaKit == null) {
            svgaKit = new SvgaKit();
        }
        svgaKit.loadSvga(url, svgaImage);
    }


}
