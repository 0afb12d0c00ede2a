/*
 * Lists seat occupants (SeatBean) as possible gift recipients, each row showing an avatar, a seat
 * label and whether that seat is picked. selectSeat toggles one seat's selectGift flag, redraws
 * that row and reports the new state through SelectCallback. bindItem renders the flag as an
 * indicator icon plus a label style, and getSelectedUsers collects every flagged seat. Several
 * seats can be flagged at once, because selecting a new seat never clears the old one.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.HashSet;
import java.util.List;

public class GiftUserAdapter extends BaseAdapter<SeatBean> {
    List<SeatBean> seatList;
    /**
     * Position last toggled by selectSeat, or -1 before the first toggle.
     */
    private int selectedPosition = -1;

    private SelectCallback selectCallback;

    public GiftUserAdapter() {
        super(R.layout.item_gift_user);
    }

    /**
     * Returns null when ListUtil reports the data empty, and otherwise a set that may itself be
     * empty, so callers must handle both. The HashSet dedupes through SeatBean's equals and
     * hashCode.
     */
    public HashSet<SeatBean> getSelectedUsers() {
        List<SeatBean> list = getData();
        if (!ListUtil.isEmpty(list)) {
            HashSet<SeatBean> res = new HashSet<>();
            for (SeatBean bean : list) {
                if (bean.selectGift) {
                    res.add(bean);
                }
            }
            return res;
        }
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Uses > 0, so neither position 0 nor NO_POSITION (-1) gets the 8dp left gap.
                if (parent.getChildPosition(view) > 0) {
                    outRect.left = ScreenUtil.dp2px(8);
                }
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public GiftUserAdapter(List<SeatBean> seatList) {
        super(R.layout.item_gift_user, seatList);
        this.seatList = seatList;
    }

    @Override
    protected void bindItem(@NonNull BaseViewHolder helper, SeatBean item, int position) {
        super.convert(helper, item);
        View itemView = helper.itemView;
        // Recycled rows may arrive hidden, so each bind makes the row visible again.
        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
        }
        ImageView iv_flag = helper.getView(R.id.iv_flag);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
        // The first row's label is 26dp wide and every other row's is 13dp. The height is always
        // 13dp.
        if (position == 0) {
            lp.width = ScreenUtil.dp2px(26);
        } else {
            lp.width = ScreenUtil.dp2px(13);
        }
        lp.height = ScreenUtil.dp2px(13);
        tv_name.setLayoutParams(lp);
        GlideUtil.loadImage(iv_head.getContext(), item.getUserAvatar(), iv_head, null, ScreenUtil.dp2px(32));
        int seatIndex = item.getSeatIndex();
        // The label is the seat number as text. Seat 0 shows the owner flag string instead.
        String ss = "" + seatIndex;
        if (0 == seatIndex) {
            ss = Utils.getString(R.string.voice_text_owner_flag);
        }
        tv_name.setText(ss);
        // Both branches set the icon, text colour and background, so a recycled row never keeps
        // the previous seat's style.
        if (item.isSelectGift()) {
            iv_flag.setVisibility(View.VISIBLE);
            tv_name.setTextColor(ContextCompat.getColor(context, R.color.cl_ff9914));
            tv_name.setBackgroundResource(R.drawable.bg_gift_select_flag);
        } else {
            iv_flag.setVisibility(View.GONE);
            tv_name.setBackgroundResource(R.drawable.bg_gift_user_flag);
            tv_name.setTextColor(ContextCompat.getColor(context, R.color.cl_99));
        }
    }

    /**
     * Positions outside the data are ignored. Both branches toggle the tapped seat the same way
     * and differ only in updating selectedPosition. For example, tapping 2 reports true, tapping 2
     * again reports false, and then tapping 3 reports true while seat 2 keeps its own flag.
     */
    public void selectSeat(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        if (selectedPosition == position) {
            SeatBean childBean = getData().get(selectedPosition);
            childBean.setSelectGift(!childBean.isSelectGift());
            notifyItemChanged(selectedPosition);
            if (null != selectCallback) {
                selectCallback.callBack(childBean.isSelectGift());
            }
        } else {
            SeatBean nextBean = getData().get(position);
            nextBean.setSelectGift(!nextBean.isSelectGift());
            notifyItemChanged(position);
            selectedPosition = position;
            if (null != selectCallback) {
                selectCallback.callBack(nextBean.isSelectGift());
            }
        }
    }

    /**
     * Receives the tapped seat's new selectGift value.
     */
    public interface SelectCallback {
        void callBack(boolean checked);
    }
}
