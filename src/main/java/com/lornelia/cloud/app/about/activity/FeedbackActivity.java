/*
 * Feedback form screen: the user picks a feedback type, types text, optionally adds pictures and
 * QQ details, and submit passes all of it to the presenter. Submit stays disabled until a type is
 * checked and the text is non-blank, and this is recomputed on every text or type change. Pictures
 * are held by the adapter, whose footer requests storage permission before opening the image
 * picker. The presenter uses resetForm to disable submit and finishSubmit to hide the keyboard and
 * close the screen.
 */
package com.lornelia.cloud.app.about.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chosen.cameraview.util.FileUtil;
import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.adapter.FeedbackImageAdapter;
import com.lornelia.cloud.app.about.contract.FeedbackContract;
import com.lornelia.cloud.app.about.presenter.FeedbackPresenter;
import com.lornelia.cloud.components.SoftInputAdjuster;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.wiget.view.MyRadioGroup;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * @Description 意见反馈
 */
public class FeedbackActivity extends BaseAcitivity<FeedbackPresenter> implements
        FeedbackContract.FeedbackView {
    /**
     * 反馈类型
     */
    @BindView(R.id.rg_feedback_type)
    MyRadioGroup mRgFeedbackType;
    /**
     * 反馈内容
     */
    @BindView(R.id.et_text_info)
    EditText mEtTextInfo;
    /**
     * qq号码
     */
    @BindView(R.id.et_qq_num)
    EditText mEtQqNum;
    /**
     * 提交按钮
     */
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * 图片输入添加
     */
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    /**
     * 字数限定
     */
    @BindView(R.id.tv_char_number)
    TextView mTvCharNumber;

    /**
     * 图片添加数量显示
     */
    @BindView(R.id.tv_pic_count)
    TextView mTvPicCount;

    /**
     * QQ认证
     */
    @BindView(R.id.et_qq_auth)
    EditText mEtQqAuth;
    /**
     * 图片适配器
     */
    private FeedbackImageAdapter pictureAdapter;

    /**
     * 提交
     */
    @OnClick({R.id.tv_submit})
    public void submit() {
        // The type code comes from getFeedbackType, and the pictures come from the adapter's
        // current data.
        presenter.submit(pictureAdapter.getImageFiles(),
                ViewUtils.getTextOrEmpty(mEtQqNum),
                ViewUtils.getTextOrEmpty(mEtQqAuth),
                ViewUtils.getTextOrEmpty(mEtTextInfo),
                getFeedbackType());

    }

    /**
     * 选中的反馈类型对应的编号
     * @return
     */
    private int getFeedbackType(){
        // Maps the checked radio button to the type code sent with submit; for example
        // rb_black_screen gives 7, while no selection or any unlisted id falls through to 5.
        switch (mRgFeedbackType.getCheckedRadioButtonId()){
            case R.id.rb_lag_delay:
                return 6;
            case R.id.rb_black_screen:
                return 7;
            case R.id.rb_operation_activity:
                return 8;
            case R.id.rb_account_blocked:
                return 9;
            case R.id.rb_add_game:
                return 10;
            case R.id.rb_optimization_suggestions:
                return 11;
            default:
                return 5;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        pictureAdapter = new FeedbackImageAdapter(activity);
        // Horizontal row of picked images; horizontal scrolling is turned off, so the row never
        // scrolls sideways.
        mRvPicture.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        pictureAdapter.bindToRecyclerView(mRvPicture);
        SoftInputAdjuster.attach(activity);
        // Starts the count label at zero pictures; later updates pass the adapter's data size.
        mTvPicCount.setText(ResourceUtils.getStringRes(R.string.feedback_add_pic_hint, 0));
    }

    @Override
    protected void initEvent() {
        //文本输入监听
        ViewUtils.bindTextListener(mEtTextInfo,
                s -> {
                    updateSubmitEnabled();
                    // Shows the current length against 200, so five typed characters display
                    // "5/200"; the label only reports the length.
                    mTvCharNumber.setText(String.format("%d/200",s.length()));
                });
        //点击监听
        mRgFeedbackType.setOnCheckedChangeListener((group, checkedId) -> updateSubmitEnabled());
        //添加图片
        pictureAdapter.getFootView().setOnClickListener(view -> PermissionUtils.requestPermission(activity, (isGranted) -> {
            // Opens the picker only once storage permission is granted; a refusal just shows a
            // toast asking for the permission.
            if (isGranted) {
                pickImages();
            } else {
                ToastUtil.show(activity.getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE));
        //点击删除
        pictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_delete:
                    // For a captured image its file is deleted as well; any exception here is
                    // ignored, so the item is still removed and the count updated.
                    try {
                        Image image = pictureAdapter.getData().get(position);
                        if (image.isCaptured()) {
                            FileUtil.deleteFile(image.getPath());
                        }
                    } catch (Exception e) {
                    }
                    pictureAdapter.remove(position);
                    mTvPicCount.setText(ResourceUtils.getStringRes(R.string.feedback_add_pic_hint, pictureAdapter.getData().size()));
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void resetForm() {
        // Only disables the submit button; the field contents are left as they are.
        mTvSubmit.setEnabled(false);
    }

    @Override
    public void finishSubmit() {
        hideInput();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also hides the keyboard on teardown, covering exits other than finishSubmit.
        hideInput();
    }

    /**
     * 根据条件判断是否可提交
     */
    private void updateSubmitEnabled() {
        // A checked id of -1 means no type is selected, so both a type and non-blank text are
        // needed.
        mTvSubmit.setEnabled(mRgFeedbackType.getCheckedRadioButtonId() != -1
                && StringUtils.isNotBlank(ViewUtils.getTextOrEmpty(mEtTextInfo)));
    }

    private void pickImages() {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(pictureAdapter.getRemainingCount())
                .forResult(pictureAdapter.getData(), list -> {
                    pictureAdapter.addData(list);
                    mTvPicCount.setText(ResourceUtils.getStringRes(R.string.feedback_add_pic_hint, pictureAdapter.getData().size()));
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's permission answer to PermissionUtils, so a grant given at the
        // prompt also opens the picker.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults, isGranted -> {
            if (isGranted) {
                pickImages();
            }
        });
    }

    /**
     * Starts the screen from any context without extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when no decor view exists yet, and then there is no window
        // token to hide the keyboard from.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
