/*
 * Collects the cancellation form: phone, game, device and network choices, city, and, for users
 * who have recharged, order screenshots. It then submits the form through SubmitPresenter.
 * initViewAndData creates imageAdapter, and initEvent attaches listeners to it, so initViewAndData
 * must run first. The presenter fills the form through showRechargeStatus and showCityInfo, and
 * setApplicationInfo supplies the id and status of an earlier application. On submit, recharged
 * users upload images first, and showUploadedImages joins the URLs before calling
 * submitApplication. showSubmitResult saves the result and moves the host to page 2.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.adapter.FeedbackImageAdapter;
import com.lornelia.cloud.app.cancellationaccount.PayExampleActivity;
import com.lornelia.cloud.app.cancellationaccount.contract.SubmitContract;
import com.lornelia.cloud.app.cancellationaccount.presenter.SubmitPresenter;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationSubmitBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CityBean;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.CitySelectedDialog;
import com.lornelia.cloud.wiget.view.CancellationProcessLayout;
import com.lornelia.cloud.wiget.view.DlGeneralInputLayout;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.kf5.sdk.im.ui.KF5ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写注销申请
 */
public class CancellationFillInFragment extends RootFragment<SubmitPresenter> implements SubmitContract.View {
    @BindView(R.id.tv_choose_phone)
    TextView tvChoosePhone;
    @BindView(R.id.tv_choose_computer)
    TextView tvChooseComputer;
    @BindView(R.id.tv_choose_wifi)
    TextView tvChooseWifi;
    @BindView(R.id.tv_choose_net)
    TextView tvChooseNet;
    @BindView(R.id.tv_submit_application)
    TextView tvSubmit;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.dl_input_phone_layout)
    DlGeneralInputLayout dlInputPhoneLayout;
    @BindView(R.id.dl_input_game_layout)
    DlGeneralInputLayout dlInputGameLayout;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_dd)
    TextView tvDd;
    @BindView(R.id.view_line)
    View vLine;
    @BindView(R.id.cpl_progress)
    CancellationProcessLayout cplProgress;
    @BindView(R.id.rl_recharge_info)
    RelativeLayout rlRechargeInfo;

    private FragmentSwitcher host;
    private FeedbackImageAdapter imageAdapter;

    /**
     * An empty id is sent when there is no earlier application. setApplicationInfo replaces it
     * only when the existing id is not 0.
     */
    private String applicationId = "";
    /**
     * The defaults "1" match the initially assumed phone and WIFI choices, following the codes
     * noted in CancellationApplicationBean.
     */
    private String deviceType = "1";
    private String networkType = "1";
    /**
     * Stays "0" until a picked city matches an entry in cities.
     */
    private String areaId = "0";

    private int applicationStatus;// 4 自行撤回
    private boolean rechargeVisible;//充值信息Group 显示标志

    /**
     * Starts empty rather than null. showCityInfo replaces it only when the reply is non-null.
     */
    private List<CityBean.ListBean> cities = new ArrayList<>();

    @Override
    protected void initEvent() {
        super.initEvent();
        // The footer opens the image picker only after storage permission is granted. A refusal
        // shows a toast.
        imageAdapter.getFootView().setOnClickListener(v -> PermissionUtils.requestPermission(getActivity(), granted -> {
            if (granted) {
                pickImages();
            } else {
                ToastUtil.show(context.getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE));

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Only images taken with the camera are deleted from disk. Any error there is
                // ignored, so the list item is still removed.
                try {
                    Image image = imageAdapter.getData().get(position);
                    if (image.isCaptured()) {
                        com.chosen.cameraview.util.FileUtil.deleteFile(image.getPath());
                    }
                } catch (Exception e) {

                }
                imageAdapter.remove(position);
                // The hint shows the new image count after the removal.
                tvDd.setText(ResourceUtils.getStringRes(R.string.cancellation_add_pic_hint, imageAdapter.getData().size()));
            }
        });
    }

    @Override
    protected void initViewAndData() {
        cplProgress.setCurrentStep(1);

        showLoading("");
        presenter.loadRechargeInfo();
        presenter.getCityInfo();

        imageAdapter = new FeedbackImageAdapter(context);
        // Horizontal scrolling is disabled, so the thumbnails and the add footer stay in one fixed
        // row.
        rvPicture.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        imageAdapter.bindToRecyclerView(rvPicture);
    }

    private void pickImages() {
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .maxSelectable(imageAdapter.getRemainingCount())
                .forResult(imageAdapter.getData(), selected -> {
                    imageAdapter.addData(selected);
                    tvDd.setText(ResourceUtils.getStringRes(R.string.cancellation_add_pic_hint, imageAdapter.getData().size()));
                });
    }

    @OnClick({R.id.tv_choose_phone, R.id.tv_choose_computer, R.id.tv_choose_wifi, R.id.tv_choose_net, R.id.tv_submit_application, R.id.tv_example, R.id.fl_choose_city, R.id.tv_kf})
    public void onViewClicked(View view) {
        // Both icons are rebuilt on every click and given 16dp bounds, so setCompoundDrawables can
        // draw them.
        Drawable empty = ContextCompat.getDrawable(context, R.mipmap.ic_empty);
        empty.setBounds(0, 0, DisplayUtil.dpToPx(context, 16), DisplayUtil.dpToPx(context, 16));

        Drawable confirm = ContextCompat.getDrawable(context, R.mipmap.ic_confirm);
        confirm.setBounds(0, 0, DisplayUtil.dpToPx(context, 16), DisplayUtil.dpToPx(context, 16));
        switch (view.getId()) {
            // Each pair of options acts like a radio group: the chosen option gets ic_confirm, the
            // other gets ic_empty, and the code is stored in deviceType or networkType.
            case R.id.tv_choose_phone:
                deviceType = "1";
                tvChoosePhone.setCompoundDrawables(confirm, null, null, null);
                tvChooseComputer.setCompoundDrawables(empty, null, null, null);
                break;
            case R.id.tv_choose_computer:
                deviceType = "2";
                tvChooseComputer.setCompoundDrawables(confirm, null, null, null);
                tvChoosePhone.setCompoundDrawables(empty, null, null, null);
                break;
            case R.id.tv_choose_wifi:
                networkType = "1";
                tvChooseWifi.setCompoundDrawables(confirm, null, null, null);
                tvChooseNet.setCompoundDrawables(empty, null, null, null);
                break;
            case R.id.tv_choose_net:
                networkType = "2";
                tvChooseNet.setCompoundDrawables(confirm, null, null, null);
                tvChooseWifi.setCompoundDrawables(empty, null, null, null);
                break;
            case R.id.tv_submit_application:
                // The checks run in this order: phone format, rapid-click throttle, then status. A
                // failing check ends the click without sending anything.
                if (!dlInputPhoneLayout.validatePhone()) {
                    return;
                }

                if (ActionThrottle.isRapidClick()) {
                    return;
                }

                // Status 4 blocks resubmission regardless of time. No date is checked here, even
                // though the message mentions 90 days.
                if (applicationStatus == 4) {
                    ToastUtil.show("自行撤回注销申请后的90天内不支持再次提交注销申请~");
                    return;
                }

                // Recharged users must attach at least one order screenshot. Submission then
                // resumes in showUploadedImages after the upload. Other users submit right away
                // with an empty order_img.
                if (rechargeVisible) {
                    if (imageAdapter.getImageFiles().size() == 0) {
                        ToastUtil.show("请您上传充值订单信息！");
                        return;
                    }
                    showLoading("");
                    presenter.uploadImages(imageAdapter.getImageFiles());
                } else {
                    submitApplication("");
                }
                break;
            case R.id.tv_example:
                startActivity(new Intent(getActivity(), PayExampleActivity.class));
                break;
            case R.id.tv_kf:
                startActivity(new Intent(getActivity(), KF5ChatActivity.class));
                break;
            case R.id.fl_choose_city:
                // An empty list triggers a new request, but the dialog opens immediately. A city
                // picked before that reply arrives matches nothing, so areaId keeps its old value.
                if (cities == null || cities.isEmpty()) {
                    presenter.getCityInfo();
                }
                CitySelectedDialog dialog = new CitySelectedDialog(context);
                dialog.show();
                dialog.setListener((province, city) -> {
                    // Matching is by name, and the last match wins. For example, a province and
                    // city pair whose entry has cityid 12 sets areaId to "12". With no match,
                    // areaId keeps its old value, but the label still changes.
                    for (int i = 0; i < cities.size(); i++) {
                        if (province.equals(cities.get(i).getProvince())) {
                            for (int j = 0; j < cities.get(i).getCities().size(); j++) {
                                if (city.equals(cities.get(i).getCities().get(j).getCity())) {
                                    areaId = String.valueOf(cities.get(i).getCities().get(j).getCityid());
                                }
                            }
                        }
                    }
                    tvCity.setText(province + "  " + city);
                    dialog.dismiss();
                });
                break;
            default:
                break;
        }
    }

    /**
     * @param url 图片地址，多个用逗号隔开
     */
    private void submitApplication(String url) {
        // Builds the seven request fields from the form state. order_img is the comma-joined URL
        // string, or "" when no upload was needed.
        Map<String, String> map = new HashMap<>(7);
        map.put("id", applicationId);
        map.put("mobile", dlInputPhoneLayout.getInputStr());
        map.put("device_type", deviceType);
        map.put("often_game", dlInputGameLayout.getInputStr());
        map.put("network", networkType);
        map.put("order_img", url);
        map.put("area_id", areaId);
        presenter.submitCancellation(map);
    }

    @Override
    public void showSubmitResult(CancellationSubmitBean submitBean) {
        // Saves the new id and a submitted flag, then moves to page 2. The cast assumes page 2
        // holds a CancellationProcessFragment.
        SpUtils.putValue("cancellation_id", submitBean.getId());
        SpUtils.putValue("set_cancellation", true);
        host.switchFragment(2);
        ((CancellationProcessFragment) host.getCurrentFragment()).showSubmitted();
    }

    @Override
    public void showRechargeStatus(boolean isRecharged) {
        rechargeVisible = isRecharged;
        // GONE also removes the recharge block from the layout. rechargeVisible records whether
        // submission needs screenshots.
        rlRechargeInfo.setVisibility(isRecharged ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUploadedImages(List<String> uploadResult) {
        String message = "uploadResult: " + uploadResult.toString();
        // An empty result submits nothing. For ["a","b"], the loop builds "a,b," and the substring
        // drops the last comma to give "a,b".
        if (uploadResult.size() > 0) {
            String url = "";
            for (int i = 0; i < uploadResult.size(); i++) {
                url += uploadResult.get(i) + ",";
            }
            submitApplication(url.substring(0, url.length() - 1));
        }
    }

    public void setApplicationInfo(CancellationApplicationBean detailBean) {
        // An id of 0 leaves applicationId empty, so the form submits as a new application. The
        // status is always copied.
        if (detailBean.getInfo().getId() != 0) {
            applicationId = String.valueOf(detailBean.getInfo().getId());
        }
        applicationStatus = detailBean.getInfo().getStatus();
    }

    @Override
    public void showCityInfo(CityBean bean) {
        // A null result keeps the current list. It is requested again when the city picker is
        // opened while the list is still empty.
        if (bean == null) {
            return;
        }
        cities = bean.getList();
    }

    public void setHost(FragmentSwitcher host) {
        this.host = host;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_cancellation_fill_in;
    }
}
