/*
 * Binds the dialog_um_share layout, whose LinearLayout root holds share-target rows, a secret row
 * with its image, a cancel text and a game-group text. inflate builds the layout and forwards the
 * root to bind. bind fetches the ten child views one by one in a fixed order. It wraps them in an
 * immutable holder only when all ten are present, and otherwise throws naming the first absent id.
 * The public fields are final and set once, so a holder always reflects the single view tree it
 * was bound from.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class DialogUmShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up first in bind, so a layout missing iv_secret is reported ahead of any other
     * missing child.
     */
    @NonNull
    public final ImageView secretImage;

    @NonNull
    public final LinearLayout copyLinkLayout;

    @NonNull
    public final LinearLayout qqLayout;

    @NonNull
    public final LinearLayout qqZoneLayout;

    @NonNull
    public final LinearLayout secretLayout;

    @NonNull
    public final LinearLayout weiboLayout;

    @NonNull
    public final LinearLayout weixinLayout;

    @NonNull
    public final LinearLayout weixinCircleLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView gameGroupText;

    /**
     * Private; only bind calls it, after each of the ten lookups has returned a non-null view.
     */
    private DialogUmShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView secretImage,
            @NonNull LinearLayout copyLinkLayout, @NonNull LinearLayout qqLayout,
            @NonNull LinearLayout qqZoneLayout, @NonNull LinearLayout secretLayout,
            @NonNull LinearLayout weiboLayout, @NonNull LinearLayout weixinLayout,
            @NonNull LinearLayout weixinCircleLayout, @NonNull TextView cancelText,
            @NonNull TextView gameGroupText) {
        this.rootView = rootView;
        this.secretImage = secretImage;
        this.copyLinkLayout = copyLinkLayout;
        this.qqLayout = qqLayout;
        this.qqZoneLayout = qqZoneLayout;
        this.secretLayout = secretLayout;
        this.weiboLayout = weiboLayout;
        this.weixinLayout = weixinLayout;
        this.weixinCircleLayout = weixinCircleLayout;
        this.cancelText = cancelText;
        this.gameGroupText = gameGroupText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUmShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUmShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attaching is done below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_um_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUmShareBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view.
        int id;
        missingId: {
            // Lookups run from iv_secret through tv_game_group, and each one can end binding
            // early.
            id = R.id.iv_secret;
            ImageView secretImage = ViewBindings.findChildViewById(rootView, id);
            if (secretImage == null) {
                break missingId;
            }

            id = R.id.ll_copy_link;
            LinearLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
            if (copyLinkLayout == null) {
                break missingId;
            }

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

            id = R.id.ll_secret;
            LinearLayout secretLayout = ViewBindings.findChildViewById(rootView, id);
            if (secretLayout == null) {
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

            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_game_group;
            TextView gameGroupText = ViewBindings.findChildViewById(rootView, id);
            if (gameGroupText == null) {
                break missingId;
            }

            // Casting the root expects the layout's top view to be a LinearLayout; otherwise
            // ClassCastException is thrown before any holder exists.
            return new DialogUmShareBinding((LinearLayout) rootView, secretImage, copyLinkLayout,
                    qqLayout, qqZoneLayout, secretLayout, weiboLayout, weixinLayout,
                    weixinCircleLayout, cancelText, gameGroupText);
        }
        // Worked case: if the first six lookups succeed and ll_weixin returns null, id equals
        // R.id.ll_weixin. The message then names that resource, and ll_weixin_circle, tv_cancel
        // and tv_game_group are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
