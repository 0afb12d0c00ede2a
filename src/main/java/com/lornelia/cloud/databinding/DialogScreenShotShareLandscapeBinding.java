/*
 * Binds the landscape variant of the screenshot-share dialog (dialog_screen_shot_share_landscape)
 * and exposes its views as typed fields. These include a share frame, a close image, logo, picture
 * and QR images, the share-target rows, contact, IP and code sections, and a hide text. inflate
 * creates the tree and calls bind, which resolves eighteen ids in order and throws on the first
 * one that is missing. As in DialogScreenShotShareBinding, shareContentLayout is the root
 * LinearLayout itself rather than a looked-up child. This variant adds fl_share_view, iv_close and
 * ll_share, has no cancel text, and declares the picture as a plain ImageView.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * Immutable holder: all fields are final and assigned once by the private constructor, which only
 * bind calls after every lookup has succeeded.
 */
public final class DialogScreenShotShareLandscapeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout, so the fl_share_view element in the layout must be a FrameLayout or a
     * subclass.
     */
    @NonNull
    public final FrameLayout shareFrame;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView logoImage;

    /**
     * A plain ImageView here, so this layout's iv_picture may be any ImageView, whereas the
     * portrait binding requires a RoundedImageView under the same id.
     */
    @NonNull
    public final ImageView pictureImage;

    @NonNull
    public final ImageView qrcodeImage;

    @NonNull
    public final RelativeLayout codeLayout;

    @NonNull
    public final LinearLayout contactUsLayout;

    /**
     * Refers to the same object as rootView and getRoot(); bind never searches for it.
     */
    @NonNull
    public final LinearLayout shareContentLayout;

    @NonNull
    public final LinearLayout qqLayout;

    @NonNull
    public final LinearLayout qqZoneLayout;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final LinearLayout shareViewLayout;

    @NonNull
    public final LinearLayout weiboLayout;

    @NonNull
    public final LinearLayout weixinLayout;

    @NonNull
    public final LinearLayout weixinCircleLayout;

    @NonNull
    public final RelativeLayout ipLayout;

    @NonNull
    public final TextView hideText;

    @NonNull
    public final TextView ipText;

    /**
     * Nineteen views in all: the root, counted once as rootView and again as shareContentLayout,
     * plus eighteen looked-up children.
     */
    private DialogScreenShotShareLandscapeBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout shareFrame, @NonNull ImageView closeImage,
            @NonNull ImageView logoImage, @NonNull ImageView pictureImage,
            @NonNull ImageView qrcodeImage, @NonNull RelativeLayout codeLayout,
            @NonNull LinearLayout contactUsLayout, @NonNull LinearLayout shareContentLayout,
            @NonNull LinearLayout qqLayout, @NonNull LinearLayout qqZoneLayout,
            @NonNull LinearLayout shareLayout, @NonNull LinearLayout shareViewLayout,
            @NonNull LinearLayout weiboLayout, @NonNull LinearLayout weixinLayout,
            @NonNull LinearLayout weixinCircleLayout, @NonNull RelativeLayout ipLayout,
            @NonNull TextView hideText, @NonNull TextView ipText) {
        this.rootView = rootView;
        this.shareFrame = shareFrame;
        this.closeImage = closeImage;
        this.logoImage = logoImage;
        this.pictureImage = pictureImage;
        this.qrcodeImage = qrcodeImage;
        this.codeLayout = codeLayout;
        this.contactUsLayout = contactUsLayout;
        this.shareContentLayout = shareContentLayout;
        this.qqLayout = qqLayout;
        this.qqZoneLayout = qqZoneLayout;
        this.shareLayout = shareLayout;
        this.shareViewLayout = shareViewLayout;
        this.weiboLayout = weiboLayout;
        this.weixinLayout = weixinLayout;
        this.weixinCircleLayout = weixinCircleLayout;
        this.ipLayout = ipLayout;
        this.hideText = hideText;
        this.ipText = ipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScreenShotShareLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the root carries no parent-derived
        // layout params until something adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScreenShotShareLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view and makes it return the inflated root;
        // attachment is done manually below only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_screen_shot_share_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScreenShotShareLandscapeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each id is assigned before its lookup, so after a break, id names the first absent view
        // in this order; for example, with iv_close and ll_share both missing, only iv_close is
        // reported.
        missingId: {
            id = R.id.fl_share_view;
            // findChildViewById casts its result to the declared type at this assignment, so a
            // view of the wrong class under an id throws ClassCastException rather than the
            // missing-view exception.
            FrameLayout shareFrame = ViewBindings.findChildViewById(rootView, id);
            if (shareFrame == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.iv_picture;
            ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
            if (pictureImage == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImage == null) {
                break missingId;
            }

            id = R.id.ll_code;
            RelativeLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeLayout == null) {
                break missingId;
            }

            id = R.id.ll_contact_us;
            LinearLayout contactUsLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactUsLayout == null) {
                break missingId;
            }

            // Reuses the root instead of looking it up, so this entry has no null check and can
            // never trigger the missing-view path; it still requires the root to be a
            // LinearLayout.
            LinearLayout shareContentLayout = (LinearLayout) rootView;

            id = R.id.ll_qq;
            LinearLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
            if (qqLayout == null) {
                break missingId;
            }

            id = R.id.ll_qq_zone;
            LinearLayout qqZoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (qqZoneLayout == null) {
                break missingId;
            }

            // ll_share exists only in this landscape binding; the portrait
            // DialogScreenShotShareBinding has no such field.
            id = R.id.ll_share;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.ll_share_view;
            LinearLayout shareViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareViewLayout == null) {
                break missingId;
            }

            id = R.id.ll_weibo;
            LinearLayout weiboLayout = ViewBindings.findChildViewById(rootView, id);
            if (weiboLayout == null) {
                break missingId;
            }

            id = R.id.ll_weixin;
            LinearLayout weixinLayout = ViewBindings.findChildViewById(rootView, id);
            if (weixinLayout == null) {
                break missingId;
            }

            id = R.id.ll_weixin_circle;
            LinearLayout weixinCircleLayout = ViewBindings.findChildViewById(rootView, id);
            if (weixinCircleLayout == null) {
                break missingId;
            }

            id = R.id.rl_ip;
            RelativeLayout ipLayout = ViewBindings.findChildViewById(rootView, id);
            if (ipLayout == null) {
                break missingId;
            }

            id = R.id.tv_hide;
            TextView hideText = ViewBindings.findChildViewById(rootView, id);
            if (hideText == null) {
                break missingId;
            }

            id = R.id.tv_ip;
            TextView ipText = ViewBindings.findChildViewById(rootView, id);
            if (ipText == null) {
                break missingId;
            }

            // Runs only if none of the eighteen lookups broke out, so every argument passed here
            // is non-null.
            return new DialogScreenShotShareLandscapeBinding((LinearLayout) rootView, shareFrame,
                    closeImage, logoImage, pictureImage, qrcodeImage, codeLayout, contactUsLayout,
                    shareContentLayout, qqLayout, qqZoneLayout, shareLayout, shareViewLayout,
                    weiboLayout, weixinLayout, weixinCircleLayout, ipLayout, hideText, ipText);
        }
        // Converts the failing id to its resource name, of the form package:id/entry, so the
        // message points to the absent element in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
