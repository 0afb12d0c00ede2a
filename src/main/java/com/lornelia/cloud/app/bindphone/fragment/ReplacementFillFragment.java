/*
 * Collects a phone-rebinding application and sends it through the presenter, then moves to page 2
 * on success. At start it asks the presenter for recharge info, and showRechargeStatus records
 * whether a recharge record exists and shows or hides that section. On submit, once the phone,
 * reason and email checks pass, it either submits at once with an empty image string or, when a
 * recharge record exists, uploads the picked images first. showUploadedImages then joins the
 * returned addresses and calls submitApplication. Picked images live in pictureAdapter, which the
 * picker adds to and delete taps remove from.
 */
package com.lornelia.cloud.app.bindphone.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalong.matisse.ImagePicker;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.model.Image;
import com.chosen.cameraview.util.FileUtil;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.adapter.FeedbackImageAdapter;
import com.lornelia.cloud.app.bindphone.contract.ComplaintContract;
import com.lornelia.cloud.app.bindphone.presenter.ComplaintPresenterImpl;
import com.lornelia.cloud.app.cancellationaccount.PayExampleActivity;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.wiget.view.DlGeneralInputLayout;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.kf5.sdk.im.ui.KF5ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换绑申请内容填写页面
 */
public class ReplacementFillFragment extends RootFragment<ComplaintPresenterImpl>
        implements ComplaintContract.ComplaintView {
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_dd)
    TextView tvDd;
    @BindView(R.id.dl_old_phone_layout)
    DlGeneralInputLayout dlOldPhoneLayout;
    @BindView(R.id.dl_new_phone_layout)
    DlGeneralInputLayout dlNewPhoneLayout;
    @BindView(R.id.dl_input_game_layout)
    DlGeneralInputLayout dlInputGameLayout;
    @BindView(R.id.tv_choose_wifi)
    TextView tvChooseWifi;
    @BindView(R.id.tv_choose_net)
    TextView tvChooseNet;
    @BindView(R.id.dl_email_layout)
    DlGeneralInputLayout dlEmailLayout;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_submit_application)
    TextView tvSubmitApplication;
    @BindView(R.id.rl_recharge_info)
    RelativeLayout rlRechargeInfo;
    /**
     * Created in initViewAndData; initEvent reads its footer view, so the adapter must already
     * exist when initEvent runs.
     */
    private FeedbackImageAdapter pictureAdapter;
    private FragmentSwitcher navigator;
    /**
     * Sent as the "network" field and changed only by the two choice taps.
     */
    private String networkType = "1";//1:WIFI 2:非WIFI网络
    /**
     * Sent as "id"; stays empty unless setRecordId is called before submitting.
     */
    private String recordId = "";
    /**
     * Decides whether submitting requires and uploads images, or submits with none.
     */
    private boolean rechargeAvailable;//是否有充值记录；

    private void openImagePicker() {
        // Selection is capped at the adapter's remaining count and starts from the current list;
        // the result is appended and the count hint refreshed.
        ImagePicker.from(getActivity())
                .choose(MimeType.ofImage())
                .maxSelectable(pictureAdapter.getRemainingCount())
                .forResult(pictureAdapter.getData(), images -> {
                    pictureAdapter.addData(images);
                    tvDd.setText(ResourceUtils.getString(R.string.cancellation_add_pic_hint, pictureAdapter.getData().size()));
                });
    }

    private void submitApplication(String uploadedImagesString) {
        // Every field is a string; order_img is empty when no upload took place.
        Map<String, String> fileMap = new HashMap<>(7);
        fileMap.put("id", recordId);
        fileMap.put("mobile", dlOldPhoneLayout.getInputStr());
        fileMap.put("replacement", dlNewPhoneLayout.getInputStr());
        fileMap.put("often_game", dlInputGameLayout.getInputStr());
        fileMap.put("network", networkType);
        fileMap.put("order_img", uploadedImagesString);
        fileMap.put("desc", etReason.getText().toString());
        fileMap.put("notify_email", dlEmailLayout.getInputStr());
        mPresenter.submitReplacement(fileMap);
    }

    @Override
    public void showUploadedImages(List<String> imagesAddress) {
        //图片上传成功后，以逗号拼接图片地址并提交换绑申请
        if (imagesAddress.size() > 0) {
            // An empty address list submits nothing.
            String uploadedImagesString = "";
            for (int j = 0; j < imagesAddress.size(); j++) {
                uploadedImagesString += imagesAddress.get(j) + ",";
            }
            // Each address got a trailing comma, and this drops the last one; ["a","b"] becomes
            // "a,b," and then "a,b".
            uploadedImagesString = uploadedImagesString.substring(0, uploadedImagesString.length() - 1);
            submitApplication(uploadedImagesString);
        }
    }

    public void setRecordId(int recordId) {
        // Stored as text because the request map only holds strings; 42 becomes "42".
        this.recordId = String.valueOf(recordId);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // A tap on the footer asks for storage permission first; the picker opens only when it is
        // granted, otherwise a toast is shown.
        pictureAdapter.getFootView().setOnClickListener(v
                -> PermissionUtils.requestPermission(getActivity(), isGranted -> {
            if (isGranted) {
                openImagePicker();
            } else {
                ToastUtil.show(mContext.getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE));
        // Only the delete icon acts. A captured photo's file is also removed from disk, and a
        // failure there does not stop the item being removed and the hint recounted.
        pictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                try {
                    Image image = pictureAdapter.getData().get(position);
                    if (image.isCaptured()) {
                        //删除拍照生成的文件
                        FileUtil.deleteFile(image.getPath());
                    }
                } catch (Exception e) {
                }
                //然后从列表中移除
                pictureAdapter.remove(position);
                //更新框文案
                tvDd.setText(ResourceUtils.getString(R.string.cancellation_add_pic_hint, pictureAdapter.getData().size()));
            }
        });
    }

    @Override
    protected void initViewAndData() {
        setLoadingText("");
        // The answer arrives in showRechargeStatus, which toggles rlRechargeInfo and the image
        // requirement.
        mPresenter.fetchRechargeInfo();

        pictureAdapter = new FeedbackImageAdapter(mContext);
        // Horizontal layout with scrolling turned off, so the image strip stays fixed.
        rvPicture.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        pictureAdapter.bindToRecyclerView(rvPicture);
    }


    @OnClick({R.id.tv_choose_wifi, R.id.tv_choose_net, R.id.tv_submit_application, R.id.tv_example, R.id.tv_kf})
    public void onViewClicked(View view) {

        // Both 16dp icons are built on every tap; setCompoundDrawables draws nothing sized unless
        // the bounds are set first.
        Drawable emptyDr = ContextCompat.getDrawable(mContext, R.mipmap.ic_empty);
        emptyDr.setBounds(0, 0, DisplayUtil.dp2px(mContext, 16.0F), DisplayUtil.dp2px(mContext, 16.0F));
        Drawable selectDr = ContextCompat.getDrawable(mContext, R.mipmap.ic_confirm);
        selectDr.setBounds(0, 0, DisplayUtil.dp2px(mContext, 16.0F), DisplayUtil.dp2px(mContext, 16.0F));
        switch (view.getId()) {
            case R.id.tv_choose_wifi:
                // Picking one network ticks it and clears the other, so only one is shown as
                // chosen.
                networkType = "1";
                tvChooseWifi.setCompoundDrawables(selectDr, null, null, null);
                tvChooseNet.setCompoundDrawables(emptyDr, null, null, null);
                break;
            case R.id.tv_choose_net:
                networkType = "2";
                tvChooseNet.setCompoundDrawables(selectDr, null, null, null);
                tvChooseWifi.setCompoundDrawables(emptyDr, null, null, null);
                break;
            case R.id.tv_example:
                startActivity(new Intent(getActivity(), PayExampleActivity.class));
                break;
            case R.id.tv_submit_application:
                //新手机号和旧手机号判空以及合法性校验
                if (!dlOldPhoneLayout.validatePhoneOfType(0) || !dlNewPhoneLayout.validatePhoneOfType(1)) {
                    return;
                }
                // The throttle is checked only after phone validation, so taps with invalid phones
                // are not counted as rapid.
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                //申请原因和邮箱不能为空
                if ("".equals(etReason.getText().toString().trim())) {
                    ToastUtil.show("请填申请原因！");
                    return;
                }
                if ("".equals(dlEmailLayout.getInputStr().trim())) {
                    ToastUtil.show("请填写邮箱！");
                    return;
                }
                //判断是否存在充值记录
                if (rechargeAvailable) {
                    //走上传图片接口，上传成功后再提交换绑申请
                    if (pictureAdapter.getImageFiles().size() == 0) {
                        // Users with a recharge record must attach at least one order image.
                        ToastUtil.show("请您上传充值订单信息！");
                        return;
                    } else {
                        setLoadingText("");
                        // The upload result returns through showUploadedImages, which then submits
                        // the application.
                        mPresenter.uploadImages(pictureAdapter.getImageFiles());
                    }
                } else {
                    // With no recharge record, no upload is made and order_img is sent empty.
                    submitApplication("");
                }
                break;
            case R.id.tv_kf:
                startActivity(new Intent(getActivity(), KF5ChatActivity.class));
                break;
        }
    }

    public void setNavigator(FragmentSwitcher navigator) {
        this.navigator = navigator;
    }

    @Override
    public void showRechargeStatus(boolean isSuccess) {
        // This flag later decides at submit time whether images are required.
        rechargeAvailable = isSuccess;
        rlRechargeInfo.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSubmitSuccess() {
        // Needs setNavigator to have been called before a submission succeeds.
        navigator.switchFragment(2);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_replacement_fill_in;
    }
}
