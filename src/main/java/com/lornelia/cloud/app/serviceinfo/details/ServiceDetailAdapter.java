/*
 * Drives a game product's detail page as one multi-type RecyclerView list, in which each row type
 * from 0 to 8 binds one section: header, play-time rank, picture and video carousel, group chat,
 * banner, news, comments, game info and related games. The host activity, which several clicks
 * cast mContext to, pushes server results in through setServiceInfo, setBanner, addInformation,
 * setGameGroup, setComments, addHotLives and addRelatedRecommend. Those methods insert or replace
 * typed rows at fixed positions, and convert then sends each row to its bind method.
 * setServiceInfo must come first, because it stores info and productCode, which later rows and
 * clicks read. The carousel's playback state, playingPosition and pendingPlayPosition, is shared
 * by the scroll listener and by the host's pausePlayback and refreshPlayback calls.
 */
package com.lornelia.cloud.app.serviceinfo.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.allcomments.AllCommentsActivity;
import com.lornelia.cloud.app.serviceinfo.durationrank.ServiceDurationRankActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.serviceinfo.submitcomments.SubmitCommentsActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.Data;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.FuncTag;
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
import com.lornelia.cloud.bean.Tag;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.BannerJumpHelper;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.GsonUtils;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.wiget.popup.ServiceDesPopup;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.RoundedImageView;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.lornelia.gamestream.core.widget.settingmenu.BaseMultiItemAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.utils.ChatManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Several click handlers cast mContext to NewServiceInfoActivity, so the adapter must be built
 * with that activity as its context or those clicks throw ClassCastException.
 */
public class ServiceDetailAdapter extends BaseMultiItemAdapter<ServiceItemBean, BaseRecyclerViewHolder> {
    /**
     * Set only by setServiceInfo. addRelatedRecommend and bindInformation read it, so rows that
     * depend on it must arrive after the service info.
     */
    private Info info;
    private final String sourceTag = "mrj";
    /**
     * hasInformation is set when setBanner inserts a banner row, and addInformation then places
     * news one slot further down. autoScrollPending is set by the host and counted down in the
     * carousel's onScrolled.
     */
    private boolean hasInformation = false, autoScrollPending;
    /**
     * chatApplyNum seeds the "/50" application counter and is bumped locally on a successful
     * apply. scrollCount counts onScrolled callbacks while an auto scroll is pending.
     */
    private int chatApplyNum, scrollCount;
    /**
     * needRebind forces bindPictures to rebuild its list after new service info. descExpanded is
     * true while the description shows one line, and the layout listener shows the expand view
     * only in that state.
     */
    private boolean chatApplied, hasRank, needRebind, descExpanded = true;
    private ServicePicAdapter picAdapter;
    /**
     * playingPosition is the carousel index currently marked as playing, and -1 means none.
     * layoutPosition records where the picture row sat when it was last built.
     */
    private int playingPosition = -1, layoutPosition = -1;
    /**
     * Remembers the index to resume: refreshPlayback plays it, or plays index 0 while it is -1. It
     * starts at -1 because playingPosition is initialised first.
     */
    private int pendingPlayPosition = playingPosition;
    /**
     * Live entries put at the front of the carousel by addHotLives. Its size marks the boundary
     * the scroll listener uses to tell live items from pictures.
     */
    private List<ServicePicBean> liveItems = new ArrayList<>();
    private String productCode;
    private String productName;
    private String initialScore;
    /**
     * Carousel items built by bindPictures, with video entries first and then images.
     * pausePlayback passes it to stopVideo.
     */
    private List<ServicePicBean> picList;
    private RecyclerView picRecycler;
    /**
     * Kept so a rebind can remove the previous listener before adding a new one. Without that,
     * listeners would stack up and each scroll would start and stop playback several times.
     */
    private RecyclerView.OnScrollListener picScrollListener;
    /**
     * Kept so the next header bind can detach the previous global layout listener, which would
     * otherwise keep firing against old views.
     */
    private ViewTreeObserver.OnGlobalLayoutListener descLayoutListener;
    /**
     * Passed as the "blur_bitmap" extra to every screen that shows all comments. It stays null
     * until the host calls setBlurBitmap.
     */
    private Bitmap blurBitmap;

    /**
     * Registers one layout per row type. The numbers must match the ServiceItemBean types created
     * in the add and set methods below, or convert's switch never reaches that row.
     */
    public ServiceDetailAdapter(List<ServiceItemBean> data) {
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
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, ServiceItemBean item) {
        // The view type is taken from the holder, which the base adapter derives from each item's
        // type. A type outside 0 to 8 falls through and the row stays unbound.
        int type = viewHolder.getItemViewType();
        switch (type) {
            case 0:
                bindGameHeader(viewHolder, item.getServiceInfoNew());
                break;//    头部游戏信息

            case 1:
                bindRank(viewHolder, item);//    排行榜
                break;

            case 2:
                bindPictures(viewHolder, item);//    宣传图
                break;

            case 3:
                bindGameGroup(viewHolder, item);//    游戏交流群
                break;

            case 4:
                bindBanner(viewHolder, item);//   游戏活动
                break;

            case 5:
                bindInformation(viewHolder, item);//   新闻资讯
                break;

            case 6:
                bindComments(viewHolder, item);//   游戏评价
                break;

            case 7:
                bindGameInfo(viewHolder, item); //游戏详情
                break;

            case 8:
                bindRelated(viewHolder, item);
                break;
        }
    }

    /**
     * Holds the exposure tracker of the most recent related-games bind, so pauseDescTracker
     * affects only that instance.
     */
    private ExposureHelper descTracker;

    private void bindRelated(BaseRecyclerViewHolder helper, ServiceItemBean item) {
        // A new tracker is made on every bind and replaces the field. An earlier tracker is simply
        // no longer referenced here.
        descTracker = new ExposureHelper("服务详情", 0);
        descTracker.setVisibleBottom(DisplayUtil.screenHeight - 150);
        RecyclerView recyclerView = helper.getView(R.id.rv_relate);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        RelateGameAdapter adapter = new RelateGameAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(item.getServiceRecommendBean().getList());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (ActionThrottle.isRapidClick()) {
                return;
            }
            // The product code is read from the adapter's current data at the clicked position,
            // and the throttle drops rapid repeat taps before the page opens.
            NewServiceInfoActivity.start(mContext, adapter.getData().get(position).getProduct_code());
            reportEvent(27);
        });
        // Each item that becomes visible reports event 62 with the whole item serialised to JSON
        // by Gson.
        descTracker.attachToRecyclerView(recyclerView, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                StatisticsManager.getInstance().report(62, GsonHelper.getGson().toJson(adapter.getData().get(position)), "相关游戏", "相关游戏");
            }
        });
    }

    /**
     * The related row is appended only when the loaded info has is_open_same equal to 1. If
     * setServiceInfo has not run yet, info is null and the data is dropped.
     */
    public void addRelatedRecommend(ListBean<ServiceRecommendedBean> serviceRecommendBean) {
        ServiceItemBean serviceItemBean = new ServiceItemBean(8);
        serviceItemBean.setServiceRecommendBean(serviceRecommendBean);
        if (info != null && info.is_open_same() == 1) {
            addData(serviceItemBean);
        }
    }

    /**
     * Turns off exposure reporting for the current related-games tracker. It does nothing if that
     * row was never bound.
     */
    public void pauseDescTracker() {
        if (descTracker != null) {
            descTracker.setEnabled(false);
        }
    }

    /**
     * Both header links are wired before the null check, so they work even when the comment row
     * holds no list yet. Both open for result with request code 1.
     */
    private void bindComments(BaseRecyclerViewHolder helper, ServiceItemBean item) {
        helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NewServiceInfoActivity) mContext).startActivityForResult(new Intent(mContext, SubmitCommentsActivity.class).putExtra("product_code", productCode), 1);
                reportEvent(24);
            }
        });
        helper.getView(R.id.tv_comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AllCommentsActivity.class);
                intent.putExtra("blur_bitmap", blurBitmap);
                intent.putExtra("product_code", productCode);
                intent.putExtra("initial_score", initialScore);
                intent.putExtra("product_name", productName);
                ((NewServiceInfoActivity) mContext).startActivityForResult(intent, 1);
                reportEvent(22);
            }
        });
        // A row added by setServiceInfo has no list until setComments replaces it. It keeps its
        // layout defaults until then.
        if (item.getCommentsListBeans() == null) {
            return;
        }
        boolean hasComment = item.getCommentsListBeans().size() > 0;
        // Passing the negated flag ties the no-comment placeholder to an empty list.
        helper.setGone(R.id.ll_without_comment, !hasComment);
        helper.setText(R.id.tv_comments, "游戏评价 " + item.getCommentsListBeans().size());
        // The "more" link in the header depends on a count above 10. The "check all" link below
        // depends on a count above 6, so with 8 comments only the lower link is affected.
        if (item.getCommentsListBeans().size() > 10) {
            helper.setGone(R.id.tv_comment_more, true);
        } else {
            helper.setGone(R.id.tv_comment_more, false);
        }
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.rv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ServiceInfoCommentAdapter adapter = new ServiceInfoCommentAdapter();
        adapter.setProductCode(productCode);
        adapter.bindToRecyclerView(recyclerView);
        // At most six comments are shown inline: a list of 9 is cut to subList(0, 6), a view of
        // its first six entries.
        if (item.getCommentsListBeans().size() > 6) {
            adapter.setNewData(item.getCommentsListBeans().subList(0, 6));
            helper.setGone(R.id.tv_check_all, true);
        } else {
            adapter.setNewData(item.getCommentsListBeans());
            helper.setGone(R.id.tv_check_all, false);
        }
        helper.getView(R.id.tv_check_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AllCommentsActivity.class);
                intent.putExtra("blur_bitmap", blurBitmap);
                intent.putExtra("product_code", productCode);
                intent.putExtra("initial_score", initialScore);
                intent.putExtra("product_name", productName);
                ((NewServiceInfoActivity) mContext).startActivityForResult(intent, 1);
                reportEvent(22);
            }
        });
    }

    /**
     * A null banner bean leaves the row as it was laid out. setBanner normally removes the row
     * when the list is empty.
     */
    private void bindBanner(BaseRecyclerViewHolder helper, ServiceItemBean item) {
        ListBean<BannerBean> serviceBannerBean = item.getServiceBannerBean();
        if (serviceBannerBean == null) {
            return;
        }
        RoundAngleFrameLayout img_icon = helper.itemView.findViewById(R.id.rfl_banner);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) img_icon.getLayoutParams();
        // Width is the screen width minus 24 dp and height is a quarter of that. For example, a
        // 1080 px screen at density 3 gives 1080 - 72 = 1008 px by 252 px. The same size is
        // applied to the frame and to the banner inside it.
        mParams.width = ScreenUtil.getScreenW() - DisplayUtil.dp2px(mContext, 24);
        mParams.height = mParams.width / 4;
        img_icon.setLayoutParams(mParams);
        BGABanner bannerView = helper.itemView.findViewById(R.id.bn_service_hot);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        lParams.width = ScreenUtil.getScreenW() - DisplayUtil.dp2px(mContext, 24);
        lParams.height = lParams.width / 4;
        bannerView.setLayoutParams(lParams);

        bannerView.setDelegate((banner, view, bean, pos) -> {
            BannerBean bannerBean = (BannerBean) bean;
            BannerJumpHelper.handleBannerClick(mContext, bannerBean, "service_details_ad", "service_details_ad");
            reportEvent(19);
        });
        // Page padding and the inner corner radius are cleared so the image fills the rounded
        // outer frame. FIT_XY stretches each image to the 4:1 box.
        bannerView.setAdapter((banner, fid, bean, pos) -> {
            fid.setPadding(0, 0, 0, 0);
            ImageView imageView = fid.findViewById(R.id.iv_banner);
            RoundAngleFrameLayout raf_layout = fid.findViewById(R.id.raf_layout);
            raf_layout.setRadius(0);
            BannerBean bannerBean = (BannerBean) bean;
            GlideImageLoader.loadObjectImage(mContext, bannerBean.getBanner_image(), imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        });
        // Banners whose show_type is 2 are left out of the carousel.
        List<BannerBean> models = new ArrayList<>();
        for (BannerBean bean : serviceBannerBean.getList()) {
            if (bean.getShow_type() != 2)
                models.add(bean);
        }
        bannerView.setData(models, null);
        // Auto play is turned on only when more than one banner remains after filtering.
        bannerView.setAutoPlayAble(models.size() > 1);
    }

    /**
     * Has three layouts: no groups shows the apply-to-open state, one group shows it as the main
     * entry, and two or more also show the second entry. Groups after index 1 are not shown.
     */
    private void bindGameGroup(BaseRecyclerViewHolder helper, ServiceItemBean item) {
        // A null model counts as having no groups.
        if (item.getGameGroupModel() == null || item.getGameGroupModel().getList().size() == 0) {
            helper.setGone(R.id.rl_rm_group, false);
            helper.setText(R.id.tv_apply, chatApplied ? "已申请" : "申请开通");
            helper.setText(R.id.tv_gf_group_name, "官方交流群");
            helper.setText(R.id.tv_gf_user, chatApplyNum + "/50");
        } else if (item.getGameGroupModel().getList().size() == 1) {
            helper.setGone(R.id.rl_rm_group, false);
            helper.setText(R.id.tv_apply, "去围观");
            helper.setText(R.id.tv_gf_group_name, item.getGameGroupModel().getList().get(0).getGroup_name());
            // The displayed count is the group's user_count plus a fresh random value from 111 to
            // 222, so it changes on each bind.
            helper.setText(R.id.tv_gf_user, item.getGameGroupModel().getList().get(0).getUser_count() + randomInt(111, 222) + "人在线");
        } else {
            helper.setGone(R.id.rl_rm_group, true);
            helper.setText(R.id.tv_apply, "去围观");
            helper.setText(R.id.tv_gf_group_name, item.getGameGroupModel().getList().get(0).getGroup_name());
            helper.setText(R.id.tv_gf_user, item.getGameGroupModel().getList().get(0).getUser_count() + randomInt(111, 222) + "人在线");
            helper.setText(R.id.tv_rm_group_name, item.getGameGroupModel().getList().get(1).getGroup_name());
            helper.setText(R.id.tv_rm_user, item.getGameGroupModel().getList().get(1).getUser_count() + randomInt(111, 222) + "人在线");
        }

        helper.getView(R.id.rl_gf_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }

                // The branch is decided again at click time from the same item, so it matches what
                // was bound.
                if (item.getGameGroupModel() == null || item.getGameGroupModel().getList().size() == 0) {
                    // chatApplied guards against a second request within this adapter. It is
                    // seeded from is_chat_apply in setServiceInfo.
                    if (!chatApplied) {
                        ((NewServiceInfoActivity) mContext).chatApply();
                        chatApplied = true;
                        chatApplyNum++;
                        // The local counter is bumped right after asking the activity to apply, so
                        // the text updates without a reload.
                        helper.setText(R.id.tv_gf_user, chatApplyNum + "人已申请开通/50");
                        helper.setText(R.id.tv_apply, chatApplied ? "已申请" : "申请开通");
                    } else {
                        ToastUtil.show("不能重复申请");
                    }
                } else {
                    joinGroup(item, 0);
                }
                reportEvent(18);
            }
        });

        // This entry is visible only when the model has two or more groups, so joinGroup's index 1
        // exists here.
        helper.getView(R.id.rl_rm_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                joinGroup(item, 1);
            }
        });
    }

    /**
     * Assumes a news row is only created by addInformation, which rejects null or empty data, and
     * that info has been set for the image fallback.
     */
    private void bindInformation(BaseRecyclerViewHolder helper, ServiceItemBean bean) {
        InformationBean information = bean.getInformationBean();
        // The "more" link depends on there being over two news items, and opens the host's news
        // popup.
        helper.setGone(R.id.tv_more, information.getData().size() > 2);
        helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                ((NewServiceInfoActivity) mContext).showInformationPopup();
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.rv);
        BaseRecyclerAdapter<Data, BaseRecyclerViewHolder> infoAdapter = new InformationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        infoAdapter.bindToRecyclerView(recyclerView);
        List<Data> data = new ArrayList<>();
        // Items with no image get info's oss_url joined with often_image. The item is changed in
        // place, so the fallback stays on later binds.
        for (Data d : information.getData()) {
            if (StringUtils.isEmpty(d.getImg_url())) {
                d.setImg_url(info.getOss_url() + "/" + info.getOften_image());
            }
            data.add(d);
        }
        infoAdapter.setNewData(data);
        // The click reads from information.getData(), which lines up with the adapter list because
        // every item is copied in the same order.
        infoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Data infoItem = information.getData().get(position);
            WebViewActivity.launch(mContext, infoItem.getTitle(), AppConstants.INFO_DETAIL_URL + infoItem.getId());
        });
    }

    /**
     * The list and adapter are built once and reused on later binds until setServiceInfo sets
     * needRebind. The snap helper and scroll listener are replaced on every bind.
     */
    private void bindPictures(BaseRecyclerViewHolder helper, ServiceItemBean item) {
        if (item.getServiceInfoNew() == null) {
            return;
        }

        // Rebuilding resets both play indexes to -1, because positions in the old list no longer
        // apply.
        if (picAdapter == null || needRebind) {
            List<String> imgList = new ArrayList<>();
            picList = new ArrayList<>();
            ServiceInfoNew serviceInfoNew = item.getServiceInfoNew();
            String game_image = serviceInfoNew.getInfo().getGame_image();
            List<GameVideo> game_video = serviceInfoNew.getInfo().getGame_video();
            layoutPosition = helper.getLayoutPosition();
            playingPosition = -1;
            pendingPlayPosition = -1;

            if (!ListUtils.isEmpty(game_video)) {
                for (int i = 0; i < game_video.size(); i++) {
                    // Each video becomes an item holding its cover and video URL, both prefixed
                    // with oss_url and "/". These go first in the carousel.
                    ServicePicBean servicePicBean = new ServicePicBean(serviceInfoNew.getInfo().getOss_url() + "/" + game_video.get(i).getCover_image(), serviceInfoNew.getInfo().getOss_url() + "/" + game_video.get(i).getVideo_url(), null);
                    picList.add(servicePicBean);
                }
            }

            // game_image is a comma-separated list. Each name becomes an image-only item after the
            // videos and is also collected in imgList. For example, "a.png,b.png" adds two items.
            if (!StringUtils.isBlank(game_image)) {
                for (int i = 0; i < game_image.split(",").length; i++) {
                    String img = serviceInfoNew.getInfo().getOss_url() + "/" + game_image.split(",")[i];
                    ServicePicBean servicePicBean = new ServicePicBean(img, "", null);
                    picList.add(servicePicBean);
                    imgList.add(img);
                }
            }
            picRecycler = helper.itemView.findViewById(R.id.rv_service_picture);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            picRecycler.setLayoutManager(layoutManager);
            // Without a rank row above it, the carousel gets 12 dp margins on the left, top and
            // right and 16 dp at the bottom. hasRank only becomes true once the rank row has been
            // bound.
            if (!hasRank) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) picRecycler.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dp2px(mContext, 12), DisplayUtil.dp2px(mContext, 12), DisplayUtil.dp2px(mContext, 12), DisplayUtil.dp2px(mContext, 16));
                picRecycler.setLayoutParams(layoutParams);
            }

            picAdapter = new ServicePicAdapter();
            picAdapter.bindToRecyclerView(picRecycler);
            picAdapter.setNewData(picList);
            picAdapter.setTrackPage(productCode);
            // imgList holds only the still images, so enlarging works with image URLs and leaves
            // out video entries.
            picAdapter.replaceImageUrls(imgList);//    适配大图放大源数据
            needRebind = false;
        }

        SnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
        // listener. Clearing it lets a new helper attach on every rebind.
        picRecycler.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(picRecycler);
        if (picScrollListener != null) {
            picRecycler.removeOnScrollListener(picScrollListener);
        }
        picScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Live items always sit at the front of the list, so
                // an index below liveItems.size() is a live item. When one comes fully into view
                // and is not already playing, playback moves to it. Scrolling past the live items
                // stops playback. An index of -1, meaning no item is fully visible, changes
                // nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition != playingPosition && firstVisibleItemPosition < liveItems.size()) {
                        stopVideo(picAdapter, picAdapter.getData());
                        playVideoAt(firstVisibleItemPosition, picAdapter, picAdapter.getData());
                    } else if (firstVisibleItemPosition >= liveItems.size()) {
                        stopVideo(picAdapter, picAdapter.getData());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While an auto scroll is pending, callbacks are counted. On the second one the
                // flag and counter reset and refreshPlayback resumes playback at the remembered or
                // first index.
                if (autoScrollPending) {
                    scrollCount++;
                }
                if (scrollCount > 1) {
                    autoScrollPending = false;
                    scrollCount = 0;
                    refreshPlayback();
                }
            }
        };
        picRecycler.addOnScrollListener(picScrollListener);
    }

    /**
     * hasRank is set before the null check, so the flag is true even for a rank row that has no
     * data.
     */
    private void bindRank(BaseRecyclerViewHolder helper, ServiceItemBean item) {
        hasRank = true;
        ListBean<DurationRankBean> durationRankBeanListBean = item.getDurationRankBeanListBean();
        if (durationRankBeanListBean == null) {
            return;
        }
        // Only the first three entries load avatars, into the first, second and third slots.
        // Longer lists show no further entries here, and shorter ones leave the other slots unset.
        for (int i = 0; i < durationRankBeanListBean.getList().size(); i++) {
            if (i == 0) {
                GlideImageLoader.loadObjectWithPlaceholder(mContext, durationRankBeanListBean.getList().get(i).getAvatar(), (ImageView) helper.getView(R.id.iv_first), R.mipmap.icon_default_02);
            } else if (1 == i) {
                GlideImageLoader.loadObjectWithPlaceholder(mContext, durationRankBeanListBean.getList().get(i).getAvatar(), (ImageView) helper.getView(R.id.iv_second), R.mipmap.icon_default_02);
            } else if (2 == i) {
                GlideImageLoader.loadObjectWithPlaceholder(mContext, durationRankBeanListBean.getList().get(i).getAvatar(), (ImageView) helper.getView(R.id.iv_third), R.mipmap.icon_default_02);
            }
        }

        helper.itemView.findViewById(R.id.ll_duration_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ServiceDurationRankActivity.class);
                // The whole rank list is passed as JSON under "rank_list", so the rank screen
                // needs no new request.
                intent.putExtra("rank_list", GsonUtils.INSTANCE.toJson(item.getDurationRankBeanListBean()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Position depends on what is already there. With over five rows and a banner inserted, news
     * goes to index 5, just after the banner at 4. Otherwise it goes to 4 when there are over four
     * rows, or is appended.
     */
    public void addInformation(InformationBean informationBean) {//    新闻资讯添加数据
        if (informationBean == null || informationBean.getData().size() == 0) return;
        ServiceItemBean serviceItemBean = new ServiceItemBean(5);
        serviceItemBean.setInformationBean(informationBean);
        if (mData.size() > 5 && hasInformation) {
            addData(5, serviceItemBean);
        } else if (mData.size() > 4) {
            addData(4, serviceItemBean);
        } else {
            addData(serviceItemBean);
        }
    }

    /**
     * Replaces every existing type-6 row with one built from the given list. If setServiceInfo
     * added no comment row, because is_show_comment was not 1, nothing is shown.
     */
    public void setComments(List<CommentsListBean> commentsListBean) {//    添加评论数据
        ServiceItemBean serviceItemBean = new ServiceItemBean(6);
        serviceItemBean.setCommentsListBeans(commentsListBean);
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 6) {
                setData(i, serviceItemBean);
            }
        }
    }

    /**
     * Resumes at pendingPlayPosition, or at 0 when nothing is remembered. picAdapter.getData() is
     * called first, so the picture row must already be bound.
     */
    public void refreshPlayback() {
        if (pendingPlayPosition < 0) {
            playVideoAt(0, picAdapter, picAdapter.getData());
        } else {
            playVideoAt(pendingPlayPosition, picAdapter, picAdapter.getData());
        }
    }

    /**
     * An empty or null list removes every type-4 row, with a full refresh after each removal.
     * Otherwise one banner row is inserted at index 4, or appended when the list has four rows or
     * fewer.
     */
    public void setBanner(ListBean<BannerBean> serviceBannerBean) {
        if (serviceBannerBean.getList() == null || serviceBannerBean.getList().size() == 0) {
            Iterator<ServiceItemBean> iterator = mData.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getItemType() == 4) {
                    iterator.remove();
                    notifyDataSetChanged();
                }
            }
            return;
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(4);
        serviceItemBean.setServiceBannerBean(serviceBannerBean);
        // Records that a banner sits at index 4, so a later addInformation goes to index 5 instead
        // of in front of it.
        hasInformation = true;
        if (mData.size() > 4) {
            addData(4, serviceItemBean);
        } else {
            addData(serviceItemBean);
        }
    }

    /**
     * Runs once user info is ready. It needs a non-empty token, opens rooms the user has already
     * joined and otherwise requests a join through the host.
     */
    private void joinGroup(ServiceItemBean item, int pos) {
        App.initUserInfo(() -> {
            if (TextUtils.isEmpty(App.getUserBean().getRongyunToken())) {
                ToastUtil.show("token无效");
                return;
            }

            String group_code = item.getGameGroupModel().getList().get(pos).getGroup_code();
            if (item.getGameGroupModel().getList().get(pos).isIs_join()) {
                openChatRoom(group_code, item.getGameGroupModel().getList().get(pos).getGroup_name());
            } else {
                // Rooms with 3000 or more users are refused: 2999 still sends a request, while
                // 3000 shows the busy toast.
                if (item.getGameGroupModel().getList().get(pos).getUser_count() < 3000) {
                    ((NewServiceInfoActivity) mContext).applyJoinGroup(group_code, item.getGameGroupModel().getList().get(pos).getGroup_name());
                } else {
                    ToastUtil.show("当前聊天室太火爆拉，请切换到其他聊天室看看哦~");
                }
            }
        });
    }

    /**
     * Does nothing when nothing is playing. Otherwise it stores the index in pendingPlayPosition
     * before stopVideo clears playingPosition, so refreshPlayback resumes the same item.
     */
    public void pausePlayback() {
        if (playingPosition < 0) {
            return;
        }
        pendingPlayPosition = playingPosition;
        stopVideo(picAdapter, picList);
        playingPosition = -1;
    }

    /**
     * Inserts live entries at the front of the existing carousel. The first two hot lives become
     * playable items, the third adds an empty item at index 2, and any more are ignored. For
     * example, [v, i1] with three lives becomes [L0, L1, empty, v, i1].
     */
    public void addHotLives(ListBean<HotLive> serviceBannerBean) {
        if (serviceBannerBean.getList() != null && serviceBannerBean.getList().size() != 0) {
            List<ServicePicBean> list = picAdapter.getData();
            List<HotLive> hotLives = serviceBannerBean.getList();
            // The adapter is also given the raw hot-live list alongside the inserted items.
            picAdapter.replaceHotLives(hotLives);
            for (int i = 0; i < hotLives.size(); i++) {
                if (i == 0) {
                    ServicePicBean liveItem = new ServicePicBean("", "", hotLives.get(i));
                    list.add(0, liveItem);
                    liveItems.add(liveItem);
                } else if (i == 1) {
                    ServicePicBean servicePicBean = new ServicePicBean("", "", hotLives.get(i));
                    // After the first insert the list has at least one item, so the second live
                    // goes to index 1. When the list held only the first live, appending puts it
                    // at the same place.
                    if (list.size() > 1) {
                        list.add(1, servicePicBean);
                    } else {
                        list.add(servicePicBean);
                    }
                    liveItems.add(servicePicBean);
                } else if (i == 2) {
                    // This item has neither URLs nor a hot live, and it is not added to liveItems,
                    // so the scroll listener treats it as a normal picture.
                    ServicePicBean picBean = new ServicePicBean("", "", null);
                    list.add(2, picBean);
                }
            }
            picAdapter.setNewData(list);
            // Playback starts right away at the remembered index, or at 0, which is now the first
            // live item.
            refreshPlayback();
        }
    }

    /**
     * Logs the tab click with event 75, then opens the room for this product.
     */
    public void openChatRoom(String group_code, String group_name) {
        OnLayUtils.onLayTabProductCodeClick(productCode, ChatManager.parseCode(productCode), 75);
        // The numeric id is the product code with "PRODUCT" removed, then parsed. For example,
        // "PRODUCT42" gives 42.
        int productId = ParseUtil.toInt(this.productCode.replace("PRODUCT", ""));
        ChatRoomActivity.start((NewServiceInfoActivity) mContext, productId, group_name, group_code);
    }

    /**
     * Replaces the group row by position: index 3 when a rank row was inserted at 1 and pushed the
     * later rows down by one, otherwise index 2.
     */
    public void setGameGroup(GameGroupModel gameGroupModel) {
        ServiceItemBean serviceItemBean = new ServiceItemBean(3);
        serviceItemBean.setGameGroupModel(gameGroupModel);
        if (hasRank) {
            setData(3, serviceItemBean);
        } else {
            setData(2, serviceItemBean);
        }
    }

    /**
     * A join request for groupId was accepted: the group counts as joined from now on and its chat
     * room opens.
     */
    public void updateGroupApply(String groupId, String groupName) {
        for (ServiceItemBean bean : mData) {
            if (bean.getGameGroupModel() == null || bean.getGameGroupModel().getList() == null) continue;
            for (GameGroupModel.GroupModel group : bean.getGameGroupModel().getList()) {
                // Every row with a group model is checked, and each group whose code equals
                // groupId is marked joined. Null codes are skipped.
                if (group.getGroup_code() != null && group.getGroup_code().equals(groupId)) {
                    group.setIs_join(true);
                }
            }
        }
        openChatRoom(groupId, groupName);
    }

    /**
     * The picture row's layout position, recorded when bindPictures last rebuilt the carousel. It
     * is -1 until then.
     */
    public int getLayoutPosition() {
        return layoutPosition;
    }

    /**
     * Set by the host before it scrolls the carousel. The scroll listener then resumes playback
     * after two scroll callbacks.
     */
    public void setAutoScrollPending(Boolean autoScrollPending) {
        this.autoScrollPending = autoScrollPending;
    }

    /**
     * Marks the item as playing and lets the adapter rebind it. Hot-live items also get their
     * loading flag set to 1 first.
     */
    private void playVideoAt(int index, ServicePicAdapter adapter, List<ServicePicBean> picList) {
        if (adapter == null || ListUtils.isEmpty(picList)) return;
        if (picRecycler == null) return;
        // Asking to play the current index is ignored. The caller must pass an index inside the
        // list, since only negative values are rejected.
        if (index < 0 || index == playingPosition) return;
        if (picList.get(index).getHot_live() != null) {
            picList.get(index).getHot_live().setObs_play_loading(1);
        }
        adapter.notifyItemChanged(index);
        playingPosition = index;
        // Keeping pending in step means a later refreshPlayback replays this same index.
        pendingPlayPosition = playingPosition;
    }

    public void reportEvent(int eventId) {
        EventTracker.trackProductCode(productCode, eventId);
    }

    /**
     * Reverses playVideoAt for the current index: the hot-live loading flag goes back to 0, the
     * row is rebound, the shared player is released and playingPosition becomes -1.
     */
    private void stopVideo(ServicePicAdapter adapter, List<ServicePicBean> picList) {
        if (adapter == null || ListUtils.isEmpty(picList)) return;
        if (playingPosition >= 0) {
            if (picList.get(playingPosition).getHot_live() != null) {
                picList.get(playingPosition).getHot_live().setObs_play_loading(0);
            }
            picAdapter.notifyItemChanged(playingPosition);
            picAdapter.releasePlayer();
            playingPosition = -1;
        }
    }

    /**
     * Binds the header. Clicking tv_des (view tv_all_des) goes to ExpandClickListener, while
     * tv_all_des (view tv_close_des) returns the description to one line with a 40 dp end margin.
     */
    private void bindGameHeader(BaseRecyclerViewHolder viewHolder, ServiceInfoNew serviceInfoNew) {
        TextView tv_des = viewHolder.itemView.findViewById(R.id.tv_all_des);
        TextView tv_all_des = viewHolder.itemView.findViewById(R.id.tv_close_des);
        TextView tv_game_name = viewHolder.itemView.findViewById(R.id.tv_game_name);
        TextView tv_ = viewHolder.itemView.findViewById(R.id.tv_game_des);
        RoundedImageView iv_game = viewHolder.itemView.findViewById(R.id.iv_game);
        RecyclerView rv_game_label = viewHolder.itemView.findViewById(R.id.rv_game_label);
        RecyclerView rv_game_function = viewHolder.itemView.findViewById(R.id.rv_game_function);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) tv_.getLayoutParams();

        tv_des.setOnClickListener(new ExpandClickListener(this, tv_, tv_des, tv_all_des, mParams));

        tv_all_des.setOnClickListener(view -> {
            tv_.setMaxLines(1);
            tv_des.setVisibility(View.VISIBLE);
            descExpanded = true;
            tv_all_des.setVisibility(View.GONE);
            mParams.setMarginEnd(DisplayUtil.dp2px(mContext, 40));
            tv_.setLayoutParams(mParams);
        });

        if (serviceInfoNew != null) {
            Info headerInfo = serviceInfoNew.getInfo();
            tv_game_name.setText(headerInfo.getGame_name());
            GlideImageLoader.loadImageNoAnimation(mContext, iv_game, headerInfo.getOss_url() + "/" + headerInfo.getGame_icon());
            viewHolder.setText(R.id.tv_player, headerInfo.getInitial_hot() + "+人玩过");
            // A score of exactly "10.0" is shown as "10". Any other string is shown as given.
            viewHolder.setText(R.id.tv_total_score, "10.0".equals(headerInfo.getInitial_score()) ? "10" : headerInfo.getInitial_score());
            viewHolder.setGone(R.id.fl_game_introduce, !StringUtils.isBlank(headerInfo.getDepict()));
            viewHolder.setText(R.id.tv_game_des, headerInfo.getDepict());

            // Removing the previous listener first keeps only one measuring listener alive across
            // rebinds.
            if (descLayoutListener != null) {
                // The old listener sits on the window's observer; a rebound, detached tv_des would
                // return its own floating one, so the attached RecyclerView's is used.
                getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(descLayoutListener);
            }
            descLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    TextPaint paint = tv_des.getPaint();
                    paint.setTextSize(tv_des.getTextSize());
                    // Measures the full description on a single line with tv_des's paint and text
                    // size. If that width is greater than tv_'s width while descExpanded is true,
                    // the expand view is shown, otherwise it is hidden. A 600 px text in a 400 px
                    // view shows it.
                    int width = (int) paint.measureText(headerInfo.getDepict());
                    if (width > tv_.getWidth() && descExpanded) {
                        viewHolder.setGone(R.id.tv_all_des, true);
                    } else {
                        viewHolder.setGone(R.id.tv_all_des, false);
                    }
                }
            };
            tv_des.getViewTreeObserver().addOnGlobalLayoutListener(descLayoutListener);
            rv_game_label.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            BaseRecyclerAdapter<Tag, BaseRecyclerViewHolder> adapter = new TagAdapter();
            adapter.bindToRecyclerView(rv_game_label);
            adapter.setNewData(headerInfo.getTags());
            rv_game_function.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            BaseRecyclerAdapter<FuncTag, BaseRecyclerViewHolder> functionTagAdapter = new FunctionTagAdapter();
            functionTagAdapter.bindToRecyclerView(rv_game_function);
            functionTagAdapter.setNewData(serviceInfoNew.getInfo().getFunc_tags());


            // Unlike the comment row's links, this opens the comments screen without a result code
            // and reports event 10.
            viewHolder.itemView.findViewById(R.id.fl_comments).setOnClickListener(view -> {
                Intent intent = new Intent(mContext, AllCommentsActivity.class);
                intent.putExtra("blur_bitmap", blurBitmap);
                intent.putExtra("product_code", serviceInfoNew.getInfo().getProduct_code());
                intent.putExtra("initial_score", initialScore);
                intent.putExtra("product_name", productName);
                mContext.startActivity(intent);
                reportEvent(10);
            });

            viewHolder.getView(R.id.tv_game_introduce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup shows getDesc, the full text, while the header line shows
                    // getDepict.
                    new ServiceDesPopup(mContext, headerInfo.getDesc()).showAsDropDown(viewHolder.getView(R.id.tv_game_introduce));
                    reportEvent(11);
                }
            });

        }
    }

    /**
     * Reverses the one-line state in bindGameHeader: up to five lines, no end margin, descExpanded
     * false so the layout listener hides the expand view, the close view shown, and event 12
     * reported.
     */
    public void collapseDescription(TextView tv_des, TextView tv_all_des, TextView tv_close_des, RelativeLayout.LayoutParams mParams, View descLayout) {
        tv_des.setMaxLines(5);
        descExpanded = false;
        tv_all_des.setVisibility(View.GONE);
        tv_close_des.setVisibility(View.VISIBLE);
        mParams.setMarginEnd(DisplayUtil.dp2px(mContext, 0));
        tv_des.setLayoutParams(mParams);
        reportEvent(12);
    }

    /**
     * The inner adapter is bound before the empty check, so an empty game_info list leaves an
     * empty list in place.
     */
    private void bindGameInfo(BaseRecyclerViewHolder viewHolder, ServiceItemBean item) {
        RecyclerView gameInfoRecycler = viewHolder.itemView.findViewById(R.id.rv_game_info);
        gameInfoRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter<GameInfo, BaseRecyclerViewHolder> gameInfoAdapter = new ServiceGameInfoAdapter();
        gameInfoAdapter.bindToRecyclerView(gameInfoRecycler);
        if (ListUtils.isEmpty(item.getServiceInfoNew().getInfo().getGame_info())) {
            return;
        }
        gameInfoAdapter.setNewData(item.getServiceInfoNew().getInfo().getGame_info());
        gameInfoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                String url = item.getServiceInfoNew().getInfo().getGame_info().get(position).getUrl();
                // Only entries with a non-blank URL open a web page and report event 26. Blank
                // ones ignore the tap.
                if (!StringUtils.isBlank(url)) {
                    WebViewActivity.launch(mContext, item.getServiceInfoNew().getInfo().getGame_info().get(position).getTitle(), url);
                    reportEvent(26);
                }
            }
        });
    }

    /**
     * Expects rows already at positions 0 and 1: the header replaces 0 and the picture row
     * replaces 1. It also caches the product fields that clicks and events read, and sets
     * needRebind so the carousel is rebuilt.
     */
    public void setServiceInfo(ServiceInfoNew serviceInfoNew) {
        info = serviceInfoNew.getInfo();
        needRebind = true;
        ServiceItemBean serviceItemBean = new ServiceItemBean(0);
        serviceItemBean.setServiceInfoNew(serviceInfoNew);
        setData(0, serviceItemBean);

        ServiceItemBean serviceInfo = new ServiceItemBean(2);
        serviceInfo.setServiceInfoNew(serviceInfoNew);
        setData(1, serviceInfo);

        chatApplyNum = info.getChat_apply_num();
        productCode = info.getProduct_code();
        productName = info.getGame_name();
        initialScore = info.getInitial_score();
        chatApplied = info.is_chat_apply() == 1;
        info.is_show_information();
        // A rank row inserted at index 1 pushes the picture row to 2, which is why setGameGroup
        // picks index 3 when hasRank is true.
        if (1 == info.is_show_rank()) {
            addData(1, new ServiceItemBean(1));
        }
        if (1 == info.is_show_comment()) {
            addData(new ServiceItemBean(6));
        }
        // Game info is appended only when the list is not empty, and after the comment row when
        // that row exists.
        if (info.getGame_info().size() > 0) {
            ServiceItemBean gameInfo = new ServiceItemBean(7);
            gameInfo.setServiceInfoNew(serviceInfoNew);
            addData(gameInfo);
        }
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    /**
     * Returns a value from min to max inclusive. For 111 and 222, nextInt(112) gives 0 to 111, and
     * adding 111 gives 111 to 222.
     */
    private int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
