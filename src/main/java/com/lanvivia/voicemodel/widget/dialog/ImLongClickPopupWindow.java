/*
 * Pops up a small menu centered above a long-pressed chat message with copy, report and mute
 * items. The chosen action is forwarded with the message to the hosting Context as a
 * VoiceContract.View. The constructor decides which items are visible from the sender uid, the
 * caller's mute permission and the sender's manager status. It then sizes the popup to the number
 * of visible items and shows it at once, so no separate show call is needed. Any item click
 * dismisses the popup.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ViewUtil;

import io.rong.imlib.model.Message;

public class ImLongClickPopupWindow extends PopupWindow {


    /**
     * Operation codes passed to imMsgLongPressOperate.
     */
    public static final int OPERATION_COPY = 1;
    public static final int OPERATION_REPORT = 2;
    public static final int OPERATION_MUTE = 3;
    @BindView(R2.id.tv_report)
    TextView mTvReport;
    @BindView(R2.id.tv_mute)
    TextView mTvForbidden;
    private Message message;
    private Context context;
    private VoiceContract.View contractView;
    private boolean canForbid;

    public ImLongClickPopupWindow(Context context, View anchor, Message message,
                                  String uid,
                                  String userName, boolean canForbid) {
        this.canForbid = canForbid;
        this.contractView = (VoiceContract.View) context;
        // Without a context, or an anchor attached to a window, the popup is created but never
        // shown.
        if (context == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        this.message = message;
        this.context = context;
        LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_im_long_click, null);
        ButterKnife.bind(this, content);
        boolean selfMsg = TextUtils.equals(uid, App.getUserBean().getUid());
        this.canForbid = canForbid;
        boolean superManager = SocialBridge.getInstance().isSuperManager(uid);
        // 默认3个项目
        int leftCount = 3;
        LinearLayout llMenu = (LinearLayout) content.getChildAt(0);
        if (selfMsg || superManager) {
            // 自己发送的消息，不能举报自己
            ViewUtil.setGone(true, mTvReport, llMenu.getChildAt(1));
            leftCount--;
            // This branch and the check below it cannot both hide mute. This one needs mute rights
            // and a sender who is neither a manager nor a super manager; the other needs the
            // opposite.
            if (this.canForbid && !contractView.isManager(uid) && !superManager) {
                // 不能禁言自己
                ViewUtil.setGone(true, mTvForbidden, llMenu.getChildAt(1));
                leftCount--;
            }
        }

        // 无禁言权限，或对方是管理员时，隐藏禁言
        if (!canForbid || contractView.isManager(uid) || superManager) {
            ViewUtil.setGone(true, mTvForbidden, llMenu.getChildAt(1));
            leftCount--;
        }

        setContentView(content);
        // About 42.67dp per visible item; for example, 3 items give 128dp.
        setWidth(ScreenUtil.dp2px(42.666668f * leftCount));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED specs gives the content's natural height, which the offset
        // below uses.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int anchorWidth = anchor.getWidth();
        int popWidth = getWidth();
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // or the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // showAsDropDown places the popup under the anchor. The y offset lifts it by the anchor
        // height plus its own height so it sits just above the anchor, and the x offset centers
        // it: an anchor 300px wide with a 128px popup gives an x offset of 86.
        showAsDropDown(anchor, (anchorWidth - popWidth) / 2,
                -anchor.getHeight() - content.getMeasuredHeight());

    }

    @OnClick({R2.id.tv_copy, R2.id.tv_report, R2.id.tv_mute})
    public void onViewClicked(View view) {
        // Each item forwards its operation code and the message only when the context implements
        // VoiceContract.View; the popup closes in every case.
        if (view.getId() == R.id.tv_copy) {
            if (context instanceof VoiceContract.View) {
                ((VoiceContract.View) context).imMsgLongPressOperate(OPERATION_COPY, message);
            }
        } else if (view.getId() == R.id.tv_report) {
            if (context instanceof VoiceContract.View) {
                ((VoiceContract.View) context).imMsgLongPressOperate(OPERATION_REPORT, message);
            }
        } else if (view.getId() == R.id.tv_mute) {
            if (context instanceof VoiceContract.View) {
                ((VoiceContract.View) context).imMsgLongPressOperate(OPERATION_MUTE, message);
            }
        }

        dismiss();
    }
}
