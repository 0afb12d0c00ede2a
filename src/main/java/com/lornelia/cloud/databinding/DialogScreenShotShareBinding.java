/*
 * Binds the dialog_screen_shot_share layout, exposing its logo, picture and QR code images, the
 * share-target rows (qq, qq_zone, weibo, weixin, weixin_circle), the contact, IP and code
 * sections, and the cancel and hide texts as typed fields. inflate creates the views and calls
 * bind, which checks fifteen ids in order and stops at the first missing one. One field,
 * shareContentLayout, is not looked up at all: it is the root LinearLayout itself. getRoot returns
 * that same root for use as the dialog's content view.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

/**
 * Holds references only; it sets no listeners or images, so wiring the share rows and text is left
 * to the code that owns the dialog.
 */
public final class DialogScreenShotShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView logoImage;

    /**
     * Declared as the app's RoundedImageView, so the iv_picture view in the layout must be that
     * class or a subclass, or bind throws ClassCastException at the lookup.
     */
    @NonNull
    public final RoundedImageView pictureImage;

    @NonNull
    public final ImageView qrcodeImage;

    @NonNull
    public final RelativeLayout codeLayout;

    @NonNull
    public final LinearLayout contactUsLayout;

    /**
     * Always the same object as rootView and getRoot(), because bind assigns the root here instead
     * of searching for a child.
     */
    @NonNull
    public final LinearLayout shareContentLayout;

    @NonNull
    public final LinearLayout qqLayout;

    @NonNull
    public final LinearLayout qqZoneLayout;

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
    public final TextView cancelText;

    @NonNull
    public final TextView hideText;

    @NonNull
    public final TextView ipText;

    /**
     * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
     * shareContentLayout.
     */
    private DialogScreenShotShareBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView logoImage, @NonNull RoundedImageView pictureImage,
            @NonNull ImageView qrcodeImage, @NonNull RelativeLayout codeLayout,
            @NonNull LinearLayout contactUsLayout, @NonNull LinearLayout shareContentLayout,
            @NonNull LinearLayout qqLayout, @NonNull LinearLayout qqZoneLayout,
            @NonNull LinearLayout shareViewLayout, @NonNull LinearLayout weiboLayout,
            @NonNull LinearLayout weixinLayout, @NonNull LinearLayout weixinCircleLayout,
            @NonNull RelativeLayout ipLayout, @NonNull TextView cancelText,
            @NonNull TextView hideText, @NonNull TextView ipText) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.pictureImage = pictureImage;
        this.qrcodeImage = qrcodeImage;
        this.codeLayout = codeLayout;
        this.contactUsLayout = contactUsLayout;
        this.shareContentLayout = shareContentLayout;
        this.qqLayout = qqLayout;
        this.qqZoneLayout = qqZoneLayout;
        this.shareViewLayout = shareViewLayout;
        this.weiboLayout = weiboLayout;
        this.weixinLayout = weixinLayout;
        this.weixinCircleLayout = weixinCircleLayout;
        this.ipLayout = ipLayout;
        this.cancelText = cancelText;
        this.hideText = hideText;
        this.ipText = ipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScreenShotShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScreenShotShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build suitable layout params, while false keeps the
        // returned view as the inflated root; parent must be non-null if attachToParent is true,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_screen_shot_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScreenShotShareBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run top to bottom with id updated before each, so a break leaves id at the first
        // absent view; for example, if ll_qq and tv_ip are both missing, only ll_qq is named.
        missingId: {
            id = R.id.iv_logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.iv_picture;
            // The generic lookup casts to the declared type at this assignment, so a plain
            // ImageView under iv_picture would fail here with ClassCastException.
            RoundedImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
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

            // No lookup and no null check: the root is reused as this field, so this entry can
            // never be reported as missing. It does require the root to be a LinearLayout.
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

            // rl_ip and ll_code are declared as RelativeLayout while the other rows are
            // LinearLayout; the layout must match each declared type.
            id = R.id.rl_ip;
            RelativeLayout ipLayout = ViewBindings.findChildViewById(rootView, id);
            if (ipLayout == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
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

            // The root is cast to LinearLayout again for rootView; it is the same object already
            // stored as shareContentLayout.
            return new DialogScreenShotShareBinding((LinearLayout) rootView, logoImage, pictureImage,
                    qrcodeImage, codeLayout, contactUsLayout, shareContentLayout, qqLayout,
                    qqZoneLayout, shareViewLayout, weiboLayout, weixinLayout, weixinCircleLayout,
                    ipLayout, cancelText, hideText, ipText);
        }
        // Builds the exception message from the resource name of the failing id, of the form
        // package:id/entry, so the missing view can be found in the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
