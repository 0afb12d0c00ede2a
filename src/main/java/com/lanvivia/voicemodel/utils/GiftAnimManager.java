/*
 * Shows queued gift notifications one at a time as a popup that slides into a RelativeLayout
 * container, stays for a while, fades out and is removed before the next one appears. A caller
 * gets the singleton, calls attach with a context that also implements VoiceContract.View, then
 * setViewGroup with the container, and then enqueue. enqueue orders the queue and calls next,
 * which polls a model and hands it to addView. addView fills, places and slides in the popup. The
 * slide-in's end posts message 1, which schedules message 0 after DEFAULT_SHOW_TIME; message 0
 * fades the popup out and posts message 2, which removes it and calls next again. When the
 * context's lifecycle reaches ON_DESTROY, release stops the chain and drops the singleton.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.GiftAnimModel;
import com.lanvivia.voicemodel.widget.CenteredImageSpan;

import java.util.LinkedList;

/**
 * Observes the attached context's lifecycle so that its destruction releases the manager;
 * GenericLifecycleObserver is a restricted AndroidX API, hence the suppression.
 */
@SuppressLint("RestrictedApi")
public class GiftAnimManager implements GenericLifecycleObserver {

    private static final String TAG = "GiftAnimManager";
    /**
     * 单例
     */
    @SuppressLint("StaticFieldLeak")
    private static GiftAnimManager manager;

    /**
     * 礼物数字
     */
    public static final int[] giftNums = new int[]{
            R.mipmap.num_0,
            R.mipmap.num_1,
            R.mipmap.num_2,
            R.mipmap.num_3,
            R.mipmap.num_4,
            R.mipmap.num_5,
            R.mipmap.num_6,
            R.mipmap.num_7,
            R.mipmap.num_8,
            R.mipmap.num_9
    };
    /**
     * 等级的背景
     */
    private final int[] lvBacks = new int[]{
            R.mipmap.room_gift_bg_03,
            R.mipmap.room_gift_bg_02,
            R.mipmap.room_gift_bg_01,
            R.mipmap.room_gift_bg_00
    };

    /**
     * Supplies the room type and live view orientation that addView uses to place the popup; it is
     * the attached context cast to this interface.
     */
    private VoiceContract.View mView;
    /**
     * 礼物动画默认显示时长
     */
    private final long DEFAULT_SHOW_TIME = 2000;
    /**
     * 礼物数量动画队列
     */
    private LinkedList<GiftAnimModel> queues;
    /**
     * 父容器【RelativeLayout】
     */
    private RelativeLayout container;
    /**
     * Null before attach and after release; enqueue and addView return early while it is null.
     */
    private Context mContext;
    /**
     * 数量新增动画
     */
    private View mShowView;
    /**
     * 数量新增View的宽度
     */
    private int width;
    /**
     * 判断是否正在显示弹框
     */
    private boolean isShowing;
    /**
     * 是否已经释放了
     */
    private boolean isRelease;

    /**
     * Runs the timed steps in order: 1 after the slide-in, 0 after the hold, 2 after the fade-out;
     * returning false lets Handler fall through to its own handleMessage as well.
     */
    private Handler handler = new Handler(message -> {
        LogUtil.d(TAG, "礼物数量对接收到的 msg = %d", message.what);
        switch (message.what) {
            case 0:
                showOutAnim();
                break;
            case 1:
                // Pins the view where the slide-in ended: left margin plus translation is 12dp,
                // e.g. on a 1080px screen at density 3 with width 300, 528 + (-492) = 36px.
                mShowView.setX(ScreenUtil.dp2px(12.0F));
                start();
                break;
            case 2:
                removeView();
                break;
        }
        return false;
    });

    private GiftAnimManager() {
        queues = new LinkedList<>();
    }

    /**
     * Lazily creates the instance without locking; after release clears the static field, the next
     * call builds a fresh manager.
     */
    public static GiftAnimManager INSTANCE() {
        if (manager == null) {
            manager = new GiftAnimManager();
        }
        return manager;
    }

    /**
     * 添加数量新增动画View
     *
     * @param countModel 礼物数量对象
     */
    private void addView(GiftAnimModel countModel) {
        if (isRelease) return;
        if (mContext == null) return;

        // Inflates a new popup each time, so mShowView always refers to the latest gift's view.
        initShowView(countModel);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(40.0F));
        // Zero specs are UNSPECIFIED, so width is the popup's natural content width, which
        // showInAnim also needs for its translation.
        mShowView.measure(0, 0);
        width = mShowView.getMeasuredWidth();

        int topPx = 0;
        // Room type 1 aligns to rl_talk with no top margin; otherwise orientation 0 uses a fixed
        // 135dp top margin, and any other orientation sits below ll_owner_container with 35dp.
        if (mView.getRoomType() == 1) {
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_talk);
        } else {
            if (mView.getLiveView().getOrientation() == 0) {
                topPx = 100;
            } else {
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_talk);
                params.addRule(RelativeLayout.BELOW, R.id.ll_owner_container);
                topPx = 0;
            }
        }

        // Starts the popup near the right edge, e.g. 1080 - 300 - 252 = 528px at density 3, from
        // where showInAnim slides it left.
        int x = ScreenUtil.getScreenW() - width - ScreenUtil.dp2px(84.0F);
        topPx += 35;
        int y = mView.getRoomType() == 1 ? 0 : ScreenUtil.dp2px(topPx);

        params.setMargins(x, y, 0, 0);
        // The container must already be set by setViewGroup, since it is used here without a
        // check.
        container.addView(mShowView, params);
        showInAnim();
    }

    private void initShowView(GiftAnimModel countModel) {
        mShowView = LayoutInflater.from(mContext).inflate(R.layout.view_anim_gift_layout, null, false);

        //设置数据
        setViewData(countModel);
    }

    /**
     * 绑定Context
     * 如果Context实现了{@link LifecycleOwner}，会注册生命周期监听
     *
     * @param context 上下文
     * @return GiftAnimManager
     */
    public GiftAnimManager attach(Context context) {
        mContext = context;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        // The context is cast unconditionally, so it must implement VoiceContract.View as well.
        mView = (VoiceContract.View) context;
        // Returns the static instance, which is this object unless release has already cleared it.
        return manager;
    }

    /**
     * 入队
     *
     * @param giftAnimModel 礼物数量新增的对象
     */
    public void enqueue(GiftAnimModel giftAnimModel) {
        if (isRelease) return;
        if (mContext == null) return;
        if (queues == null) return;

        //入队成功
        boolean offerSuccess = false;
        // The same lock guards every poll in next and updateNearly.
        synchronized (this) {
            // Expensive gifts go ahead of every ordinary gift but behind earlier expensive ones,
            // e.g. adding E2 to [E1, N1, N2] gives [E1, E2, N1, N2].
            if (giftAnimModel.isExpensive()) {
                //如果是贵重礼物，则尽可能往前排
                int insertIndex = 0;
                for (GiftAnimModel model : queues) {
                    if (!model.isExpensive()) {
                        //将当前的对象放在第一个普通礼物的位置
                        queues.add(insertIndex, giftAnimModel);
                        offerSuccess = true;
                        break;
                    }
                    insertIndex++;
                }
                //说明列表里全部都是贵重礼物，则排在最后
                if (!offerSuccess) queues.add(giftAnimModel);
            } else {
                //普通礼物直接入队列
                queues.add(giftAnimModel);
            }
        }

        // If a gift is already on screen, its pending messages and animation are dropped and it is
        // hidden and removed, so the next queued gift replaces it at once.
        if (!isShowing) {
            // The first gift starts the chain; later steps continue it through the handler.
            isShowing = true;
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (mShowView != null) {
                mShowView.animate().cancel();
                mShowView.setAlpha(0);
                ViewParent oldParent = mShowView.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(mShowView);
                }
            }
        }
        // Polls the head, which after the ordering above may be a later expensive gift rather than
        // the one just added.
        next();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before release so the destroyed lifecycle holds no reference
            // to the manager.
            source.getLifecycle().removeObserver(this);
            release();
        }
    }

    /**
     * 展示下一个数量动画
     */
    private void next() {
        if (isRelease) return;

        GiftAnimModel next;
        synchronized (this) {
            next = queues.poll();
        }
        // When the queue is empty, isShowing is cleared first, so the showOutAnim call finds it
        // false and does not fade a view again.
        if (next != null) {
            //展示下一个数量弹框的动画
            addView(next);
        } else {
            //标记状态为展示结束
            isShowing = false;
            //队列里的礼物展示完了
            showOutAnim();
        }
    }

    /**
     * 移除View
     */
    private void removeView() {
        if (isRelease) return;
        //移除View
        if (mShowView != null) {
            ViewParent parent = mShowView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mShowView);
            }
        }
        // Continues the chain: removing one popup leads straight to showing the next queued one.
        next();
    }

    /**
     * 设置View上的显示数据
     *
     * @param model 礼物数量对象
     */
    private void setViewData(GiftAnimModel model) {
        RelativeLayout rlBack = (RelativeLayout) mShowView.findViewById(R.id.rl_back);
        ImageView ivImg = (ImageView) mShowView.findViewById(R.id.iv_gift);
        TextView tvName = (TextView) mShowView.findViewById(R.id.tv_name);
        TextView tvGift = (TextView) mShowView.findViewById(R.id.tv_gift);
        TextView tvCount = (TextView) mShowView.findViewById(R.id.tv_count);
        ImageView ivIcon = (ImageView) mShowView.findViewById(R.id.iv_icon);
        //礼物名称
        tvGift.setText(model.getData().getName());
        //赠送人
        tvName.setText(model.getUser().getRealName());
        //礼物图片
        Glide.with(mContext).asBitmap()
                .load(model.getData().getImg_url())
                .into(ivImg);
        //赠送人头像
        GlideUtil.loadImage(mContext, model.getUser().getAvatar(), ivIcon, null, ScreenUtil.dp2px(28.0F));
        //自定义礼物数字
        String count = "" + model.getCount();
        // Each digit of the count becomes an image from giftNums, e.g. 25 shows num_2 then num_5.
        SpannableString spannableString = new SpannableString(count);
        for (int i = 0; i < spannableString.length(); i++) {
            Drawable drawable =
                    mContext.getResources().getDrawable(giftNums[Integer.valueOf(count.substring(i, i + 1))]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            spannableString.setSpan(imageSpan, i, i + 1, 0);
        }
        tvCount.setText(spannableString);
        //背景
        int level = Math.min(20, model.getUser().getLevel());
        if (level == 0) {
            rlBack.setBackgroundResource(R.mipmap.room_gift_bg_04);
        } else {
            rlBack.setBackgroundResource(lvBacks[(level - 1) / 5]);
        }
    }

    /**
     * 开启进场动画
     */
    private void showInAnim() {
        if (isRelease) return;

        if (mShowView != null) {
            mShowView.animate()
                    .translationX(width + ScreenUtil.dp2px(96.0F) - ScreenUtil.getScreenW())
                    .setDuration(500)//进场动画执行时长
                    .withEndAction(() -> {
                        // The end action can run after release has cleared handler, hence the null
                        // check.
                        if (handler != null)
                            handler.sendEmptyMessage(1);
                    }).start();
        }
    }

    /**
     * 开启退场动画
     */
    private void showOutAnim() {
        if (isRelease) return;

        // Fades only while a gift is showing, so the call that follows an empty queue does
        // nothing.
        if (isShowing) {
            mShowView.animate()
                    .alpha(0)
                    .setDuration(500)//消失动画执行时长
                    .withEndAction(() -> {
                        if (handler != null)
                            handler.sendEmptyMessage(2);
                    }).start();
        }
    }

    /**
     * 开启动画
     */
    private void start() {
        if (isRelease) return;

        // Holds the popup for two seconds before message 0 starts the fade-out.
        if (handler != null)
            handler.sendEmptyMessageDelayed(0, DEFAULT_SHOW_TIME);
    }

    /**
     * 如果队列里有下一个，则复用当前View展示下一个
     * 如果没有下一个，则执行退场动画
     */
    private void updateNearly() {
        // Refills the current view with the next gift and restores full opacity, then fades it
        // out; there is no slide-in on this path.
        GiftAnimModel next;
        synchronized (this) {
            next = queues.poll();
        }
        if (next != null) {
            if (mShowView == null) {
                initShowView(next);
            } else {
                setViewData(next);
            }
            mShowView.clearAnimation();
            mShowView.setAlpha(1);
            showOutAnim();
        } else {
            showOutAnim();
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Once this runs, isRelease stays true for this instance, so every step returns early and
        // a null queue makes enqueue return.
        if (queues != null) {
            queues = null;
        }
        if (manager != null) {
            manager = null;
        }
        isRelease = true;
        isShowing = false;
        mContext = null;
        container = null;
        mView = null;
        if (handler != null) {
            // Drops pending hold and remove messages so that no step runs after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 设置父容器
     *
     * @param container 父容器
     */
    public GiftAnimManager setViewGroup(RelativeLayout container) {
        // Returns the static instance, so chained calls work only while the singleton is still
        // set.
        this.container = container;
        return manager;
    }
}
