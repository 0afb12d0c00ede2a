/*
 * Screen that switches the queue-assist setting on or off for the user held by DLUserManager, and
 * links to the floating-window permission. The caller passes the current on/off state through
 * start(), and initData copies it into the selected state of the switch image; that selected state
 * is the only record of the setting on this screen. A tap asks the presenter to store the opposite
 * value, and only onSettingResult(true) flips the image, updates QueueFloatingManager and logs an
 * analytics event. onResume refreshes the floating-window tip each time the screen comes back to
 * the front.
 */
package com.lornelia.cloud.app.ququeassist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.queuefloating.FloatingWindowHelper;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.wiget.view.SimpleItemView;

import java.util.HashMap;
import java.util.Map;

public class QueueAssistActivity extends BaseAcitivity<QueueAssistPresenterImpl>
    implements QueueAssistContract.View {

    /**
     * Extra written by start() and read in initData; a missing extra reads as false, so the switch
     * then starts off.
     */
    private static final String STATUS_EXTRA_KEY = "KEY_QUQUE_ASSIST_STATUS";
    @BindView(R.id.ll_auxiliary_queue)
    LinearLayout mLLQueueAssist;
    /**
     * Its selected state is the setting's on/off value: setQueueAssist sends the negation, and
     * onSettingResult toggles it after a successful save.
     */
    @BindView(R.id.iv_auxiliary_queue)
    ImageView mIvQueueAssist;
    @BindView(R.id.jtv_queue_assist_tip)
    TextView mJtvQueueAssistTip;
    /**
     * Row whose tip shows whether overlay permission is granted; tapping it runs
     * setFloatPermission.
     */
    @BindView(R.id.siv_float)
    SimpleItemView mSivFloat;

    /**
     * Read once in initData and sent with every save request.
     */
    private String userName;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_queue_assist;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The two-argument Html.fromHtml with a mode flag exists only from API 24 (N), so older
        // devices use the single-argument form; both render the same text with coloured spans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mJtvQueueAssistTip.setText(Html.fromHtml(
                "开启此功能排队获得机器时，会<font color='#FF0000'>自动同意</font>使用分配到的机器并开始计费。若超过设置的定时关机时间（<font color='#FF0000'>默认15分钟</font>）未连接进入云电脑，机器<font color='#FF0000'>会被注销</font>。关机时间可以在<font color='#444444'>&nbsp;我的-设置-定时关机 &nbsp;</font>处修改。",
                Html.FROM_HTML_MODE_COMPACT));
        } else {
            mJtvQueueAssistTip.setText(Html.fromHtml(
                "开启此功能排队获得机器时，会<font color='#FF0000'>自动同意</font>使用分配到的机器并开始计费。若超过设置的定时关机时间（<font color='#FF0000'>默认15分钟</font>）未连接进入云电脑，机器<font color='#FF0000'>会被注销</font>。关机时间可以在<font color='#444444'>&nbsp;我的-设置-定时关机 &nbsp;</font>处修改。"));
        }
        // Appending an empty string turns the name into a String, so a null name is sent as the
        // text "null".
        userName = DLUserManager.getInstance().getUserInfo().getUserName() + "";
        boolean status = getIntent().getBooleanExtra(STATUS_EXTRA_KEY, false);
        mIvQueueAssist.setSelected(status);
    }

    @Override
    public void onSettingResult(boolean isSuccess, String errorMsg) {
        // The image is toggled only after the server confirms, so a failed request leaves the
        // switch as it was.
        if (isSuccess) {
            mIvQueueAssist.setSelected(!mIvQueueAssist.isSelected());
            QueueFloatingManager.getInstance().setQueueAssist(mIvQueueAssist.isSelected());
            DLSnackbar.make(getWindow().getDecorView(),
                getString(R.string.setting_succ),
                DLSnackbar.LENGTH_SHORT).setPreDefinedStyle(DLSnackbar.STYLE_SUCCESS).show();
            Map<String, Object> map = new HashMap<>(1);
            // The value records the new state inverted: once the switch is on the event carries
            // "0", and once it is off it carries "1".
            map.put("setting_queue_assist_action",
                mIvQueueAssist.isSelected() ? "0" : "1");
            AnalysysAgent.track(this, "setting_queue_assist_action", map);
        } else {
            // On failure only the message is shown; the switch and QueueFloatingManager stay
            // unchanged.
            DLSnackbar
                .make(getWindow().getDecorView(), errorMsg, DLSnackbar.LENGTH_SHORT)
                .setPreDefinedStyle(DLSnackbar.STYLE_WARNING).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish() so this exit animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.anim_vertical_pop_enter,
            R.anim.anim_vertical_exit);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the slide-in animation applies to opening this screen.
        overridePendingTransition(R.anim.anim_vertical_enter,
            R.anim.anim_vertical_pop_exit);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so after the user returns from the system permission screen
        // the tip matches the current permission.
        mSivFloat.setTip(ResourceUtils
            .getStringRes(ConnectController.Companion.hasFloatingPermission(mContext) ? R.string.already_opened
                : R.string.true_time_check_queue_progress));
    }

    @OnClick(R.id.siv_float)
    public void setFloatPermission() {
        // Any exception from the inherited request falls back to opening the permission settings
        // through FloatingWindowHelper.
        try {
            requestOverlayPermission();
        } catch (Exception e) {
            FloatingWindowHelper.openPermissionSetting(mContext);
        }
    }

    @OnClick(R.id.ll_auxiliary_queue)
    public void setQueueAssist() {
        // Asks for the opposite of what the switch now shows; for example, with the image selected
        // (on) this sends false, and the image stays selected until onSettingResult(true) arrives.
        presenter.setQueueAssist(userName, !mIvQueueAssist.isSelected());
    }


    /**
     * Entry point for other screens; isQueueAssist becomes the switch's starting state.
     */
    public static void start(Context context, boolean isQueueAssist) {
        Intent intent = new Intent(context, QueueAssistActivity.class);
        intent.putExtra(STATUS_EXTRA_KEY, isQueueAssist);
        context.startActivity(intent);
    }
}
