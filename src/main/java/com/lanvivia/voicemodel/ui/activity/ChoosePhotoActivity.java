/*
 * Lets the user pick a cover image and upload it. initData sets up the title bar, previews the
 * "fileString" extra, then previews "loadFilePath", which also becomes the upload path. Tapping
 * the image or its label opens Utils.selectPhoto and replaces filePath with the picked path.
 * upload sends filePath to the presenter; when the presenter calls ChossePhoto with a path, the
 * activity returns it as "filePath" with result code 101 and closes.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.contract.ChoosePhotoContract;
import com.lanvivia.voicemodel.presenter.ChoosePhotoPresenter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class ChoosePhotoActivity extends BaseActivity<ChoosePhotoPresenter> implements ChoosePhotoContract.View{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_choose_photo)
    ImageView iv_choose_photo;
    @BindView(R.id.tv_has_photo)
    TextView tv_has_photo;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    private String filePath;
    private String fileUrl;
    private String fileChangePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_photo;
    }

    private void basicSetting() {
        iv_back.setOnClickListener(v->{
            finish();
        });
        tv_title.setText(R.string.voice_text_cover);
        tv_right_click.setVisibility(View.GONE);
    }

    // 显示传入的本地图片
    private void isLocalPhoto() {
        // Only this extra sets filePath. A preview from "fileString" alone leaves filePath empty,
        // so upload still asks for an image.
        filePath = getIntent().getStringExtra("loadFilePath");
        if (!TextUtils.isEmpty(filePath)){
            GlideUtil.loadImage(activity,filePath,iv_choose_photo,null,0);
            tv_has_photo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ChossePhoto(String path) {
        // Ends the progress that upload started, before the result is handed back.
        stopProgress();
        Intent intent = new Intent();
        intent.putExtra("filePath",path);
        setResult(101,intent);
        finish();
    }


    @Override
    protected void initData(Bundle bundle) {
        basicSetting();
        fileChangePath = getIntent().getStringExtra("fileString");
        if (!TextUtils.isEmpty(fileChangePath)){
            GlideUtil.loadImage(this,fileChangePath,iv_choose_photo,null,0);
            tv_has_photo.setVisibility(View.VISIBLE);
        }
        // Runs after the "fileString" preview, so when both extras are present the local file's
        // image is requested last.
        isLocalPhoto();
    }

    /**
     * 选择封面
     */
    @OnClick({R.id.iv_choose_photo,R.id.tv_has_photo})
    public void choosePhoto() {
        Utils.selectPhoto(this, (DataCallback<String>) path -> {
            filePath = path;
            GlideUtil.loadImage(activity, filePath, iv_choose_photo,R.mipmap.voice_default_1,null);
            tv_has_photo.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     *  上传封面
     */
    @OnClick(R.id.tv_upload)
    public void upload() {
        // The tracking event fires on every tap, before the empty check.
        OnLayUtils.onLayTabRoomDetail("",0,206,0);
        // With no path from the picker or "loadFilePath", only a toast is shown and nothing is
        // uploaded.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show(R.string.voice_text_select_image);
            return;
        }
        showProgress();
        presenter.uploadPhoto(filePath);
    }
}
