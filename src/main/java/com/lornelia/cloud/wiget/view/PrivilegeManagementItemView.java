/*
 * A clickable row for a permission settings screen, with a title, an introduction, an
 * open/not-open status and a divider. The constructor inflates and binds the views, then applies
 * XML attributes to them. A click opens the overlay permission page, the system permission page or
 * app settings, chosen by the title text. Callers refresh the status by passing a permission name
 * or a boolean.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.dlbaselib.util.DeviceUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;

/**
 * 权限管理item
 */
public class PrivilegeManagementItemView extends LinearLayout {
    private final Context context;
    /**
     * Bound by ButterKnife in initView; null until then.
     */
    @BindView(R.id.privilege_management_item_title)
    TextView mTitle;
    @BindView(R.id.privilege_management_item_introduce)
    TextView mIntroduce;
    @BindView(R.id.privilege_management_item_open_status)
    TextView mOpenStatus;
    @BindView(R.id.privilege_management_item_divider)
    View mLine;

    public PrivilegeManagementItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView must run first because applyAttributes writes into the bound views.
        initView();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.privilege_management_item_view);
        if (typedArray != null) {
            // Indices follow the styleable's declaration order: 2 is the title, 0 the
            // introduction, 1 the divider flag. Empty values leave the layout's text in place.
            String title = typedArray.getString(2);
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }

            String introduce = typedArray.getString(0);
            if (!TextUtils.isEmpty(introduce)) {
                mIntroduce.setText(introduce);
            }

            // Passes the negation of attribute 1, which defaults to true, to
            // ViewUtils.setViewsVisible.
            ViewUtils.setViewsVisible(!typedArray.getBoolean(1, true), mLine);

            typedArray.recycle();
        }
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_privilege_management_item, this, true);
        setOrientation(VERTICAL);
        // Binding must follow inflation so the annotated IDs can be found.
        ButterKnife.bind(this);

        // 跳转权限页面
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is chosen from the displayed title text, so a title change can change
                // where a click leads.
                if(mTitle.getText().toString().contains("悬浮窗")){
                    PermissionKit.startOverLayoutActivity(ActivityMonitor.routes.getCurrentActivity());
                } else {
                    // The notification item, or a device without a permission page, goes to app
                    // settings; other items go to the permission page.
                    if(DeviceUtils.isPermissionPageSupported() && !StringUtils.contentEquals(ResourceUtils.getStringRes(R.string.privilege_management_notification_title) ,mTitle.getText().toString())){
                        PermissionHelper.jumpPermissionPage();
                    } else {
                        PermissionHelper.jumpAppSettings();
                    }
                }
            }
        });
    }

    public void setPermissionIntroduceListener(OnClickListener onClickListener) {
        mIntroduce.setOnClickListener(onClickListener);
    }

    private boolean hasPermission(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public void updatePermissionStatus(String permission) {
        boolean hasPermission = hasPermission(permission);
        setOpenStatus(hasPermission);
    }

    public void setOpenStatus(boolean hasPermission) {
        // Status shows only one of two strings, granted or go-to-settings.
        mOpenStatus.setText(hasPermission ? R.string.already_opened : R.string.action_to_setting);
    }

}
