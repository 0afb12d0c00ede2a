/*
 * Adapts a list of items for a RecyclerView, laying positions out as headers, then an optional
 * empty-view slot, then data items, then footers, and converting between adapter positions and
 * data indexes. Subclasses supply convert() to bind each data item and may pick among several item
 * layouts through getItemTypeForData(). A data observer and a layout listener call
 * updateEmptyState(), which collapses headers and footers and stretches the empty view while data
 * is empty. An optional Divider decoration spaces grid and linear layouts, and the nested
 * ViewHolder caches child lookups and manages child click listeners, nested child lists and
 * per-view animations.
 */
package com.zhihu.matisse.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zhihu.matisse.R;
import com.zhihu.matisse.support.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通用RecyclerView适配器，支持头部视图、尾部视图与空视图
 */
@SuppressWarnings({"unused", "UnusedReturnValue", "rawtypes", "unchecked"})
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    
    // Called from ViewHolder.onClick with the data index, not the adapter position, so headers and
    // the empty slot are already subtracted.
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View itemView, int position);
    }

    public interface ChildBinder<T> {
        void bind(ViewHolder holder, T childData, int position);
    }

    // Receives the data index of the row holding the clicked child, as translated in
    // ViewHolder.onClick.
    public interface OnChildClickListener {
        void onChildClick(View v, int position);
    }

    // Registered on the RecyclerView itself, so it reads the list's height and refits the empty
    // view whenever that height changes between layouts.
    private class HeightChangeListener implements View.OnLayoutChangeListener {

        /**
         * Starts at -1, which no measured height can equal, so the first layout always counts as a
         * change.
         */
        int lastHeight = -1;

        @Override
        public void onLayoutChange(View v,
                                   int left,
                                   int top,
                                   int right,
                                   int bottom,
                                   int oldLeft,
                                   int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            int newHeight = RecyclerAdapter.this.recyclerView.getHeight();
            if (lastHeight != newHeight) {
                lastHeight = newHeight;
                // Set before updateEmptyState so that an already-shown empty view is resized again
                // rather than skipped.
                heightChanged = true;
                updateEmptyState();
            }
        }
    }

    // Count-changing notifications re-evaluate the empty state; change and move notifications
    // leave the item count as it was and so are ignored.
    private class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    // Item decoration whose spacing depends on the layout manager; a colour is only painted when
    // the two-argument constructor created the paint.
    public class Divider extends RecyclerView.ItemDecoration {
        int spacing;
        Paint paint;
        /**
         * Zero-sized view used only as a footer when the grid would otherwise have none; created
         * once and reused.
         */
        View footerPlaceholder;

        public Divider(int spacing) {
            this.spacing = spacing;
        }

        public Divider(int spacing, int color) {
            this.spacing = spacing;
            paint = new Paint();
            paint.setColor(color);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            RecyclerView.Adapter adapter = parent.getAdapter();
            int position = params.getViewLayoutPosition();
            // Grid and staggered layouts give every item a left and top gap and pad the list on
            // the far side, so each column or row ends up with equal gaps on both edges.
            if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getOrientation() : ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                boolean vertical = orientation == LinearLayoutManager.VERTICAL;

                // Grid spacing relies on at least one footer existing. A zero-sized placeholder is
                // added when there are none, and it is dropped again once a real footer is also
                // present. The drop notifies, which RecyclerView refuses during layout, so it runs
                // once this layout has ended.
                if (footerViews.size() == 0) {
                    if (footerPlaceholder == null) {
                        footerPlaceholder = new View(getContext());
                        footerPlaceholder.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                    // addFooterView does not notify, so the placeholder only becomes an item at
                    // the next count query.
                    addFooterView(footerPlaceholder);
                } else if (footerViews.size() > 1 && footerViews.contains(footerPlaceholder)) {
                    parent.post(new Runnable() {
                        @Override public void run() {
                            if (footerViews.size() > 1 && footerViews.contains(footerPlaceholder)) {
                                removeFooterView(footerPlaceholder);
                            }
                        }
                    });
                }

                // In vertical grids, headers and footers get only a left gap, except the first
                // footer, which also gets a top gap to separate it from the last data row.
                if (vertical) {
                    // Right padding supplies the last column's trailing gap, since each item only
                    // offsets its left side.
                    parent.setPadding(0, 0, spacing, 0);
                    outRect.set(spacing, spacing, 0, 0);
                    if (!isDataPosition(position)) {
                        outRect.set(spacing, 0, 0, 0);
                        if (toFooterIndex(position) == 0) {
                            outRect.set(spacing, spacing, 0, 0);
                        }
                    }
                } else {
                    parent.setPadding(0, 0, 0, spacing);
                    outRect.set(spacing, spacing, 0, 0);
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                // Linear layouts give no offset to headers, footers or the empty slot; data items
                // get a trailing gap below or to the right, except the adapter's final position.
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                // Example: with 5 items in total, position 4 gets 0 and positions 0 to 3 get the
                // full spacing.
                int space = position == adapter.getItemCount() - 1 ? 0 : spacing;
                if (!isDataPosition(position)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    if (lm.getOrientation() == LinearLayoutManager.VERTICAL) {
                        outRect.set(0, 0, 0, space);
                    } else {
                        outRect.set(0, 0, space, 0);
                    }
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (paint != null) {
                View header = null;
                View footer =null;
                // Children are walked in order; the last header seen sets the top edge and the
                // first footer seen stops the scan and sets the bottom edge.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int position = params.getViewLayoutPosition();
                    if(isHeaderPosition(position)) {
                        header = child;
                    }
                    if(isFooterPosition(position)) {
                        footer = child;
                        break;
                    }
                }
                // Fills the band between the headers and footers, so the colour shows through the
                // offset gaps between data items.
                c.drawRect(0, header == null ? 0 : header.getBottom(), parent.getWidth(), footer == null ? parent.getHeight() : footer.getTop(), paint);
            }
        }
    }

    // Makes headers, footers and the empty slot span the whole row in a grid while each data item
    // takes one span.
    public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        int spanCount;

        public SpanSizeLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            if (isEmptyPosition(position) || isHeaderPosition(position) || isFooterPosition(position)) {
                return spanCount;
            }
            return 1;
        }
    }

    // Per-view state stored in view tags: animation fields in the default tag slot, the child
    // click listener in the R.id.tag_first slot.
    private static class ViewTag {
        boolean stopped;
        Animation animation;
        int animationId;
        OnChildClickListener clickListener;
    }

    private static final String TAG = "Z#RecyclerAdapter";

    private ArrayList<T> data;

    private Context context;

    private LayoutInflater inflater;

    private RecyclerView recyclerView;
    // Indexed by the value of getItemTypeForData, so each returned type must be a valid index into
    // this array.
    private int[] layoutIds;

    private ArrayList<View> headerViews;

    private ArrayList<View> footerViews;

    private OnItemClickListener itemClickListener;

    // The three negative types keep special rows apart from data types, which are zero or above:
    // -100 is the empty view, -1000 minus the header index is a header, -10000 minus the footer
    // index is a footer.
    private final int emptyViewType = -100;

    private View emptyView;
    private boolean emptyShown = false;

    private final int headerViewTypeBase = -1000;
    private final int footerViewTypeBase = -10000;

    // Set by the height listener and cleared once the empty view has been resized for the new
    // height.
    private boolean heightChanged = false;

    private Divider divider;


    public RecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        this(recyclerView, new int[]{layoutId});
    }

    // The observer and layout listener are attached here, so empty-state tracking works without
    // further setup; setEmptyView must still be called for it to do anything.
    public RecyclerAdapter(RecyclerView recyclerView, int[] layoutIds) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
        this.layoutIds = layoutIds;
        data = new ArrayList<T>();
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
        registerAdapterDataObserver(new EmptyStateObserver());
        recyclerView.addOnLayoutChangeListener(new HeightChangeListener());
    }

    public void addData(T t) {
        data.add(t);
        // The new item's position includes headers and the empty slot, e.g. 2 headers plus an
        // empty view puts data index 0 at position 3.
        notifyItemInserted(toItemPosition(data.size() - 1));
    }

    // Adding a header or footer does not notify the adapter; the caller must refresh or a later
    // notification picks it up.
    public void addFooterView(View v) {
        footerViews.add(v);
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void addFooterView(View v, int width, int height) {
        footerViews.add(v);
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }

    public void addHeaderView(View v) {
        headerViews.add(v);
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void addHeaderView(View v, int width, int height) {
        headerViews.add(v);
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    private boolean isHeaderPosition(int position) {
        return position >= 0
                && position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        int index = toFooterIndex(position);
        return index >= 0 && index < footerViews.size();
    }

    // The empty slot sits right after the headers and exists whenever an empty view is set, even
    // while data is shown, where it is given zero height instead.
    private boolean isEmptyPosition(int position) {
        int round = position - headerViews.size();
        return emptyView != null && round == 0;
    }

    private boolean isDataPosition(int position) {
        int dataIndex = toDataIndex(position);
        return dataIndex >= 0 && dataIndex < data.size();
    }

    private int getEmptyViewCount() {
        return emptyView == null ? 0 : 1;
    }

    private int toItemPosition(int dataIndex) {
        return dataIndex + headerViews.size() + getEmptyViewCount();
    }

    private int toDataIndex(int itemPosition) {
        return itemPosition - headerViews.size() - getEmptyViewCount();
    }

    private int toFooterPosition(int index) {
        return index + headerViews.size() + getEmptyViewCount() + data.size();
    }

    // Example: 2 headers, an empty view and 3 data items make position 6 footer index 0; a
    // negative result means the position is not a footer.
    private int toFooterIndex(int position) {
        return position - headerViews.size() - getEmptyViewCount() - data.size();
    }

    /**
     * 无数据时收起未标记保留的头尾视图并让空视图填满剩余高度，有数据时恢复原高度
     */
    private void updateEmptyState() {
        // Runs only with an empty view set; the collapse is done once per empty period, while a
        // height change only recomputes the empty view's height.
        if (emptyView != null && data.size() == 0) {
            if (!emptyShown || heightChanged) {
                int parentHeight = recyclerView.getHeight();
                int headerAndFooterHeights = 0;
                List<View> views = new ArrayList<>();
                views.addAll(headerViews);
                views.addAll(footerViews);

                for (View v : views) {
                    Object tag = v.getTag();
                    boolean hide = true;
                    if (tag != null) {
                        // A tag containing empty_show keeps the view visible and counts its height
                        // against the space left for the empty view; empty_not keeps it visible
                        // without counting it.
                        if (tag.toString().contains("empty_show")) {
                            headerAndFooterHeights += v.getHeight();
                            hide = false;
                        } else if (tag.toString().contains("empty_not")) {
                            hide = false;
                        } else if (!tag.toString().contains("empty_")) {
                            // Any other tag that lacks the empty_ prefix is rejected; tags already
                            // holding empty_ plus a saved height fall through and are treated as
                            // hidden.
                            throw new IllegalStateException("Header and footer tag must be start with 'empty_not' or 'empty_show'");
                        }
                    }
                    // Hiding happens only on the first pass, so a height-change pass does not
                    // overwrite the saved heights with the collapsed zero.
                    if (hide && !emptyShown) {
                        // Saves the layout height in the tag, e.g. WRAP_CONTENT becomes empty_-2
                        // and a fixed 120 becomes empty_120, for restoring later.
                        v.setTag("empty_" + v.getLayoutParams().height);
                        ViewUtils.setHeight(v, 0);
                    }
                }
                emptyShown = true;
                heightChanged = false;
                // Example: list height 1000 with one empty_show header 200 tall leaves the empty
                // view 800 tall.
                ViewUtils.setHeight(emptyView, parentHeight - headerAndFooterHeights);
            }
        } else {
            if (emptyShown) {
                emptyShown = false;
                List<View> views = new ArrayList<>();
                views.addAll(headerViews);
                views.addAll(footerViews);
                for (View v : views) {
                    Object tag = v.getTag();
                    String heightStr = tag == null ? null : tag.toString();
                    // Only tags of the saved-height form match, so empty_show and empty_not views
                    // are left alone; substring(6) strips the six-character empty_ prefix, turning
                    // empty_120 into 120.
                    if (heightStr != null && heightStr.toString().matches("empty_-?\\d*")) {
                        ViewUtils.setHeight(v, ViewUtils.parseInt(heightStr.toString().substring(6, heightStr.toString().length()), ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
                // The empty slot stays in the adapter while data exists, so it is collapsed to
                // zero height instead of removed.
                ViewUtils.setHeight(emptyView, 0);
            }
        }
    }

    public ArrayList<T> copyData() {
        return new ArrayList<T>(data);
    }
    
    public int dimenToPx(int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public abstract void convert(ViewHolder holder, T data, int dataIndex);

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. density 2.75 and 10 dp
        // give 27.5 + 0.5, which becomes 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public Context getContext() {
        return context;
    }

    public int getDimensionByIndex(int index) {
        return context.getResources().getDimensionPixelSize(com.dalong.matisse.util.DimenIds.dimens[index]);
    }

    public ArrayList<T> getData() {
        return data;
    }

    public final int getDataCount() {
        return data.size();
    }

    @Override
    public final int getItemCount() {
        // Counts one empty slot whenever an empty view is set, whether or not data is present.
        return getEmptyViewCount() + data.size() + headerViews.size() + footerViews.size();
    }

    /**
     * @param position item在RecyclerView中的位置
     * @return 返回item类型，应该与布局资源数组{@link #layoutIds} 对应
     */
    @Override
    public final int getItemViewType(int position) {
        // Headers come first, e.g. header 2 gets type -1002; the only other position below this
        // bound is the empty slot.
        if (position < headerViews.size() + getEmptyViewCount()) {
            if (isHeaderPosition(position)) {
                return headerViewTypeBase - position;
            } else {
                return emptyViewType;
            }
        } else if (isFooterPosition(position)) {
            return footerViewTypeBase - toFooterIndex(position);
        } else {
            return getItemTypeForData(toDataIndex(position));
        }
    }

    // Takes an index into the data list, not an adapter position.
    public T getItem(int position) {
        return data.get(position);
    }

    public GridLayoutManager setGridLayout(boolean vertical, int spanCount) {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Without this lookup, headers, footers and the empty view would occupy a single grid
        // cell.
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(spanCount));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        return layoutManager;
    }

    public LinearLayoutManager setLinearLayout(boolean vertical) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);
        return layoutManager;
    }

    public int indexOfData(T t) {
        return data.indexOf(t);
    }

    // Inserts at a data index and then refreshes every item.
    public void insertAllData(int index, List<T> list) {
        if (list != null) {
            data.addAll(index, list);
            notifyDataSetChanged();
        }
    }


    public void insertData(T data, int index) {
        this.data.add(index, data);
        notifyItemInserted(toItemPosition(index));
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Special rows are prebuilt views and need no binding.
        if (isEmptyPosition(position) || isHeaderPosition(position) || isFooterPosition(position))
            return;
        // The click listener is attached at bind time, so a listener set after rows are bound
        // takes effect as rows are rebound.
        if (itemClickListener != null) {
            View itemView = holder.getItemView();
            itemView.setOnClickListener(holder);
        }
        int dataIndex = toDataIndex(position);
        convert(holder, data.get(dataIndex), dataIndex);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Footer types are tested before header types because every footer type is also at or
        // below the header base; a header type maps back by subtraction, e.g. -1002 gives header
        // index 2.
        if (viewType == emptyViewType)
            view = emptyView;
        else if (viewType <= footerViewTypeBase)
            view = footerViews.get(footerViewTypeBase - viewType);
        else if (viewType <= headerViewTypeBase)
            view = headerViews.get(headerViewTypeBase - viewType);
        else
            view = inflater.inflate(layoutIds[viewType], parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts the registered child animations each time a row comes back on screen, and the
        // detach hook below clears them.
        holder.startAnimations();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.cancelAnimations();
    }

    public void refreshData(T t) {
        int index = data.indexOf(t);
        if (index != -1) {
            notifyItemChanged(toItemPosition(index));
        }
    }

    /**
     * 不移除数据，只刷新item。
     *
     * @param index index
     */
    public void refreshItem(int index) {
        notifyItemChanged(toItemPosition(index));
    }

    public void removeAt(int index) {
        this.data.remove(index);
        notifyItemRemoved(toItemPosition(index));
    }

    public void removeData(T t) {
        int index = data.indexOf(t);
        if (index != -1) {
            removeAt(index);
        }
    }

    public void removeFooterView(View v) {
        // The footer's position must be computed before removal, since afterwards indexOf no
        // longer finds it.
        int index = toFooterPosition(footerViews.indexOf(v));
        footerViews.remove(v);
        notifyItemRemoved(index);
    }

    public void removeHeaderView(View v) {
        // Header positions equal their list indexes because headers start at position 0.
        int index = headerViews.indexOf(v);
        headerViews.remove(v);
        notifyItemRemoved(index);
    }

    public void removeRange(int index, int count) {
        // Removing at the same index repeatedly works because later items shift down after each
        // removal; e.g. index 2 and count 3 drop the original items 2, 3 and 4.
        for (int i = 0; i < count; i++) {
            data.remove(index);
        }
        notifyItemRangeRemoved(toItemPosition(index), count);
    }

    public void replaceData(List<T> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        // A null list simply clears the data.
        notifyDataSetChanged();
    }

    public void setDivider(int spacing) {
        // Only one divider is kept, so a previous one is removed before the new one is added.
        if (divider != null)
            recyclerView.removeItemDecoration(divider);
        divider = new Divider(spacing);
        recyclerView.addItemDecoration(divider);
    }

    public void setDividerWithColor(int spacing, int color) {
        if (divider != null)
            recyclerView.removeItemDecoration(divider);
        divider = new Divider(spacing, color);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * 当使用空视图时才使用此方法
     */
    public void setEmptyView(View emptyView) {
        // The empty slot's presence depends on this field alone, so setting it shifts every data
        // and footer position by one.
        this.emptyView = emptyView;
        if (emptyView.getLayoutParams() == null)
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addAllData(List<T> list){
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void clearData(){
        int count = data.size();
        data.clear();
        // The start position does not depend on the data size, so it is still correct after
        // clearing.
        notifyItemRangeRemoved(toItemPosition(0), count);
    }

    /**
     * 子类可重写此方法，以控制item类型，以便加载不同的布局，但返回值不可小于0
     * @param dataIndex 数据索引位置
     * @return Integer 类型，必须大于等于0
     */
    public int getItemTypeForData(int dataIndex) {
        // The default single type maps every item to layoutIds[0].
        return 0;
    }

    public StaggeredGridLayoutManager setStaggeredLayout(boolean vertical, int spanCount) {
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
        return layoutManager;
    }

    public Drawable toDrawable(Bitmap bm) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bm);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public Drawable loadDrawable(int bitmapResId) {
        Drawable drawable = ContextCompat.getDrawable(context, bitmapResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public String getString(int stringResId) {
        return context.getResources().getString(stringResId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SparseArray<View> views;
        private RecyclerAdapter adapter;
        private View rootView;
        private Set<Integer> animatedIds;

        public ViewHolder(View itemView, RecyclerAdapter adapter) {
            super(itemView);
            views = new SparseArray<>();
            this.rootView = itemView;
            this.adapter = adapter;
            this.animatedIds = new HashSet<>();
        }

        /**
         * Reuses the container's existing children and inflates more only when there are fewer
         * children than items; each child's tag holds its own ViewHolder, so any child already
         * present must carry one.
         */
        public <T> void bindChildren(int viewId, int defaultChildLayoutId, List<T> childData, ChildBinder<T> childBinder) {
            ViewGroup parent = (ViewGroup) getView(viewId);
            int count = childData == null ? 0 : childData.size();
            for (int i = 0; i < count; i++) {
                if (parent.getChildCount() <= i) {
                    View child = adapter.inflate(defaultChildLayoutId, parent);
                    child.setTag(new ViewHolder(child, adapter));
                    parent.addView(child);
                }
                childBinder.bind((ViewHolder) parent.getChildAt(i).getTag(), childData.get(i), i);
                parent.getChildAt(i).setVisibility(View.VISIBLE);
            }
            // Surplus children are hidden rather than removed so later binds can reuse them, e.g.
            // 5 children and 3 items leave children 3 and 4 gone.
            for (int i = parent.getChildCount() - 1; i >= count; i--) {
                parent.getChildAt(i).setVisibility(View.GONE);
            }
        }

        public Button getButton(int viewId) {
            return getView(viewId);
        }

        public View getItemView() {
            return itemView;
        }

        public CompoundButton getCompoundButton(int viewId) {
            return (CompoundButton) getView(viewId);
        }

        public ImageView getImageView(int viewId) {
            return getView(viewId);
        }

        public TextView getTextView(int viewId) {
            return getView(viewId);
        }

        @SuppressWarnings("unchecked")
        public <U extends View> U getView(int viewId) {
            // Caches lookups per id; a lookup that found nothing is searched again on the next
            // call.
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (U) view;
        }

        @Override
        public void onClick(View v) {
            // No position means the row is being removed or not yet laid out, so the click is
            // dropped.
            int itemPosition = getAdapterPosition();
            if (itemPosition != RecyclerView.NO_POSITION) {
                int dataIndex = adapter.toDataIndex(itemPosition);
                if (v == itemView) {
                    if (adapter.itemClickListener != null) {
                        adapter.itemClickListener.onItemClick(adapter.recyclerView, v, dataIndex);
                    }
                } else {
                    // The child listener lives in the R.id.tag_first slot set by
                    // setOnChildClickListener; a view without one throws here and the click is
                    // ignored.
                    try {
                        ViewTag tag = (ViewTag) v.getTag(R.id.tag_first);
                        tag.clickListener.onChildClick(v, dataIndex);
                    } catch (Exception e) {
                    }
                }
            }
        }

        void cancelAnimations() {
            for (Integer viewId : animatedIds) {
                View view = getView(viewId);
                if (view != null) {
                    view.clearAnimation();
                }
            }
        }

        void startAnimations() {
            for (Integer viewId : animatedIds) {
                View view = getView(viewId);
                if (view != null) {
                    try {
                        ViewTag tag = (ViewTag) view.getTag();
                        // The ViewTag comes from the default tag slot written by
                        // setChildAnimation; a stopped or non-visible view is skipped.
                        if (!tag.stopped && view.getVisibility() == View.VISIBLE) {
                            view.startAnimation(tag.animation);
                        }
                    } catch (Exception e) {}
                }
            }
        }

        public void setOnChildClickListener(int viewId, OnChildClickListener listener) {
            View child = getView(viewId);
            // Stored under a keyed slot so it does not collide with the default tag, which
            // setChildAnimation uses for animation state.
            Object tag = child.getTag(R.id.tag_first);
            if (tag == null || !(tag instanceof ViewTag)) {
                tag = new ViewTag();
                child.setTag(R.id.tag_first, tag);
            }
            ((ViewTag) tag).clickListener = listener;
            child.setOnClickListener(this);
        }

        public void setChildAnimation(int viewId, int animationResId) {
            View child = getView(viewId);
            Object tag = child.getTag();
            if (tag == null || !(tag instanceof ViewTag)) {
                tag = new ViewTag();
                child.setTag(tag);
            }
            ViewTag v = (ViewTag) tag;
            v.stopped = false;
            // The animation is reloaded only when none is loaded yet or the resource id changed,
            // so rebinding with the same id reuses it.
            if (v.animation == null || v.animationId != animationResId) {
                v.animationId = animationResId;
                v.animation = AnimationUtils.loadAnimation(child.getContext(), animationResId);
            }
            animatedIds.add(viewId);
        }

        public void stopAnimation(int viewId) {
            View child = getView(viewId);
            // Marks the animation stopped and unregisters the id, so later attaches no longer
            // start it.
            try {
                ((ViewTag) child.getTag()).stopped = true;
            } catch (Exception e) {}
            animatedIds.remove(viewId);
        }
    }

}
