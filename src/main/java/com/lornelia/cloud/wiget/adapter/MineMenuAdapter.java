/*
 * Binds a menu from a title array: each row gets its title, the icon at the same index, and a
 * divider styled by position. Rows 2 and 5 end a group with an 18 dp light-gray gap, the last row
 * has no divider, and the rest get a one-pixel line.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.fennevia.view.adapter.BaseListAdapter;

import java.util.Arrays;

public class MineMenuAdapter extends BaseListAdapter<String>{
    /**
     * Eleven icons in menu order; any title past the eleventh row renders with neither text nor
     * icon.
     */
    private final int [] ICONS = new int[]{
            R.mipmap.mine_charge,R.mipmap.mine_points,
            R.mipmap.mine_records,R.mipmap.mine_share,
            R.mipmap.mine_exchange,R.mipmap.mine_comments,
            R.mipmap.mine_plugin,R.mipmap.mine_help,R.mipmap.mine_testdelay,
            R.mipmap.mine_shutdown,R.mipmap.mine_aboutus};

    private Context context;

    public MineMenuAdapter(Context context, String [] titles) {
        super(context, R.layout.view_minefrag_item);
        setData(Arrays.asList(titles));
        this.context=context;
    }

    @Override
    public void convert(BaseListAdapter.ViewHolder holder, String data, int position) {
        if(position < ICONS.length){
            holder.getTextView(R.id.mineFrag_item_content).setText(data);
            holder.getImageView(R.id.mineFrag_item_img).setImageResource(ICONS[position]);

            View divder=holder.getView(R.id.mineFrag_item_divider);
            // Reset to visible first, because a recycled view may have been hidden while showing
            // the last row.
            divder.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params=divder.getLayoutParams();
            if(params==null){
                params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
            }
            // Group gaps are checked before the last-row case, so with exactly 3 titles row 2
            // still gets the 18 dp gap rather than losing its divider.
            if(position==2||position==5){
                params.height=dp2px(18);
                divder.setLayoutParams(params);
                divder.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            } else if(position==getData().size()-1){//最后一条分割线
                divder.setVisibility(View.GONE);
            }else {
                params.height=1;
                divder.setLayoutParams(params);
                divder.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
            }

        }

    }
}
