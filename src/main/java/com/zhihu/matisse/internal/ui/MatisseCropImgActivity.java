/*
 * Hosts a uCrop fragment that crops one image to a square, saves it into the app's crop cache and
 * returns the result to the caller. start() launches it for a result with the source Uri. onCreate
 * resolves that Uri to a file path, builds a timestamped output file and wires the cancel and
 * confirm buttons. Pressing confirm makes the fragment crop and save, which calls back
 * onCropFinish; there the activity sets a result carrying the cropped file path and the original
 * Uri, then closes.
 */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.zhihu.matisse.R;
import com.zhihu.matisse.support.utils.ContextUtils;
import com.zhihu.matisse.support.utils.UriUtils;
import com.zhihu.matisse.support.utils.VersionUtils;

/**
 * <p>Description: 裁剪图片的activity</p>
 **/
public class MatisseCropImgActivity extends AppCompatActivity implements UCropFragmentCallback {

    public static final String CROP_CACHE_DIR = "crop_cache";
    public static final String KEY_FILE_PATH = "key_file_path";
    /**
     * Result extra holding the cropped file's path; the same result repeats the source Uri under
     * KEY_FILE_PATH.
     */
    public static final String KEY_CROPPED_RESULT_FILE_PATH = "key_croped_result_file_path";

    FrameLayout cropContainer;// 裁剪控件
    private UCropFragment cropFragment;// 裁剪fragment
    private Uri sourceUri;// 源Uri
    private String croppedPath; // 裁剪后的图片路径

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.matisse_layout_crop_image);
        if (VersionUtils.isTranslucentStatusSupported()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cropContainer = (FrameLayout) findViewById(R.id.crop_image_container);
        sourceUri = (Uri) getIntent().getParcelableExtra(KEY_FILE_PATH);
        Uri sourceUri = Uri.parse("file://" + UriUtils.getPath(this, this.sourceUri));

        // 创建裁剪后的图片路径
        String dirPath = ContextUtils.getCacheDirPath(this, CROP_CACHE_DIR);
        // The cache dir path is joined straight to the current time in milliseconds, giving a
        // fresh output name such as <dir>1234567890.jpg on every creation, re-creation included.
        croppedPath = dirPath + System.currentTimeMillis() + ".jpg";
        Uri croppedUri = Uri.parse("file://" + croppedPath);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // Square 1:1 crop with the bottom controls hidden, output scaled down to at most the
        // screen size.
        cropFragment = UCrop.of(sourceUri, croppedUri)
                .withOptions(options)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(ContextUtils.getScreenWidth(this), ContextUtils.getScreenHeight(this))
                .getFragment();
        // On re-creation the fragment manager restores its own fragment, so adding the newly built
        // one would stack a second; the restored instance replaces it instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.crop_image_container, cropFragment)
                    .commitAllowingStateLoss();
        } else {
            cropFragment = (UCropFragment) getSupportFragmentManager().findFragmentById(R.id.crop_image_container);
        }
        findViewById(R.id.select_crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropFragment.cropAndSaveImage();
            }
        });
    }

    /**
     * 打开裁剪的Activity,注意这里并未在传递参数里做过多的配置
     * 若需要配置裁剪的信息可以放在intent中
     */
    public static void start(Activity activity, Uri fileUri, int reqCode) {
        Intent intent = new Intent(activity, MatisseCropImgActivity.class);
        intent.putExtra(KEY_FILE_PATH, fileUri);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult resultUri) {
        // A failed or cancelled crop is passed back as RESULT_CANCELED along with uCrop's own
        // result data.
        if (resultUri.mResultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED, resultUri.mResultData);
            finish();
            return;
        }
        // A restored fragment keeps the output Uri of the first creation, not this croppedPath.
        Uri output = resultUri.mResultData.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent intent = new Intent();
        intent.putExtra(KEY_CROPPED_RESULT_FILE_PATH, output.getPath());
        intent.putExtra(KEY_FILE_PATH, sourceUri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadingProgress(boolean isAspectRatioLock) {

    }
}
