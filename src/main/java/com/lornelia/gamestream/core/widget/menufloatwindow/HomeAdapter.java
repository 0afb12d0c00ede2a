/*
 * Binds menu items into RecyclerView cells with an icon and a label, and forwards taps on a cell
 * to an OnItemClickListener. The adapter keeps the list object passed to its constructor, so
 * updateItems rewrites that same list before rebinding every cell.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.FloatMenuItem;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    private final LayoutInflater inflater;
    private final List<FloatMenuItem> items;
    private OnItemClickListener listener;

    public HomeAdapter(Context context, List<FloatMenuItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The argument must be a different list from the stored one: with the same instance, clear
     * empties it before addAll copies, and the adapter ends with no items.
     */
    public void updateItems(List<FloatMenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.dl_menu_item_homepage, parent, false);
        HomeViewHolder viewHolder = new HomeViewHolder(view);
        viewHolder.itemLayout = (FrameLayout) view.findViewById(R.id.item);
        viewHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        viewHolder.textView = (TextView) view.findViewById(R.id.tv_text);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        // Items with an empty label get no image load. Their icon is cleared instead.
        if (!TextUtils.isEmpty(items.get(position).getLabel())) {
            DLImageLoader.getInstance().displayImage(holder.icon, items.get(position).getIconRes());
        } else {
            // Clearing matters because holders are recycled; without it a blank slot would keep
            // the icon of the item it last showed.
            holder.icon.setImageDrawable(null);
        }
        holder.textView.setText(items.get(position).getLabel());
        // The whole cell is the tap target, and the position is read when tapped rather than when
        // bound, so it follows later moves.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Static holder whose view fields are filled by onCreateViewHolder, not by its constructor.
     */
    public static class HomeViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        ImageView icon;
        TextView textView;

        public HomeViewHolder(final View view) {
            super(view);
        }
    }
}
