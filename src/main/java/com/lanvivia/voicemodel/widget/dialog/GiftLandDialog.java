/*
 * Builds a bottom-anchored gift panel that adds itself to the given RelativeLayout, starts hidden,
 * and offers two tabs: a horizontal list of regular gifts and a horizontal list of pack gifts. The
 * hosting Context, when it implements ILandGiftCallBack, is the only channel for data and actions.
 * It supplies pack gifts and the free-until time each time the panel is shown, and it receives
 * send, envelope and recharge requests. Making the panel VISIBLE through setVisibility refreshes
 * both lists and measures the gift row height that sizes the pack list's empty footer. Sending
 * uses selectedGift or selectedPackGift, which the list click handlers keep up to date.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.callback.IGiftTabClickListener;
import com.lanvivia.voicemodel.callback.ILandGiftCallBack;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.proxy.GiftTabProxy;
import com.lanvivia.voicemodel.ui.adapter.GiftLandAdapter;
import com.lanvivia.voicemodel.ui.adapter.PackGiftAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GiftLandDialog extends LinearLayout implements IGiftTabClickListener {

    private static final String TAG = "GiftLandDialog";
    @BindView(R2.id.rv_gift_land)
    RecyclerView mRvGiftLand;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R2.id.rv_gift_pack)
    RecyclerView mRvPack;
    @BindView(R2.id.tv_send)
    View mTvSend;
    private ILandGiftCallBack callBack;
    private Unbinder unbinder;

    private Context context;
    /**
     * Regular gifts passed in at construction. They go into the adapter only the first time the
     * panel is shown, and gifts.get(0) is the selection restored on every later show.
     */
    private List<GiftDomain.GiftInfo> gifts;
    private List<PackGiftDomain.GiftInfo> packGifts;
    private GiftLandAdapter giftLandAdapter;
    private PackGiftAdapter packAdapter;
    private GiftTabProxy tabController;
    /**
     * Gift sent from tab 0. It starts as the first gift and changes only on clicks on non-envelope
     * items.
     */
    private GiftDomain.GiftInfo selectedGift;
    /**
     * Pack gift sent from tab 1. It is set to the first pack gift on each refresh and is null
     * while the pack list is empty.
     */
    private PackGiftDomain.GiftInfo selectedPackGift;
    /**
     * Measured height of the regular gift list, 0 until the first measurement after layout. It is
     * reused as the pack footer height so an empty pack tab keeps the same size.
     */
    private int giftItemHeight = 0;

    /**
     * Inflation must come before ButterKnife.bind, and binding must come before initViews, because
     * initViews uses the bound RecyclerViews and tab container.
     */
    public GiftLandDialog(@NonNull Context context, List<GiftDomain.GiftInfo> gifts, RelativeLayout parent) {
        super(context);
        this.context = context;
        this.gifts = gifts;
        setOrientation(VERTICAL);
        if (context instanceof ILandGiftCallBack) {
            callBack = (ILandGiftCallBack) context;
        }
        setBackgroundResource(R.drawable.voice_room_bg_bottom);
        LayoutInflater.from(this.context).inflate(R.layout.dialog_gift_land, this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        parent.addView(this, params);
        // The setVisibility override runs here before any adapter exists. Passing GONE skips the
        // VISIBLE branch, which is the only branch that reads giftLandAdapter.
        setVisibility(GONE);
        unbinder = ButterKnife.bind(this);
        // The click listener makes the panel consume taps on its own background so they do not
        // fall through to views behind it in the parent.
        setOnClickListener(v -> {
            // do nothing
        });

        initViews();
    }


    /**
     * Flags only index 0 as selected and clears the flag on every other pack gift; an empty list
     * is left untouched.
     */
    private void updatePackSelection() {
        int index = 0;
        for (PackGiftDomain.GiftInfo gift : packGifts) {
            gift.setSelect(index == 0);
            index++;
        }
    }

    /**
     * The adapter starts with null data and is filled lazily by setVisibility. Preselecting
     * gifts.get(0) here gives send a target before any tap.
     */
    private void initLandGifts() {
        mRvGiftLand.setLayoutManager(new FixLinearManager(context, LinearLayoutManager.HORIZONTAL, false));
        giftLandAdapter = new GiftLandAdapter(null);
        mRvGiftLand.setAdapter(giftLandAdapter);
        if (!ListUtil.isEmpty(gifts)) {
            selectedGift = gifts.get(0);
            selectedGift.setSelect(true);
        }
        giftLandAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions outside the current data, for example a click delivered after
            // setNewData shrank the list.
            if (position > -1 && position < giftLandAdapter.getData().size()) {
                GiftDomain.GiftInfo gift = giftLandAdapter.getData().get(position);
                // An envelope entry cannot be selected. It closes the panel and hands control to
                // sendEnvelope, leaving selectedGift unchanged.
                if (gift.isEnvelope()) {
                    // 红包
                    setVisibility(GONE);
                    if (callBack != null) {
                        callBack.sendEnvelope();
                    }
                } else {
                    giftLandAdapter.selectItem(position);
                    selectedGift = gift;
                }
            }
        });
    }

    /**
     * Rebuilds the pack adapter from scratch for setPackGifts. No click listener is attached here,
     * so updatePackGifts adds one the next time the panel is shown. An empty list gets only the
     * footer placeholder.
     */
    private void initPackGifts() {
        mRvPack.setLayoutManager(new FixLinearManager(context, LinearLayoutManager.HORIZONTAL, false));
        packAdapter = new PackGiftAdapter(true);
        mRvPack.setAdapter(packAdapter);
        if (ListUtil.isEmpty(packGifts)) {
            packAdapter.appendFooter();
        } else {
            packAdapter.setNewData(packGifts);
            packAdapter.setSelectedIndex(0);
        }
    }

    /**
     * Measures only once. The post defers the read until after layout so the measured height is
     * real, then sizes the pack footer with it. setVisibility calls this after updatePackGifts, so
     * packAdapter exists when the posted code runs.
     */
    private void getGiftItemHeight() {
        if (giftItemHeight == 0) {
            mRvGiftLand.post(() -> {
                giftItemHeight = mRvGiftLand.getMeasuredHeight();
                packAdapter.applyFooterHeight(giftItemHeight);
            });
        }
    }

    /**
     * The tab bar is shown only if the callback reports pack gifts at construction time. With no
     * callback the list is empty and the tab is hidden.
     */
    private void initTabs() {
        List<PackGiftDomain.GiftInfo> giftList = callBack == null ? Collections.emptyList() : callBack.getPackGiftsForLandView();
        boolean showTab = !giftList.isEmpty();
        tabController = new GiftTabProxy(mLlTab, 0, showTab, false);
        tabController.setOnTabClickListener(this);
    }

    private void initViews() {
        initLandGifts();
        initTabs();
    }

    /**
     * Send depends on the current tab: index 0 sends selectedGift, and any other index sends
     * selectedPackGift along with the position returned by removeFooter. Recharge forwards to the
     * callback and hides the panel even when there is no callback.
     */
    @OnClick({R2.id.tv_send, R2.id.tv_recharge})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_send) {
            if (callBack != null) {
                if (tabController.getSelectedIndex() == 0) {
                    GiftDomain.GiftInfo gift = selectedGift;
                    callBack.sendSingleGift(view, gift);
                } else {
                    // After a pack send, the send button stays disabled until enableSend is
                    // called.
                    ViewUtil.setEnabled(false, view);
                    PackGiftDomain.GiftInfo gift = selectedPackGift;
                    int removedPos = packAdapter.removeFooter();
                    callBack.sendSinglePack(view, gift, removedPos);
                }
            }
        } else if (id == R.id.tv_recharge) {
            if (callBack != null) {
                callBack.recharge();
            }
            setVisibility(GONE);
        }
    }

    /**
     * Counterpart to the disable in the pack-send branch of click.
     */
    public void enableSend() {
        ViewUtil.setEnabled(true, mTvSend);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Utils.safeUnbind(unbinder);
    }

    /**
     * Showing the panel refreshes everything. The first show loads gifts into the empty adapter.
     * Later shows push the latest free-until time, redraw, reset the selection to the first gift
     * and scroll back to the start. Pack gifts are then reloaded from the callback, and the row
     * height is measured only after that, because measuring touches packAdapter.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (ListUtil.isEmpty(giftLandAdapter.getData())) {
                giftLandAdapter.setNewData(gifts);
            } else {
                if (callBack != null) {
                    giftLandAdapter.setFreeTime(callBack.getFreeUntilTime());
                }
                giftLandAdapter.notifyDataSetChanged();
                selectedGift = gifts.get(0);
                mRvGiftLand.scrollToPosition(0);
            }
            List<PackGiftDomain.GiftInfo> giftList = callBack == null ? Collections.emptyList() :
                    callBack.getPackGiftsForLandView();
            updatePackGifts(giftList);

            getGiftItemHeight();
        }
    }

    public void resetLandGifts() {
        if (giftLandAdapter != null) {
            giftLandAdapter.reset();
        }
    }

    private void updatePackGifts(List<PackGiftDomain.GiftInfo> giftList) {
        if (packAdapter == null) {
            mRvPack.setLayoutManager(new FixLinearManager(context, LinearLayoutManager.HORIZONTAL,
                    false));
            packAdapter = new PackGiftAdapter(true);
            mRvPack.setAdapter(packAdapter);
        }
        // The listener is attached once per adapter. A fresh adapter from initPackGifts has none,
        // so it gets one here.
        if (packAdapter.getOnItemClickListener() == null) {

            packAdapter.setOnItemClickListener((adapter, view, position) -> {
                packAdapter.selectIndex(position);
                // Reads packGifts at click time, so it indexes the list installed by the latest
                // refresh.
                selectedPackGift = packGifts.get(position);
            });
        }
        packGifts = giftList;
        // With an empty list the footer placeholder is shown and nothing is selected for sending
        // from the pack tab.
        if (ListUtil.isEmpty(packGifts)) {
            packAdapter.setNewData(packGifts);
            packAdapter.appendFooter();
            selectedPackGift = null;
        } else {
            // With a non-empty list the first item is flagged, the footer is removed, and the
            // adapter's selected index is set to match selectedPackGift.
            updatePackSelection();
            packAdapter.removeAllFooterView();
            selectedPackGift = packGifts.get(0);
            LogUtil.d("gift_debug","横屏礼物数量 = %d",selectedPackGift.getQty());
            packAdapter.setNewData(packGifts);
            packAdapter.setSelectedIndex(0);
        }
    }

    /**
     * Tab switch: position 0 shows the regular list and hides the pack list, and any other
     * position does the reverse. Opening tab 1 reapplies giftItemHeight to the footer; it is still
     * 0 if no show has measured it yet.
     */
    @Override
    public void click(int position) {
        ViewUtil.setGone(position != 0, mRvGiftLand);
        ViewUtil.setGone(position == 0, mRvPack);
        if (position == 1) {
            packAdapter.applyFooterHeight(giftItemHeight);
        }
    }

    /**
     * Passes the index and quantity straight to the pack adapter's consumeGift.
     */
    public void updatePackItemCount(int index, int qty) {
        packAdapter.consumeGift(index, qty);
    }

    /**
     * Forwards a new free-until time to the regular gift adapter. On every show after the first,
     * setVisibility also pulls this value from the callback.
     */
    public void setFreeUntilTime(long time) {
        if (giftLandAdapter != null) {
            giftLandAdapter.updateFreeTime(time);
        }
    }

    /**
     * Formats the balance with the default locale into the money label; for example, 120 appears
     * after the label prefix as 120.
     */
    public void setMoney(int money) {
        mTvMoney.setText(String.format(Locale.getDefault(), "水晶：%d", money));
    }

    /**
     * Replaces the pack list, flags its first item as selected and rebuilds the pack adapter
     * through initPackGifts.
     */
    public void setPackGifts(List<PackGiftDomain.GiftInfo> list) {
        packGifts = ListUtil.getList(list);
        if (!packGifts.isEmpty()) {
            packGifts.get(0).setSelect(true);
        }
        initPackGifts();
    }
}
