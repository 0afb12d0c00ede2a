/*
 * Lists lottery prizes with a 36dp image and a name. The decoration puts a 12dp left gap before
 * every child except position 0.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class LuckyPreviewAdapter extends BaseAdapter<LotteryModel.Lottery> {
    public LuckyPreviewAdapter() {
        super(R.layout.item_lucky_preview);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryModel.Lottery item) {
        super.convert(helper, item);
        GlideUtil.loadImage(context, item.getImg_url(), (ImageView) helper.getView(R.id.iv_luck), null, ScreenUtil.dp2px(36));
        helper.setText(R.id.tv_luck_name, item.getName());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildPosition returns -1 for a view with no adapter position, and that also
                // gets the gap because the test is != 0.
                if (parent.getChildPosition(view) != 0) {
                    outRect.left = ScreenUtil.dp2px(12);
                }
            }
        });
    }
}
