/*
 * Binds a person card with a live flag, an avatar loaded into a circular image, a real name and a
 * reason text. The first item gets fixed margins. Every other item gets the margins the item
 * layout declared, captured once from the first view bound and reapplied on each bind. Reapplying
 * them matters because a view recycled from position 0 would otherwise keep the first item's
 * margins.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapterNew;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import android.view.ViewGroup;

import java.util.List;

import resources.StringResHelper;

public class HomeModuleSub11Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    /**
     * Left, top, right and bottom margins read from the first bound item view. It is null until
     * that first bind and is never refreshed afterwards.
     */
    private int[] mLayoutMargins;

    public HomeModuleSub11Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_11, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean item) {
        HomeModuleAdapterNew.bindLiveFlag(helper, item);
        CircleImageView iv = helper.getView(R.id.iv_head);
        ImageLoader.loadImage(mContext, item.getAvatar(), iv);
        helper.setText(R.id.tv_game_name, item.getRealname());
        helper.setText(R.id.tv_reason, item.getReason());

        // Read on the first bind, before setViewMargins has changed any view, so these are the
        // layout's declared values.
        if (mLayoutMargins == null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            mLayoutMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
        }
        // Position 0 gets px24 left, 0 top, px16 right and px32 bottom; all other positions get
        // the saved layout margins back.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, StringResHelper.getDimen(R.dimen.px24), 0,
                    StringResHelper.getDimen(R.dimen.px16), StringResHelper.getDimen(R.dimen.px32));
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, mLayoutMargins[0], mLayoutMargins[1],
                    mLayoutMargins[2], mLayoutMargins[3]);
        }


    }
}
