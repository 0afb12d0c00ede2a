/*
 * Gives the service duration ranking screen typed access to its views. inflate builds
 * activity_service_duration_rank under a FrameLayout root and passes it to bind. bind resolves
 * twelve required descendants: a RecyclerView, a back image, three circular avatar images, and
 * name, duration and title text views. The avatars, names and durations are grouped by field name
 * into first, second and third sets, while baseRecycler stands on its own. Both inflate overloads
 * end in bind, and bind is also public, so every instance passes the same id checks. Any absent
 * view stops construction with a NullPointerException naming it.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityServiceDurationRankBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it with its FrameLayout type rather than as a
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView baseRecycler;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivRankFirst, ivRankSecond and ivRankThird are hdodenhof CircleImageView instances. bind
   * assigns the generic lookup result to that type, so a plain ImageView under one of these ids
   * throws ClassCastException instead of returning null.
   */
  @NonNull
  public final CircleImageView ivRankFirst;

  @NonNull
  public final CircleImageView ivRankSecond;

  @NonNull
  public final CircleImageView ivRankThird;

  @NonNull
  public final TextView tvFirstDuration;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvSecondDuration;

  @NonNull
  public final TextView tvSecondName;

  @NonNull
  public final TextView tvThirdDuration;

  @NonNull
  public final TextView tvThirdName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow field order, and the call at the end of bind must keep that order. Many
   * adjacent arguments are TextView, so swapping two would still compile but would bind the wrong
   * views.
   */
  private ActivityServiceDurationRankBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView baseRecycler, @NonNull ImageView ivBack,
      @NonNull CircleImageView ivRankFirst, @NonNull CircleImageView ivRankSecond,
      @NonNull CircleImageView ivRankThird, @NonNull TextView tvFirstDuration,
      @NonNull TextView tvFirstName, @NonNull TextView tvSecondDuration,
      @NonNull TextView tvSecondName, @NonNull TextView tvThirdDuration,
      @NonNull TextView tvThirdName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.baseRecycler = baseRecycler;
    this.ivBack = ivBack;
    this.ivRankFirst = ivRankFirst;
    this.ivRankSecond = ivRankSecond;
    this.ivRankThird = ivRankThird;
    this.tvFirstDuration = tvFirstDuration;
    this.tvFirstName = tvFirstName;
    this.tvSecondDuration = tvSecondDuration;
    this.tvSecondName = tvSecondName;
    this.tvThirdDuration = tvThirdDuration;
    this.tvThirdName = tvThirdName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceDurationRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a tree with no parent. The caller must supply layout params when it
    // later adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceDurationRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView by hand lets the parent shape the root's
    // layout params while attachment stays explicit. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_service_duration_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceDurationRankBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in field order, and id is overwritten just before each one. For example, if
      // iv_rank_second is absent, the break leaves id at R.id.iv_rank_second, and the exception
      // names that view rather than a later one.
      id = R.id.base_recycler;
      RecyclerView baseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (baseRecycler == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_rank_first;
      CircleImageView ivRankFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivRankFirst == null) {
        break missingId;
      }

      id = R.id.iv_rank_second;
      CircleImageView ivRankSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivRankSecond == null) {
        break missingId;
      }

      id = R.id.iv_rank_third;
      CircleImageView ivRankThird = ViewBindings.findChildViewById(rootView, id);
      if (ivRankThird == null) {
        break missingId;
      }

      id = R.id.tv_first_duration;
      TextView tvFirstDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDuration == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_second_duration;
      TextView tvSecondDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondDuration == null) {
        break missingId;
      }

      id = R.id.tv_second_name;
      TextView tvSecondName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondName == null) {
        break missingId;
      }

      id = R.id.tv_third_duration;
      TextView tvThirdDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdDuration == null) {
        break missingId;
      }

      id = R.id.tv_third_name;
      TextView tvThirdName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException here after all twelve lookups have succeeded.
      return new ActivityServiceDurationRankBinding((FrameLayout) rootView, baseRecycler, ivBack,
          ivRankFirst, ivRankSecond, ivRankThird, tvFirstDuration, tvFirstName, tvSecondDuration,
          tvSecondName, tvThirdDuration, tvThirdName, tvTitle);
    }
    // Reached only by a break. getResourceName resolves the failed id to a readable resource name
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
