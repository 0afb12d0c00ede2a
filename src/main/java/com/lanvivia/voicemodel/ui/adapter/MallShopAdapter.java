/*
 * Binds shop goods into a grid of cards: each card shows a name, a still or SVGA animated picture,
 * a price with a currency suffix, a weekly redeem limit and a days badge. setCurrencyType picks
 * the suffix used by later binds. bindItem stores the SVGA url in the view's tag, and
 * onViewAttachedToWindow reads it back to restart or reload the animation when a card comes back
 * on screen. Attaching the adapter to a RecyclerView adds the grid spacing through an item
 * decoration.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.MallShopModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

/**
 * 商品列表适配器
 */
public class MallShopAdapter extends BaseAdapter<MallShopModel> {

    //默认0
    private int currencyType;

    public MallShopAdapter() {
        super(R.layout.item_mall_shop);
    }

    /**
     * Installs the card spacing as an item decoration when the adapter is attached to a
     * RecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets 16dp below it, which separates the rows.
                int height = ScreenUtil.dp2px(16);
                outRect.bottom = height;

                // Left is reset to 0 first so that only one side of each card gets the 8dp gap.
                outRect.left = 0;
                //两列布局：偶数位置右侧留8dp，奇数位置左侧留8dp
                int surplus = ScreenUtil.dp2px(8);

                // Worked case: position 0 gets right 8dp and position 1 gets left 8dp, so two
                // cards side by side end up 16dp apart, the same as the gap between rows.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.right = surplus;
                } else {
                    outRect.left = surplus;
                }
            }
        });
    }

    /**
     * Sets the suffix bindItem appends to the price; the field starts at 0. Rows already bound
     * keep their old text until they are bound again.
     */
    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    /**
     * If the SVGA view is shown and already has a drawable, its animation is stopped and started
     * again from the beginning. Otherwise the url that bindItem put into the view's tag is loaded
     * again at 60dp.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FixSvgaImageView mSvg = holder.getView(R.id.svg_gift);
        if (mSvg.getVisibility() == View.VISIBLE) {
            if (mSvg.getDrawable() != null) {
                mSvg.stopAnimation();
                mSvg.startAnimation();
            } else {
                String url = mSvg.getTag().toString();
                if (!TextUtils.isEmpty(url)) {
                    SvgaKit.getInstance().loadSvga(url, mSvg, ScreenUtil.dp2px(60));
                }
            }
        }
    }

    /**
     * Views are reused, so each branch below sets what it changes in both directions: the
     * visibility of both picture views, the redeem button's state, text and color, the weekly text
     * and the days row.
     */
    @Override
    protected void bindItem(BaseViewHolder helper, MallShopModel item, int position) {
        super.bindItem(helper, item, position);
        TextView mTvWeekly = helper.getView(R.id.tv_weekly);
        TextView mTvGiftName = helper.getView(R.id.tv_gift_name);
        TextView mTvPrice = helper.getView(R.id.tv_price);
        ImageView mIvGift = helper.getView(R.id.iv_gift);
        FixSvgaImageView mSvg = helper.getView(R.id.svg_gift);
        TextView mTvDays = helper.getView(R.id.tv_days);
        LinearLayout mLlDays = helper.getView(R.id.ll_days);
        TextView mTvRedeemNow = helper.getView(R.id.tv_redeem_now);
        mTvGiftName.setText(item.getName());
        String url = item.getImage_url();
        // Urls ending in .zz or .svga go to the SVGA view and are kept in its tag for
        // onViewAttachedToWindow. Any other url is loaded as a still image with Glide.
        if (url.endsWith(".zz") || url.endsWith(".svga")) {
            mIvGift.setVisibility(View.GONE);
            mSvg.setVisibility(View.VISIBLE);
            mSvg.setTag(url);
            SvgaKit.getInstance().loadSvga(url, mSvg, ScreenUtil.dp2px(60));
        } else {
            mIvGift.setVisibility(View.VISIBLE);
            mSvg.setVisibility(View.GONE);
            GlideUtil.loadImage(context, item.getImage_url(), mIvGift);
        }

        // Example: price 100 with currencyType 2 gives "价格：100积分". A currencyType other than 0, 1
        // or 2 leaves the number with no suffix.
        String price = "价格：" + item.getPrice();
        if (currencyType == 0) {
            price += "龙币";
        } else if (currencyType == 1) {
            price += "水晶";
        } else if (currencyType == 2) {
            price += "积分";
        }
        mTvPrice.setText(price);
        // The button is reset to enabled, with normal text and white color, so a recycled card
        // that showed the limit-reached state does not carry it over.
        mTvRedeemNow.setEnabled(true);
        mTvRedeemNow.setText(context.getString(R.string.redeem_now));
        mTvRedeemNow.setTextColor(ContextCompat.getColor(context, R.color.white));

        // A weekly limit of 0 or less clears the line and leaves the button enabled. Example:
        // limit 5 with 5 used shows "每周限量兑换5/5" and disables the button with dimmed text; with 3
        // used the button stays enabled.
        if (item.getWeekly_limit() > 0) {
            mTvWeekly.setText("每周限量兑换" + item.getWeekly_limit_used() + "/" + item.getWeekly_limit());
            if (item.getWeekly_limit_used() >= item.getWeekly_limit()) {
                mTvRedeemNow.setEnabled(false);
                mTvRedeemNow.setText(context.getString(R.string.limit_reached));
                mTvRedeemNow.setTextColor(ContextCompat.getColor(context, R.color.white50));
            }
        } else {
            mTvWeekly.setText("");
        }

        // Missing settings count as 0 days, which hides the days row; a positive count is shown as
        // plain text.
        int days = item.getSettings() == null ? 0 : item.getSettings().getDays();
        if (days > 0) {
            mLlDays.setVisibility(View.VISIBLE);
            mTvDays.setText("" + days);
        } else {
            mLlDays.setVisibility(View.GONE);
        }

        // Sends taps on the redeem button to the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_redeem_now);
    }
}
