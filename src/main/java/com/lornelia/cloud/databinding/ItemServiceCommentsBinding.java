/*
 * Binds the item_service_comments layout, a RelativeLayout root holding a FrameLayout content
 * area, a RecyclerView of comments, an empty-state LinearLayout, a bottom LinearLayout bar, four
 * TextViews and a plain spacing View. inflate produces the tree, and bind resolves all nine
 * children by id, returning a binding only when each is present; otherwise the exception names the
 * first missing id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemServiceCommentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView checkAll;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentMore;

  @NonNull
  public final TextView comments;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final View spacing;

  @NonNull
  public final TextView tvComment;

  private ItemServiceCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView checkAll,
      @NonNull RecyclerView commentList, @NonNull TextView commentMore, @NonNull TextView comments,
      @NonNull FrameLayout content, @NonNull LinearLayout emptyState, @NonNull View spacing,
      @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.checkAll = checkAll;
    this.commentList = commentList;
    this.commentMore = commentMore;
    this.comments = comments;
    this.content = content;
    this.emptyState = emptyState;
    this.spacing = spacing;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView after inflation so that the root, not the parent, is bound;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_service_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_content;
      // The nine lookups run in the order fl_content, ll_bottom, ll_without_comment, rv_comment,
      // tv_check_all, tv_comment, tv_comment_more, tv_comments, v_v. Each one sets id first, so
      // after a failed lookup id names exactly that view; if only v_v is absent, eight lookups
      // succeed and the message names v_v.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ll_without_comment;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      TextView checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      // tv_comment, tv_comment_more and tv_comments are three separate ids, each required, held in
      // the locals tvComment, commentMore and comments.
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_more;
      TextView commentMore = ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.tv_comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.v_v;
      // spacing is typed as View, so any widget with id v_v satisfies the lookup; only its
      // presence is checked.
      View spacing = ViewBindings.findChildViewById(rootView, id);
      if (spacing == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order;
      // several are same-typed TextViews or LinearLayouts, so the compiler cannot catch a swapped
      // pair.
      return new ItemServiceCommentsBinding((RelativeLayout) rootView, bottomBar, checkAll,
          commentList, commentMore, comments, content, emptyState, spacing, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
