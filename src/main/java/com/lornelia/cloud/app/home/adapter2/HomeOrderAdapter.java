/*
 * Binds product cards that can be reserved: tag, title, a reservation count, a Fresco image,
 * margins by position, and a reserve button whose look and click behaviour depend on two item
 * flags. Views are recycled, so each bind that shows the button resets it fully. The layout's own
 * text color is saved in the view's tag on first use and put back for unreserved items, and the
 * click listener is either set or cleared in each visible case. A tap on an unreserved item posts
 * a UserRecord on the default EventBus.
 */
package com.lornelia.cloud.app.home.adapter2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.event.UserRecord;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.extensions.ResourcesKt;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HomeOrderAdapter extends BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder> {


    public HomeOrderAdapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_module_14, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HomeGameBean item) {
        // 标签
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
        if (item.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag),
                    ResourcesKt.getResourceString(R.string.module_tag_often_use) , "#30CE89");
        } else if (item.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag),
                    item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        helper.setText(R.id.tv_title, item.getProduct_name());
        // A fixed suffix is appended to the formatted default_order count.
        helper.setText(R.id.tv_order_person_count, StringUtils.formatCount(item.getDefault_order())+"人预约");
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_picture);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build());
        // Position 0 gets px24 before and px16 after, the last position gets 0 and px24, and the
        // rest get 0 and px16. With one item, position 0 is also the last, but the first branch
        // wins.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,
                    ResourcesKt.getDimenPixelOffset(R.dimen.px24), 0, ResourcesKt.getDimenPixelOffset(R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0
                    , ResourcesKt.getDimenPixelOffset(R.dimen.px24), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0
                    , ResourcesKt.getDimenPixelOffset(R.dimen.px16), 0);
        }
        TextView textView = helper.getView(R.id.tv_order);
        // The layout's own text color, kept to undo the reserved style on a reused view.
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        // An is_order of 0 hides the button without touching its listener or style. Any other
        // value shows it.
        if(item.is_order()==0){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);

            // user_order 1 means already reserved: grey shape, grey text and the home_ordered
            // label, with the click listener cleared in this branch.
            if(item.getUser_order()==1){
                textView.setOnClickListener(null);
                textView.setBackgroundResource(R.drawable.shape_home_ordered);
                textView.setTextColor(context.getResources().getColor(R.color.color_c4c4c4));
                textView.setText(context.getResources().getString(R.string.home_ordered));
            }else{
                textView.setBackground(null);
                // The tag holds only the ColorStateList stored above, so this cast holds as long
                // as nothing else sets this view's tag.
                textView.setTextColor((ColorStateList) textView.getTag());
                textView.setText(R.string.lc_order);
                // Not yet reserved. A tap hands a UserRecord with product info id, name and code
                // to c_2.f().c. The button gets back the layout's look.
                textView.setOnClickListener(v -> {
                    // The lambda captures this bind's item, so the posted record describes the
                    // product the button was bound to when the listener was set.
                    EventBus.getDefault().post(new UserRecord(item.getProduct_info_id(),item.getProduct_name(), item.getProduct_code()));
                });

            }
        }

    }

}
