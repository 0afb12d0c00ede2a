/*
 * Draws a loading overlay for starting a stream: a background (muted video, GIF, image carousel or
 * a default image), a row of stage icons, a progress bar with a moving marker, a per-stage tip,
 * animated dots and a rotating tip carousel. setLoadingData and setStageFlags both end in
 * setupLoading, which rebuilds the stage tips from the stage flags and starts three worker
 * threads. A progress thread creeps the bar toward a cap for the current stage, while updateStage
 * moves the stage forward when an external stage code arrives. Loading ends when the bar reaches
 * 100 with a listener set, or after about two minutes without an accepted stage update.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.annotation.NonNull;

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal;
import com.lornelia.base.widget.RoundCornerImageView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.LoadingBean;
import com.lornelia.gamestream.core.bean.LoadingTipItem;
import com.lornelia.gamestream.core.bean.LoadingTips;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.NetIpUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SLoadingProgressLocal extends FrameLayout {


    private final Context context;
    /**
     * Receives onHide from finishLoading; while it is null, reaching 100 in updateProgress does
     * not finish the load.
     */
    private LoadingListener listener;
    /**
     * Holds the background images added by setImageList and flips between them when there is more
     * than one.
     */
    private ViewFlipper flipper;

    /**
     * Shows a single background image: the bundled default or a GIF from the loading data.
     */
    private ImageView progressBg;

    /** 进度条背景View*/
    private FrameLayout progressContainer;
    /** 进度条进度View*/
    private RoundCornerImageView progressImage;

    /**
     * Made visible only when the loading data carries a video, which also hides the tip carousel.
     */
    private FrameLayout videoContainer;
    private VideoView videoView;
    /**
     * 流程依次为 connect--->file--->game--->assistant--->end
     */
    private ImageView startImage;
    private ImageView fileImage;
    private ImageView gameImage;
    private ImageView assistantImage;
    private ImageView endImage;

    /**
     * Spacers shown and hidden together with the file, game and assistant icons, so the icon row
     * closes up when a stage is absent.
     */
    private View fileSpace;
    private View gameSpace;
    private View assistantSpace;
    //小侠龙动态图
    private ImageView danceImage;
    /** 进度条文字提示，如准备启动游戏... */
    private TextView tipsText;
    /** 点点文字 */
    private TextView dotText;
    /** 进度条百分比 */
    private TextView progressNumText;
    /** 游戏加载过程中轮播的提示 */
    private TextSwitchView textSwitchView;
    /** 是否显示file部分 */
    private boolean hasFile;
    /** 是否显示game部分 */
    private boolean hasGame;
    /** 是否显示assistant部分 */
    private boolean hasAssistant;
    /** 是否处于loading状态 */
    private volatile boolean running = true;
    /** 进度条文字列表 */
    private List<LoadingTipItem> tips;
    /** 文字数量 */
    private int tipCount = 0;
    /** index表示到第几步 */
    private int index = 0;

    /**
     * Milliseconds the progress thread sleeps between steps, set to tipCount * 20. With
     * perStageProgress = 100 / tipCount each stage takes about two seconds to creep through; 5
     * tips give 20 steps of 100 ms.
     */
    private float sleepTime = 0;
    /**
     * Bar position, written by the progress thread and by updateStage under this object's monitor
     * and read by posted UI runnables; a forced run can carry it to 101.
     */
    private volatile int progress;
    /**
     * Width of one stage in percent, by integer division: 3 tips give 33 and 6 give 16, so the
     * last stage's cap absorbs the remainder up to 100.
     */
    private int perStageProgress;

    /**
     * Counter for the dots, stepped every 500 ms. It wraps from 300 back to 1, and since 301 mod 3
     * would also be 1, the dot pattern continues without a jump.
     */
    private int dotTick = 0;
    /**
     * Half-second ticks since the last accepted stage update. 240 ticks (120 s) trigger the
     * timeout; 340 is written by finishLoading and onDetachedFromWindow so the watcher leaves its
     * loop and skips its own finish.
     */
    private volatile int waitedTicks = 0;
    /** Bumped by each setupLoading. Threads from an earlier setup exit once it changes. */
    private volatile int loadingGeneration = 0;
    /**
     * Set by updateStage; while true, the stage guards are bypassed and the progress thread keeps
     * stepping past the stage cap.
     */
    private boolean forceProgress = false;

    /**
     * Measured width of the progress container in pixels, used to scale the bar; it stays 0 until
     * the first measure pass.
     */
    private int containerWidth;

    public SLoadingProgressLocal(Context context) {
        this(context,null);
    }


    public SLoadingProgressLocal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public SLoadingProgressLocal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        initViews();
    }

    /**
     * Returns true so touches that reach the overlay are consumed rather than passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //拦截点击事件
        return true;
    }

    /**
     * 根据进度更新view
     */
    private void updateProgressLayout() {
        // Bar width is containerWidth minus the unfilled part: 400 px at progress 25 gives 400 -
        // (int)(400 * 0.75) = 100 px.
        float percent = progress / 100f;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
        layoutParams.width = containerWidth - (int) (containerWidth * (1 - percent));
        progressImage.setLayoutParams(layoutParams);
        progressImage.postInvalidate();

        // The marker's params are cast to RelativeLayout.LayoutParams, so the marker must sit
        // inside a RelativeLayout; its left margin is the filled width plus 35 dp.
        RelativeLayout.LayoutParams tempRLayoutParams = (RelativeLayout.LayoutParams) danceImage.getLayoutParams();
        int offset = dpToPx(context,35);
        int leftMargin = layoutParams.width + offset;
        tempRLayoutParams.leftMargin = leftMargin;
        danceImage.setLayoutParams(tempRLayoutParams);

    }

    private void startProgressThread() {
        // tipCount and perStageProgress must already be set; setupLoading calls this only after
        // computing them.
        sleepTime = tipCount * 20;
        // The captured generation lets a later setupLoading stop this thread without touching the
        // shared running flag.
        final int generation = loadingGeneration;
        GSLog.info("file file sleeptime = " + sleepTime);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A step is taken only while the stage is below its cap or a forced update is
                // active. Without stage callbacks the bar stalls at the cap instead of finishing.
                while (running && progress <= 100 && generation == loadingGeneration) {
                    // Uses the same monitor as the synchronized updateProgress, so a step cannot
                    // interleave with a stage jump from updateStage.
                    synchronized (SLoadingProgressLocal.this) {
                        if (isProgressPending(index) || forceProgress) {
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
     * Central writer of progress and index, reached from the progress thread and from updateStage
     * on the UI thread; view changes are posted to the main looper.
     */
    private synchronized void updateProgress(final int progress, final int stageIndex) {
        //关闭loading动画
        if (progress >= 100 && listener != null) {
            finishLoading();
        }

        GSLog.info("file file progress = " + progress + ", index = " + stageIndex + " , " + perStageProgress * (stageIndex + 1));
        // Drops the update when the stage is unchanged and the bar is already past that stage's
        // cap, unless forced.
        if (!forceProgress && stageIndex == this.index && isStageDone(stageIndex)) {
            return;
        }

        this.progress = progress;
        this.index = stageIndex;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the fields when it runs, not when it was posted, so quick
                // successive updates all show the latest values.
                if (index <= tipCount) {
                    tipsText.setText(tips.get(index).getText());
                }
                // Clamped to 100 because a forced run can push progress to 101.
                progressNumText.setText(Math.min(SLoadingProgressLocal.this.progress, 100) + "%");
                updateProgressLayout();
            }
        });
    }

    /**
     * True once progress passes the cap of the given stage: perStageProgress * (index + 1) plus a
     * slack of 1 for 4 or 5 tips, 2 for 3 tips and 5 for 6 tips, or once it passes 100 at any
     * count.
     */
    private boolean isStageDone(int index) {
        return  (progress > perStageProgress * (index + 1) + 1 && (tipCount == 4 || tipCount == 5)) ||
                (progress > perStageProgress * (index + 1) + 2 && (tipCount == 3)) ||
                (progress > perStageProgress * (index + 1) + 5 && (tipCount == 6)) ||
                (progress > 100);
    }

    /**
     * Ends the load: stops the loops, writes the 340 sentinel for the watcher, shows 99 on the
     * last stage, hides the video on its own thread and notifies the listener. When called from a
     * worker thread, onHide and the video pause run on that thread.
     */
    private void finishLoading() {
        running = false;
        waitedTicks = 340;
        // 99 is below 100, so this nested updateProgress does not call finishLoading again.
        updateProgress(99, tipCount - 1);
        if (videoView != null) {
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    if (videoView == null) {
                        return;
                    }
                    videoView.setVisibility(GONE);
                }
            });
        }
        if (listener != null) {
            listener.onHide();
            videoView.pause();
        }
    }

    /**
     * Progress must be under perStageProgress * (index + 1) plus 0 for 4-5 tips, 2 for 3 tips and
     * 5 for 6 tips, and under 100. With 5 tips, stage 0 steps until 20 and stage 4 until 100,
     * which triggers the finish. After setupLoading, tipCount is always 3 to 6, so one branch
     * applies.
     */
    private boolean isProgressPending(int index) {
        return  ((progress < perStageProgress * (index + 1) + 0 && (tipCount == 4 || tipCount == 5)) ||
                (progress < perStageProgress * (index + 1) + 2 && (tipCount == 3)) ||
                (progress < perStageProgress * (index + 1) + 5 && (tipCount == 6))) &&
                        progress < 100;
    }

    /**
     * Only looks up views in the inflated layout; images, visibility and stage data are applied
     * later by setupLoading and the data setters.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dl_view_screen_loading, this);
        flipper = view.findViewById(R.id.view_flipper);
        progressBg = view.findViewById(R.id.img_progress_bg);
        progressContainer = view.findViewById(R.id.flt_progress);
        progressImage = view.findViewById(R.id.img_progress);
        videoContainer = view.findViewById(R.id.fl_video);
        videoView = view.findViewById(R.id.vv_progress_bg);

        danceImage = view.findViewById(R.id.img_dance);
        startImage = view.findViewById(R.id.img_start);
        fileImage = view.findViewById(R.id.img_file);
        gameImage = view.findViewById(R.id.img_game);
        assistantImage = view.findViewById(R.id.img_assistant);
        endImage = view.findViewById(R.id.img_end);

        fileSpace = view.findViewById(R.id.space_file);
        gameSpace = view.findViewById(R.id.space_game);
        assistantSpace = view.findViewById(R.id.space_assistant);


        tipsText = view.findViewById(R.id.tv_progress_tips);
        dotText = view.findViewById(R.id.tv_dot_dance);
        progressNumText = view.findViewById(R.id.tv_progress_num);
        textSwitchView = view.findViewById(R.id.text_switch_view);
    }

    @SuppressLint("ResourceType")
    private void setupLoading() {
        // Pre-incrementing makes every thread from an earlier setup see a mismatch and exit on its
        // next check.
        final int generation = ++loadingGeneration;
        progressImage.setRadiusDp(2f);

        // Both branches reset the bar, the marker and every stage icon to its not-yet-passed
        // image; the first branch uses its own drawable set and a static marker, the second an
        // animated GIF marker.
        if (ConstantData.IS_ZSWK){
            DLImageLoader.getInstance().displayImage(progressImage, R.drawable.dl_loading_gradient_zswk);
            DLImageLoader.getInstance().displayImage(danceImage, R.mipmap.dl_loading_rocket_zswk);
            DLImageLoader.getInstance().displayImage(startImage, R.mipmap.dl_loading_connect_unpassed_zswk);
            DLImageLoader.getInstance().displayImage(fileImage, R.mipmap.dl_loading_file_unpassed_zswk);
            DLImageLoader.getInstance().displayImage(gameImage, R.mipmap.dl_loading_game_unpassed_zswk);
            DLImageLoader.getInstance().displayImage(assistantImage, R.mipmap.dl_loading_assistant_unpassed_zswk);
            DLImageLoader.getInstance().displayImage(endImage, R.mipmap.dl_loading_end_unpassed_zswk);
        }else {
            DLImageLoader.getInstance().displayImage(progressImage, R.drawable.dl_loding_gradient);
            DLImageLoader.getInstance().displayGif(danceImage, R.drawable.dl_loading_dragon);
            DLImageLoader.getInstance().displayImage(startImage, R.mipmap.dl_loading_connect_unpassed);
            DLImageLoader.getInstance().displayImage(fileImage, R.mipmap.dl_loading_file_unpassed);
            DLImageLoader.getInstance().displayImage(gameImage, R.mipmap.dl_loading_game_unpassed);
            DLImageLoader.getInstance().displayImage(assistantImage, R.mipmap.dl_loading_assistant_unpassed);
            DLImageLoader.getInstance().displayImage(endImage, R.mipmap.dl_loading_end_unpassed);
        }

        // Every 500 ms this thread bumps dotTick and sends message 4097, which the main-thread
        // handler turns into one, two or three dots.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && progress < 100 && generation == loadingGeneration) {
                    try {
                        Thread.sleep(500);
                        if (dotTick == 300) {
                            dotTick = 0;
                        }
                        ++dotTick;

                        uiHandler.sendEmptyMessage(4097);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        //根据配置初始化进度条文字列表
        if (tips == null) {
            tips = new ArrayList<LoadingTipItem>();
        } else {
            tips.clear();
        }
        tips.add(new LoadingTipItem(getResources()
                .getString(R.string.dl_loading_pre_start_tip)));
        tips.add(new LoadingTipItem(getResources()
                .getString(R.string.dl_loading_start_tip)));
        if (hasFile) {
            tips.add(new LoadingTipItem(getResources()
                    .getString(R.string.dl_loading_file_tip)));
        }
        if (hasGame) {
            tips.add(new LoadingTipItem(getResources()
                    .getString(R.string.dl_loading_game_tip)));
        }
        if (hasAssistant) {
            tips.add(new LoadingTipItem(getResources()
                    .getString(R.string.dl_loading_assistant_tip)));
        }
        tips.add(new LoadingTipItem(getResources()
                .getString(R.string.dl_loading_end_tip)));

        // Icons and spacers for disabled stages are set to GONE so the row matches the tip list.
        fileImage.setVisibility(hasFile ? VISIBLE : GONE);
        fileSpace.setVisibility(hasFile ? VISIBLE : GONE);
        gameImage.setVisibility(hasGame ? VISIBLE : GONE);
        gameSpace.setVisibility(hasGame ? VISIBLE : GONE);
        assistantImage.setVisibility(hasAssistant ? VISIBLE : GONE);
        assistantSpace.setVisibility(hasAssistant ? VISIBLE : GONE);

        tipCount = tips.size();
        GSLog.info("file file dataSize = " + tipCount + " , " + (gameImage.getVisibility() == VISIBLE));

        // Restarts the stage sequence with progress and the timeout count at zero. The threads
        // below read these values.
        index = 0;
        progress = 0;
        waitedTicks = 0;
        running = true;

        // For 6 tips this is 16; the last stage's cap, which reaches 100, covers the 4 points left
        // over.
        perStageProgress = 100 / tipCount;
        GSLog.info("file file mPerProgress = " + perStageProgress);

        // The progress thread reads tipCount, perStageProgress, index and progress, so it must
        // start after they are set above.
        startProgressThread();

        startTimeoutWatcher();
    }

    /**
     * Runs on the main looper, so message 4097 and the posted runnables touch views on the UI
     * thread; onDetachedFromWindow clears its queue.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 更新点点文字
                case 4097:
                    if (dotTick % 3 == 0) {
                        dotText.setText(" .");
                    } else if (dotTick % 3 == 1) {
                        dotText.setText(" . .");
                    } else if (dotTick % 3 == 2) {
                        dotText.setText(" . . .");
                    }
                    break;
            }
        }
    };

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void setImageList(List<String> imgList) {
        if (imgList == null || imgList.size() == 0) {
            showDefaultBackground();
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flipper.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DLImageLoader.getInstance().displayImage(imageView,imgList.get(i));
            flipper.addView(imageView);
        }
        flipper.setBackgroundColor(getResources().getColor(R.color.dl_black));
        if (imgList.size() > 1) {
            flipper.setOutAnimation(AnimationUtils.loadAnimation(context,R.anim.dl_gradually_out));
            flipper.setInAnimation(AnimationUtils.loadAnimation(context,R.anim.dl_gradually_in));
            flipper.setFlipInterval(3000);
            flipper.setAutoStart(true);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the fraction: 35 dp at density
     * 2.0 is 70 px.
     */
    public static int dpToPx(Context context,int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private void showDefaultBackground(){
        flipper.setBackgroundColor(getResources().getColor(R.color.dl_black));
        DLImageLoader.getInstance().displayImage(progressBg, R.mipmap.dl_sloading);
    }

    /**
     * Keeps the current stage index, so the progress thread's steps never change the stage.
     */
    private void setProgress(int progress) {
        updateProgress(progress, index);
    }

    /**
     * 计时器：用来控制loading的结束。若长时间没有新的节点回调，则约2分钟后自动关闭loading动画，避免长时间的等待。
     */
    private void startTimeoutWatcher() {
        // Counts only while its generation is current. Each accepted stage resets waitedTicks to
        // 0, so the 120 s limit runs from the last accepted stage.
        final int generation = loadingGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (waitedTicks < 240 && generation == loadingGeneration) {
                        Thread.sleep(500);
                        ++waitedTicks;
                    }

                    // Skipped when a finish or detach has written 340, or when a newer setup has
                    // taken over.
                    if (waitedTicks < 340 && generation == loadingGeneration) {
                        finishLoading();
                    }
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void setLoadingData(GStreamAppLocal gStreamAppLocal) {
        LoadingBean loadingBean = gStreamAppLocal.getLoadingBean();
        if (loadingBean == null) {
            showDefaultBackground();
        } else {
            List<String> imgList = new ArrayList<>();
            if (loadingBean.getLoadingVideo() != null && !TextUtils.isEmpty(loadingBean.getLoadingVideo().getContent())) {
                if(!NetIpUtils.isWifi(context)){
                    ToastUtil.getInstance().show("当前流量播放视频中，请注意流量消耗");
                }
                videoContainer.setVisibility(VISIBLE);
                textSwitchView.setVisibility(GONE);
                Uri uri = Uri.parse(loadingBean.getLoadingVideo().getContent());
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                // On preparation the player is rewound if already playing, muted, set not to loop
                // and started.
                videoView.setOnPreparedListener(mp -> {
                    if (mp.isPlaying()) {
                        mp.seekTo(0);
                    }
                    mp.setVolume(0f, 0f);
                    mp.setLooping(false);
                    mp.start();
                });
                videoView.setFocusable(false);
                videoView.start();
            } else if (loadingBean.getLoadingGif() != null && !TextUtils.isEmpty(loadingBean.getLoadingGif().getContent())) {

                DLImageLoader.getInstance().displayImage(progressBg, loadingBean.getLoadingGif().getContent());
            } else if(loadingBean.getLoadingImgs() != null) {
                for (int i = 0; i < loadingBean.getLoadingImgs().size(); i++) {
                    imgList.add(loadingBean.getLoadingImgs().get(i).getContent());
                }
                setImageList(imgList);
            }
            textSwitchView.setLoadingText(loadingBean.getLoadingTips());
        }

        setupLoading();
    }

    /**
     * Setting the flags before setupLoading makes the tip list, icon row and bar stages match
     * them.
     */
    public void setStageFlags(boolean file, boolean game, boolean assistant,List<LoadingTips> list) {
        GSLog.info("file file initSkillKeyData = " + file + " , " + game + " , " + assistant);
        hasFile = file;
        hasGame = game;
        hasAssistant = assistant;
        showDefaultBackground();

        textSwitchView.setLoadingText(list);
        setupLoading();
    }

    /**
     * Maps an external stage code to a stage index and jumps the bar to that stage's start. 1001
     * goes to index 1, 31 to 2, 32 to 3 or 2 depending on hasFile, 33 to 2 plus the enabled file
     * and game stages, and 34, 35 or 101 to the last index. Codes for disabled stages and other
     * codes do nothing.
     */
    public void updateStage(final int stage, boolean force) {
        new StringBuilder().append(stage).append("").toString();

        // Takes effect for the progress thread at once, before the posted jump runs.
        forceProgress = force;

        uiHandler.post(new Runnable() {
            @Override
            @SuppressLint("ResourceType")
            public void run() {
                // Stage codes are ignored while the overlay is not visible.
                if (SLoadingProgressLocal.this.getVisibility() != VISIBLE) {
                    return;
                }
                //到达这一步，代表已经成功开始启动流戏（连接启动、启动文件、启动游戏、启动小助手、完成启动）
                if (stage == 1001) {
                    // 连接完成
                    if (progress > perStageProgress && !forceProgress) {
                        return;
                    }
                    // Each accepted stage resets the timeout count.
                    waitedTicks = 0;
                    // With 5 tips this sets progress 20 and index 1, so the progress thread may
                    // then creep toward 40.
                    updateProgress(perStageProgress, 1);
                    DLImageLoader.getInstance().displayImage(startImage, R.mipmap.dl_loading_connect_passed);
                } else if (stage == 31) {
                    // 文件完成
                    if (!hasFile) {
                        return;
                    }
                    // A callback arriving when the bar is more than 5 points past this stage's
                    // start is ignored unless forced; with 5 tips, a file callback at progress 46
                    // is dropped because 2 * 20 + 5 = 45.
                    if (progress > perStageProgress * 2 + 5 && !forceProgress) {
                        return;
                    }
                    waitedTicks = 0;
                    updateProgress(perStageProgress * 2, 2);
                    DLImageLoader.getInstance().displayImage(fileImage, R.mipmap.dl_loading_file_passed);
                } else if (stage == 32) {
                    // 游戏完成
                    if (!hasGame) {
                        return;
                    }
                    if (hasFile) {
                        if (progress > perStageProgress * 3 + 5 && !forceProgress) {
                            return;
                        }
                        waitedTicks = 0;
                        updateProgress(perStageProgress * 3, 3);
                    } else {
                        if (progress > perStageProgress * 2 + 5 && !forceProgress) {
                            return;
                        }
                        waitedTicks = 0;
                        updateProgress(perStageProgress * 2, 2);
                    }
                    DLImageLoader.getInstance().displayImage(gameImage, R.mipmap.dl_loading_game_passed);
                } else if (stage == 33) {
                    // 小助手完成
                    if (!hasAssistant) {
                        return;
                    }
                    // With both file and game enabled, the assistant stage is index 4.
                    int assistantIndex = 2 + (hasFile ? 1 : 0) + (hasGame ? 1 : 0);
                    if (progress > perStageProgress * assistantIndex + 5 && !forceProgress) {
                        return;
                    }
                    waitedTicks = 0;
                    updateProgress(perStageProgress * assistantIndex, assistantIndex);
                    DLImageLoader.getInstance().displayImage(assistantImage, R.mipmap.dl_loading_assistant_passed);
                } else if (stage == 34 || stage == 35 || stage == 101) {
                    // 完成启动
                    if (progress > perStageProgress * (tipCount - 1) + 5 && !forceProgress) {
                        return;
                    }
                    waitedTicks = 0;
                    // The last stage starts at perStageProgress * (tipCount - 1), 80 with 5 tips;
                    // the progress thread then runs on to 100 and finishes the load when a
                    // listener is set.
                    updateProgress(perStageProgress * (tipCount - 1), tipCount - 1);
                    DLImageLoader.getInstance().displayImage(endImage, R.mipmap.dl_loading_end_passed);
                }
            }
        });
    }

    /**
     * Read without the monitor, so it may lag a concurrent stage change.
     */
    public int getIndex() {
        return index;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

        running = false;
        waitedTicks = 340;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first positive width is kept; later size changes do not rescale the bar.
        if (containerWidth <= 0) {
            containerWidth = progressContainer.getMeasuredWidth();
        }
    }

    public void setOnSloadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * onHide is called from finishLoading, which can run on a worker thread.
     */
    public interface LoadingListener {
        void onHide();
    }
}
