/*
 * Shows a non-cancelable, centered dialog that lists permissions as rows of a bold title and a
 * grey description, with agree and disagree buttons. Each button reports the answer to a listener
 * and then dismisses. Each added permission type is mapped from its key to a slot, and the slot to
 * a pair of string resources, and the row is appended to a LinearLayout from the layout. Rows need
 * that container, which is bound only when the dialog is created.
 */
package com.lornelia.dlbaselib.dialog;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.dlbaselib.R;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.PermissionUtils;

public class PermissionDialog extends BaseDialog {

    /**
     * Bound in bindViews during onCreate and null before the dialog is created, so
     * addPermissionItem must come after show or create.
     */
    private LinearLayout container;
    /**
     * Must be set before either button is clicked, since both click handlers call it directly.
     */
    private PermissionListener listener;

    public PermissionDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void initWindow() {
        setCancelBehavior(false, false);
        // Width is the screen width less the value DisplayUtil.dp2px gives for 104, centered, with
        // height wrapping content.
        setWidthCentered(DisplayUtil.getScreenWidth(getContext()) -
                DisplayUtil.dp2px(context, 104));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dl_permission;
    }

    @Override
    protected void bindViews() {
        container = findViewById(R.id.ll_permission);
        Button btn_agree = findViewById(R.id.btn_agree);
        Button btn_disagree = findViewById(R.id.btn_disagree);

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is passed before dismiss, so the listener runs while the dialog is
                // still showing.
                listener.onPermissionAgree(true);
                dismiss();
            }
        });

        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPermissionAgree(false);
                dismiss();
            }
        });
    }

    public void addPermissionItem(PermissionUtils.PermissionType type) {
        int position = -1;
        Resources res = context.getResources();
        // Each supported permission key maps to a slot; any other key leaves position at -1, which
        // matches no case below, so no row is added.
        switch (type.getKey()) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                position = 3;
                break;
            case Manifest.permission.CAMERA:
                position = 0;
                break;
            case Manifest.permission.RECORD_AUDIO:
                position = 2;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                position = 4;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                position = 1;
                break;
        }
        // Rows appear in call order, not slot order, and calling twice with the same type adds the
        // row twice.
        switch (position) {
            case 0:
                // 相机权限
                addPermissionRow(res.getString(R.string.permission_camera_title),
                        res.getString(R.string.permission_camera_content));
                break;
            case 1:
                // 存储权限
                addPermissionRow(res.getString(R.string.permission_storage_title),
                        res.getString(R.string.permission_storage_content));
                break;
            case 2:
                // 录音权限
                addPermissionRow(res.getString(R.string.permission_radio_title),
                        res.getString(R.string.permission_radio_content));
                break;
            case 3:
                // 窗口权限
                addPermissionRow(res.getString(R.string.permission_window_title),
                        res.getString(R.string.permission_window_content));
                break;
            case 4:
                // 访问电话权限
                addPermissionRow(res.getString(R.string.permission_phone_title),
                        res.getString(R.string.permission_phone_content));
                break;
        }
    }

    private void addPermissionRow(String title, String content) {
        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        addTextView(titleView, title);
        // The cast holds because container, a LinearLayout, gave the view LinearLayout params in
        // addView; the margin is then set on that same params object.
        LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Only the title gets a top margin, which separates each row from the one above; the
        // description sits directly under its title.
        paramsTitle.topMargin = DisplayUtil.dp2px(context, 12);
        TextView contentView = new TextView(context);
        addTextView(contentView, content);

    }

    private void addTextView(TextView tv, String content) {
        // setTextSize with a float takes scaled pixels, so title and description are both 14 sp in
        // the cl_99 color.
        tv.setTextSize(14f);
        tv.setTextColor(getColorRes(R.color.cl_99));
        tv.setText(content);
        container.addView(tv);
    }

    /** Shows the row of this permission; the same as {@link #addPermissionItem(PermissionUtils.PermissionType)}. */
    public void setPermissionType(PermissionUtils.PermissionType type) {
        addPermissionItem(type);
    }

    /** Sets the answer listener; the same as {@link #setListener(PermissionListener)}. */
    public void addPermissionItem(PermissionListener listener) {
        setListener(listener);
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public interface PermissionListener {
        void onPermissionAgree(boolean agree);
    }
}
