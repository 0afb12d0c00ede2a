/*
 * Shows one reward entry from a Vip record as an icon, a name, a value and an action label, and
 * passes taps on the label to a listener supplied by the caller. The constructor inflates and
 * caches the child views once. bind can then be called again and again, and each call overwrites
 * the texts, the icon and the click handler from the given record.
 */
package com.lornelia.cloud.wiget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Vip;
import com.lornelia.cloud.util.ImageLoader;

public class DailyRewardView extends LinearLayout {

    private Context context;
    private ImageView icon;
    private TextView rewardName;
    private TextView rewardValue;
    private TextView actionButton;

    /**
     * Callback for the action label. bind calls onCouponUse for reward type 6 and onPlay for every
     * other type, including types it does not recognise.
     */
    public interface RewardClickListener {
        void onCouponUse();

        void onPlay();
    }

    public DailyRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById lookups below search that layout.
        LayoutInflater.from(context).inflate(R.layout.view_daily_reward, this);
        icon = (ImageView) findViewById(R.id.iv_icon);
        rewardName = (TextView) findViewById(R.id.tv_name);
        rewardValue = (TextView) findViewById(R.id.tv_value);
        actionButton = (TextView) findViewById(R.id.tv_btn);
    }

    @SuppressLint("SetTextI18n")
    public void bind(final Vip vip, final RewardClickListener listener) {
        // A null record returns early and leaves whatever an earlier bind displayed.
        if (vip == null) {
            return;
        }
        ImageLoader.loadImage(context, vip.getIcon(), icon);
        final int rewardType = vip.getReward_type();
        String value = vip.getReward_desc();
        String name = "";
        rewardValue.setText(value);
        // The default label is set on every call before the switch, so a view bound earlier to
        // type 6 does not keep the coupon label.
        actionButton.setText("去玩游戏");
        // A type outside 1 to 7 leaves the name empty and keeps the default label.
        switch (rewardType) {
            case 1:
                name = "游戏时长";
                break;
            case 2:
                name = "2水晶";
                break;
            case 3:
                name = "成长值";
                break;
            case 4:
                name = "积分";
                break;
            case 5:
                name = "云豆";
                break;
            case 6:
                name = "优惠券";
                actionButton.setText("立即使用");
                break;
            case 7:
                name = "专属游戏时长";
                break;
        }
        rewardName.setText(name);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardType == 6) {
                    listener.onCouponUse();
                } else {
                    listener.onPlay();
                }

            }
        });
    }
}
