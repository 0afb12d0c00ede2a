/*
 * Shows the PK result. The constructor stores the seats, the ranking list and the winning side;
 * initView inflates the layout and sizes a non-cancelable window; bindData then paints a red or
 * blue background, fills a 4-column seat grid and a ranking list, and shows the first ranking
 * entry as MVP with a rich-level badge. The close countdown starts only when the caller invokes
 * startCountdown, and until then the count text shows the close label set in bindData. Both the
 * count-text tap and the end of the countdown go through stopAndDismiss, which removes any pending
 * tick before dismissing.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.ui.adapter.PKRankingAdapter;
import com.lanvivia.voicemodel.ui.adapter.PkDetailUserAdapter;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PkVictoryDialog extends Dialog {
    private Context context;
    private RecyclerView victoryRecycler;
    private RecyclerView rankingRecycler;
    private RelativeLayout bgLayout;
    private TextView mvpNameText;
    private TextView devoteText;
    private RoundImageView headImage;
    private LinearLayout richLayout;
    private PkDetailUserAdapter userAdapter;
    private PKRankingAdapter rankingAdapter;
    private ArrayList<SeatBean> seats;
    private List<PKRankingModel> rankingList;
    private boolean isRedWin;

    /**
     * Seconds left, starting at 10. It is never reset, so a second startCountdown call continues
     * from the current value instead of restarting.
     */
    private int countdown = 10;
    private TextView countText;
    Handler handler = new Handler();

    /**
     * Shows the current value and schedules the first tick. Starting from 10, the text goes 10, 9,
     * … 0 once per second, and the dialog closes about 10 seconds later.
     */
    public void startCountdown() {
        updateCountdown();
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            countdown = countdown - 1;
            // Removing the task before rescheduling drops any duplicate post, such as one left by
            // calling startCountdown twice, so the count never falls by two in a single tick.
            handler.removeCallbacks(countdownTask);
            updateCountdown();
        }
    };

    public PkVictoryDialog(Context context, ArrayList<SeatBean> seats, List<PKRankingModel> rankingList, boolean isRedWin) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.seats = seats;
        this.rankingList = rankingList;
        this.isRedWin = isRedWin;
        // initView must run first because bindData writes to the views it looks up.
        initView(context);
        bindData();
    }

    private void bindData() {
        countText.setText(Utils.getString(R.string.voice_live_start_close_text));
        if (isRedWin) {
            bgLayout.setBackgroundResource(R.mipmap.ic_victory_red);
        } else {
            bgLayout.setBackgroundResource(R.mipmap.ic_victory_blue);
        }

        userAdapter = new PkDetailUserAdapter();
        FixGridLayoutManager manager = new FixGridLayoutManager(context, 4);
        victoryRecycler.setLayoutManager(manager);
        userAdapter.bindToRecyclerView(victoryRecycler);

        rankingAdapter = new PKRankingAdapter(true);
        LinearLayoutManager rankingManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rankingRecycler.setLayoutManager(rankingManager);
        rankingAdapter.bindToRecyclerView(rankingRecycler);

        // The first ranking entry is shown as the MVP. When ListUtil reports the list empty, the
        // MVP fields and the ranking list keep their layout defaults.
        if (!ListUtil.isEmpty(rankingList)) {
            mvpNameText.setText(rankingList.get(0).getRealname());
            devoteText.setText(Utils.getString(R.string.voice_pk_donate_crystal, rankingList.get(0).getCrystal()));
            GlideUtil.loadImage(context, rankingList.get(0).getAvatar(), headImage);
            int rich_level = rankingList.get(0).getRich_level();
            showRichLevel(rich_level);
            rankingAdapter.setNewData(rankingList);
        }
        if (!ListUtil.isEmpty(seats)) {
            userAdapter.setNewData(seats);
            userAdapter.notifyDataSetChanged();
        }
    }

    private void stopAndDismiss() {
        // Cancelling the pending tick stops countdownTask from running and rescheduling itself
        // after the dialog is gone.
        handler.removeCallbacks(countdownTask);
        dismiss();
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pk_victory, null);
        victoryRecycler = rootView.findViewById(R.id.rv_victory);
        rankingRecycler = rootView.findViewById(R.id.rv_ranking);
        bgLayout = rootView.findViewById(R.id.ll_bg_victory);
        mvpNameText = rootView.findViewById(R.id.tv_mvp_name);
        devoteText = rootView.findViewById(R.id.tv_devote);
        headImage = rootView.findViewById(R.id.iv_head);
        richLayout = rootView.findViewById(R.id.ll_rich);
        countText = rootView.findViewById(R.id.tv_count);
        countText.setOnClickListener(v -> {
            stopAndDismiss();
        });
        setContentView(rootView);
        // Back presses and outside touches cannot cancel the dialog; its own code closes it
        // through the count-text tap or when the countdown reaches zero.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void updateCountdown() {
        countText.setText(Utils.getString(R.string.voice_pk_draw_result_timer, countdown));
        // Zero is the last value shown, and instead of scheduling another tick the dialog closes.
        if (countdown > 0) {
            handler.postDelayed(countdownTask, 1000);
        } else {
            stopAndDismiss();
        }
    }

    /**
     * Draws the rich level as digit images in richLayout, clearing earlier digits first; a level
     * of 0 or below changes nothing. A single-digit level gets a leading zero image, so level 7
     * shows richLevel[0] then richLevel[7]. Longer levels are split into decimal digits: 25 shows
     * indices 2 and 5, and 123 shows 1, 2 and 3. Only the first three digits are ever drawn.
     */
    private void showRichLevel(int rich_level) {
        if (rich_level > 0) {
            ImageView weizi = new ImageView(context);
            ImageView shi = new ImageView(context);
            ImageView ge = new ImageView(context);
            richLayout.removeAllViews();
            richLayout.setVisibility(View.VISIBLE);
            richLayout.setBackgroundResource(FansAnimManager.bgRich[Utils.getLevelIcon(rich_level)]);
            if (rich_level < 10) {
                weizi.setImageResource(FansAnimManager.richLevel[0]);
                shi.setImageResource(FansAnimManager.richLevel[rich_level]);
                richLayout.addView(weizi);
                richLayout.addView(shi);
            } else {
                String rich = rich_level + "";
                for (int i = 0; i < rich.length(); i++) {
                    if (i == 0) {
                        int w_value = Integer.parseInt(rich.substring(0, 1));
                        weizi.setImageResource(FansAnimManager.richLevel[w_value]);
                        richLayout.addView(weizi);
                    }
                    if (i == 1) {
                        int w_value = Integer.parseInt(rich.substring(1, 2));
                        shi.setImageResource(FansAnimManager.richLevel[w_value]);
                        richLayout.addView(shi);
                    }
                    if (i == 2) {
                        int w_value = Integer.parseInt(rich.substring(2, 3));
                        ge.setImageResource(FansAnimManager.richLevel[w_value]);
                        richLayout.addView(ge);
                    }
                }
            }
            // The badge is fixed at 41x12 dp, and this cast requires richLayout's parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) richLayout.getLayoutParams();
            iconLayout.height = ScreenUtil.dp2px(12);
            iconLayout.width = ScreenUtil.dp2px(41);
            richLayout.setLayoutParams(iconLayout);
        }
    }

}
