/*
 * Runs a two-page screen that swaps a filterable list page and a personal list page inside one
 * container. The screen also has a search box, a filter popup, a sort popup and an
 * ascending/descending toggle. The search text, filter type id, sort type and sort rule are held
 * in fields, and each change pushes them to the pages through applyFilter. A RefreshEvent from the
 * bus does the same. The type list requested in initData comes back through showTypeList and is
 * kept for the filter popup. Sort position, rule and type are read from SpUtils at start and
 * written back when they change, so the next initData restores them.
 */
package com.lornelia.cloud.app.expandmall;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.expandmall.contract.ExpandMallTypeContract;
import com.lornelia.cloud.app.expandmall.presenter.ExpandMallTypePresenter;
import com.lornelia.cloud.app.expandmall.fragment.FilterExpandFragment;
import com.lornelia.cloud.app.expandmall.fragment.MyExpandFragment;
import com.lornelia.cloud.bean.ExpandMallTypeBean;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.event.RefreshEvent;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.wiget.popup.GuidePopup;
import com.lornelia.cloud.wiget.popup.ExpandFilterPopup;
import com.lornelia.dlbaselib.util.DisplayUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ExpandMallActivity extends BaseAcitivity<ExpandMallTypePresenter> implements ExpandMallTypeContract.View {

    @BindView(R.id.title_bar)
    DLTitleBar titleBar;
    @BindView(R.id.et_expand)
    EditText etExpand;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.v_sort)
    View vSort;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_my_expand)
    TextView tvMyExpand;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.fl_sort)
    FrameLayout flSort;
    private FragmentSwitcher fragmentNavigator;
    private ExpandFilterPopup filterPopup;
    /**
     * Position last picked in the filter popup, handed back to showAtPosition so the popup reopens
     * on that item.
     */
    private int filterIndex;
    private ExpandMallTypeBean expandTypeBean;
    private MyExpandFragment myExpandFragment;
    private FilterExpandFragment filterFragment;
    private final String defaultSortType = "1";
    /**
     * Sort code for the personal page: sort popup position 0 gives "2", 1 gives "1", and any
     * higher position gives "3". It is restored from EXPAND_SORT_TYPE in initData.
     */
    private String sortType = "2";
    /**
     * Type id of the last sort item applied. It starts at "-1", so the first pick whose id differs
     * from that goes through.
     */
    private String sortTypeId = "-1";
    /**
     * Either "asc" or "desc" in practice; toggled by the fl_sort tap and sent to both pages.
     */
    private String sortRule = "desc";
    /**
     * Type id chosen in the filter popup, sent only to the filter page; it stays "-1" until an
     * item with another id is picked.
     */
    private String filterTypeId = "-1";
    private String searchKeyword;
    private ExpandFilterPopup sortPopup;
    private Disposable eventDisposable;
    /**
     * Index of the chosen sort item, used to reopen the sort popup on it and to pick the sort
     * label text.
     */
    private int sortPosition;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_mall;

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The reply arrives later through showTypeList, which is where the filter popup's data
        // comes from.
        presenter.loadTypeList();
        sortPosition = SpUtils.getValue("EXPAND_SORT_POSITION", 0);
        sortRule = SpUtils.getValue("EXPAND_SORT_RULE", "desc");
        sortType = SpUtils.getValue("EXPAND_SORT_TYPE", "2");
        // Any stored rule other than "desc" shows the ascending icon.
        if (sortRule.equals("desc")) {
            vSort.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_sort));
        } else {
            vSort.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_sort_positive));
        }
        // The picked position is always saved. Lists and the label change only when the item's
        // type id differs from the last one applied. For example, picking position 1 with a new id
        // sets sortType to "1", saves it and reloads both pages.
        ExpandFilterPopup.FilterListener sortListener = new ExpandFilterPopup.FilterListener() {
            @Override
            public void onItemSelected(ExpandMallTypeBean.ListBean itemPosition, int pos) {
                sortPosition = pos;
                SpUtils.putValue("EXPAND_SORT_POSITION", sortPosition);
                if (!String.valueOf(itemPosition.getType_id()).equals(sortTypeId)) {
                    sortTypeId = String.valueOf(itemPosition.getType_id());
                    if (pos == 0) {
                        sortType = "2";
                    } else if (pos == 1) {
                        sortType = "1";
                    } else {
                        sortType = "3";
                    }
                    SpUtils.putValue("EXPAND_SORT_TYPE", sortType);
                    // The filter page is always given sort "1" here; only the personal page takes
                    // the new sortType.
                    filterFragment.applyFilter(filterTypeId, etExpand.getText().toString(), "1", sortRule);
                    myExpandFragment.applyFilter(etExpand.getText().toString(), sortType, sortRule);
                    tvSort.setText(itemPosition.getType_name());
                }

            }
        };
        // Built at once with mode 1 and no type list. The filter popup, by contrast, is built on
        // demand with mode 0 and expandTypeBean.
        sortPopup = new ExpandFilterPopup(activity, 1, sortListener);
        // filterFragment and myExpandFragment are assigned only here, and the listeners in this
        // class call them without null checks.
        initFragments(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        etExpand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // isEdit is true when the box is empty; the search button is then greyed out and
                // made unclickable.
                boolean isEdit = StringUtils.isEmpty(s.toString());
                // Each edit hands the raw text to both pages; the reloads in this class still come
                // only from applyFilter calls.
                filterFragment.setGameName(s.toString());
                myExpandFragment.setGameName(s.toString());
                tvSearch.setTextColor(ContextCompat.getColor(activity, isEdit ? R.color.cl_c4c4c4 : R.color.cl_33));
                tvSearch.setClickable(!isEdit);
            }
        });
        // Any RefreshEvent posted on the bus reloads both pages with the current state. The
        // subscription is kept so that onDestroy can dispose of it.
        eventDisposable = RxEventBus.getInstance().subscribe2(RefreshEvent.class, new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) throws Exception {
                filterFragment.applyFilter(filterTypeId, etExpand.getText().toString(), "1", sortRule);
                myExpandFragment.applyFilter(etExpand.getText().toString(), sortType, sortRule);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
    }


    private void initFragments(Bundle savedInstanceState) {
        filterFragment = new FilterExpandFragment();
        myExpandFragment = new MyExpandFragment();
        // getRootFragment maps position 0 to the filter page and 1 to the personal page, and
        // yields null for any other position. savedInstanceState is passed along with the
        // container id.
        fragmentNavigator = new FragmentSwitcher(
                savedInstanceState,
                getSupportFragmentManager(),
                R.id.fl_container,
                new FragmentSwitcher.RootFragmentProvider() {
                    @Override
                    public Fragment getRootFragment(int position) {
                        switch (position) {
                            case 0:
                                return filterFragment;
                            case 1:
                                return myExpandFragment;
                            default:
                                return null;
                        }
                    }
                },
                2,
                0
        );
    }

    @OnClick({R.id.tv_reset, R.id.tv_search, R.id.tv_filter, R.id.tv_my_expand, R.id.tv_sort, R.id.fl_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_sort:
                // The toggle turns "asc" into "desc" and anything else into "asc". The icon, the
                // stored rule and both pages follow the new value.
                if (sortRule.equals("asc")) {
                    sortRule = "desc";
                    vSort.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_sort));
                } else {
                    sortRule = "asc";
                    vSort.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_sort_positive));
                }
                SpUtils.putValue("EXPAND_SORT_RULE", sortRule);
                reloadLists();
                break;
            case R.id.tv_search:
                // An empty box ends the click here, so the reset button and divider only appear
                // after a search with text.
                if ("".equals(etExpand.getText().toString())) {
                    return;
                }
                reloadLists();
                hideKeyboard();
                tvReset.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_reset:
                // setText also fires the text watcher, which greys the search button and passes ""
                // to both pages before the reload.
                etExpand.setText("");
                reloadLists();
                tvReset.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                break;
            case R.id.tv_filter:
                // Created on first tap, with the expandTypeBean present at that moment. If the
                // type list has not arrived yet, the popup is built with the field still null, and
                // is rebuilt on the next tap once the list arrives.
                if (filterPopup == null) {
                    filterPopup = new ExpandFilterPopup(activity, 0, new ExpandFilterPopup.FilterListener() {
                        @Override
                        public void onItemSelected(ExpandMallTypeBean.ListBean itemPosition, int pos) {
                            filterIndex = pos;
                            fragmentNavigator.showFragment(0);
                            if (!String.valueOf(itemPosition.getType_id()).equals(filterTypeId)) {
                                filterTypeId = String.valueOf(itemPosition.getType_id());
                                tvFilter.setText(pos == 0 ? "物品" : itemPosition.getType_name());
                                filterFragment.applyFilter(filterTypeId, etExpand.getText().toString(), "1", sortRule);
                            }


                        }
                    }, expandTypeBean);
                }
                // The popup opens only if the filter page is already showing; a tap while on the
                // personal page just switches pages.
                if (fragmentNavigator.getCurrentFragment() instanceof FilterExpandFragment) {
                    filterPopup.showAtPosition(tvFilter, filterIndex);
                }
                updateTabStyle(tvFilter);
                // With page 0, the label becomes "热度" for any stored sortPosition from 0 to 2.
                updateSortLabel(0);
                fragmentNavigator.showFragment(0);
                break;
            case R.id.tv_my_expand:
                updateTabStyle(tvMyExpand);
                fragmentNavigator.showFragment(1);
                updateSortLabel(1);
                break;
            case R.id.tv_sort:
                // Sorting is offered only on the personal page, so this tap does nothing on the
                // filter page and the last argument here is always 1.
                if (fragmentNavigator.getCurrentFragment() instanceof MyExpandFragment) {
                    sortPopup.showByType(tvSort, sortPosition, fragmentNavigator.getCurrentFragment() instanceof MyExpandFragment ? 1 : 0);
                }
                break;
        }
    }

    /**
     * On page 0 the label is always "热度". On the personal page it follows the stored sortPosition,
     * e.g. 1 gives "名称". A sortPosition outside 0..2 leaves the text as it was.
     */
    private void updateSortLabel(int position) {
        //1我的拓展游戏，0筛选拓展游戏
        switch (sortPosition) {
            case 0:
                tvSort.setText(position == 0 ? "热度" : "时间");
                break;
            case 1:
                tvSort.setText(position == 0 ? "热度" : "名称");
                break;
            case 2:
                tvSort.setText(position == 0 ? "热度" : "类型");
                break;

        }
    }

    /**
     * Shared reload path for the sort toggle, search and reset. The filter page gets filterTypeId,
     * the text, a fixed sort "1" and the rule; the personal page gets the text, sortType and the
     * rule.
     */
    private void reloadLists() {
        filterFragment.applyFilter(filterTypeId, etExpand.getText().toString(), "1", sortRule);
        myExpandFragment.applyFilter(etExpand.getText().toString(), sortType, sortRule);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the service and the window are checked before the token is read from the decor
        // view.
        if (imm != null && getWindow() != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Marks one tab blue and bold and resets the others. Only tvFilter's arrow switches between
     * blue and grey, and tvSort gets a blue arrow only when it is the tab passed in. Any TextView
     * other than tvFilter or tvSort is treated as tvMyExpand.
     */
    private void updateTabStyle(TextView tab) {
        Drawable checkeddraw = ContextCompat.getDrawable(activity, R.mipmap.ic_down_blue);
        Drawable defaultdraw = ContextCompat.getDrawable(activity, R.mipmap.ic_down_gray);
        // setCompoundDrawables draws with the drawable's own bounds, so both icons are sized to
        // 11dp squares first.
        checkeddraw.setBounds(0, 0, DisplayUtil.dp2px(activity, 11.0F), DisplayUtil.dp2px(activity, 11.0F));
        defaultdraw.setBounds(0, 0, DisplayUtil.dp2px(activity, 11.0F), DisplayUtil.dp2px(activity, 11.0F));

        if (tab.equals(tvFilter)) {
            tvFilter.setCompoundDrawables(null, null, checkeddraw, null);
            setTabSelected(tvFilter);
            setTabNormal(tvMyExpand);
        } else if (tab.equals(tvSort)) {
            tvFilter.setCompoundDrawables(null, null, defaultdraw, null);
            tvSort.setCompoundDrawables(null, null, checkeddraw, null);
            setTabSelected(tvSort);
            setTabNormal(tvFilter);
            setTabNormal(tvMyExpand);
        } else {
            tvFilter.setCompoundDrawables(null, null, defaultdraw, null);
            setTabSelected(tvMyExpand);
            setTabNormal(tvFilter);
        }
    }

    private void setTabSelected(TextView tab) {
        tab.setTextColor(ContextCompat.getColor(activity, R.color.cl_3781FF));
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    private void setTabNormal(TextView tab) {
        tab.setTextColor(ContextCompat.getColor(activity, R.color.cl_66));
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void showTypeList(ExpandMallTypeBean info) {
        // Kept for the filter popup, which reads it when created. A popup built before any list
        // arrived is dropped so the next tap builds it with this list.
        if (expandTypeBean == null) {
            filterPopup = null;
        }
        expandTypeBean = info;
        // The guide is anchored to flSort and shown only while the activity is alive, since the
        // reply can come back after the screen has been closed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            GuidePopup.showSortGuide(activity, flSort);
        }
    }
}
