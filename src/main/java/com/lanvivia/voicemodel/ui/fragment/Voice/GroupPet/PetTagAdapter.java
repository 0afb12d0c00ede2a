/*
 * Binds tab tag models to item_pet_tag rows. Selected tags show their image, white text and one
 * background, while unselected tags hide the image and use grey text and another background. When
 * the adapter is attached to a RecyclerView, it adds a decoration that gives every item after the
 * first an 8dp left gap.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class PetTagAdapter extends BaseAdapter<TabTagModel> {

    public PetTagAdapter () {
        super(R.layout.item_pet_tag);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no offset, so the row starts flush and gaps appear only between
                // neighbouring items.
                if (parent.getChildLayoutPosition(view) > 0){
                    outRect.left = ScreenUtil.dp2px(8);
                }
            }
        });
    }

    @Override
    protected void bindItem(BaseViewHolder helper, TabTagModel item, int position) {
        super.bindItem(helper, item, position);
        ImageView mIvTag = helper.getView(R.id.iv_tag);
        TextView mTvName = helper.getView(R.id.tv_name);
        LinearLayout mItemTag = helper.getView(R.id.item_tag);
        // Both branches set visibility, text colour and background, because a recycled row keeps
        // whatever the previous item left there.
        if (item.isSelect()) {
            mIvTag.setVisibility(View.VISIBLE);
            // The tag image is loaded only while selected; unselected rows skip the network load
            // because the view is gone.
            GlideUtil.loadImage(context, item.getUrl(), mIvTag);
            mTvName.setTextColor(ContextCompat.getColor(context, R.color.white));
            mItemTag.setBackgroundResource(R.drawable.shape_voice_tag_r4);
        } else {
            mIvTag.setVisibility(View.GONE);
            mTvName.setTextColor(ContextCompat.getColor(context, R.color.cl_66));
            mItemTag.setBackgroundResource(R.drawable.bg_f4f6f8_r4);
        }
        // The name is set after the branch, so it is applied whatever the selection state.
        mTvName.setText(item.getName());
    }
}
