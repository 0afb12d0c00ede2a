/*
 * Shows the awards from an opening result in a fixed-size dialog that closes when its root
 * container is tapped. initData takes the award list from the result bean and lays it out as a
 * grid of up to four rows of three 65dp cells. For an empty list it falls through to
 * showFlowAwards, a free-form layout of 80dp cells inside fl_container.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.LuckyResultView;

import java.util.List;

/**
 * 中奖结果
 */
public class LuckyResultDialog extends CommonDialog {
    private static final String TAG = "LuckyResultDialog";

    @BindView(R.id.fl_container)
    LinearLayout mFlContainer;

    /**
     * Rows of the award grid, where award i goes into row i / 3.
     */
    @BindView(R.id.ll_container1)
    LinearLayout mLLContainer1;
    @BindView(R.id.ll_container2)
    LinearLayout mLLContainer2;
    @BindView(R.id.ll_container3)
    LinearLayout mLLContainer3;
    @BindView(R.id.ll_container4)
    LinearLayout mLLContainer4;

    private int displayMode = 1;
    private LuckyOpenResultBean openResult;
    private Context context;

    /**
     * openResult must be non-null, since initData reads its award list without a check.
     */
    public LuckyResultDialog(@NonNull Context context, LuckyOpenResultBean openResult) {
        super(context, false);
        this.context = context;
        this.openResult = openResult;
        setContentView(R.layout.dialog_lucky_result);
    }

    @Override
    protected void initData() {
        super.initData();
        List<GiftDomain.GiftInfo> awards = openResult.getAwards();
        showGridAwards(awards);

        LogUtil.d(TAG, "child count = %d", mFlContainer.getChildCount());
    }

    @OnClick(R.id.rl_container)
    public void click(View view) {
        dismiss();
    }

    /**
     * 奖励展示
     */
    private void showFlowAwards(List<GiftDomain.GiftInfo> awardInfoList, int size) {
        // With more than two awards the container grows to 168dp, which is one 80dp cell plus an
        // 88dp step for a second row.
        if (size > 2) {
            ViewGroup.LayoutParams layoutParams = mFlContainer.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px(168);
            mFlContainer.setLayoutParams(layoutParams);
        }

        for (GiftDomain.GiftInfo info : awardInfoList) {
            int childCount = mFlContainer.getChildCount();
            LuckyResultView resultResultView = new LuckyResultView(context, info);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ScreenUtil.dp2px(80), ScreenUtil.dp2px(80));

            // A new view's slot is the current child count. Slot 1 gets an 88dp left margin, slot
            // 3 gets (3 - 2) * 88 = 88dp and slot 4 gets 2 * 88 = 176dp.
            if (childCount != 0 && childCount != 2) {
                layoutParams.leftMargin = childCount > 2 ? ScreenUtil.dp2px((childCount - 2) * 88) : ScreenUtil.dp2px(88) * childCount;

                // A fifth view also drops 88dp to a lower row, and the views in slots 2 and 3 are
                // re-offset to 44dp and 132dp.
                if (childCount == 4) {
                    layoutParams.topMargin = ScreenUtil.dp2px(88);
                    for (int i = 0; i < 2; i++) {
                        LuckyResultView view = (LuckyResultView) mFlContainer.getChildAt(i + 2);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.leftMargin = ScreenUtil.dp2px(i * 88 + 44);
                        view.setLayoutParams(params);
                    }
                }
            } else {
                // Slot 2 is centered only when it is the last award, that is, for a list of
                // exactly three. Slots 0 and 1 are bottom-aligned just below.
                if (childCount == 2 && childCount == awardInfoList.size() - 1) {
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }
            }

            if (childCount < 2) {
                layoutParams.gravity = Gravity.BOTTOM;
            }

            mFlContainer.addView(resultResultView, layoutParams);
        }

    }


    /**
     * All four rows are cleared before filling, so a repeat call does not stack views.
     */
    private void showGridAwards(List<GiftDomain.GiftInfo> awardInfoList) {
        int size = awardInfoList.size();

        if (size > 0) {
            mLLContainer1.removeAllViews();
            mLLContainer2.removeAllViews();
            mLLContainer3.removeAllViews();
            mLLContainer4.removeAllViews();

            for (int i = 0; i < awardInfoList.size(); i++) {
                GiftDomain.GiftInfo info = awardInfoList.get(i);
                LuckyResultView resultResultView = new LuckyResultView(context, info);
                ViewGroup.MarginLayoutParams layoutParams =
                        new ViewGroup.MarginLayoutParams(ScreenUtil.dp2px(65), ScreenUtil.dp2px(65));
                // The first cell in a row has no left margin and the others get 8dp, so a full row
                // spans 3 * 65 + 2 * 8 = 211dp.
                layoutParams.leftMargin = i % 3 == 0 ? 0 : ScreenUtil.dp2px(8);
                // Index 7 gives row 2. Indexes from 12 up give row 4 or more, match no branch and
                // are not added.
                int row = i / 3;
                if (row == 0) {
                    mLLContainer1.addView(resultResultView, layoutParams);
                }
                if (row == 1) {
                    mLLContainer2.addView(resultResultView, layoutParams);
                }
                if (row == 2) {
                    mLLContainer3.addView(resultResultView, layoutParams);
                }
                if (row == 3) {
                    mLLContainer4.addView(resultResultView, layoutParams);
                }

            }
        } else {
            showFlowAwards(awardInfoList, size);
        }
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        // Sets a fixed 272 by 446 dp window, converted to pixels for the screen.
        window.setLayout(ScreenUtil.dp2px(272), ScreenUtil.dp2px(446));
    }


}
