/*
 * Binds GiftInfo items into gift grid cells and keeps their selection highlight and free-gift
 * countdown text up to date. convert sends red-envelope items to bindEnvelope, which sets a fixed
 * icon and fixed texts, and all other items to bindGift, which fills the image, name, price,
 * corner icons and activity icon. Selection shows only through the item background. Binding reads
 * the model's isSelect flag, while setItemSelected paints an attached view directly and records
 * selectedPosition. The countdown is pushed in by updateFreeTime or updateFreeTimeAt and pulled
 * during binding from freeGiftTimeListener. Both push paths need the recyclerView reference, which
 * is held only while the adapter is attached.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.callback.gift.IFreeGiftTimeListener;
import com.lanvivia.voicemodel.model.GiftDomain.GiftInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GiftAdapter extends BaseAdapter<GiftInfo> {

    /**
     * Supplies the remaining time when a free gift that is not yet enabled is bound; without a
     * listener the countdown is formatted from 0.
     */
    private IFreeGiftTimeListener freeGiftTimeListener;

    /**
     * Created lazily as mm:ss in UTC, so a millisecond count prints as minutes and seconds with no
     * zone offset: 65000 gives 01:05, while 3600000 gives 00:00 because hours are dropped.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Set on attach and cleared on detach; updateFreeTimeAt returns early while it is null.
     */
    private RecyclerView recyclerView;
    /**
     * -1 means no item is selected; clearSelection resets it to -1.
     */
    private int selectedPosition = -1;
    private static final int defaultValue = 0;
    /**
     * 免费礼物位置
     */
    private int freeGiftPosition = defaultValue;

    private int lastPosition = defaultValue;

    /**
     * Passed in through the constructor and keyed by image URL; when it is null, every gift image
     * is loaded straight through Glide.
     */
    private LruCache<String, Drawable> imageCache;


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GiftInfo giftInfo) {
        super.convert(helper, giftInfo);
        if (giftInfo.isEnvelope()) {
            bindEnvelope(helper);
        } else {
            bindGift(helper, giftInfo);
        }
    }

    private void bindEnvelope(BaseViewHolder helper) {
        ((ImageView) helper.getView(R.id.iv_gift)).setImageResource(R.mipmap.room_img_hongbao_liwu2); // 红包图标
        helper.setText(R.id.tv_gift_name, R.string.voice_text_envelope_send);
        TextView tvGiftPrice = helper.getView(R.id.tv_gift_price);
        tvGiftPrice.setText(R.string.voice_text_envelope_result);
        tvGiftPrice.setCompoundDrawables(null, null, null, null); // 去掉水晶币图标
        helper.itemView.setBackgroundResource(0); // 无选中状态
        Utils.setActivityIconVisibility(helper.getView(R.id.iv_activity), false);
        // A recycled view may still show a gift's rate icons, so all three are hidden here.
        helper.getView(R.id.iv_rate).setVisibility(View.GONE);
        helper.getView(R.id.tv_rate).setVisibility(View.GONE);
        helper.getView(R.id.iv_rate_type).setVisibility(View.GONE);
    }

    private void bindGift(BaseViewHolder helper, GiftInfo giftInfo) {
        // The cache is used only when it exists and the URL is non-empty; otherwise the else
        // branch loads directly and passes a default mipmap.
        if (imageCache != null && !TextUtils.isEmpty(giftInfo.getImg_url())) {
            Drawable drawable = imageCache.get(giftInfo.getImg_url());
            if (drawable != null) {
                // The cached drawable instance is put into the view as is, so an animated WebP is
                // started again here; if starting fails, the error is printed and the drawable is
                // still set.
                if (drawable instanceof WebpDrawable) {
                    try {
                        ((WebpDrawable) drawable).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((ImageView) helper.getView(R.id.iv_gift)).setImageDrawable(drawable);
                LogUtil.d("jdoe","--set gift image from cache");
            } else {
                // On a cache miss Glide loads the image and onResourceReady stores the result
                // under its URL; returning false from both callbacks lets Glide still apply the
                // result or the error to the view.
                GlideUtil.loadImage(context, giftInfo.getImg_url(), (ImageView) helper.getView(R.id.iv_gift), new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null && !TextUtils.isEmpty(giftInfo.getImg_url())) {
                            imageCache.put(giftInfo.getImg_url(), resource);
                        }
                        return false;
                    }
                });
            }
        } else {
            GlideUtil.loadImage(context, giftInfo.getImg_url(), (ImageView) helper.getView(R.id.iv_gift),
                    null,0,0,R.mipmap.liwu_img_quesheng);
        }

        helper.setText(R.id.tv_gift_name, giftInfo.getName());
        // The highlight comes from the model flag, so a rebind replaces whatever setItemSelected
        // painted directly.
        helper.itemView.setBackgroundResource(giftInfo.isSelect() ? R.drawable.stroke_ff9914_w1_r8 : 0);

        TextView tvGiftPrice = helper.getView(R.id.tv_gift_price);
        ImageView ivRate = helper.getView(R.id.iv_rate); // 倍率图片
        TextView tvRate = helper.getView(R.id.tv_rate); // 倍率文字
        ImageView ivRateType = helper.getView(R.id.iv_rate_type); // 左上角图标

        boolean isFree = isFreeGift(giftInfo.getCrystal());

        // 金额
        if (!isFree) {
            helper.setText(R.id.tv_gift_price, String.valueOf(giftInfo.getCrystal()));
        } else {
            // 免费礼物
            if (giftInfo.isFreeEnable()) {
                tvGiftPrice.setText(Utils.getString(R.string.voice_text_free));
            } else {
                // Before the free gift unlocks, the remaining time comes from the listener and is
                // formatted by Utils.getFreeGiftContent with the mm:ss format.
                tvGiftPrice.setText(formatFreeTime(freeGiftTimeListener == null ? 0 : freeGiftTimeListener.getGiftFreeTime()));
            }
        }

        // Icon and padding are set on every bind because the view may be recycled from the other
        // price kind: paid gifts get the crystal icon with 4dp padding, free gifts get neither.
        tvGiftPrice.setCompoundDrawablesWithIntrinsicBounds(isFree ? 0 : R.mipmap.room_popup_icon_crystal_small, 0, 0, 0);
        tvGiftPrice.setCompoundDrawablePadding(isFree ? 0 : ScreenUtil.dp2px(4.0F));

        // 右上角图标
        if (giftInfo.getRate() > 1) {
            ivRate.setVisibility(View.GONE);
            tvRate.setVisibility(View.VISIBLE);
            tvRate.setText(Utils.getString(R.string.voice_per_gift_rate, giftInfo.getRate()));
        } else {
            ivRate.setVisibility(View.VISIBLE);
            tvRate.setVisibility(View.GONE);
            if (StringUtil.isEmpty(giftInfo.getCorner_img())) {
                ivRate.setVisibility(View.GONE);
            } else {
                GlideUtil.loadImage(context, giftInfo.getCorner_img(), ivRate);
            }
        }

        if (TextUtils.isEmpty(giftInfo.getLeft_corner_img())) {
            ivRateType.setVisibility(View.GONE);
        } else {
            ivRateType.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, giftInfo.getLeft_corner_img(), ivRateType);
        }

        String imgUrl = giftInfo.getPosition();
        Utils.setActivityIconVisibility(helper.getView(R.id.iv_activity), !TextUtils.isEmpty(imgUrl));
    }

    private void initDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public GiftAdapter(LruCache<String, Drawable> imageCache) {
        super(R.layout.item_gift);
        this.imageCache = imageCache;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public GiftAdapter setFreeGiftTimeListener(IFreeGiftTimeListener freeGiftTimeListener) {
        this.freeGiftTimeListener = freeGiftTimeListener;
        return this;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void release() {

    }

    /**
     * Clears the free-enable flag of the gift at freeGiftPosition without rebinding it, so the
     * visible text changes only on the next bind; an out-of-range index is caught and printed.
     */
    public void getFooterView() {
        try {
            GiftInfo info = getData().get(freeGiftPosition);
            info.setFreeEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int removeFooter() {
        return lastPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Skipped when position 0 is already recorded; otherwise only position 0's view and
     * selectedPosition change.
     */
    public void selectFirstItem() {
        if (selectedPosition != 0) {
            setItemSelected(0, true);
        }
    }

    /**
     * 设置item选中、取消
     *
     * @param select 是否选中
     * @param position
     * */
    public void setItemSelected(int position, boolean select) {
        try {
            // The holder is looked up by adapter position. If no holder is attached there, only
            // selectedPosition changes.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.setBackgroundResource(select ? R.drawable.stroke_ff9914_w1_r8 : 0);
            }
            // Deselecting leaves selectedPosition alone; clearSelection sets it to -1 itself after
            // this call.
            if (select) {
                selectedPosition = position;
            }
            LogUtil.d("jdoe","--clearSelect success ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新免费礼物的价格（分:秒）
     *
     * @param time 剩余的时间
     * */
    @SuppressLint("SimpleDateFormat")
    public void updateFreeTime(long time) {
        // Uses the last position stored by updateFreeTimeAt, updateFreeState or getFooterView's
        // target, which is 0 until one of the setters runs.
        updateFreeTimeAt(time, freeGiftPosition);
    }

    @SuppressLint("SimpleDateFormat")
    public void updateFreeTimeAt(long time, int position) {
        // freeGiftPosition is recorded only once this check passes, so calls made while detached
        // leave it unchanged.
        if (recyclerView == null || position < 0) {
            return;
        }
        freeGiftPosition = position;
        initDateFormat();
        String dateString = dateFormat.format(new Date(time));
        try {
            BaseViewHolder helper = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            // Zero shows the free string; any other value prints as mm:ss, for example 125000 ms
            // gives 02:05.
            helper.<TextView>getView(R.id.tv_gift_price).setText(time == 0 ? Utils.getString(R.string.voice_text_free) : dateString);
            // Marking the model free makes later full binds show the free string instead of asking
            // the listener.
            if (time == 0) {
                GiftInfo info = getData().get(position);
                info.setFreeEnable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the gift at position free or not (free once its timer ran out) and rebinds it.
     */
    public void updateFreeState(boolean freeEnable, int position) {
        // Out-of-range positions are ignored; otherwise the flag is stored and notifyItemChanged
        // rebinds the cell through bindGift, which reads isFreeEnable.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        freeGiftPosition = position;
        getData().get(position).setFreeEnable(freeEnable);
        notifyItemChanged(position);
    }

    public void clearSelection() {
        // Acts only on a recorded, in-range position, and changes only the background of the view
        // attached there.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            setItemSelected(selectedPosition, false);
            selectedPosition = -1;
        }
    }


    private String formatFreeTime(long timer) {
        initDateFormat();
        return Utils.getFreeGiftContent(dateFormat, timer);
    }

    /**
     * 是否为免费礼物
     *
     * @param value
     */
    private boolean isFreeGift(int value) {
        return value == 0;
    }
}
