/*
 * RecyclerView adapter that lays one data list out between an optional header row, an optional
 * footer row and a load-more row, and shows an empty-view row when the list is empty. Adapter
 * positions run header, data items, footer, then load-more, and the adapter converts between them
 * and item indexes with getHeaderLayoutCount. Each data change fires the matching RecyclerView
 * notification. Load-more is driven from onBindViewHolder: binding a row near the end asks the
 * listener for the next page, and loadMoreComplete, loadMoreEnd or loadMoreFail report the result.
 * View holders of the subclass's K type are built by reflection from the generic arguments of the
 * subclass.
 */
package com.lornelia.dlbaselib.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lornelia.dlbaselib.adapter.loadmore.LoadMoreView;
import com.lornelia.dlbaselib.adapter.util.MultiTypeDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter for one list of items (recyclerview.BaseQuickAdapter is this class under its callers' names): subclasses bind a row in convert. Keeps an optional
 * header and footer row, a load-more row at the end, and item, child and long-click listeners.
 * Adapter positions count the header row; item positions given to listeners and getItem do not.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View-type ids of the four fixed rows; getItemViewType returns them and onBindViewHolder,
     * isFixedViewType and the span code treat any row of these types as fixed, so a
     * MultiTypeDelegate must use other values for data rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    /** Same context as mContext, under the name some subclasses read. */
    protected Context context;
    /**
     * Layout inflated for each data row when no MultiTypeDelegate is set; stays 0 when the
     * constructor gets 0.
     */
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    /** Same list as mData, under the name some subclasses read. */
    protected List<T> data;

    /**
     * All headers share this single vertical LinearLayout, so however many header views are added,
     * the adapter has at most one header row.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    /**
     * Read only while the empty view shows: whether the header row, and in the next field the
     * footer row, stay beside it.
     */
    private boolean mHeadAndEmpty = true;
    private boolean mFootAndEmpty = true;
    private RecyclerView mRecyclerView;

    /**
     * True from the moment a page is requested until loadMoreComplete, loadMoreEnd or
     * loadMoreFail; it keeps a second request from going out while one is pending.
     */
    private boolean mLoading = false;
    /**
     * Cleared by loadMoreEnd to mark that no page remains, and set again by loadMoreComplete,
     * setNewData or a new listener.
     */
    private boolean mNextLoadEnable = false;
    /**
     * Switched by setEnableLoadMore; while false, getLoadMoreViewCount is 0 and no page is
     * requested.
     */
    private boolean mLoadMoreEnable = false;
    private boolean mEnableLoadMoreEndClick = false;
    /**
     * How near the end a bind must be to trigger a page request; autoLoadMore fires once position
     * >= getItemCount() - mPreLoadNumber.
     */
    private int mPreLoadNumber = 1;
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;

    private OnItemClickListener<T, K> mOnItemClickListener;
    private OnItemLongClickListener<T, K> mOnItemLongClickListener;
    /**
     * Item index (header excluded); setSelectedPosition rebinds the rows it leaves and enters.
     */
    private int mSelectedPosition = -1;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    private MultiTypeDelegate<T> mMultiTypeDelegate;

    /**
     * The position is the item index, already reduced by the header row, so it can be passed to
     * getItem.
     */
    public interface OnItemClickListener<T, K extends BaseRecyclerViewHolder> {
        void onItemClick(BaseRecyclerAdapter<T, K> adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T, K extends BaseRecyclerViewHolder> {
        /**
         * Returning true consumes the long click, and bindViewClickListener hands this value back
         * to the view.
         */
        boolean onItemLongClick(BaseRecyclerAdapter<T, K> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /** Span size of a data row (position counted without the header) in a grid layout. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    private SpanSizeLookup mSpanSizeLookup;

    /** Sets the span size of each data row; header, footer, empty and loading rows span the row. */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Same callback as RequestLoadMoreListener, under the name some callers use. */
    public interface LoadMoreRequestListener extends RequestLoadMoreListener {
    }

    /**
     * A null list is replaced by a new ArrayList, so mData is never null; with layout id 0, data
     * rows get their layout from a MultiTypeDelegate or an override of onCreateDefViewHolder.
     */
    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.data = this.mData;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Called for every data row bind with the item at that row; the header offset is already
     * removed.
     */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The data list, as getData(). */
    public List<T> getItemList() {
        return mData;
    }

    /** A new list with the same items, or an empty one for null. */
    public static <E> List<E> copyList(@Nullable List<E> list) {
        return list == null ? new ArrayList<E>() : new ArrayList<E>(list);
    }

    /** The item marked as selected, -1 when none is. */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * The new value is stored even when out of range; only in-range old and new indexes are
     * rebound, each shifted by the header row.
     */
    public void setSelectedPosition(int selectedPosition) {
        int old = mSelectedPosition;
        mSelectedPosition = selectedPosition;
        if (old >= 0 && old < mData.size()) {
            notifyItemChanged(old + getHeaderLayoutCount());
        }
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            notifyItemChanged(selectedPosition + getHeaderLayoutCount());
        }
    }

    @Nullable
    public T getItem(@IntRange(from = 0) int position) {
        // Out-of-range indexes give null instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * The given list is used as it is, not copied. When a load-more listener exists, load-more
     * reopens and its row goes back to the idle status, so a new first page can page again.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.data = this.mData;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            if (mLoadMoreView != null) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            }
        }
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        // Copies into the existing list; when the caller passes that same list, clearing first
        // would empty the source, so the copy is skipped and only the refresh runs.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // The new item is the last one, so its adapter position is size - 1 plus the header row;
        // with a header and 4 items after the add, row 4 is inserted.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(@IntRange(from = 0) int position, @NonNull T data) {
        mData.add(position, data);
        // List.add throws IndexOutOfBoundsException for a position past the end, before any
        // notification.
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // Start of the appended range: with a header, 5 items and 3 added, 8 - 3 + 1 = 6, and rows
        // 6 to 8 are inserted.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(@IntRange(from = 0) int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    /**
     * No range check here; List.set throws for an index outside the list.
     */
    public void setData(@IntRange(from = 0) int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(@IntRange(from = 0) int position) {
        // Out-of-range indexes are ignored without notification.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // With 0, a full refresh happens only when this removal emptied the list, so the
        // empty-view row can take the place of the data rows.
        compatibilityDataSizeChanged(0);
        // Rebinds every row from the removed one to the last item so their holders see their new
        // positions: with a header and 5 items, removing index 1 rebinds rows 2 to 4.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * When the data size equals the number just added, the list was empty before, so the
     * empty-view row is replaced by data rows and a full refresh is fired instead of the partial
     * one alone.
     */
    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    // ---- header, footer, empty ----

    public int getHeaderLayoutCount() {
        // The header row exists only while its layout holds at least one child;
        // getFooterLayoutCount follows the same rule.
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int getFooterLayoutCount() {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int getEmptyViewCount() {
        // The empty row counts only while an empty view is set and the data list has no items.
        if (mEmptyView == null || mData.size() != 0) {
            return 0;
        }
        return 1;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /**
     * wasEmpty is read before the layout may be created, because only the first header adds a row;
     * later headers go into the same layout and the existing row grows without a notification.
     */
    public int addHeaderView(View header, int index) {
        boolean wasEmpty = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final int childCount = mHeaderLayout.getChildCount();
        // Negative or too large indexes append: with 2 headers, index -1 or 7 becomes 2. The index
        // actually used is returned.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(header, index);
        if (wasEmpty) {
            notifyItemInserted(0);
        }
        return index;
    }

    /**
     * With a header already present, its first child is swapped in place; the row count does not
     * change, so no notification is fired.
     */
    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return addHeaderView(header, 0);
        }
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeView(header);
        // The row is removed only when the last header view leaves the layout.
        if (mHeaderLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    /**
     * Works like addFooterView for headers; the first footer inserts a row right after the last
     * data item.
     */
    public int addFooterView(View footer, int index) {
        boolean wasEmpty = getFooterLayoutCount() == 0;
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final int childCount = mFooterLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mFooterLayout.addView(footer, index);
        if (wasEmpty) {
            notifyItemInserted(getFooterViewPosition());
        }
        return index;
    }

    /** As addFooterView(footer, index), laying the footers out in the given LinearLayout orientation. */
    public int addFooterView(View footer, int index, int orientation) {
        // The orientation only takes effect when this call creates the footer layout; an existing
        // layout keeps its orientation and size.
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(orientation);
            mFooterLayout.setLayoutParams(orientation == LinearLayout.VERTICAL
                    ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return addFooterView(footer, index);
    }

    public int setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return addFooterView(footer, 0);
        }
        mFooterLayout.removeViewAt(0);
        mFooterLayout.addView(footer, 0);
        return 0;
    }

    /**
     * Once the last footer view leaves the layout, the footer row is gone and the whole list is
     * refreshed.
     */
    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * Adapter position of the footer row: the header row plus all data items, e.g. 1 + 10 = 11.
     */
    private int getFooterViewPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    /**
     * Each change of the empty view triggers a full refresh, since it can turn the whole row
     * layout into or out of empty mode.
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * Inflated against the given parent for its layout params, but not attached to it; the adapter
     * adds it as its own row.
     */
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        setEmptyView(view);
    }

    /** Whether the header and the footer show beside the empty view. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        mFootAndEmpty = isFootAndEmpty;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // The RecyclerView is stored only when none is bound yet; it lets page requests be posted
        // to the list's message queue.
        openLoadMore(requestLoadMoreListener);
        if (getRecyclerView() == null) {
            setRecyclerView(recyclerView);
        }
    }

    @Deprecated
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        openLoadMore(requestLoadMoreListener);
    }

    /**
     * Registering a listener opens load-more fully and clears any pending state.
     */
    private void openLoadMore(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        this.mLoadMoreView = loadingView;
    }

    /** Sets the load-more row and the number of rows from the end at which the next page is asked. */
    public void setLoadMoreView(LoadMoreView loadingView, int preLoadNumber) {
        this.mLoadMoreView = loadingView;
        setPreLoadNumber(preLoadNumber);
    }

    /**
     * Only values above 1 are taken; 1 is the default and 0 or negatives leave the current value.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    /**
     * The load-more row needs a listener, load-more switched on and a LoadMoreView.
     */
    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
            return 0;
        }
        // After loadMoreEnd, the row stays as an end marker unless the LoadMoreView reports that
        // the end row is gone.
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        // No load-more row under an empty list, so an empty list cannot page by itself.
        if (mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * The load-more row comes after the footer row: header 1, 10 items and footer 1 put it at 12.
     */
    public int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /**
     * The row count is compared before and after the switch so that exactly one removal or
     * insertion is notified; an inserted row starts in the idle status so the next bind can
     * request a page.
     */
    public void setEnableLoadMore(boolean enable) {
        int oldLoadMoreCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newLoadMoreCount = getLoadMoreViewCount();
        if (oldLoadMoreCount == 1) {
            if (newLoadMoreCount == 0) {
                notifyItemRemoved(getLoadMoreViewPosition());
            }
        } else if (newLoadMoreCount == 1 && mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * Does nothing while no load-more row is shown. Otherwise it marks the list as finished; with
     * gone true the row is removed, and otherwise it stays showing the end status.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /**
     * Reports that the requested page arrived; the row goes back to idle and its rebind lets the
     * next page be asked once the list is scrolled near the end again.
     */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * mNextLoadEnable is left as it is; the row shows the fail status and a click on it retries,
     * as set up in onCreateViewHolder.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Turns load-more off when the first page does not fill the list, so no footer shows under a short list. */
    public void disableLoadMoreIfNotFullPage() {
        checkNotNull();
        disableLoadMoreIfNotFullPage(getRecyclerView());
    }

    /**
     * Load-more is switched off first. After 50 ms, by which time the list has laid out its rows,
     * it is switched back on only when the last completely visible row is not the last row. With
     * 20 rows and row 7 the last fully shown, 8 != 20 turns it back on; with 5 rows all shown, 5
     * == 5 keeps it off. Layout managers other than the two handled here leave it off.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        setEnableLoadMore(false);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1) != getItemCount()) {
                        setEnableLoadMore(true);
                    }
                }
            }, 50);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each span reports its own last complete row; the largest one stands for the
                    // whole grid.
                    final int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(positions);
                    int max = -1;
                    for (int p : positions) {
                        max = Math.max(max, p);
                    }
                    if (max + 1 != getItemCount()) {
                        setEnableLoadMore(true);
                    }
                }
            }, 50);
        }
    }

    /**
     * Runs on each bind: it returns early without a load-more row, when the bound position is not
     * yet inside the preload range, or when the row is not idle. With 13 rows and a preload number
     * of 1, only binding position 12 qualifies.
     */
    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        if (position < getItemCount() - mPreLoadNumber) {
            return;
        }
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        // The status is set to loading before the mLoading check, so the row shows loading even
        // when a request is already pending.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            // When a RecyclerView is known, the request is posted so the listener, which may
            // change the data, runs after the current bind rather than inside it.
            if (getRecyclerView() != null) {
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            } else {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    // ---- recycler view ----

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    private void checkNotNull() {
        if (getRecyclerView() == null) {
            throw new IllegalStateException("please bind recyclerView first!");
        }
    }

    /**
     * A second bind throws; the adapter is then set on the given list.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (getRecyclerView() != null) {
            throw new IllegalStateException("Don't bind twice");
        }
        setRecyclerView(recyclerView);
        getRecyclerView().setAdapter(this);
    }

    @Nullable
    public View getViewByPosition(int position, int viewId) {
        checkNotNull();
        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return null;
        }
        return ((BaseRecyclerViewHolder) holder).getView(viewId);
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        // In empty mode the list holds the empty row plus the header and footer rows only when the
        // flags allow them; otherwise it counts header, items, footer and load-more, e.g. 1 + 10 +
        // 1 + 1 = 13.
        if (getEmptyViewCount() == 1) {
            return 1 + (mHeadAndEmpty ? getHeaderLayoutCount() : 0) + (mFootAndEmpty ? getFooterLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In empty mode the rows are an optional header, the empty row, then an optional footer:
        // with a header shown, 0 is header, 1 empty, 2 footer; without it, 0 is empty and 1
        // footer.
        if (getEmptyViewCount() == 1) {
            boolean header = mHeadAndEmpty && getHeaderLayoutCount() != 0;
            if (position == 0) {
                return header ? HEADER_VIEW : EMPTY_VIEW;
            } else if (position == 1) {
                return header ? EMPTY_VIEW : FOOTER_VIEW;
            }
            return FOOTER_VIEW;
        }
        // Positions are consumed in order. With 1 header, 10 items and 1 footer, position 5 is
        // item 4, 11 is the footer and 12 is the load-more row.
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        int adjPosition = position - numHeaders;
        int adapterCount = mData.size();
        if (adjPosition < adapterCount) {
            return getDefItemViewType(adjPosition);
        }
        adjPosition = adjPosition - adapterCount;
        int numFooters = getFooterLayoutCount();
        if (adjPosition < numFooters) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /**
     * Without a delegate every data row gets the default type of RecyclerView.Adapter, which is 0.
     */
    protected int getDefItemViewType(int position) {
        if (mMultiTypeDelegate != null) {
            return mMultiTypeDelegate.getDefItemViewType(mData, position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K baseViewHolder;
        // The context and inflater are taken from the parent on every holder creation, so
        // subclasses can read mContext inside convert.
        this.mContext = parent.getContext();
        this.context = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case LOADING_VIEW:
                // The load-more holder is built through the same reflection path as data rows, and
                // its click listener is installed once per holder.
                baseViewHolder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click retries after a failure, and after the end only when
                        // enableLoadMoreEndClick(true) was set; both reset the row so its rebind
                        // requests a page.
                        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            notifyLoadMoreToLoading();
                        }
                        if (mEnableLoadMoreEndClick && mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END) {
                            notifyLoadMoreToLoading();
                        }
                    }
                });
                break;
            case HEADER_VIEW:
                // The fixed rows reuse one view each, so it is first taken out of any former
                // parent; Android refuses to add a view that already has a parent.
                baseViewHolder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case EMPTY_VIEW:
                baseViewHolder = createBaseViewHolder(detach(mEmptyView));
                break;
            case FOOTER_VIEW:
                baseViewHolder = createBaseViewHolder(detach(mFooterLayout));
                break;
            default:
                baseViewHolder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(baseViewHolder);
        }
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Ignored while a page is loading. Otherwise the row returns to idle and is rebound, and that
     * bind goes through autoLoadMore, which then asks for the page.
     */
    public void notifyLoadMoreToLoading() {
        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void enableLoadMoreEndClick(boolean enable) {
        mEnableLoadMoreEndClick = enable;
    }

    /**
     * The listeners are read when the holder is created, so they must be set before the data rows
     * are built; holders made earlier keep whatever they had.
     */
    private void bindViewClickListener(final BaseRecyclerViewHolder baseViewHolder) {
        if (baseViewHolder == null) {
            return;
        }
        final View view = baseViewHolder.itemView;
        if (getOnItemClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = baseViewHolder.getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The layout position includes the header row, so it is reduced to the item
                    // index; NO_POSITION, for a row being removed, is ignored.
                    setOnItemClick(v, position - getHeaderLayoutCount());
                }
            });
        }
        if (getOnItemLongClickListener() != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = baseViewHolder.getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return setOnItemLongClick(v, position - getHeaderLayoutCount());
                }
            });
        }
    }

    /**
     * Expects an item click listener to be set; this is called only from holders built while one
     * was.
     */
    public void setOnItemClick(View v, int position) {
        getOnItemClickListener().onItemClick(BaseRecyclerAdapter.this, v, position);
    }

    public boolean setOnItemLongClick(View v, int position) {
        return getOnItemLongClickListener().onItemLongClick(BaseRecyclerAdapter.this, v, position);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Load-more is checked before binding, for every row type.
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            // 0 is the type data rows get without a MultiTypeDelegate; both this case and default
            // bind the item at the position less the header row.
            case 0:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            // Fixed rows bind nothing here; their content lives in the shared header, footer and
            // empty views.
            case HEADER_VIEW:
            case EMPTY_VIEW:
            case FOOTER_VIEW:
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // In a staggered grid, the header, footer, empty and load-more rows take the whole width.
        if (isFixedViewType(type)) {
            setFullSpan(holder);
        }
    }

    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets the span wrapper, and it keeps the
        // lookup it replaces.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Fixed rows take every span; with a span count of 3 the header returns 3.
                    if (isFixedViewType(type)) {
                        return gridManager.getSpanCount();
                    }
                    if (mSpanSizeLookup != null) {
                        // The custom lookup receives the item index, e.g. adapter position 4 with
                        // a header becomes 3.
                        return mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                    }
                    // Without a custom lookup, the replaced lookup decides, or 1 span when there
                    // was none.
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * True for the four fixed-row types; these are the rows that take full width in grids.
     */
    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    /**
     * With a MultiTypeDelegate the layout follows the view type, otherwise the adapter's single
     * layout is used.
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mLayoutResId;
        if (mMultiTypeDelegate != null) {
            layoutId = mMultiTypeDelegate.getLayoutId(viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * Builds the holder of the class given as K, falling back to a plain BaseRecyclerViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Walks from the runtime class up the superclasses and stops at the first whose generic
        // superclass names a holder class; a generic subclass whose K is still a type variable is
        // passed over for its parent.
        Class temp = getClass();
        Class holderClass = null;
        while (holderClass == null && null != temp) {
            holderClass = getInstancedGenericKClass(temp);
            temp = temp.getSuperclass();
        }
        K k = null;
        if (holderClass != null) {
            // A holder class that cannot be built from a view gives null here, and the plain
            // holder is used instead.
            k = createGenericKInstance(holderClass, view);
        }
        return k != null ? k : createDefaultViewHolder(view);
    }

    /** The holder made where K names no holder class that can be built from a view. */
    @SuppressWarnings("unchecked")
    protected K createDefaultViewHolder(View view) {
        return (K) new BaseRecyclerViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    private K createGenericKInstance(Class holderClass, View view) {
        try {
            Constructor constructor;
            // A non-static member class needs its enclosing instance as the first constructor
            // argument; this assumes the holder is declared in the adapter's own runtime class.
            if (holderClass.isMemberClass() && !java.lang.reflect.Modifier.isStatic(holderClass.getModifiers())) {
                constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private Class getInstancedGenericKClass(Class adapterClass) {
        // Reads the type arguments of the class's generic superclass, e.g. MyAdapter extends
        // BaseRecyclerAdapter<String, MyHolder> yields MyHolder; String is skipped since it is no
        // holder.
        Type type = adapterClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : types) {
                if (temp instanceof Class) {
                    Class tempClass = (Class) temp;
                    if (BaseRecyclerViewHolder.class.isAssignableFrom(tempClass)) {
                        return tempClass;
                    }
                } else if (temp instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) temp).getRawType();
                    if (rawType instanceof Class && BaseRecyclerViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                        return (Class<?>) rawType;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The inflater is made lazily for callers that run before onCreateViewHolder; the view is
     * inflated without being attached, so the RecyclerView can add it itself.
     */
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    // ---- multi type ----

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener<T, K> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T, K> listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    public final OnItemClickListener<T, K> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public final OnItemLongClickListener<T, K> getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    @Nullable
    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }
}
