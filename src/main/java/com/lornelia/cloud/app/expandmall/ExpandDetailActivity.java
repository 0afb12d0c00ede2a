/*
 * Shows the detail page of one expansion item. A WebView loads the item's HTML description from
 * the server while the presenter fetches the item's data, which showExpandDetail draws into the
 * header views and keeps in expandBean. Taps go through onViewClicked, which asks the presenter to
 * claim the item or activate a save, or opens the service info screen. The presenter's answers
 * come back through onBuyResult and onStartGameResult. A successful claim reloads the detail,
 * shows a success dialog, posts a RefreshEvent and sends an analytics event.
 */
package com.lornelia.cloud.app.expandmall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.expandmall.contract.ExpandDetailContract;
import com.lornelia.cloud.app.expandmall.presenter.ExpandDetailPresenter;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewController;
import com.lornelia.cloud.bean.ExpandDetailBean;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.event.RefreshEvent;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.ExpandSuccessDialog;
import com.lornelia.cloud.wiget.view.DlScrollView;
import com.lornelia.dlbaselib.dialog.HintDialog;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展详情页
 */

public class ExpandDetailActivity extends BaseAcitivity<ExpandDetailPresenter> implements ExpandDetailContract.View {
    /**
     * Item id read from the Intent in initData. Every presenter request made from this class is
     * sent with it.
     */
    private String goodsId;
    @BindView(R.id.wb_expand_detail)
    WebView wbExpandDetail;
    @BindView(R.id.sv_expand)
    DlScrollView svExpand;
    @BindView(R.id.title_bar)
    DLTitleBar titleBar;
    @BindView(R.id.title_bar2)
    DLTitleBar titleBar2;
    @BindView(R.id.tv_archive)
    TextView tvArchive;
    /**
     * Latest item data, set by showExpandDetail. It is null until the first detail response
     * arrives, which is why the claim button asks for the detail again instead of acting while it
     * is null.
     */
    private ExpandDetailBean.ListBean expandBean;
    @BindView(R.id.tv_expand_name)
    TextView tvExpandName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_expand_fire)
    TextView tvExpandFire;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_have_buy)
    TextView tvHaveBuy;
    @BindView(R.id.tv_buy_expand)
    TextView tvBuyExpand;
    @BindView(R.id.tv_start_game)
    TextView tvStartGame;
    @BindView(R.id.tv_type_des)
    TextView tvTypeDes;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Placeholder shown while the web description loads. onPageFinished hides it and shows the
     * WebView.
     */
    @BindView(R.id.v_default)
    View vDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_detail;
    }

    /**
     * Passes the cached cookies, parsed from JSON into a Map, to WebViewController.initCookies,
     * then sets up the client and settings. initData calls this before loadUrl, so the setup is in
     * place for the first load.
     */
    private void initWebView() {
        WebViewController.initCookies(JsonUtil.fromJson(CacheStore.instance.getCookies(), Map.class));
        wbExpandDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView itself load links clicked inside the page
                // instead of handing them to another app.
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has finished loading, the placeholder is removed and the rendered
                // description is shown in its place.
                vDefault.setVisibility(View.GONE);
                wbExpandDetail.setVisibility(View.VISIBLE);
            }
        });
        WebSettings settings = wbExpandDetail.getSettings();
        //设置是否支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启缓存
        settings.setAppCacheEnabled(true);
        //设置是否支持缩放
        settings.setSupportZoom(true);
        //支持viewport
        settings.setUseWideViewPort(true);
        //设置布局方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否显示缩放控件
        settings.setDisplayZoomControls(true);
        //设置默认文字显示大小
        settings.setDefaultFontSize(12);

        // Mixed content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Maps coin_type to the pay-type code sent with the analytics event: 2 gives "3", 1 gives "4",
     * and any other value gives "2". expandBean must already be set.
     */
    private String getPayType() {
        switch (expandBean.getCoin_type()) {
            case 2:
                return "3";
            case 1:
                return "4";
        }
        return "2";
    }

    @Override
    public void onStartGameResult(boolean success) {
        if (success) {
            // The flag is stored before connect is called, so it is already saved when the
            // connection flow starts.
            SpUtils.putValue("IS_FROM_EXPAND", true);
            ServiceHelper.getInstance().connect((AppCompatActivity) activity, expandBean.getProduct_code());
        } else {
            ToastUtils.showMessage("激活失败");
        }
    }

    @Override
    public void onBuyResult(boolean success) {
        if (success) {
            // Reloads the detail so that showExpandDetail redraws the buttons and the owned label
            // with the new ownership state.
            presenter.getExpandDetail(goodsId);
            new ExpandSuccessDialog(activity).show();
            RxEventBus.getInstance().post(new RefreshEvent());
            //上报游戏扩展领取埋点
            Map<String, Object> propertyMap = new HashMap<>(5);
            // Coin type 1 maps to pay type "4", which reports a total_value of 0. Any other coin
            // type, for example 2, reports the item's price.
            propertyMap.put("total_value", getPayType().equals("4") ? 0 : expandBean.getPrice());
            propertyMap.put("item_id", String.valueOf(expandBean.getGoods_id()));
            propertyMap.put("title", expandBean.getGoods_name());
            // A type outside 1 to 4 leaves title_type out of the event.
            switch (expandBean.getType()) {
                case 1:
                    propertyMap.put("title_type", "模组");
                    break;
                case 2:
                    propertyMap.put("title_type", "工具");
                    break;
                case 3:
                    propertyMap.put("title_type", "DLC");
                    break;
                case 4:
                    propertyMap.put("title_type", "存档");
                    break;
            }
            propertyMap.put("type_pay", getPayType());
            AnalysysAgent.track(activity, "game_expand_get", propertyMap);
        }
    }


    @Override
    protected void initEvent() {
        // Swaps the two title bars when the scroll offset t passes 100. At t = 101 the second bar
        // shows and the first hides; at t = 100 or less it is the other way round.
        svExpand.setOnScrollChanged(new DlScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                titleBar2.setVisibility(t > 100 ? View.VISIBLE : View.GONE);
                titleBar.setVisibility(t > 100 ? View.GONE : View.VISIBLE);
            }
        });
        titleBar2.setOnTitleBarClickListener(new DLTitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, int where, String content) {
                //点击返回时关闭页面
                if (where == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick method through
        // ExpandDetailActivity_ViewBinding. Until this runs, every view field is null.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_archive, R.id.tv_buy_expand, R.id.tv_start_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_archive:
                // Asks for confirmation first, because activating may overwrite an existing save.
                // Only the right (confirm) button calls startGame2.
                HintDialog.create(activity).setTitleText("激活存档").setContentText("若您已激活过本存档，可能会造成已有存档丢失，是否启动？")
                        .setLeftText("取消").setRightText("确认").setListener(new HintDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        if (HintDialog.isRightButton(which)) {
                            presenter.startGame2(goodsId, "1");
                        }
                    }
                }).show();
                break;
            case R.id.tv_buy_expand:
                // If the detail has not loaded yet, it is requested again instead of acting on the
                // tap, so the user has to tap again after it arrives.
                if (null == expandBean) {
                    presenter.getExpandDetail(goodsId);
                } else {
                    // An item the user already owns opens the service info screen. An item not yet
                    // owned is claimed through buyExpand2, and the result comes back in
                    // onBuyResult.
                    if (expandBean.getIs_own() == 1) {
                        //已拥有
                        NewServiceInfoActivity.start(activity, expandBean.getProduct_code(), true);
                    } else {
                        presenter.buyExpand2(goodsId);
                    }
                }
                break;
            case R.id.tv_start_game:
                // This button is made visible only for owned save items (type 4), in
                // showExpandDetail.
                NewServiceInfoActivity.start(activity, expandBean.getProduct_code(), true);
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initWebView();
        // The extra key is "goodId". If the extra is missing, goodsId is null, and string
        // concatenation then puts the text "null" into the URL.
        goodsId = getIntent().getStringExtra("goodId");
        // For example, goodsId "42" gives the server base URL followed by
        // gameExtensionDesc?goodsId=42.
        String url = ApiUrls.getYunUrl() + "gameExtensionDesc?goodsId=" + goodsId;
        wbExpandDetail.loadUrl(url);
        presenter.getExpandDetail(goodsId);
    }

    @Override
    public void showExpandDetail(ExpandDetailBean expandDetailBean) {
        // Replaces the stored item on every response, so later clicks and results use the newest
        // data.
        expandBean = expandDetailBean.getList();
        tvExpandName.setText(expandBean.getGoods_name());
        tvId.setText(expandBean.getGoods_id() + "");
        tvExpandFire.setText(expandBean.getTotal_heat() + "");
        // The same button reads "启动游戏" when the item is owned and "立即领取" otherwise; onViewClicked
        // chooses the matching action from is_own.
        tvBuyExpand.setText(expandBean.getIs_own() == 1 ? "启动游戏" : "立即领取");
        //1-模组 2-工具 3-DLC 4-存档
        switch (expandBean.getType()) {
            case 1:
                tvTypeDes.setText("模组说明");
                tvFunction.setText("模组");
                break;
            case 2:
                tvTypeDes.setText("工具说明");
                tvFunction.setText("工具");
                break;
            case 3:
                tvTypeDes.setText("DLC说明");
                tvFunction.setText("DLC");
                break;
            case 4:
                tvTypeDes.setText("存档说明");
                tvFunction.setText("存档");
                // Only save items (type 4) switch buttons. When the item is owned, the claim
                // button hides and the activate-save and start buttons show. For other types this
                // method leaves those two buttons' visibility unchanged.
                tvBuyExpand.setVisibility(expandBean.getIs_own() == 1 ? View.GONE : View.VISIBLE);
                tvArchive.setVisibility(expandBean.getIs_own() == 1 ? View.VISIBLE : View.GONE);
                tvStartGame.setVisibility(expandBean.getIs_own() == 1 ? View.VISIBLE : View.GONE);
                break;
        }
        tvApply.setText(expandBean.getGame_name());
        tvHaveBuy.setText(expandBean.getIs_own() == 1 ? "（已获得）" : "（未获得）");
        // The owned and not-owned states use different text colours as well as different labels.
        tvHaveBuy.setTextColor(expandBean.getIs_own() == 1 ? ContextCompat.getColor(activity, R.color.cl_30ce89) : ContextCompat.getColor(activity, R.color.cl_99));
        // The image is applied as the view's background once the bitmap is ready in the callback,
        // not as the view's image source.
        GlideImageLoader.loadBitmapWithCallback(activity, expandBean.getGoods_bg_img(), ivBg, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                ivBg.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        });
    }

}
