/*
 * Binds one gift entry per grid cell, showing its image, name, crystal value, owner count,
 * optional tag text, a row of lit and unlit stars, and the avatar of the top sender. The image is
 * greyed out until the gift has any stars or owners. Tapping the star row opens a star explanation
 * dialog, and tapping the avatar opens a user card dialog; both dialogs are held in fields shared
 * by every cell. When attached, the adapter installs an item decoration that spaces positions as
 * rows of three.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GiftTypeInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.WarpLinearLayout;
import com.lanvivia.voicemodel.widget.dialog.FriendsCardDialog;
import com.lanvivia.voicemodel.widget.dialog.GiftStarExplainDialog;

public class GiftTypeAdapter extends BaseAdapter<GiftTypeInfo> {

    /**
     * Built lazily from the tapped item's top sender. The dismiss listener sets it back to null,
     * so the next avatar tap builds a fresh card for whichever item was tapped.
     */
    private FriendsCardDialog cardDialog;
    /**
     * One dialog serves every cell: each tap overwrites its values before showing it, so it never
     * keeps the previous item's numbers.
     */
    private GiftStarExplainDialog starDialog;
    /**
     * Gutter used by the decoration below, converted from dp to pixels once when the adapter is
     * built.
     */
    private int spacing = ScreenUtil.dp2px(8.5f);

    public GiftTypeAdapter() {
        super(R.layout.item_gift_type);

    }

    @Override
    protected void bindItem(BaseViewHolder helper, GiftTypeInfo item, int pos) {
        super.bindItem(helper, item, pos);
        WarpLinearLayout linearLayout = helper.getView(R.id.ll_star);
        // Holders are recycled, so stars added for an earlier item must be cleared or the row
        // would keep growing.
        linearLayout.removeAllViews();
        ImageView iv_gift = helper.getView(R.id.iv_gift);
        TextView tv_gift = helper.getView(R.id.tv_gift);
        TextView tv_crystal = helper.getView(R.id.tv_crystal);
        TextView tv_gift_cont = helper.getView(R.id.tv_gift_cont);
        TextView tv_gift_type = helper.getView(R.id.tv_gift_type);
        RoundImageView iv_head = helper.getView(R.id.img_cover);
        // One 14x13 dp star per possible star, lit for the first has_star_num; with star_num 5 and
        // has_star_num 2 this gives two lit stars then three unlit ones.
        for (int i = 0; i < item.getStar_num(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(context);
            params.width = ScreenUtil.dp2px(14); // 设置图片宽度
            params.height = ScreenUtil.dp2px(13);
            imageView.setLayoutParams(params);
            if (i < item.getHas_star_num() && item.getHas_star_num() != 0) {
                imageView.setImageResource(R.mipmap.ic_star1);
            } else {
                imageView.setImageResource(R.mipmap.ic_star0);
            }
            linearLayout.addView(imageView);
        }

        // 点击星级弹窗
        linearLayout.setOnClickListener(v -> {
            // Items with no stars have nothing to explain, so the tap is ignored.
            if (item.getStar_num() < 1) return;

            if (starDialog == null)
                starDialog = new GiftStarExplainDialog(context);

            // True while any star is still unlit: 5 possible with 3 lit gives true, and 5 with 5
            // gives false.
            boolean isActive = item.getStar_num() != item.getHas_star_num();
            starDialog.setExplainValues(
                    item.getStar_num(),
                    item.getStar_per_num(),
                    item.getNeed_gift_num(),
                    isActive);
            // Dismissing first and then showing again makes the dialog appear with the values just
            // set.
            if (starDialog.isShowing())
                starDialog.dismiss();
            starDialog.show();
        });


        // 最多次数头像
        iv_head.setOnClickListener(v -> {
            // Reuses an open card so repeated taps do not stack dialogs.
            if (cardDialog == null) {
                cardDialog = new FriendsCardDialog(
                        context
                        , item.getMoreUser().getUid()
                        , item.getMoreUser().getRealname()
                        , item.getMoreUser().getVip_grade()
                        , item.getMoreUser().getAvatar()
                        , 38);
                cardDialog.setOnDismissListener(dialog -> cardDialog = null);
            }
            if (!cardDialog.isShowing())
                cardDialog.show();
        });

        GlideUtil.loadImage(context, item.getGift_img(), iv_gift);

        // 图标去色
        if (item.getHas_star_num() == 0 && item.getTotal_num() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            iv_gift.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Clears the filter explicitly because a recycled ImageView may still carry the grey
            // filter from another item.
            iv_gift.setColorFilter(null);
        }

        tv_gift.setText(item.getName());
        tv_crystal.setText(String.valueOf(item.getCrystal()));
        tv_gift_cont.setText(Utils.getString(R.string.voice_gift_owner_count, item.getTotal_num()));


        if (TextUtils.isEmpty(item.getImg_txt())) {
            tv_gift_type.setVisibility(View.GONE);
        } else {
            tv_gift_type.setVisibility(View.VISIBLE);
            tv_gift_type.setText(item.getImg_txt());
        }

        // The avatar shows only when there is a top sender with a non-empty avatar; otherwise it
        // is hidden, and it cannot be tapped.
        if (item.getMoreUser() != null && !TextUtils.isEmpty(item.getMoreUser().getAvatar())) {
            iv_head.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, item.getMoreUser().getAvatar(), iv_head);
        } else {
            iv_head.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view) + 0;
                // Column is position mod 3, so positions 0, 1 and 2 fill the first row, 3, 4 and 5
                // the second, and so on.
                int column = position % 3;

                // Left plus right always comes to 4*spacing/3 for every column, which keeps the
                // cells equally wide. With spacing 24 px, column 0 gets left 24 and right 8,
                // column 1 gets 16 and 16, and column 2 gets 8 and 24, all with integer division.
                outRect.left = spacing - (spacing * column) / 3;
                outRect.right = (column + 1) * spacing / 3;

                // Only the first row gets a top gap; every row gets a bottom gap, so rows are
                // never separated by double spacing.
                if (position < 3)
                    outRect.top = spacing;
                outRect.bottom = spacing;
            }
        });
    }
}
