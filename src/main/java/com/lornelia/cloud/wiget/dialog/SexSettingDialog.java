/*
 * Shows a full-width gender picker anchored to the bottom of the screen, sends the picked position
 * to the server, and passes the server's gender back to a listener. onCreate runs in a fixed
 * order: it inflates the layout, binds the views, sizes the window, then fills the wheel, because
 * mWheelView is null until binding. commitClick reads the wheel position and posts it through
 * YunApi's modifyUserSex request. handleModifyResult then dismisses the dialog and calls the
 * listener, but only when the response carries a bean.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.base.widget.wheelview.adapter.WheelAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ModifySexBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;



public class SexSettingDialog extends AlertDialog {

    @BindView(R.id.wheel)
    WheelView mWheelView;

    /**
     * Loaded from the sex_option string array in initWheelView; it backs the wheel adapter and
     * bounds the position check in commitClick.
     */
    private String[] sexOptions;

    private final Context context;

    private SexSelectListener listener;

    /**
     * Uses the loading_dialog style; the views are not bound until onCreate runs.
     */
    public SexSettingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;

    }

    private void initWheelView() {
        sexOptions = context.getResources().getStringArray(R.array.sex_option);
        WheelAdapter<String> adapter = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return sexOptions.length;
            }

            @Override
            public String getItem(int index) {
                return sexOptions[index];
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        };
        mWheelView.setCyclic(false);

        mWheelView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_commit)
    public void commitClick(View view) {
        int position = mWheelView.getCurrentItem();
        // Positions outside the options array, such as when the wheel has no items, send nothing
        // and keep the dialog open.
        if (position < 0 || position >= sexOptions.length) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        // the server expects a 1-based gender index
        options.put("gender", (position + 1) + "");
        // The request goes through the scheduler transformer and is unwrapped into an ApiResult.
        // Only onNext is overridden here; other events are left to CommonSubscriber.
        ApiFactory.createApi(YunApi.baseUrl, YunApi.class).modifyUserSex(options)
                .compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.toApiResult())
                .subscribe(new CommonSubscriber<ApiResult<ModifySexBean>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApiResult<ModifySexBean> apiResult) {
                        handleModifyResult(apiResult);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_setting);
        // Binding must follow setContentView so the wheel and commit views exist, and
        // initWheelView depends on mWheelView being set here.
        ButterKnife.bind(this);

        configureWindow();

        initWheelView();
    }

    /**
     * 设置属性
     */
    private void configureWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Full screen width, wrap-content height, bottom gravity and zero decor padding make the
        // dialog a sheet along the bottom edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = ScreenUtil.getScreenW();
        attributes.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public void setListener(SexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null bean leaves the dialog open and the listener uncalled. The listener receives the
     * gender string returned by the server, not the label that was picked.
     */
    private void handleModifyResult(ApiResult<ModifySexBean> apiResult) {
        ModifySexBean bean = apiResult.getValue();
        if (bean == null) {
            return;
        }
        String gender = bean.getGender();
        dismiss();
        if (listener != null) {
            listener.onSexSelected(gender);
        }

    }

    public interface SexSelectListener {
        void onSexSelected(String gender);
    }
}
