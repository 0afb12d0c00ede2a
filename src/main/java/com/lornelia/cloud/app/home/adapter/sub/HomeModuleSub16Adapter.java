/*
 * Binds game cards in a list where one card, at selectedPosition + 2, is drawn larger and is the
 * only one that acts on clicks. Card sizes come from the screen width: 200/360 of it for the
 * enlarged card and 160/360 for the rest, with height kept at 267:200. setSelectedPosition moves
 * the enlargement by rebinding the old and new cards. A click on the enlarged card passes
 * selectedPosition to the listener, not the card's adapter position.
 */
package com.lornelia.cloud.app.home.adapter.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import resources.StringResHelper;

public class HomeModuleSub16Adapter extends BaseQuickAdapter<HomeGameBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the card at position 2 is enlarged until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * Must be set before the enlarged card is clicked, since onClick calls it without a check.
     */
    private OnItemClickListener2 listener;


    public HomeModuleSub16Adapter(List<HomeGameBean> data, Context context) {
        super(R.layout.item_item_home_module_16, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, HomeGameBean item) {
        holder.setText(R.id.tv_name, item.getProduct_name());
        holder.setText(R.id.tv_des, item.getDesc());
        holder.setGone(R.id.tv_tag, item.is_often() == 1 || item.is_show_superscript() == 1);
        if (item.is_often() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(holder.getView(R.id.tv_tag), StringResHelper.getString(R.string.module_tag_often_use), "#30CE89");
        } else if (item.is_show_superscript() == 1) {
            HomeSectionHelper.INSTANCE.bindTagView(holder.getView(R.id.tv_tag), item.getSuperscript_text(), item.getSuperscript_bg_color());
        }
        SimpleDraweeView bgImage = holder.getView(R.id.iv_picture);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(item.getProduct_main_image())
                .build();
        bgImage.setController(controller);

        FrameLayout cew_view = holder.getView(R.id.cv_game);
        RelativeLayout rl_cv = holder.getView(R.id.rl_cv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cew_view.getLayoutParams();

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl_cv.getLayoutParams();
        // 选中位置后第二项放大显示
        if (holder.getAdapterPosition() == (selectedPosition + 2)) {
            // Example: a 1080px-wide screen gives 1080 * 200 / 360 = 600 wide and 600 * 267 / 200
            // = 801 high.
            int width = (int) (DisplayUtil.getScreenWidth(context) * 200 / 360);
            int height = width * 267 / 200;
            layoutParams.width = width;
            layoutParams.height = height;

        } else {
            int width =
                    (int) (DisplayUtil.getScreenWidth(context) * 160 / 360);
            int height = width * 267 / 200;
            layoutParams.width = width;
            layoutParams.height = height;
        }
        cew_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time against the current selectedPosition, so a card that lost
                // the enlargement since it was bound ignores the click.
                if ((selectedPosition + 2) == holder.getAdapterPosition()) {
                    listener.onItemClick(selectedPosition);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }


    /**
     * The previously enlarged item and the item at the new selectedPosition + 2 are rebound. Other
     * items change size only when they are bound again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        // The old value is saved before it is overwritten, so both the old and the new enlarged
        // card are rebound. If the value does not change, the same item is notified twice.
        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(previousPosition + 2);
        notifyItemChanged(selectedPosition + 2);
    }
}
