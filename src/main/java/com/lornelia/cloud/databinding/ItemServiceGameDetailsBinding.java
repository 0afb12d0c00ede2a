/*
 * Binds the views of the item_service_game_details layout, rooted in a RelativeLayout, to eleven
 * typed fields. The inflate overloads build the view tree and delegate to bind. bind resolves each
 * child by id in declaration order, including two RecyclerViews and a RoundedImageView, before
 * calling the private constructor. Any lookup that returns null ends the sequence and raises an
 * exception naming that id. A binding that is returned therefore always has every field set to a
 * view from the given tree.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundedImageView;

public final class ItemServiceGameDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flComments;

  /**
   * The view with this id must be a RelativeLayout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout flGameIntroduce;

  @NonNull
  public final RoundedImageView ivGame;

  /**
   * rvGameFunction and rvGameLabel are separate RecyclerViews found by separate ids. This class
   * sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView rvGameFunction;

  @NonNull
  public final RecyclerView rvGameLabel;

  @NonNull
  public final TextView tvAllDes;

  @NonNull
  public final TextView tvCloseDes;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameIntroduce;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvTotalScore;

  /**
   * Private; bind is its only caller and passes the views in the same order as the fields.
   */
  private ItemServiceGameDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flComments, @NonNull RelativeLayout flGameIntroduce,
      @NonNull RoundedImageView ivGame, @NonNull RecyclerView rvGameFunction,
      @NonNull RecyclerView rvGameLabel, @NonNull TextView tvAllDes, @NonNull TextView tvCloseDes,
      @NonNull TextView tvGameDes, @NonNull TextView tvGameIntroduce, @NonNull TextView tvGameName,
      @NonNull TextView tvTotalScore) {
    this.rootView = rootView;
    this.flComments = flComments;
    this.flGameIntroduce = flGameIntroduce;
    this.ivGame = ivGame;
    this.rvGameFunction = rvGameFunction;
    this.rvGameLabel = rvGameLabel;
    this.tvAllDes = tvAllDes;
    this.tvCloseDes = tvCloseDes;
    this.tvGameDes = tvGameDes;
    this.tvGameIntroduce = tvGameIntroduce;
    this.tvGameName = tvGameName;
    this.tvTotalScore = tvTotalScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root; when attaching is
    // asked for, it is a separate addView on the parent.
    View root = inflater.inflate(R.layout.item_service_game_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceGameDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any null lookup, control jumps to the end of this block and skips the constructor, and id
    // still holds the id that failed. For example, if tv_game_des is missing, the first seven
    // lookups succeed, the eighth breaks out, and the message names tv_game_des.
    missingId: {
      id = R.id.fl_comments;
      FrameLayout flComments = ViewBindings.findChildViewById(rootView, id);
      if (flComments == null) {
        break missingId;
      }

      id = R.id.fl_game_introduce;
      RelativeLayout flGameIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (flGameIntroduce == null) {
        break missingId;
      }

      id = R.id.iv_game;
      RoundedImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.rv_game_function;
      RecyclerView rvGameFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvGameFunction == null) {
        break missingId;
      }

      id = R.id.rv_game_label;
      RecyclerView rvGameLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvGameLabel == null) {
        break missingId;
      }

      id = R.id.tv_all_des;
      TextView tvAllDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDes == null) {
        break missingId;
      }

      id = R.id.tv_close_des;
      TextView tvCloseDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseDes == null) {
        break missingId;
      }

      id = R.id.tv_game_des;
      TextView tvGameDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDes == null) {
        break missingId;
      }

      id = R.id.tv_game_introduce;
      TextView tvGameIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvGameIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new ItemServiceGameDetailsBinding((RelativeLayout) rootView, flComments,
          flGameIntroduce, ivGame, rvGameFunction, rvGameLabel, tvAllDes, tvCloseDes, tvGameDes,
          tvGameIntroduce, tvGameName, tvTotalScore);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
