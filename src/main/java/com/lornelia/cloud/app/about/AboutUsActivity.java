/*
 * Shows the about screen: the version name the presenter reports, a check-update entry that asks
 * the presenter for its dialog, and two entries that open the terms of service and the privacy
 * statement in the in-app web view. The presenter is created at the end of initData, reaches this
 * view through setPresenter, and is released when the screen is destroyed.
 */
package com.lornelia.cloud.app.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.databinding.ActivityAboutUsBinding;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppConstants;

import java.util.List;

/**
 * 关于我们：版本号、检查更新、服务条款与隐私声明
 */
public class AboutUsActivity extends BaseAcitivity implements AboutContract.AboutView {

    private ActivityAboutUsBinding binding;
    private AboutContract.AboutPresenter aboutPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void startActivity(Context context) {
        start(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Binds to the view already placed in the content frame instead of inflating a new one, so
        // the layout from getLayoutId must be set before initData runs.
        binding = ActivityAboutUsBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.titleBar.setTitle(getString(R.string.aboutus_screen_title));
        binding.tvCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped, so only one update dialog is
                // requested.
                if (!ActionThrottle.isRapidClick()) {
                    aboutPresenter.showDialog();
                }
            }
        });
        binding.aboutusActIdServiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(AboutUsActivity.this, getString(R.string.terms_of_service_title), AppConstants.TERMS_OF_SERVICE_URL);
            }
        });
        binding.aboutusIdPrivacyStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(AboutUsActivity.this, getString(R.string.privacy_statement_title), "http://www.app.example/privacyPolicy");
            }
        });
        // The presenter is not kept from this line; aboutPresenter is only assigned in
        // setPresenter, and the update click depends on that call having happened.
        new AboutPresenterImpl(this).start();
    }

    @Override
    public void showVersion(String versionName) {
        binding.tvVersionName.setText(versionName);
    }

    /**
     * This version of the page has no recommended-app list, so the loaded list is not shown.
     */
    @Override
    public void showRecommendApps(List<AppInfo> apps) {
    }

    @Override
    public void setPresenter(AboutContract.AboutPresenter presenter) {
        this.aboutPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Guards a destroy that comes before any presenter was set.
        if (aboutPresenter != null) {
            aboutPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
