/*
 * Shows a bottom share sheet where the user picks one of five game themes, then shares a link or
 * copies it. The selected index is appended to the link as "&type=<index>". getLayoutId and
 * initData supply the layout and build the theme list, with the first theme selected.
 * ShareGameThemeDialog_ViewBinding fills the @BindView fields and routes clicks to share and
 * copyLink. share maps the clicked row to a SHARE_MEDIA target, and for ll_qq and ll_qq_zone it
 * waits for storage permission first. shareTo builds a UMWeb, loads the thumbnail with Glide when
 * an image URL exists and calls performShare. shareTo and copyLink each log an analytics event
 * with a share-type code.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SelectGameThemeBean;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.BitmapUtils;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.wiget.adapter.GameThemeAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareGameThemeDialog extends BaseDialog {

    @BindView(R.id.rv)
    RecyclerView       mRv;
    @BindView(R.id.ll_weixin)
    LinearLayout       mLlWeixin;
    @BindView(R.id.ll_weixin_circle)
    LinearLayout       mLlWeixinCircle;
    /**
     * Passed to every ShareAction; it stays null unless setShareListener was called.
     */
    private   UMShareListener shareListener;     // 各种平台的回调接口
    /**
     * Index into the theme list from initThemeList. It starts at 0 to match the theme created as
     * selected, and it ends up in every shared or copied link.
     */
    private int selectedThemeIndex = 0; // 选中的游戏主题下标
    private String imageUrl; // 分享图标
    private String shareTitle; // 分享标题
    private String shareDescription; // 分享描述
    private String shareUrl; // 分享链接
    private GameThemeAdapter themeAdapter;
    /**
     * The first theme's name, which trackShareType reports as the title whatever theme is
     * selected.
     */
    private final String defaultThemeName = ResourceUtils.getStringRes(R.string.game_0);

    public ShareGameThemeDialog(@NonNull Context context) {
        super(context);
    }

    public ShareGameThemeDialog(@NonNull Context context, String shareUrl, String title, String shareTitle, String shareDescription, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareUrl = shareUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_um_share_game_theme;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Anchors the sheet to the bottom of the screen with no horizontal margin.
        setGravity(GRAVITY_BOTTOM);
        setHorizontalMargin(0);

        // When sharing is disabled, a snackbar shows the unsupported-version hint and the two
        // WEIXIN rows are passed to setViewsVisible with true.
        if (AppUtils.isShareDisabled()) {
            ToastUtils.showSnackbar(ResourceUtils.getStringRes(R.string.version_no_support_hint));
            ViewUtils.setViewsVisible(true, mLlWeixin, mLlWeixinCircle);
        }

        initThemeList();
    }

    private void initThemeList() {
        // 5个皮肤
        List<SelectGameThemeBean> themes = new ArrayList<>();
        // Only this first theme is created selected, which matches the initial selectedThemeIndex
        // of 0.
        themes.add(new SelectGameThemeBean(R.mipmap.ic_game_theme_0, ResourceUtils.getStringRes(R.string.game_0), true));
        themes.add(new SelectGameThemeBean(R.mipmap.ic_game_theme_1, ResourceUtils.getStringRes(R.string.game_1)));
        themes.add(new SelectGameThemeBean(R.mipmap.ic_game_theme_2, ResourceUtils.getStringRes(R.string.game_2)));
        themes.add(new SelectGameThemeBean(R.mipmap.ic_game_theme_3, ResourceUtils.getStringRes(R.string.game_3)));
        themes.add(new SelectGameThemeBean(R.mipmap.ic_game_theme_4, ResourceUtils.getStringRes(R.string.game_4)));

        themeAdapter = new GameThemeAdapter(themes);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(themeAdapter);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        themeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Re-tapping the selected theme does nothing. Otherwise the old item is cleared
                // and refreshed before the new one is set: moving from 0 to 3 refreshes positions
                // 0 and 3.
                if (selectedThemeIndex == position) {
                    return;
                }
                themes.get(selectedThemeIndex).setSelect(false);
                themeAdapter.notifyItemChanged(selectedThemeIndex);
                themes.get(position).setSelect(true);
                selectedThemeIndex = position;
                themeAdapter.notifyItemChanged(selectedThemeIndex);
            }
        });
    }

    /**
     * Maps a clicked row id to its SHARE_MEDIA target; any other id falls back to WEIXIN_CIRCLE.
     */
    private SHARE_MEDIA applyGravity(int id) {
        switch (id) {
            case R.id.ll_weixin:
                return SHARE_MEDIA.WEIXIN;
            case R.id.ll_weixin_circle:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case R.id.ll_qq:
                return SHARE_MEDIA.QQ;
            case R.id.ll_qq_zone:
                return SHARE_MEDIA.QZONE;
            default:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
    }

    @OnClick({R.id.ll_weixin, R.id.ll_weixin_circle, R.id.ll_qq, R.id.ll_qq_zone})
    public void share(View view) {
        SHARE_MEDIA gravity = applyGravity(view.getId());
        // Only the ll_qq and ll_qq_zone rows wait for storage permission. If it is denied, a toast
        // appears and nothing is shared or tracked.
        if (view.getId() == R.id.ll_qq || view.getId() == R.id.ll_qq_zone) {
            // The context is cast to Activity here, so the dialog must be built with an Activity.
            PermissionUtils.requestPermission((Activity) context, isGranted -> {
                if (isGranted) {
                    shareTo(gravity);
                } else {
                    ToastUtil.getInstance().show("请开启存储权限");
                }
            }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
        } else {
            shareTo(gravity);
        }
    }

    private void shareTo(SHARE_MEDIA media) {
        // '&' is appended directly: with shareUrl "…?id=5" and theme 2 selected, the link becomes
        // "…?id=5&type=2", so shareUrl needs its own '?' for this to form a query.
        UMWeb web = new UMWeb(shareUrl + "&type=" + selectedThemeIndex); //分享的跳转链接,拼接选中的主题下标
        web.setTitle(shareTitle);
        web.setDescription(shareDescription);
        if (StringUtils.isNotBlank(imageUrl)) {
            // With an image URL, sharing waits until Glide delivers the bitmap or fails. On either
            // path the dialog dismisses only after performShare.
            GlideImageLoader.loadBitmapIntoTarget(context, imageUrl, (Target<Bitmap>) new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    UMImage image = new UMImage(context, BitmapUtils.fillBitmapColor(Color.WHITE, resource));
                    web.setThumb(image);
                    performShare(media, web);
                    dismiss();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load falls back to the same white icon thumbnail used when there is
                    // no image URL.
                    web.setThumb(new UMImage(context, BitmapUtils.createSolidBitmap(Color.WHITE, R.mipmap.dalong_icon)));
                    performShare(media, web);
                    dismiss();
                }
            });
        } else {
            web.setThumb(new UMImage(context, BitmapUtils.createSolidBitmap(Color.WHITE, R.mipmap.dalong_icon)));
            performShare(media, web);
            dismiss();
        }
        // Runs right away, before the Glide path has shared, so the event is logged whether or not
        // the share itself goes ahead.
        trackShareType(shareTypeCode(media));
    }

    public void performShare(SHARE_MEDIA target, UMWeb social) {
        // A null context makes this a no-op; otherwise the context is cast to Activity for
        // ShareAction.
        if (context == null) {
            return;
        }
        new ShareAction((Activity) context).setPlatform(target)
                .setCallback(shareListener)
                .withMedia(social)
                .share();
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @OnClick(R.id.ll_copy_link)
    public void copyLink() {
        // Copies the same link that shareTo would share, with the selected theme index appended.
        AppHelper.copyToClipboard(shareUrl + "&type=" + selectedThemeIndex);
        ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.already_copy_to_clipboard));
        // MORE has no case in shareTypeCode, so copies log the default code "13".
        trackShareType(shareTypeCode(SHARE_MEDIA.MORE));
        dismiss();
    }

    /**
     * QQ gives "1", QZONE "2", WEIXIN "3" and WEIXIN_CIRCLE "4"; any other platform, including
     * MORE, keeps "13".
     */
    private String shareTypeCode(SHARE_MEDIA type) {
        String code = "13";
        switch (type) {
            case QQ:
                code = "1";
                break;
            case QZONE:
                code = "2";
                break;
            case WEIXIN:
                code = "3";
                break;
            case WEIXIN_CIRCLE:
                code = "4";
                break;
        }
        return code;
    }

    private void trackShareType(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("tab_mine_share_type", code);
        map.put("title", defaultThemeName);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_shar_with_award", map);
    }
}
