/*
 * Drives a full-screen streaming loading screen. It combines a background (a muted video, a gif,
 * flipping images or a default picture), a row of step icons, a growing progress bar, a tip line
 * and animated dots. Setup goes through loadFromApp or initData, and both end in initLoading,
 * which builds one tip per step, sets the step size to 100 divided by the step count and starts
 * three worker threads: a dot ticker, a progress ticker and a hide countdown. The progress ticker
 * creeps the bar forward but stops at the bound of the current step, while onEvent jumps the bar
 * to a step's value, moves the step index on and marks that step's icon as passed. The threads and
 * the main-thread handler share progress, index, running and waitCounter, and each thread quits
 * once a later initLoading bumps generation. Loading ends through hide, which runs at 100 percent
 * when a listener is set, after about 120 seconds without an accepted event, or on event 101.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.widget.RoundCornerImageView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.LoadingBean;
import com.lornelia.gamestream.core.bean.LoadingTips;
import com.lornelia.gamestream.core.bean.TextHolder;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.NetIpUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义串流loading动画，封装了进度条、走马灯等
 */
public class SLoadingProgress extends FrameLayout {

    /**
     * Used for inflating, image and animation loading, the network check and dp conversion.
     */
    private final Context context;
    private VideoView videoView;
    private ViewFlipper viewFlipper;
    private FrameLayout videoLayout;
    private FrameLayout progressLayout;
    private RoundCornerImageView progressImage;   // 进度条
    private ImageView progressBgImage;          // 默认动画背景
    private ImageView danceImage;    // 头上的小人动图

    private ImageView startImage;   // 开始
    private ImageView fileImage;    // 存档
    private ImageView gameImage;    // 游戏
    private ImageView assistantImage;   // 辅助
    private ImageView endImage; // 结束

    private View fileSpace; // 文件分割
    private View gameSpace; // 游戏分割
    private View assistantSpace;    // 辅助分割

    private TextView tipsText;  // tips
    private TextView dotText;   // 动态点
    private TextView progressNumText;   // 进度数字
    private TextSwitchView textSwitchView;

    /**
     * Step flags decide which optional icons and tips are shown; stepCount is the tip count, 3 to
     * 6, because the pre-start, start and end tips are always added.
     */
    private boolean hasFileStep;
    private boolean hasGameStep;
    private boolean hasAssistantStep;
    private int stepCount;
    /**
     * 100 / stepCount in integer division, e.g. 33, 25, 20 or 16 for 3 to 6 steps; step i's bar
     * value is perStepProgress * i.
     */
    private int perStepProgress;

    /**
     * Cleared by hide and onDetachedFromWindow to stop the dot and progress threads; initLoading
     * sets it again.
     */
    private boolean running = true;
    /**
     * Selects the tips entry shown and the bound the progress thread may reach.
     */
    private int index = 0;  // running text
    private int progress = 0;   // running progress
    /**
     * Delay of the progress thread per added point, in ms.
     */
    private float sleepTime = 0;

    /**
     * Taken once from the first positive measure in onMeasure; the bar's width is a fraction of
     * it.
     */
    private int progressWidth;  // 进度条外层布局宽度
    /**
     * Dot ticker counter from 1 to 300; its value mod 3 picks one to three dots.
     */
    private int dotCount = 0;

    private List<TextHolder> tips;
    private int waitCounter = 0;    // 每500ms加一，到240时自动关闭loading
    /**
     * Set by every onEvent call; while true, the progress thread ignores step bounds and onEvent
     * skips its already-past checks.
     */
    private  boolean forceUpdate = false;   // 特殊情况强制更新进度条
    private volatile int generation = 0;    // bumped by each initLoading; threads of an older round exit

    /**
     * Receives onHide; reaching 100 percent triggers hide only when this is set.
     */
    private LoadingListener listener;

    public SLoadingProgress(Context context) {
        this(context, null);
    }

    public SLoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here and inflate the layout at construction, so the view fields are
     * non-null before any setup call.
     */
    public SLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        findViews();
    }

    /**
     * Default look: a black flipper background and the bundled loading picture.
     */
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void showDefaultBackground() {
        viewFlipper.setBackgroundColor(getResources().getColor(R.color.dl_black));
        DLImageLoader.getInstance().displayImage(progressBgImage, R.mipmap.dl_sloading);
    }

    /**
     * The inflated layout must contain every id below, and the casts fix their types.
     */
    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dl_view_screen_loading, this);

        viewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        progressBgImage = (ImageView) view.findViewById(R.id.img_progress_bg);
        progressLayout= (FrameLayout) view.findViewById(R.id.flt_progress);
        progressImage = (RoundCornerImageView) view.findViewById(R.id.img_progress);

        videoLayout = (FrameLayout) view.findViewById(R.id.fl_video);
        videoView = (VideoView) view.findViewById(R.id.vv_progress_bg);

        danceImage = (ImageView) view.findViewById(R.id.img_dance);

        startImage = (ImageView) view.findViewById(R.id.img_start);
        fileImage = (ImageView) view.findViewById(R.id.img_file);
        gameImage = (ImageView) view.findViewById(R.id.img_game);
        assistantImage = (ImageView) view.findViewById(R.id.img_assistant);
        endImage = (ImageView) view.findViewById(R.id.img_end);

        fileSpace = view.findViewById(R.id.space_file);
        gameSpace = view.findViewById(R.id.space_game);
        assistantSpace = view.findViewById(R.id.space_assistant);

        tipsText = (TextView) view.findViewById(R.id.tv_progress_tips);
        dotText = (TextView) view.findViewById(R.id.tv_dot_dance);
        progressNumText = (TextView) view.findViewById(R.id.tv_progress_num);
        textSwitchView = (TextSwitchView) view.findViewById(R.id.text_switch_view);
    }


    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void loadFromApp(GStreamApp app) {
        GameAccountInfo gameAccountInfo = app.getGameAccountInfo();
        hasFileStep = null != gameAccountInfo && gameAccountInfo.getIs_archives() == 1;
        hasGameStep = null != gameAccountInfo;
        hasAssistantStep = null != gameAccountInfo && !TextUtils.isEmpty(gameAccountInfo.getGaccount()) && !TextUtils.isEmpty(gameAccountInfo.getGpasswd());

        LoadingBean loadingBean = app.getLoadingBean();
        if (null == loadingBean) {
            showDefaultBackground();
        } else {
            List<String> list = new ArrayList<>();

            // A video wins over a gif or images; off Wi-Fi a toast warns about data use, and the
            // tip switcher is hidden while the video shows.
            if (null != loadingBean.getLoadingVideo() && !TextUtils.isEmpty(loadingBean.getLoadingVideo().getContent())) {
                if (!NetIpUtils.isWifi(context)) {
                    ToastUtil.getInstance().show("当前流量播放视频中，请注意流量消耗");
                }
                videoLayout.setVisibility(View.VISIBLE);
                textSwitchView.setVisibility(View.GONE);
                Uri uri = Uri.parse(loadingBean.getLoadingVideo().getContent());
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // If playback is already running when preparation completes, rewind to the
                        // start before muting and starting.
                        if (mediaPlayer.isPlaying()){
                            mediaPlayer.seekTo(0);
                        }
                        // 静音且不循环播放
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                    }
                });
                videoView.setFocusable(false);
                videoView.start();
            } else if (null != loadingBean.getLoadingGif() && !TextUtils.isEmpty(loadingBean.getLoadingGif().getContent())) {
                DLImageLoader.getInstance().displayImage(progressBgImage, loadingBean.getLoadingGif().getContent());
            } else if (null != loadingBean.getLoadingImgs()) {
                for (int i = 0; i < loadingBean.getLoadingImgs().size(); i++) {
                    list.add(loadingBean.getLoadingImgs().get(i).getContent());
                }
                setImageList(list);
            }
            
            // Tips are handed to the switcher even when the video case has hidden it.
            textSwitchView.setLoadingText(loadingBean.getLoadingTips());
        }

        initLoading();
    }

    /**
     * Same setup as loadFromApp, but with caller-given step flags and tips and always the default
     * background.
     */
    public void initData(boolean hasFileStep, boolean hasGameStep, boolean hasAssistantStep, List<LoadingTips> tipList) {
        GSLog.info("file file initData = " + hasFileStep + " , " + hasGameStep + " , " + hasAssistantStep);
        this.hasFileStep = hasFileStep;
        this.hasGameStep = hasGameStep;
        this.hasAssistantStep = hasAssistantStep;
        showDefaultBackground();
        textSwitchView.setLoadingText(tipList);
        initLoading();
    }

    @SuppressLint("ResourceType")
    private void initLoading() {
        progressImage.setRadiusDp(2);

        // IS_ZSWK picks the _zswk asset set, in which the moving figure is a static image rather
        // than a gif.
        if (ConstantData.IS_ZSWK) {
            // 进度条
            DLImageLoader.getInstance().displayImage(progressImage, R.drawable.dl_loading_gradient_zswk);
            // 动态小人
            DLImageLoader.getInstance().displayImage(danceImage, R.mipmap.dl_loading_rocket_zswk);
            // 开始
            DLImageLoader.getInstance().displayImage(startImage, R.mipmap.dl_loading_connect_unpassed_zswk);
            // 存档
            DLImageLoader.getInstance().displayImage(fileImage, R.mipmap.dl_loading_file_unpassed_zswk);
            // 游戏
            DLImageLoader.getInstance().displayImage(gameImage, R.mipmap.dl_loading_game_unpassed_zswk);
            // 辅助
            DLImageLoader.getInstance().displayImage(assistantImage, R.mipmap.dl_loading_assistant_unpassed_zswk);
            // 结束
            DLImageLoader.getInstance().displayImage(endImage, R.mipmap.dl_loading_end_unpassed_zswk);
        } else {
            // 进度条
            DLImageLoader.getInstance().displayImage(progressImage, R.drawable.dl_loding_gradient);
            // 动态小人
            DLImageLoader.getInstance().displayGif(danceImage, R.drawable.dl_loading_dragon);
            // 开始
            DLImageLoader.getInstance().displayImage(startImage, R.mipmap.dl_loading_connect_unpassed);
            // 存档
            DLImageLoader.getInstance().displayImage(fileImage, R.mipmap.dl_loading_file_unpassed);
            // 游戏
            DLImageLoader.getInstance().displayImage(gameImage, R.mipmap.dl_loading_game_unpassed);
            // 辅助
            DLImageLoader.getInstance().displayImage(assistantImage, R.mipmap.dl_loading_assistant_unpassed);
            // 结束
            DLImageLoader.getInstance().displayImage(endImage, R.mipmap.dl_loading_end_unpassed);
        }

        // 动态小点
        final int gen = ++generation;
        // Bumping generation first makes threads from any earlier round exit at their next loop
        // check. This dot ticker wakes every 500 ms and asks the handler to redraw the dots until
        // running is cleared, progress reaches 100 or a newer round starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && progress < 100 && gen == generation) {
                    try {
                        Thread.sleep(500);
                        // Wraps at 300 so the counter stays small; the increment right after makes
                        // it 1.
                        if (dotCount == 300) {
                            dotCount = 0;
                        }
                        dotCount++;
                        handler.sendEmptyMessage(4097);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // The list is reused across rounds; its order matches the icon row: pre-start, start, then
        // the optional file, game and assistant steps, then end.
        if (tips == null) {
            tips = new ArrayList<>();
        } else {
            tips.clear();
        }

        tips.add(new TextHolder(getResources().getString(R.string.dl_loading_pre_start_tip)));
        tips.add(new TextHolder(getResources().getString(R.string.dl_loading_start_tip)));
        if (hasFileStep) {
            tips.add(new TextHolder(getResources().getString(R.string.dl_loading_file_tip)));
        }
        if (hasGameStep) {
            tips.add(new TextHolder(getResources().getString(R.string.dl_loading_game_tip)));
        }
        if (hasAssistantStep) {
            tips.add(new TextHolder(getResources().getString(R.string.dl_loading_assistant_tip)));
        }
        tips.add(new TextHolder(getResources().getString(R.string.dl_loading_end_tip)));

        // Hidden optional steps are GONE together with their spacer, so the remaining icons close
        // up.
        fileImage.setVisibility(hasFileStep ? View.VISIBLE : View.GONE);
        fileSpace.setVisibility(hasFileStep ? View.VISIBLE : View.GONE);
        gameImage.setVisibility(hasGameStep ? View.VISIBLE : View.GONE);
        gameSpace.setVisibility(hasGameStep ? View.VISIBLE : View.GONE);
        assistantImage.setVisibility(hasAssistantStep ? View.VISIBLE : View.GONE);
        assistantSpace.setVisibility(hasAssistantStep ? View.VISIBLE : View.GONE);

        // Always at least 3, so the division below never hits zero. Example with file and game but
        // no assistant: 5 tips, perStepProgress 20 and a sleepTime of 100 ms.
        stepCount = tips.size();

        GSLog.info("file file dataSize = " + stepCount + " , " + (gameImage.getVisibility() == VISIBLE));

        // Go back to the first tip with progress and the countdown at zero. Re-enable running so
        // the new threads keep going after an earlier hide.
        index = 0;
        progress = 0;
        waitCounter = 0;
        running = true;
        perStepProgress = 100 / stepCount;
        GSLog.info("file file mPerProgress = " + perStepProgress);
        // Both of these read generation after the bump above, so they belong to this round.
        startProgressThread();
        startHideCountdown();
    }



    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void setImageList(List<String> mImageIds) {
        if (mImageIds == null || mImageIds.size() == 0) {
            showDefaultBackground();
            return;
        }
        for (int i = 0; i < mImageIds.size(); i++) {
            ImageView imageView = new ImageView(context);
            // The flipper's own LayoutParams object, cast to the RelativeLayout type, is set to
            // match parent and shared by every child.
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) viewFlipper.getLayoutParams();
            layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParam.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParam);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DLImageLoader.getInstance().displayImage(imageView, mImageIds.get(i));
            viewFlipper.addView(imageView);
        }
        viewFlipper.setBackgroundColor(getResources().getColor(R.color.dl_black));
        if (mImageIds.size() > 1) {
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.dl_gradually_out));
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.dl_gradually_in));
            viewFlipper.setFlipInterval(3000);
            viewFlipper.setAutoStart(true);
        }
    }

    /**
     * Bound to the main looper, so message 4097 and runnables posted from worker threads touch
     * views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4097) {
                // dotCount 1 shows two dots, 2 shows three and 3 shows one, cycling.
                if (dotCount % 3 == 0) {
                    dotText.setText(" .");
                } else if (dotCount % 3 == 1) {
                    dotText.setText(" . .");
                } else if (dotCount % 3 == 2) {
                    dotText.setText(" . . .");
                }
            }
        }
    };

    /**
     * Keeps the current step index; used by the progress thread.
     */
    private void setProgress(int progress) {
        updateProgress(progress, index);
    }

    /**
     * The bar width is progressWidth scaled by progress; e.g. 400 px at 25 gives 400 - (int)(400 *
     * 0.75) = 100 px. The figure sits 35 dp past the bar's end. This changes layout params, so it
     * runs from a main-thread post.
     */
    private void updateProgressLayout() {
        float scale = (float)progress / 100;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
        params.width = progressWidth - (int)(progressWidth * (1 - scale));
        progressImage.setLayoutParams(params);
        progressImage.postInvalidate();

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) danceImage.getLayoutParams();
        imageParams.leftMargin = params.width + dpToPx(context, 35);
        danceImage.setLayoutParams(imageParams);
    }

    /**
     * The progress thread may add a point only while progress stays below both 100 and the end of
     * step currentIndex, perStepProgress * (currentIndex + 1), plus a margin of 0 for 4 or 5
     * steps, 2 for 3 steps and 5 for 6 steps. Example: 6 steps at index 0 give a bound of 21, so
     * the bar creeps to 21 and waits for an event.
     */
    private boolean isStepAllowed(int currentIndex) {
        return ((progress < perStepProgress * (currentIndex + 1) && (stepCount == 4 || stepCount == 5))
                || (progress < perStepProgress * (currentIndex + 1) + 2 && stepCount == 3)
                || (progress < perStepProgress * (currentIndex + 1) + 5 && stepCount == 6))
                && progress < 100;
    }

    private void startProgressThread() {
        // Fewer steps tick faster: 3 steps give 60 ms per point and 6 steps give 120 ms.
        sleepTime = stepCount * 20; // 进度每加一的间隔(ms)
        GSLog.info("file file sleeptime = " + sleepTime);
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until running is cleared, a newer round starts or progress passes 100;
                // while blocked by the step bound it keeps sleeping and re-checking.
                while (running && progress <= 100 && gen == generation) {
                    // Uses the same monitor as the synchronized updateProgress, so an increment
                    // cannot interleave with an event's jump.
                    synchronized (SLoadingProgress.this) {
                        if (isStepAllowed(index) || forceUpdate) {
                            progress++;
                            setProgress(progress);
                        }
                    }

                    try {
                        Thread.sleep((long) sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Central writer of progress and index, called from the progress thread, from onEvent on the
     * main thread and from hide. At 100 or more with a listener set, it runs hide first. The UI is
     * posted on a forced update, a step change or while the current step is not yet passed, and
     * the posted code reads the fields when it runs, so it shows the latest values.
     */
    private synchronized void updateProgress(final int progress, final int index) {
        if (progress >= 100 && listener != null) {
            hide();
        }
        GSLog.info("file file progress = " + progress + ", index = " + index + " , " + perStepProgress * (index + 1));

        if (forceUpdate || index != this.index || !isStepPassed(index)) {
            this.progress = progress;
            this.index = index;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows the tip of the current step, with the number text capped at 100%.
                    if (SLoadingProgress.this.index <= stepCount) {
                        tipsText.setText(tips.get(SLoadingProgress.this.index).getText());
                    }
                    progressNumText.setText(Math.min(SLoadingProgress.this.progress, 100) + "%");
                    updateProgressLayout();
                }
            });
        }
    }

    /**
     * 是否已经通过的步骤
     */
    private boolean isStepPassed(int currentIndex) {
        // A step is passed once progress exceeds its end value by more than 1 for 4 or 5 steps, 2
        // for 3 steps or 5 for 6 steps, or once progress is above 100. Example: with 4 steps,
        // index 1 is passed when progress exceeds 51.
        return (progress > perStepProgress * (currentIndex + 1) + 1 && (stepCount == 4 || stepCount == 5))
                || (progress > perStepProgress * (currentIndex + 1) + 2 && stepCount == 3)
                || (progress > perStepProgress * (currentIndex + 1) + 5 && stepCount == 6)
                || progress > 100;
    }

    /**
     * Counts 500 ms ticks, and after 240 ticks (about 120 s) it calls hide; each accepted event
     * resets waitCounter to 0. hide and detach set waitCounter to 340, which ends the loop and,
     * through the < 340 check, skips the hide call.
     */
    private void startHideCountdown() {
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (waitCounter < 240 && gen == generation) {
                        Thread.sleep(500);
                        waitCounter++;
                    }
                    if (waitCounter < 340 && gen == generation) {
                        hide();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stops the dot and progress threads and the countdown, forces the last tip at 99 percent and
     * hides the video through a post. It can run on the countdown or progress thread, so onHide is
     * called on whichever thread reached it.
     */
    private void hide() {
        running = false;
        waitCounter = 340;
        // 99 rather than 100, so this call does not reach hide again through updateProgress's 100
        // check.
        updateProgress(99, stepCount - 1);
        if (videoView != null) {
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    if (videoView == null) {
                        return;
                    }
                    videoView.setVisibility(View.GONE);
                }
            });
        }
        if (listener != null) {
            listener.onHide();
            videoView.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        running = false;
        waitCounter = 340;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Captured only once, so later size changes leave progressWidth as it was; until the first
        // measure it is 0 and the bar has no width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (progressWidth <= 0) {
            progressWidth = progressLayout.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }


    /**
     * Entry point for stream events from any thread. It stores forceUpdate at once and does the
     * rest on the main thread, dropping the event if this view is not visible. Each step event
     * jumps progress to that step's value and index, resets the countdown and shows the passed
     * icon, unless progress is already beyond that value (plus 5 after connect) and forceUpdate is
     * off.
     */
    public void onEvent(final int event, boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        handler.post(new Runnable() {
            @Override
            @SuppressLint("ResourceType")
            public void run() {
                // 不可见时不更新
                if (getVisibility() != View.VISIBLE) {
                    return;
                }
                switch (event) {
                    case 1001:  // 连接成功
                        // Connect moves to index 1 at perStepProgress, e.g. 25 with 4 steps, and
                        // the progress thread then creeps toward 50.
                        if (progress > perStepProgress && !SLoadingProgress.this.forceUpdate) {
                            break;
                        }
                        waitCounter = 0;
                        updateProgress(perStepProgress, 1);
                        DLImageLoader.getInstance().displayImage(startImage, R.mipmap.dl_loading_connect_passed);
                        break;
                    case 31: // 文件存档
                        if (!hasFileStep) {
                            break;
                        }
                        if (progress > perStepProgress * 2 + 5 && !SLoadingProgress.this.forceUpdate) {
                            break;
                        }
                        waitCounter = 0;
                        // The archive step always follows start, at index 2.
                        updateProgress(perStepProgress * 2, 2);
                        DLImageLoader.getInstance().displayImage(fileImage, R.mipmap.dl_loading_file_passed);
                        break;
                    case 32:   // 获取游戏成功
                        if (!hasGameStep) {
                            break;
                        }
                        // The game index shifts down by one without an archive step; e.g. with 4
                        // steps and no archive it moves to 50 at index 2.
                        if (hasFileStep) {
                            if (progress > perStepProgress * 3 + 5 && !SLoadingProgress.this.forceUpdate) {
                                break;
                            }
                            waitCounter = 0;
                            updateProgress(perStepProgress * 3, 3);
                        } else {
                            if (progress > perStepProgress * 2 + 5 && !SLoadingProgress.this.forceUpdate) {
                                break;
                            }
                            waitCounter = 0;
                            updateProgress(perStepProgress * 2, 2);
                        }
                        DLImageLoader.getInstance().displayImage(gameImage, R.mipmap.dl_loading_game_passed);
                        break;
                    case 33: // 获取辅助成功
                        if (!hasAssistantStep) {
                            break;
                        }
                        // The assistant index is 4 after both archive and game, and 3 otherwise.
                        if (hasFileStep) {
                            if (progress > perStepProgress * 4 + 5 && !SLoadingProgress.this.forceUpdate) {
                                break;
                            }
                            waitCounter = 0;
                            updateProgress(perStepProgress * 4, 4);
                        } else {
                            if (progress > perStepProgress * 3 + 5 && !SLoadingProgress.this.forceUpdate) {
                                break;
                            }
                            waitCounter = 0;
                            updateProgress(perStepProgress * 3, 3);
                        }
                        DLImageLoader.getInstance().displayImage(assistantImage, R.mipmap.dl_loading_assistant_passed);
                        break;
                    case 34: // 游戏成功
                    case 35:
                        // Both 34 and 35 jump to the last index, stepCount - 1; with 5 steps that
                        // is 80 at index 4, after which the progress thread climbs to 100 and hide
                        // runs if a listener is set.
                        if (progress > perStepProgress * (stepCount - 1) + 5 && !SLoadingProgress.this.forceUpdate) {
                            break;
                        }
                        waitCounter = 0;
                        updateProgress(perStepProgress * (stepCount - 1), stepCount - 1);
                        DLImageLoader.getInstance().displayImage(endImage, R.mipmap.dl_loading_end_passed);
                        break;
                    // Hides at once, whatever the progress.
                    case 101:    // 关闭loading事件
                        hide();
                        break;
                }
            }
        });
    }

    /**
     * The result is truncated; e.g. 35 dp at density 2.0 gives 70 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getIndex() {
        return index;
    }

    /**
     * Must be set before progress reaches 100; otherwise reaching 100 does not hide.
     */
    public void setOnSloadingListener(LoadingListener listener) {
        this.listener = listener;
    }


    /**
     * Called from hide on whichever thread ran it.
     */
    public interface LoadingListener {
        void onHide();
    }
}
