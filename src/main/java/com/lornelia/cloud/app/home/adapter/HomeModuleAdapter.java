/*
 * Binds each home-screen module of a multi-type RecyclerView to its own layout: the constructor
 * maps item types 1 to 15 to layouts, and convert sends each holder to a bind method chosen by its
 * view type. Most bind methods fill the module header and build a nested RecyclerView with its own
 * layout manager and inner adapter over the module's products. They also register an
 * ExposureHelper keyed by the module's service name and wire click reporting, plus optional
 * change-batch and see-more buttons. Exposure results collect in visibleItems and reportedItems
 * until takeReportedItems drains them, and refreshVisibility re-runs one module's check. Type 15
 * keeps shared playback state that its snap scroll listener, pausePlaying, resumePlaying and
 * setScrollPending drive.
 */
package com.lornelia.cloud.app.home.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter2.HomeAlternatingGridAdapter;
import com.lornelia.cloud.app.home.adapter2.HomeAnchorAdapter;
import com.lornelia.cloud.app.home.adapter2.HomeGameGridAdapter;
import com.lornelia.cloud.app.home.adapter2.HomeGridModel2Adapter;
import com.lornelia.cloud.app.home.adapter2.HomeGridModel9Adapter;
import com.lornelia.cloud.app.home.adapter2.HomeItemModel4Adapter;
import com.lornelia.cloud.app.home.adapter2.HomeItemModel5Adapter;
import com.lornelia.cloud.app.home.adapter2.HomeItemModel6Adapter;
import com.lornelia.cloud.app.home.adapter2.HomeItemModel8Adapter;
import com.lornelia.cloud.app.home.adapter2.HomeLiveRoomAdapter;
import com.lornelia.cloud.app.home.adapter2.HomeOrderAdapter;
import com.lornelia.cloud.app.home.adapter2.HomeRoomAdapter;
import com.lornelia.cloud.app.home.adapter2.HomeTagsModel7Adapter;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.event.EnterHomeTabEvent;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.gamestream.core.widget.settingmenu.BaseMultiItemAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.statistics.ViewVisibilityUtils;
import com.lanvivia.voicemodel.ui.activity.HomeRecommendUserActivity;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields below fall into two groups: exposure bookkeeping shared by every list module, and
 * playback state used only by the most recently bound hot-game module.
 */
public class HomeModuleAdapter extends BaseMultiItemAdapter<HomeModuleBean, BaseRecyclerViewHolder> {

    /**
     * Item view of the last bound type 1 module; it stays null until bindTopGame runs, and
     * isItemVisible measures it.
     */
    private View moduleItemView;

    /**
     * bindRecommendList adds its footer only when a module has at least this many products, so 6
     * products get a footer and 5 do not.
     */
    private static final int FOOTER_THRESHOLD = 6;

    /**
     * Nested list and adapter of the most recently bound type 15 module; a later type 15 bind
     * replaces both, so only one hot-game row is driven at a time.
     */
    private RecyclerView hotGameRecycler;
    private HomeLiveRoomAdapter hotGameAdapter;

    /**
     * One exposure tracker per service name; createVisibilityHelper replaces the entry each time a
     * module with that name is bound, so two modules sharing a name share one slot.
     */
    Map<String, ExposureHelper> visibilityHelpers = new HashMap<>();

    /**
     * JSON strings of products reported fully visible, listed per service name; refreshVisibility
     * empties a name's list before checking again.
     */
    Map<String, List<String>> visibleItems = new HashMap<>();
    /**
     * Service names that had a first-time full exposure since the last takeReportedItems call; the
     * same name can be added more than once.
     */
    private final List<String> reportedItems = new ArrayList<>();

    /**
     * Index within products of the item currently marked playing, or -1 when none; playHotGameAt
     * sets it, and pausePlaying and bindHotGames reset it.
     */
    private int playingIndex = -1;
    /**
     * Product list of the bound hot-game module, the one passed to hotGameAdapter; playHotGameAt
     * and stopHotGame set a flag on its items and then notify that index.
     */
    private List<HomeGameBean> products;

    /**
     * Adapter position of the hot-game row captured when it was last bound, -1 before that; read
     * through getLayoutPosition.
     */
    private int layoutPosition = -1;
    /**
     * Index to resume from; it starts at -1 like playingIndex, and pausePlaying copies
     * playingIndex here before clearing it.
     */
    private int lastPlayingIndex = playingIndex;

    /**
     * Armed from outside by setScrollPending; while it is true the hot-game scroll listener counts
     * onScrolled calls in scrollCount and resumes playback on the second one.
     */
    private boolean scrollPending = false;
    private int scrollCount = 0;

    /**
     * Types 2, 3, 6, 7, 9 and 10 share one layout and differ only in how their bind method sets up
     * the nested list; view types outside 1 to 15 match no case in convert.
     */
    public HomeModuleAdapter(List<HomeModuleBean> data) {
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
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // A layout id of -404 is replaced by the default module layout; every other id is inflated
        // as given.
        if (-404 == layoutResId) {
            return super.getItemView(R.layout.item_home_module_default, parent);
        }
        return super.getItemView(layoutResId, parent);
    }

    /**
     * Scans the keys for one equal to key and returns its tracker, or null when none matches; key
     * must not be null because the scan calls key.equals.
     */
    private ExposureHelper findVisibilityHelper(String key) {
        for (String k : visibilityHelpers.keySet()) {
            if (key.equals(k)) {
                return visibilityHelpers.get(k);
            }
        }
        return null;
    }

    /**
     * Creates a fresh tracker and an empty visible list for the name, dropping any earlier ones,
     * so every rebind restarts exposure counting for that module. The stored searchBarHeight
     * value, 0 if unset, is passed to the tracker. This must run before bindVisibilityHelper,
     * whose listener adds to this list.
     */
    private void createVisibilityHelper(String key) {
        visibilityHelpers.put(key, ExposureHelper.create(key, (int) SpUtils.getValue("searchBarHeight", 0)));
        visibleItems.put(key, new ArrayList<>());
    }

    /**
     * Type 12: vertical anchor list. With a null bean or no products it returns before touching
     * any view, leaving the holder's views as they were.
     */
    private void bindRoomList(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        // The title flag is true when the service name is non-empty and the icon flag when pic_tag
        // is non-empty; the same four header lines open most bind methods below.
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        // A new layout manager and adapter are made on every bind, replacing whatever the recycled
        // nested list held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        gameRecyclerView.setLayoutManager(layoutManager);
        HomeAnchorAdapter adapter = new HomeAnchorAdapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        // The tracker is created before it is looked up and attached, so findVisibilityHelper
        // finds it here.
        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // position indexes bean.getProduct() directly, the same list handed to the
                // adapter.
                HomeGameBean homeGameBean = bean.getProduct().get(position);
                // Items without a recommended anchor ignore the click, since the room to enter
                // comes from that anchor.
                if (homeGameBean == null || homeGameBean.getRecommended_anchor() == null) {
                    return;
                }
                //点击进入房间
                RoomUtil.enterRoom(homeGameBean.getRecommended_anchor().getRoom_id());

                // For the report, a null product_info_id or room_id becomes 0; this room_id is the
                // item's own, not the anchor's. fromMoudle "13" is parsed with Integer.valueOf
                // into 13.
                Integer productInfoId = homeGameBean.getProduct_info_id();
                productInfoId = productInfoId == null ? 0 : productInfoId;
                Integer roomId = homeGameBean.getRoom_id();
                roomId = roomId == null ? 0 : roomId;
                String fromMoudle = "13";
                OnLayUtils.onLayRoomList(homeGameBean.getProduct_code(), productInfoId, roomId,
                        homeGameBean.getRoom_name(), Integer.valueOf(fromMoudle), homeGameBean.getRoom_type());
            }
        });
    }

    /**
     * Type 13: same flow as bindRoomList but with a two-column grid of HomeRoomAdapter; clicks
     * report the same fromMoudle value 13.
     */
    private void bindGridRoomList(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        gameRecyclerView.setLayoutManager(layoutManager);
        HomeRoomAdapter adapter = new HomeRoomAdapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = bean.getProduct().get(position);
                if (homeGameBean == null || homeGameBean.getRecommended_anchor() == null) {
                    return;
                }
                //点击进入房间
                RoomUtil.enterRoom(homeGameBean.getRecommended_anchor().getRoom_id());

                Integer productInfoId = homeGameBean.getProduct_info_id();
                productInfoId = productInfoId == null ? 0 : productInfoId;
                Integer roomId = homeGameBean.getRoom_id();
                roomId = roomId == null ? 0 : roomId;
                String fromMoudle = "13";
                OnLayUtils.onLayRoomList(homeGameBean.getProduct_code(), productInfoId, roomId,
                        homeGameBean.getRoom_name(), Integer.valueOf(fromMoudle), homeGameBean.getRoom_type());
            }
        });
    }

    /**
     * Type 14: horizontal HomeOrderAdapter strip; clicks pass the tapped item and module name to
     * HomeSectionHelper.reportGameClick.
     */
    private void bindHorizontalGames(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gameRecyclerView.setLayoutManager(layoutManager);

        // Here the tracker is attached before the adapter is set; the exposure listener looks up
        // recyclerView.getAdapter() each time it fires, not at attach time.
        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);


        BaseRecyclerAdapter adapter = new HomeOrderAdapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Reads the clicked item from the adapter's current data rather than the module
                // list, so it matches the row on screen.
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });
    }

    /**
     * Type 15: horizontal snapping strip whose first fully visible item is marked playing.
     */
    private void bindHotGames(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        // Saved so outside callers can find this row through getLayoutPosition.
        layoutPosition = helper.getLayoutPosition();
        // Stops the previous hot-game module's playing item with the old adapter and list before
        // they are replaced below; the indices are reset only afterwards because stopHotGame reads
        // playingIndex.
        stopHotGame(hotGameAdapter, products);
        playingIndex = -1;
        lastPlayingIndex = -1;
        products = bean.getProduct();
        // Falls back to a fixed default title when the service name is empty; unlike other modules
        // the title flag is never set here.
        helper.setText(R.id.tv_module_name, TextUtils.isEmpty(bean.getService_name()) ? "热游抢先看" : bean.getService_name());
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());
        hotGameRecycler = helper.getView(R.id.rv_hot_game);
        hotGameRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        hotGameAdapter = new HomeLiveRoomAdapter(products);
        hotGameRecycler.setAdapter(hotGameAdapter);
        SnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
        // already has an OnFlingListener, which a recycled view keeps from an earlier bind, so
        // clearing it lets the attach succeed. Clearing the scroll listeners drops the earlier
        // bind's listener, and it must come before attach, which adds a scroll listener of its
        // own.
        hotGameRecycler.setOnFlingListener(null);
        hotGameRecycler.clearOnScrollListeners();
        snapHelper.attachToRecyclerView(hotGameRecycler);
        hotGameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Acts only when scrolling settles: the first completely visible position becomes
                // the playing item. That position is -1 when no item is fully visible, which is
                // skipped, and an index that already plays is left alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int newIndex = manager.findFirstCompletelyVisibleItemPosition();
                    if (newIndex >= 0 && newIndex != playingIndex) {
                        // stopHotGame leaves playingIndex unchanged; playHotGameAt then overwrites
                        // it with newIndex.
                        stopHotGame(hotGameAdapter, products);
                        playHotGameAt(newIndex, hotGameAdapter, products);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollCount grows only while scrollPending is true; on the second such callback
                // both are reset and resumePlaying restarts lastPlayingIndex, or index 0 if none
                // is saved.
                if (scrollPending) {
                    scrollCount++;
                }
                if (scrollCount > 1) {
                    scrollPending = false;
                    scrollCount = 0;
                    resumePlaying();
                }
            }
        });
    }

    /**
     * Type 2: two-column grid of HomeAlternatingGridAdapter with change-batch and see-more
     * buttons.
     */
    private void bindGridGames(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gameRecyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter adapter = new HomeAlternatingGridAdapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });

        // bindChangeButton may swap the adapter's data for the first page after the click listener
        // is set; the listener reads adapter.getData() at click time, so positions map to the page
        // shown.
        bindChangeButton(helper, bean, adapter);
        bindMoreButton(helper, bean);
    }

    /**
     * Type 3: same as type 2 but with three columns and HomeGridModel2Adapter.
     */
    private void bindGrid3Games(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gameRecyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter adapter = new HomeGridModel2Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });

        bindChangeButton(helper, bean, adapter);
        bindMoreButton(helper, bean);
    }

    /**
     * Type 4: horizontal HomeItemModel4Adapter strip drawn over a background image.
     */
    private void bindBannerGames(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());
        // The first product's main image is loaded as a bitmap and set on iv_background when the
        // callback arrives; the strip below is set up without waiting for it.
        GlideImageLoader.loadBitmapWithCallback(mContext, bean.getProduct().get(0).getProduct_main_image(), null, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                ((ImageView) helper.getView(R.id.iv_background)).setImageBitmap(bitmap);
            }
        });

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new HomeItemModel4Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });
    }

    /**
     * Type 5: horizontal HomeItemModel5Adapter strip with header and click reporting only.
     */
    private void bindHorizontalPlain(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new HomeItemModel5Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });
    }

    /**
     * Type 6: vertical HomeItemModel6Adapter list with no buttons.
     */
    private void bindLinearList(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        gameRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new HomeItemModel6Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });
    }

    /**
     * Type 7: vertical HomeTagsModel7Adapter list with a see-more button but no change-batch
     * button.
     */
    private void bindLinearWithMore(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        gameRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new HomeTagsModel7Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });

        bindMoreButton(helper, bean);
    }

    /**
     * Type 8: horizontal HomeItemModel8Adapter strip; it binds no buttons.
     */
    private void bindHorizontalWithMore(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new HomeItemModel8Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });

    }

    /**
     * Type 9: two-column HomeGridModel9Adapter grid whose first item spans both columns, plus
     * change-batch and see-more buttons.
     */
    private void bindSpanGrid2(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gameRecyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter adapter = new HomeGridModel9Adapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both spans. With 5 products, item 0 fills row one and items 1–2
                // and 3–4 fill two rows of two.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });

        bindChangeButton(helper, bean, adapter);
        bindMoreButton(helper, bean);
    }

    /**
     * The flag is true only for is_show_more_btn values 2 and 3; the click listener is set
     * whatever the value.
     */
    private void bindMoreButton(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        helper.setGone(R.id.rl_more, 2 == bean.is_show_more_btn() || 3 == bean.is_show_more_btn());
        helper.getView(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 2 posts an EnterHomeTabEvent carrying more_category_id and tracks a
                // bottom_menu_tab event; value 3 opens show_more_link in WebViewActivity with an
                // empty string as the second argument.
                if (2 == bean.is_show_more_btn()) {
                    RxEventBus.getInstance().postSticky(new EnterHomeTabEvent(bean.getMore_category_id()));
                    Map<String, Object> map = new HashMap<>();
                    map.put("trigger_number", "55");
                    map.put("alter_string", mContext.getString(R.string.tab_game_title));
                    AnalysysAgent.track(AppInfo.getContext(), "bottom_menu_tab", map);
                } else if (3 == bean.is_show_more_btn()) {
                    WebViewActivity.launch(mContext, "", bean.getShow_more_link());
                }
                // Runs on every click whatever the value, logging a see-more event under tab_home
                // with the module's service name.
                Map<String, Object> map = new HashMap<>();
                map.put("type", ResourceUtils.getStringRes(R.string.see_more));
                map.put("service_mode", bean.getService_name());
                AnalysysAgent.track(AppInfo.getContext(), "tab_home", map);

            }
        });
    }

    /**
     * True only when both the top and bottom checks pass for moduleItemView, the type 1 module's
     * item view, which is null until bindTopGame has run.
     */
    public boolean isItemVisible(int position) {
        return ViewVisibilityUtils.isTopVisible(moduleItemView, position) && ViewVisibilityUtils.isBottomVisible(moduleItemView, position);
    }

    /**
     * Type 1: shows only the module's first product as a single featured card, with no nested list
     * or exposure tracker.
     */
    private void bindTopGame(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        moduleItemView = helper.itemView;
        final HomeGameBean homeGameBean = bean.getProduct().get(0);

        // The tag shows when the product is often used or has a superscript; often-used wins, with
        // a fixed label and colour #30CE89, and otherwise the superscript's own text and
        // background colour are used.
        helper.setGone(R.id.tv_tag, 1 == homeGameBean.is_often() || 1 == homeGameBean.is_show_superscript());
        if (1 == homeGameBean.is_often()) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), ResourcesKt.getResourceString(R.string.module_tag_often_use), "#30CE89");
        } else if (1 == homeGameBean.is_show_superscript()) {
            HomeSectionHelper.INSTANCE.bindTagView((TextView) helper.getView(R.id.tv_tag), homeGameBean.getSuperscript_text(), homeGameBean.getSuperscript_bg_color());
        }

        // The title id comes from the com.kf5.sdk R class, so this layout needs a view with that
        // id.
        helper.setText(com.kf5.sdk.R.id.tv_title, homeGameBean.getProduct_name());
        helper.setText(R.id.tv_desc, homeGameBean.getDesc());

        SimpleDraweeView imageView = helper.getView(R.id.iv_picture);
        // Auto-play makes an animated main image start as soon as it loads.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(homeGameBean.getProduct_main_image())
                .build();
        imageView.setController(controller);

        helper.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });
    }

    /**
     * Type 11: horizontal HomeAnchorAdapter strip that gains a footer once it has FOOTER_THRESHOLD
     * products.
     */
    private void bindRecommendList(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter adapter = new HomeAnchorAdapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        // 6 or more products add a footer that opens HomeRecommendUserActivity; with fewer, any
        // footer the adapter holds is removed.
        if (bean.getProduct().size() >= FOOTER_THRESHOLD) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.item_home_model_11_footer, gameRecyclerView, false);
            adapter.addFooterView(footer, -1, LinearLayout.HORIZONTAL);
            footer.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, HomeRecommendUserActivity.class)));
        } else if (adapter.getFooterLayoutCount() >= 1) {
            adapter.removeAllFooterView();
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = bean.getProduct().get(position);
                if (homeGameBean == null) {
                    return;
                }
                // Unlike types 12 and 13, the room id comes from the item itself, 0 when null,
                // with no anchor check, and the report uses fromMoudle 16.
                RoomUtil.enterRoom(homeGameBean.getRoom_id() == null ? 0 : homeGameBean.getRoom_id());

                Integer productInfoId = homeGameBean.getProduct_info_id();
                productInfoId = productInfoId == null ? 0 : productInfoId;
                Integer roomId = homeGameBean.getRoom_id();
                roomId = roomId == null ? 0 : roomId;
                String fromMoudle = "16";

                OnLayUtils.onLayRoomList(homeGameBean.getProduct_code(), productInfoId, roomId, homeGameBean.getRoom_name(), Integer.valueOf(fromMoudle), homeGameBean.getRoom_type());
            }
        });
    }

    /**
     * Type 10: three-column HomeGameGridAdapter grid whose first item spans the full row, plus a
     * see-more button.
     */
    private void bindGrid3Span(BaseRecyclerViewHolder helper, HomeModuleBean bean) {
        if (bean == null || bean.getProduct() == null || bean.getProduct().size() == 0) {
            return;
        }
        helper.setGone(R.id.tv_module_name, !TextUtils.isEmpty(bean.getService_name()));
        helper.setGone(R.id.iv_module_name, !TextUtils.isEmpty(bean.getPic_tag()));
        helper.setText(R.id.tv_module_name, bean.getService_name());
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_module_name), bean.getPic_tag());

        RecyclerView gameRecyclerView = helper.getView(R.id.rv_game);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gameRecyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter adapter = new HomeGameGridAdapter(bean.getProduct());
        gameRecyclerView.setAdapter(adapter);

        createVisibilityHelper(bean.getService_name());
        bindVisibilityHelper(findVisibilityHelper(bean.getService_name()), gameRecyclerView, bean);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 7 products, item 0 takes all three spans and items 1–3 and 4–6 fill two
                // rows.
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                HomeGameBean homeGameBean = (HomeGameBean) adapter.getData().get(position);
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), homeGameBean);
            }
        });

        bindMoreButton(helper, bean);
    }

    /**
     * Cases follow the type ids registered in the constructor; an unknown type matches no case and
     * the holder stays unbound.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeModuleBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                bindTopGame(helper, item);
                break;
            case 2:
                bindGridGames(helper, item);
                break;
            case 3:
                bindGrid3Games(helper, item);
                break;
            case 4:
                bindBannerGames(helper, item);
                break;
            case 5:
                bindHorizontalPlain(helper, item);
                break;
            case 6:
                bindLinearList(helper, item);
                break;
            case 7:
                bindLinearWithMore(helper, item);
                break;
            case 8:
                bindHorizontalWithMore(helper, item);
                break;
            case 9:
                bindSpanGrid2(helper, item);
                break;
            case 10:
                bindGrid3Span(helper, item);
                break;
            case 11:
                bindRecommendList(helper, item);
                break;
            case 12:
                bindRoomList(helper, item);
                break;
            case 13:
                bindGridRoomList(helper, item);
                break;
            case 14:
                bindHorizontalGames(helper, item);
                break;
            case 15:
                bindHotGames(helper, item);
                break;
        }
    }

    /**
     * Same key scan as findVisibilityHelper, over visibleItems; returns null for a name that
     * createVisibilityHelper never ran for.
     */
    private List<String> findVisibleItems(String key) {
        for (String k : visibleItems.keySet()) {
            if (key.equals(k)) {
                return visibleItems.get(k);
            }
        }
        return null;
    }

    /**
     * Does nothing when nothing is playing; otherwise clears the item's flag, releases the
     * adapter, saves the index for resumePlaying and marks none playing.
     */
    public void pausePlaying() {
        if (playingIndex < 0) {
            return;
        }
        stopHotGame(hotGameAdapter, products);
        lastPlayingIndex = playingIndex;
        playingIndex = -1;
    }

    /**
     * When an item is not fully in view it is reported at once with type 2. When it is fully visible,
     * its JSON is added to its name's list, and `firstTime` also marks the name for takeReportedItems.
     * The name's list must exist first, so createVisibilityHelper has to run before this.
     */
    private void bindVisibilityHelper(@NonNull ExposureHelper helper, RecyclerView recyclerView, HomeModuleBean bean) {
        helper.attachToRecyclerView(recyclerView, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // position indexes the adapter's current data, which for paged modules is the
                // batch on screen rather than the full product list.
                Object product = ((BaseRecyclerAdapter) recyclerView.getAdapter()).getData().get(position);
                if (!fullyVisible) {
                    StatisticsManager.getInstance().report(2, GsonHelper.getGson().toJson(product), String.valueOf(bean.getId()), bean.getService_name());
                } else {
                    findVisibleItems(name).add(GsonHelper.getGson().toJson(product));
                    if (firstTime) {
                        reportedItems.add(name);
                    }
                }
            }
        });
    }

    /**
     * Plays lastPlayingIndex, or index 0 when none was saved; playHotGameAt ignores the call if
     * nothing is bound or the index already plays. After pausePlaying at index 2, playingIndex is
     * -1 and lastPlayingIndex is 2, so index 2 is marked again.
     */
    public void resumePlaying() {
        if (lastPlayingIndex < 0) {
            playHotGameAt(0, hotGameAdapter, products);
        } else {
            playHotGameAt(lastPlayingIndex, hotGameAdapter, products);
        }
    }

    /**
     * Maps each name in reportedItems to its visibleItems list, then empties reportedItems.
     * Duplicate names collapse into one entry and names without a list are skipped. The lists in
     * the map are the same objects held in visibleItems, so a later clearVisibleItems for that
     * name empties them too.
     */
    public Map<String, List<String>> takeReportedItems() {
        Map<String, List<String>> result = new HashMap<>();
        for (String key : reportedItems) {
            if (visibleItems.containsKey(key)) {
                result.put(key, visibleItems.get(key));
            }
        }
        reportedItems.clear();
        return result;
    }

    /**
     * Position saved by the last bindHotGames, or -1 if no hot-game module was bound.
     */
    public int getLayoutPosition() {
        return layoutPosition;
    }

    /**
     * Empties the name's list in place, keeping the same list object in the map; an unknown name
     * is ignored.
     */
    private void clearVisibleItems(String key) {
        for (String k : visibleItems.keySet()) {
            if (key.equals(k)) {
                visibleItems.get(k).clear();
            }
        }
    }

    /**
     * Re-runs exposure for the module at position using the tracker stored under key, and returns
     * early when that item has no rv_game view.
     */
    public void refreshVisibility(int position, String key) {
        final RecyclerView rv = (RecyclerView) getViewByPosition(position, R.id.rv_game);
        if (rv == null) {
            return;
        }
        // Horizontal linear strips are checked only when their top is visible, using the stored
        // searchBarHeight as offset. GridLayoutManager extends LinearLayoutManager, but the grids
        // here are built vertical, so they fail the orientation test and face the next check.
        if (rv.getLayoutManager() instanceof LinearLayoutManager &&
                ((LinearLayoutManager) rv.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL &&
                !ViewVisibilityUtils.isTopVisible(rv, (int) SpUtils.getValue("searchBarHeight", 0))) {
            return;
        }
        // Grids are checked only when isVisible passes with the same offset; vertical linear lists
        // pass both tests.
        if (rv.getLayoutManager() instanceof GridLayoutManager &&
                !ViewVisibilityUtils.isVisible(rv, (int) SpUtils.getValue("searchBarHeight", 0))) {
            return;
        }
        // Old entries are cleared first so the check rebuilds the list from what is visible now;
        // key must name a created tracker, because findVisibilityHelper returns null otherwise.
        clearVisibleItems(key);
        findVisibilityHelper(key).checkExposure(true, true);
    }

    /**
     * Shows change-batch when product_show_num is above 0 and below the product count, such as 4
     * of 10. When it is above 0 and at most the count, the adapter starts on the first
     * product_show_num products and the click listener is set; with 0 neither happens and the
     * adapter keeps the full list.
     */
    private void bindChangeButton(BaseRecyclerViewHolder holder, HomeModuleBean bean, BaseRecyclerAdapter adapter) {
        boolean visible = bean.getProduct_show_num() > 0 && bean.getProduct_show_num() < bean.getProduct().size();
        holder.setGone(R.id.rl_change, visible);
        holder.setGone(R.id.view_space, visible);
        if (bean.getProduct_show_num() > 0 && bean.getProduct_show_num() <= bean.getProduct().size()) {
            adapter.setNewData(bean.getProduct().subList(0, bean.getProduct_show_num()));

            holder.getView(R.id.rl_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page counter lives on the bean and only grows, and pageGames wraps it
                    // into range; each click also logs a change-batch event under tab_home.
                    int currentPage = bean.getCurrentPage();
                    bean.setCurrentPage(++currentPage);
                    adapter.setNewData(pageGames(bean.getProduct(), bean.getProduct_show_num(), bean.getCurrentPage()));
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", ResourceUtils.getStringRes(R.string.change_a_batch));
                    map.put("service_mode", bean.getService_name());
                    AnalysysAgent.track(AppInfo.getContext(), "tab_home", map);
                }
            });
        }
    }

    /**
     * Returns limit items for page currentPage, wrapping around data; limit must be above 0, as
     * bindChangeButton ensures. When the size divides evenly the pages cycle: size 6, limit 3,
     * page 1 gives items 3–5 and page 2 gives items 0–2.
     */
    private List<HomeGameBean> pageGames(List<HomeGameBean> data, int limit, int currentPage) {
        if (data.size() % limit == 0) {
            int startIndex = currentPage % (data.size() / limit) * limit;
            return data.subList(startIndex, startIndex + limit);
        } else {
            // For uneven sizes, pages run straight through until the end passes the list and then
            // wrap. Size 7, limit 3: page 1 has start 3 and end 6, so items 3–5 come from the
            // final return.
            int startIndex = currentPage * limit;
            int endIndex = startIndex + limit;
            // Size 7, limit 3, page 2: start 6, end 9, 9 % 7 = 2, not above 3, so the result is
            // item 6 then items 0–1. Page 3: end 12, 12 % 7 = 5, above 3, becomes 5 % 3 = 2, and 2
            // + 3 ≤ 7, so items 2–4 are returned.
            if (endIndex > data.size()) {
                List<HomeGameBean> result = new ArrayList<>();
                int firstPageItemSize = endIndex % data.size();
                if (firstPageItemSize > limit) {
                    firstPageItemSize = firstPageItemSize % limit;
                    if ((firstPageItemSize + limit) <= data.size()) {
                        return data.subList(firstPageItemSize, firstPageItemSize + limit);
                    }
                }
                // lastPageItemSize items come from the tail and firstPageItemSize from the head,
                // together limit items. Size 7, limit 3, page 4: 15 % 7 = 1, so items 5–6 come
                // first, then item 0.
                int lastPageItemSize = limit - firstPageItemSize;
                result.addAll(data.subList(data.size() - lastPageItemSize, data.size()));

                result.addAll(data.subList(0, firstPageItemSize));

                return result;
            }
            return data.subList(startIndex, endIndex);
        }

    }

    /**
     * Static, so any holder with these view ids can use it; attention == 1 wins over a non-zero
     * live count. Both of those branches pass false to setViewsVisible for the container, set the
     * label when a text view exists and restart the flag's animation; otherwise true is passed and
     * the label is left alone.
     */
    public static void bindLiveFlag(BaseRecyclerViewHolder helper, HomeGameBean bean) {
        LinearLayout live_container = helper.getView(R.id.ll_game_live_container);
        ImageView imgLivingFlag = helper.getView(R.id.iv_game_live_flag);
        TextView tvLivingFlag = helper.getView(R.id.tv_game_live_flag);
        if (bean.getAttention() == 1) {
            ViewUtils.setViewsVisible(false, live_container);
            if (tvLivingFlag != null) {
                tvLivingFlag.setText(R.string.live_flag_attention);
            }
            ViewUtils.restartAnimation(imgLivingFlag);
        } else if (bean.getLiveCount() != 0) {
            ViewUtils.setViewsVisible(false, live_container);
            if (tvLivingFlag != null) {
                tvLivingFlag.setText(ResourceUtils.getStringRes(R.string.live_flag_live_count, bean.getLiveCount()));
            }
            ViewUtils.restartAnimation(imgLivingFlag);
        } else {
            ViewUtils.setViewsVisible(true, live_container);
        }
    }

    /**
     * Arms the hot-game scroll listener to resume playback on its second onScrolled callback; the
     * Boolean is unboxed, so null would throw NullPointerException.
     */
    public void setScrollPending(Boolean scrollPending) {
        this.scrollPending = scrollPending;
    }

    /**
     * Sets obs_play_loading to 1 on the item at newIndex, redraws that row and records it as both
     * the current and the last index. The call is ignored when nothing is bound, the list is
     * empty, or newIndex is negative or already playing; newIndex must be below products.size().
     */
    private void playHotGameAt(int newIndex, HomeLiveRoomAdapter hotGameAdapter, List<HomeGameBean> products) {
        if (hotGameAdapter == null || ListUtils.isListEmpty(products) || hotGameRecycler == null) {
            return;
        }

        if (newIndex < 0 || newIndex == playingIndex) {
            return;
        }

        String message = "newIndex===" + newIndex;

        products.get(newIndex).setObs_play_loading(1);
        hotGameAdapter.notifyItemChanged(newIndex);

        playingIndex = newIndex;
        lastPlayingIndex = playingIndex;
    }

    /**
     * Sets obs_play_loading back to 0 on the playing item, redraws it and calls release on the
     * adapter, but leaves playingIndex as it is, so callers reset or overwrite it. The null check
     * uses the argument while notify and release use the field, which every caller here passes.
     */
    private void stopHotGame(HomeLiveRoomAdapter hotGameAdapter, List<HomeGameBean> products) {
        if (hotGameAdapter == null || ListUtils.isListEmpty(products)) {
            return;
        }
        if (playingIndex < 0) {
            return;
        }

        String message = "end上一条==" + playingIndex;

        products.get(playingIndex).setObs_play_loading(0);
        this.hotGameAdapter.notifyItemChanged(playingIndex);
        this.hotGameAdapter.release();
    }
}
