/*
 * Shows the products for a service code, with an optional banner carousel above them and an error
 * page for failed loads. The service code arrives as an Intent extra. It is sent to
 * ServiceListPresenter on creation and again on each refresh. The view callbacks showProducts,
 * showBanners, showTitle and showErrorPage update the list, carousel, title and error page. Taps
 * on products open ServiceInfoActivity, and taps on banners are routed by their click type.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.presenter.ServiceListPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.wiget.adapter.ServiceAdapter;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.NetworkUtil;
import com.fennevia.view.TitleBar;
import com.fennevia.view.adapter.AdapterCallbacks;

import java.util.List;

/**
 * 服务列表<br/>
 */
public class ServiceListActivity extends BActivity<HomeContract.ServiceListView, ServiceListPresenter>
        implements
        BGABanner.Delegate<ImageView, BannerInfo.BannerInfoDetial>,
       HomeContract.ServiceListView,
        AdapterCallbacks.OnItemClickListener {

    //服务编码key
    private final static String SERVICE_CODE_KEY = "ServiceCode_Key";

    @BindView(R.id.serviceListAct_RecyclerView)
    RecyclerView mRecycView;
    @BindView(R.id.serviceListAct_TitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.serviceListAct_errpage_layout)
    View mErrPageView;
    @BindView(R.id.bag_service_list)
    BGABanner mBanner;

    private ServiceAdapter serviceAdapter;

    /**
     * Passes this class's simple name to ActivityStack.finishActivity before starting the new
     * screen, and stores the service code under SERVICE_CODE_KEY for initViews and refresh to read
     * back.
     */
    public static void start(Context context, String serviceCode) {
        ActivityStack.getInstance().finishActivity("ServiceListActivity");
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra(SERVICE_CODE_KEY, serviceCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicelist);
        initViews();
        mRecycView.setFocusable(false);
    }

    private void initViews() {
        // The adapter and banner are set up before the presenter request at the end of this method
        // is issued.
        serviceAdapter = new ServiceAdapter(this, mRecycView);
        serviceAdapter.setupLayout(true, 2);
        serviceAdapter.setOnItemClickListener(this);
        //banner
        mBanner.setDelegate(this);
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo.BannerInfoDetial>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImage(ServiceListActivity.this.getContext(), itemView, model.getAd_image());
            }
        });

        // A missing extra yields null, which is passed to the presenter unchanged.
        mPresenter.requestServiceList(getIntent().getStringExtra(SERVICE_CODE_KEY));
    }

    @OnClick(R.id.serviceListAct_errpage_btn)
    public void refresh() {
        // Debounced through FastClickUtil; when offline only a toast is shown and the error page
        // stays as it is.
        if (!FastClickUtil.isFastClick()) {//更新数据
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                showToast(getString(R.string.net_err));
            } else {
                // The literal equals SERVICE_CODE_KEY, so this reloads the same service code used
                // at creation.
                mPresenter.requestServiceList(getIntent().getStringExtra("ServiceCode_Key"));
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        if (!FastClickUtil.isFastClick()) {
            // The Products is read from the tapped view's tag; a null tag or a null product code
            // ignores the tap.
            Products item = (Products) itemView.getTag();
            if (item == null || item.getProductcode() == null) {
                return;
            }
            ServiceInfoActivity.start(this, item.getProductcode());
        }
    }

    @Override
    public void showAdBanners(List<AdBanner> adBanners) {

    }

    @Override
    public void showProducts(List<Products> productses) {
        // Hiding the error page here lets a successful reload after showErrorPage replace the
        // error screen with the list.
        mErrPageView.setVisibility(View.GONE);
        serviceAdapter.setData(productses);
    }

    @Override
    public void showTitle(String text) {
        mTitleBar.setTitle(text);
    }

    @Override
    public void showErrorPage() {
        // Resets the title to the app name before revealing the error page.
        showTitle(getString(R.string.app_name));
        mErrPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanners(List<BannerInfo.BannerInfoDetial> url) {
        // Null hides the banner and returns without touching the error page, whereas an empty list
        // also hides the error page.
        if (url == null) {
            mBanner.setVisibility(View.GONE);
            return;
        }

        mErrPageView.setVisibility(View.GONE);
        if (url.isEmpty()) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setData(url, null);
            // Autoplay runs only for two or more items; a single banner, for example, is shown
            // still with autoplay disabled.
            if (url.size() < 2) {
                mBanner.setAutoPlayAble(false);
            } else {
                mBanner.setAutoPlayAble(true);
                mBanner.startAutoPlay();
            }
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
        // Click types are compared as strings: '1' opens click_url in WebViewActivity titled with
        // the model's title, and '4' passes the model's bulletin to showBulletin.
        if ("1".equals(model.getClick_type())) {//外链
            WebViewActivity.start(ServiceListActivity.this, model.getTitle(), model.getClick_url());

        } else if ("2".equals(model.getClick_type())) {

        } else if ("3".equals(model.getClick_type())) {

        } else if ("4".equals(model.getClick_type())) {//公告详情
            showBulletin(model.getBulletin());
        }
    }
}
