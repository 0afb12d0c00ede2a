/*
 * Binds an anchor row: live flag, a circular avatar loaded through GlideImageLoader with its
 * default placeholder, the name and a reason text, then margins. The first bind copies the item
 * view's layout margins into mLayoutMargins, so later binds can put them back on a reused view
 * that position 0 had changed.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeAnchorAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {

    /**
     * Left, top, right and bottom margins, read once from the first bound item view. The field is
     * null until then.
     */
    private int[] mLayoutMargins;

    public HomeAnchorAdapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_model_11, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        HomeModuleAdapter.bindLiveFlag(helper, item);
        CircleImageView imageView = helper.getView(R.id.iv_head);
        GlideImageLoader.loadWithDefaultPlaceholder(context, item.getAvatar(), imageView);
        helper.setText(R.id.tv_game_name, item.getRealname());
        helper.setText(R.id.tv_reason, item.getReason());
        // Only the first item gets explicit margins here. All other positions get back the
        // margins their layout defines.
        if (mLayoutMargins == null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            mLayoutMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
        }
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,
                    ResourcesKt.getDimenPixelOffset(R.dimen.px24), 0, ResourcesKt.getDimenPixelOffset(R.dimen.px16), ResourcesKt.getDimenPixelOffset(R.dimen.px32));
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, mLayoutMargins[0], mLayoutMargins[1],
                    mLayoutMargins[2], mLayoutMargins[3]);
        }
    }
}
