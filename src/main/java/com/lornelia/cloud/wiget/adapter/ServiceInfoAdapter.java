/*
 * Fills one ListView row per service function with an image from its picture URL, a title and a
 * button caption. Every row's button shares the single listener passed at construction, so that
 * listener has to tell rows apart from the clicked view itself.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ServiceInfoFun;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.adapter.CommonListAdapter;

public class ServiceInfoAdapter extends CommonListAdapter<ServiceInfoFun> {
    private OnViewClickListener clickListener;
    private Context context;

    public ServiceInfoAdapter(Context context, OnViewClickListener clickListener) {

        super(context, R.layout.view_serviceinfoact_listview_item);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void convert(ListViewHolder holder, ServiceInfoFun data, int position) {
        ImageView img = holder.getImageView(R.id.serviceInfoAct_listview_item_img);
        ImageLoader.load(context, img, data.getPic_url());
        TextView tv = holder.getTextView(R.id.serviceInfoAct_listview_item_text);
        tv.setText(data.getTitle());
        TextView btn = holder.getButton(R.id.serviceInfoAct_listview_item_btn);
        btn.setText(data.getBtn_text());
        // The same listener instance is wired to each row's button through the holder, so it
        // receives button clicks from every row.
        holder.setClickListener(R.id.serviceInfoAct_listview_item_btn, clickListener);
    }
}
