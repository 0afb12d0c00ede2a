/*
 * Turns a RecyclerView into a list of optional header views, one optional empty-view slot, the
 * data rows, and then footer views, all flattened into one adapter position space. The in/out
 * position helpers convert between adapter positions and data indexes, and every data mutator uses
 * them before it notifies. Subclasses pick a layout per row through getViewType and fill rows in
 * convert, using the nested ViewHolder's cached view lookup, child click routing and per-view
 * animations. A registered data observer and a layout listener together size the empty view to
 * fill the space left by headers and footers, and they collapse or restore those views as the data
 * empties or fills. A Divider decoration spaces linear or grid rows and can paint the gaps.
 */
package com.fennevia.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevia.basemvp.R;
import com.fennevia.util.ConvertUtils;
import com.fennevia.util.Dimens;
import com.fennevia.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses must implement convert, and they override getViewType when layoutIds holds more than
 * one layout.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private static final String TAG = "Z#RecyclerAdapter";
    /**
     * Headers get type -1000 minus their index and footers -10000 minus their index, so header
     * indexes must stay below 9000 to keep the two ranges apart; data types are non-negative
     * indexes into layoutIds.
     */
    private final int TYPE_EMPTY_VIEW = -100;
    private final int TYPE_HEADER_START_VALUE = -1000;
    private final int TYPE_FOOTER_START_VALUE = -10000;
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * Indexed directly by the value getViewType returns, so every data view type must be a valid
     * index here.
     */
    private int[] layoutIds;
    /**
     * When set, it always occupies one adapter position right after the headers, even while data
     * exists; checkEmptyView then shrinks it to height 0 instead of removing it.
     */
    private View emptyView;
    private ArrayList<View> headers, footers;

    private ArrayList<T> data;
    private Divider divider;
    private OnItemClickListener onItemClickListener;

    /**
     * isEmptyViewShowing records whether the empty layout is applied; isParentHeightChanged forces
     * it to be recomputed after the RecyclerView's height changes.
     */
    private boolean isEmptyViewShowing = false;
    private boolean isParentHeightChanged = false;

    /**
     * The adapter is not attached to the RecyclerView here; one of the setUse* methods does that.
     * The observer and layout listener are registered once, for this adapter's whole life.
     */
    public RecyclerAdapter(RecyclerView recyclerView, int[] layoutIds) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.inflater = LayoutInflater.from(context);
        this.layoutIds = layoutIds;
        this.data = new ArrayList<>();
        this.headers = new ArrayList<View>();
        this.footers = new ArrayList<View>();

        registerAdapterDataObserver(new DataObserver());
        recyclerView.addOnLayoutChangeListener(new OnRecyclerViewLayoutChangeListener());
    }

    public RecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        this(recyclerView, new int[]{layoutId});
    }

    /**
     * Creates and installs the layout manager, then attaches this adapter; it also turns off
     * nested scrolling and declares a fixed size.
     */
    public LinearLayoutManager setUseLinearLayoutManager(boolean vertical) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);
        return llm;
    }

    /**
     * The SpanSizeLookup makes the empty view, the headers and the footers span the full row,
     * while each data row takes one span.
     */
    public GridLayoutManager setUseGridLayoutManager(boolean vertical, int spanCount) {
        GridLayoutManager glm = new GridLayoutManager(getContext(), spanCount, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        glm.setSmoothScrollbarEnabled(true);
        glm.setAutoMeasureEnabled(true);
        glm.setSpanSizeLookup(new SpanSizeLookup(spanCount));
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        return glm;
    }

    /**
     * Unlike the other two setters, this installs no span lookup and changes no fixed-size or
     * nested-scrolling settings.
     */
    public StaggeredGridLayoutManager setUseStaggeredGridLayoutManager(boolean vertical, int spanCount) {
        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(spanCount, vertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(this);
        return llm;
    }

    /**
     * Rounds to the nearest pixel; for example, a density of 2.75 and dp 10 give 27.5 + 0.5, which
     * truncates to 28.
     */
    public int dp(int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * index selects a dimension resource id from the Dimens.px array, and that id is then resolved
     * to pixels.
     */
    public int px(int index) {
        return context.getResources().getDimensionPixelSize(Dimens.px[index]);
    }

    public int dimen(int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public int color(int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public String getString(int stringResId) {
        return context.getResources().getString(stringResId);
    }

    /**
     * Bounds are set to the intrinsic size because APIs such as TextView.setCompoundDrawables draw
     * with the drawable's existing bounds.
     */
    public Drawable drawable(int arrowRightResId) {
        Drawable drawable = ContextCompat.getDrawable(context, arrowRightResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public Drawable drawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public Context getContext() {
        return context;
    }

    public View inflate(int layoutResId, ViewGroup root) {
        return inflater.inflate(layoutResId, root, false);
    }

    /**
     * 用新值覆盖data
     */
    public void setDatas(List<T> t) {
        // The list is cleared before the new items are copied in, so passing null leaves the
        // adapter empty, and the full notify lets the observer re-run the empty-view check.
        data.clear();
        if (t != null) {
            data.addAll(t);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> t) {
        if (t != null) {
            data.addAll(t);
            notifyDataSetChanged();
        }
    }

    /**
     * startPos is a data index, not an adapter position; anything outside 0..size makes ArrayList
     * throw before any notification.
     */
    public void addDatas(int startPos, List<T> t) {
        if (t != null) {
            data.addAll(startPos, t);
            notifyDataSetChanged();
        }
    }

    public ArrayList<T> getDatas() {
        return data;
    }

    /**
     * A shallow copy, so changing it does not touch the adapter, while getDatas hands out the live
     * list.
     */
    public ArrayList<T> getDatasClone() {
        return new ArrayList<T>(data);
    }

    public void addData(T t) {
        data.add(t);
        // Worked example: with 2 headers, an empty view and 3 items, the new item lands at data
        // index 3 and adapter position 3 + 2 + 1 = 6.
        int pos = data.size() - 1;
        pos = outDataPosition(pos);
        notifyItemInserted(pos);
    }

    /**
     * index is a data index; it is shifted past the headers and the empty slot before the insert
     * is reported.
     */
    public void addData(T t, int index) {
        data.add(index, t);
        int pos = outDataPosition(index);
        notifyItemInserted(pos);
    }

    public T getData(int position) {
        return data.get(position);
    }

    /**
     * Takes a data index; the element is removed first and the notification then uses the shifted
     * adapter position.
     */
    public void removeData(int position) {
        data.remove(position);
        position = outDataPosition(position);
        notifyItemRemoved(position);
    }

    public void updateData(int position) {
        position = outDataPosition(position);
        notifyItemChanged(position);
    }

    /**
     * Matching relies on equals; an item not in the list is silently ignored.
     */
    public void updateData(T t) {
        int position = data.indexOf(t);
        if (position != -1) {
            position = outDataPosition(position);
            notifyItemChanged(position);
        }
    }

    public void removeData(T t) {
        int position = data.indexOf(t);
        if (position != -1) {
            removeData(position);
        }
    }

    public int indexOfData(T t) {
        int position = data.indexOf(t);
        return position;
    }

    /**
     * Removing at the same index count times deletes a contiguous run, because later items shift
     * down each time; for example, position 2 and count 3 remove the original items 2, 3 and 4.
     */
    public void removeData(int position, int count) {
        for (int i = 0; i < count; i++) {
            data.remove(position);
        }
        notifyItemRangeRemoved(outDataPosition(position), count);
    }

    public void clearData() {
        // The size is read before clearing, because afterwards it would report a range of zero.
        int position = 0, count = data.size();
        data.clear();
        position = outDataPosition(position);
        notifyItemRangeRemoved(position, count);
    }

    public final int getDataCount() {
        return data.size();
    }

    /**
     * Only one Divider is kept; any earlier one is removed from the RecyclerView before the new
     * one is added.
     */
    public void setDivider(int space) {
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        divider = new Divider(space);
        recyclerView.addItemDecoration(divider);
    }

    public void setDivider(int space, int color) {
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        divider = new Divider(space, color);
        recyclerView.addItemDecoration(divider);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sends no notification itself, although getItemCount grows by one as soon as this is set;
     * callers must notify or set data afterwards.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        if (emptyView.getLayoutParams() == null) {
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * These add methods do not notify, so views added after the adapter has laid out need a notify
     * from the caller. Layout params the caller has already set are kept.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addHeaderView(View view, int width, int height) {
        headers.add(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
    }

    public void addFooterView(View view, int width, int height) {
        footers.add(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
    }

    /**
     * A header's index in the list equals its adapter position, so that index is used directly for
     * the removal notification.
     */
    public void removeHeaderView(View view) {
        int position = headers.indexOf(view);
        headers.remove(view);
        notifyItemRemoved(position);
    }

    /**
     * The footer's adapter position is computed before removal, while its index still exists; data
     * size does not change, so the offset stays valid.
     */
    public void removeFooterView(View view) {
        int position = footers.indexOf(view);
        position = outFooterPosition(position);
        footers.remove(view);
        notifyItemRemoved(position);
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /**
     * Counts the empty-view slot as one extra leading row whenever an empty view is set, whether
     * or not data exists.
     */
    private int getExpandHeaderViewsCount() {
        return emptyView != null ? 1 : 0;
    }

    /**
     * inDataPosition maps adapter position to data index and outDataPosition does the reverse; the
     * footer pair does the same with data size added to the offset.
     */
    private int inDataPosition(int position) {
        return position - (headers.size() + getExpandHeaderViewsCount());
    }

    private int outDataPosition(int position) {
        return position + (headers.size() + getExpandHeaderViewsCount());
    }

    private int inFooterPosition(int position) {
        return position - (headers.size() + getExpandHeaderViewsCount() + data.size());
    }

    private int outFooterPosition(int position) {
        return position + (headers.size() + getExpandHeaderViewsCount() + data.size());
    }

    /**
     * The empty slot sits exactly at index headers.size().
     */
    private boolean isEmptyView(int position) {
        return emptyView != null && (position - headers.size() == 0);
    }

    private boolean isHeader(int position) {
        return position >= 0 && position < headers.size();
    }

    private boolean isFooter(int position) {
        position = inFooterPosition(position);
        return position >= 0 && position < footers.size();
    }

    private boolean isData(int position) {
        position = inDataPosition(position);
        return position >= 0 && position < data.size();
    }

    /**
     * Example: 1 header, an empty view, 2 items and 1 footer give 5 positions: 0 maps to -1000, 1
     * to -100, 2 and 3 to getViewType(0) and getViewType(1), and 4 to -10000.
     */
    @Override
    public final int getItemViewType(int position) {
        // The empty check comes first because the empty slot's position would otherwise be treated
        // as a data position.
        if (isEmptyView(position)) {
            return TYPE_EMPTY_VIEW;
        }
        if (isHeader(position)) {
            return TYPE_HEADER_START_VALUE - position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_START_VALUE - inFooterPosition(position);
        }
        return getViewType(inDataPosition(position));
    }

    public int getViewType(int position) {
        return 0;
    }

    /**
     * Header, footer and empty views are the caller's own instances and are wrapped as they are,
     * which is why each header and footer has its own type and so gets exactly one holder.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY_VIEW) {
            view = emptyView;
        } else if (viewType <= TYPE_FOOTER_START_VALUE) {
            int i = TYPE_FOOTER_START_VALUE - viewType;
            view = footers.get(i);
        } else if (viewType <= TYPE_HEADER_START_VALUE) {
            int i = TYPE_HEADER_START_VALUE - viewType;
            view = headers.get(i);
        } else {
            // viewType here comes from getViewType and is used as an index into layoutIds.
            view = inflater.inflate(layoutIds[viewType], parent, false);
        }
        return new ViewHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Header, footer and empty rows are bound only once, when they are created, so nothing is
        // done here.
        if (isEmptyView(position) || isHeader(position) || isFooter(position)) {
            return;
        }

        // The row's click handler is attached only if a listener was set before this bind; rows
        // bound earlier stay without one until they are rebound.
        if (onItemClickListener != null) {
            holder.getItemView().setOnClickListener(holder);
        }

        // convert receives the data index, not the adapter position.
        position = inDataPosition(position);
        convert(holder, data.get(position), position);
    }

    /**
     * Attaching starts the animations registered with setAnimation, and detaching clears them.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.startAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.stopAnimation();
    }

    /**
     * Headers, the optional empty slot, data and footers, in that order of positions.
     */
    @Override
    public final int getItemCount() {
        return headers.size() + getExpandHeaderViewsCount() + data.size() + footers.size();
    }

    public abstract void convert(ViewHolder holder, T itemData, int position);

    /**
     * Routes all child clicks, and the item click, through its single onClick so that the current
     * adapter position is read at click time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerAdapter adapter;
        private View convertView;
        /**
         * Caches findViewById results per id for the life of the holder.
         */
        private SparseArray<View> views = new SparseArray<View>();
        /**
         * Ids of the child views whose animation runs each time the row attaches.
         */
        private Set<Integer> animationIds;

        public ViewHolder(View convertView, RecyclerAdapter adapter) {
            super(convertView);
            this.convertView = convertView;
            this.adapter = adapter;
            animationIds = new HashSet<Integer>();
        }

        public View getItemView() {
            return itemView;
        }

        /** The view type of this row: the index of its layout in the adapter's layout ids. */
        public int getViewType() {
            return getItemViewType();
        }

        /**
         * Clicks on the child viewId go to the listener with the clicked child and the data index
         * (the same routing as setOnClickListener).
         */
        public void setOnItemChildClickListener(int viewId, final BaseRecyclerAdapter.OnItemChildClickListener listener) {
            setOnClickListener(viewId, listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    listener.onItemClick(v, position);
                }
            });
        }

        /**
         * Cast to whatever type the caller assigns, so a wrong type fails with ClassCastException
         * at the call site; a missing id returns null.
         */
        @SuppressWarnings("unchecked") public <U extends View> U getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (U) view;
        }

        public TextView getTextView(int viewId) {
            return getView(viewId);
        }

        public ImageView getImageView(int viewId) {
            return getView(viewId);
        }

        public Button getButton(int viewId) {
            return getView(viewId);
        }

        public CompoundButton getCheckBox(int viewId) {
            return getView(viewId);
        }

        /**
         * Reuses the children of a ViewGroup as a nested list. For example, 3 children and 5 items
         * inflate 2 more and bind all 5; a later call with 2 items binds 2 and hides children 2 to
         * 4. Existing children must carry a ViewHolder as their tag, as the ones created here do.
         */
        @SuppressWarnings("unchecked") public <T> void setViewGroup(int vgId, int layoutId, List<T> datas, InitViewGroupListener<T> listener) {
            ViewGroup parent = getView(vgId);
            int dataCount = (datas == null) ? 0 : datas.size();
            for (int i = 0; i < dataCount; i++) {
                // New children are inflated only when the group has fewer than i + 1 of them, and
                // each gets its own holder stored as the view tag.
                if (parent.getChildCount() <= i) {
                    View convertView = adapter.inflate(layoutId, parent);
                    ViewHolder viewHolder = new ViewHolder(convertView, adapter);
                    convertView.setTag(viewHolder);
                    parent.addView(convertView);
                }

                ViewHolder viewHolder = (ViewHolder) parent.getChildAt(i).getTag();
                listener.convert(viewHolder, datas.get(i), i);
                parent.getChildAt(i).setVisibility(View.VISIBLE);
            }

            // Surplus children are set to GONE rather than removed, so they can be reused by later
            // calls.
            for (int i = parent.getChildCount() - 1; i >= dataCount; i--) {
                parent.getChildAt(i).setVisibility(View.GONE);
            }
        }

        /**
         * The listener is stored in a ChildHolder under the R.id.tag_first key, which keeps it
         * apart from the plain tag that the animation methods use.
         */
        public void setOnClickListener(int viewId, OnClickListener listener) {
            View view = getView(viewId);
            Object second = view.getTag(R.id.tag_first);
            if (second == null || !(second instanceof ChildHolder)) {
                view.setTag(R.id.tag_first, second = new ChildHolder());
            }
            ChildHolder clickHolder = (ChildHolder) second;
            clickHolder.clickListener = listener;
            view.setOnClickListener(this);
        }

        /**
         * Rows removed or still pending a layout report NO_POSITION and are ignored; otherwise the
         * adapter position becomes a data index before any listener is called.
         */
        @Override public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            position = adapter.inDataPosition(position);
            if (v == itemView) {
                if (adapter.onItemClickListener != null) {
                    adapter.onItemClickListener.onItemClick(adapter.recyclerView, v, position);
                }
            } else {
                // A child without a ChildHolder, or one whose listener was set to null, throws
                // here, and the exception is swallowed, so the click does nothing.
                try {
                    ChildHolder childHolder = (ChildHolder) v.getTag(R.id.tag_first);
                    childHolder.clickListener.onClick(v, position);
                } catch (Exception ignore) {
                }
            }
        }

        /**
         * Keeps the animation in a ChildHolder stored as the view's plain tag, and reloads it only
         * when the resource id changes.
         */
        public void setAnimation(int viewId, int animResId) {
            View view = getView(viewId);
            Object second = view.getTag();
            if (second == null || !(second instanceof ChildHolder)) {
                view.setTag(second = new ChildHolder());
            }
            ChildHolder animHolder = (ChildHolder) second;
            animHolder.animClear = false;
            // A cached animation is reused for the same resource id; only a different id triggers
            // a fresh load.
            if (animHolder.anim == null || animHolder.animResId != animResId) {
                animHolder.animResId = animResId;
                animHolder.anim = AnimationUtils.loadAnimation(view.getContext(), animResId);
            }
            animationIds.add(viewId);
        }

        /**
         * Marks the holder as cleared and drops the id; the animation already running on the view
         * is not stopped here.
         */
        public void clearAnimation(int viewId) {
            View view = getView(viewId);
            try {
                ChildHolder childHolder = (ChildHolder) view.getTag();
                childHolder.animClear = true;
            } catch (Exception ignore) {
            }
            animationIds.remove(viewId);
        }

        /**
         * Called on attach; runs only animations that are still visible and not cleared, and a
         * view whose tag is not a ChildHolder is skipped through the swallowed exception.
         */
        void startAnimation() {
            for (int id : animationIds) {
                View view = getView(id);
                if (view == null) continue;
                try {
                    ChildHolder childHolder = (ChildHolder) view.getTag();
                    if (childHolder.animClear) continue;
                    if (view.getVisibility() == View.VISIBLE) {
                        view.startAnimation(childHolder.anim);
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Called on detach, so views recycled off screen do not keep running their animations.
         */
        void stopAnimation() {
            for (int id : animationIds) {
                View view = getView(id);
                if (view != null) {
                    view.clearAnimation();
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    public interface InitViewGroupListener<T> {
        void convert(ViewHolder viewHolder, T data, int groupPosition);
    }

    /**
     * The per-child state shared by click routing and animation, attached to the child view
     * through its tags.
     */
    private static class ChildHolder {
        Animation anim;
        OnClickListener clickListener;
        int animResId;
        boolean animClear;
    }

    public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        int spanCount;

        public SpanSizeLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        /**
         * Every non-data row takes the full spanCount, so headers, footers and the empty view each
         * get a whole row to themselves.
         */
        @Override public int getSpanSize(int position) {
            return (isEmptyView(position) || isHeader(position) || isFooter(position)) ? spanCount : 1;
        }
    }

    /**
     * 支持GridLayout等
     */
    public class Divider extends RecyclerView.ItemDecoration {

        int space;
        Paint paint;
        /**
         * The zero-size placeholder footer that the grid branch keeps in the list while no other
         * footer exists.
         */
        View footer;

        public Divider(int space) {
            this.space = space;
        }

        public Divider(int space, int color) {
            this.space = space;
            this.paint = new Paint();
            this.paint.setColor(color);
        }

        /**
         * Draws only when a color was given. The rectangle runs from the bottom of the last
         * visible header to the top of the first visible footer, at full width, so the colour
         * fills the gaps that the offsets leave between rows.
         */
        @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (paint != null) {
                View firstHeader = null;
                View firstFooter = null;
                // firstHeader ends up as the last header met in child order, and the loop stops at
                // the first footer.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View itemView = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    int position = params.getViewLayoutPosition();
                    if (isHeader(position)) {
                        firstHeader = itemView;
                    }
                    if (isFooter(position)) {
                        firstFooter = itemView;
                        break;
                    }
                }
                int startX = 0;

                int startY = firstHeader == null ? 0 : firstHeader.getBottom();

                int endX = parent.getWidth();

                int endY = firstFooter == null ? parent.getHeight() : firstFooter.getTop();

                c.drawRect(startX, startY, endX, endY, paint);
            }
        }

        /**
         * Both the grid and the linear paths give offsets to data rows only, but they place the
         * space differently. Any other kind of layout manager gets no offsets from this code.
         */
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            RecyclerView.Adapter adapter = parent.getAdapter();
            int position = params.getViewLayoutPosition();
            if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
                boolean vertical;
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager glm = (GridLayoutManager) layoutManager;
                    vertical = glm.getOrientation() == GridLayoutManager.VERTICAL;
                } else {
                    StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
                    vertical = sglm.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
                }

                // Grids keep a zero-size footer when there are none, so a first footer always
                // exists to carry the space below the last row; it is dropped once another footer
                // exists. addFooterView here sends no notification. The drop notifies, which
                // RecyclerView refuses during layout, so it runs once this layout has ended.
                if (footers.size() == 0) {
                    if (footer == null) {
                        footer = new View(getContext());
                        footer.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                    addFooterView(footer);
                } else if (footers.size() > 1) {
                    if (footers.contains(footer)) {
                        parent.post(new Runnable() {
                            @Override public void run() {
                                if (footers.size() > 1 && footers.contains(footer)) {
                                    removeFooterView(footer);
                                }
                            }
                        });
                    }
                }

                // In a vertical grid, each cell gets space on its left and top, and the
                // RecyclerView's right padding closes the last column. With a space of 10, every
                // cell is inset by 10 on the left and top, and the list by 10 on the right.
                if (vertical) {
                    parent.setPadding(0, 0, space, 0);
                    outRect.set(space, space, 0, 0);

                    // Non-data rows get only the left inset, except the first footer, which also
                    // gets the top inset so that space appears below the last data row.
                    if (!isData(position)) {
                        outRect.set(space, 0, 0, 0);
                        //第一个Footer
                        if (inFooterPosition(position) == 0) {
                            outRect.set(space, space, 0, 0);
                        }
                    }
                } else {
                    // Horizontal grids use bottom padding instead, and they give every item, data
                    // or not, the left and top inset.
                    parent.setPadding(0, 0, 0, space);
                    outRect.set(space, space, 0, 0);
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                //处理最后一个子条目
                int right = (position == adapter.getItemCount() - 1) ? 0 : this.space;
                // Headers, footers and the empty view get no spacing in linear layouts.
                if (!isData(position)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
                        outRect.set(0, 0, 0, right);
                    } else {
                        outRect.set(0, 0, right, 0);
                    }
                }
            }
        }
    }

    /**
     * Only whole-set changes, inserts and removals can change whether data is empty, so only they
     * re-check the empty view; range changes and moves do nothing.
     */
    private class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override public void onChanged() {
            checkEmptyView();
        }

        @Override public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        @Override public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmptyView();
        }

        @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmptyView();
        }

        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /**
     * Runs synchronously inside each notify call and after any height change, so it always sees
     * the data after the change that triggered it.
     */
    private void checkEmptyView() {
        if (emptyView != null && data.size() == 0) {
            // Recomputes while the empty view is not yet shown, or again when the RecyclerView's
            // height has changed while it is shown.
            if (!isEmptyViewShowing || isParentHeightChanged) {
                int headerAndFooterHeight = 0;
                int empty_height = recyclerView.getHeight();
                ArrayList<View> list = new ArrayList<View>();
                list.addAll(headers);
                list.addAll(footers);
                for (View view : list) {
                    // A header or footer tag must be null, or have a toString that contains
                    // "empty_show", "empty_not" or "empty_"; any other tag throws
                    // IllegalStateException. Views tagged "empty_show" keep their height and take
                    // space from the empty view, and "empty_not" views are left alone.
                    boolean set = true;
                    Object tag = view.getTag();
                    if (tag != null) {
                        if (tag.toString().contains("empty_show")) {
                            headerAndFooterHeight += view.getHeight();
                            set = false;
                        } else if (tag.toString().contains("empty_not")) {
                            set = false;
                        } else if (!tag.toString().contains("empty_")) {
                            throw new IllegalStateException("Header and footer tag must be start with 'empty_not' or 'empty_show'");
                        }
                    }

                    // Untagged views are collapsed the first time the empty view shows, and their
                    // layout height is saved in the tag. For example, a WRAP_CONTENT footer gets
                    // the tag "empty_-2" and height 0. Views already tagged this way are not
                    // re-saved on a height-only recompute.
                    if (set) {
                        if (!isEmptyViewShowing) {
                            view.setTag("empty_" + view.getLayoutParams().height);
                            ViewUtils.setHeight(view, 0);
                        }
                    }
                }

                isEmptyViewShowing = true;
                isParentHeightChanged = false;
                // Example: a 1000px RecyclerView with one 200px "empty_show" header gives an 800px
                // empty view.
                ViewUtils.setHeight(emptyView, empty_height - headerAndFooterHeight);
            }
        } else if (isEmptyViewShowing) {
            isEmptyViewShowing = false;
            ArrayList<View> list = new ArrayList<View>();
            list.addAll(headers);
            list.addAll(footers);
            for (View view : list) {
                Object tag = view.getTag();
                // Only saved heights such as "empty_-2" match; "empty_show" and "empty_not" are
                // skipped. The tag is left in place, and the next time the empty view shows it is
                // overwritten with the current height.
                if (tag != null && tag.toString().matches("empty_-?\\d*")) {
                    int height = ConvertUtils.toInt(tag.toString().substring("empty_".length(), tag.toString().length()), RecyclerView.LayoutParams.WRAP_CONTENT);
                    ViewUtils.setHeight(view, height);
                }
            }
            ViewUtils.setHeight(emptyView, 0);
        }
    }

    /**
     * Re-sizes the empty view whenever the RecyclerView's height changes, including its first
     * layout, when the stored -1 never matches the new height.
     */
    private class OnRecyclerViewLayoutChangeListener implements View.OnLayoutChangeListener {
        int height = -1;

        @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int heightNew = recyclerView.getHeight();
            // Only height matters; layout passes that keep the same height do not trigger a
            // re-check.
            if (height != heightNew) {
                height = heightNew;
                isParentHeightChanged = true;
                checkEmptyView();
            }
        }
    }
}
