/*
 * Binds the home tab search bar layout. It exposes four image views, three text views, a plain
 * view, a FrameLayout and three LinearLayouts from one inflated tree. Inflating always funnels
 * into bind, which looks up each child by id in a fixed order, nesting one null check per view,
 * and builds the object only when all ten lookups succeed. The LinearLayout root doubles as
 * llTabMain. The first id that cannot be found is named in a NullPointerException.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

/**
 * Every field is final and set only through the private constructor that bind calls, so a binding
 * never holds a partial set of views.
 */
public final class LayoutHomeTabSearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivSign;
    @NonNull
    public final LinearLayout llTabMain;
    @NonNull
    public final TextView tvGift2;
    @NonNull
    public final TextView tvHotWord;
    @NonNull
    public final TextView tvMsgNum;
    @NonNull
    public final View viewStatusBar;
    /**
     * The view stored here is found under fl_msg_notification and must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout flMsgNotification;
    /**
     * bind fills this field from the view found under fl_recharge_with_gifts, which is assigned as
     * a LinearLayout.
     */
    @NonNull
    public final LinearLayout llRechargeWithGifts;
    /**
     * bind fills this field from the view found under fl_search_bar, also assigned as a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout llSearchBar;

    private LayoutHomeTabSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGift,
            @NonNull ImageView ivMessage, @NonNull ImageView ivSearch, @NonNull ImageView ivSign,
            @NonNull LinearLayout llTabMain, @NonNull TextView tvGift2, @NonNull TextView tvHotWord,
            @NonNull TextView tvMsgNum, @NonNull View viewStatusBar,
            @NonNull FrameLayout flMsgNotification, @NonNull LinearLayout llRechargeWithGifts, @NonNull LinearLayout llSearchBar) {
        this.rootView = rootView;
        this.ivGift = ivGift;
        this.ivMessage = ivMessage;
        this.ivSearch = ivSearch;
        this.ivSign = ivSign;
        this.llTabMain = llTabMain;
        this.tvGift2 = tvGift2;
        this.tvHotWord = tvHotWord;
        this.tvMsgNum = tvMsgNum;
        this.viewStatusBar = viewStatusBar;
        this.flMsgNotification = flMsgNotification;
        this.llRechargeWithGifts = llRechargeWithGifts;
        this.llSearchBar = llSearchBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeTabSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeTabSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so that inflate returns its root rather than
        // parent. A non-null parent only supplies layout params until addView runs below.
        View root = inflater.inflate(R.layout.layout_home_tab_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeTabSearchBarBinding bind(@NonNull View rootView) {
        // id is declared outside the chain and updated before each lookup, so when a check fails
        // the code after the chain can still read which id was being sought.
        int id;
        // Lookups run in the order written. A missing view stops the chain at that point, and
        // later ids are never searched.
        id = R.id.fl_msg_notification;
        FrameLayout flMsgNotification = ViewBindings.findChildViewById(rootView, id);
        if (flMsgNotification != null) {
            id = R.id.fl_recharge_with_gifts;
            // The local keeps the fl prefix of its id, while the constructor stores it into
            // llRechargeWithGifts. The same happens for flSearchBar into llSearchBar below.
            LinearLayout flRechargeWithGifts = ViewBindings.findChildViewById(rootView, id);
            if (flRechargeWithGifts != null) {
                id = R.id.fl_search_bar;
                LinearLayout flSearchBar = ViewBindings.findChildViewById(rootView, id);
                if (flSearchBar != null) {
                    id = R.id.iv_gift;
                    ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
                    if (ivGift != null) {
                        id = R.id.iv_message;
                        ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
                        if (ivMessage != null) {
                            id = R.id.iv_search;
                            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
                            if (ivSearch != null) {
                                id = R.id.iv_sign;
                                ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
                                if (ivSign != null) {
                                    // llTabMain is the root itself, cast rather than searched for,
                                    // so it is the same object as rootView. A root of another type
                                    // throws ClassCastException.
                                    LinearLayout llTabMain = (LinearLayout) rootView;
                                    id = R.id.tv_gift_2;
                                    TextView tvGift2 = ViewBindings.findChildViewById(rootView, id);
                                    if (tvGift2 != null) {
                                        id = R.id.tv_hot_word;
                                        TextView tvHotWord = ViewBindings.findChildViewById(rootView, id);
                                        if (tvHotWord != null) {
                                            id = R.id.tv_msg_num;
                                            TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
                                            if (tvMsgNum != null) {
                                                id = R.id.view_status_bar;
                                                View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
                                                if (viewStatusBar != null) {
                                                    // The constructor's argument order differs from the
                                                    // lookup order: the three container views come last,
                                                    // matching the constructor's parameter list.
                                                    return new LayoutHomeTabSearchBarBinding((LinearLayout) rootView, ivGift, ivMessage,
                                                            ivSearch, ivSign, llTabMain, tvGift2, tvHotWord, tvMsgNum, viewStatusBar,
                                                            flMsgNotification, flRechargeWithGifts, flSearchBar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed check. For example, if the views up to tv_hot_word are found
        // but tv_msg_num is missing, id still equals R.id.tv_msg_num and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
