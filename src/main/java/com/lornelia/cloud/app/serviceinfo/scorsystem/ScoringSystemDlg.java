/*
 * Shows a full-screen rating dialog for one order and uploads the chosen star score with the
 * reasons picked. The constructor builds the view and at once starts two requests on
 * SystemScoreApi: one for the service summary of the order and one for the list of reason
 * categories. The callbacks fill the summary fields and the reason adapter. Picking two stars or
 * fewer reveals the reason list; more stars collapse it. Commit checks the score and reasons,
 * closes the dialog and then uploads. A successful upload clears the quality delay time kept for
 * the product code.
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
import com.lornelia.cloud.api.listener.OnGetScoreReasonListener;
import com.lornelia.cloud.api.listener.OnUploadScoreListener;
import com.lornelia.cloud.api.listener.OnUsedServerInfoListener;
import com.lornelia.cloud.api.serviceinfo.SystemScoreApi;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UploadScoreReason;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;
import com.lornelia.cloud.util.TimeUtils;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.listener.OnItemClickListener;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.lornelia.gamestream.core.config.SupportForApp;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoringSystemDlg extends AlertDialog implements View.OnClickListener {

    /**
     * Stays 0 until a star is picked; doCommit treats 0 as "not rated yet".
     */
    private int mStarScore;

    private View mContentView;
    private CustomRatingBar mRatingBar;
    private TextView tvComment;
    private TextView tvCommentTips;
    private TextView tvUsedArea;
    private TextView tvUsedYundou;
    private TextView tvUsedTime;
    private TextView tvUsedService;
    private TextView tvCommit;
    private RecyclerView rvReason;
    private ImageView imgClose;
    private String[] mScorTips;
    private ScoreReasonAdapter mScoreReasonAdapter;
    private SystemScoreApi mSystemScoreApi;
    private UsedServerInfo mUsedServerInfo;
    private OnUploadScoreListener mUploadScoreListener;
    private OnGetScoreReasonListener mGetScoreReasonListener;
    private OnUsedServerInfoListener mUsedServerInfoListener;
    private Animation upVisibleAnim;
    private List<ScoreReason> mScoreReasons;//打分Tip
    /**
     * Only the child-click callback adds or removes entries; the list is serialised to JSON on
     * commit.
     */
    private List<UploadScoreReason> mUploadScoreReasons = new ArrayList<>();//提交打分时的Tip
    private String mOrderId;
    private String mAppProductCode;
    /**
     * Full measured height of the reason list; it stays 0 until the first layout gives a non-zero
     * height, and collapse animations are skipped until then.
     */
    private int rvResonHeight;
    /**
     * Only a collapse animator is kept here, so setReasonVisible can cancel a collapse that is
     * still running.
     */
    private ValueAnimator mCollapseAnimator;

    public ScoringSystemDlg(Context context, String orderId, String curCode) {
        super(context, R.style.star_scroing_dialog);
        mOrderId = orderId;
        mAppProductCode = curCode;
        // Runs after the order id and product code are stored, because init sends them straight to
        // the API requests.
        init(context);
    }


    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_scoring_system, null);
        mRatingBar = (CustomRatingBar) mContentView.findViewById(R.id.rb_stars);
        tvComment = (TextView) mContentView.findViewById(R.id.tv_comment);
        tvCommentTips = (TextView) mContentView.findViewById(R.id.tv_comment_tip);
        tvUsedArea = (TextView) mContentView.findViewById(R.id.tv_used_service_area);
        tvUsedYundou = (TextView) mContentView.findViewById(R.id.tv_used_yundou);
        tvUsedTime = (TextView) mContentView.findViewById(R.id.tv_used_time);
        tvUsedService = (TextView) mContentView.findViewById(R.id.tv_used_service);
        tvCommit = (TextView) mContentView.findViewById(R.id.tv_commit);
        rvReason = (RecyclerView) mContentView.findViewById(R.id.rv_reason);
        imgClose = (ImageView) mContentView.findViewById(R.id.img_close);
        mScorTips = getContext().getResources().getStringArray(R.array.star_scoring);
        mScoreReasonAdapter = new ScoreReasonAdapter(getContext());
        rvReason.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReason.setFocusableInTouchMode(false);//设置焦点为false
        rvReason.setAdapter(mScoreReasonAdapter);
        rvReason.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The child listener is replaced on every item click, so child clicks resolve
                // against the item at the most recently clicked outer position.
                mScoreReasonAdapter.setOnChildPositionListener(new ScoreReasonAdapter.OnChildPositionListener() {
                    @Override
                    public void onClicked(int childPosition) {
                        ScoreReason scoreReason = (ScoreReason) adapter.getItem(position);
                        // A reason is the category id paired with the content text of the tapped
                        // child; removal matches on both fields.
                        UploadScoreReason uploadScoreReason = new UploadScoreReason(scoreReason.getCate_id(), scoreReason.getCate_content().get(childPosition).getContent());
                        // Reads the checked state after the tap, so checked means the reason was
                        // just selected and unchecked means it was just cleared.
                        if (scoreReason.getCate_content().get(childPosition).isChecked()) {
                            mUploadScoreReasons.add(uploadScoreReason);
                        } else {
                            removeUploadReson(uploadScoreReason);
                        }
                    }
                });

            }
        });

        rvReason.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//测量
            @Override
            public void onGlobalLayout() {
                // Measures once: the listener stays attached through zero-height layouts and is
                // removed at the first positive height.
                if (rvReason.getHeight() > 0) {
                    rvReason.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rvResonHeight = rvReason.getHeight();
                }
            }
        });


        tvCommit.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        mRatingBar.setStarChangeListener(new CustomRatingBar.onStarChangeListener() {
            @Override
            public void OnStarChanged(float selectNum, int position) {
                // The float star count is truncated, e.g. 2.5 becomes 2, which still shows the
                // reason list.
                mStarScore = (int) selectNum;
                if (tvComment.getVisibility() != View.VISIBLE) {
                    tvComment.setVisibility(View.VISIBLE);
                }
                // The tip text is chosen by star position, not by score, so mScorTips needs an
                // entry for every star position.
                tvComment.setText(mScorTips[position]);
                if (mStarScore <= 2) {//如果打分小于等于2分显示原因tip
                    tvCommentTips.setVisibility(View.VISIBLE);
                    setReasonVisible();
                } else {
                    tvCommentTips.setVisibility(View.GONE);
                    setRvReasonVisibility(View.GONE);
                }
            }
        });
        mSystemScoreApi = new SystemScoreApi();//获取业务信息
        // Must run before the two requests below, which are handed the listener fields this method
        // fills.
        initListener();
        mSystemScoreApi.doGetUsedServerData(mOrderId, mUsedServerInfoListener);
        mSystemScoreApi.doGetScoreReason(mGetScoreReasonListener);
    }

    private void removeUploadReson(UploadScoreReason uploadScoreReason) {
        // Returns early when the list is empty or the argument is null, so the equals calls below
        // never run on a null argument.
        if (mUploadScoreReasons.size() == 0 || uploadScoreReason == null) {
            return;
        }
        for (UploadScoreReason leResult :
                mUploadScoreReasons) {
            if (leResult.getCate_id().equals(uploadScoreReason.getCate_id()) && leResult.getReason().equals(uploadScoreReason.getReason())) {
                mUploadScoreReasons.remove(leResult);
                // Returning right after the removal keeps the for-each iterator from being
                // advanced on a list that has changed under it.
                return;
            }
        }
    }

    private void initListener() {
        //上传打分监听
        mUploadScoreListener = new OnUploadScoreListener() {
            @Override
            public void onSuccess() {
                // Only a successful upload clears the stored quality delay time for this product
                // code; failures are ignored.
                SupportForApp.getInstance().removeQualityDelayTime(mAppProductCode);
            }

            @Override
            public void onFail() {

            }
        };
        //获取打分原因
        mGetScoreReasonListener = new OnGetScoreReasonListener() {
            @Override
            public void onSuccess(List<ScoreReason> scoreReasonList) {
                mScoreReasons = scoreReasonList;
                // A null list is stored but not passed on, so the adapter keeps its earlier data.
                if (mScoreReasons != null) {
                    mScoreReasonAdapter.setNewData(mScoreReasons);
                }
            }

            @Override
            public void onFail(boolean islogout, String msg) {

            }
        };

        //获取服务信息
        mUsedServerInfoListener = new OnUsedServerInfoListener() {
            @Override
            public void onSuccessd(UsedServerInfo usedServerInfo) {
                setUsedServerInfo(usedServerInfo);
            }

            @Override
            public void onFail(boolean isShow, String msg) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvCommit)) {
            doCommit();
        } else if (v.equals(imgClose)) {
            dismiss();
        }
    }

    /**
     * 设置服务信息
     */
    private void setUsedServerInfo(UsedServerInfo usedServerInfo) {
        mUsedServerInfo = usedServerInfo;
        // The info is stored before the null check, so a null result also clears what doCommit
        // later uploads while leaving the texts unchanged.
        if (usedServerInfo == null) return;
        tvUsedArea.setText(usedServerInfo.getIdc_title());
        // The amount is joined directly to the unit string, e.g. 30 becomes "30" followed by the
        // yundou label.
        tvUsedYundou.setText(usedServerInfo.getMoney() + getContext().getString(R.string.yundou));
        tvUsedTime.setText(TimeUtils.secondToTime(usedServerInfo.getTotal_time()));
        tvUsedService.setText(usedServerInfo.getSubject());
    }

    /**
     * 提交打分结果
     */
    private void doCommit() {
        //请选择评分
        if (mStarScore <= 0) {
            ToastUtil.getInstance().show(getContext().getString(R.string.scoring_please_score));
            return;
        }
        //请选择原因后再提交
        if (mStarScore <= 2 && mUploadScoreReasons.size() == 0) {
            ToastUtil.getInstance().show(getContext().getString(R.string.scoring_select_reason));
            return;
        }
        // The dialog closes before the upload starts; the result reaches only
        // mUploadScoreListener.
        dismiss();
        //执行上传打分
        mSystemScoreApi.doUploadScore(getContext(), mOrderId, mAppProductCode, mStarScore + "", GsonUtil.ToJsonString(mUploadScoreReasons), mUsedServerInfo, mUploadScoreListener);
    }

    @Override
    public void show() {
        try {
            // Skips showing when the owning activity is finishing; any exception from showing is
            // swallowed.
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isFinishing()) {
                    return;
                }
            }
            super.show();
            // The content view and full-screen size are applied after super.show(), once the
            // window has been set up.
            setDialogView();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void setDialogView() {
        // Replaces the whole window content with the inflated layout and stretches it to fill the
        // screen.
        getWindow().setContentView(mContentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void setRvReasonVisibility(int visibility) {
        // Does nothing when the list already has the requested visibility or its height is still
        // unmeasured.
        if (visibility == rvReason.getVisibility()) return;
        if (rvResonHeight > 0) {
            ValueAnimator valueAnimator = null;
            if (visibility == View.VISIBLE) {
                rvReason.setVisibility(visibility);
                // Starting at 1 rather than 0 keeps the first update from taking the zero branch
                // that hides the list.
                valueAnimator = ValueAnimator.ofInt(1, rvResonHeight);
            } else {
                valueAnimator = ValueAnimator.ofInt(rvResonHeight, 0);
                // Kept so a later setReasonVisible can cancel this collapse.
                mCollapseAnimator = valueAnimator;
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int valueHeight = (int) animation.getAnimatedValue();
                    // For a height of 300 the collapse steps from 300 down to 0 over 500 ms; at 0
                    // the list is hidden and its height reset to 300, so the next reveal starts at
                    // full size.
                    if (valueHeight != 0) {
                        rvReason.getLayoutParams().height = valueHeight;
                        rvReason.requestLayout();
                    } else {
                        rvReason.setVisibility(View.GONE);
                        rvReason.getLayoutParams().height = rvResonHeight;
                        rvReason.requestLayout();
                    }
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }

    /**
     * Showing uses a centred scale animation, not the height animation, and does nothing if the
     * list is already visible and not collapsing. A running collapse is cancelled and the full
     * height restored.
     */
    private void setReasonVisible() {
        if (mCollapseAnimator != null && mCollapseAnimator.isRunning()) {
            // Cancelling stops at the current value without reaching 0, so the zero branch never
            // restores the height and it is set back here by hand.
            mCollapseAnimator.cancel();
            mCollapseAnimator = null;
            rvReason.getLayoutParams().height = rvResonHeight;
            rvReason.requestLayout();
        } else if (rvReason.getVisibility() == View.VISIBLE) {
            return;
        }
        rvReason.setVisibility(View.VISIBLE);
        // The scale animation is built once and reused for later reveals.
        if (upVisibleAnim == null) {
            // Scales both axes from 0 to full size around the centre of the list.
            upVisibleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            upVisibleAnim.setDuration(500);
            upVisibleAnim.setAnimationListener(new Animation.AnimationListener() {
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
        rvReason.startAnimation(upVisibleAnim);
    }

}
