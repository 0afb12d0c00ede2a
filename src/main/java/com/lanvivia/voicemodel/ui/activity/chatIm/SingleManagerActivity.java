/*
 * Shows a chat peer's profile with a shield toggle, and returns the shield state to the chat
 * screen. Profile values arrive in the launch intent and are drawn right away by refreshViews.
 * loadUserInfo then fetches the counts, signature and VIP grade and redraws. The shield state
 * starts at 0 and is set by backCall whenever ImGroupManager reports it. The shield icon adds or
 * removes the blacklist entry for targetId. Leaving by the back icon or the back key sets result
 * 853 with the current state as type.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundedImageView;

/**
 * ImGroupManager delivers the shield status to backCall. The blacklist calls below also pass it as
 * their callback, through this::backCall.
 */
public class SingleManagerActivity extends BaseActivity implements ImGroupManager.MsgCallBack {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_herd)
    RoundedImageView iv_herd;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_autograph)
    TextView mTvAutograph;
    @BindView(R.id.iv_shield)
    ImageView ivShield;


    /**
     * These key strings must match the extras that SingleChatActivity.click puts in the intent.
     */
    private final String AUTOGRAPH_KEY = "autograph";
    private final String FOLLOW_KEY = "follow";
    private final String FANS_KEY = "fans";
    private final String VIP_GRADE_KEY = "vip_grade";
    private final String USER_NAME_KEY = "user_name";
    private final String USER_HERD_KEY = "user_herd";
    private final String TARGET_ID_KEY = "target_id";
    private String userName;
    private int vipGrade;
    private int fansCount;
    private int followCount;
    private String autograph;
    private String userHerd;
    private String targetId;
    /**
     * Stays 0 until ImGroupManager reports a status. While it is 0, a shield tap does nothing, and
     * 0 is also the type returned if the user leaves before any report.
     */
    private int shieldStatus = 0;


    /**
     * 拉取用户信息
     */
    private void loadUserInfo() {
        ApiClient.getInstance().getBaseApi(0)
                .getUserInfo(targetId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<UserInfoModel>>() {
                    @Override
                    public void onNext(DLApiResponse<UserInfoModel> response) {
                        // Only code 100 redraws the screen. Otherwise the values from the intent
                        // stay shown.
                        if (response.getCode() == 100) {
                            bindUserInfo(response.getTemp());
                        }
                    }
                });
    }

    /**
     * 关闭时返回屏蔽状态
     */
    private void finishWithShieldStatus() {
        Intent intent = new Intent();
        intent.putExtra("type", shieldStatus);
        // 853 is the result code that SingleChatActivity checks together with its request code
        // 358.
        setResult(853, intent);
        finish();
    }

    /**
     * 刷新用户信息
     */
    private void refreshViews() {
        // A vipGrade of 0 or less hides the badge. Grade n uses entry n - 1 of VIP_ICON_RES, so
        // grade 1 shows the first icon.
        if (vipGrade > 0) {
            //显示VIP
            mIvVip.setVisibility(View.VISIBLE);
            mIvVip.setImageResource(ChatRoomAdapter.VIP_ICON_RES[vipGrade - 1]);
        } else {
            mIvVip.setVisibility(View.GONE);
        }
        mTvFollow.setText(Utils.getString(R.string.voice_text_attention_count, followCount));

        mTvFans.setText(Utils.getString(R.string.voice_text_fans_count, fansCount));

        // An empty signature leaves the text view as it is instead of clearing it.
        if (!StringUtil.isEmpty(autograph)) {
            mTvAutograph.setText(autograph);
        }
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo(UserInfoModel model) {
        // The counts always replace the intent values, but the current signature is kept when the
        // server sends an empty one.
        followCount = model.getAttention();
        fansCount = model.getFans();
        if (!TextUtils.isEmpty(model.getGame_signature())) {
            autograph = model.getGame_signature();
        }
        // ParseUtil.toInt converts the model's VIP grade into the int that refreshViews uses as an
        // index.
        vipGrade = ParseUtil.toInt(model.getVip_grade());
        refreshViews();
    }

    /**
     * 更新屏蔽按钮图标
     *
     * @param status 屏蔽状态 1:屏蔽 2:未屏蔽
     */
    private void updateShieldIcon(int status) {
        // Any exception while setting the icon is printed and then ignored.
        try {
            // Status 1 shows the on icon. Status 2, 0 and any other value show the off icon.
            if (status == 1) {
                ivShield.setImageResource(R.mipmap.ic_disturb_on);
            } else {
                ivShield.setImageResource(R.mipmap.ic_disturb_no);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_manager;
    }

    @Override
    public void backCall(int status) {
        // The stored status decides what the next shield tap does and what type is returned when
        // the screen closes.
        shieldStatus = status;
        updateShieldIcon(status);
    }

    @Override
    public void onBackPressed() {
        // finishWithShieldStatus sets the result and finishes before the default back handling
        // runs, so the result is already in place.
        finishWithShieldStatus();
        super.onBackPressed();
    }

    @OnClick({R.id.iv_shield, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shield:
                // Status 2 adds targetId to the blacklist and status 1 removes it. Each call
                // passes backCall, so the status it reports updates both the icon and the stored
                // state.
                if (shieldStatus == 2) {
                    ImGroupManager.INSTANCE().addToBlacklist(targetId, this::backCall);
                    OnLayUtils.onLayChatPrivate(666);
                } else if (shieldStatus == 1) {
                    ImGroupManager.INSTANCE().removeFromBlacklist(targetId, this::backCall);
                    OnLayUtils.onLayChatPrivate(667);
                }
                break;
            case R.id.iv_back:
                finishWithShieldStatus();
                break;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.voice_text_chat_setting);
        // The avatar view is resized in code to 60 dp square. The cast requires its parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_herd.getLayoutParams();
        layoutParams.height = ScreenUtil.dp2px(60);
        layoutParams.width = ScreenUtil.dp2px(60);
        iv_herd.setLayoutParams(layoutParams);

        targetId = getIntent().getStringExtra(TARGET_ID_KEY);
        userHerd = getIntent().getStringExtra(USER_HERD_KEY);
        userName = getIntent().getStringExtra(USER_NAME_KEY);
        vipGrade = getIntent().getIntExtra(VIP_GRADE_KEY, 0);
        followCount = getIntent().getIntExtra(FOLLOW_KEY, 0);
        fansCount = getIntent().getIntExtra(FANS_KEY, 0);
        autograph = getIntent().getStringExtra(AUTOGRAPH_KEY);

        GlideUtil.loadImage(activity, userHerd, iv_herd);
        tvUserName.setText(userName);
        // Intent values are drawn first, so the screen is filled before either request answers.
        refreshViews();
        //初始拉取用户屏蔽状态
        ImGroupManager.INSTANCE().getBlacklistStatus(targetId, this::backCall);
        loadUserInfo();
    }
}
