/*
 * Binds game cards for upcoming titles: optional corner tag, title, a booking count with a suffix,
 * a Fresco image, and a booking button. Margins depend on whether the card is first, last or in
 * between. The button has three states. It is hidden when is_order is 0. It is greyed and inert
 * when the user has already booked. Otherwise it is active and posts a GameOrderEvent on the
 * default EventBus. The button's original text colours are kept in its tag from its first bind, so
 * a view recycled from a booked card can be put back to the active look.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import resources.StringResHelper;

import events.GameOrderEvent;

public class HomeModuleSub14Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {


    public HomeModuleSub14Adapter(List<HomeGameBean> data) {
        super(R.layout.item_item_home_module_14, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGameBean item) {
        // Shown when either flag is 1; "often used" with its fixed colour takes precedence when
        // both are set.
        helper.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
        if (item.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (item.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(helper.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        helper.setText(R.id.tv_title, item.getProduct_name());
        // The count goes through StringUtils.formatCount before the suffix is appended.
        helper.setText(R.id.tv_order_person_count, StringUtils.formatCount(item.getDefault_order()) + "人预约");
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_picture);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        imageView.setController(controller);

        // First card: px24 left and px16 right; last card: px24 right; others: px16 right. With a
        // single item, position 0 takes the first branch, so it never gets the last-card margin.
        if (helper.getAdapterPosition() == 0) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, StringResHelper.getDimen(R.dimen.px24), 0,
                    StringResHelper.getDimen(R.dimen.px16), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0,
                    StringResHelper.getDimen(R.dimen.px24), 0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView, 0, 0,
                    StringResHelper.getDimen(R.dimen.px16), 0);
        }

        TextView order = helper.getView(R.id.tv_order);
        // The layout's own text color, kept to undo the booked style on a reused view.
        if (order.getTag() == null) {
            order.setTag(order.getTextColors());
        }
        // is_order 0 hides the button whatever the user's booking state is.
        if (item.is_order() == 0) {
            order.setVisibility(View.GONE);
        } else {
            order.setVisibility(View.VISIBLE);
            if (item.getUser_order() == 1) {
                // The listener is cleared so a view reused from an active card cannot post a
                // booking for an item that is already booked.
                order.setOnClickListener(null);
                order.setBackgroundResource(R.drawable.shape_home_ordered);
                order.setTextColor(mContext.getResources().getColor(R.color.color_c4c4c4));
                order.setText(mContext.getResources().getString(R.string.home_ordered));
            } else {
                // This removes the booked shape; the active state is drawn with no background at
                // all.
                order.setBackground(null);
                // Restores the colours saved in the tag on this view's first bind.
                order.setTextColor((ColorStateList) order.getTag());
                order.setText(R.string.lc_order);
                // The lambda captures the item bound now, so the click books the card the view is
                // currently showing.
                order.setOnClickListener(v -> {
                    postOrderEvent(item, v);
                });
            }
        }
    }

    /**
     * 发布预约事件
     */
    private static void postOrderEvent(HomeGameBean item, View v) {
        // The event carries the product id, name and code; whoever subscribes to GameOrderEvent
        // handles the booking.
        GameOrderEvent event = new GameOrderEvent(item.getProduct_info_id(), item.getProduct_name(), item.getProduct_code());
        EventBus.getDefault().post(event);

    }

}
