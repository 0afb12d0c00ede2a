/*
 * Wraps one row view for BaseRecyclerAdapter, finding child views by id through a per-holder cache
 * and setting their text, images, visibility, state, tags and listeners with setters that return
 * the holder for chaining. Child views registered for click or long click report to the adapter's
 * child listeners. Those listeners read the adapter and the row's layout position only when the
 * event fires, so setAdapter may come after registration but must come before the first event for
 * anything to be reported. Reported positions leave out header rows.
 */
package com.lornelia.dlbaselib.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;

/**
 * View holder of {@link BaseRecyclerAdapter}: caches the views it looks up and offers chained setters.
 * Child views registered with addOnClickListener report their clicks through the adapter's
 * OnItemChildClickListener.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views found so far, keyed by id, so a view once found is returned again without another
     * search of the row.
     */
    private final SparseArray<View> views;
    /**
     * Ids registered by addOnClickListener, in first-registration order. Adding an id twice keeps
     * one entry.
     */
    private final LinkedHashSet<Integer> childClickViewIds;
    /**
     * Ids registered by addOnLongClickListener, kept in the same way as childClickViewIds.
     */
    private final LinkedHashSet<Integer> itemChildLongClickViewIds;
    /**
     * Null until setAdapter is called, and the child listeners do nothing while it is null.
     */
    private BaseRecyclerAdapter adapter;

    public BaseRecyclerViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        this.childClickViewIds = new LinkedHashSet<>();
        this.itemChildLongClickViewIds = new LinkedHashSet<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // A lookup that found nothing stores null, which SparseArray.get returns just as it does
        // for an absent key. A missing id is therefore searched again on each call, and null is
        // returned.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type comes from the caller's assignment, so a view of another type
        // fails with ClassCastException at the caller, not here.
        return (T) view;
    }

    public BaseRecyclerViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * An int argument picks this overload, so a plain number is read as a string resource id and
     * not shown as text.
     */
    public BaseRecyclerViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseRecyclerViewHolder setTextRes(@IdRes int viewId, @StringRes int strId) {
        return setText(viewId, strId);
    }

    public BaseRecyclerViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseRecyclerViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseRecyclerViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseRecyclerViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerViewHolder setAlpha(@IdRes int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /** VISIBLE when visible, GONE otherwise. */
    public BaseRecyclerViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** VISIBLE when visible, INVISIBLE otherwise. */
    public BaseRecyclerViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseRecyclerViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = getView(viewId);
        // A view that is not Checkable is left unchanged, with no error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseRecyclerViewHolder setEnabled(@IdRes int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    public BaseRecyclerViewHolder setTag(@IdRes int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseRecyclerViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerViewHolder setOnCheckedChangeListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * Registers child views whose clicks go to the adapter's OnItemChildClickListener.
     */
    public BaseRecyclerViewHolder addOnClickListener(@IdRes final int... viewIds) {
        for (final int viewId : viewIds) {
            // The id is recorded even when this row has no view with it.
            childClickViewIds.add(viewId);
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                // This replaces any click listener set earlier on the view, including one set
                // through setOnClickListener.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, so clicks that come before setAdapter, or while
                        // the adapter has no child listener, are dropped.
                        if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                            return;
                        }
                        int position = getClickPosition();
                        // NO_POSITION means the row is not laid out at the moment, so no position
                        // can be reported.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                });
            }
        }
        return this;
    }

    /**
     * Long-click counterpart of addOnClickListener: it reports to the adapter's
     * OnItemChildLongClickListener and replaces any earlier long-click listener on each view.
     */
    public BaseRecyclerViewHolder addOnLongClickListener(@IdRes final int... viewIds) {
        for (final int viewId : viewIds) {
            itemChildLongClickViewIds.add(viewId);
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isLongClickable()) {
                    view.setLongClickable(true);
                }
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (adapter == null || adapter.getOnItemChildLongClickListener() == null) {
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                        int position = getClickPosition();
                        // The adapter listener's return value decides whether the long press is
                        // consumed. A NO_POSITION row returns false without calling the listener.
                        return position != RecyclerView.NO_POSITION
                                && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
                    }
                });
            }
        }
        return this;
    }

    /** As addOnClickListener. */
    public BaseRecyclerViewHolder addClickListener(@IdRes final int... viewIds) {
        return addOnClickListener(viewIds);
    }

    /** Position in the adapter's data, header views not counted. */
    private int getClickPosition() {
        // This is the position the row is drawn at. For example, layout position 5 with two header
        // rows gives data position 3.
        int position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return position;
        }
        // adapter is not null here, because both callers return before calling this when it is.
        return position - adapter.getHeaderLayoutCount();
    }

    /**
     * Returns the field itself, so changes made by the caller change this holder's registrations.
     */
    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public LinkedHashSet<Integer> getItemChildLongClickViewIds() {
        return itemChildLongClickViewIds;
    }

    protected BaseRecyclerViewHolder setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
