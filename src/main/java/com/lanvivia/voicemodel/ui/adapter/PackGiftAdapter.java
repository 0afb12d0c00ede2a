/*
 * Shows backpack gifts, tracks one selected gift by index, lowers quantities as gifts are used and
 * shows an empty footer once nothing is left. In landscape, selection flips each item's select
 * flag and rebinds rows through notifyItemChanged. In portrait, the attached row views are
 * repainted directly through the RecyclerView saved in onAttachedToRecyclerView. consumeGift
 * removes used-up gifts, moves the selection to the first gift and reports both to the
 * IPackGiftChangeEvent listener. appendFooter and applyFooterHeight build and size the empty view.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.callback.gift.IPackGiftChangeEvent;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class PackGiftAdapter extends BaseAdapter<PackGiftDomain.GiftInfo> {
    private static final String TAG = "PackGiftAdapter";
    /**
     * -1 means no selection, and each path that clears the selection writes -1 back here.
     */
    private int selectedIndex = -1;
    private boolean landscape = false;
    /**
     * Captured once at construction in yyyy-MM-dd form, so convert can compare it with each
     * expiration date as a plain string.
     */
    private String todayDate = "";
    private SimpleDateFormat dateFormat;
    private IPackGiftChangeEvent changeListener;
    private TextView emptyView;
    private RecyclerView recyclerView;
    /**
     * Set once the footer has been sized, so later height values are stored but not applied again.
     */
    private boolean footerSized = false;
    private int footerHeight;

    @SuppressLint("SimpleDateFormat")
    public PackGiftAdapter() {
        super(R.layout.item_pack_gift);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = dateFormat.format(new Date());
    }

    public PackGiftAdapter(List<PackGiftDomain.GiftInfo> data) {
        super(R.layout.item_pack_gift, data);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = dateFormat.format(new Date());
    }

    public PackGiftAdapter(boolean lan) {
        // The landscape flag chooses the row layout and also switches selection to the
        // flag-and-notify path.
        super(lan ? R.layout.item_pack_gift_land : R.layout.item_pack_gift);
        landscape = lan;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = dateFormat.format(new Date());
    }

    public PackGiftAdapter setChangeListener(IPackGiftChangeEvent changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns early on an empty list or when the index is already selected. The portrait path
     * reads recyclerView, so it needs the adapter to be attached; any exception is printed and
     * swallowed.
     */
    public void selectIndex(int index) {
        final List data = getData();
        LogUtil.d(TAG, "selectIndex enetr = vector + " + (data instanceof Vector));
        try {
            if (ListUtil.isEmpty(data)) {
                return;
            }
            if (this.selectedIndex == index) {
                return;
            }

            if (landscape) {
                selectItem(index);
                return;
            }

            if (this.selectedIndex != -1) {
                // getFooterView removes the old row's highlight and resets selectedIndex to -1
                // before the new row is painted.
                getFooterView();
            }
            // index is used as an adapter position, resolved to its attached view by the layout
            // manager.
            View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(index);
            // A row that is off screen has no attached view and is not painted, but its index is
            // still recorded below.
            if (viewByPosition != null) {
                BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(viewByPosition);
                holder.itemView.setBackgroundResource(R.drawable.stroke_ff9914_w1_r8);
                holder.getView(R.id.tv_count).setBackgroundResource(R.drawable.bg_ff9914_r14);
            }

            this.selectedIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Out-of-range indices are ignored. Otherwise the previous item's flag is cleared and rebound,
     * then the new item is flagged and rebound, so convert draws the highlight from the flag.
     */
    private void selectItem(int index) {
        if (index < 0 || index >= getData().size()) {
            return;
        }
        if (selectedIndex != -1 && selectedIndex < getData().size()) {
            getData().get(selectedIndex).setSelect(false);
            notifyItemChanged(selectedIndex);
        }
        if (index >= 0 && index < getData().size()) {
            selectedIndex = index;
            getData().get(selectedIndex).setSelect(true);
            notifyItemChanged(selectedIndex);
        }
    }

    public void consumeGift(int position, int consumeNumber) {
        PackGiftDomain.GiftInfo item = getItem(position);

        if (item == null) {
            return;
        }

        // A gift is removed once the remaining count reaches zero or below. For example, qty 3
        // with 3 used is removed, while qty 5 with 2 used keeps 3.
        int remainCount = item.getQty() - consumeNumber;
        if (remainCount <= 0) {
            remove(position);
            if (changeListener != null) {
                changeListener.removePack(item);
            }
            if (position == 0) {
                selectedIndex = -1;
            }

            // When the last gift is gone, the portrait listener is told with null and the empty
            // footer is added.
            if (getData().size() == 0) {
                if (!landscape) {
                    if (changeListener != null) {
                        changeListener.previousSellOut(null);
                    }
                }
                appendFooter();
                return;
            }

            // Unless the selection was already 0, the first gift is flagged, rebound and made the
            // selection. With -1, as after removing position 0, the first branch applies; with an
            // index at or past the item count, the else branch does.
            if (selectedIndex < getItemCount() || selectedIndex == 0) {
                if (selectedIndex != 0) {
                    getData().get(0).setSelect(true);
                    notifyItemChanged(0);
                    selectedIndex = 0;
                }
            } else {
                getData().get(0).setSelect(true);
                notifyItemChanged(0);
                selectedIndex = 0;
            }
            // The portrait listener then receives whichever gift is now selected.
            if (!landscape) {
                if (changeListener != null) {
                    changeListener.previousSellOut(getItem(selectedIndex));
                }
            }
        } else {
            item.setQty(remainCount);
            // Landscape rebinds the row. Portrait writes the new count straight into the attached
            // row, and an off-screen row picks up the stored qty when it is next bound.
            if (landscape) {
                notifyItemChanged(position);
                return;
            }
            if (this.recyclerView != null) {
                try {
                    View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(position);
                    if (viewByPosition != null) {
                        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(viewByPosition);
                        TextView countView = holder.getView(R.id.tv_count);
                        countView.setText(String.valueOf(item.getQty()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unhighlights the row at selectedIndex if it is attached, restoring the default count
     * background, and resets selectedIndex to -1 whether or not a row was found.
     */
    public void getFooterView() {
        if (recyclerView != null) {
            try {
                View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(selectedIndex);
                if (viewByPosition != null) {
                    BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(viewByPosition);
                    holder.itemView.setBackgroundResource(0);
                    TextView countView = holder.getView(R.id.tv_count);
                    countView.setBackgroundResource(R.drawable.solid_white_alpha30_r20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selectedIndex = -1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackGiftDomain.GiftInfo item) {
        super.convert(helper, item);

        GlideUtil.loadImage(context, item.getGift().getImg_url(),
                (ImageView) helper.getView(R.id.iv_gift), null,
                0, 0, R.mipmap.liwu_img_quesheng);

        helper.setText(R.id.tv_gift_name, item.getGift().getName());

        if (item.isDragonCoin()) {
            // Dragon-coin gifts show no expiry text. Other gifts show the today label when their
            // date string equals todayDate, and otherwise the date followed by the expiry suffix.
            helper.setText(R.id.tv_gift_price, "");
        } else {
            String expirationDate = item.getExpiration_date();
            expirationDate = TextUtils.equals(todayDate, expirationDate) ? "今天" : expirationDate + "到期";
            helper.setText(R.id.tv_gift_price, expirationDate);
        }
        LogUtil.d(TAG, "view = " + helper.getView(R.id.iv_gift));
        int qty = item.getQty();
        TextView countView = helper.getView(R.id.tv_count);
        // The count text is only written for quantities of 1 or more.
        if (qty >= 1) {
            countView.setText(String.valueOf(qty));
        }
        // Both backgrounds follow the item's select flag, which is the flag the landscape path
        // maintains.
        countView.setBackgroundResource(item.isSelect() ? R.drawable.bg_ff9914_r14 : R.drawable.solid_white_alpha30_r20);

        helper.itemView.setBackgroundResource(item.isSelect() ? R.drawable.stroke_ff9914_w1_r8 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * The empty view is added only while no footer exists, so repeated calls after the list
     * empties add it just once.
     */
    public void appendFooter() {
        if (getFooterLayoutCount() == 0) {
            ensureEmptyView();
            applyFooterHeight(footerHeight);
            this.addFooterView(emptyView);
        }
    }

    /**
     * Zero is ignored. A non-zero value is always stored, so appendFooter can apply it later. The
     * footer is sized once to the visible height minus 24dp; for example, 300px at density 3 gives
     * 300 - 72 = 228px.
     */
    public void applyFooterHeight(int footerVisibleHeight) {
        if (footerVisibleHeight == 0) {
            return;
        }
        footerHeight = footerVisibleHeight;
        TextView footer = emptyView;
        if (footer != null && !footerSized) {
            footerSized = true;
            ViewGroup.LayoutParams params = footer.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = footerVisibleHeight - ScreenUtil.dp2px(24);
            footer.setLayoutParams(params);
        }
    }

    /**
     * The empty view is inflated lazily with no parent, and landscape removes its drawable and
     * padding. Any earlier parent is detached first, because a view that still has a parent cannot
     * be added as a footer again.
     */
    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = (TextView) LayoutInflater.from(App.get()).inflate(R.layout.layout_pack_gift_empty, null);
            if (landscape) {
                emptyView.setCompoundDrawables(null, null, null, null);
                emptyView.setCompoundDrawablePadding(0);
                emptyView.setPadding(0, 0, 0, 0);
            }
        }
        ViewParent parent = emptyView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
    }


    /**
     * Returns the current selectedIndex, which is -1 when nothing is selected, and changes no
     * views.
     */
    public int removeFooter() {
        return selectedIndex;
    }
}
