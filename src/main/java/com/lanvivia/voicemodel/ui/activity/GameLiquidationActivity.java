/*
 * Shows a summary after a room session: room id, type, product code, duration and three count
 * strings come in as extras filled by start(), which turns empty counts into "0". initData reads
 * the extras and closes the screen when the room id is missing, then shows the current user's
 * avatar, name, room info and today's date. The screen button asks for storage permission,
 * captures the window between the title and the bottom layout, and writes it as a JPEG on a
 * background task. It then sends a media-scan broadcast. OnLayUtils calls with fixed codes 44 and
 * 45 report opening and capturing.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.GameLiquidationContract;
import com.lanvivia.voicemodel.presenter.GameLiquidationPresenter;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameLiquidationActivity extends BaseActivity<GameLiquidationPresenter> implements GameLiquidationContract.View {
    private static final String TAG3 = "GameLiquidationActivity";

    @BindView(R.id.broad_time)
    TextView broadTime;

    @BindView(R.id.broad_num)
    TextView broadNum;

    @BindView(R.id.broad_follow)
    TextView broadFollow;

    @BindView(R.id.broad_star)
    TextView broadStar;

    @BindView(R.id.owner_icon)
    ImageView ownerIcon;

    @BindView(R.id.owner_name)
    TextView ownerName;

    @BindView(R.id.owner_id)
    TextView ownerId;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.liquidation_title)
    TextView liquidationTitle;

    @BindView(R.id.time)
    TextView time;

    /**
     * Defaults to 1 when the intent has no "roomType" extra.
     */
    private int roomType;

    /**
     * Set to -1 when the "roomId" extra is missing; initIntentData closes the screen in that case.
     */
    private int roomId;
    /**
     * Null when no "productCode" extra was passed; it is passed as is to OnLayUtils.
     */
    private String productCode;

    /**
     * 数据截图
     *
     * @return Bitmap 需要保存或是转base64等操作
     * @throws Exception 截屏可能会抛出异常
     */
    private Bitmap captureScreen() throws Exception {
        // The decor view's drawing cache holds the whole window, and the wanted region is cut out
        // of it below.
        View v = getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        if (bmp != null) {
            int[] locs = new int[2];
            liquidationTitle.getLocationOnScreen(locs);
            // Screen y of the title's top edge, the upper bound of the crop.
            int start_y = locs[1];
            // measure(0, 0) passes UNSPECIFIED specs, so the layout is measured at its wanted size
            // before its height is used.
            bottomLayout.measure(0, 0);
            bottomLayout.getLocationOnScreen(locs);
            int end_y = locs[1];

            // The crop keeps the full screen width and runs from 20dp above the title to 20dp
            // below the bottom layout. With the title at y=300, the layout at y=1200, height 200,
            // and 20dp=60px, it starts at 240 with height 900+120+200=1220. A region past the
            // bitmap edge makes createBitmap throw, and screen() catches that.
            bmp = Bitmap.createBitmap(bmp, 0, start_y - ScreenUtil.dp2px(20.0F), ScreenUtil.getScreenW(), end_y - start_y + ScreenUtil.dp2px(40.0F) + bottomLayout.getHeight());
            liquidationTitle.setDrawingCacheEnabled(false);
        }

        return bmp;
    }

    private void initOwnerInfo() {

        // With no user bean an empty avatar string is passed to GlideUtil.
        GlideUtil.loadImage(this, null == App.getUserBean() ? "" : App.getUserBean().getAvatar(), ownerIcon, null, ScreenUtil.dp2px(60.0F));
        ownerName.setText(App.getRealName());
        ownerId.setText(Utils.getString(R.string.voice_liquidation_room_info, roomId));
        time.setText(TimeUtils.getNowDay());
    }

    private void initIntentData() {
        roomId = getIntent().getIntExtra("roomId", -1);
        roomType = getIntent().getIntExtra("roomType", 1);
        productCode = getIntent().getStringExtra("productCode");
        broadTime.setText(TimeUtils.longToSimple(getIntent().getIntExtra("duration", 0)));
        broadNum.setText(getIntent().getStringExtra("personNum"));
        broadFollow.setText(getIntent().getStringExtra("attentionNum"));
        broadStar.setText(getIntent().getStringExtra("starlightNum"));
        // finish() does not return early, so initData still runs initOwnerInfo after this.
        if (roomId < 0) {
            ToastUtil.show(R.string.voice_err_para);
            finish();
        } else {
            OnLayUtils.onLayTabRoomDetail(productCode, roomId, 44, roomType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_liquidation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initIntentData();
        initOwnerInfo();
    }

    @Override
    @OnClick(R.id.tv_close)
    public void close() {
        finish();
    }

    private void saveBitmap(Bitmap slideBitmap) {
        // mkdir creates only this one directory under the external storage root.
        File appDir = new File(Environment.getExternalStorageDirectory(), Utils.getString(R.string.voice_save_image_dir_name));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = Utils.getString(R.string.voice_save_image_file_name, TimeUtils.getNowTime());

        File file = new File(appDir, fileName);
        // Try-with-resources closes the stream. On a failure the method toasts and returns, so
        // neither the success toast nor the broadcast is sent.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            slideBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showLongSafe(R.string.voice_save_failure);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showLongSafe(R.string.voice_save_failure);
            return;
        }
        ToastUtil.showLongSafe(R.string.voice_save_screen_image_success);
        //发送广播更新相册
        Uri uri = Uri.parse("file://" + file);
        // The media-scan broadcast lets the gallery index the new image file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        sendBroadcast(intent);
    }

    @OnClick(R.id.tv_screen)
    public void screen() {
        PermissionKit.checkFileExternalPermission(this, (granted, denied, permission) -> {
            if (granted) {
                try {
                    // Code 45 is reported before the capture, so it is sent even if the capture
                    // fails.
                    OnLayUtils.onLayTabRoomDetail(productCode, roomId, 45, roomType);
                    // The capture runs in the permission callback; only the file write goes to
                    // executeBackgroundTask.
                    Bitmap bitmap = captureScreen();
                    App.getAppBridge().executeBackgroundTask(() -> {
                        saveBitmap(bitmap);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.voice_save_failure);
                }
            } else {
                ToastUtil.show(R.string.voice_miss_write_permission);
            }
        });

    }

    public static void start(Context context, int roomId, String productCode, int roomType, int duration, String attentionNum, String personNum, String starlightNum) {

        Intent intent = new Intent(context, GameLiquidationActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("productCode", productCode);
        intent.putExtra("roomType", roomType);
        intent.putExtra("duration", duration);
        // Empty or null counts become "0", so the summary always shows a number.
        intent.putExtra("attentionNum", TextUtils.isEmpty(attentionNum) ? "0" : attentionNum);
        intent.putExtra("personNum", TextUtils.isEmpty(personNum) ? "0" : personNum);
        intent.putExtra("starlightNum", TextUtils.isEmpty(starlightNum) ? "0" : starlightNum);
        OnLayUtils.onLayRoomDetailLive(productCode, roomId, duration, roomType);
        context.startActivity(intent);
    }
}
