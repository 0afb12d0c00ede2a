/*
 * Gives screens a presenter tied to the activity lifecycle and default, mostly empty,
 * implementations of the BaseView callbacks. When SimpleActivity's setup reaches onViewCreated, a
 * presenter is obtained from GenericUtil and attached to this activity; onDestroy detaches it
 * before the superclass tears down. The resumed and attached flags follow the lifecycle and window
 * callbacks, and showProgress reads resumed to decide whether to show the loading dialog. Every
 * getIntent call passes the intent through parseIntentParams, so subclasses can read the query
 * parameter names of the intent's data URI in handleIntentParam.
 */
package com.lornelia.cloud.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.components.LoadingHelper;
import com.lornelia.cloud.util.ActivityResultUtil;
import com.lornelia.cloud.util.AvatarFrameLoader;
import com.lornelia.cloud.util.GenericUtil;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.util.StatusBarUtil;

import java.util.Iterator;

public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {
    private static final String TAG2 = "BaseActivity";
    private static final int PERMISSION_REQUEST_CODE = 1002;
    protected T presenter;
    private static String[] REQUIRED_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"};
    @Override
    public void showDialog(String title, String hint) {

    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showProgress() {
        AppLog.i("showProgress。。。。");
        // resumed is set in onCreate and onResume and cleared in onPause, so a call while paused
        // only logs and shows no dialog.
        if (resumed)
            LoadingHelper.getInstance().show(AvatarFrameLoader.getString(R.string.voice_text_loading));
    }

    @Override
    public void onNetworkError() {
    }

    protected boolean resumed;
    protected boolean attached = false;

    @Override
    public void clearState() {

    }

    @Override
    public void close() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void hideProgress() {
        // Dismisses without checking resumed, so a dialog opened before a pause still closes.
        LoadingHelper.getInstance().dismiss();
    }


    @Override
    public void finishPage() {
       finish();
    }

    @Override
    public int getPage() {
        // BaseAdapter.setData treats only page 1 as a reset, so with this default of 0 it always
        // appends.
        return 0;
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void initRequest() {
    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception from the dispatch chain is caught and the event is reported as not
        // handled, instead of crashing the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent getIntent() {
        // The parse runs on every call, so handleIntentParam fires once per getIntent call, not
        // once per activity.
        Intent intent = super.getIntent();
        parseIntentParams(intent);
        return intent;
    }

    public boolean isTouchInView(View view, MotionEvent event) {
        if (view != null) {
            int[] leftTop = {0, 0};
            //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // The comparisons are strict: for a 50x40 view whose window position is (100, 200), x
            // must lie in (100, 150) and y in (200, 240), so a touch exactly on an edge counts as
            // outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
// 以上属于指定 view 范围之内
                return true;
            }
        }
        return false;
    }

    //判断点击是否在EditText区域以外
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Any view that is not an EditText, null included, yields false, meaning "not outside".
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置,返回的数组分别为控件左顶点的 x、y 的值
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    public void parseIntentParams(Intent intent) {
        // An empty Intent has no data, so a null intent ends at the next check.
        if (intent == null)
            intent = new Intent();
        Uri intentData = intent.getData();
        if (intentData == null)
            return;
        try {
            // Uri.getQueryParameterNames throws UnsupportedOperationException for non-hierarchical
            // URIs; the catch below absorbs that, and the hook is then not called.
            Iterator<String> iterator = intentData.getQueryParameterNames().iterator();
            handleIntentParam(intent, iterator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hook for subclasses; the iterator yields only parameter names, and values must be read from
     * intent.getData().
     */
    protected void handleIntentParam(Intent intent, Iterator<String> iterator) {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to ActivityResultUtil after the framework has handled them.
        ActivityResultUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate because SimpleActivity.onCreate runs initData, initRequest and
        // initEvent inside that call, so showProgress during setup already sees resumed as true.
        resumed = true;
        super.onCreate(savedInstanceState);
        // Runs after the superclass has set the light status bar and the content view.
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detached before super.onDestroy, which unbinds the views and releases the loading
            // dialog.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityResultUtil.onRequestPermissionsResult(this, permissions, grantResults, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        String title = getTitle().toString();
    }

    @Override
    protected void onViewCreated() {
        // SimpleActivity calls this after bindViews and before initData, so the presenter is ready
        // in initData. If null comes back, presenter stays null and nothing is attached; the cast
        // is unchecked.
        Object t = GenericUtil.newInstance(this, 0);
        presenter = (T) t;
        if (t != null) {
            presenter.attachView(BaseActivity.this);
        }
    }

    public boolean isAttached() {
        return attached;
    }
}
