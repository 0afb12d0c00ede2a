/*
 * Runs a two-way hand-off between the user and a presenter: user actions go out to
 * CloudPcPresenter, and its results go into a paging adapter whose pages are switched by a
 * MagicIndicator tab strip. The root view is inflated and bound once, then reused each time the
 * fragment's view is recreated. Login state comes from UserSession: a visitor sees a login prompt,
 * and any other user type starts a presenter refresh. The role last applied is stored so later
 * resumes can detect a change. The adapter's refreshing flag acts as a choose mode, which decides
 * whether the select-all bar shows on page 0. Most click handlers first drop rapid repeats through
 * FastClickUtil.isFastClick.
 */
package com.lornelia.cloud.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.MealWithEndTime;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.presenter.CloudPcPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.adapter.CloudPcVPAdapter;
import com.lornelia.cloud.wiget.adapter.ProductAdapter;
import com.lornelia.cloud.wiget.adapter.CloudPcTabAdapter;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.ProductAttrDialog;
import com.fennevia.basemvp.BaseFragment;

import java.util.List;

public class CloudPcFragment extends BaseFragment<HomeContract.CloudPcView, CloudPcPresenter> implements
        ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, HomeContract.CloudPcView,
        CloudPcVPAdapter.CloudPcPageListener, CloudPcTabAdapter.TabClickListener, ProductAdapter.OnProductClickListener {

    /**
     * Cached inflated view, so binding and initView run only on the first onCreateView.
     */
    private View rootView;
    @BindView(R.id.cloudpcFrag_ViewPager)
    ViewPager mViewPager;
    /**
     * 顶部全选布局
     */
    @BindView(R.id.cloudpcFrag_show_chooseAll)
    View mAllChooseLayout;
    @BindView(R.id.cloudpcFrag_chooseAll_CheckBox)
    CheckBox mAllChooseCheckBox;
    /**
     * 页面指示器
     */
    @BindView(R.id.cloudpcFrag_MagicIndicator)
    MagicIndicator mIndicator;

    /**
     * 点击登录布局
     */
    @BindView(R.id.cloudpcFrag_noLogin_layout)
    View mNoLoginView;


    private CloudPcVPAdapter adapter;


    /**
     * True from first inflation until the first onResume, which clears it and returns before
     * resumeLoading.
     */
    private boolean firstResumePending;
    /**
     * User type recorded by the last updateLoginState; onResume compares it with the current type
     * to detect a role change.
     */
    private String userRole;


    public static CloudPcFragment newInstance(Bundle args) {
        CloudPcFragment fragment = new CloudPcFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is detached from its old parent, because Android refuses
        // to add a view that already has a parent.
        if (rootView == null) {
            firstResumePending = true;
            // Inflated with no parent, so the layout's root layout_ attributes are not resolved
            // here; the caller attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_cloudpc, null);
            // Fills the @BindView fields and click handlers; it must run before initView, which
            // uses them.
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    /**
     * Wires the tab strip in adjust mode, with this fragment as the tab click listener.
     * ViewPagerHelper.bind makes the indicator follow pager scrolls. updateLoginState runs last
     * because it may call the presenter.
     */
    private void initView() {
        mAllChooseLayout.setVisibility(View.GONE);
        mAllChooseCheckBox.setOnCheckedChangeListener(this);
        CommonNavigator navi = new CommonNavigator(getContext());
        navi.setAdjustMode(true);
        CloudPcTabAdapter tabAdapter = new CloudPcTabAdapter(getContext(), this);
        navi.setAdapter(tabAdapter);
        mIndicator.setNavigator(navi);
        adapter = new CloudPcVPAdapter(this, this, this);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        updateLoginState();
    }

    /**
     * Casts the host to HomeActivity, so the fragment must be hosted there. In the visitor branch
     * no data is requested.
     */
    private void updateLoginState() {
        if ("visitor".equals(UserSession.getUserType())) {
            mNoLoginView.setVisibility(View.VISIBLE);
            ((HomeActivity) getContext()).hideEditButton();
        } else {
            mNoLoginView.setVisibility(View.GONE);
            mPresenter.refreshData();
        }
        // Recorded after either branch, so the next onResume sees no change unless UserSession's
        // type moves again.
        userRole = UserSession.getUserType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on a change into "member" and shows the login prompt on a change into
        // "visitor"; staying in the same role, or any other change, does nothing here.
        if (("member".equals(UserSession.getUserType()) && !"member".equals(userRole))
                || ("visitor".equals(UserSession.getUserType()) && !"visitor".equals(userRole))) {
            updateLoginState();
        }
        // Later resumes call resumeLoading, which reaches mPresenter.loadMeals.
        if (firstResumePending) {
            firstResumePending = false;
            return;
        }
        resumeLoading();
    }

    /**
     * A null adapter means initView has not run yet, so the answer is false rather than touching
     * unbound views.
     */
    public boolean isOnFirstPage() {
        if (adapter != null) {
            return mViewPager.getCurrentItem() == 0;
        } else {
            return false;
        }
    }

    public boolean hasSelectedItems() {
        if (adapter != null) {
            // For example, a product count of 0 gives false and a count of 2 gives true.
            return adapter.getProductCount() > 0;
        } else {
            return false;
        }
    }

    public void showSecondPage() {
        if (adapter != null) {
            // Moves with a smooth scroll to the page at index 1.
            mViewPager.setCurrentItem(1, true);
        }
    }

    public void setChooseMode(boolean isChoose) {
        if (adapter != null) {
            // Entering choose mode unchecks the select-all box. If it was checked, that fires
            // onCheckedChanged and sets load-more off. Leaving choose mode only hides the bar.
            adapter.setRefreshing(isChoose);
            if (isChoose) {
                mAllChooseCheckBox.setChecked(false);
                mAllChooseLayout.setVisibility(View.VISIBLE);
            } else {
                mAllChooseLayout.setVisibility(View.GONE);
            }
        }
    }

    public void reloadData() {
        // Asks the presenter for loadMeals and then refreshMeals, in that order.
        resumeLoading();
        pauseLoading();
    }


    /**
     * 重启加载
     */
    public void resumeLoading() {
        // With no presenter attached yet, the call is dropped silently.
        if (mPresenter != null) {
            mPresenter.loadMeals();
        }
    }

    /**
     * 暂停加载
     */
    public void pauseLoading() {
        if (mPresenter != null) {
            mPresenter.refreshMeals();
        }
    }


    @OnClick(R.id.cloudpcFrag_chooseAll_label)
    public void ChooseAll() {
        // Flipping the box also fires onCheckedChanged, so the adapter receives the same state
        // from both the listener and the next line.
        mAllChooseCheckBox.setChecked(!mAllChooseCheckBox.isChecked());
        adapter.setLoadMoreEnabled(mAllChooseCheckBox.isChecked());
    }

    @OnClick(R.id.cloudpcFrag_removeBtn)
    public void removeChoosedItem() {
        if (!FastClickUtil.isFastClick()) {
            // The adapter's current keyword is sent as the code for loadMealsByCode.
            mPresenter.loadMealsByCode(adapter.getKeyword());
        }
    }

    @OnClick(R.id.cloudpcFrag_login)
    public void login() {
        if (!FastClickUtil.isFastClick()) {
            LoginActivity.launch(getContext(), false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also fires for the programmatic setChecked calls in setChooseMode, ChooseAll and
        // onSearchResult.
        adapter.setLoadMoreEnabled(isChecked);
    }

    @Override
    public void onTabSelected(int position) {
        // A tab tap pages the ViewPager to the same index with a smooth scroll.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the host's edit button, and shows the select-all bar only in choose mode.
        // Every other page hides both.
        if (position == 0) {
            ((HomeActivity) getContext()).showEditButton();
            if (adapter.isRefreshing()) {
                mAllChooseLayout.setVisibility(View.VISIBLE);
            } else {
                mAllChooseLayout.setVisibility(View.GONE);
            }
        } else {
            ((HomeActivity) getContext()).hideEditButton();
            mAllChooseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onProductClick(View view, int position, int pageIndex) {
        // Only page index 3 reacts. In choose mode a tap scrolls the adapter to the position;
        // otherwise the product in the view's tag opens ServiceInfoActivity, and a null tag does
        // nothing.
        if (pageIndex == 3) {
            if (adapter.isRefreshing()) {
                adapter.scrollToPosition(position);
            } else {
                if (!FastClickUtil.isFastClick()) {
                    Products tag = (Products) view.getTag();
                    if (tag != null) {
                        ServiceInfoActivity.start(getContext(), tag.getProductcode());
                    }
                }
            }
        }
    }

    @Override
    public void showProducts(List<Products> list) {
        adapter.setProducts(list);
    }

    @Override
    public void showMeals(List<Meal> list) {
        adapter.setMeals(list);
        // setMeals runs first whatever the input. A null or empty list then hides the tab strip.
        if (list == null || list.isEmpty()) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingView() {
        // Also reached from onRefreshTab for tab 0.
        adapter.startProductRefresh();
    }

    @Override
    public void hideLoadingView() {
        adapter.startMealRefresh();
    }

    /** The presenter's callback once the often-used products have loaded. */
    @Override
    public void showLoading() {
        showLoadingView();
    }

    /** The presenter's callback once the meals have loaded. */
    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /** The products of these codes were removed on the server. */
    @Override
    public void showMealError(String productCode) {
        // Sent down the same path as a search result, so it depends on the select-all state.
        onSearchResult(productCode);
    }

    /** The user's meals with their end times, one a line. */
    @Override
    public void showMealDetails(List<MealWithEndTime> mealDetails) {
        // Each meal adds its name, a space, its end time and a newline. trim removes the final
        // newline, and an empty list gives an empty message.
        StringBuilder text = new StringBuilder();
        for (MealWithEndTime meal : mealDetails) {
            text.append(meal.getProductName()).append(' ').append(meal.getEtime()).append('\n');
        }
        // A new dialog is built on every call.
        HintDialog dialog = new HintDialog(getContext());
        dialog.setMessage(text.toString().trim());
        dialog.show();
    }

    @Override
    public void onSearchResult(String keyword) {
        // When select-all is checked, the keyword is ignored: load-more is finished and the box
        // unchecked, which sets load-more off through the listener. Otherwise the keyword goes to
        // the adapter.
        if (mAllChooseCheckBox.isChecked()) {
            adapter.finishLoadingMore();
            mAllChooseCheckBox.setChecked(false);
        } else {
            adapter.setKeyword(keyword);
        }
    }

    @Override
    public void onTabSelected(int position, Object object) {
        if (FastClickUtil.isFastClick() || object == null) {
            return;
        }
        // Position 3 expects a Products object and any other position a Meal; a mismatched object
        // throws ClassCastException.
        if (position == 3) {
            Products product = (Products) object;
            ServiceInfoActivity.start(getContext(), product.getProductcode());
        } else {
            Meal meal = (Meal) object;
            String status = meal.getDeliver_status();
            // Status "0" or "1" loads by plan. Any other status, including null, shows the wait
            // toast.
            if ("0".equals(status) || "1".equals(status)) {
                mPresenter.loadMealsByPlan(meal.getCid(), meal.getC_type());
            } else {
                showToast(getString(R.string.please_wait_mealDeal));
            }
        }
    }

    @Override
    public void onProductClick(Products product) {
        if (FastClickUtil.isFastClick() || product == null) {
            return;
        }

        // Only products whose LUse is 0 go on; for example, LUse 1 returns here.
        if (product.getLUse() != 0) {
            return;
        }
        mPresenter.loadMealsByCode(product.getProductcode());
    }

    /**
     * Created lazily on the first meal click and reused afterwards.
     */
    private ProductAttrDialog mealDialog;

    @Override
    public void onMealClick(Meal meal) {
        if (!FastClickUtil.isFastClick()) {
            // Status "2" and status "1" each show their own wait toast. Anything else, such as "0"
            // or null, opens the attribute dialog.
            if ("2".equals(meal.getDeliver_status())) {
                showToast(getString(R.string.please_wait_mealDeal));
            } else if ("1".equals(meal.getDeliver_status())) {
                showToast(getString(R.string.please_wait_mealbuy));
            } else {
                if (mealDialog == null) {
                    mealDialog = new ProductAttrDialog(getContext());
                }
                mealDialog.setAttrInfo(meal.getProductAttrInfo());
                // The listener is replaced on every open, so a chosen attribute always pairs with
                // the meal clicked last.
                mealDialog.setOnAttrSelectListener(new ProductAttrDialog.OnAttrSelectListener() {
                    @Override
                    public void onAttrSelected(ServiceInfo.ServiceMealInfo attr) {
                        mPresenter.loadMealDetail(meal.getProductcode(), attr.getProduct_attr_code(), meal.getC_type(), meal.getCid());
                    }
                });
                mealDialog.show();
            }
        }
    }

    @Override
    public void onProductBuy(Products product) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Concatenating with the empty string passes the cid and type as their string forms; for
        // example, a cid of 42 becomes "42".
        mPresenter.selectMeal("" + product.getLCid(), "" + product.getLCType());
    }

    @Override
    public void onProductRenew(Products product) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Passes the same string forms as onProductBuy, but to checkMeal.
        mPresenter.checkMeal("" + product.getLCid(), "" + product.getLCType());
    }

    @Override
    public void onProductDetail(Products product) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        mPresenter.cancelMeal();
    }

    @Override
    public void onRefreshTab(int position) {
        // A pull within 3 s of the last one only closes the tab's refresh (tab 0: the products,
        // other tabs: the meals). Otherwise tab 0 reloads the products and other tabs the meals.
        if (FastClickUtil.isFastRefresh()) {
            if (position == 0) {
                showLoadingView();
            } else {
                hideLoadingView();
            }
        } else {
            if (position == 0) {
                mPresenter.loadMeals();
            } else {
                mPresenter.refreshMeals();
            }
        }
    }
}
