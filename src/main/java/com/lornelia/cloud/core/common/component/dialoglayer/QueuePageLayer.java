/*
 * A full-page layer for a waiting queue: it inflates the queue layout, caches its views, and
 * routes clicks on six of them to one QueuePageEventListener, while setters fill in the queue
 * position, bean count, duration and recharge area. A ValueAnimator built at construction pulses
 * the queue image's alpha. startAnimation and stopAnimation post their work to a main-thread
 * Handler, so they can be called from any thread and run in the order posted. The image comes from
 * a stored value through Glide, and the floating-window button text follows the current floating
 * permission.
 */
package com.lornelia.cloud.core.common.component.dialoglayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.Glide;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.date.DateUtils;
import com.lornelia.cloud.wiget.view.FontTagHandler;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *      desc  : 排队页面
 * </pre>
 */
public class QueuePageLayer extends LinearLayout implements View.OnClickListener {
    private ImageView closeView;
    private TextView queueNumberView;
    private RelativeLayout rechargeLayout;
    TextView rechargeHintView;
    private TextView cancelQueueView;
    private ImageView queueAssistView;
    private TextView durationView;
    private TextView beanView;
    TextView rechargeView;
    TextView floatTipView;
    private QueuePageEventListener eventListener;
    /*** 排队页面图片*/
    ImageView queueImage;
    /**
     * Bound to the main looper, so animator starts and stops run on the UI thread.
     */
    Handler handler;
    public static final float ALPHA_LOW = 0.4f;
    public static final float ALPHA_HIGH = 0.6f;
    ValueAnimator alphaAnimator = null;
    boolean animating = false;
    Context hostContext;
    private MarqueeFactory<LinearLayout, BannerInfo.BannerInfoDetial> marqueeFactory;

    public QueuePageLayer(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stores the constructor's context for later Glide loads and permission checks and creates the
     * main-thread handler if it is missing. It then inflates the layout and wires six click
     * targets to this.onClick. The animator is built last because it targets queueImage, which
     * must already be looked up.
     */
    private void initView(Context context) {
        hostContext=context;
        if (handler==null){
            handler=new Handler(Looper.getMainLooper());
        }
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_duration_queue_up, this);

        closeView = findViewById(R.id.iv_close_queue_page);
        TextView titleView = findViewById(com.kf5.sdk.R.id.tv_title);
        queueNumberView = findViewById(R.id.tv_number_of_queues);
        rechargeHintView = findViewById(R.id.tv_queue_page_recharge_queue_hint);
        rechargeLayout = findViewById(R.id.rl_queue_page_recharge);
        cancelQueueView = findViewById(R.id.tv_queue_page_cancel_queue);
        queueAssistView = findViewById(R.id.tv_auxiliary_queue);
        durationView = findViewById(R.id.queue_page_tv_duration);
        beanView = findViewById(R.id.queue_page_tv_bean);
        rechargeView = findViewById(R.id.queue_page_tv_recharge);
        floatTipView = findViewById(R.id.dialog_duration_queue_up_tv_siv_float);
        queueImage = findViewById(R.id.iv_queue_page_img);

        closeView.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        cancelQueueView.setOnClickListener(this);
        queueAssistView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        floatTipView.setOnClickListener(this);
        initAlphaAnimator();
    }

    /**
     * 创建闪动动画
     */
    public void initAlphaAnimator() {
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(0.2f, 0.5f);
        }
        alphaAnimator.setTarget(queueImage);
        alphaAnimator.setDuration(1800);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                queueImage.setAlpha(alpha);
            }
        });
    }

    /***
     * 加载排队图片
     */
    public void loadQueueImage() {
        // Reads the value saved under queue_main_img through SpUtils and has Glide load it into
        // the queue image using the host context.
        String queueMainImg = SpUtils.getValue("queue_main_img", "");
        Glide.with(hostContext)
                .load(queueMainImg)
                .into(queueImage);
    }

    /***
     * 更新悬浮窗按钮文字
     */
    public void updateFloatTip(){
        // When the floating-window permission is granted the button shows already_opened,
        // otherwise action_open_now.
        boolean isFloatClose = ConnectController.Companion.hasFloatingPermission(hostContext);
        floatTipView.setText(ResourceUtils.getStringRes(isFloatClose?R.string.already_opened:R.string.action_open_now));
    }

    /**
     * Posted instead of called directly, so a start requested off the main thread still runs on
     * it, after any stop posted earlier.
     */
    public void startAnimation() {
        if (alphaAnimator != null) {
           handler.post(new Runnable() {
               @Override
               public void run() {
                   alphaAnimator.start();
               }
           });
        }
    }

    public void stopAnimation() {
        if (alphaAnimator != null) {
           // end is called only while the animator is running, then cancel runs in every case, so
           // calling this while the animator is idle does nothing further.
           handler.post(new Runnable() {
               @Override
               public void run() {
                   if (alphaAnimator.isRunning()){
                       alphaAnimator.end();
                   }
                   alphaAnimator.cancel();
               }
           });
        }
    }




    public void setOnQueuePageEventListener(QueuePageEventListener listener) {
        this.eventListener = listener;
    }

    public void setQueueAssist(boolean isQueueAssist) {
        queueAssistView.setSelected(isQueueAssist);
    }

    public void setBean(int bean) {
        beanView.setText("云豆：" + bean);
    }

    @SuppressLint("SetTextI18n")
    public void setDuration(int duration) {
        durationView.setText("时长：" + DateUtils.formatDuration(Double.valueOf(duration)));
    }

    public ImageView getmIvAuxiliaryQueue() {
        return queueAssistView;
    }

    /**
     * 切换充值按钮与充值提示的显示
     */
    public void setQueueOrFreeQueueVis(boolean isQueue) {
        if (isQueue) {
            rechargeLayout.setVisibility(View.GONE);
            rechargeHintView.setVisibility(View.VISIBLE);
        } else {
            rechargeLayout.setVisibility(View.VISIBLE);
            rechargeHintView.setVisibility(View.GONE);
        }
    }

    public QueuePageLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QueuePageLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * In queue mode this toggles the assist view, pushes the new state to QueueFloatingManager and
     * tracks it with AnalysysAgent. Otherwise it only hands the phone string to DialogUtils.show.
     */
    public void onAssistClicked(Context context, boolean isQueue, String phone) {
        if (isQueue) {
            queueAssistView.setSelected(!queueAssistView.isSelected());
            QueueFloatingManager.getInstance().setQueueAssist(queueAssistView.isSelected());

            Map<String, Object> param = new HashMap<>(1);
            // After the toggle, assist switched on sends 0 and assist switched off sends 1.
            param.put("setting_queue_assist_action", !queueAssistView.isSelected() ? "1" : "0");
            AnalysysAgent.track(context, "setting_queue_assist_action", param);
        } else {
            DialogUtils.show(phone, context);
        }
    }

    /**
     * The queue goes on in the floating window (QueueDialog.cancelQueue): the page only stops its pulse.
     */
    public void cancelQueue() {
        stopAnimation();
    }

    public void setQueueNumber(String number) {
        // The number is wrapped in a custom myfont tag, which the FontTagHandler registered for
        // that name renders at 44px. Bold covers the whole line. For 12, the digits sit in the
        // sized tag between the two fixed characters.
        queueNumberView.setText(Html.fromHtml("<b>第<myfont size=44px;>" + number + "</myfont>位</b>", null, new FontTagHandler("myfont")));
    }

    @Override
    public void onClick(View v) {
        if (eventListener == null) {
            return;
        }
        if (v.equals(closeView)) {
            eventListener.onCloseClicked(queueNumberView.getText().toString());
        } else if (v.equals(rechargeLayout)) {
            eventListener.onQueueRechargeClicked();
        } else if (v.equals(queueAssistView)) {
            eventListener.onAssistClicked();
        } else if (v.equals(cancelQueueView)) {
            eventListener.onCancelQueueClicked();
        }else if (v.equals(rechargeView)) {
            eventListener.onRechargeClicked();
        }else if (v.equals(floatTipView)) {
            eventListener.onFloatClicked();
        }
    }


    public interface QueuePageEventListener {
        void onCloseClicked(String orderNo);

        void onAssistClicked();

        void onRechargeClicked();

        void onCancelQueueClicked();

        void onQueueRechargeClicked();
        void onFloatClicked();
    }
}
