/*
 * Builds a service (game) detail screen as one multi-type RecyclerView list, where each item type
 * from 0 to 10 has its own layout and its own bind path chosen in convert. The host fills the list
 * in steps. setServiceData replaces the first four rows and adds the rank, comments and game-info
 * rows. Then updateBanner, updateInformation, updateComments, updateHotLives and updateRecommended
 * insert or replace rows as their data arrives. The picture carousel shares one playing index, one
 * last-played index and the hot-live list with pausePlayback, resumePlayback and its scroll
 * listener, so at most one carousel entry is marked as playing. Two bind paths cast the context to
 * NewServiceInfoActivity.
 */
package com.lornelia.cloud.app.serviceinfo.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.allcomments.AllCommentsActivity;
import com.lornelia.cloud.app.serviceinfo.durationrank.ServiceDurationRankActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.serviceinfo.submitcomments.SubmitCommentsActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.Ad;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.Data;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.GameInfo;
import com.lornelia.cloud.bean.GameVideo;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.cloud.bean.Info;
import com.lornelia.cloud.bean.InformationBean;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.bean.ServiceInfoNew;
import com.lornelia.cloud.bean.ServiceItemBean;
import com.lornelia.cloud.bean.ServicePicBean;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.expose.ClickReporter;
import com.lornelia.cloud.expose.ExposeListener;
import com.lornelia.cloud.expose.ExposureHelper;
import com.lornelia.cloud.util.AdLoader;
import com.lornelia.cloud.util.AdLoader2;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.BannerJumpUtil;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.JsonUtil;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.wiget.popupwindow.GameIntroducePopup;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.dlbaselib.recyclerview.BaseMultiItemQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.DensityUtils;

public class NewServiceInfoAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder> {

    /**
     * Set by setServiceData and cleared once the carousel is rebuilt, so bindServicePictures
     * rebuilds its adapter even when one already exists.
     */
    private boolean dataChanged;
    /**
     * Carousel list from the last rebuild, with video entries first and then images; pausePlayback
     * stops playback against this list.
     */
    private List<ServicePicBean> picBeans;
    private RecyclerView pictureRecycler;
    private ServicePicAdapter pictureAdapter;
    private final String sourceTag = "mrj";
    /**
     * Set when a rank row binds; bindServicePictures reads it to decide whether to apply its own
     * margins, so the result depends on the rank row having bound first.
     */
    private boolean rankShown;
    private boolean chatApplied;
    /**
     * Carousel indices where -1 means none. playingPosition is the entry marked as loading;
     * lastPlayedPosition is what resumePlayback restarts; layoutPosition is the picture row's
     * adapter position at its last rebuild.
     */
    private int playingPosition = -1, layoutPosition = -1, lastPlayedPosition = -1;
    private int chatApplyNum;
    private String productCode;
    private String gameName;
    private String initialScore;
    /**
     * Cached in setServiceData; bindInformation and updateRecommended read it, so both rely on
     * setServiceData having run first.
     */
    private Info serviceInfo;
    private Bitmap blurBitmap;
    private ExposureHelper anchorHelper;
    /**
     * Kept so the previous listener can be removed on rebind; without that, each bind would stack
     * one more listener and start or stop playback repeatedly.
     */
    private RecyclerView.OnScrollListener pictureScrollListener;

    /**
     * Registers one layout per type; these ints must match the types that ServiceItemBean
     * instances are created with below and the cases in convert.
     */
    public NewServiceInfoAdapter(List<ServiceItemBean> data) {
        super(data);
        addItemType(0, R.layout.item_service_game_details);
        addItemType(1, R.layout.item_service_rank);
        addItemType(2, R.layout.item_service_picture);
        addItemType(3, R.layout.item_service_group_chat);
        addItemType(4, R.layout.item_service_hot_activity);
        addItemType(5, R.layout.item_service_information);
        addItemType(6, R.layout.item_service_comments);
        addItemType(7, R.layout.item_service_game_info);
        addItemType(8, R.layout.item_service_related);
        addItemType(9, R.layout.item_store);
        addItemType(10, R.layout.item_ad);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceItemBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                bindGameDetails(holder, item.getServiceInfoNew());
                break;
            case 1:
                bindDurationRank(holder, item);
                break;
            case 2:
                bindServicePictures(holder, item);
                break;
            case 3:
                bindGroupChat(holder, item);
                break;
            case 4:
                bindBanner(holder, item);
                break;
            case 5:
                bindInformation(holder, item);
                break;
            case 6:
                bindCommentsItem(holder, item);
                break;
            case 7:
                bindGameInfo(holder, item);
                break;
            case 9:
                bindStore(holder, item);
                break;
            case 8:
                bindRelatedServices(holder, item);
                break;
            case 10:
                FrameLayout adFrameLayout = holder.getView(R.id.servicedetail_ad_fr);
                adFrameLayout.setTag(null);
                // Requests an ad for slot "2". The frame is hidden when the success callback gets
                // null or when the failure callback fires, and it is shown only when a non-null ad
                // is passed on to AdLoader.showAd.
                AdLoader2.loadAd("2", new Function1<Ad, Unit>() {
                    @Override
                    public Unit invoke(Ad ad) {
                        if(null == ad) {
                            adFrameLayout.setVisibility(View.GONE);
                        }else {
                            adFrameLayout.setVisibility(View.VISIBLE);
                            AdLoader.showAd(mContext, adFrameLayout, ad.getAd_platform(), ad.getTencent_ad_id(), ad.getTiktok_ad_id(), true, new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String msg) {
                                    return null;
                                }
                            });
                        }
                        return null;
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        adFrameLayout.setVisibility(View.GONE);
                        return null;
                    }
                });
                break;
            default:
                break;
        }
    }

    private void bindGroupChat(BaseViewHolder holder, ServiceItemBean item) {

    }

    /**
     * Is only ever set to true, by updateBanner; updateInformation uses it to place the
     * information row one slot lower.
     */
    private boolean bannerShown = false;
    /**
     * Live entries that updateHotLives put at the front of the carousel; entries are only added.
     * Its size bounds which indices the scroll listener will auto-play.
     */
    private List<ServicePicBean> hotLiveBeans = new ArrayList<>();

    /**
     * True while the description is collapsed to one line; the layout listener lets the "all"
     * button show only in that state.
     */
    private boolean descCollapsible = true;

    /**
     * Set by the host through setPendingScroll; while it is set, onScrolled counts callbacks and
     * resumes playback after the second one, then resets both fields.
     */
    private boolean pendingScroll;
    private int scrollCount;

    /**
     * Each bind restores the expanded state (five lines, close button, no end margin) and reports
     * event 12, the same event an expand click reports.
     */
    private void bindGameDetails(BaseViewHolder holder, ServiceInfoNew serviceInfo) {
        TextView allDes = (TextView) holder.itemView.findViewById(R.id.tv_all_des);
        TextView closeDes = (TextView) holder.itemView.findViewById(R.id.tv_close_des);
        TextView gameName = (TextView) holder.itemView.findViewById(R.id.tv_game_name);
        TextView gameDes = (TextView) holder.itemView.findViewById(R.id.tv_game_des);
        RoundedImageView gameImageView = (RoundedImageView) holder.itemView.findViewById(R.id.iv_game);
        RecyclerView rvGameLabel = (RecyclerView) holder.itemView.findViewById(R.id.rv_game_label);
        RecyclerView rvGameFunction = (RecyclerView) holder.itemView.findViewById(R.id.rv_game_function);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gameDes.getLayoutParams();

        //默认展开
        gameDes.setMaxLines(5);
        descCollapsible = false;
        allDes.setVisibility(View.GONE);
        closeDes.setVisibility(View.VISIBLE);
        params.setMarginEnd(DensityUtils.dp2px(mContext, 0));
        gameDes.setLayoutParams(params);
        reportEvent(12);

        // The listeners are attached before the null check, so the toggle works even with no data.
        // Both share the params object, so toggling only swaps max lines, button visibility and
        // the end margin.
        allDes.setOnClickListener(v -> expandDescription(gameDes, allDes, closeDes, params, v));
        closeDes.setOnClickListener(v -> collapseDescription(gameDes, allDes, closeDes, params, v));

        if (serviceInfo == null) return;
        final Info info = serviceInfo.getInfo();
        gameName.setText(info.getGame_name());
        // The icon URL is the OSS base, then "/", then the icon path.
        ImageLoader.displayImage(mContext, gameImageView, info.getOss_url() + "/" + info.getGame_icon());
        // A score of "10.0" is shown as "10"; any other value is passed through unchanged.
        holder.setText(R.id.tv_total_score, "10.0".equals(info.getInitial_score()) ? "10" : info.getInitial_score());
        holder.setGone(R.id.fl_game_introduce, !StringUtils.isEmpty(info.getDepict()));
        holder.setText(R.id.tv_game_des, info.getDepict());

        // The previous bind's listener is kept in the view's tag under its own id. Removing it
        // first leaves exactly one global-layout listener per view instead of one more per rebind.
        Object oldLayoutListener = allDes.getTag(R.id.tv_all_des);
        if (oldLayoutListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            allDes.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) oldLayoutListener);
        }
        // On every layout pass, measures the whole description as a single line using the "all"
        // button's paint and compares it with the description view's width. setGone receives true
        // only when the text is wider and the description is collapsed. For example, 900px of text
        // in a 600px view while collapsed gives true; after expanding, descCollapsible is false,
        // so the next pass gives false.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                TextPaint textPaint = allDes.getPaint();
                textPaint.setTextSize(allDes.getTextSize());
                float textPaintWidth = textPaint.measureText(info.getDepict());
                int desWidth = gameDes.getWidth();

                if ((int) textPaintWidth > desWidth && descCollapsible) {
                    holder.setGone(R.id.tv_all_des, true);
                } else {
                    holder.setGone(R.id.tv_all_des, false);
                }
            }
        };
        allDes.setTag(R.id.tv_all_des, layoutListener);
        allDes.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // The tag and function-tag lists each get a new horizontal adapter on every bind rather
        // than reusing an old one.
        rvGameLabel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ServiceTagNewAdapter gameLabelAdapter = new ServiceTagNewAdapter();
        gameLabelAdapter.bindToRecyclerView(rvGameLabel);
        gameLabelAdapter.setNewData(info.getTags());

        rvGameFunction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ServiceFunctionTagNewAdapter gameFunctionsAdapter = new ServiceFunctionTagNewAdapter();
        gameFunctionsAdapter.bindToRecyclerView(rvGameFunction);
        gameFunctionsAdapter.setNewData(serviceInfo.getInfo().getFunc_tags());

        holder.itemView.findViewById(R.id.fl_comments).setOnClickListener(v -> openAllComments(serviceInfo, v));

        // The popup drops down below the same introduce view and shows the desc field, not depict.
        holder.getView(R.id.tv_game_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GameIntroducePopup(mContext, info.getDesc()).showAsDropDown(holder.getView(R.id.tv_game_introduce));
                reportEvent(11);
            }
        });
    }

    /**
     * The product code comes from the bound item, while the score and name come from fields cached
     * in setServiceData. The blurred bitmap goes out as an extra, so it is null unless
     * setBlurBitmap ran before the click.
     */
    private void openAllComments(ServiceInfoNew serviceInfo, View v) {

        Intent intent = new Intent(mContext, AllCommentsActivity.class);
        intent.putExtra("blur_bitmap", blurBitmap);
        intent.putExtra("product_code", serviceInfo.getInfo().getProduct_code());
        intent.putExtra("initial_score", initialScore);
        intent.putExtra("product_name", gameName);
        mContext.startActivity(intent);

        reportEvent(10);
    }

    /**
     * One line plus a 40dp end margin leaves room beside the text; setting descCollapsible makes
     * the next layout pass re-check whether the "all" button is needed.
     */
    private void collapseDescription(TextView gameDes, TextView allDes, TextView closeDes, RelativeLayout.LayoutParams params, View v) {

        gameDes.setMaxLines(1);
        allDes.setVisibility(View.VISIBLE);
        descCollapsible = true;
        closeDes.setVisibility(View.GONE);
        params.setMarginEnd(DensityUtils.dp2px(mContext, 40));
        gameDes.setLayoutParams(params);

    }

    /**
     * Restores exactly the default state that bindGameDetails sets on each bind.
     */
    private void expandDescription(TextView gameDes, TextView allDes, TextView closeDes, RelativeLayout.LayoutParams params, View v) {

        gameDes.setMaxLines(5);
        descCollapsible = false;
        allDes.setVisibility(View.GONE);
        closeDes.setVisibility(View.VISIBLE);
        params.setMarginEnd(DensityUtils.dp2px(mContext, 0));
        gameDes.setLayoutParams(params);
        reportEvent(12);

    }

    /**
     * Sizes the rounded frame and the banner to a 4:1 box spanning the screen width minus 24dp.
     * Delegate and adapter are set before the data.
     */
    private void bindBanner(BaseViewHolder holder, ServiceItemBean item) {
        com.lornelia.cloud.bean.ListBean<BannerBean> bannerBeans = item.getServiceBannerBean();
        if (bannerBeans == null) return;

        RoundAngleFrameLayout rfl = (RoundAngleFrameLayout) holder.itemView.findViewById(R.id.rfl_banner);
        RelativeLayout.LayoutParams p_rl = (RelativeLayout.LayoutParams) rfl.getLayoutParams();
        // For example, a 1080px screen at density 3 gives 1080 - 72 = 1008px wide and 1008 / 4 =
        // 252px high.
        p_rl.width = DisplayUtil.getScreenWidth() - DensityUtils.dp2px(mContext, 24);
        p_rl.height = p_rl.width / 4;
        rfl.setLayoutParams(p_rl);

        BGABanner banner = (BGABanner) holder.itemView.findViewById(R.id.bn_service_hot);
        FrameLayout.LayoutParams p_bl = (FrameLayout.LayoutParams) banner.getLayoutParams();
        p_bl.width = DisplayUtil.getScreenWidth() - DensityUtils.dp2px(mContext, 24);
        p_bl.height = p_bl.width / 4;
        banner.setLayoutParams(p_bl);

        //轮播图点击事件
        banner.setDelegate((bga, itemView, model, position)
                -> onBannerItemClick(bga, itemView, model, position));

        //设置所以图片的路径
        banner.setAdapter((bga, itemView, model, position)
                -> loadBannerItem(bga, itemView, model, position));

        // If the list is null, the method returns after wiring the delegate and adapter but before
        // setData, so the banner stays empty.
        List<BannerBean> showBanner = new ArrayList<>();
        if (bannerBeans.getList() == null) {
            return;
        }
        // Builds a filtered copy, so the bean's own list is left unchanged; with three banners of
        // which one has show_type 2, two are shown.
        for (BannerBean b : bannerBeans.getList()) {
            //show_type == 2 的banner不展示
            if (b.getShow_type() != 2) {
                showBanner.add(b);
            }
        }

        banner.setData(showBanner, null);
        // Auto-play runs only with two or more pages; a single banner stays still.
        banner.setAutoPlayAble(showBanner.size() > 1);
    }

    /**
     * 轮播图点击
     */
    private void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // The cast holds because setData above only supplies BannerBean models.
        BannerBean bannerBean = (BannerBean) model;
        BannerJumpUtil.jump(mContext, bannerBean, "service_details_ad", "service_details_ad");
        reportEvent(19);
    }

    private void loadBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Padding and corner radius are zeroed so each page fills the sized frame edge to edge;
        // FIT_XY stretches the image to that 4:1 box without keeping its aspect ratio.
        itemView.setPadding(0, 0, 0, 0);
        ImageView itemIv = (ImageView) itemView.findViewById(R.id.iv_banner);
        RoundAngleFrameLayout item_rafl = (RoundAngleFrameLayout) itemView.findViewById(R.id.raf_layout);
        item_rafl.setRadius(0);
        BannerBean bannerBean = (BannerBean) model;
        ImageLoader.loadImage(mContext, bannerBean.getBanner_image(), itemIv);
        itemIv.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * The adapter is bound before the emptiness check, so an empty game-info list leaves the
     * recycler bound but empty.
     */
    private void bindGameInfo(BaseViewHolder holder, ServiceItemBean serviceItemBean) {
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv_game_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<GameInfo, BaseViewHolder> adapter = new ServiceGameInfoAdapter();
        adapter.bindToRecyclerView(recyclerView);

        if (ListUtils.isEmpty(serviceItemBean.getServiceInfoNew().getInfo().getGame_info()))
            return;
        adapter.setNewData(serviceItemBean.getServiceInfoNew().getInfo().getGame_info());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Indexes the same game-info list that was passed to setNewData, so the click
                // position i matches; rows without a URL do nothing and report no event.
                String url = serviceItemBean.getServiceInfoNew().getInfo().getGame_info().get(i).getUrl();
                if (!StringUtils.isEmpty(url)) {
                    WebViewActivity.startActivity(mContext, serviceItemBean.getServiceInfoNew().getInfo().getGame_info().get(i).getTitle(), url);
                    reportEvent(26);
                }
            }
        });
    }

    /**
     * Requires a non-null InformationBean with non-null data, plus serviceInfo from setServiceData
     * for the fallback image. tv_more is toggled by having more than two items.
     */
    private void bindInformation(BaseViewHolder holder, ServiceItemBean serviceItemBean) {
        InformationBean informationBean = serviceItemBean.getInformationBean();
        int count = informationBean.getData().size();
        holder.setGone(R.id.tv_more, (count > 2));
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced; opens the full list through the host activity, which must be a
                // NewServiceInfoActivity.
                if (FastClickUtil.isFastClick()) return;
                ((NewServiceInfoActivity) mContext).showInformationList();
            }
        });

        RecyclerView rv = holder.getView(R.id.rv);
        BaseQuickAdapter<Data, BaseViewHolder> adapter = new ServiceInformationAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter.bindToRecyclerView(rv);

        List<Data> dataList = new ArrayList<>();
        // Items without an image get the game's OSS base plus often_image. The Data objects are
        // changed in place, so the fallback also stays in informationBean.
        for (Data data : informationBean.getData()) {
            if (StringUtils.isBlank(data.getImg_url())) {
                data.setImg_url(serviceInfo.getOss_url() + "/" + serviceInfo.getOften_image());
            }
            dataList.add(data);
        }

        adapter.setNewData(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Data data = informationBean.getData().get(i);
                // The detail URL is the constant base with the item id appended.
                WebViewActivity.startActivity(mContext, data.getTitle(), AppConstants.INFORMATION_DETAIL_URL + data.getId());
            }
        });
    }

    /**
     * Rebuilds the carousel only when none exists or setServiceData marked new data. Otherwise it
     * keeps the current adapter and only re-attaches snapping and the scroll listener.
     */
    private void bindServicePictures(BaseViewHolder holder, ServiceItemBean item) {
        if (item.getServiceInfoNew() == null) return;

        if (pictureAdapter == null || dataChanged) {
            List<String> imageUrls = new ArrayList<>();
            picBeans = new ArrayList<>();
            ServiceInfoNew serviceInfo = item.getServiceInfoNew();

            String gameImgs = serviceInfo.getInfo().getGame_image();
            List<GameVideo> videoUrls = serviceInfo.getInfo().getGame_video();
            // Playback indices are reset because the rebuilt list has no hot-live entries, so old
            // indices would point at the wrong items.
            layoutPosition = holder.getLayoutPosition();
            playingPosition = -1;
            lastPlayedPosition = -1;

            // Videos come first, each with both cover and video paths prefixed by the OSS base.
            // Comma-split images follow, and only those go into imageUrls. For example, one video
            // and "a.jpg,b.jpg" gives [video, base/a.jpg, base/b.jpg] and imageUrls [base/a.jpg,
            // base/b.jpg].
            if (ListUtils.isEmpty(videoUrls)) {
                //do nothing
            } else {
                ServicePicBean picBean = null;
                for (int i = 0; i < videoUrls.size(); i++) {
                    picBean = new ServicePicBean(serviceInfo.getInfo().getOss_url() + "/" + videoUrls.get(i).getCover_image(), serviceInfo.getInfo().getOss_url() + "/" + videoUrls.get(i).getVideo_url(), null);
                    picBeans.add(picBean);
                }
            }

            if (!StringUtils.isEmpty(gameImgs)) {

                String[] strings = gameImgs.split(",");
                ServicePicBean picBean = null;
                String imageUrl = "";

                for (int i = 0; i < strings.length; i++) {
                    imageUrl = serviceInfo.getInfo().getOss_url() + "/" + strings[i];
                    picBean = new ServicePicBean(imageUrl, "", null);
                    picBeans.add(picBean);
                    imageUrls.add(imageUrl);
                }
            }

            pictureRecycler = (RecyclerView) holder.itemView.findViewById(R.id.rv_service_picture);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            //排行榜未显示时, 重新设置rv的边距
            pictureRecycler.setLayoutManager(layoutManager);
            // Without a rank row above it, the carousel gets 12dp margins on the left, top and
            // right and 16dp at the bottom.
            if (!rankShown) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) pictureRecycler.getLayoutParams();
                params.setMargins(DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 16));
                pictureRecycler.setLayoutParams(params);
            }

            pictureAdapter = new ServicePicAdapter();
            pictureAdapter.bindToRecyclerView(pictureRecycler);

            pictureAdapter.setNewData(picBeans);
            pictureAdapter.setProductCode(productCode);
            pictureAdapter.setImageUrls(imageUrls);

            dataChanged = false;
        }

        SnapHelper helper = new LinearSnapHelper();
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // set, so clearing it lets a new snap helper attach on every bind.
        pictureRecycler.setOnFlingListener(null);
        helper.attachToRecyclerView(pictureRecycler);

        if (pictureScrollListener != null) {
            pictureRecycler.removeOnScrollListener(pictureScrollListener);
        }
        pictureScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When scrolling settles, the first fully visible index decides playback. Inside
                // the hot-live range and not already playing: stop the old entry and play this
                // one. At or past the range: stop. With no fully visible item (-1), nothing
                // changes. Example with two lives: settling on 1 while 0 plays stops 0 and plays
                // 1; settling on 3 stops playback.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisiblePos >= 0 && firstVisiblePos != playingPosition && firstVisiblePos < hotLiveBeans.size()) {
                        //暂停上一个
                        stopHotLivePlay(pictureAdapter, pictureAdapter.getData());
                        //播放这一个
                        playHotLive(firstVisiblePos, pictureAdapter, pictureAdapter.getData());
                    } else if (firstVisiblePos >= hotLiveBeans.size()) {
                        //暂停上一个
                        stopHotLivePlay(pictureAdapter, pictureAdapter.getData());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only counts while a pending scroll was flagged, so ordinary scrolling never
                // reaches the resume below.
                if (pendingScroll) {
                    scrollCount++;
                }
                //滚动超过一次后恢复播放
                if (scrollCount > 1) {
                    pendingScroll = false;
                    scrollCount = 0;
                    resumePlayback();
                }

            }
        };
        pictureRecycler.addOnScrollListener(pictureScrollListener);

    }

    /**
     * No-op unless something is playing. It clears the loading flag of the playing entry when that
     * entry is a live, refreshes its row, releases the player and forgets the index. Callers pass
     * the pictureAdapter field itself.
     */
    private void stopHotLivePlay(ServicePicAdapter adapter, List<ServicePicBean> data) {
        if (adapter != null && !ListUtils.isEmpty(data) && playingPosition >= 0) {
            if (data.get(playingPosition).getHot_live() != null) {
                data.get(playingPosition).getHot_live().setObs_play_loading(0);
            }
            pictureAdapter.notifyItemChanged(playingPosition);
            pictureAdapter.releasePlayer();
            playingPosition = -1;
        }
    }

    /**
     * Marks a live entry as loading (1) and refreshes its row; a non-live entry is only refreshed.
     * Either way the index is recorded as both playing and last played, so pausePlayback and
     * resumePlayback return to it.
     */
    private void playHotLive(int firstVisiblePos, ServicePicAdapter pictureAdapter, List<ServicePicBean> data) {
        if (pictureAdapter != null && !ListUtils.isEmpty(data) && pictureRecycler != null
                && firstVisiblePos >= 0 && firstVisiblePos != playingPosition) {
            //开始播放
            if (data.get(firstVisiblePos).getHot_live() != null) {
                data.get(firstVisiblePos).getHot_live().setObs_play_loading(1);
            }
            pictureAdapter.notifyItemChanged(firstVisiblePos);
            playingPosition = firstVisiblePos;

            lastPlayedPosition = firstVisiblePos;
        }
    }

    /**
     * Both ends are inclusive: with min 3 and max 5, nextInt(3) yields 0 to 2, giving 3 to 5.
     */
    private int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * rankShown is set before the null check, so even a rank row with no data stops the carousel's
     * own margins.
     */
    private void bindDurationRank(BaseViewHolder holder, ServiceItemBean item) {
        rankShown = true;
        com.lornelia.cloud.bean.ListBean<DurationRankBean> bean = item.getDurationRankBeanListBean();
        if (bean == null) return;

		if (bean.getList() != null) {
			// Only the first three entries fill the three avatar slots; any further entries are
			// ignored here.
			for (int i = 0; i < bean.getList().size(); i++) {
				if (i == 0) {
					ImageLoader.loadImageWithDefault(mContext, bean.getList().get(i).getAvatar(), (ImageView) holder.getView(R.id.iv_first), R.mipmap.icon_default_02);
				} else if (1 == i) {
					ImageLoader.loadImageWithDefault(mContext, bean.getList().get(i).getAvatar(), (ImageView) holder.getView(R.id.iv_second), R.mipmap.icon_default_02);
				} else if (2 == i) {
					ImageLoader.loadImageWithDefault(mContext, bean.getList().get(i).getAvatar(), (ImageView) holder.getView(R.id.iv_third), R.mipmap.icon_default_02);
				}
			}
		}

		holder.itemView.findViewById(R.id.ll_duration_rank).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ServiceDurationRankActivity.class);
				// Serializes the bound item's rank bean to JSON when clicked and passes it as
				// "rank_list".
				intent.putExtra("rank_list", JsonUtil.Companion.toJson(item.getDurationRankBeanListBean()));
				mContext.startActivity(intent);
			}
		});
	}

    /**
     * The three listeners are set before the null check. Each opens its screen with request code 1
     * through the host activity, so results arrive in its onActivityResult.
     */
    private void bindCommentsItem(BaseViewHolder holder, ServiceItemBean ServiceInfoBean) {
        holder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubmitCommentsActivity.class);
                intent.putExtra("product_code", productCode);
                ((NewServiceInfoActivity) mContext).startActivityForResult(intent, 1);
                reportEvent(24);
            }
        });
        holder.getView(R.id.tv_comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AllCommentsActivity.class);
                intent.putExtra("blur_bitmap", blurBitmap);
                intent.putExtra("product_code", productCode);
                intent.putExtra("initial_score", initialScore);
                intent.putExtra("product_name", gameName);
                ((NewServiceInfoActivity) mContext).startActivityForResult(intent, 1);
                reportEvent(22);
            }
        });


        if (ServiceInfoBean.getCommentsListBeans() == null)
            return;

        // The title shows the total count, while the list below shows at most six. For example, 8
        // comments show the first six, set tv_check_all's flag and not tv_comment_more's; 12 set
        // both.
        holder.setGone(R.id.ll_without_comment, ServiceInfoBean.getCommentsListBeans().size() <= 0);
        holder.setText(R.id.tv_comments, "游戏评价 " + ServiceInfoBean.getCommentsListBeans().size());
        if (ServiceInfoBean.getCommentsListBeans().size() > 10) {
            holder.setGone(R.id.tv_comment_more, true);
        } else {
            holder.setGone(R.id.tv_comment_more, false);
        }

        RecyclerView rv = holder.itemView.findViewById(R.id.rv_comment);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        ServiceCommentsAdapter adapter = new ServiceCommentsAdapter();
        adapter.setSource(productCode);
        adapter.bindToRecyclerView(rv);

        if (ServiceInfoBean.getCommentsListBeans().size() > 6) {
            // subList is a view of the bean's list rather than a copy, so changes to that list
            // show through.
            adapter.setNewData(ServiceInfoBean.getCommentsListBeans().subList(0, 6));
            holder.setGone(R.id.tv_check_all, true);
        } else {
            adapter.setNewData(ServiceInfoBean.getCommentsListBeans());
            holder.setGone(R.id.tv_check_all, false);
        }
        holder.getView(R.id.tv_check_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AllCommentsActivity.class);
                intent.putExtra("blur_bitmap", blurBitmap);
                intent.putExtra("product_code", productCode);
                intent.putExtra("initial_score", initialScore);
                intent.putExtra("product_name", gameName);
                ((NewServiceInfoActivity) mContext).startActivityForResult(intent, 1);
                reportEvent(22);
            }
        });
    }

    /**
     * Returns -1 until the picture row has been rebuilt at least once.
     */
    public int getHolderPosition() {
        return layoutPosition;
    }

    /**
     * Remembers the playing index before stopping, so resumePlayback can restart the same entry;
     * it does nothing when nothing is playing.
     */
    public void pausePlayback() {
        if (playingPosition < 0) return;
        lastPlayedPosition = playingPosition;
        stopHotLivePlay(pictureAdapter, picBeans);
        playingPosition = -1;
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    /**
     * Replaces every comments row with a new item carrying the given list; when no type-6 row
     * exists, nothing is added.
     */
    public void updateComments(List<CommentsListBean> data) {
        ServiceItemBean serviceItemBeanFake = new ServiceItemBean(6);
        serviceItemBeanFake.setCommentsListBeans(data);
        for (int cn = 0; cn < mData.size(); cn++) {
            if (mData.get(cn).getItemType() == 6) {
                setData(cn, serviceItemBeanFake);
            }
        }
    }

    public void updateBanner(com.lornelia.cloud.bean.ListBean<BannerBean> data) {
        // An empty or null list removes every banner row, calling notifyDataSetChanged once per
        // removed row, and does not touch bannerShown.
        if (data.getList() == null || data.getList().size() == 0) {
            //删除banner
            for (Iterator<ServiceItemBean> iterator = mData.iterator(); iterator.hasNext(); ) {
                ServiceItemBean bean = iterator.next();
                if (bean.getItemType() == 4) {
                    iterator.remove();
                    notifyDataSetChanged();
                }
            }
            return;
        }

        // Each non-empty call inserts another banner row at index 4 when there are more than four
        // rows, or appends it otherwise.
        ServiceItemBean serviceItemBeanFake = new ServiceItemBean(4);
        serviceItemBeanFake.setServiceBannerBean(data);

        bannerShown = true;
        if (mData.size() > 4) {
            addData(4, serviceItemBeanFake);
        } else {
            addData(serviceItemBeanFake);
        }
    }

    /**
     * Requires the picture row to have been bound already, since pictureAdapter is used without a
     * null check.
     */
    public void updateHotLives(com.lornelia.cloud.bean.ListBean<HotLive> data) {
        if (data.getList() == null || data.getList().size() == 0) {
            return;
        }

        // Edits the adapter's current data list in place, then hands that list back through
        // setNewData.
        List<ServicePicBean> picBeans = pictureAdapter.getData();

        List<HotLive> hotLivesCopy = data.getList();
        pictureAdapter.setHotLives(hotLivesCopy);

        // The first two lives go to indices 0 and 1 and count as hot lives, the third adds an
        // empty placeholder at index 2, and any further lives are ignored. Trace: [v, i1] with
        // lives a, b, c, d gives [a, v, i1], then [a, b, v, i1], then [a, b, P, v, i1].
        for (int i = 0; i < hotLivesCopy.size(); i++) {
            if (i == 0) {
                ServicePicBean firstBean = new ServicePicBean("", "", hotLivesCopy.get(i));
                picBeans.add(0, firstBean);
                hotLiveBeans.add(firstBean);
            } else if (i == 1) {
                ServicePicBean secondBean = new ServicePicBean("", "", hotLivesCopy.get(i));
                if (picBeans.size() > 1) {
                    picBeans.add(1, secondBean);
                } else {
                    picBeans.add(secondBean);
                }
                hotLiveBeans.add(secondBean);
            } else if (i == 2) {
                ServicePicBean placeholderBean = new ServicePicBean("", "", null);
                picBeans.add(2, placeholderBean);
            }
        }

        pictureAdapter.setNewData(picBeans);
        resumePlayback();
    }

    /**
     * Needs non-null data. The row goes at index 5 when a banner was shown and there are more than
     * five rows, at 4 when there are more than four, and is appended otherwise.
     */
    public void updateInformation(InformationBean data) {
        if (data == null || data.getData().size() == 0) return;

        ServiceItemBean fakeBean = new ServiceItemBean(5);
        fakeBean.setInformationBean(data);

        if (mData.size() > 5 && bannerShown) {
            addData(5, fakeBean);
        } else if (mData.size() > 4) {
            addData(4, fakeBean);
        } else {
            addData(fakeBean);
        }
    }

    public void setPendingScroll(Boolean pending) {
        pendingScroll = pending;
    }

    /**
     * Appends the related-games row only when service data is cached and is_open_same is 1;
     * otherwise the data is dropped.
     */
    public void updateRecommended(ListBean<ServiceRecommendedBean> data) {
        ServiceItemBean serviceItemBeanFake = new ServiceItemBean(8);
        serviceItemBeanFake.setServiceRecommendBean(data);
        if (serviceInfo != null && serviceInfo.is_open_same() == 1) {
            addData(serviceItemBeanFake);
        }
    }

    /**
     * setData at indices 0 to 3 replaces existing rows, so the list must already hold at least
     * four placeholders. Those become details, store, pictures and ad in that order.
     */
    public void setServiceData(ServiceInfoNew body) {
        serviceInfo = body.getInfo();
        this.dataChanged = true;

        ServiceItemBean item_service_detail = new ServiceItemBean(0);
        item_service_detail.setServiceInfoNew(body);
        setData(0, item_service_detail);

        ServiceItemBean item_store = new ServiceItemBean(9);
        item_store.setServiceInfoNew(body);
        setData(1, item_store);

        ServiceItemBean item_pictures = new ServiceItemBean(2);
        item_pictures.setServiceInfoNew(body);
        setData(2, item_pictures);

        ServiceItemBean serviceItemBeanFake3 = new ServiceItemBean(10);
        serviceItemBeanFake3.setServiceInfoNew(body);
        setData(3, serviceItemBeanFake3);

        // Cached for the comment intents and for reportEvent; before this runs, productCode is
        // null.
        chatApplyNum = serviceInfo.getChat_apply_num();
        productCode = serviceInfo.getProduct_code();
        gameName = serviceInfo.getGame_name();
        initialScore = serviceInfo.getInitial_score();
        chatApplied = serviceInfo.is_chat_apply() == 1 ? true : false;

        serviceInfo.is_show_information();

        // Inserting the rank row at index 1 shifts store, pictures and ad down by one, which also
        // changes what index 4 means for the banner and information rows.
        if (serviceInfo.is_show_rank() == 1) {
            ServiceItemBean serviceItemBeanFake1 = new ServiceItemBean(1);
            addData(1, serviceItemBeanFake1);
        }

        if (serviceInfo.is_show_comment() == 1) {
            ServiceItemBean serviceItemBeanFake2 = new ServiceItemBean(6);
            addData(serviceItemBeanFake2);
        }

        //加载游戏资讯
        if (serviceInfo.getGame_info().size() > 0) {
            ServiceItemBean serviceItemBeanFake4 = new ServiceItemBean(7);
            serviceItemBeanFake4.setServiceInfoNew(body);
            addData(serviceItemBeanFake4);
        }
    }

    /**
     * 从上次播放的位置恢复播放, 没有记录时从第一个开始
     */
    public void resumePlayback() {
        // Requires pictureAdapter to exist. With no recorded entry it starts at index 0, which
        // plays only if that entry is a live.
        if (lastPlayedPosition < 0) {
            playHotLive(0, pictureAdapter, pictureAdapter.getData());
        } else {
            playHotLive(lastPlayedPosition, pictureAdapter, pictureAdapter.getData());
        }
    }

    public void reportEvent(int target) {
        EventTracker.trackProductCode(productCode, target);
    }

    /**
     * Only disables the helper; the next bind of the related row creates a fresh one anyway.
     */
    public void hideAnchorHelper() {
        if (anchorHelper != null) {
            anchorHelper.setEnabled(false);
        }
    }

    private void bindRelatedServices(BaseViewHolder holder, ServiceItemBean item) {
        // Each bind disables the previous helper and creates a new one; hideAnchorHelper disables
        // the current one. The bottom offset is screenHeight minus 150.
        if (anchorHelper != null) {
            anchorHelper.setEnabled(false);
        }
        anchorHelper = new ExposureHelper("服务详情", 0);
        anchorHelper.setBottomOffset(DensityUtils.screenHeight - 150);
        RecyclerView rvRelated = holder.getView(R.id.rv_relate);
        rvRelated.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ServiceRelateAdapter relateAdapter = new ServiceRelateAdapter();
        relateAdapter.bindToRecyclerView(rvRelated);
        // Assumes the recommendation bean is present, which holds when the row comes from
        // updateRecommended with non-null data.
        relateAdapter.setNewData(item.getServiceRecommendBean().getList());
        relateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounced; opens a new detail screen for the clicked product and reports event
                // 27.
                if(FastClickUtil.isFastClick()) return;
                NewServiceInfoActivity.launch(mContext, relateAdapter.getData().get(position).getProduct_code());
                reportEvent(27);
            }
        });

        anchorHelper.attach(rvRelated, new ExposeListener() {
            @Override
            public void onExpose(int p, String s, boolean isShort, boolean grid) {
                // Serializes the exposed item at position p to JSON and reports it with code 62.
                String productInfo = GsonHelper.getGson().toJson(relateAdapter.getData().get(p));
                ClickReporter.getInstance()
                        .reportExposure(62, productInfo, "相关游戏", "相关游戏");
            }
        });
    }

    private void bindStore(BaseViewHolder holder, ServiceItemBean item) {
        // Zero width, zero height and GONE together make this row take no space in the list; the
        // click listener is still attached to the hidden view.
        LinearLayout storeView = (LinearLayout) holder.getView(R.id.ll_store);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) storeView.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = 0;
        storeView.setLayoutParams(layoutParams);
        storeView.setVisibility(View.GONE);
        storeView.setOnClickListener(v -> openStore(v));
    }

    private void openStore(View v) {
        // Opens the store URL in the web view screen, titled 商城.
        WebViewActivity.startActivity(mContext, "商城", AppConstants.STORE_URL, false, "", "", "");
    }
}
