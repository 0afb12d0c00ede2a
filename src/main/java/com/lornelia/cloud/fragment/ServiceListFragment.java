/*
 * Shows the products for one service code as a two-column grid, loading them through
 * ProductsPresenter when the fragment is visible. The service code must be set through
 * withServiceCode before any load, since getServiceCode reads it from the arguments. Loaded
 * products are copied into a list that outlives the view, so showing the fragment again rebinds
 * them instead of reloading. After each bind the parent container is resized to fit every row, and
 * load failures inflate an error page whose button reloads.
 */
package com.lornelia.cloud.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalong.matisse.base.BaseFragment;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.util.NetworkUtil;
import com.fennevia.view.adapter.RecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.product.ProductContract;
import com.lornelia.cloud.product2.ProductsPresenter;
import com.lornelia.cloud.receiver.NetworkListener;
import com.lornelia.cloud.receiver.ReceiverRegistry;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.wiget.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends BaseFragment<ProductContract.ProductListView, ProductsPresenter> implements ProductContract.ProductListView, RecyclerAdapter.OnItemClickListener, NetworkListener {

    @BindView(R.id.serviceListFragment_RecyclerView)
    RecyclerView mServicelistRv;
    @BindView(R.id.serviceListFrgment_errpage_layout_stub)
    ViewStub mErrPageViewStub;

    private View rootView;
    private ProductAdapter adapter;
    private View errPageView;
    private final String serviceCodeKey = "keyServiceCodeArgs";
    private ViewGroup container;

    /**
     * Survives view recreation with the fragment instance. An empty list is what triggers a fresh
     * load in loadIfVisible.
     */
    private final List<Products> products = new ArrayList<>();

    public ServiceListFragment() {
    }

    private String getServiceCode(){
        return getArguments().getString(serviceCodeKey);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        // The root view is built once and reused. On later calls it is detached from its old
        // parent first, because a View with a parent cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_servicelist, container, false);
            ButterKnife.bind(this, rootView);
            initAdapter();
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        loadIfVisible(getUserVisibleHint());
        return rootView;
    }

    private void initAdapter() {
        // Assumes the RecyclerView's context is an Activity. updateListHeight makes the same cast.
        adapter = new ProductAdapter((Activity) mServicelistRv.getContext(), mServicelistRv);
        // updateListHeight's row maths relies on this two-column grid.
        adapter.setUseGridLayoutManager(true, 2);
        adapter.setOnItemClickListener(this);
        mServicelistRv.setAdapter(adapter);
    }

    private void reload(){

       if(ActionThrottle.isRapidClick()){
           return;
       }
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.net_err));
            return;
        }
        mPresenter.loadProducts(getServiceCode());
    }

    private void updateListHeight(int length){
        if(container == null){
            return;
        }
        // Example at 3x density on a 1080px-wide screen: 1080-180=900, and 900/2=450 by integer
        // division. Then (int)(450/1.426)=315, plus 270 gives a 585px item. Five products make
        // 5/2+5%2=3 rows, so 1755+60=1815px.
        int maxHeightView = DisplayUtil.getScreenWidth((Activity) mServicelistRv.getContext()) - dp2px(60) ;
        //计算每一小item 高度
        int smallItemHeight = (int) ((maxHeightView / 2) / 1.426F) + dp2px(90);
        int realHeight = smallItemHeight * (length/2 + length%2);

        int realHeightWithPadding = realHeight + dp2px(20);

        ViewGroup.LayoutParams layoutParams =  container.getLayoutParams();
        // A container without layout params gets new MATCH_PARENT ones, and the height is set on
        // either kind.
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,realHeightWithPadding);
        }
        layoutParams.height = realHeightWithPadding;
        container.setLayoutParams(layoutParams);
    }

    private void loadIfVisible(boolean isVisibleToUser) {
        // The first visible call loads from the presenter. Later ones rebind the cached products
        // and hide any error page.
        if (isVisibleToUser && mPresenter != null && products.size() == 0) {
            mPresenter.loadProducts(getServiceCode());
        }else if(isVisibleToUser&& mPresenter != null && products.size() != 0){
            if (errPageView != null) {
                errPageView.setVisibility(View.GONE);
            }
            adapter.setDatas(products);
            updateListHeight(products.size());
        }
    }

    @Override
    public void showProducts(List<Products> products) {
        // A null list leaves the cache and the container height unchanged, though the adapter
        // still receives it.
        if(products != null){
            this.products.clear();
            this.products.addAll(products);
        }

        if (errPageView != null) {
            errPageView.setVisibility(View.GONE);
        }
        adapter.setDatas(products);
        if(products != null){
            updateListHeight(products.size());
        }
    }

    public void requestServices(){
        mPresenter.loadProducts(getServiceCode());
    }

    @Override
    public void onRetry(int retryViewType) {
        // A hidden error page means data has already loaded, so the retry is ignored. It also goes
        // ahead when no error page exists yet.
        if (errPageView != null) {
            if (errPageView.getVisibility() == View.GONE) {
                //说明已经加载
                return;
            }
        }
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.net_err));
            return;
        }
        mPresenter.loadProducts(getServiceCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so network callbacks never reach a paused
        // fragment.
        ReceiverRegistry.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ReceiverRegistry.getInstance().unregister(this);
    }

    /**
     * Returns this so it can be chained after construction. It replaces any existing arguments.
     */
    public ServiceListFragment withServiceCode(String serviceCode){
        Bundle data = new Bundle();
        data.putString(serviceCodeKey,serviceCode);
        setArguments(data);
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible(isVisibleToUser);
    }

    @Override
    public void showNoNetView() {
        try {

            // A ViewStub can be inflated only once. On a second call inflate throws, and the catch
            // re-shows the page already inflated.
            mErrPageViewStub.inflate();
            errPageView = rootView.findViewById(R.id.serviceListFrgment_errpage_layout);

            rootView.findViewById(R.id.view_errpage_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        } catch (Exception e) {
            errPageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        if(ActionThrottle.isRapidClick()){
            return;
        }
        // Relies on the item view's tag holding its Products. Without extra_configure the title
        // colour passed on is "".
        Products product = (Products) itemView.getTag();
        if (product != null && product.getProductcode() != null) {
            ServiceInfoActivityNew.startFull(getContext(), product.getProductcode(), false,
                    product.getExtra_configure() != null ? product.getExtra_configure().getTitle_color() : "");
        }
    }
}
