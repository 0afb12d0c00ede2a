/*
 * Shows a centered dialog with a reward icon and one or two reward names, and reports the shown
 * reward to the analytics agent as a sign-in event. The award bean comes from the constructor.
 * onCreate binds the views and sets window options before calling populateAward, which needs the
 * bound views. Each dismiss posts an AwardDismissedEvent on the event bus.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.DailyCheckAwardBean;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.event.AwardDismissedEvent;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.UserPrefs;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class DailyCheckAwardDialog extends AlertDialog {

    @BindView(R.id.iv_award)
    ImageView mIvAward;
    @BindView(R.id.tv_award_a)
    TextView mTvAwardA;
    @BindView(R.id.tv_award_b)
    TextView mTvAwardB;
    @BindView(R.id.tv_and)
    TextView mTvAnd;

    /**
     * May be null, in which case populateAward fills nothing and sends no event.
     */
    private final DailyCheckAwardBean award;

    public DailyCheckAwardDialog(Context context, DailyCheckAwardBean award) {
        super(context, R.style.loading_dialog);
        this.award = award;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_check_award);
        ButterKnife.bind(this);
        setCancelable(true);    // 点击返回键关闭窗口
        setCanceledOnTouchOutside(true); // 点击外部关闭窗口
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Screen width minus 104 dp; on a 1080 px screen at density 3 that is 1080 − 312 = 768 px.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;

        populateAward();
    }

    private void populateAward() {
        if (award != null) {
            GlideImageLoader.loadDrawableFromContext(DalongApplication.getInstance(), mIvAward, award.getReward_icon());
            // Stays null when the reward list is null or empty, and the event is then sent with a
            // null award.
            String award_name = null;
            if (award.getReward_list() != null) {
                // One reward hides the second name and the joining text. Two or more rewards show
                // the first two and ignore the rest; for example, the list A, B, C shows A and B
                // and records the award as "A+B".
                if (award.getReward_list().size() == 1) {
                    mTvAwardA.setText(award.getReward_list().get(0));
                    mTvAwardB.setVisibility(View.GONE);
                    mTvAnd.setVisibility(View.GONE);
                    award_name=award.getReward_list().get(0);
                }else if (award.getReward_list().size() >= 2) {
                    mTvAwardA.setText(award.getReward_list().get(0));
                    mTvAwardB.setText(award.getReward_list().get(1));
                    award_name=award.getReward_list().get(0)+"+"+award.getReward_list().get(1);
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("page_name", AppInfo.getContext().getString(R.string.sign_every_day));
            map.put("page_sign", "activitySign");

            // The event type is the member sign-in label when the user has authority and the plain
            // sign-in label otherwise.
            if (UserPrefs.hasAuthority()) {
                map.put("type", "会员签到");
            } else {
                map.put("type", "签到");
            }
            map.put("award",award_name);
            AnalysysAgent.track(AppInfo.getContext(), "activityStatistics", map);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RxEventBus.getInstance().post(new AwardDismissedEvent());
    }
}
