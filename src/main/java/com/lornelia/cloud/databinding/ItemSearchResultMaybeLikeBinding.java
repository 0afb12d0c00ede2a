/*
 * Binds the item_search_result_maybe_like layout: a LinearLayout root holding a title TextView, a
 * RecyclerView list and a FrameLayout slot. inflate builds the view tree and hands it to bind,
 * which looks up the three children by id and builds the binding only when all are present;
 * otherwise it throws an exception that names the first absent id.
 */
package com.lornelia.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelia.cloud.R;

public final class ItemSearchResultMaybeLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView maybeLikeList;

  @NonNull
  public final FrameLayout searchAdFrame;

  @NonNull
  public final TextView title;

  private ItemSearchResultMaybeLikeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView maybeLikeList, @NonNull FrameLayout searchAdFrame,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.maybeLikeList = maybeLikeList;
    this.searchAdFrame = searchAdFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultMaybeLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultMaybeLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that the inflated root, not the parent, is passed to bind;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_search_result_maybe_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultMaybeLikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_maybe_like;
      // findChildViewById searches beneath rootView, so these ids must belong to descendants, not
      // to the root. The search stops at the first absent view: with rv_maybe_like present but
      // search_ad_fr missing, id holds search_ad_fr when the block exits.
      RecyclerView maybeLikeList = ViewBindings.findChildViewById(rootView, id);
      if (maybeLikeList == null) {
        break missingId;
      }

      id = R.id.search_ad_fr;
      FrameLayout searchAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchAdFrame == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSearchResultMaybeLikeBinding((LinearLayout) rootView, maybeLikeList,
          searchAdFrame, title);
    }
    // Reached only through a break; id still holds the failed lookup's resource, which is turned
    // into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
