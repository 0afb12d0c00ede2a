/*
 * Landscape gift list binder that drives the free-gift countdown through partial rebinds.
 * updateFreeTime stores the time and calls notifyItemChanged with the time as payload, and
 * onBindViewHolder then rewrites only that cell's price text. Full binds go through bindItem,
 * which records the free gift's position and price view via bindFreeView and uses freeTime while
 * the gift is not yet free. Selection lives both in the models' isSelect flags and in
 * selectedPosition: selectItem and reset change the flags, while setItemSelected paints attached
 * views directly.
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
import com.lanvivia.voicemodel.model.GiftDomain.GiftInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GiftLandAdapter extends BaseAdapter<GiftInfo> {

    private static final int FREE_GIFT_VALUE = 0;

    private RecyclerView recyclerView;
    private SimpleDateFormat dateFormat;
    /**
     * Updated by the selection calls and by any full bind of a selected gift; -1 after reset means
     * no item is selected.
     */
    private int selectedPosition = 0;
    private int tempPosition = 0;
    // 当前免费礼物剩余的时间
    private long freeTime = 0L;
    // 当前免费礼物的位置
    private int freeGiftPosition = 0;
    /**
     * Set from the latest free price view bound. Its tag holds the position it was bound at.
     */
    private TextView freeTimeView;


    private LruCache<String, Drawable> imageCache;

    public GiftLandAdapter(LruCache<String, Drawable> imageCache) {
        super(R.layout.item_gift_land);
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

    private void initDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(helper, position, payloads);
        if (!ListUtil.isEmpty(payloads)) {
            // Payloads here come from updateFreeTime as a single Long. That method creates
            // dateFormat before posting, so the format exists by the time the payload is handled.
            // For example, 5000 gives 00:05 and 0 gives the free string.
            long time = (Long) payloads.get(0);
            String text = time != 0 ? dateFormat.format(new Date(time)) : Utils.getString(R.string.voice_text_free);
            TextView priceText = helper.itemView.findViewById(R.id.tv_gift_price);
            priceText.setText(text);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(BaseViewHolder helper, GiftInfo giftInfo, int position) {
        super.bindItem(helper, giftInfo, position);
        if (giftInfo.isEnvelope()) {
            bindEnvelope(helper);
        } else {
            // A cached drawable is reused directly, and an animated WebP is restarted; on a miss,
            // Glide loads the image and onResourceReady stores it under its URL, returning false
            // so Glide still sets the view.
            if (imageCache != null) {
                Drawable drawable = imageCache.get(giftInfo.getImg_url());
                if (drawable != null) {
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
                GlideUtil.loadImage(context, giftInfo.getImg_url(), (ImageView) helper.getView(R.id.iv_gift));
            }
            helper.setText(R.id.tv_gift_name, giftInfo.getName());
            helper.itemView.setBackgroundResource(giftInfo.isSelect() ? R.drawable.stroke_ff9914_w1_r8 : 0);
            // Binding a selected gift records its position, so selectedPosition follows the model
            // flags after a full rebind.
            if (giftInfo.isSelect()) {
                selectedPosition = position;
            }
            TextView priceText = helper.itemView.findViewById(R.id.tv_gift_price);

            boolean isFree = isFreeGift(giftInfo.getCrystal());

            if (!isFree) {
                priceText.setText(String.valueOf(giftInfo.getCrystal()));
            } else {
                // 免费礼物
                bindFreeView(priceText, position);
                if (giftInfo.isFreeEnable()) {
                    priceText.setText(Utils.getString(R.string.voice_text_free));
                } else {
                    // The last stored freeTime is formatted, so a cell rebound between ticks shows
                    // the latest value.
                    priceText.setText(formatFreeTime(freeTime));
                }
            }

            // Set on every bind because a recycled view may come from the other price kind.
            priceText.setCompoundDrawablesWithIntrinsicBounds(isFree ? 0 : R.mipmap.room_popup_icon_crystal_small, 0, 0, 0);
            priceText.setCompoundDrawablePadding(isFree ? 0 : ScreenUtil.dp2px(4.0F));

            String imgUrl = giftInfo.getPosition();
            Utils.setActivityIconVisibility(helper.getView(R.id.iv_activity), !TextUtils.isEmpty(imgUrl));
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
        return value == FREE_GIFT_VALUE;
    }

    private void bindEnvelope(BaseViewHolder helper) {
        ((ImageView) helper.getView(R.id.iv_gift)).setImageResource(R.mipmap.room_img_hongbao_liwu2); // 红包图标
        helper.setText(R.id.tv_gift_name, R.string.voice_text_envelope_send);
        TextView tvGiftPrice = helper.getView(R.id.tv_gift_price);
        tvGiftPrice.setText(R.string.voice_text_envelope_result);
        tvGiftPrice.setCompoundDrawables(null, null, null, null); // 去掉水晶币图标
        helper.itemView.setBackgroundResource(0); // 无选中状态
        Utils.setActivityIconVisibility(helper.getView(R.id.iv_activity), false);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void release() {

    }

    /**
     * Reads the position tagged on the last bound free price view, clears that gift's free flag
     * and rebinds it so the countdown text returns; nothing happens before any free gift has been
     * bound.
     */
    public void getFooterView() {
        if (freeTimeView != null) {
            Object position = freeTimeView.getTag();
            if (position instanceof Integer) {
                int pos = (int) position;
                GiftInfo info = getData().get(pos);
                info.setFreeEnable(false);
                notifyItemChanged(pos);
            }
        }
    }

    public int removeFooter() {
        return selectedPosition;
    }

    public void setItemSelected(int position, boolean select) {
        try {
            // Only an attached view at that adapter position is updated. Any failure, including a detached list,
            // is logged.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                BaseViewHolder helper = (BaseViewHolder) holder;
                helper.itemView.setBackgroundResource(select ? R.drawable.stroke_ff9914_w1_r8 : 0);
            }
            if (select) {
                selectedPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void updateFreeTime(long time) {
        // The time is stored before the early return, so a later full bind still shows it even
        // when no cell can be updated now.
        this.freeTime = time;
        if (recyclerView == null || freeTimeView == null) {
            return;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // The payload limits the rebind to the price text; at 0 the model is also marked free so
        // full binds show the free string.
        notifyItemChanged(freeGiftPosition, time);
        if (time == 0) {
            GiftInfo info = getData().get(freeGiftPosition);
            info.setFreeEnable(true);
        }
    }

    public void reset() {
        // Clears the highlight, the model flag and the index; because of the -1, selectItem then
        // skips its unselect step.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            setItemSelected(selectedPosition, false);
            getData().get(selectedPosition).setSelect(false);
            selectedPosition = -1;
        }
    }

    public void selectItem(int position) {
        // Example: with item 2 selected, selecting 5 clears item 2's flag and rebinds it, then
        // flags item 5 and rebinds it; binding item 5 records it in selectedPosition again.
        if (selectedPosition == position) return;
        if (selectedPosition != -1) {
            getData().get(selectedPosition).setSelect(false);
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        getData().get(selectedPosition).setSelect(true);
        notifyItemChanged(selectedPosition);
    }

    private void bindFreeView(TextView freeTimeView, int position) {
        // freeGiftPosition follows the latest free bind. The view and its tag follow it too.
        this.freeGiftPosition = position;
        LogUtil.d("jdoe", "设置免费位置 = %d", freeGiftPosition);
        this.freeTimeView = freeTimeView;
        this.freeTimeView.setTag(position);
    }

    /**
     * Stores the time without rebinding; it appears on the next full bind of a free gift that is
     * not yet enabled.
     */
    public void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }
}
