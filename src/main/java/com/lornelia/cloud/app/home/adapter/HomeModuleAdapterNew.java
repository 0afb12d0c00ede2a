/*
 * Binds the home screen's module list, where each HomeModuleBean's view type picks a layout in the
 * constructor and a bind method in convert. Most bind methods fill a header, build a nested
 * RecyclerView with its own sub-adapter, register an ExposureHelper under the module's service
 * name, and send item taps to HomeSectionHelper.reportGameClick. Exposure state sits in maps keyed
 * by that name: bindExposure adds repeat exposures, collectPendingIds drains the queued names, and
 * refreshModuleExposure clears and re-checks one module. The hot-game module (type 15) keeps
 * playback state in adapter fields, which its scroll listener, stopPlaying and resumePlayback
 * update together. Types 19 to 21 hand a FrameLayout to AdLoader.
 */
package com.lornelia.cloud.app.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.activity.MoreGameActivity;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub10Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub14Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub15Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub16Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub17Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub18Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub2Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub3Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub4Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub5Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub6Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub7Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub8Adapter;
import com.lornelia.cloud.app.home.adapter.sub.HomeModuleSub9Adapter;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.event.RefreshSteamAccountEevent;
import com.lornelia.cloud.expose.ClickReporter;
import com.lornelia.cloud.expose.ExposeListener;
import com.lornelia.cloud.expose.ExposureHelper;
import com.lornelia.cloud.expose.ViewVisibilityUtils;
import com.lornelia.cloud.util.AdLoader;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.EventBusHelper;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.SteamAccountApi;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.recyclerview.BaseMultiItemQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.to.aboomy.pager2banner.Banner;

import annotations.NonNull2;
import density.DensityUtils;
import events.MoreCategoryEvent;
import res.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 首页馆 Adapter
 */
public class HomeModuleAdapterNew extends BaseMultiItemQuickAdapter<HomeModuleBean, BaseViewHolder> {

    /**
     * 最多展示数量
     */
    private static final int MAX_SHOW_COUNT = 6;

    /**
     * One ExposureHelper per service name. registerModuleHelper overwrites the entry on every
     * bind, so modules sharing a service name share one slot and the last bind wins.
     */
    Map<String, ExposureHelper> moduleHelpers = new HashMap<>();

    // 每个模块中曝光过的数据
    Map<String, List<String>> moduleSelectedIds = new HashMap<>();

    // hotGame
    private final List<String> pendingModuleNames = new ArrayList<>();

    /**
     * RecyclerView of the most recently bound hot-game module. playItemAt returns early while it
     * is null, so playback does nothing before bindHotGameModule has run with products.
     */
    private RecyclerView hotGameRecycler;

    /**
     * Sub-adapter of the last bound hot-game module. bindHotGameModule resets the playing row of
     * the old adapter before it builds a new one here.
     */
    private HomeModuleSub15Adapter hotGameAdapter;

    /**
     * Root view of the last bound single-game module (type 1). isBannerVisible measures this view,
     * so it stays null until such a module binds.
     */
    private View firstItemView;

    /**
     * -1 means nothing is playing. playItemAt sets it; stopPlaying and bindHotGameModule clear it.
     * resetPlayingItem reads it and leaves it unchanged.
     */
    private int currentPlayIndex = -1;    // 当前播放条目

    /**
     * Outer adapter position of the hot-game row, recorded from the holder on each bind; it stays
     * -1 until a hot-game module with products binds.
     */
    private int hotGameLayoutPosition = -1;

    /**
     * Position that resumePlayback restarts from. stopPlaying copies currentPlayIndex here before
     * clearing it; while this is -1, resumePlayback falls back to position 0.
     */
    private int lastPlayIndex = -1;

    /**
     * The same list object the hot-game adapter was built from, so the play flags set here are the
     * ones the adapter reads when it rebinds a row.
     */
    private List<HomeGameBean> hotGameList;
    /**
     * Set through setAutoScrollEnabled. While true, the hot-game scroll listener counts onScrolled
     * callbacks, and on the second one it turns this off and resumes playback.
     */
    private boolean autoScrollEnabled = false;
    /**
     * Counts onScrolled callbacks while autoScrollEnabled is set. The listener resets it to 0 once
     * it passes 1.
     */
    private int scrollCounter = 0;
    private int reservedCounter = 0;

    /**
     * Maps view types 1 to 21 to layouts. Types 2, 3, 6, 7, 9 and 10 share one layout and differ
     * only in the bind method that convert picks for them.
     */
    public HomeModuleAdapterNew(List<HomeModuleBean> data) {
        super(data);
        addItemType(1, R.layout.item_home_model_1);
        addItemType(2, R.layout.item_home_module_2);
        addItemType(3, R.layout.item_home_module_2);
        addItemType(4, R.layout.item_home_module_4);
        addItemType(5, R.layout.item_home_module_5);
        addItemType(6, R.layout.item_home_module_2);
        addItemType(7, R.layout.item_home_module_2);
        addItemType(8, R.layout.item_home_module_8);
        addItemType(9, R.layout.item_home_module_2);
        addItemType(10, R.layout.item_home_module_2);
        addItemType(11, R.layout.item_home_module_11);
        addItemType(12, R.layout.item_home_module_12);
        addItemType(13, R.layout.item_home_module_13);
        addItemType(14, R.layout.item_home_module_14);
        addItemType(15, R.layout.item_home_module_15);
        addItemType(16, R.layout.item_home_module_16_2);
        addItemType(17, R.layout.item_home_module_17);
        addItemType(18, R.layout.item_home_module_18);
        addItemType(19, R.layout.item_home_module_19);
        addItemType(20, R.layout.item_home_module_20);
        addItemType(21, R.layout.item_home_module_21);
    }

    /**
     * Empties the named module's list of product JSON in place. A map returned earlier by
     * collectPendingIds holds the same list object, so it sees the list emptied too. A name with
     * no entry is ignored, and moduleName must be non-null because equals is called on it.
     */
    private void clearModuleIds(String moduleName) {
        for (String key : moduleSelectedIds.keySet()) {
            if (moduleName.equals(key)) {
                moduleSelectedIds.get(key).clear();
            }
        }
    }

    /**
     * Public and static, so any holder whose layout has these three ids can reuse it. Example:
     * attention 0 with live count 5 shows the container with the formatted count string; attention
     * 0 with count 0 hides the container.
     */
    public static void bindLiveFlag(BaseViewHolder helper, HomeGameBean item) {
        LinearLayout llLiveFlag = helper.getView(R.id.ll_game_live_container);
        ImageView ivLiveFlag = helper.getView(R.id.iv_game_live_flag);
        TextView tvLiveFlag = helper.getView(R.id.tv_game_live_flag);

        // attention == 1 takes priority over a live count. The container is shown in the first two
        // branches, which set the text and hide the icon; otherwise it is hidden. The text view is
        // null-checked before it is written.
        if (item.getAttention() == 1) {
            ViewUtils.setVisible(true, llLiveFlag);
            if (tvLiveFlag != null) {
                tvLiveFlag.setText(R.string.live_flag_attention);
            }
            ViewUtils.hide(ivLiveFlag);
        } else if (item.getLiveCount() != 0) {
            ViewUtils.setVisible(true, llLiveFlag);
            if (tvLiveFlag != null) {
                tvLiveFlag.setText(ResourceUtils.getString(R.string.live_flag_live_count, item.getLiveCount()));
            }
            ViewUtils.hide(ivLiveFlag);
        } else {
            ViewUtils.hide(llLiveFlag);
        }
    }

    /**
     * Clears the play flag on the row at currentPlayIndex, rebinds that row and resets the player,
     * but leaves currentPlayIndex as it is. Callers either set the index themselves afterwards
     * (bindHotGameModule, stopPlaying) or overwrite it through playItemAt. The guard lets it run
     * before any hot-game bind, or when nothing is playing.
     */
    private void resetPlayingItem(HomeModuleSub15Adapter adapter,
                                  List<HomeGameBean> games) {
        if (adapter == null || ListUtils.isEmpty(games) || currentPlayIndex < 0)
            return;
        // 重置当前播放条目
        "end上一条==".concat(String.valueOf(currentPlayIndex));
        // Flag 0 marks the bean as not playing. notifyItemChanged makes the sub-adapter rebind the
        // row so it sees the new flag.
        games.get(currentPlayIndex).setObs_play_loading(0);
        hotGameAdapter.notifyItemChanged(currentPlayIndex);
        hotGameAdapter.resetPlayer();
    }

    /**
     * item 分页
     */
    private List<HomeGameBean> pageProducts(List<HomeGameBean> homeGameBeans, int num, int page) {
        // Returns page number page of num items and wraps past the end of the list. Callers pass
        // num between 1 and the list size. When the size is a multiple of num, page is reduced
        // modulo the page count: size 6, num 3, page 5 gives page 1, items 3 to 5.
        if (homeGameBeans.size() % num == 0) {
            int total = homeGameBeans.size() / num;
            page = page % total;
            int fromIndex = page * num;
            int toIndex = fromIndex + num;
            return homeGameBeans.subList(fromIndex, toIndex);
        } else {
            // Otherwise page is not reduced. start is page*num, and pages that fit are returned as
            // a direct sublist: size 7, num 3, page 1 gives items 3 to 5.
            int start = page * num;
            int end = start + num;
            //最后一页可能为剩余几个
            if (end > homeGameBeans.size()) {
                List<HomeGameBean> pageList = new ArrayList<>();
                // Past the end, remain is how far the window runs over, taken modulo the size.
                // Size 7, num 3, page 2: start 6, end 9, remain 2, so start becomes 7-(3-2)=6 and
                // the page is items 6, 0, 1, continuing the rotation.
                int remain = end % homeGameBeans.size();
                // A large page can leave remain above num. Size 7, num 3, page 5: end 18, remain
                // 18%7=4, which is more than 3, so remain becomes 1 and end becomes 4. The page is
                // items 1 to 3, following page 4, which was items 5, 6, 0.
                if (remain > num) {
                    remain = remain % num;
                    end = remain + num;
                    if (end <= homeGameBeans.size()) {
                        pageList = homeGameBeans.subList(remain, end);
                        return pageList;
                    }
                }
                start = homeGameBeans.size() - (num - remain);
                pageList.addAll(homeGameBeans.subList(start, homeGameBeans.size()));
                pageList.addAll(homeGameBeans.subList(0, remain));
                return pageList;
            } else {
                return homeGameBeans.subList(start, end);
            }
        }
    }

    /**
     * Scans the keys for an exact match and returns that module's live list. It returns null for a
     * name that registerModuleHelper never stored.
     */
    private List<String> getModuleIds(String moduleName) {
        for (String key : moduleSelectedIds.keySet()) {
            if (moduleName.equals(key)) {
                return moduleSelectedIds.get(key);
            }
        }
        return null;
    }

    /**
     * Same lookup over moduleHelpers. It returns null for an unregistered name;
     * refreshModuleExposure uses the result without a null check.
     */
    private ExposureHelper getModuleHelper(String moduleName) {
        for (String key : moduleHelpers.keySet()) {
            if (moduleName.equals(key)) {
                return moduleHelpers.get(key);
            }
        }
        return null;
    }

    // 打开首页馆
    private void openHomePage(View view) {
        // Used as the click handler of the type-18 footer, and the view argument is ignored. It
        // opens the home tab of HomePageActivityNew with false as its second argument, then
        // reports event code 9 through EventTracker.
        HomePageActivityNew.launch(mContext, false, HomeViewPagerAdapter.TAB_HOME);
        EventTracker.report(9);
    }

    /**
     * 播放指定条目
     */
    private void playItemAt(int newIndex, HomeModuleSub15Adapter adapter, List<HomeGameBean> games) {
        // Does nothing when newIndex is already playing, so repeated idle callbacks on the same
        // item do not restart it. A null hotGameRecycler means no hot-game module has bound yet.
        // newIndex must be inside games.
        if (adapter == null || ListUtils.isEmpty(games) || hotGameRecycler == null ||
                newIndex < 0 || newIndex == currentPlayIndex)
            return;
        // 触发新条目播放
        "newIndex===".concat(String.valueOf(newIndex));
        // Flag 1 on the bean is what the sub-adapter sees when it rebinds. Both indices are set so
        // that stopPlaying can reset this row and resumePlayback can return to it.
        games.get(newIndex).setObs_play_loading(1);
        adapter.notifyItemChanged(newIndex);
        currentPlayIndex = newIndex;
        lastPlayIndex = newIndex;
    }

    /**
     * The change-batch button and its spacer show only when product_show_num is positive and
     * smaller than the product count. With 6 products, show_num 3 shows them and show_num 6 hides
     * them.
     */
    private void bindChangeButton(BaseViewHolder helper, HomeModuleBean module, BaseQuickAdapter moduleAdapter) {
        boolean b = module.getProduct_show_num() > 0 && module.getProduct_show_num() < module.getProduct().size();
        helper.setVisible(R.id.rl_change, b);
        helper.setVisible(R.id.view_space, b);
        // When show_num equals the size, the data is still replaced by the first show_num items
        // (all of them), but no button is visible. When show_num is 0 or larger than the size, the
        // adapter keeps the list it was built with and no listener is attached.
        if (module.getProduct_show_num() > 0 && module.getProduct_show_num() <= module.getProduct().size()) {

            moduleAdapter.setNewData(module.getProduct().subList(0, module.getProduct_show_num()));
            helper.getView(R.id.rl_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentPage lives on the bean and only grows. A rebind shows the first slice
                    // again, but the next tap continues from the stored page. Example: show_num 3,
                    // 7 products, page 0 to 1 shows items 3 to 5.
                    module.setCurrentPage(module.getCurrentPage() + 1);
                    moduleAdapter.setNewData(pageProducts(module.getProduct(), module.getProduct_show_num(), module.getCurrentPage()));

                    Map<String, String> map = new HashMap();
                    map.put("type", ResourceUtils.getString(R.string.change_a_batch));
                    map.put("service_mode", module.getService_name());
                }
            });
        }
    }

    /**
     * Items exposed for the first time are reported at once. Repeat exposures are stored as JSON
     * under the module name. When they are also out of bounds, the module name is queued for
     * collectPendingIds. getModuleIds returns null for an unregistered name, so the add relies on
     * itemId matching a key set by registerModuleHelper. index is an adapter position, resolved
     * against the data the adapter currently shows.
     */
    private void bindExposure(@NonNull2 ExposureHelper helper, RecyclerView rv, HomeModuleBean module) {
        helper.bind(rv, new ExposeListener() {
            @Override
            public void onExpose(int index, String itemId, boolean isExposedBefore, boolean isOutOfBounds) {
                Object product = ((BaseQuickAdapter) rv.getAdapter()).getData().get(index);
                if (!isExposedBefore) {
                    // A first exposure is reported at once as type 2, with the product JSON, the
                    // module id as a string and the service name.
                    ClickReporter.getInstance().reportExposure(2, GsonHelper.getGson().toJson(product), String.valueOf(module.getId()), module.getService_name());
                } else {
                    getModuleIds(itemId).add(GsonHelper.getGson().toJson(product));
                    if (isOutOfBounds) {
                        pendingModuleNames.add(itemId);
                    }
                }
            }
        });
    }

    /**
     * 单个游戏大图
     */
    private void bindSingleGame(BaseViewHolder helper, HomeModuleBean bean) {
        // A module with no products returns before touching the holder, so the recycled view keeps
        // its old content and firstItemView is not updated.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        // Kept for isBannerVisible. If several type-1 modules exist, the last one bound is the one
        // measured.
        firstItemView = helper.itemView;
        final HomeGameBean item = bean.getProduct().get(0);
        // The tag shows when the item is often used or has a superscript. Often-used wins and uses
        // a fixed label and color; otherwise the server's superscript text and background color
        // are applied.
        helper.setVisible(R.id.tv_tag, 1 == item.is_often() || 1 == item.is_show_superscript());
        if (1 == item.is_often()) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), ResourceUtil.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (1 == item.is_show_superscript()) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }

        helper.setText(R.id.tv_title, item.getProduct_name());
        helper.setText(R.id.tv_desc, item.getDesc());

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        // A Fresco controller with auto-play is used so animated main images run. Only the picture
        // view takes clicks, and the tap reports with the module's service name.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(item.getProduct_main_image())
                        .build();
        simpleDraweeView.setController(draweeController);

        helper.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });
    }

    /**
     * 三列宫格，首项占满一行
     */
    private void bindSpanGridModule(BaseViewHolder helper, HomeModuleBean bean) {
        // A three-column grid whose first item spans all three columns. 7 products lay out as one
        // full-width row, then two rows of three.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView rv = helper.getView(R.id.rv_game);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rv.setLayoutManager(gridLayoutManager);

        BaseQuickAdapter moduleAdapter = new HomeModuleSub10Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);

        //曝光处理
        registerModuleHelper(bean.getService_name());
        // registerModuleHelper has just replaced any earlier helper and emptied the id list for
        // this service name, so this lookup returns the fresh helper.
        ExposureHelper helper10 = getModuleHelper(bean.getService_name());
        bindExposure(helper10, rv, bean);


        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });

        // Only the more button is bound here; this module has no change button.
        bindMoreButton(helper, bean);
    }

    private void bindHorizontalModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Horizontal list for type 14. Exposure is bound before the adapter is set; the exposure
        // listener reads rv's adapter only when it fires.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper10 = getModuleHelper(bean.getService_name());
        bindExposure(helper10, rv, bean);

        BaseQuickAdapter moduleAdapter = new HomeModuleSub14Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);
        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });
    }

    private void bindHotGameModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Rebuilds the auto-playing hot-game strip. Any item playing under the previous adapter is
        // reset first, then both play indices go to -1, so the next resumePlayback starts at
        // position 0.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        // Recorded so callers can find this row in the outer list through
        // getHotGameLayoutPosition.
        hotGameLayoutPosition = helper.getLayoutPosition();
        resetPlayingItem(hotGameAdapter, hotGameList);
        currentPlayIndex = -1;
        lastPlayIndex = -1;
        hotGameList = bean.getProduct();
        // Falls back to a fixed title when the service name is empty. Unlike the other modules,
        // tv_module_name visibility is not toggled here.
        helper.setText(R.id.tv_module_name, TextUtils.isEmpty(bean.getService_name()) ? "热游抢先看" : bean.getService_name());

        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());


        hotGameRecycler = helper.getView(R.id.rv_hot_game);
        hotGameRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        hotGameAdapter = new HomeModuleSub15Adapter(hotGameList);
        hotGameRecycler.setAdapter(hotGameAdapter);

        // 吸附对齐
        SnapHelper snapHelper = new LinearSnapHelper();
        // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
        // IllegalStateException when an OnFlingListener is already set, as it is after a previous
        // bind of a recycled holder. Clearing the scroll listeners also drops the listener that
        // bind added.
        hotGameRecycler.setOnFlingListener(null);
        hotGameRecycler.clearOnScrollListeners();
        snapHelper.attachToRecyclerView(hotGameRecycler);

        // 滚动停止时切换播放条目
        hotGameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When scrolling settles, the first completely visible item becomes the playing
                // one. A result of -1 (nothing fully visible) or the item already playing changes
                // nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = lm.findFirstCompletelyVisibleItemPosition();
                    if (first < 0 || first == currentPlayIndex)
                        return;
                    // Reset comes before play so that only one row carries flag 1. playItemAt then
                    // overwrites currentPlayIndex with first.
                    resetPlayingItem(hotGameAdapter, hotGameList);
                    playItemAt(first, hotGameAdapter, hotGameList);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollCounter grows only while the flag is set. On the second counted callback
                // auto mode ends and resumePlayback plays lastPlayIndex, or 0 if nothing has
                // played.
                if (autoScrollEnabled) {
                    scrollCounter++;
                }
                if (scrollCounter > 1) {
                    autoScrollEnabled = false;
                    scrollCounter = 0;
                    resumePlayback();
                }
            }
        });


    }

    /**
     * Banner (16)
     */
    private void bindBannerModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 16 uses a ViewPager2-based Banner rather than a RecyclerView, and no exposure
        // helper is registered for it.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setText(R.id.tv_module_name, TextUtils.isEmpty(bean.getService_name()) ? "新游推荐" : bean.getService_name());
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());

        Banner banner = helper.getView(R.id.banner);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height follows screen width at 267/360. A 1080 px wide screen gives 1080*267/360 = 801
        // px; integer division drops any fraction.
        layoutParams.height = DisplayUtil.getScreenWidth(mContext) * 267 / 360;
        HomeModuleSub16Adapter homeModuleSub16Adapter = new HomeModuleSub16Adapter(bean.getProduct(), mContext);
        banner.setAdapter(homeModuleSub16Adapter);

        banner.setClipChildren(false); // 允许子View绘制到边界之外
        banner.setAutoPlay(false);
        // The first margin argument is 80/360 of the screen width, 240 px on a 1080 px screen. The
        // second argument is 0 dp converted to pixels.
        banner.setPageMargin(DisplayUtil.getScreenWidth(mContext) * 80 / 360, DensityUtils.dp2px(mContext, 0.0F));
        banner.setAutoTurningTime(800L);
        homeModuleSub16Adapter.setOnItemClickListener(new HomeModuleSub16Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // position indexes the bean's product list directly, which is the list the
                // sub-adapter was built with.
                final HomeGameBean item = bean.getProduct().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                //滑动时回调
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tells the sub-adapter which page is selected, so it can mark that page after
                // each swipe.
                homeModuleSub16Adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * 智能模块 (17)
     */
    private void bindIntelligentModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 17 grid of three columns, showing at most six products, with a change button and an
        // always-visible more button.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setText(R.id.tv_module_name, TextUtils.isEmpty(bean.getService_name()) ? "智能模块" : bean.getService_name());
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());


        RecyclerView rv = helper.getView(R.id.rv_intelligent_module);
        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 3);
        rv.setLayoutManager(gridLayout);
        BaseQuickAdapter mAdapter;
        List<HomeGameBean> product = bean.getProduct();
        // At most MAX_SHOW_COUNT products are shown: 10 products give a sublist of the first 6,
        // and 4 products are used as they are.
        if (product.size() > MAX_SHOW_COUNT) {
            mAdapter = new HomeModuleSub17Adapter(product.subList(0, MAX_SHOW_COUNT));
        } else {
            mAdapter = new HomeModuleSub17Adapter(product);
        }
        rv.setAdapter(mAdapter);

        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper17 = getModuleHelper(bean.getService_name());
        bindExposure(helper17, rv, bean);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });

        // bindChangeButton reads the full product list, not the six-item cap. When show_num is
        // between 1 and the size, it replaces the data with show_num items paged from the full
        // list.
        bindChangeButton(helper, bean, mAdapter);
        {
            // Unlike bindMoreButton, this module always shows the button. It opens
            // MoreGameActivity with the whole bean as JSON in "more_game_data". FastClickUtil
            // drops fast repeat clicks, so one burst of taps starts one activity.
            helper.setVisible(R.id.rl_more, true);
            helper.getView(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //点击了模块内的全部按钮
                    if (FastClickUtil.isFastClick()) return;
                    String toJson = GsonHelper.getGson().toJson(bean);
                    Intent intent = new Intent(mContext, MoreGameActivity.class);
                    intent.putExtra("more_game_data", toJson);
                    mContext.startActivity(intent);
                    Map<String, String> map = new HashMap();
                    map.put("type", ResourceUtils.getString(R.string.see_more));
                    map.put("service_mode", bean.getService_name());
                }
            });
        }
    }

    /**
     * 新游推荐 (18)
     */
    private void bindGameLibModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 18 horizontal list with a footer that opens the home tab, and child-view clicks
        // instead of item clicks.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setText(R.id.tv_module_name, TextUtils.isEmpty(bean.getService_name()) ? "新游推荐" : bean.getService_name());
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.my_game_lib_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        HomeModuleSub18Adapter homeModuleSub18Adapter = new HomeModuleSub18Adapter(bean.getProduct());
        rv.setAdapter(homeModuleSub18Adapter);
        {
            // The footer is inflated with rv as parent for layout params but not attached. Tapping
            // it runs openHomePage.
            View foot = LayoutInflater.from(mContext).inflate(R.layout.item_item_home_module_18_foot,rv,false);
            homeModuleSub18Adapter.addFooterView(foot,-1,0);
            foot.setOnClickListener(this::openHomePage);
        }

        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper18 = getModuleHelper(bean.getService_name());
        bindExposure(helper18, rv, bean);

        // The account-binding area starts binding through SteamAccountApi. On success it passes a
        // new RefreshSteamAccountEevent on and reports a successful bind; errors are ignored. The
        // picture area opens the game.
        homeModuleSub18Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.item_module_18_bind_steam_ll) {
                    SteamAccountApi.bindSteamAccount(mContext, new SteamAccountApi.SteamAccountCallback<Object>() {
                        @Override
                        public void success(@Nullable Object result) {
                            org.greenrobot.eventbus.c_2.f().q(new RefreshSteamAccountEevent());
                            EventTracker.reportSteamBind(true, 3);
                        }

                        @Override
                        public void error(int code, @NonNull String msg) {
                        }
                    });
                } else if (id == R.id.item_module_18_pic_ll) {
                    HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
                }
            }
        });
    }

    /**
     * 宫格2
     */
    private void bindGrid2Module(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 2 grid of two columns, every item one span, with change and more buttons.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 2);
        rv.setLayoutManager(gridLayout);
        BaseQuickAdapter moduleAdapter = new HomeModuleSub2Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);

        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper2 = getModuleHelper(bean.getService_name());
        bindExposure(helper2, rv, bean);

        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });

        // The change button is bound before the more button; both read only fields of the same
        // bean.
        bindChangeButton(helper, bean, moduleAdapter);
        bindMoreButton(helper, bean);
    }

    /**
     * 宫格3
     */
    private void bindGrid3Module(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 3 grid: same steps as the two-column grid but with three columns and
        // HomeModuleSub3Adapter.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 3);
        rv.setLayoutManager(gridLayout);
        BaseQuickAdapter moduleAdapter = new HomeModuleSub3Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);


        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper3 = getModuleHelper(bean.getService_name());
        bindExposure(helper3, rv, bean);


        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });

        bindChangeButton(helper, bean, moduleAdapter);
        bindMoreButton(helper, bean);
    }

    /**
     * 横向列表，背景图随选中条目切换
     */
    private void bindBackgroundModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 4 horizontal list whose shared background image follows the selected item.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        // The background starts from the first product's bg_img, or its main image when bg_img is
        // empty. This matches the selected index of 0 set below.
        if (StringUtils.isEmpty(bean.getProduct().get(0).getBg_img())) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_background), bean.getProduct().get(0).getProduct_main_image());
        } else {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_background), bean.getProduct().get(0).getBg_img());
        }


        RecyclerView rv = helper.getView(R.id.rv_game);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        HomeModuleSub4Adapter sub4Adapter = new HomeModuleSub4Adapter(bean.getProduct());

        rv.setAdapter(sub4Adapter);


        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper4 = getModuleHelper(bean.getService_name());
        bindExposure(helper4, rv, bean);


        // A one-element array, so the anonymous listener can change the selection it captured.
        final int[] selectedIndex = {0};
        sub4Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // selectedIndex belongs to this bind of this module and starts at 0, matching the
                // background and highlight shown after binding. A tap on the
                // selected item opens the game. A tap on any other item only switches the
                // background and highlight, so opening it takes a second tap.
                if (selectedIndex[0] == position) {
                    HomeGameBean item = (HomeGameBean) sub4Adapter.getData().get(position);
                    HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
                } else {
                    selectedIndex[0] = position;
                    // The same bg_img-or-main-image rule as the initial background, applied to the
                    // tapped product.
                    if (StringUtils.isEmpty(bean.getProduct().get(position).getBg_img())) {
                        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_background), bean.getProduct().get(position).getProduct_main_image());
                    } else {
                        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_background), bean.getProduct().get(position).getBg_img());
                    }
                    sub4Adapter.setSelectedPosition(position);
                }
            }
        });
    }

    /**
     * 单排
     */
    private void bindSingleRowModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 5 single horizontal row with exposure and click reporting, and no change or more
        // button.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter moduleAdapter = new HomeModuleSub5Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);


        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper5 = getModuleHelper(bean.getService_name());
        bindExposure(helper5, rv, bean);

        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });
    }

    /**
     * 纵向列表
     */
    private void bindLinearModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 6 vertical list. It has no change or more button.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter moduleAdapter = new HomeModuleSub6Adapter(bean.getProduct());

        rv.setAdapter(moduleAdapter);


        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper6 = getModuleHelper(bean.getService_name());
        bindExposure(helper6, rv, bean);

        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });
    }

    /**
     * 带查看更多按钮的纵向列表
     */
    private void bindLinearFooterModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 7 vertical list. It shows the same rows as type 6 but with HomeModuleSub7Adapter
        // and a more button.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter moduleAdapter = new HomeModuleSub7Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);

        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper7 = getModuleHelper(bean.getService_name());
        bindExposure(helper7, rv, bean);

        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });

        bindMoreButton(helper, bean);
    }


    /**
     * 横向列表
     */
    private void bindRowModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Type 8 horizontal list. It is bound like type 5 but uses HomeModuleSub8Adapter.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter moduleAdapter = new HomeModuleSub8Adapter(bean.getProduct());

        rv.setAdapter(moduleAdapter);


        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper8 = getModuleHelper(bean.getService_name());
        bindExposure(helper8, rv, bean);


        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });
    }

    /**
     * 两列宫格，首项占满一行
     */
    private void bindGrid2SpanModule(BaseViewHolder helper, HomeModuleBean bean) {
        // Two-column grid whose first item spans both columns. 5 products give one full-width row,
        // then two rows of two.
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }

        helper.setVisible(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setVisible(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_module_name), bean.getPic_tag());
        RecyclerView rv = helper.getView(R.id.rv_game);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv.setLayoutManager(gridLayoutManager);

        BaseQuickAdapter moduleAdapter = new HomeModuleSub9Adapter(bean.getProduct());
        rv.setAdapter(moduleAdapter);

        //曝光处理
        registerModuleHelper(bean.getService_name());
        ExposureHelper helper9 = getModuleHelper(bean.getService_name());
        bindExposure(helper9, rv, bean);


        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGameBean item = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), item);
            }
        });

        bindChangeButton(helper, bean, moduleAdapter);
        bindMoreButton(helper, bean);
    }

    /**
     * 查看更多按钮
     */
    private void bindMoreButton(BaseViewHolder helper, HomeModuleBean bean) {
        // Visible only when is_show_more_btn is 2 or 3. Other values hide the button, but the
        // click listener is attached anyway.
        helper.setVisible(R.id.rl_more, 2 == bean.is_show_more_btn() || 3 == bean.is_show_more_btn());
        helper.getView(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击了模块内的全部按钮
                // Value 2 posts a MoreCategoryEvent carrying more_category_id. Value 3 opens
                // show_more_link in WebViewActivity with an empty string as the second argument.
                if (2 == bean.is_show_more_btn()) { //点击查看更多，发送分类跳转事件
                    EventBusHelper.getInstance().post(new MoreCategoryEvent(bean.getMore_category_id()));
                    Map<String, String> map = new HashMap();
                    map.put("trigger_number", "55");
                    map.put("alter_string", mContext.getString(R.string.tab_game_title));
                } else if (3 == bean.is_show_more_btn()) {//点击查看更多，跳转到h5页面
                    WebViewActivity.startActivity(mContext, "", bean.getShow_more_link());
                }
                Map<String, String> map = new HashMap();
                map.put("type", ResourceUtils.getString(R.string.see_more));
                map.put("service_mode", bean.getService_name());
            }
        });
    }

    /**
     * Creates a fresh ExposureHelper using the searchBarHeight read through SpUtils (0 when unset)
     * and a new empty id list, discarding any earlier helper and ids for that name. Every
     * exposure-bound module calls this just before getModuleHelper.
     */
    private void registerModuleHelper(String id) {
        moduleHelpers.put(id, ExposureHelper.create(id, SpUtils.getInt("searchBarHeight", 0)));
        moduleSelectedIds.put(id, new ArrayList<>());
    }

    /**
     * Dispatches on the holder's view type, which the constructor mapped to a layout. Types 11 to
     * 13 run empty bind methods, and unknown types fall to default.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeModuleBean item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                bindSingleGame(helper, item);
                break;
            case 2:
                bindGrid2Module(helper, item);//宫格2
                break;
            case 3:
                bindGrid3Module(helper, item);
                break;
            case 4:
                bindBackgroundModule(helper, item);
                break;
            case 5:
                bindSingleRowModule(helper, item);
                break;
            case 6:
                bindLinearModule(helper, item);
                break;
            case 7:
                bindLinearFooterModule(helper, item);
                break;
            case 8:
                bindRowModule(helper, item);
                break;
            case 9:
                bindGrid2SpanModule(helper, item);
                break;
            case 10:
                bindSpanGridModule(helper, item);
                break;
            case 11:
                bindModule11(helper, item);
                break;
            case 12:
                bindModule12(helper, item);
                break;
            case 13:
                bindModule13(helper, item);
                break;
            case 14:
                bindHorizontalModule(helper, item);//横滑id 14
                break;
            case 15:
                bindHotGameModule(helper, item);//热游抢先看
                break;
            case 16:
                bindBannerModule(helper, item);//Banner(16)
                 break;
            case 17:
                bindIntelligentModule(helper, item);//智能模块 (17)
                 break;
            case 18:
                bindGameLibModule(helper, item);
                break;
            case 19: {
                FrameLayout frameLayout = helper.getView(R.id.home_module_19_fr);
                 // Ad slot 19: an empty module clears the FrameLayout's children and tag and hides
                 // it. The break inside this if leaves the switch, so loadAd is skipped.
                 if(item==null||item.getProduct()==null||item.getProduct().size()==0){
                     frameLayout.removeAllViews();
                     frameLayout.setTag(null);
                     frameLayout.setVisibility(View.GONE);
                     break;
                 }
                HomeGameBean game = item.getProduct().get(0);
                // Otherwise the first product's ad platform and two ad ids go to AdLoader with
                // true as the flag argument; the callback returns null.
                AdLoader.loadAd(mContext, frameLayout,game.getAd_platform(), game.getTencent_ad_id(), game.getTiktok_ad_id(), true, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String action) {
                        "k1".concat(action);
                        return null;
                    }
                });
            }
                break;
            case 20: {
                FrameLayout frameLayout = helper.getView(R.id.home_module_20_fr);
                // Slot 20 follows the same empty-module rule, on its own FrameLayout.
                if(item==null||item.getProduct()==null||item.getProduct().size()==0){
                    frameLayout.removeAllViews();
                    frameLayout.setTag(null);
                    frameLayout.setVisibility(View.GONE);
                    break;
                }
                HomeGameBean game = item.getProduct().get(0);
                // Unlike slots 19 and 21, false is passed as the flag argument here.
                AdLoader.loadAd(mContext, frameLayout, game.getAd_platform(), game.getTencent_ad_id(), game.getTiktok_ad_id(), false, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String action) {
                        return null;
                    }
                });
            }
            break;
            case 21: {
                FrameLayout frameLayout = helper.getView(R.id.home_module_21_fr);
                // Slot 21 repeats slot 19, including the true flag, on home_module_21_fr.
                if(item==null||item.getProduct()==null||item.getProduct().size()==0){
                    frameLayout.removeAllViews();
                    frameLayout.setTag(null);
                    frameLayout.setVisibility(View.GONE);
                    break;
                }
                HomeGameBean game = item.getProduct().get(0);
                AdLoader.loadAd(mContext, frameLayout,game.getAd_platform(),game.getTencent_ad_id(),game.getTiktok_ad_id(), true, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String action) {
                        return null;
                    }
                });
            }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a map from each module name queued by bindExposure to that module's current list of
     * product JSON, then empties the queue. A name queued more than once becomes one entry, and
     * names no longer in moduleSelectedIds are dropped.
     */
    public Map<String, List<String>> collectPendingIds() {
        Map<String, List<String>> pendingIds = new HashMap<>();
        for (String moduleName : pendingModuleNames) {
            if (moduleSelectedIds.containsKey(moduleName)) {
                // The value is the live list from moduleSelectedIds, not a copy. Later exposures
                // or clearModuleIds change what the caller holds.
                pendingIds.put(moduleName, moduleSelectedIds.get(moduleName));
            }
        }
        pendingModuleNames.clear();
        return pendingIds;
    }

    /**
     * 模块切换可见时
     */
    public void refreshModuleExposure(int categoryIndex, String moduleName) {
        // categoryIndex is an outer adapter position, and rv_game is looked up in that row. A null
        // result, as for modules that use other list ids, ends the call.
        RecyclerView recyclerView = (RecyclerView) getViewByPosition(categoryIndex, R.id.rv_game);
        if (recyclerView == null) {
            return;
        }

        // 判断列表是否可见
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL &&
                !ViewVisibilityUtils.isVisibleInScreen(recyclerView, SpUtils.getInt("searchBarHeight", 0))) {
            // GridLayoutManager extends LinearLayoutManager, so this first test covers horizontal
            // layouts only. Vertical grids reach the isGridVisible test below, and vertical plain
            // lists go on with no visibility check.
            return;
        }else if (recyclerView.getLayoutManager() instanceof GridLayoutManager &&
                !ViewVisibilityUtils.isGridVisible(recyclerView, SpUtils.getInt("searchBarHeight", 0))) {
            return;
        }

        // 清除该模块之前记录的曝光数据
        clearModuleIds(moduleName);
        // Ids are cleared before the re-check so that the exposures gathered now replace the old
        // list. The name must have been registered by a bind, since the helper is used without a
        // null check.
        ExposureHelper listHelper = getModuleHelper(moduleName);
        listHelper.checkExposure(true, true);
    }

    //-----------------------------hotGame---------------------------------
    public int getHotGameLayoutPosition(){
        // Returns -1 until a hot-game module with products has bound.
        return hotGameLayoutPosition;
    }

    public void stopPlaying() {
        // Does nothing when nothing plays, so a second call keeps lastPlayIndex. Otherwise the
        // playing row is reset and remembered, and resumePlayback restarts it.
        if (currentPlayIndex < 0)
            return;
        // 停止上一播放条目
        resetPlayingItem(hotGameAdapter, hotGameList);
        lastPlayIndex = currentPlayIndex;
        currentPlayIndex = -1;
    }

    public boolean isBannerVisible(int searchBarHeight) {
        // Measures firstItemView, the view of the last bound type-1 module. It must be both on
        // screen and fully visible below the given search-bar height.
        return ViewVisibilityUtils.isVisibleInScreen(firstItemView, searchBarHeight) && ViewVisibilityUtils.isFullyVisible(firstItemView, searchBarHeight);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // A layout id of -404 is replaced by item_home_module_default; every other id is inflated
        // as given.
        if (-404 == layoutResId) {//显示默认
            return super.getItemView(R.layout.item_home_module_default, parent);
        }
        return super.getItemView(layoutResId, parent);
    }

    public void setAutoScrollEnabled(Boolean autoScrollEnabled) {
        // Unboxes the argument, so null throws NullPointerException. Turning it on makes the
        // hot-game scroll listener resume playback after two scroll callbacks.
        this.autoScrollEnabled = autoScrollEnabled;
    }

    public void resumePlayback() {
        // lastPlayIndex is -1 right after a hot-game bind, so playback starts at position 0.
        // playItemAt ignores the call when the strip is unbound or empty, or already plays that
        // item.
        if (lastPlayIndex < 0) {
            playItemAt(0, hotGameAdapter, hotGameList);
            return;
        }

        playItemAt(lastPlayIndex, hotGameAdapter, hotGameList);
    }

    private void bindModule11(BaseViewHolder helper, HomeModuleBean bean) {

    }

    private void bindModule12(BaseViewHolder helper, HomeModuleBean bean) {

    }

    private void bindModule13(BaseViewHolder helper, HomeModuleBean bean) {

    }
}
