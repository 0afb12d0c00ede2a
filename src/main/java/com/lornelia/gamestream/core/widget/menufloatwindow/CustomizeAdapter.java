/*
 * Binds a list of menu items into RecyclerView cells that show an icon, a label, a delete button
 * and a selection shadow. Items with an empty label act as blank slots, with their icon and delete
 * button hidden. Taps on the delete button go to onItemDelete. Taps on icon, shadow or label go to
 * onItemClick, both for filled slots and for a blank slot that directly follows a filled one.
 * updateItems replaces the contents and the selected index, then rebinds every cell.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.FloatMenuItem;

import java.util.List;

public class CustomizeAdapter extends RecyclerView.Adapter<CustomizeAdapter.CustomizeViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final List<FloatMenuItem> items;
    /**
     * Index whose cell shows the selection shadow; it is 0 until updateItems sets it.
     */
    private int selectedPosition;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnItemActionListener listener;

    public CustomizeAdapter(Context context, List<FloatMenuItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The identity check matters when the caller passes the adapter's own list: clearing it first
     * would empty the source before addAll copies from it, leaving no items.
     */
    public void updateItems(List<FloatMenuItem> items, int select) {
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.selectedPosition = select;
        notifyDataSetChanged();
    }

    @Override
    public CustomizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.dl_menu_item_customizehomepage, parent, false);
        CustomizeViewHolder viewHolder = new CustomizeViewHolder(view);
        viewHolder.itemLayout = (FrameLayout) view.findViewById(R.id.item);
        viewHolder.deleteIcon = (RelativeLayout) view.findViewById(R.id.iv_icon_delete);
        viewHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        viewHolder.iconShadow = (ImageView) view.findViewById(R.id.iv_icon_shadow);
        viewHolder.textView = (TextView) view.findViewById(R.id.tv_text);
        return viewHolder;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final CustomizeViewHolder holder, final int position) {
        holder.textView.setText(items.get(position).getLabel());
        if (TextUtils.isEmpty(items.get(position).getLabel())) {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            DLImageLoader.getInstance().displayImage(holder.icon, items.get(position).getIconRes());
        }
        // The shadow is cleared on other positions because a recycled holder may still show the
        // image from the item it last bound.
        if (position == selectedPosition) {
            holder.iconShadow.setImageDrawable(context.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
        } else {
            holder.iconShadow.setImageDrawable(null);
        }

        // Reports the holder's current adapter position, read at click time, not the position
        // captured at bind time.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemDelete(v, holder.getAdapterPosition());
            }
        });

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position picks the item to test while the listener gets the live
                // adapter position. The two checks exclude each other, so one tap fires at most
                // once. Example with labels A, B, empty, empty: taps on 0, 1 and 2 fire, a tap on
                // 3 does nothing.
                if (listener != null && position >= 0) {
                    if (!TextUtils.isEmpty(items.get(position).getLabel())) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                    if ((position - 1) >= 0) {
                        if (!TextUtils.isEmpty(items.get(position - 1).getLabel())
                                && TextUtils.isEmpty(items.get(position).getLabel())) {
                            //当前点击的位置为空,上一个位置不为空
                            listener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                }

            }

        });
        holder.iconShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position >= 0) {
                    // Unlike the icon handler, this path also draws the selection shadow at once
                    // on a filled slot, before the listener runs; other cells keep whatever shadow
                    // they show until the next rebind.
                    if (!TextUtils.isEmpty(items.get(position).getLabel())) {
                        //设置自定义触控阴影
                        holder.iconShadow.setImageDrawable(context.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                    if ((position - 1) >= 0) {
                        if (!TextUtils.isEmpty(items.get(position - 1).getLabel())
                                && TextUtils.isEmpty(items.get(position).getLabel())) {
                            //当前点击的位置为空,上一个位置不为空
                            listener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                }
            }
        });
        // Same rules as the shadow handler, so tapping the label behaves like tapping the shadow.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position >= 0) {
                    if (!TextUtils.isEmpty(items.get(position).getLabel())) {
                        //设置自定义触控阴影
                        holder.iconShadow.setImageDrawable(context.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                    if ((position - 1) >= 0) {
                        if (!TextUtils.isEmpty(items.get(position - 1).getLabel())
                                && TextUtils.isEmpty(items.get(position).getLabel())) {
                            //当前点击的位置为空,上一个位置不为空
                            listener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives click and delete events with the adapter position of the tapped cell.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onItemDelete(View view, int position);
    }

    public class CustomizeViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        RelativeLayout deleteIcon;
        ImageView icon;
        ImageView iconShadow;
        TextView textView;

        public CustomizeViewHolder(final View view) {
            super(view);
        }
    }
}
