/*
 * Shows network sampling results as labelled rows. The list items are the row labels, and each
 * value comes from one SamplingResult chosen by row position. The file also holds a grid spacing
 * decoration and a small adapter that lists service product names.
 */
package com.lornelia.cloud.wiget.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennevia.view.adapter.CommonRecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;
import com.lornelia.cloud.bean.UseServiceInfo;

public class SamplingAdapter extends CommonRecyclerAdapter<String> {

    private UploadSamplingNetworkInfo.SamplingResult samplingResult;

    public SamplingAdapter(RecyclerView rv) {
        super(rv, R.layout.sampling_item);

    }

    /**
     * Only stores the result; no refresh is triggered here, so rows already bound keep their
     * earlier values until they are bound again.
     */
    public void setSamplingResult(UploadSamplingNetworkInfo.SamplingResult samplingResult) {
        this.samplingResult = samplingResult;
    }

    @Override
    public void convert(CommonRecyclerAdapter.RecyclerViewHolder holder, String label, int pos) {
        // An empty or null label leaves the parameter text as the layout or an earlier bind left
        // it.
        if (!TextUtils.isEmpty(label)) {
            holder.getTextView(R.id.sampling_parameter).setText(label);
        }
        TextView sampling_value = holder.getTextView(R.id.sampling_value);

        // Until a result is set, value views are left untouched.
        if (samplingResult == null)
            return;
        // Row order is fixed: 0 server delay, 1 server ping, 2 gateway ping, 3 server packet loss,
        // 4 gateway packet loss, 5 network type. Positions above 5 get no value.
        switch (pos) {
            case 0:
                sampling_value.setText(samplingResult.getServerDelay());
                break;
            case 1:
                sampling_value.setText(samplingResult.getServerPing());
                break;
            case 2:
                sampling_value.setText(samplingResult.getGateWayPing());
                break;
            case 3:
                sampling_value.setText(samplingResult.getServerPacketLoss());
                break;
            case 4:
                sampling_value.setText(samplingResult.getGateWayPacketLoss());
                break;
            case 5:
                // A net type of "1" shows the mobile network text; any other value, null included,
                // shows the Wi-Fi text.
                sampling_value.setText(getString("1".equals(samplingResult.getNetType()) ? R.string.mobile_network : R.string.wifi_network));
                break;
        }


    }


    /**
     * Adds a left gap only to adapter positions 1, 3 and 5, sized by their column. With spanCount
     * 2 and spacing 20, position 3 is in column 1 and gets 1*20/2 = 10. Positions 0, 2 and 4 get
     * no offset.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;

        public SpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            int column = parent.getChildAdapterPosition(view);
            int rPos = column % spanCount;

            if (column == 1 || column == 3 || column == 5) {
                outRect.left = rPos * spacing / spanCount;
            }

        }
    }

    public static class ServiceSelectAdapter extends CommonRecyclerAdapter<UseServiceInfo.DataBean> {

        public ServiceSelectAdapter(RecyclerView rv) {
            super(rv, R.layout.sampling_select_item);
        }

        @Override
        public void convert(CommonRecyclerAdapter.RecyclerViewHolder holder, UseServiceInfo.DataBean item, int position) {
            // Rows whose product name is null or empty keep the layout's text.
            if (item != null && item.getProductName() != null && !TextUtils.isEmpty(item.getProductName())) {
                holder.getTextView(R.id.serverName).setText(item.getProductName());
            }
        }
    }


}
