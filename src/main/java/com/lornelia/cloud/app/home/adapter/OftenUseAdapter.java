/*
 * Binds the frequently used products list. Each product's name is split into a name and a level,
 * and a status badge is shown according to its lUse value. updateItem keeps an entry's queue flag
 * in step with incoming data. It places a newly queued or new product just before the first idle
 * entry (lUse 0), so products in use stay ahead of idle ones.
 */
package com.lornelia.cloud.app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public class OftenUseAdapter extends BaseRecyclerAdapter<Products, BaseRecyclerViewHolder> {

    public OftenUseAdapter() {
        super(R.layout.item_hometab_oftenuse);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, Products item) {
        TextView tvStatus = helper.getView(R.id.item_oftenuse_status);
        TextView tvLevel=helper.getView(R.id.item_oftenuse_level);
        ImageView image = helper.getView(R.id.item_oftenuse_icon);
        GlideImageLoader.loadImageNoAnimation(image.getContext(),image,item.getPic_service_main());
        String itemFullName = item.getName();
        // "·" is tried before "-". Example: "Game·Lv2" gives name "Game" and level "Lv2". "A-B-C"
        // gives name "A" and level "B", and the rest is dropped.
        String[] nameAndlevel=null;
        if (itemFullName!=null&&itemFullName.contains("·")){
            nameAndlevel=itemFullName.split("·");
        }else if (itemFullName!=null&&itemFullName.contains("-")){
            nameAndlevel=itemFullName.split("-");
        }
        // Cleared on every bind because holders are recycled. Without this, a name with no
        // separator would show the previous row's level.
        tvLevel.setText("");
        if(nameAndlevel!=null){
            helper.setText(R.id.item_oftenuse_name,nameAndlevel[0].trim());
            if(nameAndlevel.length>1){
                tvLevel.setText(nameAndlevel[1].trim());
            }
        }else{
            helper.setText(R.id.item_oftenuse_name, itemFullName);
        }
        /*0闲置1计时中2限时免费3新手价中4重启中*/
        if (item.getLUse() == 0) {
            if (item.isInQueue()) {
                ViewUtils.setViewsVisible(false, tvStatus);
            } else {
                ViewUtils.setViewsVisible(true, tvStatus);
            }
            if (item.isInQueue()) {
                tvStatus.setText(ResourceUtils.getStringRes(R.string.queueing));
                tvStatus.setBackgroundResource(R.drawable.shape_ofenused_item_status_queueing);
            }
        } else {
            // Any non-idle value makes the badge visible. Values outside 1 to 4 set no text or
            // background.
            tvStatus.setVisibility(View.VISIBLE);
            if (item.getLUse() == 1) {
                tvStatus.setText(tvStatus.getContext().getString(R.string.paying));
                tvStatus.setBackgroundResource(R.drawable.shape_ofenused_item_status_pay);
            } else if (item.getLUse() == 2) {
                tvStatus.setText(tvStatus.getContext().getString(R.string.freeing));
                tvStatus.setBackgroundResource(R.drawable.shape_ofenused_item_status_free);
            } else if (item.getLUse() == 3) {
                tvStatus.setText(tvStatus.getContext().getString(R.string.discountPaying));
                tvStatus.setBackgroundResource(R.drawable.shape_ofenused_item_status_discountpay);
            } else if (item.getLUse() == 4) {
                tvStatus.setText(tvStatus.getContext().getString(R.string.rstarting));
                tvStatus.setBackgroundResource(R.drawable.shape_ofenused_item_status_restarting);
            }
        }
    }

    /**
     * The product is matched by product code once mData.contains finds it. If the queue flag is
     * unchanged, nothing happens. If the product left the queue, the flag is updated in place and
     * the list refreshes. If it joined the queue, the entry is taken out and reinserted before the
     * first idle entry. A product not yet in the list is only inserted before an idle entry.
     */
    public void updateItem(Products data) {
        boolean removed = false;
        if (mData.contains(data)) {
            //已在列表中
            for (Products products : mData) {
                if (StringUtils.contentEquals(products.getProductcode(), data.getProductcode())) {
                    if (data.isInQueue() == products.isInQueue()) {
                        //排队状态未改变adpater不刷新
                        return;
                    }
                    //更新排队状态
                    products.setInQueue(data.isInQueue());
                    //排队战位结束
                    if (!data.isInQueue()) {
                        notifyDataSetChanged();
                        return;
                    }
                    // Removing during the for-each is followed at once by break, so the iterator
                    // is not used after the list changes.
                    mData.remove(products);
                    removed = true;
                    // The list's own object is reinserted, so it keeps its other fields and now
                    // carries the updated queue flag.
                    data = products;
                    break;
                }
            }
        }
        // If no entry is idle, a new item is not inserted, and an item removed above is re-added at the end.
        for (int i = 0; i < mData.size(); i++) {
            // Example: lUse values [1, 3, 0, 0] put the product at index 2, ahead of both idle
            // entries.
            if (mData.get(i).getLUse() == 0) {
                //插入到第一个闲置项的位置
                mData.add(i, data);
                notifyDataSetChanged();
                return;
            }
        }
        if (removed) {
            mData.add(data);
            notifyDataSetChanged();
        }
    }
}
