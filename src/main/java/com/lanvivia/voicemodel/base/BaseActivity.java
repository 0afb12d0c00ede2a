/*
 * Base for presenter-backed screens. After binding, initAfterBind obtains a presenter through
 * InstanceUtil and attaches this activity as its view, and onDestroy detaches it. Lifecycle
 * callbacks keep two flags, resumed and attached, which gate the loading dialog and report window
 * state. Permission and activity results are forwarded to PermissionKit, and every getIntent call
 * parses the query parameters of the intent's data URI for subclasses. onCreate picks a
 * transparent or white status bar by concrete subclass, and most BaseView methods are empty
 * defaults for subclasses to override.
 */
package com.lanvivia.voicemodel.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.ProgressHelper;
import com.lanvivia.voicemodel.ui.activity.GameLiquidationActivity;
import com.lanvivia.voicemodel.ui.activity.ImageActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftTypeActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallDesActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.DisplayUtils;
import com.lanvivia.voicemodel.utils.InstanceUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.Iterator;
import java.util.Set;

/**
 * desc: BaseActivity T为必须继承BasePresenter
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {
    private static final String LOG_TAG = BaseActivity.class.getSimpleName();
    protected T presenter;
    /**
     * True from onCreate until the first onPause, then follows onResume and onPause; showProgress
     * only shows the dialog while it is true.
     */
    protected boolean resumed;

    /**
     * The presenter may stay null when InstanceUtil returns nothing, so every use below checks it
     * first; subclasses overriding this must call super before touching presenter.
     */
    @Override
    protected void initAfterBind() {
        //初始化presenter由默认的BasePresenter更换为参数T的泛型
        presenter = (T) InstanceUtil.getInstance(this, 0);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * 当前Activity是否依附于窗口
     */
    protected boolean attached = false;

    public boolean isAttached() {
        return attached;
    }

    /**
     * Hit test against the view's window position: a view at (100, 200) sized 50 by 40 spans x 100
     * to 150 and y 200 to 240, so a touch at (120, 220) is inside, while one at x = 100 is outside
     * because the comparisons are strict. A null view gives false.
     */
    public boolean isTouchInside(View v, MotionEvent event) {
        boolean isInside = false;
        if (v != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                isInside = true;
            }
        }
        return isInside;
    }

    /**
     * Mirror of isTouchInside limited to EditText: any other view, null included, gives false, and
     * a point exactly on an edge counts as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutsideEt = false;
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom)) {
                isOutsideEt = true;
            }
        }
        return isOutsideEt;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception thrown while the view tree handles the touch is printed, and the event is
        // reported as not consumed instead of crashing the activity.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void finishAct() {
        this.finish();
    }

    @Override
    public Intent getIntent() {
        // Each call reruns handleIntentParams, so handleQueryParam may run many times for one
        // intent and must tolerate repeats.
        Intent intent = super.getIntent();
        handleIntentParams(intent);
        return intent;
    }

    /**
     * Requested as a group; RECORD_AUDIO is included although requestStoragePermissions checks
     * only the two storage entries.
     */
    private static String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * 检查存储系列权限
     */
    protected boolean requestStoragePermissions(final int requestCode) {
        // Below Android M true is returned without checks. Otherwise, if either storage permission
        // is missing, all three entries are requested and false is returned, and the outcome
        // arrives later in onRequestPermissionsResult with the same requestCode.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(STORAGE_PERMISSIONS, requestCode);
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * 获取权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is handed to PermissionKit with its requestCode after the
        // framework's own handling.
        PermissionKit.dispatchPermission(this, permissions, grantResults, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results also go to PermissionKit, with no filtering by requestCode here.
        PermissionKit.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    private static final int PERMISSION_REQUEST_CODE = 1002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Setting the flag before super.onCreate lets showProgress calls made during creation
        // display the dialog.
        this.resumed = true;
        super.onCreate(savedInstanceState);
        // These six screens get a transparent status bar; every other subclass gets white.
        if (this instanceof VoiceActivity
                ||this instanceof ImageActivity
                ||this instanceof GameLiquidationActivity
                ||this instanceof GiftWallActivity
                ||this instanceof GiftWallDesActivity
                ||this instanceof GiftTypeActivity){
            DisplayUtils.setStatusBar(this, R.color.transparent);
        }else {
            DisplayUtils.setStatusBar(this, R.color.white);
        }

    }

    @Override
    protected void onDestroy() {
        // The envelope push view is removed first, then the presenter is detached, both before
        // super.onDestroy.
        SocialBridge.getInstance().removeEnvelopePushView(activity);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        OnLayUtils.livePageview(getTitle().toString());
    }

    @Override
    public void stopProgress() {
        ProgressHelper.instance().stopLoad();
    }

    @Override
    public void showProgress() {
        LogUtil.e("showProgress。。。。");
        // Skipped while paused, so no dialog starts for a screen that is not in the foreground;
        // stopProgress has no such check.
        if (resumed) {
            ProgressHelper.instance().startLoad(Utils.getString(R.string.voice_text_loading));
        }
    }

    //解析intent中data携带的query参数，交给handleQueryParam处理
    public void handleIntentParams(Intent intent) {
        // A null intent becomes an empty one, which carries no data, so the method returns at the
        // URI check.
        if (intent == null) {
            intent = new Intent();
        }
        //解析intent
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        // Uri.getQueryParameterNames throws for opaque URIs; that, and any exception from
        // handleQueryParam, is printed and ignored.
        try {
            Set<String> set = uri.getQueryParameterNames();
            Iterator<String> it = set.iterator();
            // Only an iterator over the parameter names is passed; values must be read back from
            // the intent's URI.
            handleQueryParam(intent, it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要子类在处理intent参数时，重写此方法
     */
    protected void handleQueryParam(Intent intent, Iterator<String> paramsIterator) {

    }

    protected void initListener() {

    }

    @Override
    public void initRequest() {

    }

    /**
     * Always 0, so BaseAdapter.setData treats this view as a later page and appends, unless a
     * subclass overrides it.
     */
    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void handleError(String code, String message) {

    }

    @Override
    public void stateLoading() {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public void stateShowContent() {

    }

    @Override
    public void showNoNetView() {

    }

    @Override
    public boolean isNoNetState() {
        return false;
    }

    @Override
    public void close() {

    }

}
