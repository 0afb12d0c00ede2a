/*
 * Binds the dialog_service_statement layout, whose root is a RelativeLayout, and exposes its child
 * views as final fields. These include an edit text, a rating bar, two RecyclerViews, a
 * NestedScrollView and many TextViews. Callers use inflate, which builds the tree, or bind on a
 * tree that already exists. bind casts the root, then looks up 22 child ids in a fixed order and
 * builds the binding only if every one is found. The first missing id ends the lookups and raises
 * NullPointerException naming that id. The root is stored twice, as rootView and as contentLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.scorsystem.CustomRatingBar;
import com.lornelia.cloud.wiget.view.ConLimitedLinesEditText;

public final class DialogServiceStatementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind passes the cast root for both, so contentLayout and
   * getRoot() always return one RelativeLayout, and changes made through either are seen by both.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ConLimitedLinesEditText etDesc;

  @NonNull
  public final TextView flBeanRecharge;

  @NonNull
  public final TextView flConsumeRecord;

  @NonNull
  public final FrameLayout flServiceInfo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBadReasons;

  @NonNull
  public final LinearLayout llGameServiceInfo;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final CustomRatingBar rbStars;

  @NonNull
  public final RecyclerView rvIssue;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCloudBeanLittle;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvStarText;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvUsedDistrict;

  @NonNull
  public final TextView tvUsedService;

  @NonNull
  public final TextView tvUsedTime;

  /**
   * Private, so bind is the only way to get an instance. Every argument has already been checked
   * non-null by the time this runs, apart from the root, which is the caller's view.
   */
  private DialogServiceStatementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ConLimitedLinesEditText etDesc,
      @NonNull TextView flBeanRecharge, @NonNull TextView flConsumeRecord,
      @NonNull FrameLayout flServiceInfo, @NonNull ImageView ivArrow, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBadReasons, @NonNull LinearLayout llGameServiceInfo,
      @NonNull LinearLayout llRecommend, @NonNull CustomRatingBar rbStars,
      @NonNull RecyclerView rvIssue, @NonNull RecyclerView rvRecommend,
      @NonNull NestedScrollView svContent, @NonNull TextView tvBalance,
      @NonNull TextView tvCloudBeanLittle, @NonNull TextView tvDuration,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvStarText, @NonNull TextView tvSubmit,
      @NonNull TextView tvUsedDistrict, @NonNull TextView tvUsedService,
      @NonNull TextView tvUsedTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etDesc = etDesc;
    this.flBeanRecharge = flBeanRecharge;
    this.flConsumeRecord = flConsumeRecord;
    this.flServiceInfo = flServiceInfo;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.llBadReasons = llBadReasons;
    this.llGameServiceInfo = llGameServiceInfo;
    this.llRecommend = llRecommend;
    this.rbStars = rbStars;
    this.rvIssue = rvIssue;
    this.rvRecommend = rvRecommend;
    this.svContent = svContent;
    this.tvBalance = tvBalance;
    this.tvCloudBeanLittle = tvCloudBeanLittle;
    this.tvDuration = tvDuration;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvStarText = tvStarText;
    this.tvSubmit = tvSubmit;
    this.tvUsedDistrict = tvUsedDistrict;
    this.tvUsedService = tvUsedService;
    this.tvUsedTime = tvUsedTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the root detached and makes inflate return the layout's own root. The flag is
    // honoured by hand below.
    View root = inflater.inflate(R.layout.dialog_service_statement, parent, false);
    if (attachToParent) {
      // NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceStatementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout contentLayout = (RelativeLayout) rootView;
    // The root cast above runs before any lookup, so a root that is not a RelativeLayout fails
    // with ClassCastException before any id is checked. id is declared outside the labelled block
    // so the throw after the block can read the id that failed.
    int id;
    // Breaking out of this block is the only path to the throw. Falling through every check
    // reaches the return instead.
    missingId: {
      id = R.id.et_desc;
      // findChildViewById is generic and the cast happens at this assignment. A view that has this
      // id but is of another class raises ClassCastException here, not the missing-view error.
      ConLimitedLinesEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.fl_bean_recharge;
      TextView flBeanRecharge = ViewBindings.findChildViewById(rootView, id);
      if (flBeanRecharge == null) {
        break missingId;
      }

      id = R.id.fl_consume_record;
      TextView flConsumeRecord = ViewBindings.findChildViewById(rootView, id);
      if (flConsumeRecord == null) {
        break missingId;
      }

      id = R.id.fl_service_info;
      FrameLayout flServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (flServiceInfo == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bad_reasons;
      LinearLayout llBadReasons = ViewBindings.findChildViewById(rootView, id);
      if (llBadReasons == null) {
        break missingId;
      }

      id = R.id.ll_game_service_info;
      LinearLayout llGameServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGameServiceInfo == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.rb_stars;
      // The rating bar is fetched like any other child. A layout without rb_stars stops here,
      // before rv_issue and the views after it are looked up.
      CustomRatingBar rbStars = ViewBindings.findChildViewById(rootView, id);
      if (rbStars == null) {
        break missingId;
      }

      id = R.id.rv_issue;
      RecyclerView rvIssue = ViewBindings.findChildViewById(rootView, id);
      if (rvIssue == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      // rv_issue and rv_recommend are separate ids and separate lists. Both must exist even when
      // only one of them is in use.
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.sv_content;
      // The scroll view is required too, though the children listed around it are looked up from
      // rootView directly and not through it.
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_cloud_bean_little;
      TextView tvCloudBeanLittle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudBeanLittle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_star_text;
      TextView tvStarText = ViewBindings.findChildViewById(rootView, id);
      if (tvStarText == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_used_district;
      TextView tvUsedDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedDistrict == null) {
        break missingId;
      }

      id = R.id.tv_used_service;
      TextView tvUsedService = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedService == null) {
        break missingId;
      }

      id = R.id.tv_used_time;
      TextView tvUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTime == null) {
        break missingId;
      }

      // The cast root goes in twice, once as rootView and once as contentLayout. This is what
      // keeps the two fields identical.
      return new DialogServiceStatementBinding(contentLayout,
          contentLayout, etDesc, flBeanRecharge, flConsumeRecord, flServiceInfo,
          ivArrow, ivClose, llBadReasons, llGameServiceInfo, llRecommend, rbStars, rvIssue,
          rvRecommend, svContent, tvBalance, tvCloudBeanLittle, tvDuration, tvRecommendTitle,
          tvStarText, tvSubmit, tvUsedDistrict, tvUsedService, tvUsedTime);
    }
    // id holds the last id assigned before the break. For example, with every view up to rv_issue
    // found but rv_recommend absent, the message names rv_recommend. sv_content and the ids after
    // it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
