/*
 * Shows a full-screen rating dialog for a used service. The constructor inflates the layout, wires
 * the star bar and buttons, and at once asks ScoreApi for both the usage summary and the reason
 * categories. Picking stars sets score and a comment line: two stars or fewer reveal the reason
 * list with a scale animation, and more stars collapse it with a height animation. Checked reasons
 * collect in selectedReasons through the adapter's click callback. Submit validates, dismisses,
 * then uploads the score, the reasons as JSON and the fetched server info, and on success clears
 * the room's quality delay.
 */
package com.lornelia.cloud.app.serviceinfo.scorsystem;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UploadScoreReason;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;
import com.lornelia.cloud.callback.VoidResultCallback;
import com.lornelia.cloud.callback.UsedServerCallback;
import com.lornelia.cloud.callback.ScoreReasonCallback;
import com.lornelia.cloud.score.ScoreApi;
import com.lornelia.cloud.util.date.DateUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.listener.ItemClickListener;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.config.SupportForApp;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScoreDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Both ids are fixed at construction: serviceId drives the usage fetch and the upload, and
     * roomId goes with the upload and keys the quality delay cleared on success.
     */
    private final String serviceId;
    private final String roomId;
    private View contentView;
    private TextView commentText;
    private TextView commentTipText;
    private TextView serviceAreaText;
    private TextView yundouText;
    private TextView usedTimeText;
    private TextView serviceText;
    private TextView commitButton;
    private RecyclerView reasonList;
    private ImageView closeButton;
    /**
     * Comment texts from the star_scoring array, indexed directly by the clicked star in the
     * rating listener.
     */
    private String[] scoringComments;
    private ScoreReasonAdapter reasonAdapter;
    private List<ScoreReason> reasons;
    /**
     * Whole-star score from the rating bar; it stays 0 until a star is picked, and submit treats 0
     * as not rated.
     */
    private int score;
    /**
     * Reasons sent with the upload: appended when a reason is checked and cut by removeReason when
     * unchecked; add does not check for duplicates.
     */
    private final List<UploadScoreReason> selectedReasons = new ArrayList();
    /**
     * First positive laid-out height of the reason list; while it is 0, toggleReasonList does
     * nothing.
     */
    private int listHeight;
    private Animation expandAnimation;
    /**
     * Last collapse animator, kept so showReasonList can stop one still running.
     */
    private ValueAnimator reasonAnimator;
    /**
     * Null until the usage fetch returns data; passed as is to the upload.
     */
    private UsedServerInfo serverInfo;
    private ScoreApi scoreApi;
    private VoidResultCallback qualityCallback;
    private ScoreReasonCallback reasonListCallback;
    private UsedServerCallback serverInfoCallback;

    public ScoreDialog(Context context, String serviceId, String roomId) {
        super(context, R.style.star_scroing_dialog);
        this.serviceId = serviceId;
        this.roomId = roomId;
        // Setup and both fetches run here, so requests start as soon as the dialog is built,
        // before show.
        initView(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons use this dialog as listener; clicks on other views are ignored.
        if (v.equals(commitButton)) {
            submit();
        } else if (v.equals(closeButton)) {
            dismiss();
        }
    }

    @Override
    public void show() {
        try {
            // A finishing activity can no longer host the window, so the dialog is not shown at
            // all.
            if (getContext() instanceof android.app.Activity && ((android.app.Activity) getContext()).isFinishing()) {
                return;
            }
            super.show();
            // Runs after super.show so the content the dialog installs while showing is replaced
            // by contentView.
            setFullScreen();
        } catch (Exception e) {
            // Any exception while showing is swallowed, so callers never see it.
            return;
        }
    }

    /**
     * Expands the reason list with a centered 0-to-1 scale over 500 ms.
     */
    private void showReasonList() {
        // A collapse still running would hide the list and leave its height partial, so it is
        // stopped and the full measured height restored first.
        if (reasonAnimator != null && reasonAnimator.isRunning()) {
            reasonAnimator.cancel();
            reasonList.getLayoutParams().height = listHeight;
            reasonList.requestLayout();
        }
        if (reasonList.getVisibility() == View.VISIBLE) return;
        reasonList.setVisibility(View.VISIBLE);
        // Built once and reused on every later expand.
        if (expandAnimation == null) {
            expandAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            expandAnimation.setDuration(500);
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        reasonList.startAnimation(expandAnimation);
    }

    /**
     * Result handlers for the three ScoreApi calls; this must run before the fetches in initView
     * that use them. Each failure branch does nothing, so a failed call leaves the dialog as it
     * was.
     */
    private void initCallbacks() {
        qualityCallback = new VoidResultCallback() {
            @Override
            public void onSuccess() {
                // The upload succeeded, so the pending quality delay for this room is dropped from
                // the shared SupportForApp instance.
                SupportForApp.getInstance().removeQualityDelayTime(roomId);
            }

            @Override
            public void onFail() {

            }
        };
        reasonListCallback = new ScoreReasonCallback() {
            @Override
            public void onSuccess(List<ScoreReason> data) {
                reasons = data;
                // A null result keeps the adapter's current data.
                if (reasons != null) {
                    reasonAdapter.setNewData(reasons);
                }
            }

            @Override
            public void onFail(boolean isNull, String result) {
            }
        };
        serverInfoCallback = new UsedServerCallback() {
            @Override
            public void onUsedServerData(UsedServerInfo data) {
                showServerInfo(data);
            }

            @Override
            public void onFail(boolean isNull, String result) {
            }
        };
    }


    /**
     * Puts the inflated layout into the window and stretches the window to fill the screen in both
     * directions.
     */
    private void setFullScreen() {
        getWindow().setContentView(contentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void initView(Context context) {
        // Inflated without a parent; setFullScreen attaches it later.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_scoring_system, null);
        CustomRatingBar ratingBar = contentView.findViewById(R.id.rb_stars);
        commentText = contentView.findViewById(R.id.tv_comment);
        commentTipText = contentView.findViewById(R.id.tv_comment_tip);
        serviceAreaText = contentView.findViewById(R.id.tv_used_service_area);
        yundouText = contentView.findViewById(R.id.tv_used_yundou);
        usedTimeText = contentView.findViewById(R.id.tv_used_time);
        serviceText = contentView.findViewById(R.id.tv_used_service);
        commitButton = contentView.findViewById(R.id.tv_commit);
        reasonList = contentView.findViewById(R.id.rv_reason);
        closeButton = contentView.findViewById(R.id.img_close);
        // The clicked star from the rating bar is used as an index into this array.
        scoringComments = getContext().getResources().getStringArray(R.array.star_scoring);
        reasonAdapter = new ScoreReasonAdapter(getContext());
        reasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        reasonList.setFocusableInTouchMode(false);
        reasonList.setAdapter(reasonAdapter);
        // Touching a category installs the handler that tracks its checked reasons
        reasonList.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Each touch replaces the adapter's single reason listener with one bound to this
                // row's position, so a reason click counts for the category touched last.
                reasonAdapter.setOnReasonClickListener(new ScoreReasonAdapter.OnReasonClickListener() {
                    @Override
                    public void onClicked(int index) {
                        ScoreReason reason = (ScoreReason) adapter.getItem(position);
                        // Built from the category id and the text of the reason at index within
                        // that category.
                        UploadScoreReason uploadScoreReason = new UploadScoreReason(reason.getCate_id(), reason.getCate_content().get(index).getContent());
                        // The checked flag decides between adding this entry and removing a
                        // matching one.
                        if (reason.getCate_content().get(index).isChecked()) {
                            selectedReasons.add(uploadScoreReason);
                        } else {
                            removeReason(uploadScoreReason);
                        }
                    }
                });
            }
        });
        // Records the list's first positive height and then unregisters, so heights set later by
        // the animations are never taken as the full height.
        reasonList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (reasonList.getHeight() > 0) {
                    reasonList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listHeight = reasonList.getHeight();
                }
            }
        });
        commitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ratingBar.setStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
            @Override
            public void onRatingChanged(float rating, int clickedStar) {
                // The cast truncates, so a rating of 2.5 gives score 2 and still opens the reason
                // list.
                score = (int) rating;
                if (commentText.getVisibility() != View.VISIBLE) {
                    commentText.setVisibility(View.VISIBLE);
                }
                commentText.setText(scoringComments[clickedStar]);
                // One or two stars show the tip and expand the reasons; three or more hide the tip
                // and collapse the list.
                if (score <= 2) {
                    commentTipText.setVisibility(View.VISIBLE);
                    showReasonList();
                } else {
                    commentTipText.setVisibility(View.GONE);
                    toggleReasonList(View.GONE);
                }
            }
        });
        scoreApi = new ScoreApi();
        initCallbacks();
        // Results from both requests arrive in the callbacks built by initCallbacks.
        scoreApi.getUsedServerInfo(serviceId, serverInfoCallback);
        scoreApi.getScoreReasons(reasonListCallback);
    }

    /**
     * Compares category id and reason text rather than identity, because each click builds a fresh
     * UploadScoreReason.
     */
    private void removeReason(UploadScoreReason reason) {
        if (selectedReasons.size() == 0 || reason == null) return;
        for (UploadScoreReason item : selectedReasons) {
            if (item.getCate_id().equals(reason.getCate_id()) && item.getReason().equals(reason.getReason())) {
                // Returning right after the removal stops the for-each loop from stepping over a
                // changed list, which would throw ConcurrentModificationException.
                selectedReasons.remove(item);
                return;
            }
        }
    }

    private void showServerInfo(UsedServerInfo info) {
        // Stored before the null check, so a null result also clears earlier info sent with the
        // upload.
        serverInfo = info;
        if (info == null) return;
        serviceAreaText.setText(info.getIdc_title());
        // The amount is followed by the yundou label string.
        yundouText.setText(info.getMoney() + getContext().getString(R.string.yundou));
        usedTimeText.setText(DateUtils.formatDuration(info.getTotal_time()));
        serviceText.setText(info.getSubject());
    }

    private void submit() {
        // 0 means no star has been picked yet.
        if (score <= 0) {
            ToastUtil.getInstance().show(getContext().getString(R.string.scoring_please_score));
            return;
        }
        // Low scores need at least one reason; higher scores may be sent with an empty list.
        if (score <= 2 && selectedReasons.size() == 0) {
            ToastUtil.getInstance().show(getContext().getString(R.string.scoring_select_reason));
            return;
        }
        // The dialog closes before the upload is issued; its outcome is handled here only through
        // qualityCallback.
        dismiss();
        // The score goes as a decimal string, so 4 becomes "4", and the reasons go as JSON from
        // JsonUtils.
        scoreApi.uploadScore(getContext(), serviceId, roomId, score + "", JsonUtils.toJson(selectedReasons), serverInfo, qualityCallback);
    }

    /**
     * Animates the list's height between listHeight and 0 to show or hide it; skips when the list
     * is already in the requested state or no height has been measured.
     */
    private void toggleReasonList(int visibility) {
        if (visibility == reasonList.getVisibility()) return;
        if (listHeight > 0) {
            ValueAnimator animator = null;
            if (visibility == View.VISIBLE) {
                reasonList.setVisibility(visibility);
                // Starts at 1, not 0, because an update value of 0 is what the listener treats as
                // the end of a collapse.
                animator = ValueAnimator.ofInt(1, listHeight);
            } else {
                // With listHeight 600, the height steps from 600 down to 0 over 500 ms.
                animator = ValueAnimator.ofInt(listHeight, 0);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (value != 0) {
                        reasonList.getLayoutParams().height = value;
                        reasonList.requestLayout();
                    } else {
                        // At 0 the list is hidden and its height reset to listHeight, so the next
                        // expand shows it at full size.
                        reasonList.setVisibility(View.GONE);
                        reasonList.getLayoutParams().height = listHeight;
                        reasonList.requestLayout();
                    }
                }
            });
            animator.setDuration(500);
            // Kept so showReasonList can cancel it if the score drops while it runs.
            reasonAnimator = animator;
            animator.start();
        }
    }
}
