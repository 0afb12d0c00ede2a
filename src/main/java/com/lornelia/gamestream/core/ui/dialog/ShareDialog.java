/*
 * Presents a fixed-size share board. Its entries either hand share data to DLUMshare under a
 * platform name string or copy the link to the clipboard, and every tap dismisses the dialog.
 * Share data is loaded lazily: ConfigFromApp's value is used when present, otherwise default data
 * is built, and either result is cached. One result listener, created in init, reports share
 * outcomes as a toast unless the Activity is finishing. Static helpers, independent of any dialog
 * instance, check storage permission and either show an explanatory prompt the first time or
 * request the permission directly afterwards.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.ShareData;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.task.DLUMshare;
import com.lornelia.gamestream.core.task.IUMShare;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    /**
     * The hosting Activity, passed to the share call and used for strings and the clipboard.
     */
    private Activity mActivity;

    private LinearLayout llWechat;      // 微信
    private LinearLayout llQQ;          // QQ好友
    private LinearLayout llWechatCircle;// 微信朋友圈
    private LinearLayout llQQzoom;      // QQ空间
    private LinearLayout llLink;        // 复制链接
    private ImageView imgClose;         // 关闭按钮

    /**
     * Cached after the first getShareData call, so later taps reuse the same object even if
     * ConfigFromApp.SHARE_DATA changes afterwards.
     */
    private ShareData shareData;        // 分享需要的数据
    /**
     * Created in init, so it exists only after onCreate has run.
     */
    private IUMShare.ShareListener mListener;

    public ShareDialog(Activity context) {
        super(context, R.style.dl_style_prompt_dialog);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_share_board);
        init();
    }

    private void init() {
        // The back key and outside taps are disabled, so the close image or a share entry is the
        // only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        llWechat = findViewById(R.id.ll_share_wechat);
        llQQ = findViewById(R.id.ll_share_qq);
        llWechatCircle = findViewById(R.id.ll_share_wechat_circle);
        llQQzoom = findViewById(R.id.ll_share_qq_zoom);
        llLink = findViewById(R.id.ll_share_link);
        imgClose = findViewById(R.id.img_share_close);
        llWechat.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llWechatCircle.setOnClickListener(this);
        llQQzoom.setOnClickListener(this);
        llLink.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        mListener = new IUMShare.ShareListener() {
            @Override
            public void onResult(boolean succeed, String error) {
                // Skips the toast when the dialog's context is a finishing Activity. The error
                // string is shown whether or not the share succeeded.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) return;
                ToastUtil.getInstance().show(error);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.equals(llWechat)) {
            DLUMshare.getInstance().onShare(mActivity, "WeChat", getShareData(), mListener);
            dismiss();
        } else if (v.equals(llWechatCircle)) {
            DLUMshare.getInstance().onShare(mActivity, "WeChatCircle", getShareData(), mListener);
            dismiss();
        } else if (v.equals(llQQ)) {
            DLUMshare.getInstance().onShare(mActivity, "QQ", getShareData(), mListener);
            dismiss();
        } else if (v.equals(llQQzoom)) {
            DLUMshare.getInstance().onShare(mActivity, "QQZoom", getShareData(), mListener);
            dismiss();
        } else if (v.equals(llLink)) {
            // Copies only the jump URL and shows the success toast unconditionally.
            CommonUtils.copyContentToClipboard(mActivity, getShareData().getJumpUrl());
            ToastUtil.getInstance().show(mActivity.getString(R.string.dl_copy_link_success));
            dismiss();
        } else if (v.equals(imgClose)) {
            dismiss();
        }
    }

    /**
     * When SHARE_DATA is set, the cached field points to that same object. Otherwise a new object
     * gets the default title, the default description and an empty icon string.
     */
    private ShareData getShareData() {
        if (shareData != null) {
            return shareData;
        }
        if (ConfigFromApp.SHARE_DATA == null) {
            shareData = new ShareData();
            shareData.setShareTitle(mActivity.getString(R.string.dl_default_share_title));
            shareData.setShareDesc(mActivity.getString(R.string.dl_default_share_desc));
            shareData.setShareIcon("");
            shareData.setJumpUrl("https://share.example");
        } else {
            shareData = ConfigFromApp.SHARE_DATA;
        }
        return shareData;
    }

    @Override
    public void show() {
        try {
            // Returns without showing when the context is a finishing Activity. After showing, the
            // width and height come from the px690 and px454 dimension resources and the window is
            // centred. Any exception here is caught and the call simply returns.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) return;
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = AppInfo.getContext().getResources().getDimensionPixelOffset(R.dimen.px690);
            layoutParams.height = AppInfo.getContext().getResources().getDimensionPixelOffset(R.dimen.px454);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * 申请存储权限
     */
    public static boolean VerifyStroagePermission(Activity activity) {
        try {
            if (CommonUtils.hasStoragePermission(activity)) {
                return true;
            } else {
                boolean isShow = SPController.getInstance().getBooleanValue("key_storage_permission_tips_show", true);
                if (isShow) {
                    showRequestStorageDlg(activity);
                    SPController.getInstance().setBooleanValue("key_storage_permission_tips_show", false);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static void showRequestStorageDlg(final Activity activity) {
        final PromptDialog mRequestDlg = new PromptDialog(activity);
        // When Constant.IS_ZSWK is set, its tip fills the placeholder regardless of the key_is_sdk
        // flag. With only key_is_sdk set, the placeholder gets an empty string. Otherwise the
        // cloud PC tip is used.
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || Constant.IS_ZSWK) {
            if (Constant.IS_ZSWK) {
                mRequestDlg.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission), activity.getResources().getString(R.string.dl_zswk_tip)));
            } else {
                mRequestDlg.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission), ""));
            }
        } else {
            mRequestDlg.setContentText(String.format(activity.getResources().getString(R.string.dl_want_to_request_storage_permission), activity.getResources().getString(R.string.dl_cloud_pc_tip)));
        }
        mRequestDlg.setCancelText(activity.getResources().getString(R.string.dl_action_cancel));
        mRequestDlg.setConfirmText(activity.getResources().getString(R.string.dl_to_setting));
        mRequestDlg.showCancelButton(true);
        // Confirm closes the prompt before requesting the permission. No cancel listener is set
        // here.
        mRequestDlg.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        });
        mRequestDlg.show();
        mRequestDlg.showCancelButton(true);
        mRequestDlg.setNoTitle();
    }
}
