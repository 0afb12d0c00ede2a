/*
 * Runs a scratch-card game dialog with two pages, a scratch page and a currency mall, and it sends
 * every request outward through RoomControlListener. The host answers through the public methods:
 * setScratchInfo, onScratchOpened, setShopData, onExchangeResult and the count updates. Progress,
 * remaining plays, price, prize id and the special flag are shared by the touch handling, the
 * click handler and the countdown. A Handler reposts one countdown tick per second during the
 * special period. The mall flow runs showMall, then loadMallTabs and listener.requestShop, and the
 * host's setShopData fills the grid that the redeem click reads.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.MallRecordModel;
import com.lanvivia.voicemodel.model.MallShopModel;
import com.lanvivia.voicemodel.model.OpenScratchModel;
import com.lanvivia.voicemodel.model.ScratchInfoModel;
import com.lanvivia.voicemodel.model.ScratchShopModel;
import com.lanvivia.voicemodel.model.ShaveMallTabModel;
import com.lanvivia.voicemodel.ui.adapter.MallShopAdapter;
import com.lanvivia.voicemodel.ui.adapter.ScratchMallTabAdapter;
import com.lanvivia.voicemodel.utils.BigDecimalTools;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.dialog.callback.RoomControlListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound once in initViews. All button clicks go through clickListener and are dispatched
 * by view id, while scratch gestures are detected in dispatchTouchEvent.
 */
public class ScratchDialog extends Dialog {
    private RoomControlListener listener;
    private RecyclerView shopRecycler;
    private LinearLayout notShopLayout;
    private ExchangeDialog exchangeDialog;
    private RecyclerView mallTabRecycler;

    private TextView shave1Text, shave2Text, shave3Text, automaticText, frequencyText, purchaseText, alarmText;
    private ImageView hideButton, problemButton, mallButton,
            settingsButton, swankButton, scratchLeftImage,
            scratchMallImage, prizeLineImage, giftImage, alarmImage;
    private FixSvgaImageView remindImage;
    private ProgressBar progressBar;
    private LinearLayout leftLinearLayout;
    private RelativeLayout leftLayout, giftLayout, shaveLayout, mallLayout;
    private ImageView prizeImage;
    private TextView giftNameText;

    private Context context;
    private boolean automatic = false;              // 自动刮奖状态
    /**
     * Set on each ACTION_MOVE to whether the pointer is over prizeImage, and read on ACTION_UP to
     * decide whether a scratch happened.
     */
    private boolean touchingScratch = false;
    private int remainNum = 0;                      // 刮奖剩余次数
    private int progressTotal;                      // 进度最大值
    private int currentProgress;                    // 当前进度值
    private int prizeId;                            // 奖品Id
    private int price = 200;                        // 奖品价格
    private boolean special = false;  // 是否处于特殊时段
    /**
     * Written by isTouchInside with the right edge of the tested view in window coordinates;
     * animatePrizeLine lowers it by 30 on each run.
     */
    private int translateOffset = 0;

    /**
     * The coin and crystal counts and the page source are stored before initViews, and they are
     * read later each time loadMallTabs rebuilds the mall tabs.
     */
    public ScratchDialog(@NonNull Context context, RoomControlListener listener, int dragonCoins, int crystals, String needPage) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.listener = listener;
        dragonCoinCount = dragonCoins;
        crystalCount = crystals;
        mallSource = needPage;
        initViews(context);
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the dialog, and the countdown ticks run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Each run takes one second off and calls updateCountdownText, which reposts this task after
     * 1000 ms while time remains, so the chain keeps itself going at one tick per second.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainSeconds -= 1;
            updateCountdownText();
        }
    };

    private CrystalTipsDialog ruleDialog;
    private ExchangeRecordDialog recordDialog;  // 兑换记录
    private ShavePurchaseDialog giftDialog;
    private ShaveSettingDialog settingsDialog;
    private int remainSeconds;
    private String specialEndTime;

    @Override
    public void dismiss() {
        // Removing the pending tick stops the countdown from updating views after the dialog
        // closes; show() restarts it if the special state still holds.
        handler.removeCallbacks(countdownTask);
        // Resetting the tab and emptying the shop list makes the next showMall start on the first
        // tab without stale items from the previous currency.
        selectedTab = 0;
        if (shopAdapter != null) {
            shopAdapter.setNewData(new ArrayList<>());
        }
        super.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Handled at dialog level, so moves are seen even when a child view consumes them; the
        // event is always passed on, so child clicks still work.
        switch (ev.getAction()) {
            // A tap with no move inside prizeImage leaves the flag false, so only a drag that ends
            // over the card counts as a scratch.
            case MotionEvent.ACTION_MOVE:
                touchingScratch = isTouchInside(prizeImage, ev);
                break;
            case MotionEvent.ACTION_UP:
                if (touchingScratch && listener != null) {
                    // Scratching is accepted only while no prize result is displayed and the
                    // scratch page is visible; hideGift clears the result so the card can be
                    // scratched again.
                    if (giftLayout.getVisibility() == View.GONE && shaveLayout.getVisibility() == View.VISIBLE) {
                        if (remainNum > 0) {
                            animatePrizeLine();
                            listener.open();
                        } else {
                            ToastUtil.show(R.string.voice_scratch_no_play_count);
                            // With no plays left, the toast is followed by the purchase dialog so
                            // the user can buy more.
                            showPrizeDialog();
                        }
                    }
                }
                // Cleared after every release, so each gesture needs its own move over the card.
                touchingScratch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void show() {
        // The dialog is shown first so the views are attached. Every show then resets to the
        // scratch page with the single-play tab, and resumes the countdown from the saved end time
        // when the special state was set earlier.
        super.show();
        showShave();
        selectSingleTab();
        if (special) {
            startCountdown(specialEndTime);
        }
    }

    /**
     * Special mode needs full progress and a non-empty end time; otherwise the normal state is
     * restored and the alarm text cleared. The remaining seconds run from the current time
     * (TimeUtils.getOfficialTimeLong) to the end time. Text is drawn only while showing, and
     * show() recomputes it from specialEndTime later.
     */
    private void startCountdown(String lastTime) {
        if (currentProgress < progressTotal) {
            setGiftState(false);
            alarmText.setText("");
            return;
        }
        if (!TextUtils.isEmpty(lastTime)) {
            setGiftState(true);
            specialEndTime = lastTime;
            long nowTime = TimeUtils.getOfficialTimeLong();
            remainSeconds = TimeUtils.getTimeToTimeForSecond(TimeUtils.dateToLongStamp(lastTime), nowTime);
            if (isShowing()) {
                updateCountdownText();
            }
        } else {
            setGiftState(false);
            alarmText.setText("");
        }
    }

    private void updateCountdownText() {
        // Removing any queued tick before posting a new one keeps a single chain running when this
        // is reached from both startCountdown and the task itself.
        handler.removeCallbacks(countdownTask);
        int totalSeconds = remainSeconds;
        DecimalFormat df = new DecimalFormat("##.##");
        String hour = "0";
        // The first field holds whole minutes, padded with one leading zero below 600 seconds. For
        // 125 seconds, 125/60 = 2 gives "02" and 125 % 60 = 5 gives "05", so the text is "02:05";
        // for 725 seconds it is "12:05".
        if (totalSeconds < 600) {
            hour += (int) Math.floor(totalSeconds / 60);
        } else {
            hour = "" + (int) Math.floor(totalSeconds / 60);
        }
        // The seconds part is formatted and parsed back to an int so that values under 10 can get
        // a leading zero.
        int min = Integer.parseInt(df.format(totalSeconds % 60));
        String second;
        if (min < 10) {
            second = "0" + min;
        } else {
            second = min + "";
        }
        alarmText.setText(hour + ":" + second);
        // Reposting stops when the count reaches zero; at that point the normal state returns and
        // the bar is set to 1.
        if (totalSeconds > 0) {
            handler.postDelayed(countdownTask, 1000);
        } else {
            setGiftState(false);
            progressBar.setProgress(1);
        }
    }

    /**
     * Rebuilt by loadMallTabs. Positions in this list are used as tab indices by selectedTab,
     * selectCurrency, the count-update methods and the redeem click.
     */
    private List<ShaveMallTabModel> mallTabs = new ArrayList<>();
    /**
     * Index of the highlighted mall tab. It is reset to 0 by dismiss and showMall, matching the
     * dragonCoins request that loadMallTabs makes.
     */
    private int selectedTab = 0;
    private int dragonCoinCount;
    private int crystalCount;

    /**
     * Both adapters are created lazily the first time the mall opens and reused afterwards. The
     * tabs are rebuilt on every call from the counts given to the constructor, and the listener is
     * asked for fresh currency so it can correct them through updateMallCounts. The shop then
     * resets to currency type 0 and requests the dragonCoins items.
     */
    private void loadMallTabs() {
        if (listener != null) {
            listener.getCurrency();
        }
        if (mallTabAdapter == null) {
            mallTabAdapter = new ScratchMallTabAdapter();
            mallTabRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mallTabRecycler.setAdapter(mallTabAdapter);
            mallTabAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A click on the tab that is already selected is ignored. Flipping both the new
                // tab and the old tab keeps exactly one selected, as long as one was selected
                // before.
                if (selectedTab != position) {
                    /** 切换货币种类 */
                    mallTabs.get(position).setSelect(!mallTabs.get(position).isSelect());
                    mallTabAdapter.notifyItemChanged(position);
                    mallTabs.get(selectedTab).setSelect(!mallTabs.get(selectedTab).isSelect());
                    mallTabAdapter.notifyItemChanged(selectedTab);
                    selectedTab = position;
                    selectCurrency(position);
                }
            });
        }
        mallTabs.clear();
        // The list is replaced rather than refilled, so the adapter receives the new instance
        // through setNewData.
        mallTabs = Utils.initMallTab(crystalCount + "", dragonCoinCount + "", mallSource);
        mallTabAdapter.setNewData(mallTabs);

        if (shopAdapter == null) {
            shopAdapter = new MallShopAdapter();
            shopRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            shopRecycler.setAdapter(shopAdapter);
            shopAdapter.setOnItemChildClickListener(shopItemClickListener);
        }
        // Matches the dragonCoins request below and the selectedTab of 0 set by showMall.
        shopAdapter.setCurrencyType(0);
        if (listener != null) {
            listener.requestShop("dragonCoins");
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_shave1) {
                selectSingleTab();
            } else if (id == R.id.tv_shave2) {
                selectTenTab();
            } else if (id == R.id.tv_shave3) {
                showPrizeDialog();
            } else if (id == R.id.tv_purchase) {
                if (listener != null) {
                    // Buys the prize id received in setScratchInfo, using shaveTimes, which is 1
                    // or 10 depending on the chosen tab.
                    listener.buyScratch(prizeId, shaveTimes);
                }
            } else if (id == R.id.iv_hide) {
                dismiss();
            } else if (id == R.id.iv_problem) {
                // currentPage is 1 on the scratch page and 2 on the mall page, so the description
                // dialog opens for the page being shown.
                new ShaveDescDialog(context, currentPage).show();
            } else if (id == R.id.iv_swank) {
                new ShaveSwankDialog(context).show();
            } else if (id == R.id.iv_set) {
                // The settings dialog is created once and reused, and it is not shown a second
                // time while already open.
                if (settingsDialog == null) {
                    settingsDialog = new ShaveSettingDialog(context, listener);
                }
                if (!settingsDialog.isShowing()) {
                    settingsDialog.show();
                }
            } else if (id == R.id.tv_automatic) {
                // Toggles that checkClickTime rejects within its 1500 ms window only show a toast
                // and change nothing.
                if (!Utils.checkClickTime(System.currentTimeMillis(), 1500)) {
                    ToastUtil.show(context.getString(R.string.take_a_break));
                    return;
                }

                // Turning auto mode off always works. Turning it on needs remaining plays and
                // starts the line animation. Each state change is reported to the listener, and
                // the button text is refreshed afterwards in either case.
                if (automatic) {
                    automatic = false;
                    if (listener != null) {
                        listener.onAutoOpenChanged(false);
                    }
                } else {
                    if (remainNum > 0) {
                        automatic = true;
                        animatePrizeLine();
                        if (listener != null) {
                            listener.onAutoOpenChanged(true);
                        }
                    } else {
                        ToastUtil.show(R.string.voice_scratch_no_play_count);
                    }
                }
                updateAutomaticText();
            } else if (id == R.id.iv_scratch_le) {
                showShave();
            } else if (id == R.id.iv_scratch_mall) {
                showMall();
            } else if (id == R.id.iv_remind) {
                // Pops up information anchored to the tapped gift-box icon.
                PopUtils.showScratchPop(context,v);
            }else if(id == R.id.iv_mall){
                if(listener != null){
                    // This button only asks the listener to refresh records; the record list
                    // itself is shown through showRecordDialog.
                    listener.refreshRecords();
                }
            }
        }
    };


    private void updateAutomaticText() {
        if (automatic) {
            automaticText.setText(context.getString(R.string.stop_automatic));
        } else {
            automaticText.setText(context.getString(R.string.automatic_shave));
        }
    }

    /**
     * Switches to page 2 and dims the scratch tab. It hides the scratch views and settings
     * buttons, shows the mall views, and then loads the tabs and shop.
     */
    private void showMall() {
        currentPage = 2;
        selectedTab = 0;
        scratchMallImage.setAlpha(1.0f);
        scratchLeftImage.setAlpha(0.5f);
        ViewUtil.setGone(true, leftLinearLayout, shaveLayout, swankButton, settingsButton);
        ViewUtil.setGone(false, mallLayout, mallButton);
        loadMallTabs();
    }

    /**
     * Reverse of showMall. It does not reload anything, so the scratch state set earlier stays on
     * screen.
     */
    private void showShave() {
        currentPage = 1;
        scratchLeftImage.setAlpha(1.0f);
        scratchMallImage.setAlpha(0.5f);
        ViewUtil.setGone(false, leftLinearLayout, shaveLayout, swankButton, settingsButton);
        ViewUtil.setGone(true, mallLayout, mallButton);
    }

    /**
     * getLocationInWindow and the dialog's MotionEvent coordinates share the same window space, so
     * the raw event x and y are compared directly with the view's rectangle. The inequalities are
     * strict, so a touch exactly on an edge is outside. A null view returns false.
     */
    public boolean isTouchInside(View view, MotionEvent event) {
        boolean isTouch = false;
        if (view != null) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            translateOffset = right;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                isTouch = true;
            }
        }
        return isTouch;
    }


    /**
     * The single-play tab is bold and fully opaque while the other tab is dimmed; shaveTimes
     * becomes 1 for the next purchase.
     */
    private void selectSingleTab() {
        shave1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        shave2Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        shave1Text.setAlpha(1.0f);
        shave2Text.setAlpha(0.5f);
        shaveTimes = 1;
    }

    /**
     * Mirror of selectSingleTab, setting shaveTimes to 10.
     */
    private void selectTenTab() {
        shave1Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        shave2Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        shave1Text.setAlpha(0.5f);
        shave2Text.setAlpha(1.0f);
        shaveTimes = 10;
    }

    /**
     * The special state chooses its own pair of card images, so both refresh methods depend on
     * special being set first.
     */
    private void refreshPrizeImageOff() {
        if (special) {
            prizeImage.setImageResource(R.mipmap.ic_scratch_e_not);
        } else {
            prizeImage.setImageResource(R.mipmap.ic_scratch_not);
        }
    }

    private void refreshPrizeImageOn() {
        if (special) {
            prizeImage.setImageResource(R.mipmap.ic_scratch_e_on);
        } else {
            prizeImage.setImageResource(R.mipmap.ic_scratch_on);
        }
    }

    /**
     * Integer percentage: 37 of 150 gives 3700/150 = 24. A progressTotal of 0 throws
     * ArithmeticException, which is caught, and the bar keeps its old value.
     */
    private void updateProgress() {
        try {
            int percent = (currentProgress * 100) / progressTotal;//求出百分比
            progressBar.setProgress(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once and reused. The price and prize id are pushed on every call, after showing, so
     * the dialog always has the latest values from setScratchInfo.
     */
    private void showPrizeDialog() {
        if (giftDialog == null) {
            giftDialog = new ShavePurchaseDialog(context, listener);
        }
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
        giftDialog.setPurchaseInfo(price, prizeId);
    }

    /**
     * The card switches to its "on" image, and the result panel grows from half to full size on
     * both axes together over 500 ms.
     */
    private void playGiftAnimation() {
        refreshPrizeImageOn();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftLayout, "scaleX", 0.5f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftLayout, "scaleY", 0.5f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.playTogether(scaleX, scaleY);
        animSet.start();
    }

    /**
     * Hiding the result panel makes giftLayout GONE again, which dispatchTouchEvent requires
     * before it accepts the next scratch.
     */
    public void hideGift() {
        giftLayout.setVisibility(View.GONE);
        refreshPrizeImageOff();
    }

    /**
     * The line slides 190 dp right over 500 ms. The end action hides it and resets its translation
     * so the next run starts from the origin.
     */
    public void animatePrizeLine() {
        prizeLineImage.setVisibility(View.VISIBLE);
        translateOffset -= 30;
        prizeLineImage.animate()
                .translationX(ScreenUtil.dp2px(190))
                .setDuration(500)
                .withEndAction(() -> {
                    prizeLineImage.setVisibility(View.GONE);
                    prizeLineImage.setTranslationX(0);
                }).start();
    }

    private String mallSource;

    /**
     * Unlike the auto button, this does not call onAutoOpenChanged; it only clears the flag and
     * the button text.
     */
    public void stopAutomatic() {
        if (automatic) {
            automatic = false;
        }
        updateAutomaticText();
    }

    /**
     * Does nothing when the record dialog has never been opened.
     */
    public void refreshRecordDialog() {
        if (recordDialog == null) {
            return;
        }
        recordDialog.finishRefresh();
    }

    private void initViews(Context context) {
        // Inflated with a null parent, so the sizes of the window and the prize image are set in
        // code below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scratch, null);
        setContentView(view);
        shave1Text = view.findViewById(R.id.tv_shave1);
        shave2Text = view.findViewById(R.id.tv_shave2);
        shave3Text = view.findViewById(R.id.tv_shave3);
        hideButton = view.findViewById(R.id.iv_hide);
        problemButton = view.findViewById(R.id.iv_problem);
        settingsButton = view.findViewById(R.id.iv_set);
        swankButton = view.findViewById(R.id.iv_swank);
        mallButton = view.findViewById(R.id.iv_mall);
        automaticText = view.findViewById(R.id.tv_automatic);
        prizeImage = view.findViewById(R.id.iv_prize);
        prizeLineImage = view.findViewById(R.id.iv_prize_line);
        remindImage = view.findViewById(R.id.iv_remind);
        frequencyText = view.findViewById(R.id.tv_frequency);
        progressBar = view.findViewById(R.id.progress);
        purchaseText = view.findViewById(R.id.tv_purchase);
        //gift
        giftLayout = view.findViewById(R.id.rl_gift);
        alarmImage = view.findViewById(R.id.iv_alarm);
        giftNameText = view.findViewById(R.id.tv_gift_name);
        giftImage = view.findViewById(R.id.iv_gift);
        leftLayout = view.findViewById(R.id.rl_left);

        // shave
        shaveLayout = view.findViewById(R.id.rl_shave);
        alarmText = view.findViewById(R.id.tv_alarm);

        // mall
        scratchLeftImage = view.findViewById(R.id.iv_scratch_le);
        scratchMallImage = view.findViewById(R.id.iv_scratch_mall);
        mallLayout = view.findViewById(R.id.rl_mall);
        leftLinearLayout = view.findViewById(R.id.ll_left);
        mallTabRecycler = view.findViewById(R.id.view_mall_tab);
        shopRecycler = view.findViewById(R.id.recycler_shop);
        notShopLayout = view.findViewById(R.id.ll_not_shop);

        shave1Text.setOnClickListener(clickListener);
        shave2Text.setOnClickListener(clickListener);
        shave3Text.setOnClickListener(clickListener);
        hideButton.setOnClickListener(clickListener);
        problemButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        swankButton.setOnClickListener(clickListener);
        automaticText.setOnClickListener(clickListener);
        purchaseText.setOnClickListener(clickListener);
        scratchLeftImage.setOnClickListener(clickListener);
        scratchMallImage.setOnClickListener(clickListener);
        remindImage.setOnClickListener(clickListener);
        mallButton.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prizeImage.getLayoutParams();
        // The card is fixed at 224 by 120 dp regardless of the layout file.
        params.height = ScreenUtil.dp2px(120);
        params.width = ScreenUtil.dp2px(224);
        prizeImage.setLayoutParams(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window is centred and as wide as the screen minus 24 dp, with its height wrapping
        // the content. Window animations are turned off and the decor view is animated by
        // Utils.starAnimation.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(24);
        windowParams.gravity = Gravity.CENTER;
        windowParams.windowAnimations = 0;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(windowParams);

        Utils.starAnimation(getWindow().getDecorView());

    }

    /**
     * The count is formatted into the string resource, and the colour span covers from index 5 to
     * the end. This requires the formatted text to be at least 5 characters long, or setSpan
     * throws.
     */
    private void setScratchNumber(int number) {
        String text = context.getString(R.string.scratch_number, number);
        SpannableString spanText = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cl_ff55ff));
        spanText.setSpan(colorSpan, 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frequencyText.setText(spanText);
    }

    public void dismissPrizeDialog() {
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
    }

    private int currentPage = 1;

    public void setScratchInfo(ScratchInfoModel info, boolean isAuto, boolean isShowMall) {
        // The auto state comes from the host, so the button text matches it even when info is
        // null.
        this.automatic = isAuto;
        updateAutomaticText();
        int width = ScreenUtil.dp2px(33);
        SvgaKit.getInstance().loadAssetSvga("gift_box.svga", remindImage, width, width);
        // With info, the progress, plays, price and prize id are copied, the bar is updated and
        // special mode is re-evaluated. With null info, the earlier values are kept, but the play
        // count and the page are still redrawn.
        if (info != null) {
            progressTotal = info.getProgress_total();
            currentProgress = info.getCurrentProgress();
            remainNum = info.getRemainNum();
            price = info.getPrice();
            prizeId = info.getId();
            updateProgress();
            startCountdown(info.getSpecialEndTime());
        }
        setScratchNumber(remainNum);
        if (isShowMall) {
            showMall();
        } else {
            showShave();
        }
    }

    /**
     * Special mode hides the gift-box icon and the left area and shows the alarm clock and text;
     * normal mode does the reverse. special is set before the image refresh, which reads it.
     */
    private void setGiftState(boolean specialState) {
        if (specialState) {
            special = true;
            ViewUtil.setGone(true, remindImage, leftLayout);
            ViewUtil.setGone(false, alarmImage, alarmText);
        } else {
            special = false;
            ViewUtil.setGone(false, remindImage, leftLayout);
            ViewUtil.setGone(true, alarmImage, alarmText);
        }
        refreshPrizeImageOff();
    }

    /**
     * A null result is ignored. Progress and special mode are updated before playGiftAnimation, so
     * the "on" image matches the current mode. Showing the result panel blocks further scratches
     * until hideGift is called. remainNum arrives as a string, and a non-numeric value throws
     * NumberFormatException.
     */
    public void onScratchOpened(OpenScratchModel info) {
        if (info == null) {
            return;
        }
        currentProgress = info.getCurrentProgress();
        updateProgress();
        startCountdown(info.getSpecialEndTime());
        giftLayout.setVisibility(View.VISIBLE);
        // Without gift details, the panel still appears with the name and image from the previous
        // result.
        if (info.getGift() != null) {
            giftNameText.setText(info.getGift().getGift_name());
            GlideUtil.loadImage(context, info.getGift().getImg_url(), giftImage);
        }
        playGiftAnimation();
        remainNum = Integer.parseInt(info.getRemainNum());
        setScratchNumber(remainNum);
    }

    private int shaveTimes;

    /**
     * Created once and reused, and not shown again while already open.
     */
    public void showRuleDialog() {
        if (ruleDialog == null) {
            ruleDialog = new CrystalTipsDialog(context, listener);
        }
        if (!ruleDialog.isShowing()) {
            ruleDialog.show();
        }
    }

    /**
     * Created once. The records are set before show, and show is called on every call even if the
     * dialog is already open.
     */
    public void showRecordDialog(boolean isNewExchange, MallRecordModel model, boolean flag) {
        if (recordDialog == null) {
            recordDialog = new ExchangeRecordDialog(context, listener);
        }
        recordDialog.setRecords(isNewExchange, model, flag);
        recordDialog.show();
    }

    /**
     * Ignored until the mall tabs are loaded. Position 0 takes the crystals and position 1 takes
     * the dragon coins; position 2 is set separately by updateDragonCoins.
     */
    public void updateMallCounts(int dragonCoins, int crystals) {
        if (ListUtil.isEmpty(mallTabs) || mallTabAdapter == null) {
            return;
        }
        mallTabs.get(0).setNumber(crystals + "");
        mallTabs.get(1).setNumber(dragonCoins + "");
        mallTabAdapter.notifyItemChanged(0);
        mallTabAdapter.notifyItemChanged(1);
    }

    public void updateDragonCoins(String coinCounts) {
        if (ListUtil.isEmpty(mallTabs) || mallTabAdapter == null) {
            return;
        }
        mallTabs.get(2).setNumber(coinCounts);
        mallTabAdapter.notifyItemChanged(2);
    }

    //获取商城商品数据

    private List<MallShopModel> shopItems;
    private MallShopAdapter shopAdapter;
    private ScratchMallTabAdapter mallTabAdapter;
    private int currencyType = 0; //当前货币

    /**
     * Maps a tab position to the request key: 1 gives "crystals", 2 gives "points", and any other
     * gives "dragonCoins". The local string shadows the field, which stores the position and is
     * later passed to the exchange dialog.
     */
    private void selectCurrency(int position) {
        String currencyType;
        if (position == 1) {
            currencyType = "crystals";
        } else if (position == 2) {
            currencyType = "points";
        } else {
            currencyType = "dragonCoins";
        }
        this.currencyType = position;
        if (shopAdapter != null) {
            shopAdapter.setCurrencyType(position);
        }
        if (listener != null) {
            listener.requestShop(currencyType);
        }
    }

    /**
     * With no adapter yet or no items, the empty view is shown and any adapter is emptied.
     * shopItems still takes the new list, which the redeem click reads.
     */
    public void setShopData(ScratchShopModel data) {
        // data must be non-null. The list is stored before the adapter is touched, because the
        // redeem click indexes it by adapter position.
        shopItems = data.getItems();
        if (shopAdapter == null || ListUtil.isEmpty(data.getItems())) {
            notShopLayout.setVisibility(View.VISIBLE);
            if (shopAdapter != null) {
                shopAdapter.setNewData(data.getItems());
            }
            return;
        }
        notShopLayout.setVisibility(View.GONE);
        shopAdapter.setNewData(data.getItems());
    }


    //兑换物品

    private int selectedShopIndex;//当前选中的商品

    /**
     * Only the redeem button reacts, and it needs a loaded shop list. The balance of the selected
     * tab is parsed from its number string. Too little balance goes straight to
     * onExchangeResult(0, 0, null), which shows the not-enough message. Otherwise the maximum
     * quantity is the remaining weekly allowance, or the balance divided by the price with scale
     * 0: a balance of 1000 and a price of 200 allow 5.
     */
    private BaseQuickAdapter.OnItemChildClickListener shopItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.tv_redeem_now) {
                if (!ListUtil.isEmpty(shopItems)) {
                    if (exchangeDialog == null) {
                        exchangeDialog = new ExchangeDialog(context, listener);
                    }
                    // Remembered so that onExchangeResult updates the same item's weekly usage.
                    selectedShopIndex = position;
                    int goodsId = shopItems.get(position).getId();
                    int price = shopItems.get(position).getPrice();
                    String name = shopItems.get(position).getName();
                    int weekly_limit = shopItems.get(position).getWeekly_limit();
                    int type = shopItems.get(position).getType();
                    String text;
                    int exchangeCount;
                    int currencyCount = Integer.parseInt(mallTabs.get(selectedTab).getNumber());//当前币种的数量
                    if (currencyCount < price) {
                        /** 当前货币数量不足 */
                        onExchangeResult(0, 0, null);
                        return;
                    } else {
                        if (weekly_limit > 0) {
                            // With a weekly limit, the allowance is limit minus used: a limit of 3
                            // with 1 used allows 2, whatever the balance.
                            exchangeCount = shopItems.get(position).getWeekly_limit() - shopItems.get(position).getWeekly_limit_used();
                            text = "限购";
                        } else {
                            text = "购买";
                            String countS = "" + currencyCount;
                            String priceS = "" + price;
                            exchangeCount = Integer.parseInt(BigDecimalTools.divide(countS, priceS, 0));
                        }
                    }
                    exchangeDialog.setExchangeInfo(type, goodsId, price, name, currencyType, exchangeCount, text);
                    exchangeDialog.show();
                }
            }
        }
    };

    //兑换结果
    public void onExchangeResult(int goodsCount, int totalPrice, MallShopModel ware) {
        String msg;
        String content;
        if (shopItems != null) {
            int limitCount = shopItems.get(selectedShopIndex).getWeekly_limit_used() + goodsCount;
            shopItems.get(selectedShopIndex).setWeekly_limit_used(limitCount);
            if (shopAdapter != null) {
                shopAdapter.notifyItemChanged(selectedShopIndex);
            }
        }
        if (ware != null) {
            int type = ware.getType();
            String typeS = Utils.getGiftType(type);
            if (type > 1) {
                content = "恭喜成功兑换“" + ware.getName() + "”(" + typeS + ")";
                content = content + ware.getSettings().getDays() + "天*" + goodsCount;
                new ExchangeWearDialog(context, content, type).show();
            } else {
                new ExchangeStateDialog(context, 2, Utils.getString(R.string.voice_text_exchange_success), Utils.getString(R.string.voice_text_send_like_broadcast)).show();
            }
        } else {
            msg = Utils.getString(R.string.voice_scratch_exchange_error_for_not_enough_longbi);
            content = "";
            if (selectedTab == 1) {
                msg = Utils.getString(R.string.voice_scratch_exchange_error_for_not_enough_crystal);
            } else if (selectedTab == 2) {
                msg = Utils.getString(R.string.voice_scratch_exchange_error_for_not_enough_jifen);
            }
            new ExchangeStateDialog(context, 1, msg, content).show();
        }


        // Takes the spent total off the selected tab's balance: 1000 minus 600 gives "400". A
        // shortage call passes 0 and leaves the balance unchanged.
        int number = Integer.parseInt(mallTabs.get(selectedTab).getNumber()) - totalPrice;
        mallTabs.get(selectedTab).setNumber(number + "");
        mallTabAdapter.notifyItemChanged(selectedTab);
    }
}
