/*
 * Feeds a RecyclerView from a list of detail items: each holder inflates one row layout, and each
 * bind loads the item's name into the row image through Picasso. The list given to the constructor
 * is kept and indexed by adapter position, and tapping a row shows a short toast with the position
 * it was bound to.
 */
package com.ralveria.ui.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralveria.ui.AppResources;
import com.ralveria.ui.baseUi.MImageView;
import com.ralveria.ui.data.ApiModels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    private List<ApiModels.DetailResponse.DetailItem> photos = new ArrayList<>();
    private Context context;

    /**
     * The list must hold DetailItem entries and must not be null, because the cast is unchecked
     * and getItemCount calls size on it directly.
     */
    public ImageAdapter(Context context, List<?> photos) {
        this.context = context;
        this.photos = (List<ApiModels.DetailResponse.DetailItem>) photos;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_myadapter, parent, false);
        return new ImageHolder(view);
    }

    @Override public void onBindViewHolder(final ImageHolder holder, final int position) {
        String imgPath = photos.get(position).name;
        // Null or empty paths skip the Picasso load and clear the recycled image.
        if (!TextUtils.isEmpty(imgPath)) {
            Picasso.with(context).load(imgPath).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        // A new listener is set on every bind and replaces the one from the holder's earlier
        // position, so a row rebound from position 3 to position 7 toasts 7.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Toast.makeText(view.getContext(), "item" + position + " 被点击了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override public int getItemCount() {
        return photos.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        MImageView image;
        public ImageHolder(View view) {
            super(view);
            image = (MImageView) view.findViewById(AppResources.Id.item_myadapter_img);
        }
    }
}
