/*
 * Holds typed references to the views of the item_service_game_pic layout, so callers reach each
 * view through a field instead of looking it up by id. Both inflate overloads create the layout
 * and pass its root to bind. bind looks up every required child in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. When all are found, it passes
 * them to the private constructor. The root must be a RoundAngleFrameLayout, and that one object
 * serves both as getRoot's result and as the public rootFrameLayout field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.FixSvgaImageView;
import com.lornelia.cloud.wiget.view.CustomJZVideoPlayer;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemServiceGamePicBinding implements ViewBinding {
  /**
   * This is the same instance as rootFrameLayout; it is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flMoreVoice;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SimpleDraweeView ivPic;

  @NonNull
  public final ImageView ivVoiceBg;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * bind does not look this up by id; it fills it by casting the root itself, so it is always the
   * object getRoot returns.
   */
  @NonNull
  public final RoundAngleFrameLayout rootFrameLayout;

  @NonNull
  public final RelativeLayout rlVoice;

  @NonNull
  public final TXCloudVideoView superPlayerView;

  @NonNull
  public final FixSvgaImageView svgLoading;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vDefault;

  @NonNull
  public final View vLiveAvi;

  @NonNull
  public final CustomJZVideoPlayer videoGame;

  /**
   * This only stores what bind found and does no checks of its own, so every argument must come
   * from a lookup that succeeded.
   */
  private ItemServiceGamePicBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull CardView cardView, @NonNull FrameLayout flMoreVoice,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBlur, @NonNull ImageView ivCover,
      @NonNull SimpleDraweeView ivPic, @NonNull ImageView ivVoiceBg,
      @NonNull LinearLayout llLoading, @NonNull RoundAngleFrameLayout rootFrameLayout,
      @NonNull RelativeLayout rlVoice, @NonNull TXCloudVideoView superPlayerView,
      @NonNull FixSvgaImageView svgLoading, @NonNull TextView tvGameName, @NonNull TextView tvHeat,
      @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvPlay,
      @NonNull TextView tvUserName, @NonNull View vDefault, @NonNull View vLiveAvi,
      @NonNull CustomJZVideoPlayer videoGame) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flMoreVoice = flMoreVoice;
    this.ivAvatar = ivAvatar;
    this.ivBlur = ivBlur;
    this.ivCover = ivCover;
    this.ivPic = ivPic;
    this.ivVoiceBg = ivVoiceBg;
    this.llLoading = llLoading;
    this.rootFrameLayout = rootFrameLayout;
    this.rlVoice = rlVoice;
    this.superPlayerView = superPlayerView;
    this.svgLoading = svgLoading;
    this.tvGameName = tvGameName;
    this.tvHeat = tvHeat;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvUserName = tvUserName;
    this.vDefault = vDefault;
    this.vLiveAvi = vLiveAvi;
    this.videoGame = videoGame;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceGamePicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's
    // layout attributes from the XML are not turned into params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceGamePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, while false
    // keeps the view detached so that attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.item_service_game_pic, parent, false);
    // attachToParent true needs a non-null parent; with a null parent this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing, the exception comes
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemServiceGamePicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so any break leaves id holding exactly the view that was
    // not found. For example, if card_view is present but fl_more_voice is absent, the error names
    // fl_more_voice.
    missingId: {
      id = R.id.card_view;
      // findChildViewById returns null instead of throwing when nothing under rootView has the id,
      // which is what each null check relies on.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_more_voice;
      FrameLayout flMoreVoice = ViewBindings.findChildViewById(rootView, id);
      if (flMoreVoice == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      SimpleDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_voice_bg;
      ImageView ivVoiceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceBg == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, before rl_voice and the later ids
      // are checked.
      RoundAngleFrameLayout rootFrameLayout = (RoundAngleFrameLayout) rootView;

      id = R.id.rl_voice;
      RelativeLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.super_player_view;
      TXCloudVideoView superPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (superPlayerView == null) {
        break missingId;
      }

      id = R.id.svg_loading;
      FixSvgaImageView svgLoading = ViewBindings.findChildViewById(rootView, id);
      if (svgLoading == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_default;
      View vDefault = ViewBindings.findChildViewById(rootView, id);
      if (vDefault == null) {
        break missingId;
      }

      id = R.id.v_live_avi;
      View vLiveAvi = ViewBindings.findChildViewById(rootView, id);
      if (vLiveAvi == null) {
        break missingId;
      }

      id = R.id.video_game;
      CustomJZVideoPlayer videoGame = ViewBindings.findChildViewById(rootView, id);
      if (videoGame == null) {
        break missingId;
      }

      // The root is cast again for the private rootView argument, so rootView and rootFrameLayout
      // end up as the same object.
      return new ItemServiceGamePicBinding((RoundAngleFrameLayout) rootView, cardView, flMoreVoice,
          ivAvatar, ivBlur, ivCover, ivPic, ivVoiceBg, llLoading, rootFrameLayout, rlVoice,
          superPlayerView, svgLoading, tvGameName, tvHeat, tvId, tvName, tvPlay, tvUserName,
          vDefault, vLiveAvi, videoGame);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The local
    // variable missingId does not clash with the block label because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than an inflation error, so code
    // that guards against a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
