/*
 * Adapts VoiceTagInfo items into rounded tags in a RecyclerView, each with a left-to-right
 * gradient background. A selected tag uses its start and end colours at full opacity with white
 * text. An unselected tag uses the same colours with alpha 0x1A in the background and the opaque
 * start colour for its text. When attached, the adapter also adds spacing around each tag.
 */
package com.lanvivia.voicemodel.ui.activity.buildRoom;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.VoiceTagInfo;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class BuildTagAdapter extends BaseAdapter<VoiceTagInfo> {

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                 @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Items at layout position 4 and later get a 12dp top gap, while positions 0 to 3 get
        // none; every item gets a 12dp right gap.
        if (parent.getChildLayoutPosition(view) > 3) {
          outRect.top = ScreenUtil.dp2px(12.0F);
        }
        outRect.right = ScreenUtil.dp2px(12.0F);
      }
    });
  }

  public BuildTagAdapter() {
    super(R.layout.item_build_tag);
  }


  @Override
  protected void bindItem(BaseViewHolder helper, VoiceTagInfo item, int pos) {
    super.bindItem(helper, item, pos);
    LinearLayout itemTag = helper.getView(R.id.item_tag);
    TextView tvTag = helper.getView(R.id.tv_tag);
    GradientDrawable gradientDrawable;
    // substring(1) drops the colour string's first character, which is expected to be '#'.
    // Prefixing "1A" gives an ARGB value, so "#FF5500" becomes "#1AFF5500", which has an alpha of
    // 26/255, about 10%.
    String start = item.getStartColor().substring(1);
    String end = item.getEndColor().substring(1);
    int[] colors = item.isSelect() ? new int[]{Color.parseColor("#" + start), Color.parseColor("#" + end)} :
            new int[]{Color.parseColor("#1A" + start), Color.parseColor("#1A" + end)};
    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    // Unselected text uses the opaque start colour, which stands out against the faint background.
    if (item.isSelect())
      tvTag.setTextColor(ContextCompat.getColor(context, R.color.white));
    else
      tvTag.setTextColor(Color.parseColor("#" + start));
    tvTag.setText(item.getName());

    gradientDrawable.setCornerRadius(ScreenUtil.dp2px(16.0F));

    itemTag.setBackground(gradientDrawable);
  }
}
