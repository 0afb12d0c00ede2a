/*
 * Shows a queue of room-entry banners one at a time: each enqueued user becomes a banner view that
 * slides in over a RelativeLayout, stays for two seconds, fades out and is removed, and then the
 * next user is taken. enqueue starts the chain only when nothing is showing, and after that the
 * chain drives itself through animation end actions and a Handler. The path runs from addView to
 * showInAnim (or to an image load that ends in showAlpha), then start, message 0 to showOutAnim,
 * message 1 to removeView, and back to next. One shared instance is reached through INSTANCE, and
 * setViewGroup and attach must both run before enqueue, because addView needs the context, the
 * room type and the parent layout. release stops the chain and clears the shared instance.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import com.orhanobut.logger.Logger;

import java.util.ArrayDeque;

public class FansAnimManager {
    private static FansAnimManager manager;
    private Context mContext;
    /**
     * Backgrounds for type-0 banners, picked by (level - 1) / 5, so each entry covers five levels
     * and levels above 15 use the last one.
     */
    private int[] lvBacks = new int[]{
            R.mipmap.room_icon_background_green,
            R.mipmap.room_icon_background_blue,
            R.mipmap.room_icon_background_orange,
            R.mipmap.room_icon_background_violet
    };

    /**
     * Type-2 backgrounds, picked the same way as lvBacks; a level of 0 or below uses room_bg_sign1
     * instead.
     */
    private int[] signBacks = new int[]{
            R.mipmap.room_bg_sign2,
            R.mipmap.room_bg_sign3,
            R.mipmap.room_bg_sign4,
            R.mipmap.room_bg_sign5,
    };


    /**
     * Small level icons at index level - 1, clamped to the last entry; used by getLevelIcon and by
     * banners whose special type is neither 0 nor 2.
     */
    public static int[] lvSIcons = new int[]{
            R.mipmap.lv_new1,
            R.mipmap.lv_new2,
            R.mipmap.lv_new3,
            R.mipmap.lv_new4,
            R.mipmap.lv_new5,
            R.mipmap.lv_new6,
            R.mipmap.lv_new7,
            R.mipmap.lv_new8,
            R.mipmap.lv_new9,
            R.mipmap.lv_new10,
            R.mipmap.lv_new11,
            R.mipmap.lv_new12,
            R.mipmap.lv_new13,
            R.mipmap.lv_new14,
            R.mipmap.lv_new15,
            R.mipmap.lv_new16,
            R.mipmap.lv_new17,
            R.mipmap.lv_new18,
            R.mipmap.lv_new19,
            R.mipmap.lv_new20,
    };

    public static int[] richLevel = new int[]{
            R.mipmap.ic_rich0,
            R.mipmap.ic_rich1,
            R.mipmap.ic_rich2,
            R.mipmap.ic_rich3,
            R.mipmap.ic_rich4,
            R.mipmap.ic_rich5,
            R.mipmap.ic_rich6,
            R.mipmap.ic_rich7,
            R.mipmap.ic_rich8,
            R.mipmap.ic_rich9
    };

    public static int[] bgRich = new int[]{
            R.mipmap.ic_bg_rich1,
            R.mipmap.ic_bg_rich2,
            R.mipmap.ic_bg_rich3,
            R.mipmap.ic_bg_rich4,
            R.mipmap.ic_bg_rich5,
            R.mipmap.ic_bg_rich6,
            R.mipmap.ic_bg_rich7,
            R.mipmap.ic_bg_rich8,
            R.mipmap.ic_bg_rich9,
            R.mipmap.ic_bg_rich10,
            R.mipmap.ic_bg_rich11,
    };

    public static int[] bgAnchor = new int[]{
            R.mipmap.ic_bg_anchor1,
            R.mipmap.ic_bg_anchor2,
            R.mipmap.ic_bg_anchor3,
            R.mipmap.ic_bg_anchor4,
            R.mipmap.ic_bg_anchor5,
            R.mipmap.ic_bg_anchor6,
            R.mipmap.ic_bg_anchor7,
            R.mipmap.ic_bg_anchor8,
            R.mipmap.ic_bg_anchor9,
            R.mipmap.ic_bg_anchor10,
            R.mipmap.ic_bg_anchor11,
    };


    /**
     * Larger level icons for type 0 and type 2 banners, indexed the same way as lvSIcons.
     */
    private int[] lvBIcons = new int[]{
            R.mipmap.b_lv_new1,
            R.mipmap.b_lv_new2,
            R.mipmap.b_lv_new3,
            R.mipmap.b_lv_new4,
            R.mipmap.b_lv_new5,
            R.mipmap.b_lv_new6,
            R.mipmap.b_lv_new7,
            R.mipmap.b_lv_new8,
            R.mipmap.b_lv_new9,
            R.mipmap.b_lv_new10,
            R.mipmap.b_lv_new11,
            R.mipmap.b_lv_new12,
            R.mipmap.b_lv_new13,
            R.mipmap.b_lv_new14,
            R.mipmap.b_lv_new15,
            R.mipmap.b_lv_new16,
            R.mipmap.b_lv_new17,
            R.mipmap.b_lv_new18,
            R.mipmap.b_lv_new19,
            R.mipmap.b_lv_new20,
    };

    /**
     * Waiting users in arrival order. 1000 is only the starting capacity because ArrayDeque grows,
     * and add throws on a null user. release sets this to null.
     */
    private ArrayDeque<UserBean> queues = new ArrayDeque<>(1000);
    /**
     * Milliseconds a banner stays after sliding in, before the fade-out message fires.
     */
    private long DEFAULT_SHOW_TIME = 2000;
    /**
     * The banner now on screen; each addView replaces it, and the animation steps and removeView
     * read it.
     */
    private View mShowView;
    private RelativeLayout viewGroup;
    /**
     * True from the first enqueue until next finds the queue empty; while it is true, enqueue only
     * appends and the running chain picks the user up.
     */
    private boolean isShowing;
    private VoiceContract.View view;
    private static final String TAG = "FansAnimManager";
    /**
     * Once set, every step of the chain returns early, so pending animation end actions do
     * nothing.
     */
    private boolean isRelease = false;
    private String fansName = "粉丝团";

    /**
     * Clamps level into lvSIcons: 0 or below gives index 0, 7 gives index 6, and 25 gives min(24,
     * 19) = 19, the last icon.
     */
    public static int getLevelIcon(int level) {
        int index = 0;
        if (level > 0) {
            index = Math.min(level - 1, lvSIcons.length - 1);
        }
        return lvSIcons[index];
    }

    private LinearLayout mLlSpecial;
    public static int DEFAULT_SHOW_IN_ANIM_LEVEL = 5;

    public FansAnimManager() {
        if (queues == null) {
            queues = new ArrayDeque<>();
            isRelease = false;
        }
    }

    /**
     * Creates the shared instance on first use; after release clears it, the next call builds a
     * fresh one.
     */
    public static FansAnimManager INSTANCE() {
        if (manager == null) {
            manager = new FansAnimManager();
        }
        return manager;
    }

    private FixSvgaImageView ivSvg;

    public String getFansName() {
        return fansName;
    }

    /**
     * 设置用户信息
     *
     * @param bean 用户信息
     */
    private void addView(UserBean bean) {
        // Before attach has supplied a context, or after release, the user is dropped and no
        // further step is scheduled.
        if (isRelease || mContext == null) {
            return;
        }
        //设置特效
        mShowView = LayoutInflater.from(mContext).inflate(R.layout.item_voice_anim, null, false);
        ImageView ivLv = mShowView.findViewById(R.id.iv_lv);
        ivSvg = mShowView.findViewById(R.id.iv_svg);
        mLlSpecial = mShowView.findViewById(R.id.ll_special);
        TextView tvFansName = mShowView.findViewById(R.id.tv_fan_name);
        TextView tvAnimName = mShowView.findViewById(R.id.tv_anim_name);
        String name = bean.getRealName();
        // Names longer than six characters are cut, so "ABCDEFGH" becomes "ABCDEF..".
        String joinName = name.length() > 6 ? name.substring(0, 6) + ".." : name;
        tvAnimName.setText(joinName + "进入房间");
        tvFansName.setText(fansName);
        // The text starts hidden; types 0 and 2 show it at once below, and other types fade it in
        // through txtAlpha once the image load ends.
        mLlSpecial.setAlpha(0);
        // 336 x 56 dp is the full banner size; type 0 narrows the width to 240 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(336), ScreenUtil.dp2px(56));
        // Room type 1 lines the banner up with the bottom of rc_voice_view; any other room type
        // puts it under ll_owner_container.
        if (this.view.getRoomType() == 1) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rc_voice_view);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.ll_owner_container);
        }
        if (bean.getSpecialType() == 0) {
            params.width = ScreenUtil.dp2px(240);
            if (bean.getLevel() > 0) {
                ivLv.setImageResource(lvBIcons[Math.min(bean.getLevel() - 1, lvBIcons.length - 1)]);
            } else {
                ivLv.setVisibility(View.GONE);
                tvFansName.setVisibility(View.GONE);
            }
            // Integer division gives five levels per background: level 7 gives 6 / 5 = 1, level 20
            // gives min(3, 3) = 3, and level 0 gives -1 / 5, which Java truncates to 0.
            ivSvg.setBackgroundResource(lvBacks[Math.min((bean.getLevel() - 1) / 5, lvBacks.length - 1)]);
        } else if (bean.getSpecialType() == 2) {
            if (bean.getLevel() > 0) {
                ivLv.setImageResource(lvBIcons[Math.min(bean.getLevel() - 1, lvBIcons.length - 1)]);
                // Same five-levels-per-entry rule as the type-0 background.
                ivSvg.setBackgroundResource(signBacks[Math.min((bean.getLevel() - 1) / 5, lvBacks.length - 1)]);
            } else {
                ivLv.setVisibility(View.GONE);
                tvFansName.setVisibility(View.GONE);
                ivSvg.setBackgroundResource(R.mipmap.room_bg_sign1);
            }
        } else {
            // Any other special type uses the remote image from getImgUrl as the background, and
            // the slide-in waits for that image.
            if (bean.getLevel() > 0) {
                ivLv.setImageResource(lvSIcons[Math.min(bean.getLevel() - 1, lvSIcons.length - 1)]);
            } else {
                ivLv.setVisibility(View.GONE);
                tvFansName.setVisibility(View.GONE);
                mLlSpecial.setVisibility(View.GONE);
            }
            mLlSpecial.setPadding(ScreenUtil.dp2px(28), 0, 0, 0);

            // The file extension picks the loader: .svga and .zz go to SvgaKit, .gif or .GIF load
            // as an animated GIF, and anything else loads as a still bitmap.
            if (bean.getImgUrl().endsWith(".svga") || bean.getImgUrl().endsWith(".zz")) {
                loadSvg(bean.getImgUrl(), ivSvg);
            } else if (bean.getImgUrl().endsWith(".gif") || bean.getImgUrl().endsWith(".GIF")) {
                loadNetGif(bean.getImgUrl(), ivSvg, true);
            } else {
                loadNetGif(bean.getImgUrl(), ivSvg, false);
            }
            // The special layout uses smaller fan-name text and its own margins.
            tvFansName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvFansName.getLayoutParams();
            layoutParams.setMargins(ScreenUtil.dp2px(14), 0, 0, ScreenUtil.dp2px(5));
            tvFansName.setLayoutParams(layoutParams);

        }
        // setX stores the offset from the view's left edge as translation, so the banner starts
        // two thirds across the screen (a width of 1080 px gives 1080 / 3 * 2 = 720). The later
        // translationX(12 dp) animation then slides it to 12 dp from its laid-out position.
        mShowView.setX(ScreenUtil.getScreenW() / 3 * 2);
        viewGroup.addView(mShowView, params);
        // Types 0 and 2 need no download, so the text shows at once and the slide-in starts now.
        if (bean.getSpecialType() == 0 || bean.getSpecialType() == 2) {
            //进场类型
            mLlSpecial.setAlpha(1f);
            showInAnim();
        }

    }

    /**
     * Loads model into ivSvg at banner size with both memory and disk caches skipped, so every
     * banner fetches its image again. Success and failure both call showAlpha, so a broken URL
     * still lets the queue move on. Returning false lets Glide go on and put the result into the
     * view.
     */
    private void loadNetGif(Object model, FixSvgaImageView ivSvg, boolean isGif) {
        RequestOptions options = new RequestOptions().override(ScreenUtil.dp2px(336), ScreenUtil.dp2px(56)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isGif) {
            Glide.with(mContext)
                    .asGif()
                    .load(model)
                    .apply(options)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            showAlpha();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            showAlpha();
                            return false;
                        }
                    })
                    .into(ivSvg);
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(model)
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            showAlpha();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            showAlpha();
                            return false;
                        }

                    })
                    .into(ivSvg);
        }
    }


    /**
     * showAlpha runs only when SvgaKit invokes this callback; until then this banner's chain does
     * not continue.
     */
    private void loadSvg(String imgUrl, FixSvgaImageView ivSvg) {
        SimpleCallback simpleCallback = new SimpleCallback() {
            @Override
            public void callback() {
                showAlpha();
            }
        };
        SvgaKit.getInstance().loadSvga(imgUrl, ivSvg, simpleCallback);
    }

    /**
     * Slides the banner in after its image is ready, then starts the hold timer and fades the text
     * in at the same time.
     */
    private void showAlpha() {
        if (isRelease) {
            return;
        }
        //显示文字
        if (mShowView != null) {
            mShowView.animate()
                    .translationX(ScreenUtil.dp2px(12))
                    .setDuration(500)
                    .withEndAction(() -> {
                        start();
                        txtAlpha();
                    })
                    .start();
        }
    }

    /**
     * 文字透明度
     */
    private void txtAlpha() {
        // Resets alpha before making the block visible so the fade starts from transparent; this
        // also shows the block when addView hid it for a level of 0 or below.
        mLlSpecial.setAlpha(0);
        mLlSpecial.setVisibility(View.VISIBLE);
        mLlSpecial.animate().alpha(1).setDuration(300).start();
    }

    /**
     * Slide-in for types 0 and 2; unlike showAlpha, it leaves the text as addView set it.
     */
    private void showInAnim() {
        if (isRelease) {
            return;
        }
        //进场动画
        if (mShowView != null) {
            mShowView.animate()
                    .translationX(ScreenUtil.dp2px(12))
                    .setDuration(500)
                    .withEndAction(() -> start())
                    .start();
        }
    }

    /**
     * Takes the next user or, if the queue is empty, marks the manager idle. showOutAnim then
     * returns early because isShowing is already false, so nothing more is scheduled until the
     * next enqueue.
     */
    private void next() {
        if (isRelease) {
            return;
        }
        UserBean user = queues.pollFirst();
        if (user != null) {
            addView(user);
        } else {
            isShowing = false;
            showOutAnim();
        }
    }

    private void showOutAnim() {
        if (isRelease) {
            return;
        }
        // Fades only while a run is active; the text block is hidden first so it does not linger
        // during the 500 ms fade.
        if (isShowing) {
            if (mLlSpecial != null) {
                mLlSpecial.setVisibility(View.GONE);
            }
            mShowView.animate()
                    .alpha(0)
                    .setDuration(500)
                    .withEndAction(() -> {
                        // Message 1 removes the faded view; the null check covers release having
                        // cleared the handler.
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    })
                    .start();
        }
    }

    /**
     * Runs on the Looper of the thread that builds the manager. Message 0, sent by start after
     * DEFAULT_SHOW_TIME, begins the fade-out. Message 1, sent when the fade ends, removes the view
     * and moves to the next user. Other values are ignored.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                showOutAnim();
                break;
            case 1:
                removeView();
        }
        return false;
    });


    /**
     * Schedules the fade-out DEFAULT_SHOW_TIME (2000 ms) after the slide-in ends.
     */
    private void start() {
        if (isRelease) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, DEFAULT_SHOW_TIME);
        }
    }

    /**
     * 移除动画
     */
    private void removeView() {
        // next runs even without a parent layout, so the queue keeps draining.
        if (viewGroup != null) {
            viewGroup.removeView(mShowView);
        }
        next();
    }


    /**
     * Returns the static shared instance rather than this, for chaining with attach.
     */
    public FansAnimManager setViewGroup(RelativeLayout viewGroup) {
        this.viewGroup = viewGroup;
        return manager;
    }

    public FansAnimManager attach(VoiceContract.View view) {
        this.view = view;
        Logger.d("FansAnimManager：" + view.getRoomType());
        // The object passed in must itself be a Context, or this cast throws ClassCastException.
        mContext = (Context) view;
        return manager;
    }

    /**
     * Appends the user and starts the chain only if it is idle; otherwise the running chain
     * reaches this user through next.
     */
    public void enqueue(UserBean user) {
        if (isRelease) {
            return;
        }
        if (queues != null) {
            queues.add(user);
            if (!isShowing) {
                isShowing = true;
                next();
            }
        }
    }

    /**
     * Drops the queue and the shared instance, cancels pending show and remove messages, and sets
     * isRelease so that any animation end action still running finds the manager stopped. A
     * released manager ignores enqueue, and INSTANCE must be called again to get a new one.
     */
    public void release() {
        if (queues != null) {
            queues = null;
        }
        if (manager != null) {
            manager = null;
        }
        isRelease = true;
        isShowing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Text for the fan-name label of banners built after this call.
     */
    public void setFanName(String fansName) {
        this.fansName = fansName;
    }
}
